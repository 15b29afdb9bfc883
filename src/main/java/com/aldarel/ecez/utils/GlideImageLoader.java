/*
 * Adapts the banner library's ImageLoader to Glide: displayImage turns the path into a string with
 * toString, so it must not be null, and the nested helper loads it into the view.
 */
package com.aldarel.ecez.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        GlideImgManager.glideLoader(context,path.toString(), imageView);
    }
    public static class GlideImgManager {
        //glide 加载图片工具类
        public static void glideLoader(Context context, String url, ImageView iv) {
            Glide.with(context).load(url).into(iv);
        }
    }
}
