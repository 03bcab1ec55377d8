/*
 * Application subclass that sets up the Facebook SDK and AppsFlyer once per process start, before
 * any activity runs, then starts AppsFlyer tracking and activates Facebook app-event logging.
 */
package org.cocos2dx.javascript;

import android.app.Application;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import java.util.Map;

public class AgAppcation extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The application id is set first so that the sdkInitialize call after it sees it.
        FacebookSdk.setApplicationId("YOUR_FACEBOOK_APP_ID");
        FacebookSdk.sdkInitialize(this);
        AppsFlyerLib.getInstance().setDebugLog(false);
        // Every conversion callback below is empty, so attribution results arrive but nothing acts
        // on them.
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> map) {
            }

            @Override
            public void onConversionDataFail(String s) {

            }

            @Override
            public void onAppOpenAttribution(Map<String, String> map) {

            }

            @Override
            public void onAttributionFailure(String s) {

            }
        }, this);
        // Tracking starts only after init has configured the shared AppsFlyer instance.
        AppsFlyerLib.getInstance().startTracking(this);
        AppEventsLogger.activateApp(this);
    }
}
