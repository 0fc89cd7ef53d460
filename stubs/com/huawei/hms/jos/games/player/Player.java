// Stand-in for HUAWEI Mobile Services (not on any registry reached here): the game player of a HUAWEI ID.
package com.huawei.hms.jos.games.player;

import com.huawei.hms.support.account.result.AuthAccount;

public class Player {
    private final AuthAccount account;

    public Player(AuthAccount account) {
        this.account = account;
    }

    public String getAccessToken() {
        return account.accessToken;
    }

    public String getUnionId() {
        return account.unionId;
    }

    public String getOpenId() {
        return account.openId;
    }
}
