/*
 * Binds the activity's shared DataItem list to rows that show a name, an actor name, a plan date
 * and a delete icon. Both the icon image and its click depend on getIsAllowDel: 0 reports
 * NoDelClick, 1 reports DelClick with the row's dataId, and other values do neither. The adapter
 * reads the caller's list directly, so the caller notifies it after changing that list. A static
 * position-to-flag map is reset on each construction and filled with false for the list's size at
 * that moment.
 */
package com.priledor.view.jl.gongzuozhiyin.wdxc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrara.model.DataItem;
import com.jieguanyi.R;

import java.util.HashMap;
import java.util.List;

/**
 * 巡查信息列表适配器
 */

public class XunChaDetailsAdapter extends BaseAdapter {

    private Context mContext;
    private List<DataItem> dataList;
    private operXCDelClick operXCDelClick;
    /**
     * Static, so every adapter instance shares it, and the latest constructor call replaces it.
     */
    private static HashMap<Integer,Boolean> isSelected;

    public XunChaDetailsAdapter(Context context,List<DataItem> dataList){
        this.mContext = context;
        this.dataList = dataList;
        isSelected = new HashMap<Integer, Boolean>();
        initDate();
    }

    // 初始化isSelected的数据
    private void initDate(){
        for(int i=0; i<dataList.size();i++) {
            getIsSelected().put(i,false);
        }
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
        // Uses the row position as its id, so ids shift when rows are removed.
        return position;
    }

    /**
     * Caches a row's child views in the view's tag so recycled rows skip findViewById.
     */
    class ViewHolder {
        private TextView name;
        private ImageView isAllowDel;
        private TextView actionRealName;
        private TextView datePlan;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final DataItem bean = dataList.get(position);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_xuncha_details_listview, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.isAllowDel = (ImageView) convertView.findViewById(R.id.isAllowDel);
            holder.actionRealName = (TextView) convertView.findViewById(R.id.actionRealName);
            holder.datePlan = (TextView) convertView.findViewById(R.id.datePlan);

            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(bean.getName());
        holder.actionRealName.setText(bean.getActionRealName());
        holder.datePlan.setText(bean.getDatePlan());
        // With any value other than 0 or 1 no image is set, and a recycled row keeps its previous
        // icon.
        if(bean.getIsAllowDel() == 0){
            holder.isAllowDel.setImageDrawable(convertView.getResources().getDrawable(R.drawable.shanc2));
        }else if(bean.getIsAllowDel() == 1){
            holder.isAllowDel.setImageDrawable(convertView.getResources().getDrawable(R.drawable.shanc1));
        }
        // Set again on every bind so the click uses this position's bean, not a recycled row's
        // earlier one.
        holder.isAllowDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bean.getIsAllowDel() == 0){
                    // Without a registered listener a tap does nothing.
                    if(operXCDelClick != null) {
                        operXCDelClick.NoDelClick();
                    }
                }else if(bean.getIsAllowDel() == 1){
                    if(operXCDelClick != null) {
                        operXCDelClick.DelClick(bean.getDataId());
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * The activity registers its listener once in event().
     */
    public void setoperXCDelClick(operXCDelClick l) {
        this.operXCDelClick = l;
    }

    public static HashMap<Integer,Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        XunChaDetailsAdapter.isSelected = isSelected;
    }

    /**
     * Lets the adapter report delete taps; DelClick receives the row's data id, despite its
     * parameter name.
     */
    public interface operXCDelClick {
        public void DelClick(long deptId);
        public void NoDelClick();
    }
}
