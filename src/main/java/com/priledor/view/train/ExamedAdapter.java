/*
 * Uses the shared record row with the score hidden and the arrow shown.
 */
package com.priledor.view.train;

import android.content.Context;

import com.belrara.model.TrainItem;

import java.util.List;

/**
 * 待考列表：试卷名称和说明，点一行开始考试。
 */
public class ExamedAdapter extends ExamRecordAdapter {

    public ExamedAdapter(Context mContext, List<TrainItem> list) {
        super(mContext, list, false, true);
    }
}
