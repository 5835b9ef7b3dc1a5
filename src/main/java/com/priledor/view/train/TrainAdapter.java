/*
 * Lists training materials as item_train rows holding a cover image, a name and a description.
 * Covers load asynchronously through Glide from the item's image address, with the train_type
 * drawable as both placeholder and fallback. Rows are recycled through the ViewHolder in the view
 * tag.
 */
package com.priledor.view.train;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belrara.model.TrainItem;
import com.jieguanyi.R;

import java.util.List;

/**
 * 教材列表：封面、名称和说明，点一行进入课程详情。
 */
public class TrainAdapter extends BaseAdapter {
    private Context mContext;
    private List<TrainItem> list;

    public TrainAdapter(Context mContext, List<TrainItem> list) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_train, null);
            vh = new ViewHolder();
            vh.img_fileImg = (ImageView) convertView.findViewById(R.id.img_fileImg);
            vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            vh.tv_str = (TextView) convertView.findViewById(R.id.tv_str);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // 没有封面地址时显示默认图
        if (TextUtils.isEmpty(item.getFileImg())) {
            // An empty or null address sets the default image directly, replacing whatever cover a
            // recycled row still holds.
            vh.img_fileImg.setImageResource(R.mipmap.train_type);
        } else {
            // Glide ties the load to mContext's lifecycle and shows the placeholder until the
            // cover arrives; into() on a reused ImageView replaces that view's earlier Glide
            // request.
            Glide.with(mContext).load(item.getFileImg()).placeholder(R.mipmap.train_type).into(vh.img_fileImg);
        }
        vh.tv_name.setText(item.getName());
        vh.tv_str.setText(item.getStr());
        return convertView;
    }

    class ViewHolder {
        private ImageView img_fileImg;
        private TextView tv_name;
        private TextView tv_str;
    }
}
