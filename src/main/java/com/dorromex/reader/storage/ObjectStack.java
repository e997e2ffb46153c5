package com.dorromex.reader.storage;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Hands an object from one screen to the next: the caller pushes it before starting the screen,
 * which pops it.
 */
public class ObjectStack {
    private static ObjectStack instance;
    private final Deque<Object> stack = new ArrayDeque<>();

    public static synchronized ObjectStack getInstance() {
        if (instance == null) {
            instance = new ObjectStack();
        }
        return instance;
    }

    public synchronized void push(Object object) {
        stack.push(object);
    }

    /**
     * The object pushed last, or null when none is left.
     */
    public synchronized Object pop() {
        return stack.poll();
    }
}
