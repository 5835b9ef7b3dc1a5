/*
 * Shows each DeptList as a row of activity_check_main_listview_item with the department name, a
 * count text, and a progress bar set from the finish ratio. getView inflates a row only when no
 * recycled view is offered and reuses the ViewHolder stored as the view's tag, so each bind sets
 * every shown value again.
 */
package com.priledor.view.jl.gongzuozhiyin.xmsk.zuoyebaobei;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.control.diy.HorizontalProgressBarWithNumber;
import com.belrara.model.DeptList;
import com.jieguanyi.R;

import java.util.List;

public class JLZYBBItemAdapter extends BaseAdapter {

    private Context mContext;
    private List<DeptList> nameLists;

    /**
     * Keeps the caller's list without copying, and getCount reads it directly, so the list must
     * not be null.
     */
    public JLZYBBItemAdapter(Context mContext, List<DeptList> nameLists) {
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

    @Override
    public long getItemId(int position) {
        // The id is the position, not an id taken from the DeptList.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final DeptList colleage = nameLists.get(position);

        ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Views are looked up once per inflated row; recycled rows take them from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_check_main_listview_item, null);
            viewHolder = new ViewHolder();
            viewHolder.check_dept_name = (TextView) convertView.findViewById(R.id.check_dept_name);
            viewHolder.check_dept_name1 =(TextView)convertView.findViewById(R.id.check_dept_name1);
            viewHolder.progress =(HorizontalProgressBarWithNumber)convertView.findViewById(R.id.progress);
            viewHolder.img =(ImageView)convertView.findViewById(R.id.img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        viewHolder.check_dept_name.setText(colleage.getName());
        // The first figure is getWjcSum in red, followed by getJcAllSum and 项: values 3 and 10
        // show 3/10项.
        viewHolder.check_dept_name1.setText(Html.fromHtml("<font color='#ff0000'>"+colleage.getWjcSum()+"</font>" +"/"+colleage.getJcAllSum() +"项"));

        // The completion ratio arrives as text and is truncated, not rounded: "66.7" becomes 66. A
        // non-numeric string throws NumberFormatException, and null shows an empty bar.
        if (colleage.getFinishProp()!= null) {
            double i = Double.parseDouble(colleage.getFinishProp());
            viewHolder.progress.setProgress((int)i);
        } else {
            // Setting 0 here matters because a recycled row would otherwise keep the previous
            // row's progress.
            viewHolder.progress.setProgress(0);
        }



        return convertView;
    }

    /**
     * Holds one row's views for reuse when the row is recycled.
     */
    class ViewHolder {
        private TextView check_dept_name;
        private TextView check_dept_name1;
        private HorizontalProgressBarWithNumber progress;
        private ImageView img;
    }
}
