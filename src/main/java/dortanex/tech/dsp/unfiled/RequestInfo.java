/*
 * Request id taken from an ad response, stored on the ad so listener payloads can carry it.
 */
package dortanex.tech.dsp.unfiled;

import dortanex.tech.dsp.presentation.ads.AdTypes;

public final class RequestInfo {
    public final String requestId;

    public RequestInfo(String requestId) {
        this.requestId = requestId;
    }

    public static RequestInfo fromAdResponse(AdTypes.AdResponse response) {
        // Null when the response has no "id".
        return new RequestInfo(response.getRequestId());
    }
}
