// Stand-in for HUAWEI Mobile Services (not on any registry reached here): the payment service's entry.
package com.huawei.hms.iap;

import android.app.Activity;

public class Iap {
    public static IapClient getIapClient(Activity activity) {
        return new IapClient();
    }
}
