/*
 * Declares how JSON objects are read, listed, saved and removed in a SharedPreferences instance
 * that each call passes in.
 */
package app.net;

import android.content.SharedPreferences;

import java.util.HashMap;

import org.json.JSONObject;

public interface PreferenceStore {
    JSONObject getJson(SharedPreferences pref, String key);
    HashMap<String, JSONObject> getAll(SharedPreferences pref);
    void save(SharedPreferences pref, JSONObject obj);
    void remove(SharedPreferences pref, String key);
}
