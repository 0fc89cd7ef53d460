// Stand-in for HUAWEI Mobile Services (not on any registry reached here): the sign-in service: silent
// sign-in answers with the signed-in HUAWEI ID, and the sign-in screen is an Intent.
package com.huawei.hms.support.feature.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.api.client.Status;

public class AuthService {
    public static final String SIGN_IN_SCREEN = "com.huawei.hms.stub.SIGN_IN";

    public Task<AuthAccount> silentSignIn() {
        if (AccountAuthManager.signedIn == null) {
            return new Task<>(null, new ApiException(new Status(AccountAuthManager.NOT_SIGNED_IN, null)));
        }
        return new Task<>(AccountAuthManager.signedIn, null);
    }

    public Intent getSignInIntent() {
        return new Intent(SIGN_IN_SCREEN);
    }
}
