/*
 * Static helpers for the game script: they pass login results back into JS on the game thread,
 * start a WeChat auth request, set the clipboard and append log lines to a file. `wxAuthRequest`
 * and `setClipboardData` use `AppActivity`'s static `wxApi` and `clipboard`, so those must be set
 * before either is called. Each `writeLog` call first prunes old dated log folders under a fixed
 * storage path, then creates the missing parent folders, then appends the text and a newline in
 * UTF-8.
 */
package com.fensalor.mlnjmj;

import android.content.ClipData;

import com.cocos.game.AppActivity;
import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class GameContext {
    //直接调用js 代码写在 new Runable{} 这里面 ， 直接调用静态方法就行

    /**
     * 在游戏线程中把授权结果回传给 js
     */
    public static void authCallBack(final String result) {
        // 转义后再拼进 js 字符串字面量
        final String escaped = result == null ? null : result.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        // The escaping keeps quotes, backslashes and line breaks from ending the JS string literal
        // early. A null result is concatenated as the text null, so JS receives 'null'.
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                CocosJavascriptJavaBridge.evalString("appContext.sdk.onAuthResult('" + escaped + "')");

            }
        });
    }



    /**
     * 在游戏线程中调用 js 测试回调
     */
    public static void testCallStaticMethod() {
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                CocosJavascriptJavaBridge.evalString("appContext.sdk.callBack('test')");
            }
        });
    }

    /**
     * 发起微信登录
     */
    public static void wxAuthRequest() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_sample";
        AppActivity.wxApi.sendReq(req);
    }

    /**
     * 修改设备剪贴板内容
     */
    public static void setClipboardData(String text) {
        ClipData clipData = ClipData.newPlainText("label", text);
        AppActivity.clipboard.setPrimaryClip(clipData);
    }

    /**
     * 写入日志，本地，
     */
    public static void writeLog(String parentPath, String text) {
        // Pruning runs on every write and only looks at the fixed folder, whatever `parentPath`
        // is.
        deleteOutDateLog();
        File file = new File(parentPath);
        // `parentPath` is the log file's own path, so only its ancestor folders are created here.
        createParentDirectories(file);

        FileOutputStream outputStream = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }

            // Append mode adds each call's text to the end. IOExceptions are only printed, so the
            // caller gets no sign of a failed write.
            outputStream = new FileOutputStream(file, true);

            outputStream.write(text.getBytes(StandardCharsets.UTF_8));
            outputStream.write("\n".getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if(outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 创建父文件夹
     */
    private static void createParentDirectories(File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The recursion creates the ancestors from the top down before `mkdirs` runs on this
            // level.
            createParentDirectories(parent);
            parent.mkdirs();
        }
    }

    /**
     * 删除7日前的日志数据
     */

    private static void deleteOutDateLog() {
        String path_folder = "/storage/emulated/0/Android/data/com.fensalor.android.njmj" + "/mlnjmj_log/";
        File logFolder = new File(path_folder);

        if(logFolder.exists()) {
            if(logFolder.isDirectory()) {
                File[] fs = logFolder.listFiles();
                if(fs != null) {
                    // Only subfolders are aged and deleted; loose files in the log folder are left
                    // alone.
                    for(File folder : fs) {
                        if(folder.isDirectory()) {
                            long lastModified = folder.lastModified();
                            long differenceInMillis = System.currentTimeMillis() - lastModified;
                            // Integer division truncates the age to whole days, so 8.5 days gives
                            // 8 and is deleted, while 7.9 days gives 7 and is kept.
                            if((differenceInMillis / (24 * 60 * 60 * 1000)) > 7) {
                                // A folder that still holds files is not deleted, so its logs go first.
                                for (File log : folder.listFiles()) {
                                    log.delete();
                                }
                                folder.delete();
                            }
                        }
                    }
                }
            }
        }
    }
}
