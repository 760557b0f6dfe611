/*
 * Shared enums, a one-method callback, and AdResponse, a read-only view over the server's ad JSON.
 * Each getter reads one key with an opt method, so a missing key yields null, 0 or an empty string
 * instead of an exception.
 */
package dortanex.tech.dsp.presentation.ads;

import org.json.JSONObject;

import dortanex.tech.unfiled.AdException;

public final class AdTypes {
    public enum AdType { INTERSTITIAL, REWARDED }

    public enum AdState { LOADING, LOADED, SHOWING }

    public abstract static class ActionCallback {
        public abstract void onSuccess(Object data);
    }

    public static final class AdResponse {
        final JSONObject json;

        AdResponse(JSONObject json) {
            this.json = json;
        }

        public String getRequestId() {
            // Null, not an empty string, when the JSON has no "id".
            return json.optString("id", null);
        }

        public AdType getAdType() {
            try {
                // optString gives "" for a missing key and valueOf throws on it or on any name
                // that does not match exactly, so "interstitial" in lower case also yields null.
                return AdType.valueOf(json.optString("type"));
            } catch (Exception e) {
                return null;
            }
        }

        public boolean matchesAdType(AdType type) {
            // Compared by identity on the enum, so a null type matches a response whose type is
            // missing or unknown.
            return getAdType() == type;
        }

        public String getMarkup() {
            return json.optString("markup", null);
        }

        public AdException getError() {
            // The presence of the "error" key alone decides; its value becomes the exception
            // message.
            return json.has("error") ? new AdException(json.optString("error")) : null;
        }

        public int getBannerWidth() {
            // Width and height are 0 when absent.
            return json.optInt("width");
        }

        public int getBannerHeight() {
            return json.optInt("height");
        }

        public int getTemplateCount() {
            // Count of extra template requests AdWebHost issues; 0 when absent, meaning none.
            return json.optInt("templates");
        }
    }
}
