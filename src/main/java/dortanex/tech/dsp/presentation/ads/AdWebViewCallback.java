/*
 * WebViewClient that turns a page's start and finish into the listener's onLoadStart and onLoaded,
 * tagged with the request id and the ad response the page was built from.
 */
package dortanex.tech.dsp.presentation.ads;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class AdWebViewCallback extends WebViewClient {
    final AdLoadListener listener;
    final String requestId;
    final AdTypes.AdResponse response;

    public AdWebViewCallback(AdRequestCallback request, AdLoadListener listener, String requestId, AdTypes.AdResponse response) {
        this.listener = listener;
        this.requestId = requestId;
        this.response = response;
    }

    @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
        listener.onLoadStart(requestId);
    }

    @Override public void onPageFinished(WebView view, String url) {
        // Hands over the finished WebView itself, so the listener can keep that view for display.
        listener.onLoaded(requestId, response, view);
    }
}
