// Stand-in for the Play Billing client 3.x API, a billing service not to be had here.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
