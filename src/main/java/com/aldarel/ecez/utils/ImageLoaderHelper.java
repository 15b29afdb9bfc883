/*
 * Lazily created singleton that builds the UniversalImageLoader setup: one global configuration
 * and several sets of display options. Each option getter starts from the shared builder()
 * defaults and adds one placeholder image for loading, empty URI and failure, optionally with
 * rounded corners.
 */
package com.aldarel.ecez.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.aldarel.ecez.R;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;

/**
 * UniversalImageLoader 的配置和显示选项
 */
public class ImageLoaderHelper {
    private static ImageLoaderHelper instance;
    private Context context;

    private ImageLoaderHelper(Context context) {
        // Keeps only the application context, so the singleton does not hold on to the Activity
        // passed in.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used; later calls return the existing instance.
     */
    public static synchronized ImageLoaderHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoaderHelper(context);
        }
        return instance;
    }

    /**
     * 全局配置，磁盘缓存放在应用缓存目录下的 cachePath 中
     */
    public ImageLoaderConfiguration getImageLoaderConfiguration(String cachePath) {
        File cacheDir = new File(context.getCacheDir(), cachePath);
        // The directory is created in advance so the disk cache gets an existing folder; mkdirs
        // does nothing if it already exists.
        cacheDir.mkdirs();
        // Three loader threads, one decoded size per image in memory, a 4,194,304-byte LRU memory
        // cache, and an unbounded disk cache with files named by the MD5 of the URI. LIFO lets the
        // most recently requested images, such as rows just scrolled into view, load first.
        return new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(4 * 1024 * 1024))
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
    }

    /**
     * 默认图片为 e_icon_default_square
     */
    public DisplayImageOptions getDisplayOptions() {
        return builder().showImageOnLoading(R.mipmap.e_icon_default_square)
                .showImageForEmptyUri(R.mipmap.e_icon_default_square)
                .showImageOnFail(R.mipmap.e_icon_default_square).build();
    }

    /**
     * 圆角图片（头像用90）
     */
    public DisplayImageOptions getDisplayOptions(int cornerRadius) {
        // RoundedBitmapDisplayer takes the corner radius in pixels.
        return builder().showImageOnLoading(R.mipmap.e_icon_default_square)
                .showImageForEmptyUri(R.mipmap.e_icon_default_square)
                .showImageOnFail(R.mipmap.e_icon_default_square)
                .displayer(new RoundedBitmapDisplayer(cornerRadius)).build();
    }

    /**
     * 自定义默认图片
     */
    public DisplayImageOptions getDisplayOptions(Drawable drawable) {
        // One drawable serves as the placeholder for loading, empty URI and failure alike.
        return builder().showImageOnLoading(drawable).showImageForEmptyUri(drawable).showImageOnFail(drawable).build();
    }

    /**
     * 圆角 + 自定义默认图片
     */
    public DisplayImageOptions getDisplayOptions(int cornerRadius, Drawable drawable) {
        return builder().showImageOnLoading(drawable).showImageForEmptyUri(drawable).showImageOnFail(drawable)
                .displayer(new RoundedBitmapDisplayer(cornerRadius)).build();
    }

    private DisplayImageOptions.Builder builder() {
        // Memory and disk caching are on for every option set. considerExifParams rotates photos
        // by their EXIF orientation, and RGB_565 uses 2 bytes per pixel instead of 4 but drops
        // alpha, so transparent areas are not kept.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }
}
