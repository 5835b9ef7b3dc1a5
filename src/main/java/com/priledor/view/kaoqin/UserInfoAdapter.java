/*
 * Binds a list of GpsItem records to ListView rows: time and type, an optional name, a location
 * line labelled by type, an optional fence line, and a nested image list. getView reuses row views
 * through a ViewHolder kept in the view's tag. A static map from position to selection flag is
 * shared by every instance, and each constructor call replaces it.
 */
package com.priledor.view.kaoqin;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrara.model.GpsItem;
import com.belrara.model.ImgItem;
import com.jieguanyi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import uk.co.senab.imagedemo.ItemEntity;
import uk.co.senab.imagedemo.ListItemAdapter;

/**
 * @className：UserInfoAdapter
 */
public class UserInfoAdapter extends BaseAdapter {

    /**
     * Keys run from 0 to gpsList.size()-1 as filled at construction; the map is not resized if the
     * list later changes.
     */
    private static HashMap<Integer, Boolean> isSelected;

    private Context mContext;

    private List<GpsItem> gpsList;

    public UserInfoAdapter(Context context, List<GpsItem> gpsList){
       this.mContext = context;
       this.gpsList = gpsList;

        // Runs before initDate, which fills this map through getIsSelected().
        isSelected = new HashMap<>();
        // 初始化数据
        initDate();
    }

    // 初始化isSelected的数据
    private void initDate(){
        // An empty list leaves the map empty.
        for(int i=0; i<gpsList.size();i++) {
            getIsSelected().put(i,false);
        }
    }

    @Override
    public int getCount() {
        return gpsList.size();
    }

    @Override
    public Object getItem(int position) {
        return gpsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GpsItem item = gpsList.get(position);
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        ViewHolder holder;
        // A recycled view keeps its holder, so findViewById runs only once per inflated row.
        if (convertView == null) {
            // 导入布局并赋值给convertview
            convertView = layoutInflater.inflate(R.layout.item_user_info, null);
            holder = new ViewHolder();

            holder.tv1 = convertView.findViewById(R.id.tv1);
            holder.tv2 = convertView.findViewById(R.id.tv2);
            holder.tv_locationAddress = convertView.findViewById(R.id.tv_locationAddress);
            holder.tv_railAddress = convertView.findViewById(R.id.tv_railAddress);
            holder.imgListview = convertView.findViewById(R.id.imgListview);
            convertView.setTag(holder);
        } else {
            // 取得holder
            holder = (ViewHolder) convertView.getTag();
        }

        // For example, a time of 09:00 and a type name of Check-in give "09:00-Check-in".
        holder.tv1.setText(item.getTimeStr()+"-"+item.getTypeName());

        // Every field below sets visibility in both branches, because a recycled view still
        // carries the previous row's state.
        if(TextUtils.isEmpty(item.getName())) {
            holder.tv2.setVisibility(View.GONE);
        }else {
            holder.tv2.setText(item.getName());
            holder.tv2.setVisibility(View.VISIBLE);
        }

        // Type 1 uses the clock-in label and type 2 the sign-in label; any other type hides the
        // line.
        if(item.getType() == 1) {
            holder.tv_locationAddress.setVisibility(View.VISIBLE);
            holder.tv_locationAddress.setText("打卡位置："+item.getLocationAddress());
        }else if(item.getType() == 2) {
            holder.tv_locationAddress.setVisibility(View.VISIBLE);
            holder.tv_locationAddress.setText("签到位置："+item.getLocationAddress());
        }else {
            holder.tv_locationAddress.setVisibility(View.GONE);
        }

        if(TextUtils.isEmpty(item.getRailAddress())) {
            holder.tv_railAddress.setVisibility(View.GONE);
        }else {
            holder.tv_railAddress.setVisibility(View.VISIBLE);
            // Because this block runs after the type block, it overrides it: rail type 1 hides the
            // location line even for types 1 and 2, and any other rail type shows it only for types
            // 1 and 2, whose text the type block has set.
            if(item.getRailType() ==1) {
                holder.tv_railAddress.setText("围栏名称："+item.getRailAddress()+"(WIFI)");
                holder.tv_locationAddress.setVisibility(View.GONE);
            }else {
                holder.tv_railAddress.setText("围栏名称："+item.getRailAddress());
                holder.tv_locationAddress.setVisibility(item.getType() == 1 || item.getType() == 2 ? View.VISIBLE : View.GONE);
            }
        }

        List<ImgItem> imgItems = item.getImgList();
        if(imgItems != null && imgItems.size() >0) {
            holder.imgListview.setVisibility(View.VISIBLE);

            // The field is replaced on every bind, so each row's nested adapter gets its own list.
            itemEntities = new ArrayList<>();
            ItemEntity itemEntity; // item实体类
            ArrayList<String> entitylist = new ArrayList<>();
            for (int i = 0; i < imgItems.size(); i++) {
                entitylist.add(imgItems.get(i).getBigImg());
            }
            // The fifth argument is a third of the parent's width less 300, by integer division; a
            // 1080-pixel parent gives (1080 - 300) / 3 = 260.
            itemEntity = new ItemEntity("", "", "", 3, (parent.getWidth() - 300) / 3, 1, entitylist);
            itemEntities.add(itemEntity);

            // A new adapter is created on every bind, so a recycled row never keeps the previous
            // row's images.
            holder.imgListview.setAdapter(new ListItemAdapter(mContext, itemEntities));
        }else {
            holder.imgListview.setVisibility(View.GONE);
        }

        return convertView;
    }

    // ViewHolder类
    class ViewHolder {

        private TextView tv1,tv2,tv_locationAddress,tv_railAddress;
        private ListView imgListview;
    }

    //获取选中状态
    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    //设置选中状态
    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        // This replaces the map for every instance at once.
        UserInfoAdapter.isSelected = isSelected;
    }

    private ArrayList<ItemEntity> itemEntities;

}
