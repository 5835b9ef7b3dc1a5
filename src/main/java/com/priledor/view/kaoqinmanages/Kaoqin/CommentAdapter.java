/*
 * Shows comments as rows of author name and text, reading each row straight from the list it was
 * given and reusing row views through a tag holder.
 */
package com.priledor.view.kaoqinmanages.Kaoqin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrara.model.CommentList;
import com.jieguanyi.R;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.imagedemo.ItemEntity;

public class CommentAdapter extends BaseAdapter {

    private List<CommentList> commentList;
    private Context mContext;
    private ArrayList<ItemEntity> itemEntities;

    /**
     * Keeps the caller's list rather than a copy. If the caller changes that list, it has to call
     * notifyDataSetChanged.
     */
    public CommentAdapter(Context context, List<CommentList> commentList) {
        this.mContext = context;
        this.commentList = commentList;
    }

    @Override
    public int getCount() {
        return commentList.size();
    }

    @Override
    public Object getItem(int position) {
        return commentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final CommentList commentListItem = commentList.get(position);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        ViewHolder holder;
        // Inflates and looks up the child views only for new rows. Recycled rows get their holder
        // back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.comment_listview_item, null);
            holder = new ViewHolder();
            holder.commnet_lv_item_realName = (TextView) convertView.findViewById(R.id.commnet_lv_item_realName);
            holder.commnet_lv_item_content = (TextView) convertView.findViewById(R.id.commnet_lv_item_content);
            holder.ly = (LinearLayout) convertView.findViewById(R.id.ly);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Sets the background on every bind, so a recycled row always starts white whatever was
        // drawn on it before.
        holder.ly.setBackgroundColor(convertView.getResources().getColor(R.color.white));

        // Appends a full-width colon after the name. For example, a name "Li" is shown as "Li：".
        holder.commnet_lv_item_realName.setText(commentListItem.getRealName()+ "：");
        holder.commnet_lv_item_content.setText(commentListItem.getContent());
        return convertView;
    }

    class ViewHolder {
        private TextView commnet_lv_item_realName;// 姓名
        private TextView commnet_lv_item_content;// 内容
        private LinearLayout ly;
    }
}
