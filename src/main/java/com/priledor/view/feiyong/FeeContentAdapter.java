/*
 * Binds a list of fee records to rows that show order number, time, review status in its own
 * color, department, type, name, amount and description. Rows are reused through a ViewHolder kept
 * in the view's tag. A delete icon appears only for records that allow editing, and its tap is
 * passed to a registered operFeeClick with the record's id. A static position-to-boolean map is
 * reset to false for each position whenever an adapter is built.
 */
package com.priledor.view.feiyong;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrara.model.FeeItem;
import com.jieguanyi.R;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

public class FeeContentAdapter extends BaseAdapter {
    private Context mContext;
    private List<FeeItem> itemList;
    private DecimalFormat df;

    /**
     * Static, so one map is shared by every instance, and each new adapter replaces whatever an
     * earlier one stored.
     */
    private static HashMap<Integer, Boolean> isSelected;
    private operFeeClick operFeeClick;

    /**
     * Implemented by the screen that owns the list to act on a delete tap; it receives the tapped
     * view and the record's dataId.
     */
    public interface operFeeClick {
        void DelClick(View v, int dataId);
    }

    public FeeContentAdapter(Context mContext, List<FeeItem> mAppList) {
        this.mContext = mContext;
        this.itemList = mAppList;
        isSelected = new HashMap<Integer, Boolean>();
        initDate();
    }


    // 初始化isSelected的数据
    private void initDate() {
        // Positions 0 to size-1 all start unselected; an empty list leaves the map empty.
        for (int i = 0; i < itemList.size(); i++) {
            getIsSelected().put(i, false);
        }
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FeeItem bean = itemList.get(position);
        final ViewHolder holder;
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        // A new row is inflated and its views looked up once; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.baoxiao_list, null);
            holder = new ViewHolder();
            holder.view1 = (TextView) convertView.findViewById(R.id.view1);
            holder.view2 = (TextView) convertView.findViewById(R.id.view2);
            holder.view3 = (TextView) convertView.findViewById(R.id.view3);
            holder.view4 = (TextView) convertView.findViewById(R.id.view4);
            holder.view5 = (TextView) convertView.findViewById(R.id.view5);
            holder.view6 = (TextView) convertView.findViewById(R.id.view6);
            holder.tv_descriptions = (TextView) convertView.findViewById(R.id.tv_descriptions);
            holder.view7 = (TextView) convertView.findViewById(R.id.view7);
            holder.btn_del = (ImageView) convertView.findViewById(R.id.btn_del);
            convertView.setTag(holder);

        } else {
            holder = (FeeContentAdapter.ViewHolder) convertView.getTag();
        }
        // Always two decimal places with no grouping; for example 12.5 is shown as "12.50".
        df = new DecimalFormat("##########0.00");
        holder.view1.setText("" + bean.getOdd_num());
        holder.view2.setText("" + bean.getAddTimeStr());
        holder.view3.setText("" + bean.getExamineStatusDepict());
        // Color.parseColor needs a string such as "#RRGGBB" and throws IllegalArgumentException
        // for text it cannot parse.
        holder.view3.setTextColor(Color.parseColor(bean.getColorValue()));
        holder.view4.setText("" + bean.getDeptName());
        holder.view5.setText("" + bean.getTypeName());
        holder.view6.setText("" + bean.getName());
        holder.view7.setText(df.format(bean.getMoney()) + "元");
        holder.tv_descriptions.setText(bean.getDescriptions());

        // Both branches set visibility so a recycled row never keeps the icon state of the record
        // it showed before.
        if (bean.getIsAllowEdit() == 1) {
            holder.btn_del.setVisibility(View.VISIBLE);
        } else {
            holder.btn_del.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind so it captures this row's record; with no
        // listener registered the tap does nothing.
        holder.btn_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operFeeClick != null) {
                    operFeeClick.DelClick(v, bean.getDataId());
                }
            }
        });
        return convertView;
    }


    public void setoperFeeClick(operFeeClick listener) {
        this.operFeeClick = listener;
    }


    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        FeeContentAdapter.isSelected = isSelected;
    }

    class ViewHolder {
        private TextView view1;
        private TextView view2;
        private TextView view3;
        private TextView view4;
        private TextView view5;
        private TextView view6;
        private TextView tv_descriptions;
        private TextView view7;
        private ImageView btn_del;
    }
}
