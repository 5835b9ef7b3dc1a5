/*
 * Helpers for tests that drive a form through Robolectric. popup() reads the content view of the
 * most recent PopupWindow that the application's shadow recorded. shoot() plays the camera for a
 * form that has already started an image capture: it writes a JPEG where the form expects it, then
 * delivers RESULT_OK back to the form.
 */
package com.cyvirex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** What the client and complaint tests share: the latest popup and the camera's shot. */
public final class Rows {
	private Rows() {
	}

	/** The content of the popup that shows last. */
	public static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/**
	 * The camera that the form started writes its shot into the external-storage file with the name
	 * (the file behind the FileProvider address that the form hands it) and answers OK.
	 */
	public static void shoot(Activity form, String fileName) throws Exception {
		Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// External storage is reported as mounted before the write, because the form reads the
		// shot back from that storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), fileName))) {
			// A 40×30 bitmap at JPEG quality 90 gives a small image that still decodes; what the
			// picture shows doesn't matter.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The result data is null, because the form finds the photo through the output file it
		// chose, not through the returned intent.
		shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
	}
}
