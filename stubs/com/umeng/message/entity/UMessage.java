// Stand-in for Umeng push (com.umeng.message.entity): a pushed message; custom is its payload.
package com.umeng.message.entity;

public class UMessage {
    public String custom;
}
