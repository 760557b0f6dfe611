/*
 * No-op RewardedListener whose callbacks all return immediately, covering the reward, video start
 * and completion, and load, show and close events.
 */
package dortanex.tech.core;

import dortanex.tech.unfiled.AdException;

public final class EmptyRewardedListener implements RewardedListener {

    /**
     * Nothing happens here, so no reward is granted through this listener.
     */
    @Override
    public void onUserRewarded(AdPayload payload) {

    }

    @Override
    public void onRewardedVideoStarted(AdPayload payload) {

    }

    @Override
    public void onRewardedVideoCompleted(AdPayload payload) {

    }

    @Override
    public void onRewardedLoaded(AdPayload payload) {

    }

    @Override
    public void onRewardedLoadFail(AdPayload payload, AdException error) {

    }

    @Override
    public void onRewardedShown(AdPayload payload) {

    }

    /**
     * Errors passed to either failure callback are discarded.
     */
    @Override
    public void onRewardedShowFailed(AdPayload payload, AdException error) {

    }

    @Override
    public void onRewardedClosed(AdPayload payload) {

    }
}
