/*
 * Immutable analytics event carrying the event name, ad unit, request id and error message,
 * serialized by AdRequestFactory.toJson as event, unit, id and error.
 */
package dortanex.tech.analytics.domain.models;

public final class EventRequest {
    public final String event;
    public final String unitId;
    public final String requestId;
    public final String error;

    public EventRequest(String event, String unitId, String requestId, String error) {
        this.event = event;
        this.unitId = unitId;
        this.requestId = requestId;
        this.error = error;
    }
}
