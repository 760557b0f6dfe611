package dortanex.tech.dsp.presentation.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import dortanex.tech.core.AdEventListener;
import dortanex.tech.core.AdPayload;
import dortanex.tech.core.InterstitialListener;
import dortanex.tech.core.RewardedListener;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AdManagerTest.Page.class)
public class AdManagerTest {
    @Implements(WebView.class)
    public static class Page extends ShadowWebView {
        static Page last;

        @Implementation @Override
        protected void loadDataWithBaseURL(String url, String data, String mime, String encoding, String history) {
            last = this;
            performSuccessfulPageLoadClientCallbacks();
            super.loadDataWithBaseURL(url, data, mime, encoding, history);
        }
    }

    final List<String> calls = new Vector<>(), events = new Vector<>(), answers = new Vector<>();
    final MockWebServer server = new MockWebServer();
    final AdRequestFactory factory = new AdRequestFactory("http://localhost:" + server.getPort());
    final Activity activity = Robolectric.buildActivity(Activity.class).get();

    {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "i");
        server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest request) {
                var body = factory.loadJson(request.getBody().readUtf8());
                if (body.has("event")) {
                    events.add(body.opt("event") + " " + body.opt("id") + " " + body.opt("error"));
                    return new MockResponse();
                }
                calls.add(request.getPath() + " " + body.opt("ifa"));
                return new MockResponse().setBody(answers.remove(0));
            }
        });
    }

    <T> T listener(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> calls.add(
            method.getName() + " " + ((AdPayload) args[0]).requestId + (args.length > 1 ? " " + ((Exception) args[1]).getMessage() : ""))));
    }

    AdManager load(InterstitialAd ad, int calls, int events) throws Exception {
        var manager = new AdManager(ad);
        manager.load(activity, new ActivityShowCallback(manager, activity));
        await(calls, events);
        return manager;
    }

    void await(int calls, int events) throws Exception {
        for (var i = 0; i < 500 && (this.calls.size() < calls || this.events.size() < events); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test public void interstitialLoadsShowsAndCloses() throws Exception {
        answers.add("{'id':'r','type':'INTERSTITIAL','markup':'<b>ad</b>','templates':1}");
        answers.add("{'id':'t','type':'INTERSTITIAL','markup':'<i>ad</i>'}");
        load(new InterstitialAd("u", factory, listener(InterstitialListener.class)), 4, 4);
        ShadowDialog.getLatestDialog().dismiss();
        await(5, 4);
        assertEquals(List.of("/ad/u i", "/ad/u i", "onInterstitialLoaded r", "onInterstitialShown r", "onInterstitialClosed r"), calls);
        assertEquals(List.of("load_start r null", "load_start t null", "loaded r null", "loaded t null"), events.stream().sorted().toList());
    }

    @Test public void failuresReachTheListener() throws Exception {
        answers.addAll(List.of("{'id':'r','error':'E'}", "{'type':'REWARDED','markup':'m'}", "[]"));
        var listener = listener(AdEventListener.class);
        for (var n = 2; n < 7; n += 2) {
            load(new InterstitialAd("u", factory, listener), n, n / 2);
        }
        load(new InterstitialAd("u", new AdRequestFactory("http://localhost:1"), listener), 7, 3).show(activity, null);
        assertEquals(List.of("/ad/u i", "onLoadFailed r E", "/ad/u i", "onLoadFailed null Incorrect unitID! UnitID is setup for different ad type.", "/ad/u i",
            "onLoadFailed null Error receiving a response.", "onLoadFailed null Failed to connect to localhost/127.0.0.1:1", "onShowFailed null No ad is loaded."), calls);
        assertTrue(events.contains("load_failed r E"));
    }

    @Test public void rewardedPlaysAndRewards() throws Exception {
        answers.add("{'id':'r','type':'REWARDED','markup':'v.mp4'}");
        load(new RewardedAd("u", factory, listener(RewardedListener.class)), 3, 2);
        assertEquals("play()", Page.last.getLastEvaluatedJavascript());
        var bridge = (RewardedAdJsBridge) Page.last.getJavascriptInterface("bridge");
        bridge.reportVideoStarted();
        bridge.reportComplete();
        ShadowDialog.getLatestDialog().dismiss();
        await(7, 2);
        assertEquals(List.of("/ad/u i", "onRewardedLoaded r", "onRewardedShown r", "onRewardedVideoStarted r", "onRewardedVideoCompleted r",
            "onUserRewarded r", "onRewardedClosed r"), calls);
    }
}
