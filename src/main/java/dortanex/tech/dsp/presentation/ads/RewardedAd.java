/*
 * Rewarded variant of the interstitial flow: the page is a video element that reports playback
 * through a JavaScript bridge, and show starts playback once the dialog is up. Video, completion
 * and reward events go straight to the RewardedListener, which the constructor requires.
 */
package dortanex.tech.dsp.presentation.ads;

import android.app.Activity;
import android.webkit.WebView;

import dortanex.tech.core.RewardedListener;

public final class RewardedAd extends InterstitialAd {
    public RewardedAd(String unitId, AdRequestFactory factory, RewardedListener listener) {
        super(unitId, factory, listener);
    }

    @Override public AdTypes.AdType getAdType() {
        return AdTypes.AdType.REWARDED;
    }

    @Override void installWebView(WebView webView, AdWebViewCallback callback) {
        super.installWebView(webView, callback);
        // The cast needs the WebView to have been created with an Activity context; the page
        // script reaches the bridge under the name "bridge".
        webView.addJavascriptInterface(new RewardedAdJsBridge(this, (Activity) webView.getContext()), "bridge");
    }

    @Override String getTemplate(AdTypes.AdResponse response, String markup) {
        // The markup argument is ignored: the page asks the bridge for the ad markup, size and
        // events when play() runs, so every video event goes through bridge methods.
        return "<video id=v oncanplaythrough=b.reportLoad() onplay=b.reportVideoStarted() onended=b.reportComplete()"
            + " ontimeupdate=b.reportProgress(currentTime,duration) onerror=b.reportError('video')></video><script>var b=bridge;"
            + "function play(){v.width=b.getBannerWidth();v.height=b.getBannerHeight();v.src=b.getAdMarkup();v.play()}</script>";
    }

    @Override void show(Activity activity, ShowAdListener listener) {
        // Read before super.show, because show removes slot 0; afterwards the view would be gone.
        var loaded = drum.get(0);
        super.show(activity, listener);
        if (loaded != null) {
            loaded.webView.evaluateJavascript("play()", null);
        }
    }

    /**
     * The cast holds because the only constructor accepts a RewardedListener.
     */
    void onVideoStarted() {
        ((RewardedListener) listener).onRewardedVideoStarted(payload());
    }

    void onVideoCompleted() {
        ((RewardedListener) listener).onRewardedVideoCompleted(payload());
    }

    void onUserRewarded() {
        ((RewardedListener) listener).onUserRewarded(payload());
    }
}
