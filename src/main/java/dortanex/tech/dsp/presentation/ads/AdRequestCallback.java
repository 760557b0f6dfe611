/*
 * Handles the HTTP reply of an interstitial ad request. It parses the body into an ad response and
 * reports request info and failures to the load listener. When the response carries markup for
 * this ad's type, it builds a WebView on the UI thread that renders the ad's template around that
 * markup. Failures are reported under the response's request id when there is one, and under the
 * unit id otherwise.
 */
package dortanex.tech.dsp.presentation.ads;

import android.app.Activity;
import android.webkit.WebView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import dortanex.tech.dsp.domain.usecases.AdResponseParser;
import dortanex.tech.dsp.unfiled.RequestInfo;

public final class AdRequestCallback implements Callback {
    final InterstitialAd ad;
    final AdLoadListener listener;
    final String unitId;
    final Activity activity;

    public AdRequestCallback(InterstitialAd ad, AdLoadListener listener, String unitId, Activity activity) {
        this.ad = ad;
        this.listener = listener;
        this.unitId = unitId;
        this.activity = activity;
    }

    /**
     * A network failure has no response and so no request id, which is why only the unit id is
     * reported.
     */
    @Override public void onFailure(Call call, IOException e) {
        listener.onLoadFailed(unitId, e);
    }

    @Override public void onResponse(Call call, Response response) {
        var adResponse = new AdResponseParser().parse(response, new AdRequestFactory.ResponseFactory());

        // A null result means parsing failed, so a generic error is reported and no request info
        // is sent.
        if (adResponse == null) {
            listener.onLoadFailed(unitId, new Exception("Error receiving a response."));
            return;
        }

        var requestId = adResponse.getRequestId() == null ? unitId : adResponse.getRequestId();

        var markup = adResponse.getMarkup();
        // A server-supplied error message takes priority, then an ad-type mismatch, then a generic
        // error; request info is reported first in every case.
        if (!adResponse.matchesAdType(ad.getAdType()) || markup == null) {
            listener.onRequestInfo(RequestInfo.fromAdResponse(adResponse));
            var error = adResponse.getError();
            if (error != null) {
                listener.onLoadFailed(requestId, new Exception(error.getMessage()));
            } else if (ad.getAdType() != adResponse.getAdType()) {
                listener.onLoadFailed(requestId, new Exception("Incorrect unitID! UnitID is setup for different ad type."));
            } else {
                listener.onLoadFailed(requestId, new Exception("Error receiving a response."));
            }
            return;
        }

        listener.onRequestInfo(RequestInfo.fromAdResponse(adResponse));

        // the WebView is created on the UI thread
        activity.runOnUiThread(() -> {
            var webView = new WebView(activity);

            // The web view callback is installed before loading, so events from the page reach it.
            ad.installWebView(webView, new AdWebViewCallback(this, listener, requestId, adResponse));

            webView.loadDataWithBaseURL("https://adserver.example/ad", ad.getTemplate(adResponse, markup), "text/html", null, null);

        });
    }
}
