/*
 * Robolectric tests for GameContext, covering three things. The WeChat login round trip runs
 * through WXEntryActivity. Copying text must land on the clipboard. writeLog appends UTF-8 lines,
 * creates missing folders and removes folders older than seven days from a fixed log folder. Each
 * test first starts AppActivity so that its static WeChat API and clipboard are set, and reads the
 * game's scripts through AppActivityTest.scripts.
 */
package com.fensalor.mlnjmj;

import static com.cocos.game.AppActivityTest.scripts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;

import com.cocos.game.AppActivity;
import com.fensalor.andorid.njmj.HUAWEI.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameContextTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Before
    public void startApp() {
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    /** Plays WeChat answering a SendAuth request at the app's entry activity. */
    private static void weChatAnswers(int errCode, String code) {
        Application app = RuntimeEnvironment.getApplication();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle bundle = new Bundle();
        // toBundle writes the response fields in the form that handleIntent reads back.
        resp.toBundle(bundle);
        // handleIntent looks for this token extra, which the WeChat client sets on its answers.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // send starts an activity of the target package with the bundle as extras. Robolectric
        // only records that intent, so the next line takes it and creates WXEntryActivity with it
        // by hand.
        MMessageActV2.send(app, args);
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).create();
    }

    @Test
    public void weChatLoginHandsTheCodeToTheGame() {
        GameContext.wxAuthRequest();
        // The code holds a quote and a backslash, and each gets a backslash in the single-quoted
        // argument: c0de'\x arrives as 'c0de\'\\x'.
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "c0de'\\x");
        // A cancel gives a null code, which reaches the script as the quoted text null, not as a
        // JavaScript null.
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        // Its callBack('test') script is third in the expected list, which proves nothing else was
        // sent in between.
        GameContext.testCallStaticMethod();
        assertEquals(Arrays.asList("appContext.sdk.onAuthResult('c0de\\'\\\\x')",
                "appContext.sdk.onAuthResult('null')", "appContext.sdk.callBack('test')"), scripts());
    }

    @Test
    public void clipboardHoldsTheText() {
        // The text must come back from the application's ClipboardManager, the same service
        // AppActivity cached, as the first item of the primary clip.
        GameContext.setClipboardData("room 8848");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("room 8848", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void writeLogAppendsLinesInNewFolders() throws Exception {
        // Neither a nor b exists in the fresh temporary folder, so writeLog must create both.
        File log = new File(temp.getRoot(), "a/b/game.log");
        GameContext.writeLog(log.getPath(), "first");
        // Non-ASCII text must come back unchanged when read as UTF-8, and the second call must add
        // a line rather than overwrite the first.
        GameContext.writeLog(log.getPath(), "第二");
        assertEquals(Arrays.asList("first", "第二"), Files.readAllLines(log.toPath(), StandardCharsets.UTF_8));
    }

    @Test
    public void writeLogRemovesLogFoldersOlderThanSevenDays() throws Exception {
        // writeLog cleans this fixed folder whatever path it writes to, so the test builds it on
        // the file system of the machine running the test.
        File logFolder = new File("/storage/emulated/0/Android/data/com.fensalor.android.njmj/mlnjmj_log");
        File made = logFolder;
        // Climbs to the highest folder that does not exist yet. For example, if only / exists,
        // made ends at /storage, and the finally block later deletes from mlnjmj_log up to and
        // including /storage.
        while (!made.getParentFile().exists()) {
            made = made.getParentFile();
        }
        // True only when the test itself creates that chain of folders. Otherwise cleanup leaves
        // every folder that was already there.
        boolean madeNow = !made.exists();
        File old = new File(logFolder, "old");
        File recent = new File(logFolder, "recent");
        try {
            // mkdirs also creates missing parents. day.log makes old non-empty, so writeLog must
            // remove a folder along with its contents.
            assertTrue(old.mkdirs() && recent.mkdirs() && new File(old, "day.log").createNewFile());
            // Ten days back is 864,000,000 ms, past the seven-day limit, while recent keeps the
            // current time.
            old.setLastModified(System.currentTimeMillis() - 10L * 24 * 60 * 60 * 1000);

            // The log itself goes to the temporary folder, so only the cleanup step touches
            // logFolder.
            GameContext.writeLog(new File(temp.getRoot(), "game.log").getPath(), "text");
            assertFalse(old.exists());
            assertTrue(recent.exists());
        } finally {
            new File(old, "day.log").delete();
            old.delete();
            recent.delete();
            // Deletes from logFolder upward and stops below the first folder that existed before.
            // delete fails on a non-empty folder, so anything else left there is kept.
            for (File f = logFolder; madeNow && !f.equals(made.getParentFile()); f = f.getParentFile()) {
                f.delete();
            }
        }
    }
}
