/*
 * Gives static entry points: Init stores the activity and login callback, login hands them to
 * HuaweiSDK.initHuaweiSDK, pay forwards the product id to HuaweiSDK.pay, and quitGame ends the
 * process. Init must run before login, because login passes whatever mActivity holds at that
 * moment.
 */
package com.fensalor.mlnjmj.huawei;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

public class JavaAppHelper {
    static final String logTag = "JavaAppHelper";
    static FrameLayout mFrameLayout = null;
    static Activity mActivity = null;
    static Runnable mSignInResult = null;
    public static void Init(Activity activity, FrameLayout layout, Runnable onLogInResult){
        Log.v(logTag,"-----------------------------------:");
        Log.v(logTag,"initSDK:");
        Log.v(logTag,"-----------------------------------:");

        mActivity = activity;
        mSignInResult = onLogInResult;
    }

    public static void Log2(String content) {
        Log.v(logTag, "java call Log:" + content);
    }

    public static void login()
    {
        Log.v(logTag,"java call login");
        // Each call goes through initHuaweiSDK, which only signs in again after a successful first
        // init.
        HuaweiSDK.initHuaweiSDK(mActivity, mSignInResult);
    }

    public static void pay(String productId)
    {
        Log.v(logTag,"pay,"+productId);
        HuaweiSDK.pay(productId);
    }

    public static void reportLogInSuccess(){

    }

    public static void reportGameMatch(){

    }
    public static void reportRetention(int day){

    }
    public static void quitGame() {
        Log.v(logTag,"quit Game");
        System.exit(0);
    }

}
