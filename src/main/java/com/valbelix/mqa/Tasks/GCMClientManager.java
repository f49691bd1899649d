package com.valbelix.mqa.Tasks;

import android.content.Context;

/**
 * Registers the device for push messages. Google Cloud Messaging is not part of this build, so
 * registration always reports failure.
 */
public class GCMClientManager {
    private final String projectNumber;

    public GCMClientManager(Context context, String projectNumber) {
        this.projectNumber = projectNumber;
    }

    public void registerIfNeeded(RegistrationCompletedHandler handler) {
        handler.onFailure("Push messaging is not available for project " + projectNumber);
    }

    public abstract static class RegistrationCompletedHandler {
        public abstract void onSuccess(String registrationId, boolean isNewRegistration);

        public void onFailure(String ex) {
        }
    }
}
