/*
 * Adapts a list of menuList items to rows built from item_listview_mune, each showing the item's
 * name and an icon chosen by its data id and loaded through Glide. getView inflates a row only
 * when no recycled view is offered and caches its two child views in a ViewHolder stored as the
 * view's tag, so recycled rows skip the findViewById lookups. The constructor also fills a static
 * map with a false flag for each position. That map is shared by every instance, and each new
 * adapter replaces it.
 */
package com.priledor.view.Manage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belrara.model.menuList;
import com.jieguanyi.R;

import java.util.HashMap;
import java.util.List;

public class GmenuAdapter1 extends BaseAdapter {
    private Context mContext;
    private List<menuList> menuList1;

    /**
     * Static, so a second adapter's constructor replaces the map the first one filled; callers
     * reach it through getIsSelected and setIsSelected rather than through an instance.
     */
    private static HashMap<Integer, Boolean> isSelected;


    public GmenuAdapter1(Context mContext,List<menuList> menuList) {
        this.mContext = mContext;
        menuList1 = menuList;
        // The map must exist before initDate runs, because initDate writes into it through
        // getIsSelected.
        isSelected = new HashMap<Integer, Boolean>();
        initDate();
    }

    // 初始化isSelected的数据
    private void initDate(){
        // Keys run from 0 to size-1, matching the positions getView receives; an empty list leaves
        // the map empty, and a null list throws here.
        for(int i=0; i<menuList1.size();i++) {
            getIsSelected().put(i,false);
        }
    }

    @Override
    public int getCount()
    {
        return menuList1.size();
    }

    @Override
    public Object getItem(int position)
    {
        return menuList1.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so an id follows the slot, not the item, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        menuList menu1 = menuList1.get(position);

        LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
        // A null convertView means no recycled row is available; inflating with a null parent
        // ignores the layout root's LayoutParams.
        if (convertView == null)
        {
            convertView = mLayoutInflater.inflate(R.layout.item_listview_mune, null);
            holder = new ViewHolder();

            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            // 设置图片
            holder.img_logo = (ImageView) convertView.findViewById(R.id.img_logo);
            convertView.setTag(holder);
        }
        else
        {
            // A recycled row already carries the holder set as its tag above, so no lookups
            // repeat.
            holder = (ViewHolder) convertView.getTag();
        }
        // Ids 37 to 53 each pick one bundled icon, decoded as a Bitmap; for example, id 40 loads
        // pingguangongzuo. Any other id issues no load and leaves the ImageView as it already is.
        if (menu1.getDataId()==37) {
            Glide.with(mContext).asBitmap().load(R.mipmap.xianchangshikuang).into(holder.img_logo);
        }else if (menu1.getDataId()==38){
            Glide.with(mContext).asBitmap().load(R.mipmap.zhuguangongzuo).into(holder.img_logo);
        }else if (menu1.getDataId()==39){
            Glide.with(mContext).asBitmap().load(R.mipmap.jingligongz).into(holder.img_logo);
        }else if (menu1.getDataId()==40){
            Glide.with(mContext).asBitmap().load(R.mipmap.pingguangongzuo).into(holder.img_logo);
        }else if (menu1.getDataId()==41){
            Glide.with(mContext).asBitmap().load(R.mipmap.jiafangmanyidu).into(holder.img_logo);
        }else if (menu1.getDataId()==42){
            Glide.with(mContext).asBitmap().load(R.mipmap.toushupaiming).into(holder.img_logo);
        }else if (menu1.getDataId()==43){
            Glide.with(mContext).asBitmap().load(R.mipmap.zhenggaihekoufen).into(holder.img_logo);
        }else if (menu1.getDataId()==44){
            Glide.with(mContext).asBitmap().load(R.mipmap.changweigui).into(holder.img_logo);
        }else if (menu1.getDataId()==45){
            Glide.with(mContext).asBitmap().load(R.mipmap.yonggongfenxi).into(holder.img_logo);
        }else if (menu1.getDataId()==46){
            Glide.with(mContext).asBitmap().load(R.mipmap.haocaifeiyongtongji).into(holder.img_logo);
        }else if (menu1.getDataId()==47){
            Glide.with(mContext).asBitmap().load(R.mipmap.weixiufeiyongtongji).into(holder.img_logo);
        }else if (menu1.getDataId()==48){
            Glide.with(mContext).asBitmap().load(R.mipmap.gongzichengben).into(holder.img_logo);
        }else if (menu1.getDataId()==49){
            Glide.with(mContext).asBitmap().load(R.mipmap.yinshoukuan).into(holder.img_logo);
        }else if (menu1.getDataId()==50){
            Glide.with(mContext).asBitmap().load(R.mipmap.yionshoukuananjiafang).into(holder.img_logo);
        }else if (menu1.getDataId()==51){
            Glide.with(mContext).asBitmap().load(R.mipmap.xiangmukoukuan).into(holder.img_logo);
        }else if (menu1.getDataId()==52){
            Glide.with(mContext).asBitmap().load(R.mipmap.xiangmuchengbenlirun).into(holder.img_logo);
        }else if (menu1.getDataId()==53){
            Glide.with(mContext).asBitmap().load(R.mipmap.xiangmuguanli).into(holder.img_logo);
        }


        // Set on every call, for new and recycled rows alike, so the text always matches the
        // current position.
        holder.tv_name.setText(menu1.getName());//设置数据

        return convertView;
    }

    /**
     * Returns the shared map itself, so a caller's changes are visible to every user of the class.
     */
    public static HashMap<Integer, Boolean> getIsSelected() {

        return isSelected;
    }
    /**
     * Replaces the map for all instances at once; getView and getCount never read it.
     */
    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        GmenuAdapter1.isSelected = isSelected;
    }

    /**
     * Holds the two child views found once per inflated row.
     */
    class ViewHolder {
        private ImageView img_logo;
        private TextView tv_name;
    }

}
