/*
 * Reuses the content-item row unchanged for the items inside each journal of a list, with the same
 * layout and binding as its parent.
 */
package com.priledor.view.Journal.adapter;

import android.content.Context;

import com.belrara.model.JouranlTemplateItem;

import java.util.List;

/**
 * 日志列表每条日志里的内容项：模板项名称和填写的内容
 */
public class JouranlContentItemDetailsAdapter extends JouranlContentItemAdapter {

    public JouranlContentItemDetailsAdapter(Context context, List<JouranlTemplateItem> contentList) {
        super(context, contentList);
    }
}
