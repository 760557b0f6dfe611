/*
 * Callbacks from one ad request: page load start, load success with the response and its WebView,
 * failure with its cause, and the parsed request info.
 */
package dortanex.tech.dsp.presentation.ads;

import android.webkit.WebView;

import dortanex.tech.dsp.unfiled.RequestInfo;

public interface AdLoadListener {
    void onLoadStart(String requestId);
    void onLoaded(String requestId, AdTypes.AdResponse adObject, WebView targetWebView);
    void onLoadFailed(String requestId, Throwable cause);
    void onRequestInfo(RequestInfo requestInfo);
}
