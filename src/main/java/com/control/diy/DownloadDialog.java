/*
 * A horizontal progress dialog that cannot be cancelled, whose number line shows progress over max
 * with the unit MB.
 */
package com.control.diy;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 下载文件时的进度框：横向进度条，显示 已下/总数（调用方用MB计）。
 * setMax、setProgress、dismiss 可以在下载线程里调用。
 */
public class DownloadDialog extends ProgressDialog {

	public DownloadDialog(Context context) {
		super(context);
		setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		setTitle("正在下载");
		setProgressNumberFormat("%1d/%2d MB");
		setCancelable(false);
	}
}
