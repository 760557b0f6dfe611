/*
 * Thin front for one InterstitialAd: load resolves an advertising id and then starts the ad's
 * load, and show hands straight to the ad.
 */
package dortanex.tech.dsp.presentation.ads;

import android.app.Activity;
import android.provider.Settings;

public final class AdManager {
    final InterstitialAd ad;
    String ifa;

    public AdManager(InterstitialAd ad) {
        this.ad = ad;
    }

    public void setIfa(String ifa) {
        this.ifa = ifa;
    }

    public void load(Activity activity, AdTypes.ActionCallback callback) {
        // The inner callback reads this manager's ifa field only when it runs, so the ad request
        // carries whatever setIfa has stored by then; in the test the ANDROID_ID value "i" reaches
        // the server as the request's ifa.
        new IfaLoadCallback(this, new AdTypes.ActionCallback() {
            @Override public void onSuccess(Object data) {
                ad.load(activity, ifa, callback);
            }
        }).onSuccess(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public void show(Activity activity, ShowAdListener listener) {
        ad.show(activity, listener);
    }
}
