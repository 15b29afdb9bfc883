/*
 * An eager singleton that holds the current account id and signature. Both stay null until set,
 * and nothing here checks or saves them.
 */
package com.aldarel.ecez.tencent;

/**
 * 当前 IM 用户的帐号与票据（单例）
 */
public class UserInfo {
    private String id;
    private String userSig;
    private static UserInfo ourInstance = new UserInfo();

    public static UserInfo getInstance() {
        return ourInstance;
    }

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getUserSig() {
        return userSig;
    }
    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }
}
