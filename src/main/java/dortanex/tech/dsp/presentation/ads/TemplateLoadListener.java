/*
 * Records the outcome of loading one template of a multi-template ad in the shared drum under this
 * template's index, and tracks each success or failure. A failure stores null under its index, so
 * that slot is still filled. Once the drum holds more entries than the response's template count,
 * the ad is reported as loaded.
 */
package dortanex.tech.dsp.presentation.ads;

import android.webkit.WebView;

import dortanex.tech.dsp.unfiled.RequestInfo;

public final class TemplateLoadListener implements AdLoadListener {
    final AdWebHost host;
    final int index;
    final String key;
    final AdTypes.AdResponse response;

    public TemplateLoadListener(AdWebHost host, int index, String key, AdTypes.AdResponse response) {
        this.host = host;
        this.index = index;
        this.key = key;
        this.response = response;
    }

    @Override public void onLoadStart(String requestId) {
        host.ad.onTrackLoadStart(requestId);
    }

    @Override public void onLoaded(String requestId, AdTypes.AdResponse adObject, WebView targetWebView) {
        host.ad.drum.put(index, new LoadedAd(adObject, targetWebView));
        // When the loaded object has no request id, the key identifies it for tracking.
        host.ad.onTrackAdLoaded(adObject.getRequestId() == null ? key : adObject.getRequestId());
        if (host.ad.drum.size() > response.getTemplateCount()) {
            host.ad.onAdLoaded();
        }
    }

    @Override public void onLoadFailed(String requestId, Throwable cause) {
        host.ad.drum.put(index, null);
        host.ad.onTrackAdLoadFailed(requestId, cause);
        if (host.ad.drum.size() > response.getTemplateCount()) {
            host.ad.onAdLoaded();
        }
    }

    @Override public void onRequestInfo(RequestInfo requestInfo) { }
}
