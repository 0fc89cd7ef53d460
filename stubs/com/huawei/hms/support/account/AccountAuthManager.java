// Stand-in for HUAWEI Mobile Services (not on any registry reached here): HUAWEI ID sign-in. It holds the
// HUAWEI ID signed in on the phone: none at first, and only a test signs one in.
package com.huawei.hms.support.account;

import android.app.Activity;

import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.feature.service.AuthService;

public class AccountAuthManager {
    /** The status code of a call that needs a signed-in HUAWEI ID when there is none. */
    public static final int NOT_SIGNED_IN = 1;
    public static AuthAccount signedIn = null;

    public static AuthService getService(Activity activity, AccountAuthParams params) {
        return new AuthService();
    }
}
