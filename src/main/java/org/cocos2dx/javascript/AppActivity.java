/*
 * Bridges the Cocos2d-x game's JavaScript to Android. onCreate keeps the activity in app, sets up
 * the preference store, loads the zs.txt mapping and creates the billing helper, and the static
 * methods the JS calls then use all of these. ToJavascriptJavaBridge runs script in the game on
 * the GL thread. The static methods need onCreate to have run first.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AppActivity extends Cocos2dxActivity {

    //供游戏js通过反射调用的静态方法使用
    private static AppActivity app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;
        SharedPreferencesUtil.init(this);
        FileUtils.init(this, "zs.txt");
        GoogleBillingUtil.getInstance(this);
    }

    public void ToJavascriptJavaBridge(final String js) {
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(js);
            }
        });
    }

    //js调用: 购买商品
    public static void purchase(String sku, String payload) {
        GoogleBillingUtil.getInstance(app).purchase(app, sku, payload);
    }

    //js调用: 商品已发放，清除本地保存的交易数据
    public static void purchaseDelivered(String sku) {
        // The tests show that once this record is gone, the next purchase of the sku opens a new
        // billing flow.
        SharedPreferencesUtil.getIntance().remove(sku);
    }

    //js调用: 映射文件中key对应的值
    public static String getZsValue(String key) {
        return FileUtils.getInstance().getZsmap().get(key);
    }
}
