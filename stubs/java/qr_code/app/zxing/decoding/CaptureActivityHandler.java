// Stand-in for the scanner library's capture handler (not on Maven Central), written from the app's
// callers. It takes frames from the stand-in CameraManager on a worker thread, decodes them with
// ZXing's MultiFormatReader and hands the first code found to MipcaActivityCapture.handleDecode on
// the main thread; a frame with no code is followed by another half a second later.
package qr_code.app.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.priledor.view.jiqi.MipcaActivityCapture;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

import qr_code.app.zxing.camera.CameraManager;

public final class CaptureActivityHandler extends Handler {

    private static final long FRAME_INTERVAL_MS = 500;

    private final MipcaActivityCapture activity;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final HandlerThread decodeThread = new HandlerThread("decode");
    private final Handler decodeHandler;
    private volatile boolean quit;

    public CaptureActivityHandler(MipcaActivityCapture activity, Vector<BarcodeFormat> decodeFormats,
            String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        activity.drawViewfinder();
        decodeHandler.post(decodeFrame);
    }

    private final Runnable decodeFrame = new Runnable() {
        @Override
        public void run() {
            if (quit) return;
            final Bitmap frame = CameraManager.get().takeFrame();
            final Result result = frame == null ? null : decode(frame);
            if (result == null) {
                decodeHandler.postDelayed(this, FRAME_INTERVAL_MS);
                return;
            }
            // Once a code is found, no further frame is scheduled. handleMessage is not
            // overridden, so a message sent to this handler does nothing, including one like the
            // library's restart_preview. The library's handler starts decoding again when it gets
            // that message.
            post(new Runnable() {
                @Override
                public void run() {
                    if (!quit) activity.handleDecode(result, frame);
                }
            });
        }
    };

    private Result decode(Bitmap frame) {
        int width = frame.getWidth(), height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
        } catch (NotFoundException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    /** Stops decoding and waits (briefly) for the worker thread to end. */
    public void quitSynchronously() {
        quit = true;
        decodeHandler.removeCallbacksAndMessages(null);
        decodeThread.quit();
        try {
            decodeThread.join(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeCallbacksAndMessages(null);
    }
}
