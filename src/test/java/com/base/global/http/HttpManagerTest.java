/*
 * Runs HttpManager against the stub server in three cases. A single request should reach onSuccess
 * with data that converts to a book. Three requests should be combined into one map, with per-api
 * results delivered in order or not. Failures should reach onError, with the retries spaced
 * further apart each time. The request helper blocks by idling the main looper until a callback
 * fills its slot, and wrapped adds behavior to an api's observable while keeping the api's retry
 * settings.
 */
package com.base.global.http;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.base.callback.ResultCallback;
import com.base.global.http.api.ApiConfig;
import com.base.library.rxRetrofit.common.retry.RetryConfig;
import com.base.library.rxRetrofit.http.httpList.HttpListConfig;
import com.base.library.rxRetrofit.http.httpList.HttpObserver;
import com.dorromex.reader.ReaderTestSupport;
import com.dorromex.reader.function.detail.api.ChapterApi;
import com.dorromex.reader.function.detail.api.DetailApi;
import com.dorromex.reader.function.serach.api.SearchHotApi;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {

    @BeforeClass
    public static void startServer() {
        // Starts the stub server once per JVM and sets reader.server, the address every request
        // below is sent to.
        ReaderTestSupport.server();
    }

    /** The data handed to onSuccess, or "error: " and the message handed to onError. */
    private static String request(ApiConfig api) {
        // A one-element array gives the anonymous callback somewhere to write, since it cannot
        // reassign a local String.
        String[] answer = new String[1];
        new HttpManager().request(api, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                answer[0] = response;
            }

            @Override
            public void onError(Throwable error) {
                answer[0] = "error: " + error.getMessage();
            }
        });
        // The callback arrives through the main looper, which only runs while await idles it.
        // Waiting ends at the first non-null answer, or fails after 30 seconds.
        ReaderTestSupport.await("an answer", () -> answer[0] != null);
        return answer[0];
    }

    /** The api with its requests passed through change. */
    private static ApiConfig wrapped(ApiConfig api, ObservableTransformer<String, String> change) {
        ApiConfig wrapped = new ApiConfig() {
            @Override
            public Observable<String> getObservable() {
                // The change wraps the original's observable every time one is asked for.
                return api.getObservable().compose(change);
            }
        };
        // Copying the retry setting makes HttpManager retry the wrapper the same way it retries
        // the original.
        wrapped.setRetry(api.getRetry());
        return wrapped;
    }

    @Test
    public void requestHandsTheDecryptedDataToOnSuccess() {
        DetailApi api = new DetailApi();
        api.setId("101");
        assertEquals("云崖灯火", api.convert(request(api)).getBookName());
    }

    @Test
    public void requestListGivesOneResultPerApiInOrderWhenAsked() {
        // Runs the same three requests once with ordered delivery and once without.
        for (boolean order : new boolean[]{true, false}) {
            DetailApi detail = new DetailApi();
            detail.setId("102");
            // An 800 ms delay makes the first api finish last unless order is kept.
            ApiConfig slow = wrapped(detail, o -> o.delay(800, TimeUnit.MILLISECONDS));
            ChapterApi chapters = new ChapterApi();
            chapters.setNovelInfoId("102");
            chapters.setPageSize(2);
            SearchHotApi hot = new SearchHotApi();
            // A copy-on-write list, so appends made off the test thread are seen when the test
            // reads it.
            List<ApiConfig> arrived = new CopyOnWriteArrayList<>();
            Object[] outcome = new Object[1];
            new HttpManager().requestList(new ApiConfig[]{slow, chapters, hot}, new HttpObserver() {
                @Override
                public Object onSingleNext(ApiConfig api, String result) {
                    arrived.add(api);
                    // Returning the result unchanged stores the raw string as that api's value in
                    // the final map, which the asserts below convert.
                    return result;
                }

                @Override
                public void onNext(HashMap<ApiConfig, Object> response) {
                    outcome[0] = response;
                }

                @Override
                public void onError(Throwable e) {
                    outcome[0] = e;
                }
            }, new HttpListConfig(order));
            ReaderTestSupport.await("the results", () -> outcome[0] != null);
            // If the outcome is an error instead of a map, String.valueOf puts the error's text in
            // the failure message.
            assertTrue(String.valueOf(outcome[0]), outcome[0] instanceof HashMap);
            HashMap<?, ?> results = (HashMap<?, ?>) outcome[0];
            assertEquals(3, results.size());
            assertEquals("孤城刀客", detail.convert((String) results.get(slow)).getBookName());
            assertEquals(2, chapters.convert((String) results.get(chapters)).getList().size());
            assertEquals(4, hot.convert((String) results.get(hot)).getList().size());
            // With order, the arrivals must be exactly slow, chapters, hot. Without it, slow, held
            // up 800 ms, must arrive third.
            assertEquals(order ? asList(slow, chapters, hot) : slow, order ? arrived : arrived.get(2));
        }
    }

    @Test
    public void failuresReachOnErrorAndHttpErrorsAreRetriedWithGrowingDelay() {
        DetailApi unknownBook = new DetailApi();
        unknownBook.setId("999");
        // An id the server does not know comes back as an error whose message carries the server's
        // status and text.
        assertEquals("error: code != 200, msg = book not found", request(unknownBook));

        String server = System.getProperty("reader.server");
        // The extra path segment makes the stub answer 404. The original URL is restored in
        // finally because the server and the property are shared by every test.
        System.setProperty("reader.server", server + "missing/");
        try {
            DetailApi notFound = new DetailApi();
            notFound.setRetry(new RetryConfig(2, 100, 200));
            List<Long> subscribed = new CopyOnWriteArrayList<>();
            // doOnSubscribe logs the time of each subscription: one for the first try and one per
            // retry.
            String answer = request(wrapped(notFound, o -> o.doOnSubscribe(d -> subscribed.add(System.currentTimeMillis()))));
            assertTrue(answer, answer.startsWith("error: ") && answer.contains("404"));
            // Three subscriptions mean the first try plus two retries. Gaps of at least 300 ms and
            // then 500 ms show the second wait is 200 ms longer than the first.
            assertEquals(3, subscribed.size());
            assertTrue(subscribed.get(1) - subscribed.get(0) >= 300);
            assertTrue(subscribed.get(2) - subscribed.get(1) >= 500);
        } finally {
            System.setProperty("reader.server", server);
        }
    }
}
