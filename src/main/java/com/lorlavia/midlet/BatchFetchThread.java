/*
 * Fetches one batch code in the background: it asks ApiClient for the batch of a fixed product,
 * copies batchCode into AppState only when error_code is "0000", and sets AppState.batchFetchDone
 * once it finishes, whether or not the request succeeded.
 */
package com.lorlavia.midlet;

import unnamed.ApiClient;
import unnamed.AppState;
import unnamed.JsonResponse;

final class BatchFetchThread extends Thread {

    BatchFetchThread(MidletApp app) {
    }

    public final void run() {
        try {
            String batchResponse = ApiClient.fetchBatch("F47103");
            JsonResponse batchJson = new JsonResponse(batchResponse);
            String error_code = batchJson.getString("error_code");
            if (error_code.equals("0000")) {
                AppState.batchCode = batchJson.getString("batchCode");
            }
        } catch (Exception e) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
        AppState.batchFetchDone = true;
    }
}
