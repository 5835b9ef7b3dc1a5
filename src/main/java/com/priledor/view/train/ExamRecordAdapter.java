/*
 * Draws the shared item_train_record row used by several training and exam lists: name, status
 * text, an optional score and an optional arrow. Two flags fixed at construction decide which
 * optional parts show. The public constructor shows the score and hides the arrow, and subclasses
 * pass their own pair through the protected constructor. Visibility is set on every call, so a
 * recycled row never inherits another row's state.
 */
package com.priledor.view.train;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrara.model.TrainItem;
import com.jieguanyi.R;

import java.util.List;

/**
 * 考试记录列表（我的、其他人的）：名称、考试情况和得分。
 */
public class ExamRecordAdapter extends BaseAdapter {
    private Context mContext;
    private List<TrainItem> list;
    private boolean showScore;// 是否显示得分
    private boolean showGo;// 是否显示右侧箭头

    public ExamRecordAdapter(Context mContext, List<TrainItem> list) {
        this(mContext, list, true, false);
    }

    /** 同一行布局的其他列表（考试、学习记录等）按需显示得分和箭头 */
    protected ExamRecordAdapter(Context mContext, List<TrainItem> list, boolean showScore, boolean showGo) {
        this.mContext = mContext;
        this.list = list;
        this.showScore = showScore;
        this.showGo = showGo;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TrainItem item = list.get(position);
        ViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_train_record, null);
            vh = new ViewHolder();
            vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            vh.tv_str = (TextView) convertView.findViewById(R.id.tv_str);
            vh.tv_score = (TextView) convertView.findViewById(R.id.tv_score);
            vh.img_go = (ImageView) convertView.findViewById(R.id.img_go);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.tv_name.setText(item.getName());
        vh.tv_str.setText(item.getStr());
        if (showScore) {
            vh.tv_score.setVisibility(View.VISIBLE);
            // getScore() is compared to null, so it returns an object and a missing score can be
            // told apart from zero; a missing score leaves the cell blank, otherwise its string
            // form is followed by 分.
            vh.tv_score.setText(item.getScore() == null ? "" : item.getScore() + "分");
        } else {
            vh.tv_score.setVisibility(View.GONE);
        }
        // The arrow uses GONE rather than INVISIBLE, so lists without it give that space back to
        // the row's other views.
        vh.img_go.setVisibility(showGo ? View.VISIBLE : View.GONE);
        return convertView;
    }

    class ViewHolder {
        private TextView tv_name;
        private TextView tv_str;
        private TextView tv_score;
        private ImageView img_go;
    }
}
