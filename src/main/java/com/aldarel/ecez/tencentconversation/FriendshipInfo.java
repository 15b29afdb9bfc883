/*
 * An eager singleton whose getProfile ignores the identifier and always returns null, so callers
 * must handle a missing profile.
 */
package com.aldarel.ecez.tencentconversation;

/**
 * 好友关系链（单例）。本应用不同步好友资料，查询均返回 null，会话以对方帐号显示
 */
public class FriendshipInfo {
    private static FriendshipInfo instance = new FriendshipInfo();

    public static FriendshipInfo getInstance() {
        return instance;
    }

    public FriendProfile getProfile(String identify) {
        return null;
    }
}
