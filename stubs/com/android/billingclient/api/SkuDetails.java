// Stand-in for the Play Billing client 3.x API, a billing service not to be had here.
package com.android.billingclient.api;

public class SkuDetails {

    final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }
}
