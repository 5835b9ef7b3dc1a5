/*
 * Builds the same review rows as the comment list adapter, but inflates the details layout. Each
 * row shows the action user's name and the content, and adds tv_show and the real name only when a
 * real name is present. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.priledor.view.Journal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.JouranlReviewItem;
import com.jieguanyi.R;

import java.util.List;

public class JouranlCommentItemDetailsAdapter extends BaseAdapter {
    private Context mContext;
    List<JouranlReviewItem> reviewItems;

    public JouranlCommentItemDetailsAdapter(Context context, List<JouranlReviewItem> templateItems) {
        this.mContext = context;
        this.reviewItems = templateItems;
    }

    @Override
    public int getCount() {
        return reviewItems.size();
    }

    @Override
    public Object getItem(int position) {
        return reviewItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JouranlReviewItem jouranl_item = reviewItems.get(position);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        ViewHolder holder;

        // A recycled row keeps its holder, and the label's tag is set to the new position each
        // time.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
            holder.tv_name1.setTag(position);

        } else {
            convertView = inflater.inflate(R.layout.jouranl_comment_details_item, null);
            holder = new ViewHolder(convertView, position);
            convertView.setTag(holder);

        }

        // Visibility is reset in both branches since the row may have shown the other case before.
        // With no real name, only the action user's name appears, closed by the full-width colon.
        // Otherwise the colon moves after the real name, so user "A" with real name "B" shows "A"
        // and "B：".
        if(TextUtils.isEmpty(jouranl_item.getRealName())){
            holder.tv_show.setVisibility(View.GONE);
            holder.tv_name2.setVisibility(View.GONE);
            holder.tv_name1.setText(jouranl_item.getActionUserName()+"：");
        }else{
            holder.tv_show.setVisibility(View.VISIBLE);
            holder.tv_name2.setVisibility(View.VISIBLE);
            holder.tv_name1.setText(""+jouranl_item.getActionUserName());
            holder.tv_name2.setText(jouranl_item.getRealName()+"：");
        }
        // Content is set for every row regardless of the name case, and a null content leaves the
        // TextView empty.
        holder.tv_descriptions.setText(jouranl_item.getContent());
        return convertView;
    }

    class ViewHolder {
        private TextView tv_name1;
        private TextView tv_show;

        private TextView tv_name2;
        private TextView tv_descriptions;

        /**
         * Finds the four views once per inflated row; the position argument only seeds the label's
         * tag.
         */
        public ViewHolder(View view, int position) {
            tv_name1 = (TextView) view.findViewById(R.id.tv_name1);
            tv_show = (TextView) view.findViewById(R.id.tv_show);

            tv_name2 = (TextView) view.findViewById(R.id.tv_name2);
            tv_descriptions = (TextView) view.findViewById(R.id.tv_descriptions);
            tv_name1.setTag(position);
        }
    }
}
