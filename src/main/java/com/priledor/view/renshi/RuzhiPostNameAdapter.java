/*
 * Binds a list of NameItem rows to a name-and-status row layout, reusing each row's child views
 * through a ViewHolder kept in the row's tag. getView picks the status text, its color and the row
 * icon from the item's status code and, for some codes, from its chosen flag. A static map keyed
 * by position is reset to all false by each constructor and exposed through static accessors, so
 * every instance shares whichever map was created or set last.
 */
package com.priledor.view.renshi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrara.model.NameItem;
import com.jieguanyi.R;

import java.util.HashMap;
import java.util.List;

/**
 * 控件适配器
 */
public class RuzhiPostNameAdapter extends BaseAdapter {

    private Context mContext;
    private List<NameItem> postItem;
    /**
     * Static, so one map is shared by all instances; building a new adapter replaces it, and
     * getIsSelected/setIsSelected read or swap that shared map.
     */
    private static HashMap<Integer,Boolean> isSelected;

    public RuzhiPostNameAdapter(Context c, List<NameItem> postItem) {
        mContext = c;
        this.postItem = postItem;
        isSelected = new HashMap<Integer, Boolean>();
        // Runs after isSelected is assigned because initDate writes through getIsSelected().
        initDate();
    }

    /**
     * Fills keys 0 to size-1 with false, so a list of 3 items gives {0=false, 1=false, 2=false};
     * items added to the list later get no key here.
     */
    private void initDate() {
        for (int i = 0; i < postItem.size(); i++) {
            getIsSelected().put(i, false);
        }
    }


    public int getCount() {
        return postItem.size();
    }


    public Object getItem(int position) {
        return postItem.get(position);
    }


    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final NameItem item = postItem.get(position);
        LayoutInflater inflate = LayoutInflater.from(mContext);
        // A null convertView means no recycled row, so one is inflated and its three child views
        // are cached in a holder stored as the tag; otherwise the tag already holds the holder
        // from that earlier inflation.
        if (convertView == null) {
            // 导入布局，引用的控件写在该布局中
            convertView = inflate.inflate(R.layout.adjustment_post_name_item, null);
            holder = new ViewHolder();
            holder.adjustment_post_name_img = (ImageView) convertView.findViewById(R.id.adjustment_post_name_img);
            holder.adjustment_post_name_name = (TextView) convertView.findViewById(R.id.adjustment_post_name_name);
            holder.adjustment_post_name_status = (TextView) convertView.findViewById(R.id.adjustment_post_name_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.adjustment_post_name_name.setText(item.getName());
        // Codes 0 and 4 show red text, and codes 5, 1, 2 and 3 show black1 text. For 0, 4 and 5
        // the icon also follows isChoose: label when chosen, otherwise choose_blue for 0 and 4 and
        // wexz for 5. Codes 1, 2 and 3 always use choose_gray.
        if(item.getStatus()==0){//未入职
            if(item.isChoose()){
                holder.adjustment_post_name_status.setText("未入职");
                holder.adjustment_post_name_status.setTextColor(mContext.getResources().getColor(R.color.red));
                holder.adjustment_post_name_img.setImageResource(R.drawable.label);
            }else {
                holder.adjustment_post_name_status.setText("未入职");
                holder.adjustment_post_name_status.setTextColor(mContext.getResources().getColor(R.color.red));
                holder.adjustment_post_name_img.setImageResource(R.drawable.choose_blue);
            }
        }else if(item.getStatus()==5){//已选
            if(item.isChoose()){
                holder.adjustment_post_name_status.setText("已选");
                holder.adjustment_post_name_status.setTextColor(mContext.getResources().getColor(R.color.black1));
                holder.adjustment_post_name_img.setImageResource(R.drawable.label);
            }else {
                holder.adjustment_post_name_status.setText("已选");
                holder.adjustment_post_name_status.setTextColor(mContext.getResources().getColor(R.color.black1));
                holder.adjustment_post_name_img.setImageResource(R.drawable.wexz);
            }
        }else if(item.getStatus()==1){//在职
            holder.adjustment_post_name_status.setText("在职");
            holder.adjustment_post_name_status.setTextColor(mContext.getResources().getColor(R.color.black1));
            holder.adjustment_post_name_img.setImageResource(R.drawable.choose_gray);
        }else if(item.getStatus()==2){//审核中
            holder.adjustment_post_name_status.setText("审核中");
            holder.adjustment_post_name_status.setTextColor(mContext.getResources().getColor(R.color.black1));
            holder.adjustment_post_name_img.setImageResource(R.drawable.choose_gray);
        }else if(item.getStatus()==3){//入职中
            holder.adjustment_post_name_status.setText("入职中");
            holder.adjustment_post_name_status.setTextColor(mContext.getResources().getColor(R.color.black1));
            holder.adjustment_post_name_img.setImageResource(R.drawable.choose_gray);
        }else if(item.getStatus()==4){//空缺
            if(item.isChoose()){
                holder.adjustment_post_name_status.setText("空缺");
                holder.adjustment_post_name_status.setTextColor(mContext.getResources().getColor(R.color.red));
                holder.adjustment_post_name_img.setImageResource(R.drawable.label);
            }else {
                holder.adjustment_post_name_status.setText("空缺");
                holder.adjustment_post_name_status.setTextColor(mContext.getResources().getColor(R.color.red));
               holder.adjustment_post_name_img.setImageResource(R.drawable.choose_blue);
            }
        }


        // Any other status code matches no branch, so a recycled row keeps the status text, color
        // and icon of the row it last showed, and only the name is rebound.
        return convertView;
    }

    class ViewHolder {
        // 控件申明
        private ImageView adjustment_post_name_img;
        private TextView adjustment_post_name_name;
        private TextView adjustment_post_name_status;
    }

    /**
     * Returns the shared map itself, so a caller that changes it changes what every instance sees.
     */
    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    /**
     * Replaces the shared map for all instances; a later constructor call replaces it again with a
     * fresh all-false map.
     */
    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        RuzhiPostNameAdapter.isSelected = isSelected;
    }
}
