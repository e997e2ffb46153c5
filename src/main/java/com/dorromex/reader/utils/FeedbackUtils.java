/*
 * Builds a mailto intent with the app name in the subject and starts it.
 */
package com.dorromex.reader.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dorromex.reader.R;

public class FeedbackUtils {
    private static final String FEEDBACK_MAIL = "feedback@dorromex.com";

    /**
     * Opens the mail app with a feedback mail to the developers.
     */
    public static void sendFeedbackEmail(Context context) {
        // ACTION_SENDTO with a mailto URI matches only mail apps; with none installed,
        // startActivity throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + FEEDBACK_MAIL));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + " 意见反馈");
        context.startActivity(intent);
    }
}
