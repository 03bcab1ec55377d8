/*
 * Wraps the Play Billing client for one-time in-app products and reports results to the game's
 * JavaScript side through AppActivity. The single instance connects on creation and reconnects
 * whenever it is disconnected; once connected, it consumes any purchases that were left
 * unconsumed. purchase() first consumes an owned purchase for the same SKU if one exists. If not,
 * it reports data stored locally, or queries the SKU and opens the Google purchase flow.
 * SharedPreferencesUtil must be initialized before purchases are made, because results are stored
 * there by SKU.
 */
package org.cocos2dx.javascript;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public class GoogleBillingUtil {

    private BillingClient billingClient;//谷歌支付的client

    private static GoogleBillingUtil instance;

    /**
     * Receives every success or error message sent to JavaScript.
     */
    private AppActivity activity;

    /**
     * Java runs the field initializers before this body, so purchasesUpdatedListener is already
     * non-null when it is passed to the builder.
     */
    private GoogleBillingUtil(AppActivity activity){
        this.activity = activity;
        this.billingClient = BillingClient.newBuilder(activity)
                .setListener(purchasesUpdatedListener)
                        //启用可供挂起的交易
                .enablePendingPurchases()
                .build();
        connect();
    }

    /**
     * Skips the connection attempt when the client is already ready, so repeated calls from the
     * disconnect callback do not start a second connection.
     */
    private void connect(){
        if(billingClient.isReady()){
            return;
        }
        billingClient.startConnection(clientStateListener);
    }

    //清除未发放的上一次交易
    private BillingClientStateListener clientStateListener = new BillingClientStateListener() {
        // Setup errors are ignored. Only an OK setup goes on to look for purchases that were left
        // unconsumed.
        @Override
        public void onBillingSetupFinished(BillingResult billingResult) {
            int resultCode = billingResult.getResponseCode();
            if (resultCode == BillingClient.BillingResponseCode.OK) {
                //调用queryPurchase方法，同步查询当前的购买
                Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
                if(result != null){
                    if(result.getResponseCode() == BillingClient.BillingResponseCode.OK){
                        List<Purchase> purchaseList = result.getPurchasesList();
                        if(purchaseList != null && !purchaseList.isEmpty()){
                            for (Purchase purchase:purchaseList) {
                                if(Purchase.PurchaseState.PURCHASED == purchase.getPurchaseState()){
                                    //直接消耗并发放
                                    consumeOrder(purchase);
                                }
                            }
                        }
                    }
                }
            }
        }
        @Override
        public void onBillingServiceDisconnected() {
            connect();
            //连接断开，重新连接
        }
    };

    //监听
    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
            // Each returned purchase is stored under its SKU together with the current payload
            // field and then consumed. Any non-OK result, including a user cancel, sends the same
            // error message.
            if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null){
                //处理结果
                for (Purchase purchase:list) {
                    //按商品id保存本次交易的payload
                    SharedPreferencesUtil.getIntance().put(purchase.getSku(),payload);
                    consumeOrder(purchase);
                }
            }else if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED){
                //用户中途取消
                notifyPurchaseError();
            }else{

                notifyPurchaseError();
            }
        }
    };

    //消耗这个商品使他可以再次购买
    private void consumeOrder(Purchase purchase){
        ConsumeParams params = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    notifyPurchaseSuccess(purchase.getOriginalJson());
                }
            }
        };
        billingClient.consumeAsync(params, listener);
    }

    private void launchFlow(Activity activity, SkuDetails skuDetails){
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build();
        billingClient.launchBillingFlow(activity,params);
    }

    /**
     * One field is shared by all purchases: the last payload given to querySkuAndLaunch is the one
     * used in every later success message and stored entry.
     */
    private String payload;
    private void querySkuAndLaunch(Activity activity, String sku, String payload){
        this.payload = payload;
        List<String> productIds = new ArrayList<>();
        productIds.add(sku);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(productIds).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        // Only the first detail of the one requested SKU is used. A non-OK result
                        // or an empty list ends the purchase silently.
                        if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                            if(skuDetailsList != null && !skuDetailsList.isEmpty()){
                                launchFlow(activity,skuDetailsList.get(0));
                            }
                        }
                    }
                });
    }

    //谷歌支付对外
    public void purchase(Activity activity,String sku,String payload){
        //本地保存的该商品交易数据
        String data = SharedPreferencesUtil.getIntance().get(sku);
        //首先向谷歌自己核实下
        Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        // An owned, still-unconsumed purchase of this SKU is consumed at once and the method
        // returns without opening a new flow.
        if(result != null){
            if(result.getResponseCode() == BillingClient.BillingResponseCode.OK){
                List<Purchase> purchaseList = result.getPurchasesList();
                if(purchaseList != null && !purchaseList.isEmpty()){
                    for (Purchase purchase:purchaseList) {
                        if(Purchase.PurchaseState.PURCHASED == purchase.getPurchaseState()
                                && purchase.getSku().equals(sku)
                        ){
                            //直接消耗并发放
                            consumeOrder(purchase);
                            return;
                        }
                    }
                }
            }
        }
        //本地对这个商品有消耗没有到账户里
        if(data != null && !data.isEmpty()){
            // SharedPreferencesUtil.get returns "" for a missing key, so this branch runs only
            // when a payload was stored for this SKU.
            notifyPurchaseSuccess(data);
        }else{
            //开启谷歌支付
            if(instance.billingClient.isReady()){
                instance.querySkuAndLaunch(activity,sku,payload);
            }
        }
    }


    private void notifyPurchaseSuccess(String data){
        // Quotes are escaped so the data fits inside the JavaScript string literal. For example,
        // payload p1 with data {"a":1} produces cc.purchaseSuccess("p1|{\"a\":1}").
        String res = data.replace("\"", "\\\"");
        String pay = payload+"|"+res;
        activity.ToJavascriptJavaBridge("cc.purchaseSuccess(\""+pay+"\")");
    }
    private void notifyPurchaseError(){
        activity.ToJavascriptJavaBridge("cc.purchaseError(\"\")");
    }

    /**
     * The activity given on the first call is kept. Activities passed in later calls are ignored.
     */
    public static GoogleBillingUtil getInstance(AppActivity activity){
        if(instance == null){
            instance = new GoogleBillingUtil(activity);
        }
        return instance;
    }

}
