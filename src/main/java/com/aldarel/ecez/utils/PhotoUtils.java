/*
 * Starts the camera or the gallery picker with fixed request codes, turns the activity result back
 * into a Bitmap, and encodes bitmaps as JPEG bytes or a single-line Base64 string. Callers pass
 * the requestCode, resultCode and Intent they receive in onActivityResult to getBitmap, then hand
 * the Bitmap to toBase64 for upload.
 */
package com.aldarel.ecez.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 拍照 / 相册选图, 以及把图片转成上传用的 Base64 (头像、驾驶证、代办照片共用)
 */
public class PhotoUtils {
    /** 拍照、相册的请求码 */
    public static final int CAMERA = 1, ALBUM = 2;

    /**
     * 拍照, 结果在 onActivityResult 的 data 里 ("data" 缩略图)
     */
    public static void takePhoto(Activity activity) {
        // No EXTRA_OUTPUT is given, so the camera app returns only a small thumbnail in the extras
        // rather than writing a full-size file.
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA);
    }

    /**
     * 从相册选图, 结果是图片的 Uri
     */
    public static void pickPhoto(Activity activity) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), ALBUM);
    }

    /**
     * 取 onActivityResult 带回的图片: 拍照带 Bitmap, 相册带 Uri; 不是拍照、相册的结果或取不到返回 null
     */
    public static Bitmap getBitmap(Activity activity, int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || (requestCode != CAMERA && requestCode != ALBUM) || data == null) {
            return null;
        }
        try {
            // A gallery pick carries a content Uri; checking it first means the extras fallback is
            // used only for camera results.
            if (data.getData() != null) {
                InputStream in = activity.getContentResolver().openInputStream(data.getData());
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                return bitmap;
            }
            if (data.getExtras() != null) {
                return (Bitmap) data.getExtras().get("data");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * JPEG 压缩
     */
    public static byte[] toJpeg(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }

    /**
     * JPEG 压缩后转 Base64 (上传用)
     */
    public static String toBase64(Bitmap bitmap) {
        // NO_WRAP keeps the output on one line, with no line breaks inserted into the Base64 text.
        return Base64.encodeToString(toJpeg(bitmap), Base64.NO_WRAP);
    }
}
