/*
 * Follows the same flow as BatchFetchThread for another fixed product: on error_code "0000" the
 * batchCode goes to AppState.secondaryBatchCode, and AppState.secondaryBatchDone is set after
 * success or failure.
 */
package com.lorlavia.midlet;

import unnamed.ApiClient;
import unnamed.AppState;
import unnamed.JsonResponse;

final class SecondaryBatchThread extends Thread {

    SecondaryBatchThread(MidletApp app) {
    }

    public final void run() {
        try {
            String productId = "F47102";
            String batchResponse = ApiClient.fetchBatch(productId);
            JsonResponse batchJson = new JsonResponse(batchResponse);
            String error_code = batchJson.getString("error_code");
            if (error_code.equals("0000")) {
                AppState.secondaryBatchCode = batchJson.getString("batchCode");
            }
        } catch (Exception e) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
        // Also reached after a caught failure, so the flag is set even when no code was stored.
        AppState.secondaryBatchDone = true;
    }
}
