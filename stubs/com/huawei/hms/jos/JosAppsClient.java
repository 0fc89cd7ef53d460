// Stand-in for HUAWEI Mobile Services (not on any registry reached here): the game service's init. It
// succeeds unless a test set a failure code.
package com.huawei.hms.jos;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

import v.f_2;

public class JosAppsClient {
    /** The code init fails with; 0: init succeeds. */
    public static int initFailureCode = 0;

    public f_2 init(AppParams appParams) {
        if (initFailureCode != 0) {
            return new f_2(null, new ApiException(new Status(initFailureCode, null)));
        }
        return new f_2(null, null);
    }
}
