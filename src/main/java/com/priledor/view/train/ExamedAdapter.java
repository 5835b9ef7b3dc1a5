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
 * 待考列表：试卷名称和说明，点一行开始考试。
 */
public class ExamedAdapter extends BaseAdapter {
    private Context mContext;
    private List<TrainItem> list;

    public ExamedAdapter(Context mContext, List<TrainItem> list) {
        this.mContext = mContext;
        this.list = list;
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
        vh.tv_score.setVisibility(View.GONE);
        vh.img_go.setVisibility(View.VISIBLE);
        return convertView;
    }

    class ViewHolder {
        private TextView tv_name;
        private TextView tv_str;
        private TextView tv_score;
        private ImageView img_go;
    }
}
