/*
 * Opens BaseHtmlActivity with url and title extras pointing at a page on the stub server. It
 * checks that the WebView loads that url and that the title shows once the page load finishes.
 */
package com.dorromex.reader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dorromex.reader.R;
import com.dorromex.reader.ReaderTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseHtmlActivityTest {

    @Test
    public void loadsTheGivenPageUnderTheGivenTitle() {
        String url = ReaderTestSupport.server().baseUrl() + "page/about.html";
        BaseHtmlActivity activity = Robolectric.buildActivity(BaseHtmlActivity.class,
                new Intent().putExtra("url", url).putExtra("title", "关于")).setup().get();
        // The WebView is the first child of the webview_layout container.
        WebView web = (WebView) ((ViewGroup) activity.findViewById(R.id.webview_layout)).getChildAt(0);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // Simulates a finished page load so the WebView client callbacks run; the title is checked
        // only after them.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        assertEquals("关于", activity.getSupportActionBar().getTitle());
    }
}
