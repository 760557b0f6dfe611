package dortanex.tech.dsp.presentation.ads;

import android.content.DialogInterface;

/**
 * Dismiss listener for the ad dialog that reports the close to the ad held by the callback's
 * manager.
 */
public final class ShowAdListener implements DialogInterface.OnDismissListener {
    final ActivityShowCallback callback;

    public ShowAdListener(ActivityShowCallback callback) {
        this.callback = callback;
    }

    @Override public void onDismiss(DialogInterface dialog) {
        callback.adManager.ad.onAdClosed();
    }
}
