/*
 * Renders options exactly as ExamOptionAdapter does and adds no behavior of its own.
 */
package com.priledor.view.train;

import android.content.Context;

import com.belrara.model.OptionList;

import java.util.List;

/**
 * 答题时一道题的选项：选项内容，选中的打勾，点一行切换。
 */
public class ExamingOptionAdapter extends ExamOptionAdapter {

    public ExamingOptionAdapter(Context mContext, List<OptionList> list) {
        super(mContext, list);
    }
}
