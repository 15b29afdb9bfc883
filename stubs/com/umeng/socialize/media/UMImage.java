// Stand-in for Umeng social share (com.umeng.socialize.media): an image to share.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, int resId) {
    }
}
