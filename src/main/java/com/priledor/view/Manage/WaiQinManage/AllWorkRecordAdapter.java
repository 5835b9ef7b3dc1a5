/*
 * Renders one row per LiveZGWorkList in a department summary list: department name, counts due to
 * be checked, checked and rectified, and a cleaning-room score. Two values are coloured as
 * warnings: the checked count turns red when fewer items were checked than were due, and the score
 * turns red below 60. The list passed to the constructor is kept as given, so a caller that
 * changes it and calls notifyDataSetChanged sees the new rows.
 */
package com.priledor.view.Manage.WaiQinManage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.LiveZGWorkList;
import com.jieguanyi.R;

import java.util.List;

public class AllWorkRecordAdapter extends BaseAdapter {
    private Context mContext;
    private List<LiveZGWorkList> dataList;
    public AllWorkRecordAdapter(Context mContext, List<LiveZGWorkList> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }
    @Override
    public int getCount() {
        return dataList.size();
    }
    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LiveZGWorkList bean = dataList.get(position);
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        ViewHolder holder;
        // Views are recycled, so every text and colour below is written on each bind to keep
        // values from a previous position out of the row.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_all_work_record, null);
            holder = new ViewHolder(convertView, position);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.record_tv_deptName.setTag(position);
        }
        holder.record_tv_deptName.setText(bean.getDeptName());
        holder.record_tv_yjcSum.setText("应检："+bean.getYjcSum()+"项");
        // Example: due 10 and checked 8 gives red; due 8 and checked 8 gives the normal colour.
        if (bean.getYjcSum() > bean.getJcSum()) {
            holder.record_tv_jcSum.setTextColor(convertView.getResources().getColor(R.color.font_red_fen));
        } else {
            holder.record_tv_jcSum.setTextColor(convertView.getResources().getColor(R.color.menu_color));
        }
        holder.record_tv_jcSum.setText("已检："+bean.getJcSum()+"项");
        holder.record_tv_zgSum.setText("整改："+bean.getZgSum()+"项");
        // The threshold is strict: a score of 59 shows red, 60 shows the normal colour.
        if (bean.getBjScore()<60) {
            holder.record_tv_bjScore.setTextColor(convertView.getResources().getColor(R.color.font_red_fen));
        } else {
            holder.record_tv_bjScore.setTextColor(convertView.getResources().getColor(R.color.menu_color));
        }
        holder.record_tv_bjScore.setText("保洁室："+bean.getBjScore()+"分");
        return convertView;
    }

    /**
     * Holds the five text views of one inflated row so recycled rows reuse them without another
     * lookup.
     */
    class ViewHolder {
        private TextView record_tv_deptName;//部门名
        private TextView record_tv_yjcSum;//应检总数
        private TextView record_tv_jcSum;//已检
        private TextView record_tv_zgSum;//整改总数
        private TextView record_tv_bjScore;//保洁室
        public ViewHolder(View view, int position) {
            record_tv_deptName = (TextView) view.findViewById(R.id.record_tv_deptName);
            record_tv_yjcSum = (TextView) view.findViewById(R.id.record_tv_yjcSum);
            record_tv_jcSum = (TextView) view.findViewById(R.id.record_tv_jcSum);
            record_tv_zgSum = (TextView) view.findViewById(R.id.record_tv_zgSum);
            record_tv_bjScore = (TextView) view.findViewById(R.id.record_tv_bjScore);
            record_tv_deptName.setTag(position);
        }
    }
}
