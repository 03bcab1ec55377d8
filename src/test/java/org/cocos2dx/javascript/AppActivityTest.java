/*
 * Drives AppActivity under Robolectric against the billing stubs and checks what reaches the game,
 * read back from the log lines the bridge stub writes, along with the saved preference store and
 * the mapping file. Each test launches the activity through the package's launch intent, then
 * calls the static JS entry points. resetBilling first clears the GoogleBillingUtil singleton and
 * the stub's owned-purchase list, since both are static and would otherwise carry over between
 * tests.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /**
     * purchaseState 0 makes the Purchase stub report this as PURCHASED.
     */
    private static final String GEM = "{\"productId\":\"gem\",\"purchaseToken\":\"t1\",\"purchaseState\":0}";
    /**
     * The same JSON with every quote backslash-escaped, as it appears inside the quoted argument
     * of a cc.purchaseSuccess call.
     */
    private static final String GEM_TOLD = GEM.replace("\"", "\\\"");
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void resetBilling() throws Exception {
        // Passing null as the target sets the static field, so the next getInstance builds a fresh
        // helper bound to the new activity.
        privateField("instance").set(null, null);
        BillingClient.ownedPurchases.clear();
    }

    private static Field privateField(String name) throws Exception {
        Field field = GoogleBillingUtil.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private void launch() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Confirms that the manifest's launcher is AppActivity; setup() then runs create, start
        // and resume.
        assertEquals(AppActivity.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(AppActivity.class, intent).setup();
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static List<String> told() {
        return logs("Cocos2dxJavascriptJavaBridge");
    }

    private static int flows() {
        // Drops the one "connected" line per connection, so a log of connected plus one
        // launchBillingFlow gives 2 - 1 = 1; this assumes exactly one connection per test.
        return logs("BillingClient").size() - 1;
    }

    @Test
    public void gameStartLoadsMappingAndConsumesOwnedPurchase() throws Exception {
        BillingClient.ownedPurchases.add(new Purchase(GEM, "sig"));
        launch();
        assertEquals("com.game.gold.small", AppActivity.getZsValue("gold_small"));
        assertTrue(BillingClient.ownedPurchases.isEmpty());
        assertEquals(1, told().size());
        // \Q...\E matches GEM_TOLD literally, so its braces and backslashes are not read as regex;
        // .* leaves the part before | open.
        assertTrue(told().get(0).matches("cc\\.purchaseSuccess\\(\".*\\|\\Q" + GEM_TOLD + "\\E\"\\)"));
    }

    @Test
    public void unpaidPurchaseLaunchesFlowAndReportsError() {
        launch();
        AppActivity.purchase("gem", "p1");
        assertEquals(1, flows());
        // The stub flow answers USER_CANCELED with no purchases, so the game hears an error with
        // an empty string and nothing is saved for gem.
        assertEquals(List.of("cc.purchaseError(\"\")"), told());
        assertEquals("", SharedPreferencesUtil.getIntance().get("gem"));
    }

    @Test
    public void paidPurchaseIsRecordedAndReportedUntilDelivered() throws Exception {
        launch();
        AppActivity.purchase("gem", "p1");
        // The listener is read from the private field and handed an OK result directly, since the
        // stub flow never pays.
        PurchasesUpdatedListener purchasesUpdated = (PurchasesUpdatedListener)
                privateField("purchasesUpdatedListener").get(GoogleBillingUtil.getInstance(null));
        purchasesUpdated.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK),
                List.of(new Purchase(GEM, "sig")));
        assertEquals("p1", SharedPreferencesUtil.getIntance().get("gem"));
        // Index 0 holds the cancel error from the flow launched above, so the success report comes
        // second.
        assertEquals("cc.purchaseSuccess(\"p1|" + GEM_TOLD + "\")", told().get(1));

        AppActivity.purchase("gem", "p2");
        // With a record saved for gem, this purchase opens no flow and reports the saved p1 rather
        // than the new p2.
        assertEquals("cc.purchaseSuccess(\"p1|p1\")", told().get(2));
        assertEquals(1, flows());

        AppActivity.purchaseDelivered("gem");
        AppActivity.purchase("gem", "p3");
        // After purchaseDelivered removes the record, p3 opens a second flow.
        assertEquals(2, flows());
    }

    @Test
    public void ownedPurchaseOfThatSkuIsConsumedWithoutFlow() throws Exception {
        launch();
        // This JSON has no purchaseState, so optInt gives 0 and it counts as purchased, yet its
        // sku differs from the one bought.
        Purchase coin = new Purchase("{\"productId\":\"coin\",\"purchaseToken\":\"t2\"}", "sig");
        BillingClient.ownedPurchases.add(coin);
        BillingClient.ownedPurchases.add(new Purchase(GEM, "sig"));
        AppActivity.purchase("gem", "p1");
        // Only the gem purchase, token t1, is consumed; coin stays owned.
        assertEquals(List.of(coin), BillingClient.ownedPurchases);
        // The owned gem purchase is consumed and reported instead of a flow being launched.
        assertEquals(0, flows());
        assertEquals(1, told().size());
        assertTrue(told().get(0).endsWith("|" + GEM_TOLD + "\")"));
    }

    @Test
    public void mappingFileRules() {
        launch();
        assertNull(AppActivity.getZsValue("unknown"));
        // maptest.txt is expected to parse to the single pair a=1.
        assertEquals(Map.of("a", "1"), FileUtils.getHashMapForMappingFile(context, "maptest.txt"));
        // A missing file reads as an empty string rather than throwing.
        assertEquals("", FileUtils.read(context, "missing.txt"));
    }

    @Test
    public void storeKeepsWhatItIsGiven() {
        SharedPreferencesUtil.init(context);
        SharedPreferencesUtil.getIntance().put("k", "v");
        // init runs again between steps so that each read goes through a new init, showing that
        // put and remove outlast it.
        SharedPreferencesUtil.init(context);
        assertEquals("v", SharedPreferencesUtil.getIntance().get("k"));
        SharedPreferencesUtil.getIntance().remove("k");
        SharedPreferencesUtil.init(context);
        assertEquals("", SharedPreferencesUtil.getIntance().get("k"));
    }
}
