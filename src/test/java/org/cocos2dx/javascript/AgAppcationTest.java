/*
 * Checks under Robolectric that the app's Application is AgAppcation and that starting it logs the
 * Facebook and AppsFlyer setup calls, each stub call logged as "tag message".
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AgAppcationTest {

    @Test
    public void appStartInitialisesAdServices() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AgAppcation);
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            calls.add(item.tag + " " + item.msg);
        }
        // containsAll ignores order and any extra log lines, so only the presence of each call is
        // checked; the ID and key strings must equal what AgAppcation passes.
        assertTrue(calls.toString(), calls.containsAll(List.of(
                "FacebookSdk setApplicationId YOUR_FACEBOOK_APP_ID", "FacebookSdk sdkInitialize",
                "AppsFlyerLib setDebugLog false", "AppsFlyerLib init YOUR_APPSFLYER_DEV_KEY",
                "AppsFlyerLib startTracking", "AppEventsLogger activateApp")));
    }
}
