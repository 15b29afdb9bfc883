package camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the phone's camera: its one frame is the image file named by the system property
 * ecez.camera (none when the property is unset or the file can't be read).
 */
public class CameraStandIn {

    /**
     * The current frame, or null when the camera gives none.
     */
    public static Bitmap takeFrame() {
        String path = System.getProperty("ecez.camera");
        if (path == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
