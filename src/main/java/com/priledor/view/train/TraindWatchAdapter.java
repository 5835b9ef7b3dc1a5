/*
 * Uses the shared record row with score and arrow both hidden, leaving only the name and status
 * text.
 */
package com.priledor.view.train;

import android.content.Context;

import com.belrara.model.TrainItem;

import java.util.List;

/**
 * 课程详情里的学习人员列表：姓名和学习情况。
 */
public class TraindWatchAdapter extends ExamRecordAdapter {

    public TraindWatchAdapter(Context mContext, List<TrainItem> list) {
        super(mContext, list, false, false);
    }
}
