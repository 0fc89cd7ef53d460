// Stand-in for HUAWEI Mobile Services (not on any registry reached here): builds sign-in parameters.
package com.huawei.hms.support.account.request;

public class AccountAuthParamsHelper {
    public AccountAuthParamsHelper(AccountAuthParams params) {
    }

    public AccountAuthParamsHelper setId() {
        return this;
    }

    public AccountAuthParamsHelper setAuthorizationCode() {
        return this;
    }

    /**
     * Returns blank params; the real helper builds params that ask for what was set.
     */
    public AccountAuthParams createParams() {
        return new AccountAuthParams();
    }
}
