package com.dorromex.reader.utils;

import android.content.Context;

/**
 * Keeps count of how often and how long the user is on the app's main pages: the time away runs
 * from startTimer (page paused) to stopTimer (page back).
 */
public class CommentManager {
    private static CommentManager instance;
    private long leftAt;
    private long timeAway;
    private int pagesEntered;

    public static synchronized CommentManager getInstance() {
        if (instance == null) {
            instance = new CommentManager();
        }
        return instance;
    }

    public void startTimer() {
        leftAt = System.currentTimeMillis();
    }

    public void stopTimer(Context context) {
        if (leftAt > 0) {
            timeAway += System.currentTimeMillis() - leftAt;
            leftAt = 0;
        }
    }

    public void onPageEntered(Context context) {
        pagesEntered++;
    }
}
