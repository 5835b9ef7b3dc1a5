/*
 * Shows a journal's filled-in template items, one row per item with its name and written content.
 * The adapter keeps the caller's list by reference, not a copy, so the caller edits that list and
 * calls notifyDataSetChanged to refresh. getView recycles rows through a ViewHolder stored in each
 * row's tag.
 */
package com.priledor.view.Journal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.JouranlTemplateItem;
import com.jieguanyi.R;

import java.util.List;

/**
 * 日志详情的内容项：每行一个模板项名称和填写的内容
 */
public class JouranlContentItemAdapter extends BaseAdapter {
    private Context mContext;
    private List<JouranlTemplateItem> contentList;

    public JouranlContentItemAdapter(Context context, List<JouranlTemplateItem> contentList) {
        this.mContext = context;
        this.contentList = contentList;
    }

    @Override
    public int getCount() {
        return contentList.size();
    }

    @Override
    public Object getItem(int position) {
        return contentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JouranlTemplateItem item = contentList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent drops the layout root's own layout params, and the list
            // supplies its defaults instead.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.jouranl_content_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both texts are set on every call, recycled rows included, so a reused row never keeps
        // the previous item's values.
        holder.tv_name.setText(item.getItemName());
        holder.tv_content.setText(item.getContent());
        return convertView;
    }

    /**
     * The views are found once per inflated row, so later binds skip findViewById.
     */
    class ViewHolder {
        private TextView tv_name;
        private TextView tv_content;

        public ViewHolder(View view) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
        }
    }
}
