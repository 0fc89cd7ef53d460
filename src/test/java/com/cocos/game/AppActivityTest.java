/*
 * Starts AppActivity under Robolectric and checks that it sets the WeChat API and the clipboard.
 * It then checks that JavaAppHelper.login, with no ID signed in, opens HUAWEI sign-in on that
 * activity with request code 3000, and that the screen's cancelled result reaches HuaweiSDK, which
 * sends a null login to the game. The scripts helper reads back what the bridge logged, and the
 * other test classes use it too.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.fensalor.mlnjmj.huawei.JavaAppHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /** The script texts the game received through CocosJavascriptJavaBridge.evalString. */
    public static List<String> scripts() {
        List<String> scripts = new ArrayList<>();
        // Log order is call order, so callers compare whole lists or take the last entry.
        // ShadowLog is reset between Robolectric tests, so each test sees only its own scripts.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CocosJavascriptJavaBridge")) {
            scripts.add(item.msg);
        }
        return scripts;
    }

    @Test
    public void startJoinsWeChatClipboardAndHuaweiSdk() {
        // The fields are static and may still be set by an earlier test, so they are cleared
        // first; the asserts below then prove this start set them.
        AppActivity.wxApi = null;
        AppActivity.clipboard = null;
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertNotNull(AppActivity.wxApi);
        assertNotNull(AppActivity.clipboard);

        // No HUAWEI ID is signed in: login opens the sign-in screen on the activity Init got.
        JavaAppHelper.login();
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(3000, signIn.requestCode);

        // The screen's result reaches HuaweiSDK through the activity.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        assertEquals(Collections.singletonList("appContext.appHelper.onLoginResult(\"null\");"), scripts());

        JavaAppHelper.Log2("hello");
        List<ShadowLog.LogItem> lines = ShadowLog.getLogsForTag("JavaAppHelper");
        // Only the newest line is checked, since other lines may share the tag.
        assertEquals("java call Log:hello", lines.get(lines.size() - 1).msg);
    }
}
