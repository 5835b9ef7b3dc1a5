/*
 * Binds one list row per LiveZGUserList entry: a date heading with weekday, an avatar, a grid of
 * check-in entries split out of the content string, and a nested list of per-department records.
 * Each row builds its own LiveDakaRecordContentAdapter and AllWorkRecordAdapter from that row's
 * data, so the two adapter fields only hold the ones made for the last row bound. Tapping a nested
 * record goes to the listener set through setoperWorkMonthClick. The call passes the record's
 * department id with the row's user id and query date, and with no listener set a tap does
 * nothing.
 */
package com.priledor.view.Manage.WaiQinManage;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.control.diy.ListView4ScrollView;
import com.control.diy.MyGridView;
import com.control.diy.ZQImageViewRoundOval;
import com.belrara.model.LiveZGUserList;
import com.belrara.model.LiveZGWorkList;
import com.jieguanyi.R;
import com.priledor.view.Manage.XianChang.kaoqin.LiveDakaRecordContentAdapter;

import java.util.ArrayList;
import java.util.List;

public class AllWorkMonthAdapter extends BaseAdapter {
    private Context mContext;
    private List<LiveZGUserList> userList;
    /**
     * Null until setoperWorkMonthClick is called; taps are dropped while it is null.
     */
    private operWorkMonthClick operWorkMonthClick;

    /**
     * Overwritten on every getView call, so it refers to the adapter of the most recently bound
     * row, not to any particular row.
     */
    private LiveDakaRecordContentAdapter liveDakaRecordContentAdapter;
    private AllWorkRecordAdapter recordAdapter;

    /**
     * Callback for a tap on one department record inside a row; dateQuery is the row's own query
     * date string.
     */
    public interface operWorkMonthClick {
        void DeptClick(View v, int deptId,int userId,String dateQuery);
    }

    public AllWorkMonthAdapter(Context mContext, List<LiveZGUserList> userList) {
        this.mContext = mContext;
        this.userList = userList;
    }

    @Override
    public int getCount() {
        return userList .size();
    }

    @Override
    public Object getItem(int position) {
        return userList .get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LiveZGUserList bean = userList .get(position);
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        ViewHolder holder;
        // A new row is inflated only when no recycled view is offered; otherwise the holder stored
        // in the tag is reused, so every field below must be set again for each position.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_all_work, null);
            holder = new ViewHolder(convertView, position);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.tv_realName.setTag(position);
        }


        // These three are hidden on every bind whatever the data, so the avatar, name and
        // month-details button stay hidden in this list even though the avatar and name are still
        // loaded below.
        holder.img_avatarUrl.setVisibility(View.GONE);
        holder.tv_realName.setVisibility(View.GONE);
        holder.tv_dateShow.setTextColor(convertView.getResources().getColor(R.color.black1));
        holder.btn_month_details.setVisibility(View.GONE);

        // Without an avatar URL the placeholder depends on sex: 1 gives the male drawable, any
        // other value the female one.
        if (TextUtils.isEmpty(bean.getAvatarUrl())) {
            if (bean.getSex() == 1) {
                Glide.with(mContext).asBitmap().load(R.drawable.avatar_man).into(holder.img_avatarUrl);
            } else {
                Glide.with(mContext).asBitmap().load(R.drawable.avatar_woman).into(holder.img_avatarUrl);
            }
        } else {
            Glide.with(mContext).load(bean.getAvatarUrl()).into(holder.img_avatarUrl);
        }

        holder.tv_realName.setText(bean.getRealName());
        // The weeks value is wrapped in full-width brackets after the date text.
        holder.tv_dateShow.setText(bean.getDateShow()+"（"+bean.getWeeks()+"）");


        ArrayList<String> myList1 = new ArrayList<>();
        if (!TextUtils.isEmpty(bean.getContent())) {
            // split takes a regex, so the pipes are escaped; content "A||B" yields entries A and
            // B, while empty or null content leaves the list empty and shows the no-check-in label
            // instead of the grid.
            String[] array1 = bean.getContent().split("\\|\\|");
            for (int i = 0; i < array1.length; i++) {
                myList1.add(array1[i]);
            }
        }
        liveDakaRecordContentAdapter  = new LiveDakaRecordContentAdapter(mContext,myList1);
        if (!TextUtils.isEmpty(bean.getContent())){
            holder.gv_content.setVisibility(View.VISIBLE);
            holder.tv_no_daka.setVisibility(View.GONE);

            holder.gv_content.setAdapter(liveDakaRecordContentAdapter);
            liveDakaRecordContentAdapter.notifyDataSetChanged();
        }else {
            holder.gv_content.setVisibility(View.GONE);
            holder.tv_no_daka.setVisibility(View.VISIBLE);
        }


        // A fresh list per row is captured by the click listener below, so a tap reads the records
        // of the row it was bound for rather than a shared list.
        final List<LiveZGWorkList> dataList = new ArrayList<>();
        recordAdapter  = new AllWorkRecordAdapter(mContext,dataList);
        // A null or empty dataList shows the no-record label and hides the nested list.
        if (bean.getDataList()!=null&&bean.getDataList().size()>0) {
            holder.item_record_list.setVisibility(View.VISIBLE);
            holder.tv_no_record.setVisibility(View.GONE);

            dataList.clear();
            dataList.addAll(bean.getDataList());
            holder.item_record_list.setAdapter(recordAdapter);
            recordAdapter.notifyDataSetChanged();
        }else {
            holder.tv_no_record.setVisibility(View.VISIBLE);
            holder.item_record_list.setVisibility(View.GONE);
        }


        // The listener is attached in both branches; inside it, position indexes the nested record
        // list, not userList.
        holder.item_record_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (operWorkMonthClick != null) {
                    operWorkMonthClick.DeptClick(view,dataList.get(position).getDeptId(),bean.getUserId(),bean.getDateQuery());
                }
            }
        });

        return convertView;
    }


    /**
     * Caches the child views of one inflated row so recycled rows skip the findViewById lookups.
     */
    class ViewHolder {
        private ZQImageViewRoundOval img_avatarUrl;
        private TextView tv_realName;
        private TextView tv_dateShow;

        private TextView btn_month_details;//月详情

        private MyGridView gv_content;

        private ListView4ScrollView item_record_list;
        private TextView tv_no_record;

        private TextView tv_no_daka;

        public ViewHolder(View view, int position) {
            img_avatarUrl = (ZQImageViewRoundOval) view.findViewById(R.id.img_avatarUrl);
            tv_realName = (TextView) view.findViewById(R.id.tv_realName);
            tv_dateShow = (TextView) view.findViewById(R.id.tv_dateShow);

            btn_month_details = (TextView) view.findViewById(R.id.btn_month_details);

            gv_content = (MyGridView) view.findViewById(R.id.gv_content);

            item_record_list = (ListView4ScrollView) view.findViewById(R.id.item_record_list);
            tv_no_record = (TextView) view.findViewById(R.id.tv_no_record);

            tv_no_daka = (TextView) view.findViewById(R.id.tv_no_daka);

            tv_realName.setTag(position);
        }
    }




    /**
     * Can be set after the list is shown, because each tap reads the field at click time.
     */
    public void setoperWorkMonthClick(operWorkMonthClick operWorkMonthClick) {
        this.operWorkMonthClick = operWorkMonthClick;
    }

}
