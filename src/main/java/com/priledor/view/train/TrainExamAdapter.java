/*
 * Uses the shared record row with no score and with the arrow shown.
 */
package com.priledor.view.train;

import android.content.Context;

import com.belrara.model.TrainItem;

import java.util.List;

/**
 * 考试列表：试卷名称和说明，点一行进入详情。
 */
public class TrainExamAdapter extends ExamRecordAdapter {

    public TrainExamAdapter(Context mContext, List<TrainItem> list) {
        super(mContext, list, false, true);
    }
}
