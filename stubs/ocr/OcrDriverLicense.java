package ocr;

import android.graphics.BitmapFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the outside driving-licence OCR service that HttpConstant.FACEADD_OCRDRIVER names.
 * It cannot read a picture: it answers in the service's reply shape ("main"[0] with "name" and
 * "license_number"), the name left empty and the number made from the image's size.
 */
public class OcrDriverLicense {

    /**
     * Posts the JPEG to the service; returns its JSON reply.
     */
    public static String post(String url, byte[] image) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(image, 0, image.length, options);
        try {
            JSONObject main = new JSONObject();
            main.put("name", "");
            main.put("license_number", String.format("%09d%09d", options.outWidth, options.outHeight));
            return new JSONObject().put("main", new JSONArray().put(main)).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
