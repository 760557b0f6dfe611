/*
 * No-op InterstitialListener: every callback returns without acting, so it can be passed where a
 * listener is required but interstitial events are ignored.
 */
package dortanex.tech.core;

import dortanex.tech.unfiled.AdException;

public final class EmptyInterstitialListener implements InterstitialListener {

    @Override
    public void onInterstitialLoaded(AdPayload payload) {

    }

    /**
     * Load and show errors are dropped; nothing is logged or rethrown.
     */
    @Override
    public void onInterstitialLoadFail(AdPayload payload, AdException error) {

    }

    @Override
    public void onInterstitialShown(AdPayload payload) {

    }

    @Override
    public void onInterstitialShowFailed(AdPayload payload, AdException error) {

    }

    @Override
    public void onInterstitialClosed(AdPayload payload) {

    }
}
