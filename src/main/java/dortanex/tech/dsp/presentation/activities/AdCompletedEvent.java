/*
 * Event naming, by uuid, an ad that has completed.
 */
package dortanex.tech.dsp.presentation.activities;

public final class AdCompletedEvent {
    public final String uuid;

    public AdCompletedEvent(String uuid) {
        this.uuid = uuid;
    }
}
