/*
 * Draws the rows of the ProjectMoreActivity list. Each row shows an avatar, real name, department
 * name and two counts, and has a detail button that opens DeptDetailsActivity with the row's
 * deptId. The list is the activity's dataList kept by reference; the activity clears and refills
 * it and then calls notifyDataSetChanged.
 */
package com.priledor.view.projectfact;

import android.content.Context;
import android.content.Intent;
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

public class ProjectMoreAdapter extends BaseAdapter {

    /**
     * Same list object as ProjectMoreActivity's dataList, so changes there show after
     * notifyDataSetChanged.
     */
    private List<FactNameItem> dataList; // 数据集合	;

    private Context mContext;

    public ProjectMoreAdapter(Context mContext, List<FactNameItem> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    public int getCount() {
        return dataList.size();
    }

    public Object getItem(int position) {
        return dataList.get(position);
    }

    public long getItemId(int position) {
        // The id is the list position, not the entry's deptId.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final FactNameItem bean = dataList.get(position);
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        final ViewHolder holder;
        // A new row view is inflated once and tagged with its ViewHolder; recycled views reuse the
        // cached child views.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_project_more, null);
            holder = new ViewHolder(convertView, position);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // Puts the current position on a recycled row's avatar tag; a new holder sets it in
            // its constructor.
            holder.img_avatar.setTag(position);
        }
        DisplayImageOptions imageOptions;
        // Sex 1 gives the male placeholder and every other value the female one, used while
        // loading, for empty URIs and on failure; the avatar is drawn rounded.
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
        // The counts are turned into text by appending "", so 7 shows as "7".
        holder.tv_sum1.setText(bean.getSum1() + "");
        holder.tv_sum2.setText(bean.getSum2() + "");
        // Set again on every bind, so a recycled row's button always opens the department of the
        // entry now shown.
        holder.btn_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent itent = new Intent(mContext, DeptDetailsActivity.class);
                itent.putExtra("deptId", bean.getDeptId());
                mContext.startActivity(itent);
            }
        });
        return convertView;
    }

    /**
     * Caches a row's views; the position passed in is not kept.
     */
    class ViewHolder {
        private ImageView img_avatar;
        private TextView tv_real_name, tv_project_name, tv_sum1, tv_sum2;;
        private TextView btn_detail;

        public ViewHolder(View convertView, int position) {
            // 头像 和 姓名
            img_avatar = (ImageView) convertView.findViewById(R.id.img_avatar);
            tv_real_name = (TextView) convertView.findViewById(R.id.tv_real_name);
            tv_project_name = (TextView) convertView.findViewById(R.id.tv_project_name);
            tv_sum1 = (TextView) convertView.findViewById(R.id.tv_sum1);
            tv_sum2 = (TextView) convertView.findViewById(R.id.tv_sum2);
            btn_detail = (TextView) convertView.findViewById(R.id.btn_detail);
        }
    }
}
