/*
 * Connects a Cocos game to the HMS account, game and in-app purchase services through static state
 * and asynchronous task listeners. initHuaweiSDK stores the activity and the host's sign-in
 * callback, then initializes the game service once and starts an update check. After that it calls
 * signIn, whose silent sign-in leads to getGamePlayer; if silent sign-in fails, the interactive
 * sign-in screen opens instead and its result comes back through onActivityResult. pay builds a
 * purchase request, keeps it in productItem and opens the purchase screen, and onActivityResult
 * dispatches request codes 3000, 6666 and 8888 to sign-in parsing, purchase result handling or a
 * retry of the stored request. Results reach the script as evaluated calls posted to the game
 * thread, so the host activity must forward its activity results here and call initHuaweiSDK
 * before the service methods, which read mActivity.
 */
package com.fensalor.mlnjmj.huawei;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.text.TextUtils;
import android.util.Log;

import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.iap.util.IapClientHelper;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AccountAuthResult;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.feature.service.AuthService;
import com.huawei.hms.utils.ResourceLoaderUtil;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.io.Serializable;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiSDK {
    private static final String TAG = "HuaweiSDK";
    /**
     * Request code used by requestRoot for the interactive sign-in screen and matched again in
     * onActivityResult.
     */
    private static final int SIGN_IN_INTENT = 3000;
    /**
     * Filled only by a successful silent sign-in and read by getGamePlayer; after interactive
     * sign-in they keep the empty default or an earlier value.
     */
    private static String displayName = "";
    private static String avatarUri = "";
    /**
     * Created on the first initialization and handed to checkAppUpdate by checkUpdate.
     */
    private static UpdateCheckCallback callback;
    /**
     * Host activity set by initHuaweiSDK; the service clients and startActivityForResult calls use
     * it, so they need initialization first.
     */
    private static Activity mActivity = null;
    /**
     * Host callback run when silent sign-in fails with an ApiException, just before the sign-in
     * screen opens; it may be null.
     */
    private static Runnable mSignInResult = null;
    /**
     * Set only inside the init success listener, so a failed init leaves it false and the next
     * initHuaweiSDK call initializes again.
     */
    private static boolean isInit = false;
    /**
     * Last request built by pay, resent by onActivityResult when the 8888 resolution returns code
     * 0.
     */
    private static PurchaseIntentReq productItem;

    /**
     * Default sign-in parameters with the ID scope added, used for silent sign-in.
     */
    public static AccountAuthParams getHuaweiIdParams() {
        return new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                .setId()
                .createParams();
    }

    private static void showLog(final String logInfo) {
        Log.v(TAG, logInfo);
    }

    /**
     * Tries sign-in without any UI; success records name and avatar and moves on to getGamePlayer,
     * while an ApiException runs the host callback and falls back to requestRoot.
     */
    public static void signIn() {
        showLog("Sign In Huawei");

        Task<AuthAccount> task = AccountAuthManager.getService(
                mActivity,
                getHuaweiIdParams()
        ).silentSignIn();
        task.addOnSuccessListener(new OnSuccessListener<AuthAccount>() {
            @Override
            public void onSuccess(AuthAccount authAccount) {
                showLog("Authentication succeeded.");
                showLog("display:" + authAccount.getDisplayName());
                showLog("getAvatarUri" + authAccount.getAvatarUriString());
                // These are stored before getGamePlayer runs because its success listener copies
                // them into the login JSON.
                avatarUri = authAccount.getAvatarUriString();
                displayName = authAccount.getDisplayName();
                getGamePlayer();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                if (exception instanceof ApiException) {
                    int needSignInCode = ((ApiException) exception).getStatusCode();
                    showLog("signIn failed:" + needSignInCode);
                    showLog("start getSignInIntent");
                    if (mSignInResult != null) {
                        mSignInResult.run();
                    }
                    HuaweiSDK.requestRoot();
                }
            }
        });
    }

    public static void checkUpdate() {
        showLog("check update");
        AppUpdateClient client = JosApps.getAppUpdateClient(mActivity);
        client.checkAppUpdate(mActivity, callback);
    }

    /**
     * Fetches the current game player and sends the script a JSON object with accessToken,
     * displayName, unionId, openId and avatarUri, for example
     * {"accessToken":"...","displayName":"...","unionId":"...","openId":"...","avatarUri":"..."}.
     */
    public static void getGamePlayer() {
        Task<Player> task = Games.getPlayersClient(mActivity).getGamePlayer();
        showLog("get game player");
        task.addOnSuccessListener(new OnSuccessListener<Player>() {


            @Override
            public void onSuccess(Player player) {
                String accessToken = player.getAccessToken();
                String unionID = player.getUnionId();
                String openId = player.getOpenId();
                showLog("get game player onSuccess");
                try {
                    JSONObject info = new JSONObject();
                    info.put("accessToken", accessToken);
                    info.put("displayName", displayName);
                    info.put("unionId", unionID);
                    info.put("openId", openId);
                    info.put("avatarUri", avatarUri);
                    sendResultToCocos(info.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {

                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    int rtnCode = apiException.getStatusCode();
                    showLog("rtnCode:" + rtnCode);
                    // Codes 7400 and 7018 restart initialization, which goes straight back to
                    // signIn once isInit is true; any other ApiException reports a failed login.
                    if (7400 == rtnCode || 7018 == rtnCode) {
                        initHuaweiSDK(mActivity, mSignInResult);
                    } else {
                        sendResultToCocos(null);
                    }
                }
            }
        });
    }

    /**
     * Treats the argument as a product id, mapping only "1" to "1yuan"; for example pay("1")
     * requests product 1yuan while pay("gems") requests gems unchanged.
     */
    public static void pay(String price) {
        PurchaseIntentReq req = new PurchaseIntentReq();
        req.setPriceType(0);
        String productId = (price.equals("1") ? "1yuan" : price);
        req.setProductId(productId);
        // Kept so that a successful resolution under request code 8888 can resend the same
        // request.
        productItem = req;
        showLog("start pay,price:" + price + ",productId:" + productId);
        buyWithPrice(req);
    }
    /**
     * Queries owned purchases and reports each as a payment success, pairing item i of the
     * purchase data list with item i of the signature list.
     */
    private static void obtainOwnedPurchases() {
        showLog("obtain owned purchases");
        OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
        ownedPurchasesReq.setPriceType(0);
        Task<OwnedPurchasesResult> task = Iap.getIapClient(mActivity).obtainOwnedPurchases(ownedPurchasesReq);
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                showLog("obtain owned purchases success:"+result );
                if (result != null && result.getInAppPurchaseDataList() != null) {
                    for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                        paySuccess(result.getInAppPurchaseDataList().get(i),result.getInAppSignature().get(i));
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                showLog("obtain owned purchases fail");
                // Shares the purchase failure handler, so a 60051 code here starts another owned
                // purchases query.
                onFailureHandler(e);
            }
        });
    }
    /**
     * Creates a purchase intent and, when its status has a resolution, opens the purchase screen
     * under request code 6666 so the outcome arrives in onActivityResult.
     */
    private static void buyWithPrice(final PurchaseIntentReq req) {
        showLog("by with price");
        Task<PurchaseIntentResult> task = Iap.getIapClient(mActivity).createPurchaseIntent(req);
        task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {
                Status status = result.getStatus();
                if (status.hasResolution()) {
                    try {
                        status.startResolutionForResult(mActivity, 6666);
                        showLog("create purchase intent");
                    } catch (IntentSender.SendIntentException e) {
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                onFailureHandler(e);
            }
        });
    }
    /**
     * Codes 60050 and 60055 open a resolution screen and return without reporting; 60051 starts an
     * owned purchases query; every other path, including non-IAP exceptions and a resolution that
     * cannot start, ends in sendPayFailToCocos.
     */
    private static void onFailureHandler(Exception e) {
        showLog("pay fail, " + e.getMessage());
        if (e instanceof IapApiException) {
            IapApiException apiException = (IapApiException) e;
            int iapReturnCode = apiException.getStatusCode();
            switch (iapReturnCode) {
                case 60050:
                case 60055:
                    // Let the user resolve the problem; the result comes back with request code 8888.
                    Status status = apiException.getStatus();
                    if (status != null && status.hasResolution()) {
                        try {
                            status.startResolutionForResult(mActivity, 8888);
                            // Returning skips the failure report, since the 8888 result decides
                            // whether the purchase is retried.
                            return;
                        } catch (IntentSender.SendIntentException e1) {

                        }
                    }
                    break;
                case 60051:
                    // After this break the failure report still runs, so the script can get a
                    // failure and then a success from the query for the same purchase.
                    obtainOwnedPurchases();
                    break;
                default:
                    showLog("onFailureHandler："+ iapReturnCode);
                    break;
            }
        }
        sendPayFailToCocos();
    }

    /**
     * Dispatches on the request code; codes other than 3000, 6666 and 8888 are ignored.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (SIGN_IN_INTENT == requestCode) {
            if (null == data) {
                showLog("signIn intent is null");
                sendResultToCocos(null);
                return;
            }
            // The sign-in screen delivers its result as JSON in this extra, which is parsed into
            // AccountAuthResult below.
            String jsonSignInResult = data.getStringExtra("HUAWEIID_SIGNIN_RESULT");
            if (TextUtils.isEmpty(jsonSignInResult)) {
                showLog("SignIn result is empty");
                sendResultToCocos(null);
                return;
            }
            try {
                AccountAuthResult signInResult = new AccountAuthResult().fromJson(jsonSignInResult);
                // Status code 0 counts as success and goes to getGamePlayer; any other code, like
                // a missing intent, empty extra or bad JSON, reports a failed login.
                if (0 == signInResult.getStatus().getStatusCode()) {
                    showLog("Sign in success.");
                    showLog("Sign in result: " + signInResult.toJson());
                    HuaweiSDK.getGamePlayer();
                } else {
                    showLog("Sign in failed: " + signInResult.getStatus().getStatusCode());
                    sendResultToCocos(null);
                }
            } catch (JSONException json) {
                showLog("Failed to convert json from signInResult.");
                sendResultToCocos(null);
            }
        }else if (requestCode == 6666){
            // A null intent returns here without sending the script any result.
            if (data == null) {
                showLog("onActivityResult data is null");
                return;
            }
            PurchaseResultInfo purchaseIntentResult = Iap.getIapClient(mActivity).parsePurchaseResultInfoFromIntent(data);
            // 60000 reports failure as a cancel, -1 and 60051 recover through the owned purchases
            // query, 0 reports success with purchase data and signature, and other codes report
            // failure.
            switch (purchaseIntentResult.getReturnCode()) {
                case 60000:
                    showLog("Cancel pay");
                    sendPayFailToCocos();
                    break;
                case -1:
                case 60051:
                    obtainOwnedPurchases();
                    break;
                case 0:
                    String inAppPurchaseData = purchaseIntentResult.getInAppPurchaseData();
                    String inAppDataSignature = purchaseIntentResult.getInAppDataSignature();
                    showLog("pay success");
                    paySuccess(inAppPurchaseData, inAppDataSignature);
                    break;
                default:
                    showLog("pay fail:" + purchaseIntentResult.getReturnCode());
                    sendPayFailToCocos();
                    break;
            }
        }else if (requestCode == 8888){
            // Only return code 0 resends productItem; any other code ends without a report.
            int returnCode = IapClientHelper.parseRespCodeFromIntent(data);
            if (returnCode == 0){
                buyWithPrice(productItem);
            }
        }
    }

    /**
     * Wraps the purchase data, parsed as JSON, and its signature into one object such as
     * {"paymentData":{...},"signature":"..."}; if the data is not valid JSON nothing is sent.
     */
    private static void paySuccess(String inAppPurchaseData, String inAppDataSignature) {

        try {
            JSONObject result = new JSONObject();
            result.put("paymentData", new JSONObject(inAppPurchaseData));
            result.put("signature", inAppDataSignature);
            sendPaySuccessToCocos(result.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendResultToCocos(final String loginResult) {
        // String.valueOf turns a null result into the text null and JSONObject.quote makes a
        // quoted string literal, so failures arrive as onLoginResult("null") and successes as the
        // quoted JSON text.
        final String evalString = String.format("appContext.appHelper.onLoginResult(%s);", JSONObject.quote(String.valueOf(loginResult)));
        showLog("eval string:" + evalString);
        // Script evaluation is posted to the game thread instead of running on the thread that
        // delivered the task result.
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {

                CocosJavascriptJavaBridge.evalString(evalString);
            }
        });
    }


    public static void sendPaySuccessToCocos(final String payResult) {
        // Unlike the login call, this targets appHelper directly rather than appContext.appHelper.
        final String evalString = String.format("appHelper.onPaySuccess(%s);", JSONObject.quote(String.valueOf(payResult)));
        showLog("java call pay success, eval string:" + evalString);
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {

                CocosJavascriptJavaBridge.evalString(evalString);
            }
        });
    }

    public static void sendPayFailToCocos() {
        showLog("java call pay fail");
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                CocosJavascriptJavaBridge.evalString("appHelper.onPayFailed();");
            }
        });
    }

    /**
     * Sdk init.
     */
    public static void initHuaweiSDK(Activity activity, Runnable signInResult) {
        // These are replaced on every call, even when already initialized, so a later call
        // switches the activity used everywhere.
        mActivity = activity;
        mSignInResult = signInResult;
        showLog("Init Huawei SDK");
        // Once a first init has succeeded, a repeat call only signs in again.
        if (isInit) {
            signIn();
            return;
        }

        // The callback keeps only a weak reference to the activity, so the update dialog is
        // skipped if the activity has been collected.
        callback = new UpdateCheckCallback(activity);

        AccountAuthParams mParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
        JosAppsClient appsClient = JosApps.getJosAppsClient(activity);
        ResourceLoaderUtil.setmContext(activity);
        // Initializes with the game auth parameters; the anti-addiction callback ends the process
        // when invoked.
        Task<Void> initTask = appsClient.init(new AppParams(mParams, new AntiAddictionCallback() {
            @Override
            public void onExit() {
                System.exit(0);
                showLog("Init Huawei onExit");
            }
        }));

        initTask.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                showLog("Init Huawei onSuccess");
                // The update check, flag, floating window and sign-in run only on success.
                checkUpdate();

                isInit = true;
                Games.getBuoyClient(mActivity).showFloatWindow();
                signIn();
            }
        });

        initTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    int rtnCode = ((ApiException) e).getStatusCode();
                    // 7401 and 7002, logged as a rejected protocol and a network error, report a
                    // failed login; 907135003 retries initHuaweiSDK at once with the same
                    // callback; any other code also reports failure.
                    if (rtnCode == 7401) {
                        showLog("has reject the protocol");
                        sendResultToCocos(null);
                    } else if (rtnCode == 7002) {
                        showLog("Network error");
                        sendResultToCocos(null);
                    } else if (rtnCode == 907135003) {
                        showLog("Network error code = " + rtnCode);
                        initHuaweiSDK(mActivity, signInResult);
                    } else {
                        showLog("Network error code = " + rtnCode);
                        sendResultToCocos(null);
                    }
                }
            }
        });
    }

    /**
     * Opens the interactive sign-in screen, requesting an authorization code; its result returns
     * to onActivityResult under SIGN_IN_INTENT.
     */
    public static void requestRoot() {

        showLog("Sign In Huawei");

        AccountAuthParams mAuthParam = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                .setAuthorizationCode()
                .createParams();

        AuthService authService = AccountAuthManager.getService(mActivity, mAuthParam);
        mActivity.startActivityForResult(authService.getSignInIntent(), SIGN_IN_INTENT);
    }

    /**
     * Receives update check results; only onUpdateInfo acts, while the other three callbacks have
     * empty bodies.
     */
    private static class UpdateCheckCallback implements CheckUpdateCallBack {
        private WeakReference<Context> contextRef;

        public UpdateCheckCallback(Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        public void onUpdateInfo(Intent intent) {
            if (intent != null) {
                // -99 is only the fallback logged when the extra is absent.
                Log.i(HuaweiSDK.TAG, "check update status is:" + intent.getIntExtra("status", -99));
                int rtnCode = intent.getIntExtra("failcause", -99);
                String rtnMessage = intent.getStringExtra("failreason");
                boolean isExit = intent.getBooleanExtra("compulsoryUpdateCancel", false);
                Log.i(HuaweiSDK.TAG, "rtnCode = " + rtnCode + "rtnMessage = " + rtnMessage);
                Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                // A dialog appears only when the extra holds an ApkUpgradeInfo and the activity is
                // still reachable.
                if (info instanceof ApkUpgradeInfo) {
                    Context context = this.contextRef.get();
                    if (context != null) {
                        AppUpdateClient client = JosApps.getAppUpdateClient(context);
                        client.showUpdateDialog(context, (ApkUpgradeInfo) info, false);
                    }

                    Log.i(HuaweiSDK.TAG, "check update success and there is a new update");
                }

                Log.i(HuaweiSDK.TAG, "check update isExit=" + isExit);
                // The default of false keeps the app running when the extra is missing.
                if (isExit) {
                    System.exit(0);
                }
            }
        }

        @Override
        public void onMarketInstallInfo(Intent intent) {
        }

        @Override
        public void onMarketStoreError(int responseCode) {
        }

        @Override
        public void onUpdateStoreError(int responseCode) {
        }
    }
}
