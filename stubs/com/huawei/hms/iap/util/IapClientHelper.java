// Stand-in for HUAWEI Mobile Services (not on any registry reached here): reads the code a resolution screen
// returned.
package com.huawei.hms.iap.util;

import android.content.Intent;

public class IapClientHelper {
    /** Not 0 when the screen returned no code. */
    public static int parseRespCodeFromIntent(Intent data) {
        return data == null ? -1 : data.getIntExtra("returnCode", -1);
    }
}
