// Stand-in for HUAWEI Mobile Services (not on any registry reached here): the store's update check. There is
// no update unless a test put one on offer; the update dialog is the store's update screen.
package com.huawei.hms.jos;

import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
    public static final String UPDATE_SCREEN = "com.huawei.hms.stub.UPDATE";
    /** The update the store has on offer; none at first. */
    public static ApkUpgradeInfo offeredUpdate = null;

    public void checkAppUpdate(Context context, CheckUpdateCallBack callback) {
        Intent intent = new Intent();
        if (offeredUpdate != null) {
            intent.putExtra("updatesdk_update_info", offeredUpdate);
        }
        callback.onUpdateInfo(intent);
    }

    /**
     * Ignores forceUpdate and only starts an intent, where the real client shows its update
     * dialog.
     */
    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
        context.startActivity(new Intent(UPDATE_SCREEN).putExtra("updatesdk_update_info", info));
    }
}
