/*
 * Exposes methods to JavaScript in a rewarded ad's WebView. Through them the page reads the ad's
 * markup and banner size, and reports load, errors, video start, progress and completion back to
 * the shared RewardedAd. Events that screens observe are posted on the UI thread through the
 * default EventBus, keyed by the ad's uuid.
 */
package dortanex.tech.dsp.presentation.ads;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import org.greenrobot.eventbus.EventBus;

import dortanex.tech.dsp.presentation.activities.AdCompletedEvent;
import dortanex.tech.dsp.presentation.activities.AdProgressEvent;
import dortanex.tech.dsp.presentation.activities.AdShowFailedEvent;

public final class RewardedAdJsBridge {
    final RewardedAd ad;
    private final Activity activity;

    public RewardedAdJsBridge(RewardedAd ad, Activity activity) {
        this.ad = ad;
        this.activity = activity;
    }

    /**
     * Reports an error while loading or showing the ad
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    public void reportError(String reason) {
        // An error counts as a show failure or a load failure depending only on the ad's state at
        // the moment of the call; tracking runs only when a response exists to supply a request
        // id.
        if (ad.state == AdTypes.AdState.SHOWING) {
            if (ad.adResponse != null) {
                ad.onTrackAdShowFailed(ad.adResponse.getRequestId(), new Exception(reason));
            }
            ad.onAdShowFailed(new Exception(reason));
            // JavaScript interface calls arrive on a background thread, so posting is moved onto
            // the UI thread.
            activity.runOnUiThread(() -> EventBus.getDefault().post(new AdShowFailedEvent(ad.uuid)));
        } else {
            if (ad.adResponse != null) {
                ad.onTrackAdLoadFailed(ad.adResponse.getRequestId(), new Exception(reason));
            }
            ad.onAdLoadFailed(new Exception(reason), ad.requestInfo);
        }
    }

    /**
     * Returns the markup of ad
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    public String getAdMarkup() {
        // A missing response or missing markup gives JavaScript an empty string instead of null.
        String result = "";
        if (ad.adResponse != null) {
            var markup = ad.adResponse.getMarkup();
            if (markup != null) {
                result = markup;
            }
        }
        return result;
    }

    /**
     * Returns the width of ads
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    public int getBannerWidth() {
        // Without a response, both banner dimensions report 0.
        if (ad.adResponse != null) {
            return ad.adResponse.getBannerWidth();
        } else {
            return 0;
        }
    }

    /**
     * Returns the height of ads
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    public int getBannerHeight() {
        if (ad.adResponse != null) {
            return ad.adResponse.getBannerHeight();
        } else {
            return 0;
        }
    }

    /**
     * Reports a successful completion of the ad load process, when the ad
     * becomes ready to display
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    public void reportLoad() {
        if (ad.adResponse != null) {
            ad.onTrackAdLoaded(ad.adResponse.getRequestId());
        }
        ad.onAdLoaded();
    }

    /**
     * Reports a successful start of the video
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    public void reportVideoStarted() {
        ad.onVideoStarted();
    }

    /**
     * Progress and duration are forwarded exactly as the page reports them, with no checks.
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    public void reportProgress(float progress, float duration) {
        activity.runOnUiThread(() -> EventBus.getDefault().post(new AdProgressEvent(ad.uuid, progress, duration)));
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void reportComplete() {
        // Completion marks the video done and grants the reward in one call, before the completion
        // event is posted.
        ad.onVideoCompleted();
        ad.onUserRewarded();
        activity.runOnUiThread(() -> EventBus.getDefault().post(new AdCompletedEvent(ad.uuid)));
    }
}
