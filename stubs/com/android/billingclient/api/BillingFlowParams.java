// Stand-in for the Play Billing client 3.x API, a billing service not to be had here.
package com.android.billingclient.api;

public class BillingFlowParams {

    SkuDetails skuDetails;

    public static BillingFlowParams newBuilder() {
        return new BillingFlowParams();
    }

    public BillingFlowParams setSkuDetails(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
        return this;
    }

    public BillingFlowParams build() {
        return this;
    }
}
