/*
 * Draws each cell of the grid nested in a ProjectFactAdapter row: avatar, real name, department
 * name and three counts from a FactNameItem. ProjectFactAdapter fills the list before setAdapter,
 * and the grid's click listener there handles taps, so this class only binds data.
 */
package com.priledor.view.projectfact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrara.model.FactNameItem;
import com.jieguanyi.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class ProjectFactItemAdapter extends BaseAdapter {

    /**
     * Held by reference; ProjectFactAdapter fills this same list object before attaching the
     * adapter.
     */
    private List<FactNameItem> nameList; // 数据集合	;

    private Context mContext;

    public ProjectFactItemAdapter(Context mContext, List<FactNameItem> dataList) {
        this.mContext = mContext;
        this.nameList = dataList;
    }

    public int getCount() {
        return nameList.size();
    }

    public Object getItem(int position) {
        return nameList.get(position);
    }

    public long getItemId(int position) {
        // Position doubles as the id; the cell's own deptId is not used here.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final FactNameItem bean = nameList.get(position);
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        final ViewHolder holder;
        // A new cell view is inflated once and gets a ViewHolder as its tag; recycled views reuse
        // it.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_project_fact_item, null);
            holder = new ViewHolder(convertView, position);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // Keeps the avatar's tag at the current position for a recycled cell; nothing in this
            // class reads the tag.
            holder.img_avatar.setTag(position);
        }
        DisplayImageOptions imageOptions;
        // Sex 1 selects the male placeholder, every other value the female one, used while
        // loading, for an empty URI and on load failure; the avatar is drawn rounded.
        if (bean.getSex() == 1) {
            imageOptions =
                    new DisplayImageOptions.Builder().showStubImage(R.drawable.avatar_man)
                            .showImageForEmptyUri(R.drawable.avatar_man).showImageOnFail(R.drawable.avatar_man)
                            .cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(360)).build();

        } else {
            imageOptions =
                    new DisplayImageOptions.Builder().showStubImage(R.drawable.avatar_woman)
                            .showImageForEmptyUri(R.drawable.avatar_woman).showImageOnFail(R.drawable.avatar_woman)
                            .cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(360)).build();
        }
        ImageLoader.getInstance().displayImage(bean.getAvatarUrl(), holder.img_avatar, imageOptions);
        holder.tv_real_name.setText(bean.getRealName());
        holder.tv_project_name.setText(bean.getDeptName());
        // Appending "" turns the number into text, so 3 shows as "3".
        holder.tv_zhenggai_count.setText(bean.getSum1() + "");
        holder.tv_tousu_count.setText(bean.getSum2() + "");
        // A zero third count shows a fixed word instead of "0"; a count of 2 shows "2".
        if (bean.getSum3() == 0) {
            holder.tv_iserror.setText("无");
        } else {
            holder.tv_iserror.setText(bean.getSum3() + "");
        }
        return convertView;
    }

    /**
     * Caches the cell's views; the position argument is not stored.
     */
    class ViewHolder {
        private ImageView img_avatar;
        private TextView tv_real_name, tv_project_name, tv_zhenggai_count, tv_tousu_count, tv_iserror;

        public ViewHolder(View convertView, int position) {
            // 头像 和 姓名
            img_avatar = (ImageView) convertView.findViewById(R.id.img_avatar);
            tv_real_name = (TextView) convertView.findViewById(R.id.tv_real_name);
            tv_project_name = (TextView) convertView.findViewById(R.id.tv_project_name);
            tv_zhenggai_count = (TextView) convertView.findViewById(R.id.tv_zhenggai_count);
            tv_tousu_count = (TextView) convertView.findViewById(R.id.tv_tousu_count);
            tv_iserror = (TextView) convertView.findViewById(R.id.tv_iserror);

        }
    }
}
