/*
 * Renders a review-history list from ExamineItem records. Each row shows the status text, coloured
 * when a colour value is present. It then splits the item's examine time at its first space across
 * two text views and shows a reason line prefixed with 原因：. The background block ly_bg is hidden
 * when the item has neither a time nor a description. A static position-to-Boolean map is reset to
 * all-false entries by each constructor and is exposed through static accessors.
 */
package com.priledor.view.OAQP.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrara.model.ExamineItem;
import com.jieguanyi.R;

import java.util.HashMap;
import java.util.List;

public class RecordAdapter extends BaseAdapter {
    private Context mContext;
    private List<ExamineItem> examineList;
    /**
     * Static, so every instance shares it, and each new RecordAdapter replaces the map built by
     * the previous one.
     */
    private static HashMap<Integer,Boolean> isSelected;

    public RecordAdapter(Context mContext, List<ExamineItem> examineList) {
        this.mContext = mContext;
        this.examineList = examineList;
        isSelected = new HashMap<Integer, Boolean>();
        initDate();
    }

    // 初始化isSelected的数据
    private void initDate(){
        // Puts one false entry per position at construction time; an empty list leaves the map
        // empty.
        for(int i=0; i < examineList.size();i++) {
            getIsSelected().put(i,false);
        }
    }

    @Override
    public int getCount() {
        return examineList.size();
    }

    @Override
    public Object getItem(int position) {
        return examineList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so it identifies a row slot rather than a particular record.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ExamineItem item = examineList.get(position);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        ViewHolder vh;
        // Views are inflated and looked up only for fresh rows; recycled rows reuse the holder
        // kept in their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_record,null);
            vh = new ViewHolder();
            vh.mExamineStatus = (TextView) convertView.findViewById(R.id.record_examineStatus);
            vh.mExamineTime = (TextView) convertView.findViewById(R.id.record_examineTime);
            vh.tv_examineTime_time = (TextView) convertView.findViewById(R.id.tv_examineTime_time);
            vh.mExamineDescription = (TextView) convertView.findViewById(R.id.record_examineDescription);
            vh.ly_bg = (LinearLayout) convertView.findViewById(R.id.ly_bg);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.mExamineStatus.setText(item.getExamineStatus());

        // The colour is applied only when a value is present, so an empty value leaves whatever
        // text colour the recycled view last had.
        if(!TextUtils.isEmpty(item.getColorValue())){
            vh.mExamineStatus.setTextColor(Color.parseColor(item.getColorValue()));
        }

        if(!TextUtils.isEmpty(item.getExamineTime())){
            vh.mExamineTime.setVisibility(View.VISIBLE);
            vh.tv_examineTime_time.setVisibility(View.VISIBLE);
            // Text before the first space goes to mExamineTime, and the trimmed remainder goes to
            // tv_examineTime_time, so "a b c" gives "a" and "b c". The value must contain a space
            // for indexOf to return a usable split point.
            vh.mExamineTime.setText(item.getExamineTime().substring(0,item.getExamineTime().indexOf(" ")).trim());
            vh.tv_examineTime_time.setText(item.getExamineTime().substring(item.getExamineTime().indexOf(" ")).trim());
        }else{
            // INVISIBLE keeps both time views' space in the layout while hiding their text.
            vh.mExamineTime.setVisibility(View.INVISIBLE);
            vh.tv_examineTime_time.setVisibility(View.INVISIBLE);
        }

        // The block is hidden only when both the description and the time are empty; either one on
        // its own keeps it visible.
        if(TextUtils.isEmpty(item.getExamineDescription())&&TextUtils.isEmpty(item.getExamineTime())){
            vh.ly_bg.setVisibility(View.GONE);
        }else{
            vh.ly_bg.setVisibility(View.VISIBLE);

            // The description is shown with the "原因：" prefix. An empty description clears the text
            // view.
            if (!TextUtils.isEmpty(item.getExamineDescription())) {
                vh.mExamineDescription.setText("原因："+item.getExamineDescription());
            } else {
                vh.mExamineDescription.setText("");
            }
        }

        return convertView;
    }

    class ViewHolder{
        TextView mExamineStatus;
        TextView mExamineTime;
        TextView tv_examineTime_time;
        TextView mExamineDescription;
        LinearLayout ly_bg;
    }

    public static HashMap<Integer,Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer,Boolean> isSelected) {
        RecordAdapter.isSelected = isSelected;
    }
}
