/*
 * Callback contract for an ad's load, show and close outcomes, each reporting the AdPayload
 * involved.
 */
package dortanex.tech.core;

import dortanex.tech.unfiled.AdException;

public interface AdEventListener extends AdListener {

    void onLoaded(AdPayload payload);

    /**
     * Failure callbacks also receive the AdException.
     */
    void onLoadFailed(AdPayload payload, AdException error);

    void onShown(AdPayload payload);

    void onShowFailed(AdPayload payload, AdException error);

    void onClosed(AdPayload payload);
}
