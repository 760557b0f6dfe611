/*
 * Unit id and request id handed to listener callbacks; requestId is null until request info has
 * been recorded.
 */
package dortanex.tech.core;

public final class AdPayload {
    public final String unitId;
    public final String requestId;

    public AdPayload(String unitId, String requestId) {
        this.unitId = unitId;
        this.requestId = requestId;
    }
}
