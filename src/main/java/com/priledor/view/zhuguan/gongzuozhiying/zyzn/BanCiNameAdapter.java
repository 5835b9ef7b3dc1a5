/*
 * Renders one shift group's NameItem rows, styling each row by the item's own choose flag and
 * passing row taps to one registered OperPNClick callback. Selection state lives in the NameItem
 * objects, so the owner flips those flags and calls notifyDataSetChanged to restyle rows. Each
 * construction also replaces a static position-to-Boolean map with a fresh one holding a false
 * entry per item present at that moment.
 */
package com.priledor.view.zhuguan.gongzuozhiying.zyzn;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrara.model.NameItem;
import com.jieguanyi.R;

import java.util.HashMap;
import java.util.List;

/**
 * 班次名称适配器类
 */
public class BanCiNameAdapter extends BaseAdapter {

    private Context mContext;
    private List<NameItem> nameList;



    public BanCiNameAdapter(Context mContext, List<NameItem> nameList) {
        this.mContext = mContext;
        this.nameList = nameList;

        // The map is static, so this assignment replaces the map seen by every other instance and
        // by callers of getIsSelected.
        isSelected = new HashMap<Integer, Boolean>();

        // Must run after the map is created above, since initDate writes through getIsSelected.
        initDate();
    }

    // 初始化isSelected的数据
    private void initDate() {
        // Keys are positions 0..size-1; for 3 items the map ends as {0=false, 1=false, 2=false},
        // and an empty list leaves it empty. Items added to the list later get no entry.
        for (int i = 0; i < nameList.size(); i++) {
            getIsSelected().put(i, false);

        }
    }

    @Override
    public int getCount() {

        return nameList.size();
    }

    @Override
    public Object getItem(int position) {

        return nameList.get(position);
    }

    @Override
    public long getItemId(int position) {

        // Ids are plain positions, so they change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NameItem bean = nameList.get(position);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        final ViewHolder holder;
        // A recycled row reuses its views through the holder tag; only a new row is inflated and
        // searched.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_banci_name, null);

            holder = new ViewHolder();

            holder.btn_ly = (LinearLayout) convertView.findViewById(R.id.btn_ly);//班次名称标签
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);//班次名称
            holder.btn_status = (ImageView) convertView.findViewById(R.id.btn_status);//选择状态

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the text color, icon and background, so a recycled row never keeps
        // another item's styling.
        holder.tv_name.setText(bean.getName());
        if (bean.isChoose()){
            holder.tv_name.setTextColor(convertView.getResources().getColor(R.color.biaotilan));
            holder.btn_status.setImageResource(R.mipmap.xuanze);
            holder.btn_ly.setBackgroundColor(convertView.getResources().getColor(R.color.qian_blue1));
        }else{
            holder.tv_name.setTextColor(convertView.getResources().getColor(R.color.menu_color));
            holder.btn_status.setImageResource(R.mipmap.weixuanze);
            holder.btn_ly.setBackgroundColor(convertView.getResources().getColor(R.color.white));
        }

        // A new listener is bound on each call so the captured bean matches the row's current
        // position.
        holder.btn_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is stored on btn_ly and read back from v, which is btn_ly itself, so
                // the callback receives this row's item.
                holder.btn_ly.setTag(R.id.one, bean);
                // Taps do nothing until setOperPNClick has been called.
                if (BanCiNameAdapter.this.OperPNClick != null) {
                    NameItem bean = (NameItem) v.getTag(R.id.one);

                    BanCiNameAdapter.this.OperPNClick.click(v, bean);
                }
            }
        });


        return convertView;
    }

    /**
     * Caches a row's child views so recycled rows skip findViewById.
     */
    class ViewHolder {//班次名称标签
        private LinearLayout btn_ly;
        private TextView tv_name;
        private ImageView btn_status;
    }

    public interface OperPNClick {
        void click(View v, NameItem bean);
    }

    private OperPNClick OperPNClick;

    public void setOperPNClick(OperPNClick OperPNClick) {
        this.OperPNClick = OperPNClick;
    }

    /**
     * Static and shared by all instances; null until the first constructor or setIsSelected runs.
     */
    private static HashMap<Integer,Boolean> isSelected;

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        BanCiNameAdapter.isSelected = isSelected;
    }
}
