/*
 * Declares how OkHttp requests are built from JSON data and how strings, event requests and
 * mediation details are turned into JSONObject values.
 */
package app.net;

import okhttp3.Request;

import org.json.JSONObject;

import dortanex.tech.analytics.domain.models.EventRequest;
import dortanex.tech.unfiled.MediationInfo;

public interface RequestFactory {
    Request createPayloadRequest(JSONObject data);
    Request createRequest(String link, JSONObject obj);
    JSONObject buildMediationJson(String keyword, String value, MediationInfo mediation);
    JSONObject loadJson(String line);
    JSONObject toJson(EventRequest eventRequest);
}
