/*
 * Binds one already-chosen employee per row, showing the real name, the user name in parentheses
 * and an avatar, and turns the status image into a delete control. Tapping it hands the row's
 * userId to the operDelClick callback. The adapter never changes userList itself, so the owner
 * must remove the employee and redraw. Until a callback is set, taps do nothing.
 */
package com.priledor.view.zhuguan.gongzuozhiying.zyzn;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrara.model.DinggangUserItem;
import com.jieguanyi.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentarex.util.SelfOnlyDialog;

import java.util.HashMap;
import java.util.List;

public class ZYZNYiXuanUserItemAdapter extends BaseAdapter {

    private List<DinggangUserItem> userList;
    private Context mContext;
    /**
     * Static, so all instances share one map, and each construction replaces it.
     */
    private static HashMap<Integer, Boolean> isSelected;
    private SelfOnlyDialog selfOnlyDialog;

    public ZYZNYiXuanUserItemAdapter(Context ctx, List<DinggangUserItem> content) {
        mContext = ctx;
        userList = content;
        isSelected = new HashMap<Integer, Boolean>();
        initDate();
    }

    // 初始化选中状态
    private void initDate() {
        // One false entry per index, or none when the list is empty at construction.
        for (int i = 0; i < userList.size(); i++) {
            getIsSelected().put(i, false);
        }
    }

    @Override
    public int getCount() {
        return userList.size();
    }

    @Override
    public Object getItem(int position) {
        return userList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final DinggangUserItem bean = userList.get(position);
        ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Views are found once per inflated row and reused through the tag when the row is
        // recycled.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.zygl_yixuan_user_item, null);
            holder = new ViewHolder();
            holder.img_status = (ImageView) convertView.findViewById(R.id.img_status);
            holder.img_avatar = (ImageView) convertView.findViewById(R.id.img_avatar);
            holder.tv_realName = (TextView) convertView.findViewById(R.id.tv_realName);
            holder.tv_u_name = (TextView) convertView.findViewById(R.id.tv_u_name);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_realName.setText(bean.getRealName()); //员工名字
        holder.tv_u_name.setText("（"+bean.getU_name()+"）"); //员工用户名字

        // The listener is replaced on every bind and captures this call's bean, so a recycled row
        // reports the employee it now shows rather than the one it showed before.
        holder.img_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operDelClick != null) {
                    operDelClick.Del(bean.getUserId());
                }
            }
        });

        DisplayImageOptions options = null;
        // Any sex value other than 1 gets the woman avatar. The same drawable covers loading, an
        // empty URL and failure, with memory and disc caching and a corner radius of 360.
        if(bean.getSex() == 1){ //如果性别是男（1）使用男人头像
            options = new DisplayImageOptions.Builder().showStubImage(R.drawable.avatar_man)
                    .showImageForEmptyUri(R.drawable.avatar_man).showImageOnFail(R.drawable.avatar_man)
                    .cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(360)).build();
        }else{
            //如果是女人
            options = new DisplayImageOptions.Builder().showStubImage(R.drawable.avatar_woman)
                    .showImageForEmptyUri(R.drawable.avatar_woman).showImageOnFail(R.drawable.avatar_woman)
                    .cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(360)).build();

        }

        // Universal Image Loader must have been initialised with a configuration before
        // getInstance() is used here.
        ImageLoader.getInstance().displayImage(bean.getAvatarUrl(),holder.img_avatar, options);

        return convertView;
    }

    // 点击删除图标的回调
    public interface operDelClick {
        /**
         * Receives the userId of the row whose status image was tapped.
         */
        void Del(long uid);
    }

    private operDelClick operDelClick;

    public void setoperDelClick(operDelClick operDelClick) {
        this.operDelClick = operDelClick;
    }


    /**
     * Returns the static map, which belongs to whichever instance was constructed last.
     */
    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        ZYZNYiXuanUserItemAdapter.isSelected = isSelected;
    }

    class ViewHolder {
        private ImageView img_status;
        private ImageView img_avatar;
        private TextView tv_realName;
        private TextView tv_u_name;
    }


}
