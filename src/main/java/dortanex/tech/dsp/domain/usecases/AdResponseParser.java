/*
 * Reads the HTTP response body as text, parses it as one JSON object and wraps it in an AdResponse
 * through the factory. Try-with-resources closes the response on every path, and any failure (no
 * body, malformed JSON, factory error) returns null rather than throwing.
 */
package dortanex.tech.dsp.domain.usecases;

import okhttp3.Response;

import org.json.JSONObject;

import dortanex.tech.dsp.presentation.ads.AdRequestFactory;
import dortanex.tech.dsp.presentation.ads.AdTypes;

public final class AdResponseParser {
    public AdTypes.AdResponse parse(Response response, AdRequestFactory.ResponseFactory factory) {
        try (response) {
            return factory.create(new JSONObject(response.body().string()));
        } catch (Exception e) {
            return null;
        }
    }
}
