// Stand-in for the Luban image-compression library's callback (not on Maven Central), written from
// the app's callers.
package top.zibin.luban;

import java.io.File;

/**
 * Called on the main thread: onStart before the work, then onSuccess with the compressed file (or
 * the original when it was small enough) or onError.
 */
public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
