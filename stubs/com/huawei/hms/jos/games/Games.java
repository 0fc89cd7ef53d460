// Stand-in for HUAWEI Mobile Services (not on any registry reached here): the game service's player and
// float window. The player is the HUAWEI ID signed in on the phone.
package com.huawei.hms.jos.games;

import android.app.Activity;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.api.client.Status;

public class Games {
    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient();
    }

    public static BuoyClient getBuoyClient(Activity activity) {
        return new BuoyClient();
    }

    public static class PlayersClient {
        public Task<Player> getGamePlayer() {
            if (AccountAuthManager.signedIn == null) {
                return new Task<>(null, new ApiException(new Status(AccountAuthManager.NOT_SIGNED_IN, null)));
            }
            return new Task<>(new Player(AccountAuthManager.signedIn), null);
        }
    }

    /** The float window shows nothing here. */
    public static class BuoyClient {
        public void showFloatWindow() {
        }
    }
}
