// Stand-in for the AppsFlyer SDK (ad-attribution service, not reachable here): it logs what it is asked.
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class AppsFlyerLib {

    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void setDebugLog(boolean debug) {
        Log.i("AppsFlyerLib", "setDebugLog " + debug);
    }

    /**
     * The listener is ignored here, so no conversion callback ever fires, unlike the real SDK.
     */
    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        Log.i("AppsFlyerLib", "init " + devKey);
        return this;
    }

    public void startTracking(Application application) {
        Log.i("AppsFlyerLib", "startTracking");
    }
}
