/*
 * Shrinks image files and inspects image paths. compressedImage copies small files unchanged,
 * decodes larger ones, cuts them to at most MAX_IMAGE_PIXEL on the longer side when needed, then
 * has compressBitmapToFile re-encode them as JPEG until the bytes fit MAX_IMAGE_FILE_SIZE.
 * Downscaling takes two stages, a coarse inSampleSize from the sample-size helpers while decoding
 * and an exact Matrix scale afterwards. No state is kept between calls.
 */
package com.aldarel.ecez.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {
    // 压缩图片尺寸
    private static final int MAX_IMAGE_PIXEL = 140;

    // 压缩图片大小
    private static final int MAX_IMAGE_FILE_SIZE = 10 * 1024;


    /**
     * 压缩图片尺寸和图片大小
     *
     * @param strFromFile :源文件
     * @param strToFile   :压缩后的目标文件
     * @return true压缩成功，false压缩失败
     */
    public static boolean compressedImage(String strFromFile, String strToFile) {
        if (TextUtils.isEmpty(strFromFile) || TextUtils.isEmpty(strToFile)) {
            return false;
        }
        Bitmap bmp = null;
        try {
            // 1.判断文件是否存在断
            File fromFile = new File(strFromFile);
            if (!fromFile.exists() || !fromFile.isFile()) {
                return false;
            }

            // 2.判断文件大小断，如果过小，就直接复制
            long fromFileSize = fromFile.length();
            if (fromFileSize == -1) {
                return false;
            }
            // 如果图片大小小于要大小值,图片按照原图大小到目标文件夹
            else if (fromFileSize < MAX_IMAGE_FILE_SIZE) {
                // Files under 10 * 1024 = 10240 bytes skip decoding entirely and are copied to the
                // target by FileUtils.copyFile, whose result becomes the answer.
                boolean tempResult = FileUtils.copyFile(strFromFile, strToFile);
                return tempResult;
            }

            // 3.获取图片像素
            BitmapFactory.Options optGetPixel = new BitmapFactory.Options();
            optGetPixel.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(strFromFile, optGetPixel);
            // Both sides must fit: 120x100 is decoded at full size, while 1000x600 or 100x200 goes
            // through compressDefinitePixel to bring the longer side down to 140.
            if (optGetPixel.outWidth <= MAX_IMAGE_PIXEL && optGetPixel.outHeight <= MAX_IMAGE_PIXEL) {
                // 图片尺寸小于压缩值不缩放
                bmp = readBitmap(strFromFile, strToFile);
            } else {
                // 图片尺寸大于压缩值压缩至压缩值大小以内
                bmp = compressDefinitePixel(strFromFile, MAX_IMAGE_PIXEL);

                if (bmp != null) {
                    bmp.getByteCount();
                }
            }

            if (bmp == null)
                return false;

            // 5.文件压缩
            boolean compressResult = compressBitmapToFile(strToFile, bmp, MAX_IMAGE_FILE_SIZE);

            return compressResult;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Runs on every exit, success included, so the bitmap is released right after
            // compressBitmapToFile has written it.
            if (bmp != null && !bmp.isRecycled()) {
                try {
                    bmp.recycle();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        return false;
    }

    /**
     * Returns a bitmap whose longer side equals refMaxPix, or null on any failure. For 1000x600
     * and 140 the sample size is 4, decoding gives about 250x150, and the scale 140 / 250 = 0.56
     * yields 140x84. When both sides are already within refMaxPix the sample stays 1 and the scale
     * exceeds 1, which enlarges the image.
     */
    public static Bitmap compressDefinitePixel(String strFromFile, int refMaxPix) {
        try {
            BitmapFactory.Options optGetPixel = new BitmapFactory.Options();
            optGetPixel.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(strFromFile, optGetPixel);

            int SampleSize = getInSampleSizeWithFloor(optGetPixel.outWidth, optGetPixel.outHeight, refMaxPix);

            // 图片大小大于以设定大小图片按照2的幂次进行缩小
            optGetPixel.inSampleSize = SampleSize;
            optGetPixel.inJustDecodeBounds = false;
            optGetPixel.inPreferredConfig = Bitmap.Config.RGB_565;
            optGetPixel.inPurgeable = true;
            optGetPixel.inInputShareable = false;

            Bitmap bitmap1 = BitmapFactory.decodeFile(strFromFile, optGetPixel);
            if (bitmap1 == null)
                return null;

            int srcWidth = bitmap1.getWidth();
            int srcHeight = bitmap1.getHeight();

            float scale = 0.0f;
            if (srcWidth > srcHeight) {
                // 图片宽度大于高度
                scale = refMaxPix / (float) srcWidth;
            } else {
                scale = refMaxPix / (float) srcHeight;
            }

            // 取得想要缩放的matrix参数
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);

            // 对原图像进行缩放
            Bitmap smallPhotoBitmap = Bitmap.createBitmap(bitmap1, 0, 0,
                    srcWidth, srcHeight, matrix, false);

            // Bitmap.createBitmap may hand back the source itself when no real scaling is needed,
            // so the source is recycled only when a different bitmap came back; recycling a shared
            // one would give the caller a recycled bitmap.
            if (!bitmap1.equals(smallPhotoBitmap)) {
                if (bitmap1 != null && !bitmap1.isRecycled()) {
                    try {
                        bitmap1.recycle();
                        bitmap1 = null;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            return smallPhotoBitmap;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }


    /**
     * 获取Bitmap
     *
     * @param strFromFile
     * @param refMaxPix
     * @return
     */
    public static Bitmap getBitmapFromFile(String strFromFile, int refMaxPix) {
        // Uses the same sampling as compressDefinitePixel but skips the exact Matrix scale, so the
        // size is only roughly limited: a 1000x600 file with refMaxPix 140 comes back near
        // 250x150. Returns null when decoding fails or throws.
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options optGetPixel = new BitmapFactory.Options();
            optGetPixel.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(strFromFile, optGetPixel);

            int SampleSize = getInSampleSizeWithFloor(optGetPixel.outWidth, optGetPixel.outHeight, refMaxPix);

            // 图片大小大于以设定大小图片按照2的幂次进行缩小
            optGetPixel.inSampleSize = SampleSize;
            optGetPixel.inJustDecodeBounds = false;
            optGetPixel.inPreferredConfig = Bitmap.Config.RGB_565;
            optGetPixel.inPurgeable = true;
            optGetPixel.inInputShareable = false;

            bitmap = BitmapFactory.decodeFile(strFromFile, optGetPixel);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Full-resolution decode, in RGB_565 so each pixel takes two bytes instead of four.
     */
    private static Bitmap readBitmap(String strFromFile, String strToFile) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inSampleSize = 1;
        opt.inJustDecodeBounds = false;
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;

        return BitmapFactory.decodeFile(strFromFile, opt);
    }

    /**
     * Uses getInSampleSize, which halves until the side is at or below refMaxPix: for a 1000-pixel
     * side and 140 the target is 125, the sample 8 and the result about 125 pixels long, decoded
     * in ARGB_8888.
     */
    private static Bitmap compressPixel(String strFromFile, String strToFile, int refMaxPix) {
        BitmapFactory.Options optGetPixel = new BitmapFactory.Options();
        optGetPixel.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(strFromFile, optGetPixel);

        // 最大限定值进行2的幂次进行缩小
        int SampleSize = getInSampleSize(optGetPixel.outWidth, optGetPixel.outHeight, refMaxPix);
        optGetPixel.inSampleSize = SampleSize;
        optGetPixel.inJustDecodeBounds = false;
        optGetPixel.inPreferredConfig = Bitmap.Config.ARGB_8888;
        optGetPixel.inPurgeable = true;
        optGetPixel.inInputShareable = true;

        Bitmap bitmap1 = BitmapFactory.decodeFile(strFromFile, optGetPixel);

        return bitmap1;

    }

    /**
     * 压缩文件至指定大小
     *
     * @return true成功，false失败
     */
    public static boolean compressBitmapToFile(String strFromFile, Bitmap bmp, int tarMaxSize) {
        // The path given here is the output file; an existing file there is deleted first and then
        // written anew from the JPEG bytes.
        File file = new File(strFromFile);
        if (file.exists() && file.isFile()) {
            file.delete();
        }

        FileOutputStream fos = null;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            int options = 80;
            bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
            // Quality starts at 80 and drops by 10 per pass while the encoded bytes exceed
            // tarMaxSize, so with a 10240 limit an image that encodes to 15000 bytes at 80 is
            // tried again at 70, then 60, and so on.
            while (baos.toByteArray().length > tarMaxSize) {
                baos.reset();
                options -= 10;
                bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
            }

            fos = new FileOutputStream(file);
            fos.write(baos.toByteArray());
            fos.flush();
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }

        return false;
    }

    /**
     * 判断文件是否是图片
     *
     * @param inputPath :文件路径
     * @return
     */
    public static boolean isImageFile(String inputPath) {
        if (TextUtils.isEmpty(inputPath)) {
            return false;
        }
        boolean ret = false;

        File file = new File(inputPath);
        if (file.exists() && file.isFile()) {
            String fileName = file.getName();

            // A dot is required and must not be last, so "photo.JPG" gives suffix jpg and true,
            // while "photo." or "photo" gives false; only the name is examined, not the contents.
            if (fileName.contains(".") && !fileName.endsWith(".")) {
                String suffix = fileName.substring(fileName.lastIndexOf(".") + 1);
                suffix = suffix.toLowerCase();
                if ("jpg".equals(suffix) || "jpeg".equals(suffix) || "png".equals(suffix)
                        || "gif".equals(suffix) || "bmp".equals(suffix)) {
                    ret = true;
                }
            }
        }

        return ret;
    }

    /**
     * For 1000x600 with 140 the longer side is 1000, the floored target 250 and the sample 1000 /
     * 250 = 4. Images within refMaxPix on both sides keep a sample of 1.
     */
    private static int getInSampleSizeWithFloor(int with, int height, int refMaxPix) {
        int InSampleSize = 1;
        int maxSide = 0;

        if (with > refMaxPix || height > refMaxPix) {
            if (with > height) {
                maxSide = with;
            } else {
                maxSide = height;
            }

            // 根据最大边进行递归，得到符合最终要求的最大边
            int targetMaxSidePix = getTargetMaxSizeWithFloor(maxSide, refMaxPix);

            // 边的缩小比例
            InSampleSize = maxSide / targetMaxSidePix;
        }

        return InSampleSize;
    }

    /**
     * Halves the side only while the half still reaches refMaxPix, so a start above refMaxPix ends
     * at least at refMaxPix and below twice it: 1000 becomes 500, then 250, and stops because 125
     * would fall under 140.
     */
    private static int getTargetMaxSizeWithFloor(int targetmaxSide, int refMaxPix) {
        int targetMaxSide = targetmaxSide;

        if (targetMaxSide > refMaxPix) {
            // 边除以2向下取证
            if ((targetMaxSide / 2) >= refMaxPix) {
                targetMaxSide = targetMaxSide / 2;

                if (targetMaxSide > refMaxPix) {
                    targetMaxSide = getTargetMaxSizeWithFloor(targetMaxSide, refMaxPix);
                }
            }
        }

        return targetMaxSide;
    }

    private static int getInSampleSize(int with, int height, int refMaxPix) {
        int InSampleSize = 1;
        int maxSide = 0;

        if (with > refMaxPix || height > refMaxPix) {
            if (with > height) {
                maxSide = with;
            } else {
                maxSide = height;
            }

            // 根据最大边进行递归，得到符合最终要求的最大边
            int targetMaxSidePix = getTargetMaxSize(maxSide, refMaxPix);

            // 边的缩小比例
            InSampleSize = maxSide / targetMaxSidePix;
        }

        return InSampleSize;
    }

    /**
     * Halves without that floor until the side is at or below refMaxPix: 1000 becomes 500, 250,
     * then 125.
     */
    private static int getTargetMaxSize(int targetmaxSide, int refMaxPix) {
        int targetMaxSide = targetmaxSide;
        if (targetMaxSide > refMaxPix) {
            targetMaxSide = targetMaxSide / 2;

            if (targetMaxSide > refMaxPix) {
                targetMaxSide = getTargetMaxSize(targetMaxSide, refMaxPix);
            }
        }

        return targetMaxSide;
    }

}
