package com.cyvirex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** What the client and training tests share: the rows that a list draws, tapping them, the latest popup. */
public final class Rows {
	private Rows() {
	}

	/** The row view that the list draws for the item at the index (header rows not counted). */
	public static View row(Activity activity, int listId, int index) {
		ListView list = (ListView) activity.findViewById(listId);
		return list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list);
	}

	public static String rowText(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Taps the item at the index as the user does. */
	public static void clickRow(Activity activity, int listId, int index) {
		ListView list = (ListView) activity.findViewById(listId);
		int position = index + list.getHeaderViewsCount();
		list.performItemClick(row(activity, listId, index), position, position);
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
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), fileName))) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
	}
}
