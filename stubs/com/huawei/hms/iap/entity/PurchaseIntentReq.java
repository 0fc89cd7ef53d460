// Stand-in for HUAWEI Mobile Services (not on any registry reached here): a purchase request; the
// stand-in store has one price type, so it keeps none.
package com.huawei.hms.iap.entity;

public class PurchaseIntentReq {
    private String productId;

    public void setPriceType(int priceType) {
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
