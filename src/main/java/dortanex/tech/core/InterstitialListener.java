/*
 * Callback contract for interstitial ads, with the same load, show and close events as
 * AdEventListener under interstitial-specific method names.
 */
package dortanex.tech.core;

import dortanex.tech.unfiled.AdException;

public interface InterstitialListener extends AdListener {

    void onInterstitialLoaded(AdPayload payload);

    /**
     * Failure callbacks pair the payload with an AdException.
     */
    void onInterstitialLoadFail(AdPayload payload, AdException error);

    void onInterstitialShown(AdPayload payload);

    void onInterstitialShowFailed(AdPayload payload, AdException error);

    void onInterstitialClosed(AdPayload payload);
}
