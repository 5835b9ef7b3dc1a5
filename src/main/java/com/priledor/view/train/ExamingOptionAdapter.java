package com.priledor.view.train;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrara.model.OptionList;
import com.jieguanyi.R;

import java.util.List;

/**
 * 答题时一道题的选项：选项内容，选中的打勾，点一行切换。
 */
public class ExamingOptionAdapter extends BaseAdapter {
    private Context mContext;
    private List<OptionList> list;

    public ExamingOptionAdapter(Context mContext, List<OptionList> list) {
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
        OptionList item = list.get(position);
        ViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_exam_option, null);
            vh = new ViewHolder();
            vh.img_choose = (ImageView) convertView.findViewById(R.id.img_choose);
            vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.tv_name.setText(item.getName());
        if (item.isChoose()) {
            vh.img_choose.setImageResource(R.drawable.xz);
        } else {
            vh.img_choose.setImageResource(R.drawable.wxz);
        }
        return convertView;
    }

    class ViewHolder {
        private ImageView img_choose;
        private TextView tv_name;
    }
}
