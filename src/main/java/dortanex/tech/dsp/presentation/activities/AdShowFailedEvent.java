/*
 * Event naming, by uuid, an ad that failed to show.
 */
package dortanex.tech.dsp.presentation.activities;

public final class AdShowFailedEvent {
    public final String uuid;

    public AdShowFailedEvent(String uuid) {
        this.uuid = uuid;
    }
}
