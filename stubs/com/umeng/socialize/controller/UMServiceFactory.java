// Stand-in for Umeng social share (com.umeng.socialize.controller): a share answers onStart, then
// onComplete with 200 (success) on the main thread; nothing leaves the device.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

public class UMServiceFactory {

    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService() {
            @Override
            public void setShareMedia(BaseShareContent content) {
            }

            // Reports code 200 after onStart without sharing anything; the real Umeng posts to the
            // chosen platform and can fail.
            @Override
            public void postShare(Context context, final SHARE_MEDIA platform, final SocializeListeners.SnsPostListener listener) {
                listener.onStart();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onComplete(platform, 200, new SocializeEntity());
                    }
                });
            }
        };
    }
}
