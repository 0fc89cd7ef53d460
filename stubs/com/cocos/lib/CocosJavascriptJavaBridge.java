// Stand-in for the Cocos engine's Java-to-script bridge: there is no JS engine here, so the script
// text is written to the Android log (tag CocosJavascriptJavaBridge), where a run shows what the
// game's script would receive.
package com.cocos.lib;

import android.util.Log;

public class CocosJavascriptJavaBridge {
    public static void evalString(String script) {
        Log.i("CocosJavascriptJavaBridge", script);
    }
}
