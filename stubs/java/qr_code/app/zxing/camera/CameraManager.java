// Stand-in for the scanner library's camera manager (not on Maven Central), written from the app's
// callers. The camera is a device, so this one "sees" an image file instead: the path named by the
// system property "standin.camera.image" (e.g. -Dstandin.camera.image=/sdcard/code.png, or
// System.setProperty in a test). It is read anew for every frame; while it is unset or unreadable
// the camera sees nothing and the scanner keeps looking.
package qr_code.app.zxing.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class CameraManager {

    /** The system property that names the image file the stand-in camera sees. */
    public static final String IMAGE_PROPERTY = "standin.camera.image";

    private static CameraManager cameraManager;

    private boolean open;

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        // The holder is ignored and no camera is opened, unlike the library, which opens the
        // device camera here and shows its preview on this holder.
        open = true;
    }

    public synchronized void closeDriver() {
        open = false;
    }

    /** The current frame, or null while the camera is closed or sees nothing. */
    public synchronized Bitmap takeFrame() {
        String path = System.getProperty(IMAGE_PROPERTY);
        if (!open || path == null || path.isEmpty()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }
}
