// Stand-in for Umeng social share (com.umeng.socialize.media): what is shared (title, text, link,
// image); nothing is sent, so nothing is kept.
package com.umeng.socialize.media;

public class BaseShareContent {

    public void setTitle(String title) {
    }

    public void setShareContent(String shareContent) {
    }

    public void setTargetUrl(String targetUrl) {
    }

    public void setShareImage(UMImage shareImage) {
    }
}
