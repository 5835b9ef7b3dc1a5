/*
 * Uses the shared record row showing both score and arrow, like ExamRecordGoAdapter.
 */
package com.priledor.view.train;

import android.content.Context;

import com.belrara.model.TrainItem;

import java.util.List;

/**
 * 考试记录列表：试卷名称、考试情况和得分，点一行看答题详情。
 */
public class TrainRecordAdapter2 extends ExamRecordAdapter {

    public TrainRecordAdapter2(Context mContext, List<TrainItem> list) {
        super(mContext, list, true, true);
    }
}
