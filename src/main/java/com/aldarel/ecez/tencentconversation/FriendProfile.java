/*
 * Its name is never set here, so getName returns null.
 */
package com.aldarel.ecez.tencentconversation;

/**
 * 好友资料
 */
public class FriendProfile {
    private String name;

    /**
     * 好友的显示名称
     */
    public String getName() {
        return name;
    }
}
