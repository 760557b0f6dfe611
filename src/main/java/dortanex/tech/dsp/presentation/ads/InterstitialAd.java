/*
 * Loads and shows a full-screen web ad and reports each step both to the app's listener and to the
 * analytics endpoint. load resets state and starts a request; request callbacks come back through
 * AdWebHost, which tracks events, stores requestInfo and fans out template requests, and a loaded
 * ad is expected in slot 0 of drum. show takes slot 0, displays its WebView in a full-screen
 * Dialog, and dismissing the dialog reaches onAdClosed. Subclasses change the page through
 * installWebView and getTemplate.
 */
package dortanex.tech.dsp.presentation.ads;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;

import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;
import java.util.function.Consumer;

import okhttp3.OkHttpClient;

import dortanex.tech.analytics.domain.models.EventRequest;
import dortanex.tech.core.AdEventListener;
import dortanex.tech.core.AdListener;
import dortanex.tech.core.AdPayload;
import dortanex.tech.core.InterstitialListener;
import dortanex.tech.core.RewardedListener;
import dortanex.tech.dsp.unfiled.RequestInfo;
import dortanex.tech.unfiled.AdException;
import dortanex.tech.unfiled.MediationInfo;

public class InterstitialAd {
    /**
     * One HTTP client shared by every ad instance for ad requests and analytics posts.
     */
    static final OkHttpClient client = new OkHttpClient();
    final String uuid = UUID.randomUUID().toString();
    /**
     * Loaded ads by integer slot; show only ever takes slot 0, and load empties the map before
     * requesting.
     */
    final HashMap<Integer, LoadedAd> drum = new HashMap<>();
    final String unitId;
    final AdRequestFactory factory;
    final AdListener listener;
    AdTypes.AdState state;
    AdTypes.AdResponse adResponse;
    RequestInfo requestInfo;
    MediationInfo mediation;
    String ifa;
    /**
     * Called with null by onAdLoaded once a load completes.
     */
    AdTypes.ActionCallback loadCallback;

    public InterstitialAd(String unitId, AdRequestFactory factory, AdListener listener) {
        this.unitId = unitId;
        this.factory = factory;
        this.listener = listener;
    }

    public void setMediation(MediationInfo mediation) {
        this.mediation = mediation;
    }

    public AdTypes.AdType getAdType() {
        return AdTypes.AdType.INTERSTITIAL;
    }

    void load(Activity activity, String ifa, AdTypes.ActionCallback callback) {
        this.ifa = ifa;
        loadCallback = callback;
        // LOADING must be set before the request starts, because onAdLoaded ignores any call made
        // in another state.
        state = AdTypes.AdState.LOADING;
        drum.clear();
        request(activity, new AdWebHost(this, activity));
    }

    void request(Activity activity, AdLoadListener listener) {
        var request = factory.createRequest(factory.server + "/ad/" + unitId, factory.buildMediationJson("ifa", ifa, mediation));
        client.newCall(request).enqueue(new AdRequestCallback(this, listener, unitId, activity));
    }

    void installWebView(WebView webView, AdWebViewCallback callback) {
        // JavaScript is enabled because ad pages, such as the rewarded video page, run script.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(callback);
    }

    String getTemplate(AdTypes.AdResponse response, String markup) {
        // Interstitial pages use the server markup unchanged; RewardedAd overrides this.
        return markup;
    }

    void show(Activity activity, ShowAdListener listener) {
        // remove, not get, so an ad shows at most once per load: a second show finds nothing and
        // reports "No ad is loaded.", as the interstitial test expects.
        var loaded = drum.remove(0);
        if (loaded == null) {
            onAdShowFailed(new Exception("No ad is loaded."));
            return;
        }
        // Kept so later callbacks during the show refer to the response being displayed.
        adResponse = loaded.response;
        state = AdTypes.AdState.SHOWING;
        var dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(loaded.webView);
        // The listener's onDismiss reaches onAdClosed, so closing the dialog produces the closed
        // callback.
        dialog.setOnDismissListener(listener);
        dialog.show();
        var p = payload();
        tell(l -> l.onInterstitialShown(p), l -> l.onShown(p), l -> l.onRewardedShown(p));
    }

    void onTrackLoadStart(String requestId) {
        track("load_start", requestId, null);
    }

    void onTrackAdLoaded(String requestId) {
        track("loaded", requestId, null);
    }

    void onTrackAdLoadFailed(String requestId, Throwable cause) {
        track("load_failed", requestId, cause);
    }

    void onTrackAdShowFailed(String requestId, Throwable cause) {
        track("show_failed", requestId, cause);
    }

    /**
     * Event names used here are load_start, loaded, load_failed and show_failed, with the cause's
     * message as the error, or null when there is no cause.
     */
    void track(String event, String requestId, Throwable cause) {
        var json = factory.toJson(new EventRequest(event, unitId, requestId, cause == null ? null : cause.getMessage()));
        var call = client.newCall(factory.createPayloadRequest(json));
        // execute blocks, so each event is posted on its own new thread; try-with-resources closes
        // the response and I/O failures are dropped without notifying anyone.
        new Thread(() -> {
            try (var response = call.execute()) {
            } catch (IOException e) {
            }
        }).start();
    }

    AdPayload payload() {
        // Uses the request id from the last stored requestInfo, or null if none has been stored
        // yet.
        return new AdPayload(unitId, requestInfo == null ? null : requestInfo.requestId);
    }

    /**
     * Each caller supplies the same event for all three listener kinds; a listener implementing
     * several of the interfaces receives each matching call, in the order shown.
     */
    void tell(Consumer<InterstitialListener> interstitial, Consumer<AdEventListener> event, Consumer<RewardedListener> rewarded) {
        if (listener instanceof InterstitialListener l) interstitial.accept(l);
        if (listener instanceof AdEventListener l) event.accept(l);
        if (listener instanceof RewardedListener l) rewarded.accept(l);
    }

    void onAdLoaded() {
        // Only the first call in a load cycle acts, because it moves state to LOADED; later calls
        // return early.
        if (state != AdTypes.AdState.LOADING) return;
        state = AdTypes.AdState.LOADED;
        var p = payload();
        tell(l -> l.onInterstitialLoaded(p), l -> l.onLoaded(p), l -> l.onRewardedLoaded(p));
        // Runs after the listener hears of the load, and in the test this continuation is what
        // leads to the ad being shown.
        loadCallback.onSuccess(null);
    }

    void onAdLoadFailed(Throwable cause, RequestInfo info) {
        // Stores the given info first so the failure payload carries its request id.
        requestInfo = info;
        var p = payload();
        var e = new AdException(cause.getMessage());
        tell(l -> l.onInterstitialLoadFail(p, e), l -> l.onLoadFailed(p, e), l -> l.onRewardedLoadFail(p, e));
    }

    void onAdShowFailed(Throwable cause) {
        var p = payload();
        var e = new AdException(cause.getMessage());
        tell(l -> l.onInterstitialShowFailed(p, e), l -> l.onShowFailed(p, e), l -> l.onRewardedShowFailed(p, e));
    }

    void onAdClosed() {
        var p = payload();
        tell(l -> l.onInterstitialClosed(p), l -> l.onClosed(p), l -> l.onRewardedClosed(p));
    }
}
