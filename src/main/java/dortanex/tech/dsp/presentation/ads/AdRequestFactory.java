/*
 * Builds the SDK's HTTP traffic: JSON POST requests to the configured server, the request body for
 * an ad request, and the JSON for analytics events. Analytics go to server + "/events", while
 * InterstitialAd sends ad requests to server + "/ad/" + unitId through createRequest.
 */
package dortanex.tech.dsp.presentation.ads;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.RequestFactory;
import dortanex.tech.analytics.domain.models.EventRequest;
import dortanex.tech.unfiled.MediationInfo;

public final class AdRequestFactory implements RequestFactory {
    final String server;

    public AdRequestFactory(String server) {
        this.server = server;
    }

    @Override public Request createPayloadRequest(JSONObject data) {
        return createRequest(server + "/events", data);
    }

    @Override public Request createRequest(String link, JSONObject obj) {
        // Every request is a POST whose body is the object's JSON text, sent as application/json.
        return new Request.Builder().url(link).post(RequestBody.create(obj.toString(), MediaType.get("application/json"))).build();
    }

    @Override public JSONObject buildMediationJson(String keyword, String value, MediationInfo mediation) {
        // Produces a body such as {"ifa": "i"}, and with mediation set adds mediation_name and
        // mediation_version beside it.
        var map = new HashMap<String, Object>();
        map.put(keyword, value);
        if (mediation != null) {
            map.put("mediation_name", mediation.name);
            map.put("mediation_version", mediation.version);
        }
        return new JSONObject(map);
    }

    /**
     * Returns null instead of throwing when the line is not valid JSON, so callers must check for
     * null.
     */
    @Override public JSONObject loadJson(String line) {
        try {
            return new JSONObject(line);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override public JSONObject toJson(EventRequest eventRequest) {
        var map = new HashMap<String, Object>();
        map.put("event", eventRequest.event);
        map.put("unit", eventRequest.unitId);
        map.put("id", eventRequest.requestId);
        map.put("error", eventRequest.error);
        return new JSONObject(map);
    }

    public static final class ResponseFactory {
        /**
         * The route for code outside this package to build an AdResponse, whose constructor is
         * package-private; AdResponseParser goes through it.
         */
        public AdTypes.AdResponse create(JSONObject json) {
            return new AdTypes.AdResponse(json);
        }
    }
}
