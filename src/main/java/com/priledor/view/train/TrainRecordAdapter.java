/*
 * Uses the shared record row with both the score and the arrow hidden.
 */
package com.priledor.view.train;

import android.content.Context;

import com.belrara.model.TrainItem;

import java.util.List;

/**
 * 学习记录列表：课程名称和学习情况。
 */
public class TrainRecordAdapter extends ExamRecordAdapter {

    public TrainRecordAdapter(Context mContext, List<TrainItem> list) {
        super(mContext, list, false, false);
    }
}
