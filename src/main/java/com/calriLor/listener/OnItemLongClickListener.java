/*
 * Callback receiving a long-pressed RecyclerView item's holder, int position and view.
 */
package com.calriLor.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemLongClickListener {

    /**长按监听**/
    void onItemLongClick(RecyclerView.ViewHolder vh, int position, View view);
}
