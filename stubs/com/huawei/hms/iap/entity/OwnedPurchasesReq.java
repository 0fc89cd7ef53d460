// Stand-in for HUAWEI Mobile Services (not on any registry reached here): a query for owned purchases;
// the stand-in store has one price type, so it keeps none.
package com.huawei.hms.iap.entity;

public class OwnedPurchasesReq {
    public void setPriceType(int priceType) {
    }
}
