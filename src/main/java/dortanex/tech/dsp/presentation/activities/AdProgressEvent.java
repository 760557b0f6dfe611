/*
 * Event carrying the playback position and total duration for an ad named by uuid.
 */
package dortanex.tech.dsp.presentation.activities;

public final class AdProgressEvent {
    public final String uuid;
    public final float progress;
    public final float duration;

    public AdProgressEvent(String uuid, float progress, float duration) {
        this.uuid = uuid;
        this.progress = progress;
        this.duration = duration;
    }
}
