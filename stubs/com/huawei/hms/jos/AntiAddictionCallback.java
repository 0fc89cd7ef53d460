// Stand-in for HUAWEI Mobile Services (not on any registry reached here): told when the game must exit.
package com.huawei.hms.jos;

public interface AntiAddictionCallback {
    void onExit();
}
