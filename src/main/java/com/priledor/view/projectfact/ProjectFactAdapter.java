/*
 * Builds each row of a list of ProjectFactItem entries. A row shows an avatar, a real name, a name
 * and a sum in parentheses, plus a nested grid of that entry's FactNameItem list drawn by
 * ProjectFactItemAdapter. Tapping a grid cell opens DeptDetailsActivity or ProjectMoreActivity
 * with the cell's deptId, chosen by its isMore flag. Tapping the ly_quyu area opens
 * TripRecordActivity with the row's dataId. The constructor's list is kept by reference, so the
 * caller edits it and calls notifyDataSetChanged to refresh.
 */
package com.priledor.view.projectfact;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.control.diy.MyGridView;
import com.belrara.model.FactNameItem;
import com.belrara.model.ProjectFactItem;
import com.jieguanyi.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class ProjectFactAdapter extends BaseAdapter {

    /**
     * Same list object the caller passed in; getCount and getView read it directly.
     */
    private List<ProjectFactItem> dataList; // 数据集合	;

    private Context mContext;

    /**
     * Replaced on every getView call, so it refers only to the grid adapter of the row bound last;
     * each grid keeps its own instance through setAdapter.
     */
    private ProjectFactItemAdapter adapter;

    public ProjectFactAdapter(Context mContext, List<ProjectFactItem> dataList) {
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
        // The id is the position itself, so ids shift when entries are inserted or removed.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final ProjectFactItem bean = dataList.get(position);
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        final ViewHolder holder;
        // Inflates and looks up child views only for a new row view; the ViewHolder is stored as
        // the tag so recycled views skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_project_fact, null);
            holder = new ViewHolder(convertView, position);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // A new holder sets this tag in its constructor; a recycled one gets the current
            // position here.
            holder.img_avatar.setTag(position);
        }
        DisplayImageOptions imageOptions;
        // Sex 1 picks the male placeholder; any other value, including 0, picks the female one.
        // The placeholder shows while loading, for an empty URI and on failure, and the image is
        // drawn rounded with radius 360.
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
        holder.tv_real_name.setText(dataList.get(position).getRealName());
        holder.project_name.setText(dataList.get(position).getName());
        // A sum of 5 shows as "(5)".
        holder.tv_tip_count.setText("(" + dataList.get(position).getSum() + ")");
        // A fresh list and adapter for every bind; the click listener below reads the tapped cell
        // from this same nameList, so list and listener always match.
        final List<FactNameItem> nameList = new ArrayList<FactNameItem>();
        adapter = new ProjectFactItemAdapter(mContext, nameList);
        // An empty name list still gets its own empty adapter below.
        if (bean.getNameList().size() > 0) {
            nameList.clear();
            nameList.addAll(bean.getNameList());
            holder.gv_project.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            // a recycled row must not keep the previous row's grid
            holder.gv_project.setAdapter(adapter);
        }
        holder.gv_project.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Here position is the grid cell index. isMore 0 opens that department's details;
                // any other value opens ProjectMoreActivity for the deptId.
                if (nameList.get(position).getIsMore() == 0) {
                    Intent itent = new Intent(mContext, DeptDetailsActivity.class);
                    itent.putExtra("deptId", nameList.get(position).getDeptId());
                    mContext.startActivity(itent);
                } else {
                    Intent itent = new Intent(mContext, ProjectMoreActivity.class);
                    itent.putExtra("deptId", nameList.get(position).getDeptId());
                    mContext.startActivity(itent);
                }
            }
        });
        // The listener is replaced on every bind, so the dataId sent is always that of the row now
        // shown.
        holder.ly_quyu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent itent = new Intent(mContext, TripRecordActivity.class);
                itent.putExtra("dataId", bean.getDataId());
                mContext.startActivity(itent);

            }
        });
        return convertView;
    }

    /**
     * Caches one row's child views so getView sets content without searching the layout again.
     */
    class ViewHolder {
        private LinearLayout ly_quyu;
        private ImageView img_avatar;
        private TextView tv_real_name;
        private TextView project_name;
        private TextView tv_tip_count;
        private MyGridView gv_project;

        public ViewHolder(View convertView, int position) {
            ly_quyu = (LinearLayout) convertView.findViewById(R.id.ly_quyu);
            img_avatar = (ImageView) convertView.findViewById(R.id.img_avatar);
            tv_real_name = (TextView) convertView.findViewById(R.id.tv_real_name);
            project_name = (TextView) convertView.findViewById(R.id.project_name);
            tv_tip_count = (TextView) convertView.findViewById(R.id.tv_tip_count);
            gv_project = (MyGridView) convertView.findViewById(R.id.gv_project);
            img_avatar.setTag(position);
        }
    }
}
