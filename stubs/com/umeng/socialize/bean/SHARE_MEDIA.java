// Stand-in for Umeng social share (com.umeng.socialize.bean): share targets.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE
}
