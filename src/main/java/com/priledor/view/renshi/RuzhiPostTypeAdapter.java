/*
 * Binds NameItem categories to a row layout whose background, marker visibility and name color
 * reflect each item's chosen flag, reusing child views through a ViewHolder stored in the row tag.
 * Like the name adapter in this package, it keeps a static position-to-false map that each
 * constructor recreates and that static accessors expose to every caller.
 */
package com.priledor.view.renshi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrara.model.NameItem;
import com.jieguanyi.R;

import java.util.HashMap;
import java.util.List;

/**
 * 控件适配器
 */
public class RuzhiPostTypeAdapter extends BaseAdapter {

    private Context mContext;

    private List<NameItem> postCategoryItem;
    //保存根据下标记录的数据的，TRUE和FALSE
    private static HashMap<Integer,Boolean> isSelected;

    public RuzhiPostTypeAdapter(Context c, List<NameItem> postCategoryItem) {
        mContext = c;
        this.postCategoryItem = postCategoryItem;
        // Each new instance discards the previous shared map and rebuilds it for this list's size.
        isSelected = new HashMap<Integer, Boolean>();
        initDate();
    }

    /**
     * Keys run from 0 to size-1, all false; an empty list leaves the map empty.
     */
    private void initDate() {
        for (int i = 0; i < postCategoryItem.size(); i++) {
            getIsSelected().put(i, false);
        }
    }


    public int getCount() {
        return postCategoryItem.size();
    }


    public Object getItem(int position) {
        return postCategoryItem.get(position);
    }


    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        NameItem item = postCategoryItem.get(position);
        LayoutInflater inflate = LayoutInflater.from(mContext);
        // Only a new inflation looks up the three child views; recycled rows reuse the holder from
        // their tag.
        if (convertView == null) {
            // 导入布局，引用的控件写在该布局中
            convertView =inflate.inflate(R.layout.adjustment_post_type_item, null);
            holder = new ViewHolder();
            // 为控件赋值
            holder.adjustment_post_type_img = (TextView) convertView.findViewById(R.id.adjustment_post_type_img);
            holder.adjustment_post_type_name = (TextView) convertView.findViewById(R.id.adjustment_post_type_name);
            holder.adjustment_post_type_ly = (LinearLayout) convertView.findViewById(R.id.adjustment_post_type_ly);
            convertView.setTag(holder);
          } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.adjustment_post_type_name.setText(item.getName());
        // Both branches set all three properties, so a recycled row never keeps the previous row's
        // look. Chosen rows get a white background, a visible marker and biaotilan text; other
        // rows get bg_gray, an invisible marker that still takes its space, and black1 text.
        if(item.isChoose()){
            holder.adjustment_post_type_ly.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            holder.adjustment_post_type_img.setVisibility(View.VISIBLE);
            holder.adjustment_post_type_name.setTextColor(mContext.getResources().getColor(R.color.biaotilan));
        }else {
            holder.adjustment_post_type_ly.setBackgroundColor(mContext.getResources().getColor(R.color.bg_gray));
            holder.adjustment_post_type_img.setVisibility(View.INVISIBLE);
            holder.adjustment_post_type_name.setTextColor(mContext.getResources().getColor(R.color.black1));
        }

        return convertView;
    }

    class ViewHolder {
        // 控件申明
        private TextView adjustment_post_type_img;
        private TextView adjustment_post_type_name;
        private LinearLayout adjustment_post_type_ly;
    }

    /**
     * Returns the live shared map, not a copy.
     */
    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        RuzhiPostTypeAdapter.isSelected = isSelected;
    }
}
