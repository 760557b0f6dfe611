/*
 * Stores a loaded advertising identifier in the ad manager and logs it. It then passes the same
 * identifier on to the wrapped callback, so the manager already holds it when the next step runs.
 */
package dortanex.tech.dsp.presentation.ads;

import android.util.Log;

public final class IfaLoadCallback extends AdTypes.ActionCallback {
    final AdManager adManager;
    final AdTypes.ActionCallback callback;

    public IfaLoadCallback(AdManager adManager, AdTypes.ActionCallback callback) {
        this.adManager = adManager;
        this.callback = callback;
    }

    @Override public void onSuccess(Object data) {
        onIfaLoaded((String) data);
    }

    public void onIfaLoaded(String ifa) {
        adManager.setIfa(ifa);

        Log.i("adsdk-dsp", "Ifa loaded successfully");

        callback.onSuccess(ifa);
    }
}
