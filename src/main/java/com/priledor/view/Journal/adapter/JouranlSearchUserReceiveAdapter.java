/*
 * Shows people already picked in the search, reusing the receiver row and its delete button. Only
 * the delete callback's last argument changes: it becomes the row position, so the caller can
 * remove that entry from its list.
 */
package com.priledor.view.Journal.adapter;

import android.content.Context;

import com.belrara.model.JouranlUserItem;

import java.util.List;

/**
 * 日志搜索：已选的人员（头像、姓名、删除）
 */
public class JouranlSearchUserReceiveAdapter extends JouranlUserReceiveAdapter {

    public JouranlSearchUserReceiveAdapter(Context mContext, List<JouranlUserItem> receiveList) {
        super(mContext, receiveList);
    }

    /** 回传人员的 dataId 和所在位置 */
    @Override
    protected int getDelValue(JouranlUserItem bean, int position) {
        return position;
    }
}
