package com.dorromex.reader;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorromex.stub.StubServer;

import java.util.function.BooleanSupplier;

/**
 * The stub server for the tests (one per test JVM, its URL as reader.server), and waiting for the
 * app's background work: the io threads finish and the main looper runs what they post.
 */
public final class ReaderTestSupport {
    private static StubServer server;

    private ReaderTestSupport() {
    }

    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("reader.server", server.baseUrl());
        }
        return server;
    }

    /**
     * Runs the main looper until the condition holds; fails after 30 seconds.
     */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
