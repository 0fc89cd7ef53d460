// Stand-in for HUAWEI Mobile Services (not on any registry reached here): the store's payment client. It
// answers unpaid: a purchase opens the pay screen, and only a result intent that a test gives
// pays. A test can make the store refuse purchases and can mark purchases owned.
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import java.util.ArrayList;
import java.util.List;

public class IapClient {
    public static final String PAY_SCREEN = "com.huawei.hms.stub.PAY";
    public static final String RESOLUTION_SCREEN = "com.huawei.hms.stub.RESOLVE";
    /** The code the store refuses purchases with (60050 and 60055 come with a resolution); 0: none. */
    public static int refusalCode = 0;
    /** Purchases marked owned: their data and, at the same index, their signatures. */
    public static final List<String> ownedData = new ArrayList<>();
    public static final List<String> ownedSignatures = new ArrayList<>();

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        if (refusalCode != 0) {
            boolean resolvable = refusalCode == 60050 || refusalCode == 60055;
            Intent resolution = resolvable ? new Intent(RESOLUTION_SCREEN) : null;
            return new Task<>(null, new IapApiException(new Status(refusalCode, resolution)));
        }
        Intent payScreen = new Intent(PAY_SCREEN).putExtra("productId", req.getProductId());
        return new Task<>(new PurchaseIntentResult(new Status(0, payScreen)), null);
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        // Answers at once with copies of the marked lists, whatever the request. The real client
        // asks the store for the signed-in ID's purchases.
        return new Task<>(new OwnedPurchasesResult(new ArrayList<>(ownedData), new ArrayList<>(ownedSignatures)), null);
    }

    /** The pay screen's result: without a return code it is a cancel (60000). */
    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        return new PurchaseResultInfo(data.getIntExtra("returnCode", 60000),
                data.getStringExtra("inAppPurchaseData"), data.getStringExtra("inAppDataSignature"));
    }
}
