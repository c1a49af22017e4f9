/*
 * Follows the same flow as BatchFetchThread for a different fixed product: on error_code "0000"
 * the batchCode goes to AppState.primaryBatchCode, and AppState.primaryBatchDone is set after
 * success or failure.
 */
package com.lorlavia.midlet;

import unnamed.ApiClient;
import unnamed.AppState;
import unnamed.JsonResponse;

final class PrimaryBatchThread extends Thread {

    PrimaryBatchThread(MidletApp app) {
    }

    public final void run() {
        try {
            String productId = "F47104";
            String batchResponse = ApiClient.fetchBatch(productId);
            JsonResponse batchJson = new JsonResponse(batchResponse);
            String error_code = batchJson.getString("error_code");
            if (error_code.equals("0000")) {
                AppState.primaryBatchCode = batchJson.getString("batchCode");
            }
        } catch (Exception e) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
        // Also reached after a caught failure, so the flag is set even when no code was stored.
        AppState.primaryBatchDone = true;
    }
}
