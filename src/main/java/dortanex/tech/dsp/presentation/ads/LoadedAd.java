/*
 * Pairs an ad response with the WebView its page was loaded into, as stored in InterstitialAd's
 * slot map.
 */
package dortanex.tech.dsp.presentation.ads;

import android.webkit.WebView;

public final class LoadedAd {
    final AdTypes.AdResponse response;
    final WebView webView;

    public LoadedAd(AdTypes.AdResponse response, WebView webView) {
        this.response = response;
        this.webView = webView;
    }
}
