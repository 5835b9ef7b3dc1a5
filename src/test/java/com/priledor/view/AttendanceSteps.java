/*
 * Static steps for the attendance tests, each working through Robolectric's shadows. pickItem taps
 * an entry in the latest item-choice dialog, matched by its text. takePhoto plays the camera after
 * a photo button starts an image capture. onWifi fakes a connected wifi network with the given
 * access point.
 */
package com.priledor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jieguanyi.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The steps that the attendance tests share: the item choice dialog, the camera. */
public final class AttendanceSteps {
	private AttendanceSteps() {
	}

	/** Taps the entry with the text in the latest item choice dialog (DialogUtil1). */
	public static void pickItem(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull("no choice dialog", dialog);
		// The entries are the direct children of util_item_list, each cast to TextView. The first
		// whose text exactly equals the given text is clicked; if none matches, the step fails and
		// names the missing text.
		LinearLayout items = dialog.findViewById(R.id.util_item_list);
		for (int i = 0; i < items.getChildCount(); i++) {
			if (text.equals(((TextView) items.getChildAt(i)).getText().toString())) {
				items.getChildAt(i).performClick();
				return;
			}
		}
		throw new AssertionError("no item " + text);
	}

	/**
	 * Taps the photo button, which opens the camera; the camera writes a small JPEG to the given
	 * file under the external storage and answers RESULT_OK.
	 */
	public static void takePhoto(Activity activity, View button, String fileName) throws Exception {
		button.performClick();
		ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
		assertNotNull("no camera opened", camera);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The output must be a content address, as a FileProvider hands out; the test then writes
		// the file behind it directly under external storage.
		assertEquals("content", ((android.net.Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
		File photo = new File(Environment.getExternalStorageDirectory(), fileName);
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
		}
		// An empty intent, not null, comes back as the result data, and the photo itself stays in
		// the file.
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
	}

	/** Puts the phone on a connected wifi whose access point has the BSSID. */
	public static void onWifi(String bssid) {
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setBSSID(bssid);
		// The active network is also set to a connected TYPE_WIFI network, so a check made through
		// ConnectivityManager agrees with the wifi connection info.
		shadowOf(wifi).setConnectionInfo(info);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}
}
