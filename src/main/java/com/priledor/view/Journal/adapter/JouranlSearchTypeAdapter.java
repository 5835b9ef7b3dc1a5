/*
 * Same chip list as the post adapter. Nothing here limits the choice to one item; that rests with
 * whoever sets the flags.
 */
package com.priledor.view.Journal.adapter;

import android.content.Context;

import com.belrara.model.JouranlTypeItem;

import java.util.List;

/**
 * 日志搜索：日志类型（单选），选中的类型高亮
 */
public class JouranlSearchTypeAdapter extends JouranlSearchPostAdapter {

    public JouranlSearchTypeAdapter(Context context, List<JouranlTypeItem> typeList) {
        super(context, typeList);
    }
}
