// Stand-in for HUAWEI Mobile Services (not on any registry reached here): the SDK's resource loader, which
// needs nothing here.
package com.huawei.hms.utils;

import android.content.Context;

public class ResourceLoaderUtil {
    /**
     * Ignores the context, unlike the HMS SDK, which keeps it.
     */
    public static void setmContext(Context context) {
    }
}
