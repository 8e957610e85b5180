package com.lanbevan.kisanmarket;

/**
 * Holds a GCMIntentService reference and ignores both the success and the error result.
 */
class GcmCallback implements ApiCallback {
    final GCMIntentService service;

    GcmCallback(GCMIntentService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(String result) {
    }

    @Override
    public void onError(String errorMessage) {
    }
}
