package com.jieguanyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.priledor.view.ShenhetaiMainActivity;
import com.priledor.view.shenhetai.SubmitActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.StandInServer;

/** What the approvals and HR tests share: reading list rows, the app's confirm dialogs and pop-up lists, and deciding an approval. */
public abstract class ApprovalTestBase extends JobTestBase {

	/** Opens the approvals desk from the workbench's 审核 tile, taps the desk's row and opens the screen that it starts. */
	protected <T extends Activity> T fromDesk(int row, Class<T> screen) throws Exception {
		ShenhetaiMainActivity desk = fromWorkbench(R.id.gzt_ly_shenhe, ShenhetaiMainActivity.class);
		desk.findViewById(row).performClick();
		return follow(desk, screen);
	}

	/** All the text that the row at the position shows, joined by "|". */
	protected static String rowText(AdapterView<?> list, int position) {
		StringBuilder text = new StringBuilder();
		collect(row(list, position), text);
		return text.toString();
	}

	/**
	 * This is a depth-first walk: a visible TextView appends its text and '|', and any ViewGroup
	 * recurses into its children in order. For example, a row holding a title "A" and a visible
	 * status "B" gives "A|B|". Hidden TextViews are skipped, but the children of a hidden
	 * ViewGroup are still visited, each checked on its own visibility.
	 */
	private static void collect(View view, StringBuilder text) {
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			text.append(((TextView) view).getText()).append('|');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}

	/** Taps 确定 in the app's confirm dialog (SelfDialog, SelfOnlyDialog). */
	protected void confirm() throws InterruptedException {
		Dialog dialog = awaitDialog();
		assertNotNull("no dialog showed", dialog);
		dialog.findViewById(R.id.util_dialog_yes).performClick();
		// Clearing the recorded dialogs makes the next awaitDialog wait for a new dialog instead
		// of returning this one again.
		ShadowDialog.reset();
		settle();
	}

	/** Taps the row at the position in the latest pop-up list (the pop_list's listview_pop). */
	protected void pickInPopup(int position) throws InterruptedException {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertNotNull("no pop-up showed", popup);
		tapRow((ListView) popup.getContentView().findViewById(R.id.listview_pop), position);
		settle();
	}

	/**
	 * Decides the approval that the details screen shows through SubmitActivity: approves it with a
	 * note, then rejects it, first with no reason (which shows the message and sends nothing) and
	 * then with one. Returns the fields of the approval's and the rejection's request to the path.
	 */
	protected Map<String, String>[] approveAndReject(Activity details, int yes, int no, String path, String success)
			throws Exception {
		@SuppressWarnings("unchecked")
		Map<String, String>[] sent = new Map[2];
		// The request log starts empty, so awaitRequest(path) finds this approval's request and
		// not one from earlier steps.
		server.clear();
		ShadowDialog.reset();
		details.findViewById(yes).performClick();
		SubmitActivity approve = follow(details, SubmitActivity.class);
		((TextView) approve.findViewById(R.id.description)).setText("同意办理");
		approve.findViewById(R.id.ok).performClick();
		confirm();
		sent[0] = awaitRequest(path).fields();
		assertEquals(success, ShadowToast.getTextOfLatestToast());

		// The log is cleared again so that the rejection's request, sent to the same path, can't
		// be mistaken for the approval's.
		server.clear();
		details.findViewById(no).performClick();
		SubmitActivity reject = follow(details, SubmitActivity.class);
		reject.findViewById(R.id.ok).performClick();
		// The empty reason must be caught before anything is sent; settle gives a stray request
		// time to arrive before requested(path) is checked.
		settle();
		assertEquals("理由不能为空，请输入", ShadowToast.getTextOfLatestToast());
		assertFalse(requested(path));
		((TextView) reject.findViewById(R.id.description)).setText("材料不全");
		reject.findViewById(R.id.ok).performClick();
		confirm();
		StandInServer.Request rejected = awaitRequest(path);
		sent[1] = rejected.fields();
		return sent;
	}
}
