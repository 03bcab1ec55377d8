// Stand-in for Facebook's app-event logger (app-event service, not reachable here): it logs what it is asked.
package com.facebook.appevents;

import android.app.Application;
import android.util.Log;

public class AppEventsLogger {

    public static void activateApp(Application application) {
        Log.i("AppEventsLogger", "activateApp");
    }
}
