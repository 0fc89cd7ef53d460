/*
 * Starts the game's Android activity, and once the engine's activity is built it does three
 * things: it registers the app with the WeChat client, caches the clipboard service and hands the
 * activity and its game layout to JavaAppHelper. The WeChat API and the clipboard sit in static
 * fields so that other classes, such as WXEntryActivity, can reach them after onCreate has run.
 * Every activity result is passed on to HuaweiSDK.
 */
package com.cocos.game;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cocos.lib.CocosActivity;
import com.fensalor.mlnjmj.huawei.HuaweiSDK;
import com.fensalor.mlnjmj.huawei.JavaAppHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The activity Android launches: the Cocos engine's activity, joined to the WeChat client, the
 * clipboard and the HUAWEI SDK.
 */
public class AppActivity extends CocosActivity {
    /**
     * The app's WeChat AppID from the WeChat open platform; set it to the app's own before a
     * release.
     */
    public static final String WX_APP_ID = "wx0000000000000000";
    /**
     * Null until onCreate runs. WXEntryActivity calls through it with no null check, so this
     * activity's onCreate must have run first.
     */
    public static IWXAPI wxApi;
    public static ClipboardManager clipboard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The true argument asks the SDK to check the app signature. registerApp with the same
        // AppID must follow before requests such as a SendAuth login go to WeChat.
        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        wxApi.registerApp(WX_APP_ID);
        clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // mFrameLayout is set only in super.onCreate, so this call must stay after it.
        JavaAppHelper.Init(this, mFrameLayout, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after the engine's own handling. HUAWEI sign-in results (request code 3000 in the
        // tests) and payment results come back this way.
        HuaweiSDK.onActivityResult(requestCode, resultCode, data);
    }
}
