/*
 * Receives the callbacks of the main ad request and routes them into the InterstitialAd: load
 * start and failure become analytics events and listener calls, request info is stored on the ad,
 * and a successful load fans out into further template requests.
 */
package dortanex.tech.dsp.presentation.ads;

import android.app.Activity;
import android.webkit.WebView;

import dortanex.tech.dsp.unfiled.RequestInfo;

public final class AdWebHost implements AdLoadListener {
    final InterstitialAd ad;
    final Activity activity;

    public AdWebHost(InterstitialAd ad, Activity activity) {
        this.ad = ad;
        this.activity = activity;
    }

    @Override public void onLoadStart(String requestId) {
        ad.onTrackLoadStart(requestId);
    }

    @Override public void onLoaded(String requestId, AdTypes.AdResponse adObject, WebView targetWebView) {
        // With templates set to 1 this issues one extra request to the same ad endpoint, which is
        // why the interstitial test expects two "/ad/u i" requests.
        for (var i = 1; i <= adObject.getTemplateCount(); i++) {
            ad.request(activity, new TemplateLoadListener(this, i, requestId, adObject));
        }
        // The response already received is handled as slot 0 without a new request, reusing the
        // WebView it loaded into.
        new TemplateLoadListener(this, 0, requestId, adObject).onLoaded(requestId, adObject, targetWebView);
    }

    @Override public void onLoadFailed(String requestId, Throwable cause) {
        ad.onTrackAdLoadFailed(requestId, cause);
        // Passes whatever requestInfo onRequestInfo stored earlier, so the failure payload carries
        // that request id if one arrived.
        ad.onAdLoadFailed(cause, ad.requestInfo);
    }

    @Override public void onRequestInfo(RequestInfo requestInfo) {
        ad.requestInfo = requestInfo;
    }
}
