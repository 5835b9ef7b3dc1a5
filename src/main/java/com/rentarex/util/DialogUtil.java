/*
 * Shows one-button SelfOnlyDialog messages. Every path goes through show, where the button
 * dismisses the dialog, then may open LoginActivity and finish the calling Activity. rest and
 * showReLoginDialog post to the main thread and skip a finishing Activity; the other methods build
 * the dialog on the calling thread.
 */
package com.rentarex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belrara.model.Base;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;

/**
 * 提示框
 */
public class DialogUtil {

	/**
	 * 显示接口返回的 msg。code 为 "000010"（登录失效）时，点确定后打开登录页。
	 *
	 * @param isFinish 为 true 时点确定后关闭 context 所在的 Activity
	 */
	public static void showDialog(Context context, Base<?> result, boolean isFinish) {
		// result must not be null; only its code decides whether the button leads to the login
		// page.
		show(context, result.getMsg(), "000010".equals(result.getCode()), isFinish);
	}

	/**
	 * 显示一句提示
	 *
	 * @param isFinish 为 true 时点确定后关闭 context 所在的 Activity
	 */
	public static void showDialog(Context context, String msg, boolean isFinish) {
		show(context, msg, false, isFinish);
	}

	/**
	 * 按请求助手给的 errorNum 提示：3 只显示 msg；4 显示 msg，点确定后打开登录页；其他不提示
	 */
	public static void alarmError(Activity activity, int errorNum, String msg) {
		if (errorNum == 3) {
			show(activity, msg, false, false);
		} else if (errorNum == 4) {
			show(activity, msg, true, false);
		}
	}

	/**
	 * 账号在其他设备登录或登录失效：显示 HappyApp.LoginStr，点确定后关闭所有页面并回到登录页。
	 * 请求线程里也可调用，对话框总在主线程显示。
	 */
	public static void rest(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The Activity may have finished before the posted code runs, and in that case no
				// dialog is shown.
				if (activity.isFinishing()) {
					return;
				}
				final SelfOnlyDialog dialog = new SelfOnlyDialog(activity);
				dialog.setTitle("提示");
				dialog.setMessage(HappyApp.LoginStr);
				// Not cancelable, so back presses and outside taps cannot skip the login step.
				dialog.setCancelable(false);
				dialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
					@Override
					public void onYesOnlyClick() {
						dialog.dismiss();
						// The login page opens first; then every Activity that ExitApp recorded is
						// finished, including this one if it was added.
						activity.startActivity(new Intent(activity, LoginActivity.class));
						ExitApp.getInstance().clear();
					}
				});
				dialog.show();
			}
		});
	}

	/**
	 * 提示重新登录，点确定后打开登录页。请求线程里也可调用，对话框总在主线程显示。
	 */
	public static void showReLoginDialog(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!activity.isFinishing()) {
					show(activity, "登录信息已失效，请重新登录", true, false);
				}
			}
		});
	}

	private static void show(final Context context, String msg, final boolean toLogin, final boolean isFinish) {
		final SelfOnlyDialog dialog = new SelfOnlyDialog(context);
		dialog.setMessage(msg);
		dialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
			@Override
			public void onYesOnlyClick() {
				dialog.dismiss();
				// Dismiss first, then start login, then finish: with both flags set, the login
				// page opens and the caller closes.
				if (toLogin) {
					context.startActivity(new Intent(context, LoginActivity.class));
				}
				// isFinish is ignored for a context that is not an Activity.
				if (isFinish && context instanceof Activity) {
					((Activity) context).finish();
				}
			}
		});
		dialog.show();
	}
}
