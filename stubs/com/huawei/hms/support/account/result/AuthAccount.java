// Stand-in for HUAWEI Mobile Services (not on any registry reached here): a HUAWEI ID.
package com.huawei.hms.support.account.result;

public class AuthAccount {
    private final String displayName;
    private final String avatarUri;
    /**
     * Public fields stand in for the HMS AuthAccount's getAccessToken, getUnionId and getOpenId
     * getters.
     */
    public final String accessToken;
    public final String unionId;
    public final String openId;

    public AuthAccount(String displayName, String avatarUri, String accessToken, String unionId, String openId) {
        this.displayName = displayName;
        this.avatarUri = avatarUri;
        this.accessToken = accessToken;
        this.unionId = unionId;
        this.openId = openId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAvatarUriString() {
        return avatarUri;
    }
}
