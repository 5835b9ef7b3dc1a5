/*
 * Renders each DeptList of one group as a row with its name and five labelled values: sum1, sum2
 * and wcRate in #333333, and sum3 and sum4 in #f39c0b. JLWSJCMainAdapter creates it once per group
 * row and fills the same list object after construction. This works because the list is held by
 * reference and read on every call.
 */
package com.priledor.view.jl.gongzuozhiyin.xmsk.wsjc;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.DeptList;
import com.jieguanyi.R;

import java.util.List;

public class JLWSJCMainItemAdapter extends BaseAdapter {

    private Context mContext;
    private List<DeptList> nameLists;

    public JLWSJCMainItemAdapter(Context mContext, List<DeptList> nameLists) {
        this.mContext = mContext;
        this.nameLists = nameLists;
    }

    @Override
    public int getCount() {
        return nameLists.size();
    }

    @Override
    public Object getItem(int position) {
        return nameLists.get(position);
    }

    /**
     * Positions serve as ids, so an id does not follow its item if the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeptList deptList = nameLists.get(position);
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        ViewHolder holder = null;
        // The holder is built only for a freshly inflated view and kept as its tag, so recycled
        // views skip the lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_jl_wsjc_main_item, null);
            holder = new ViewHolder();
            holder.check_dept_name = (TextView) convertView.findViewById(R.id.check_dept_name);
            holder.sum1 = (TextView) convertView.findViewById(R.id.sum1);
            holder.sum2 = (TextView) convertView.findViewById(R.id.sum2);
            holder.wcRate = (TextView) convertView.findViewById(R.id.wcRate);
            holder.sum3 = (TextView) convertView.findViewById(R.id.sum3);
            holder.sum4 = (TextView) convertView.findViewById(R.id.sum4);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.check_dept_name.setText(deptList.getName());
        // Html.fromHtml parses the font tag, so only the value takes the colour and the label
        // keeps the view's own colour. A sum1 of 12 shows the label followed by 12 in #333333.
        holder.sum1.setText(Html.fromHtml("今日主管应检：<font color='#333333'>"
                + deptList.getSum1()
                + "</font>"));
        holder.sum2.setText(Html.fromHtml("已检：<font color='#333333'>"
                + deptList.getSum2()
                + "</font>"));
        holder.wcRate.setText(Html.fromHtml("完成率：<font color='#333333'>"
                + deptList.getWcRate()
                + "</font>"));
        // sum3 and sum4 use #f39c0b instead of #333333, which sets these two values apart from the
        // three above.
        holder.sum3.setText(Html.fromHtml("当前未整改总计：<font color='#f39c0b'>"
                + deptList.getSum3()
                + "</font>"));
        holder.sum4.setText(Html.fromHtml("当前反馈未解决统计：<font color='#f39c0b'>"
                + deptList.getSum4()
                + "</font>"));
        return convertView;
    }

    class ViewHolder {
        private TextView check_dept_name;
        private TextView sum1;
        private TextView sum2;
        private TextView wcRate;
        private TextView sum3;
        private TextView sum4;
    }
}
