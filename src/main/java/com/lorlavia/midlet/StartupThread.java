package com.lorlavia.midlet;

/**
 * Background startup flow thread.
 * Executes sequentially: version check → news → batch fetches.
 */
final class StartupThread extends Thread {

    private MidletApp app;

    StartupThread(MidletApp app) {
        this.app = app;
    }

    /**
     * Version check and news run in this thread one after another. The three batch fetches then
     * run concurrently.
     */
    public final void run() {
        MidletApp.checkVersion(app);
        MidletApp.loadNews(app);
        MidletApp.startBatchFetch(app);
        MidletApp.startSecondaryBatch(app);
        MidletApp.startPrimaryBatch(app);
    }
}
