// Stand-in for HUAWEI Mobile Services (not on any registry reached here): the game service's init. It
// succeeds unless a test set a failure code.
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

public class JosAppsClient {
    /** The code init fails with; 0: init succeeds. */
    public static int initFailureCode = 0;

    public Task<Void> init(AppParams appParams) {
        if (initFailureCode != 0) {
            return new Task<>(null, new ApiException(new Status(initFailureCode, null)));
        }
        return new Task<>(null, null);
    }
}
