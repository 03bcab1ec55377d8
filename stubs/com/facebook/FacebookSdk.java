// Stand-in for the Facebook SDK (app-event service, not reachable here): it logs what it is asked.
package com.facebook;

import android.content.Context;
import android.util.Log;

public class FacebookSdk {

    public static void setApplicationId(String applicationId) {
        Log.i("FacebookSdk", "setApplicationId " + applicationId);
    }

    /**
     * This stub only logs; the real call initializes the SDK.
     */
    public static void sdkInitialize(Context context) {
        Log.i("FacebookSdk", "sdkInitialize");
    }
}
