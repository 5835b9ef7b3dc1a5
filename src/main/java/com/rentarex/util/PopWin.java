package com.rentarex.util;

import android.widget.PopupWindow;

/**
 * 弹出窗口
 */
public class PopWin extends PopupWindow {
}
