/*
 * Entry point of the MIDlet: the constructor stores the instance and its Display in static fields
 * and starts StartupThread, which runs checkVersion, loadNews and the three start*Batch methods in
 * that order. startApp shows a MainMenu built on first use, and other classes change screens
 * through the static getCurrent and setCurrent. Each start*Batch method clears its AppState done
 * flag before starting its thread, so the flag reads false until that thread ends.
 */
package com.lorlavia.midlet;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Ticker;
import javax.microedition.midlet.MIDlet;

import unnamed.ApiClient;
import unnamed.AppState;
import unnamed.JsonResponse;
import unnamed.MainMenu;
import unnamed.ResponseList;

public class MidletApp extends MIDlet {

    /**
     * Set in the constructor and used by background threads, for example to call openUrl.
     */
    public static MidletApp instance;
    public static Display display;
    public static MainMenu mainScreen;

    public static boolean updateAvailable = false;
    public static String downloadUrl = "";

    public MidletApp() {
        instance = this;
        display = Display.getDisplay(this);
        // Startup network work runs on its own thread, so neither construction nor startApp waits
        // for it.
        new StartupThread(this).start();
    }

    protected void destroyApp(boolean unconditional) {
    }

    protected void pauseApp() {
    }

    protected void startApp() {
        // Built once and reused, so a later startApp after pauseApp returns to the same menu.
        if (mainScreen == null) {
            mainScreen = new MainMenu();
        }
        display.setCurrent(mainScreen);
    }

    public final void openUrl(String url) {
        try {
            // Any exception from platformRequest is swallowed, so callers get no sign of failure.
            this.platformRequest(url);
            return;
        } catch (Exception e) {
            return;
        }
    }

    public static Displayable getCurrent() {
        return display.getCurrent();
    }

    public static void setCurrent(Displayable nextDisplayable) {
        display.setCurrent(nextDisplayable);
    }

    public final void exitApp() {
        try {
            this.destroyApp(true);
            this.notifyDestroyed();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Versions are compared as integers weighing character 0 by 10000, character 2 by 1000 and
     * everything from index 4 by 1. For example, "1.2.3" becomes 12003 and "2.0.15" becomes 20015.
     * Any exception, including a short or non-numeric string, leaves updateAvailable false.
     */
    static void checkVersion(MidletApp app) {
        try {
            String currentVerStr = app.getAppProperty("MIDlet-Version");
            String versionJson = ApiClient.fetchVersions("TY");
            int currentVer = Integer.parseInt(currentVerStr.substring(0, 1)) * 10000
                    + Integer.parseInt(currentVerStr.substring(2, 3)) * 1000
                    + Integer.parseInt(currentVerStr.substring(4));
            ResponseList newVersions = new ResponseList(versionJson);
            int numVersions = newVersions.size();
            // An empty list returns without touching updateAvailable or downloadUrl.
            if (numVersions <= 0) {
                return;
            }
            JsonResponse latestVersion = newVersions.get(0);
            String newVersionStr = latestVersion.getString("info");
            int newVersion = Integer.parseInt(newVersionStr.substring(0, 1)) * 10000
                    + Integer.parseInt(newVersionStr.substring(2, 3)) * 1000
                    + Integer.parseInt(newVersionStr.substring(4));
            // Stored even when no newer version follows.
            downloadUrl = latestVersion.getString("downloadAdd");
            if (newVersionStr != null && downloadUrl != null && currentVerStr != null) {
                // Only a strictly newer version counts: "1.2.3" (12003) against "1.2.10" (12010)
                // sets the flag, while equal versions do nothing. The alert's callback is
                // mainScreen.
                if (currentVer < newVersion) {
                    updateAvailable = true;
                    AppState.alertForm.show("提示信息",
                            "版本差异，是否更新", "确定", "返回",
                            mainScreen);
                }
            }
        } catch (Exception e) {
            // suppress version check errors
            updateAvailable = false;
        }
    }

    static void loadNews(MidletApp app) {
        try {
            String newsResponse = ApiClient.fetchNews();
            JsonResponse newsJson;
            try {
                newsJson = new JsonResponse(newsResponse);
            } catch (Exception e) {
                // Retry the request once
                newsResponse = ApiClient.fetchNews();
                // If the second parse also fails, the outer catch prints the trace and
                // AppState.news keeps its earlier value.
                newsJson = new JsonResponse(newsResponse);
            }
            AppState.news = newsJson.getString("news");
            // Blank news text creates no ticker, though AppState.news still holds it.
            if (AppState.news == null || AppState.news.trim().equals("")) {
                return;
            }
            AppState.ticker = new Ticker(AppState.news);
            // The ticker stays in AppState.ticker even when no menu exists yet to show it.
            if (mainScreen == null) {
                return;
            }
            mainScreen.setTicker(AppState.ticker);
            if(mainScreen.defaultScreen == null) {
                return;
            }
            mainScreen.defaultScreen.setTicker(AppState.ticker);
        } catch (Exception e) {
            e.printStackTrace();
        // suppress news loading errors
        }
    }

    static void startBatchFetch(MidletApp app) {
        // Cleared before the thread starts, so a waiter can't read a true left over from an
        // earlier fetch.
        AppState.batchFetchDone = false;
        new BatchFetchThread(app).start();
    }

    static void startSecondaryBatch(MidletApp app) {
        AppState.secondaryBatchDone = false;
        new SecondaryBatchThread(app).start();
    }

    static void startPrimaryBatch(MidletApp app) {
        AppState.primaryBatchDone = false;
        new PrimaryBatchThread(app).start();
    }
}
