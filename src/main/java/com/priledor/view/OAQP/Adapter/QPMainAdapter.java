/*
 * Supplies list rows for QPItem records: getView inflates item_qianpi_main only for rows that are
 * not being recycled, caches the child views in a ViewHolder tag, and fills in the type name,
 * apply date and a coloured status from the item at that position. A delete icon is visible only
 * when the item's getIsAllowEdit() is 1. A tap on that icon passes the item's data id to the
 * OperDelClick registered through setOperDelClick. A static position-to-Boolean map is rebuilt
 * with all-false entries by each constructor and is reachable through static accessors.
 */
package com.priledor.view.OAQP.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrara.model.QPItem;
import com.jieguanyi.R;

import java.util.HashMap;
import java.util.List;

public class QPMainAdapter extends BaseAdapter {
    private Context mContext;
    private List<QPItem> qianpiList;
    /**
     * Delete callback. It stays null until setOperDelClick is called, and while it is null, taps
     * on the delete icon do nothing.
     */
    private OperDelClick OperDelClick;
    /**
     * Static, so every instance shares one map, and constructing another QPMainAdapter replaces
     * the map the previous one filled.
     */
    private static HashMap<Integer,Boolean> isSelected;

    public QPMainAdapter(Context mContext, List<QPItem> qianpiList) {
        this.mContext = mContext;
        this.qianpiList = qianpiList;
        isSelected = new HashMap<Integer, Boolean>();
        initDate();
    }

    // 初始化isSelected的数据
    private void initDate(){
        // Seeds one false entry per position, so a list of 3 items yields keys 0, 1 and 2. Items
        // added to the list later get no entry unless a new adapter is built.
        for(int i=0; i < qianpiList.size();i++) {
            getIsSelected().put(i,false);
        }
    }

    @Override
    public int getCount() {
        return qianpiList.size();
    }

    @Override
    public Object getItem(int position) {
        return qianpiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so it does not follow an item if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final QPItem item = qianpiList.get(position);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        ViewHolder vh;
        // Child views are inflated and looked up only for a fresh row. Recycled rows reuse the
        // holder stored in their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_qianpi_main,null);
            vh = new ViewHolder();
            vh.mName = (TextView) convertView.findViewById(R.id.qp_tv_name);
            vh.mMonth = (TextView) convertView.findViewById(R.id.qp_tv_month);
            vh.mStatus = (TextView) convertView.findViewById(R.id.qp_tv_status);
            vh.btn_del = (ImageView) convertView.findViewById(R.id.btn_del);
            convertView.setTag(vh);
        }
        else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.mName.setText(item.getTypeName());
        vh.mMonth.setText(item.getApplyDateStr());
        vh.mStatus.setText(item.getExamineStatusStr());
        // getColorValue() must be a string that Color.parseColor accepts, such as "#FF0000";
        // otherwise parseColor throws IllegalArgumentException.
        vh.mStatus.setTextColor(Color.parseColor(item.getColorValue()));

        //判断是否可以修改删除
        if(item.getIsAllowEdit()==1){
            vh.btn_del.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the icon's space in the layout, so rows measure the
            // same whether or not deleting is allowed.
            vh.btn_del.setVisibility(View.INVISIBLE);
        }

        // A new listener is attached on every bind so that a recycled row reports the data id of
        // the item it now shows, not the one it was first built for.
        vh.btn_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OperDelClick != null) {
                    OperDelClick.onDel(v,item.getDataId());
                }
            }
        });
        return convertView;
    }

    class ViewHolder{
        TextView mName;
        TextView mStatus;
        TextView mMonth;
        ImageView btn_del;
    }

    public void setOperDelClick(OperDelClick operDelClick){
        OperDelClick = operDelClick;
    }

    public interface OperDelClick {
        void onDel(View view, int dataId);
    }

    public static HashMap<Integer,Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer,Boolean> isSelected) {
        QPMainAdapter.isSelected = isSelected;
    }
}
