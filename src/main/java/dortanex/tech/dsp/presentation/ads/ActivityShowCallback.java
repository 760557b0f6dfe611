/*
 * Turns a successful action into showing the ad: it asks the ad manager to show the ad in the
 * stored activity, with a show listener bound back to this callback.
 */
package dortanex.tech.dsp.presentation.ads;

import android.app.Activity;

/**
 * Shows the ad in the given activity once the action succeeds.
 */
public final class ActivityShowCallback extends AdTypes.ActionCallback {
    final AdManager adManager;
    final Activity activity;

    public ActivityShowCallback(AdManager adManager, Activity activity) {
        this.adManager = adManager;
        this.activity = activity;
    }

    @Override public void onSuccess(Object data) {
        // Casting to Void means only null data gets through; any other object throws
        // ClassCastException.
        showAd((Void)data);
    }

    public void showAd(Void v) {
        adManager.show(activity, new ShowAdListener(this));
    }
}
