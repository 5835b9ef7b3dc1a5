/*
 * Supplies one row per ManageAreaList to a list. Each row shows the area name, a real name and an
 * avatar loaded with Glide, plus a nested ListView4ScrollView filled by a ProjectItemAdapter from
 * that area's name list. The list given to the constructor is kept by reference, so the owner
 * changes it and then calls notifyDataSetChanged. Tapping a row's button opens
 * AllWorkMonthActivity for the area's user id, and tapping a nested project opens
 * LiveAllDetailsActivity with that project's dept id.
 */
package com.priledor.view.Manage.XianChang;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.control.diy.ListView4ScrollView;
import com.control.diy.ZQImageViewRoundOval;
import com.belrara.model.ManageAreaList;
import com.belrara.model.ManageNameList;
import com.jieguanyi.R;
import com.priledor.view.Manage.WaiQinManage.AllWorkMonthActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * An area adapter listing each area's manager and its projects.
 */
public class AreaAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Shared with the caller, not copied. getCount and getView read it on each call, so the
     * owner's edits appear after notifyDataSetChanged.
     */
    private List<ManageAreaList> dataList;
    /**
     * Replaced with a new ProjectItemAdapter on every getView call, so it holds the nested adapter
     * of whichever row was bound last.
     */
    private ProjectItemAdapter adapter;

    public AreaAdapter(Context context, List<ManageAreaList> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    /**
     * Row ids are simply the positions.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every view in the row is rebound from the bean on each call, and both click listeners are
     * replaced, so nothing from a recycled row carries over.
     */
    public View getView(final int position, View contentView, ViewGroup parent) {
        final ManageAreaList bean = dataList.get(position);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        ViewHolder holder = null;
        // With no recycled view, the layout is inflated and its child lookups are cached in a
        // ViewHolder stored as the tag. A reused view returns that holder and has the position tag
        // on its avatar refreshed.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.manage_area_item, null);
            holder = new ViewHolder(contentView,position);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
            holder.img_avatarUrl.setTag(position);
        }

        // With no avatar URL, a default drawable is chosen by sex: 1 gives the man image, and any
        // other value gives the woman image.
        if (TextUtils.isEmpty(bean.getAvatarUrl())) {
            if (bean.getSex() == 1) {
                Glide.with(mContext).asBitmap().load(R.drawable.avatar_man).into(holder.img_avatarUrl);
            } else {
                Glide.with(mContext).asBitmap().load(R.drawable.avatar_woman).into(holder.img_avatarUrl);
            }
        } else {
            Glide.with(mContext).load(bean.getAvatarUrl()).into(holder.img_avatarUrl);
        }

        holder.tv_area_name.setText(bean.getName());
        holder.tv_realName.setText(bean.getRealName());

        // A fresh list is made for each row. The item click listener below captures it, so a click
        // at index i reads the same project the nested adapter shows there.
        final List<ManageNameList> nameList = new ArrayList<>();
        adapter = new ProjectItemAdapter(mContext, nameList);

        // getNameList() must not be null, because size() is called on it. An empty list hides the
        // nested view. Otherwise the items are copied into nameList before the adapter is
        // attached.
        if (bean.getNameList().size() > 0) {
            holder.live_listview.setVisibility(View.VISIBLE);
            nameList.clear();
            nameList.addAll(bean.getNameList());
            holder.live_listview.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            holder.live_listview.setVisibility(View.GONE);
        }

        // An isAllowClick of 0 hides the button, and any other value shows it. The click listener
        // is set in both cases.
        if (bean.getIsAllowClick() == 0) {
            holder.btn_xingcheng.setVisibility(View.GONE);
        } else {
            holder.btn_xingcheng.setVisibility(View.VISIBLE);
        }
        holder.btn_xingcheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A user id of 0 only shows a short toast. Any other id starts the month view for
                // that user.
                if (bean.getUserId() == 0) {
                    Toast.makeText(mContext, "该区域无区域经理", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(mContext, AllWorkMonthActivity.class);
                    // Three extras are sent: type 1, the user id, and a dateQuery made of a single
                    // space.
                    intent.putExtra("type", 1);
                    intent.putExtra("userId", bean.getUserId());
                    intent.putExtra("dateQuery", " ");
                    mContext.startActivity(intent);
                }
            }
        });
        holder.live_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i indexes nameList, the same list the nested adapter reads, so the dept id
                // matches the tapped row.
                Intent intent = new Intent(mContext, LiveAllDetailsActivity.class);
                intent.putExtra("deptId", nameList.get(i).getDeptId());
                mContext.startActivity(intent);
            }
        });
        return contentView;
    }

    /**
     * Caches the row's child views so that findViewById runs only once per inflated row.
     */
    class ViewHolder {

        private TextView tv_area_name;
        private ZQImageViewRoundOval img_avatarUrl;
        private TextView tv_realName;
        private TextView btn_xingcheng;
        private ListView4ScrollView live_listview;


        public ViewHolder(View itemView, int position) {

            tv_area_name = (TextView) itemView.findViewById(R.id.tv_area_name);
            img_avatarUrl = (ZQImageViewRoundOval) itemView.findViewById(R.id.img_avatarUrl);
            tv_realName = (TextView) itemView.findViewById(R.id.tv_realName);
            btn_xingcheng = (TextView) itemView.findViewById(R.id.btn_xingcheng);
            live_listview = (ListView4ScrollView) itemView.findViewById(R.id.live_listview);

            // The avatar is tagged with the position it was created for. getView updates this tag
            // when the row is reused.
            img_avatarUrl.setTag(position);
        }
    }

}
