/*
 * Drives the whole load, show and close flow against a local mock server under Robolectric. The
 * dispatcher sorts incoming requests into ad requests (path plus ifa) and analytics events (event
 * plus id), a proxy listener records each callback as text, and await idles the main looper until
 * enough records arrive. Tests then compare these records with the expected sequence.
 */
package dortanex.tech.dsp.presentation.ads;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.provider.Settings;
import android.webkit.WebView;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Vector;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import dortanex.tech.core.AdPayload;
import dortanex.tech.core.InterstitialListener;
import dortanex.tech.core.RewardedListener;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    @Implements(WebView.class)
    public static class Page extends ShadowWebView {
        static Page last;

        @Implementation
        protected void loadDataWithBaseURL(String url, String data, String type, String encoding, String history) {
            // Records the page and fires the client's page-start and page-finished callbacks at
            // once, so AdWebViewCallback reports a load without a real browser.
            last = this;
            performSuccessfulPageLoadClientCallbacks();
            super.loadDataWithBaseURL(url, data, type, encoding, history);
        }
    }

    /**
     * Vector because records are added from HTTP server threads and from the main thread.
     */
    final List<String> calls = new Vector<>(), events = new Vector<>();
    final MockWebServer server = new MockWebServer();
    final AdRequestFactory factory = new AdRequestFactory("http://localhost:" + server.getPort());
    final Activity activity = Robolectric.buildActivity(Activity.class).get();
    String answer;

    {
        // Sets ANDROID_ID to "i", which is why every recorded ad request ends in " i".
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "i");
        server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest request) {
                var body = factory.loadJson(request.getBody().readUtf8());
                // Only analytics bodies have an "event" key, which decides which list gets the
                // record.
                var event = body.has("event");
                (event ? events : calls).add(event ? body.opt("event") + " " + body.opt("id") : request.getPath() + " " + body.opt("ifa"));
                return new MockResponse().setBody(answer);
            }
        });
    }

    <T> T listener(Class<T> type) {
        // Records the method name, the payload's request id and, when there is a second argument,
        // the exception's message, as in "onInterstitialShowFailed r No ad is loaded.".
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) ->
            calls.add(method.getName() + " " + ((AdPayload) args[0]).requestId + (args.length > 1 ? " " + ((Exception) args[1]).getMessage() : ""))));
    }

    AdManager load(InterstitialAd ad, int records) throws Exception {
        var manager = new AdManager(ad);
        manager.load(activity, new ActivityShowCallback(manager, activity));
        await(records);
        return manager;
    }

    void await(int records) throws Exception {
        // Waits about five seconds at most (500 rounds of 10 ms), running main-looper tasks each
        // round, until the two lists hold the given total.
        for (var i = 0; i < 500 && calls.size() + events.size() < records; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test public void interstitialLoadsShowsAndCloses() throws Exception {
        answer = "{'id':'r','type':'INTERSTITIAL','markup':'m','templates':1}";
        // Expects 8 records: two ad requests, loaded and shown callbacks, and four analytics
        // events.
        var manager = load(new InterstitialAd("u", factory, listener(InterstitialListener.class)), 8);
        ShadowDialog.getLatestDialog().dismiss();
        await(9);
        // Slot 0 was removed by the first show, so this call fails with "No ad is loaded.".
        manager.show(activity, null);
        assertEquals(List.of("/ad/u i", "/ad/u i", "onInterstitialLoaded r", "onInterstitialShown r", "onInterstitialClosed r",
            "onInterstitialShowFailed r No ad is loaded."), calls);
        // Sorted, because each analytics event is posted on its own thread and can arrive in any
        // order.
        assertEquals(List.of("load_start r", "load_start r", "loaded r", "loaded r"), events.stream().sorted().toList());
    }

    @Test public void rewardedPlaysAndRewards() throws Exception {
        answer = "{'id':'r','type':'REWARDED','markup':'v'}";
        // With no templates there is one ad request; with loaded, shown and two events that makes
        // 5 records.
        load(new RewardedAd("u", factory, listener(RewardedListener.class)), 5);
        // Shows that RewardedAd.show started playback in the loaded page.
        assertEquals("play()", Page.last.getLastEvaluatedJavascript());
        var bridge = (RewardedAdJsBridge) Page.last.getJavascriptInterface("bridge");
        // Completing the video is expected to yield both the video-completed and user-rewarded
        // callbacks.
        bridge.reportComplete();
        ShadowDialog.getLatestDialog().dismiss();
        await(8);
        assertEquals(List.of("/ad/u i", "onRewardedLoaded r", "onRewardedShown r", "onRewardedVideoCompleted r",
            "onUserRewarded r", "onRewardedClosed r"), calls);
    }
}
