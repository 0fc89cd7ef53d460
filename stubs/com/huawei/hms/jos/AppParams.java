// Stand-in for HUAWEI Mobile Services (not on any registry reached here): the game service's init
// parameters, which the stand-in's init does not read.
package com.huawei.hms.jos;

import com.huawei.hms.support.account.request.AccountAuthParams;

public class AppParams {
    public AppParams(AccountAuthParams params, AntiAddictionCallback callback) {
    }
}
