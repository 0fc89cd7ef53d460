/*
 * Robolectric tests of the HUAWEI login, payment and update paths that JavaAppHelper and HuaweiSDK
 * drive. They run against HMS classes whose static fields a test sets to play the phone and the
 * store. Before each test, HuaweiSDK's private isInit flag is reset by reflection and AppActivity
 * is started, so init runs again; the After method returns those statics to their defaults.
 * Results are read from the scripts the game would receive. Screens are read from the intents
 * started for a result on the activity: request code 3000 for sign-in, 6666 for paying and 8888
 * for a store resolution.
 */
package com.fensalor.mlnjmj.huawei;

import static com.cocos.game.AppActivityTest.scripts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cocos.game.AppActivity;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HuaweiSDKTest {
    private static final String LOGIN_FAILED = "appContext.appHelper.onLoginResult(\"null\");";
    private static final String PAY_FAILED = "appHelper.onPayFailed();";
    private AppActivity activity;

    @Before
    public void startApp() throws Exception {
        // Each test starts as a new process does: HUAWEI init not yet done.
        Field isInit = HuaweiSDK.class.getDeclaredField("isInit");
        // The field is private, so access must be opened first. The null target is allowed because
        // the field is static.
        isInit.setAccessible(true);
        isInit.setBoolean(null, false);
        // With isInit false again, login in this test goes through init, which the init-failure
        // and update tests rely on.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @After
    public void resetHosts() {
        // These statics outlive a test. A signed-in ID, a refusal code or owned purchases left
        // behind would change later tests.
        AccountAuthManager.signedIn = null;
        JosAppsClient.initFailureCode = 0;
        IapClient.refusalCode = 0;
        IapClient.ownedData.clear();
        IapClient.ownedSignatures.clear();
        AppUpdateClient.offeredUpdate = null;
    }

    /** Plays the user signing in with a HUAWEI ID on the phone. */
    private static void signInOnPhone() {
        // The arguments are, in order, display name, avatar URI, access token, union ID and open
        // ID, as the login asserts read them back.
        AccountAuthManager.signedIn = new AuthAccount("Li Lei", "https://avatar/1.png", "token-1", "union-1", "open-1");
    }

    /** The JSON text that a script passed to the game. */
    private static JSONObject argument(String script) throws JSONException {
        // Takes the text between the first '(' and the last ')', which is a quoted JSON string.
        // nextValue unquotes it and the result is parsed again as an object, so f("{\"a\":1}")
        // gives {"a":1}. An argument that is not a quoted string fails the cast.
        String argument = script.substring(script.indexOf('(') + 1, script.lastIndexOf(')'));
        return new JSONObject((String) new JSONTokener(argument).nextValue());
    }

    private static String lastScript() {
        List<String> scripts = scripts();
        // Throws if nothing has been sent yet.
        return scripts.get(scripts.size() - 1);
    }

    private ShadowActivity.IntentForResult nextScreen(int requestCode) {
        // Takes the oldest screen not yet taken, so a test must take screens in the order they
        // were opened.
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, screen.requestCode);
        return screen;
    }

    @Test
    public void loginWithSignedInIdSendsThePlayer() throws Exception {
        signInOnPhone();
        JavaAppHelper.login();

        JSONObject info = argument(lastScript());
        assertEquals("token-1", info.getString("accessToken"));
        assertEquals("Li Lei", info.getString("displayName"));
        assertEquals("union-1", info.getString("unionId"));
        assertEquals("open-1", info.getString("openId"));
        assertEquals("https://avatar/1.png", info.getString("avatarUri"));
        // A signed-in ID must skip the sign-in screen: nothing was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void interactiveSignInSendsThePlayer() throws Exception {
        JavaAppHelper.login();
        ShadowActivity.IntentForResult screen = nextScreen(3000);

        // The ID is signed in only after the screen opened, so the player must be read on the
        // result path, not by the first check.
        signInOnPhone();
        // statusCode 0 in the result extra leads to the player being sent, as the asserts below
        // show.
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK,
                new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", "{\"statusCode\":0}"));
        JSONObject info = argument(lastScript());
        assertEquals("token-1", info.getString("accessToken"));
        assertEquals("union-1", info.getString("unionId"));
        assertEquals("open-1", info.getString("openId"));
    }

    @Test
    public void failedSignInSendsNull() {
        JavaAppHelper.login();
        // A non-zero status such as 2001 and an extra that is not JSON both end in the same null
        // login, one script per attempt.
        shadowOf(activity).receiveResult(nextScreen(3000).intent, Activity.RESULT_OK,
                new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", "{\"statusCode\":2001}"));
        assertEquals(Arrays.asList(LOGIN_FAILED), scripts());

        JavaAppHelper.login();
        shadowOf(activity).receiveResult(nextScreen(3000).intent, Activity.RESULT_OK,
                new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", "not json"));
        assertEquals(Arrays.asList(LOGIN_FAILED, LOGIN_FAILED), scripts());
    }

    @Test
    public void rejectedProtocolAtInitSendsNull() throws Exception {
        // Any non-zero code makes login send null even though an ID is signed in, so login depends
        // on init's result.
        JosAppsClient.initFailureCode = 7401;
        signInOnPhone();
        JavaAppHelper.login();
        assertEquals(Arrays.asList(LOGIN_FAILED), scripts());
    }

    @Test
    public void payOpensThePayScreenAndSendsItsResult() throws Exception {
        signInOnPhone();
        JavaAppHelper.login();

        // The game's 1 becomes the product ID 1yuan, while 6 below is passed on unchanged.
        JavaAppHelper.pay("1");
        ShadowActivity.IntentForResult payScreen = nextScreen(6666);
        assertEquals("1yuan", payScreen.intent.getStringExtra("productId"));
        // Return code 0 with purchase data and a signature counts as paid. The script's argument
        // puts the data under paymentData next to the signature.
        shadowOf(activity).receiveResult(payScreen.intent, Activity.RESULT_OK, new Intent()
                .putExtra("returnCode", 0)
                .putExtra("inAppPurchaseData", "{\"productId\":\"1yuan\",\"orderId\":\"o-1\"}")
                .putExtra("inAppDataSignature", "sig-1"));
        assertEquals(0, lastScript().indexOf("appHelper.onPaySuccess("));
        JSONObject paid = argument(lastScript());
        assertEquals("o-1", paid.getJSONObject("paymentData").getString("orderId"));
        assertEquals("sig-1", paid.getString("signature"));

        // Cancelled on the pay screen: no return code.
        JavaAppHelper.pay("6");
        payScreen = nextScreen(6666);
        assertEquals("6", payScreen.intent.getStringExtra("productId"));
        // With no returnCode extra, IapClient reads 60000, and the game gets onPayFailed.
        shadowOf(activity).receiveResult(payScreen.intent, Activity.RESULT_CANCELED, new Intent());
        assertEquals(PAY_FAILED, lastScript());
    }

    @Test
    public void storeProblemsResendOwnedPurchasesOrResolveAndBuyAgain() throws Exception {
        signInOnPhone();
        JavaAppHelper.login();
        // Earlier scripts are counted so that only those sent by the pay calls below are checked.
        int before = scripts().size();

        IapClient.ownedData.add("{\"orderId\":\"o-6\"}");
        IapClient.ownedSignatures.add("sig-6");
        // With this refusal and one owned purchase, pay sends the owned purchase as a success and
        // then reports failure: two scripts, in that order.
        IapClient.refusalCode = 60051;
        JavaAppHelper.pay("6");
        List<String> scripts = scripts().subList(before, scripts().size());
        assertEquals(2, scripts.size());
        JSONObject owned = argument(scripts.get(0));
        assertEquals("o-6", owned.getJSONObject("paymentData").getString("orderId"));
        assertEquals("sig-6", owned.getString("signature"));
        assertEquals(PAY_FAILED, scripts.get(1));

        // This code comes with a resolution intent, opened with request code 8888. The refusal is
        // cleared before that screen returns code 0, so the retried purchase reaches the pay
        // screen.
        IapClient.refusalCode = 60050;
        JavaAppHelper.pay("6");
        ShadowActivity.IntentForResult resolution = nextScreen(8888);
        IapClient.refusalCode = 0;
        shadowOf(activity).receiveResult(resolution.intent, Activity.RESULT_OK, new Intent().putExtra("returnCode", 0));
        assertEquals("6", nextScreen(6666).intent.getStringExtra("productId"));
    }

    @Test
    public void updateOnOfferOpensTheUpdateScreen() {
        // An ApkUpgradeInfo on offer makes the update check that runs as part of login open the
        // update screen with a plain startActivity.
        AppUpdateClient.offeredUpdate = new ApkUpgradeInfo();
        signInOnPhone();
        JavaAppHelper.login();
        assertEquals(AppUpdateClient.UPDATE_SCREEN, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
