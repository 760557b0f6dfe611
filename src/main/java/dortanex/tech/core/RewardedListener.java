/*
 * Callbacks for a rewarded ad: InterstitialAd.tell drives the load, show and close ones, and
 * RewardedAd calls the video-start, video-complete and reward ones directly.
 */
package dortanex.tech.core;

import dortanex.tech.unfiled.AdException;

public interface RewardedListener extends AdListener {

    void onUserRewarded(AdPayload payload);

    void onRewardedVideoStarted(AdPayload payload);

    void onRewardedVideoCompleted(AdPayload payload);

    void onRewardedLoaded(AdPayload payload);

    void onRewardedLoadFail(AdPayload payload, AdException error);

    void onRewardedShown(AdPayload payload);

    void onRewardedShowFailed(AdPayload payload, AdException error);

    void onRewardedClosed(AdPayload payload);
}
