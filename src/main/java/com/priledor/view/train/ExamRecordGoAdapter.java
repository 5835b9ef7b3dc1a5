/*
 * Uses the shared record row with both the score and the right-hand arrow shown.
 */
package com.priledor.view.train;

import android.content.Context;

import com.belrara.model.TrainItem;

import java.util.List;

/**
 * 我的考试记录列表：名称、考试情况和得分，点一行看答题详情。
 */
public class ExamRecordGoAdapter extends ExamRecordAdapter {

    public ExamRecordGoAdapter(Context mContext, List<TrainItem> list) {
        super(mContext, list, true, true);
    }
}
