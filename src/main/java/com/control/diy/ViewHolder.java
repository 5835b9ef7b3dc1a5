/*
 * Holds one public TextView field, set and read directly by callers.
 */
package com.control.diy;

import android.widget.TextView;

public class ViewHolder {
    public TextView textView;
}
