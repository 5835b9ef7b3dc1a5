/*
 * Binds each message about a journal report to a row of the jouranl_message_item layout. A row
 * shows who acted and when, what they did, and which report the message concerns, along with that
 * report's first content item. getView reuses recycled rows through a ViewHolder stored in the
 * view tag and rebinds every field on each call, and the message type decides which one of the
 * comment, score or praise views is visible.
 */
package com.priledor.view.Journal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.control.diy.ZQImageViewRoundOval;
import com.belrara.model.JouranlReportMsgList;
import com.belrara.model.JouranlTemplateItem;
import com.jieguanyi.R;

import java.util.List;

/*
 * 消息报告
 *
 * */
public class JouranlMessagesAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Read live on every count and bind, so changes to this list need notifyDataSetChanged to
     * show.
     */
    private List<JouranlReportMsgList> reportMsgList;
    public JouranlMessagesAdapter(Context mContext, List<JouranlReportMsgList> reportMsgList) {
        this.mContext = mContext;
        this.reportMsgList= reportMsgList;
    }

    public int getCount() {
        return this.reportMsgList.size();
    }
    public Object getItem(int position) {
        return this.reportMsgList.get(position);
    }

    public  long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        JouranlReportMsgList bean= reportMsgList.get(position);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // A row is inflated only when no recycled view is offered; a recycled row reuses its
        // tagged ViewHolder and refreshes the position tag on tv_name.
        if (convertView == null) {
            view = inflater.inflate(R.layout.jouranl_message_item, null);
            holder = new ViewHolder(view, position);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
            holder.tv_name.setTag(Integer.valueOf(position));

        }
        // With no thumbnail URL, sex 1 gets the bundled man avatar and any other value gets the
        // woman avatar.
        if (TextUtils.isEmpty(bean.getUserThumb()))
        {
            if (bean.getSex()==1)
            {
                Glide.with(mContext).asBitmap().load(R.drawable.avatar_man).into(holder.img_avatarUrl);
            }
            else
            {
                Glide.with(mContext).asBitmap().load(R.drawable.avatar_woman).into(holder.img_avatarUrl);
            }

        } else
        {
            Glide.with(mContext).load(bean.getUserThumb()).into(holder.img_avatarUrl);
        }

        holder.tv_name.setText(bean.getRealName());
        holder.tv_time.setText(bean.getMsgTime());
        // All three action views are hidden first, so a recycled row never keeps the action of the
        // message it showed before.
        holder.tv_praise.setVisibility(View.GONE);
        holder.tv_comment.setVisibility(View.GONE);
        holder.tv_score.setVisibility(View.GONE);

        // Type 1 shows the content as a comment and type 2 shows it as a score; type 3 only
        // reveals the praise view, and any other type shows none of the three.
        if (bean.getMsgType()==1)
        {
            holder.tv_comment.setVisibility(View.VISIBLE);
            holder.tv_comment.setText("评论："+bean.getContent());
        }else if (bean.getMsgType()==2)
        {
            holder.tv_score.setVisibility(View.VISIBLE);
            holder.tv_score.setText("评分："+bean.getContent());
        }else if (bean.getMsgType()==3)
        {
            holder.tv_praise.setVisibility(View.VISIBLE);
        }


        // The report type appends the daily, weekly or monthly suffix to the report author's name;
        // any other type leaves tv_type's existing text in place.
        if(bean.getType()==1)
        {
            holder.tv_type.setText(bean.getReportRealName()+"的日报");
        }else if(bean.getType()==2)
        {
            holder.tv_type.setText(bean.getReportRealName()+"的周报");
        }else if(bean.getType()==3)
        {
            holder.tv_type.setText(bean.getReportRealName()+"的月报");
        }
        holder.tv_date.setText(bean.getReportTime());

        // Only the first content item is shown, as its item name followed by a full-width colon
        // and then its content, so each message needs at least one content item or get(0) throws.
        holder.tv_tile.setText(((JouranlTemplateItem) bean.getContentList().get(0)).getItemName()+"：");
        holder.tv_content.setText(""+((JouranlTemplateItem) bean.getContentList().get(0)).getContent());

        return view;
    }



    /**
     * Holds the row's child views, looked up once when the row is inflated.
     */
    class ViewHolder
    {   private ZQImageViewRoundOval img_avatarUrl;
        private TextView tv_name;
        private TextView tv_time;
        private TextView tv_praise;
        private TextView tv_comment;
        private TextView tv_score;
        private TextView tv_type;
        private TextView tv_date;
        private TextView tv_tile;
        private TextView tv_content;

        public ViewHolder(View view, int position)
        {
            img_avatarUrl = (ZQImageViewRoundOval) view.findViewById(R.id.img_avatarUrl);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_time = (TextView) view.findViewById(R.id.tv_time);

            tv_praise = (TextView) view.findViewById(R.id.tv_praise);
            tv_comment = (TextView) view.findViewById(R.id.tv_comment);
            tv_score = (TextView) view.findViewById(R.id.tv_score);

            tv_type = (TextView) view.findViewById(R.id.tv_type);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_tile = (TextView) view.findViewById(R.id.tv_tile);
            tv_content = (TextView) view.findViewById(R.id.tv_content);

            tv_name.setTag(Integer.valueOf(position));
        }
    }
}
