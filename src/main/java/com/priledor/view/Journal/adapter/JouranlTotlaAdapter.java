/*
 * Lists per-person journal totals: an avatar, the real name, a day count and the numbers of daily,
 * weekly and monthly reports. Each bind picks the avatar the same way as the other journal
 * adapters, by Glide with the thumb URL or a default drawable chosen by sex. It then writes the
 * counts as labelled text. The list is held by reference, so the caller changes it and calls
 * notifyDataSetChanged.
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
import com.belrara.model.JouranlUserInfoItem;
import com.jieguanyi.R;

import java.util.List;

/**
 * 日志统计：每人一行，头像、姓名、天数和日报/周报/月报的份数
 */
public class JouranlTotlaAdapter extends BaseAdapter {
    private Context mContext;
    private List<JouranlUserInfoItem> userInfoList;

    public JouranlTotlaAdapter(Context mContext, List<JouranlUserInfoItem> userInfoList) {
        this.mContext = mContext;
        this.userInfoList = userInfoList;
    }

    public int getCount() {
        return this.userInfoList.size();
    }

    public Object getItem(int position) {
        return this.userInfoList.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        JouranlUserInfoItem bean = this.userInfoList.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.jouranl_total_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null or empty thumb falls back to a default image. Sex 1 gives avatar_man and any
        // other value gives avatar_woman.
        if (TextUtils.isEmpty(bean.getUserThumb())) {
            if (bean.getSex() == 1) {
                Glide.with(mContext).asBitmap().load(R.drawable.avatar_man).into(holder.img_avatarUrl);
            } else {
                Glide.with(mContext).asBitmap().load(R.drawable.avatar_woman).into(holder.img_avatarUrl);
            }
        } else {
            Glide.with(mContext).load(bean.getUserThumb()).into(holder.img_avatarUrl);
        }
        holder.tv_name.setText(bean.getRealName());
        // Each count is joined to its label by string concatenation. For example, a day sum of 5
        // shows as 5天 and a daily sum of 3 as 日报3. Concatenation also keeps setText from treating
        // a number as a resource id.
        holder.tv_day_sum.setText(bean.getDaySum() + "天");
        holder.tv_daily.setText("日报" + bean.getDailySum());
        holder.tv_weekly.setText("周报" + bean.getWeeklySum());
        holder.tv_monthly.setText("月报" + bean.getMonthlySum());
        return convertView;
    }

    /**
     * Holds the six views, found once per inflated row so later binds only set values.
     */
    class ViewHolder {
        private ZQImageViewRoundOval img_avatarUrl;
        private TextView tv_name;
        private TextView tv_day_sum;
        private TextView tv_daily;
        private TextView tv_weekly;
        private TextView tv_monthly;

        public ViewHolder(View view) {
            img_avatarUrl = (ZQImageViewRoundOval) view.findViewById(R.id.img_avatarUrl);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_day_sum = (TextView) view.findViewById(R.id.tv_day_sum);
            tv_daily = (TextView) view.findViewById(R.id.tv_daily);
            tv_weekly = (TextView) view.findViewById(R.id.tv_weekly);
            tv_monthly = (TextView) view.findViewById(R.id.tv_monthly);
        }
    }
}
