/*
 * Dismisses the activity's current selfOnlyDialog when that dialog's single confirm button is
 * pressed.
 */
package com.priledor.view.shenhetai;

import com.rentarex.util.SelfOnlyDialog;

class DismissClickListener implements SelfOnlyDialog.onYesOnlyOnclickListener {
	WuliaoExamineDetails activity;
	DismissClickListener(WuliaoExamineDetails activity) {this.activity = activity;}
	@Override
	public void onYesOnlyClick() {
		activity.selfOnlyDialog.dismiss();
	}
}
