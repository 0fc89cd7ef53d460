// Stand-in for HUAWEI Mobile Services (not on any registry reached here): a query for owned purchases.
package com.huawei.hms.iap.entity;

public class OwnedPurchasesReq {
    private int priceType;

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }
}
