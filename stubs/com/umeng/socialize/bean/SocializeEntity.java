// Stand-in for Umeng social share (com.umeng.socialize.bean): the share entity handed to listeners.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
