/*
 * Confirm listener for a one-button dialog that dismisses whichever dialog the given detail screen
 * holds in its selfOnlyDialog field at click time.
 */
package com.priledor.view.shenhetai;

import com.rentarex.util.SelfOnlyDialog;

/**
 * 点击确定时关闭当前提示框
 */
class SelfOnlyDismissListener implements SelfOnlyDialog.onYesOnlyOnclickListener {
    final WuliaoZiGouExamineDetails activity;

    SelfOnlyDismissListener(WuliaoZiGouExamineDetails ctx) {
        this.activity = ctx;
    }

    @Override
    public void onYesOnlyClick() {
        this.activity.selfOnlyDialog.dismiss();
    }
}
