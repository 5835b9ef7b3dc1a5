/*
 * Binds one row per ManageNameList in the nested project list that AreaAdapter builds for each
 * area. Each row shows an image loaded with Glide from getDeptImg, the dept name, a real name and
 * eight counts, each after a fixed label. The list is kept by reference, and AreaAdapter fills it
 * before attaching this adapter. Clicks are not handled here, because AreaAdapter sets the item
 * listener on the nested list.
 */
package com.priledor.view.Manage.XianChang;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.control.diy.ZQImageViewRoundOval;
import com.belrara.model.ManageNameList;
import com.jieguanyi.R;

import java.util.List;

/**
 * A project adapter showing each project's staff figures.
 */
public class ProjectItemAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The per-row list created in AreaAdapter, shared rather than copied.
     */
    private List<ManageNameList> nameList;


    public ProjectItemAdapter(Context context, List<ManageNameList> nameList) {
        this.mContext = context;
        this.nameList = nameList;
    }

    @Override
    public int getCount() {
        return nameList.size();
    }

    @Override
    public Object getItem(int position) {
        return nameList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * A reused view gets its cached holder back and has its image tag updated. Every field is then
     * rebound, so a recycled row shows only the current bean.
     */
    public View getView(final int position, View contentView, ViewGroup parent) {
        ManageNameList bean = nameList.get(position);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        ViewHolder holder = null;
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.manage_project_item, null);
            holder = new ViewHolder(contentView,position);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
            holder.img_deptImg.setTag(position);
        }
        // The image is requested again on every bind, so a reused row loads its own image into the
        // view.
        Glide.with(mContext).load(bean.getDeptImg()).into(holder.img_deptImg);
        holder.tv_deptName.setText(bean.getDeptName());
        holder.tv_realName.setText(bean.getRealName());
        // Each count is appended to a fixed label by string concatenation. A count of 12 shows as
        // the label followed by 12.
        holder.tv_peopleSum.setText("保洁编制：" + bean.getPeopleSum());
        holder.tv_workSum.setText("当前在职：" + bean.getWorkSum());
        holder.tv_joinSum.setText("本月入职：" + bean.getJoinSum());
        holder.tv_leaveSum.setText("本月离职：" + bean.getLeaveSum());
        holder.tv_zgSum.setText("当前整改：" + bean.getZgSum());
        holder.tv_tsSum.setText("当前投诉：" + bean.getTsSum());
        holder.tv_peixunSum.setText("本月培训：" + bean.getPeixunSum());
        holder.tv_dakaSum.setText("今日打卡：" + bean.getDakaSum());

        return contentView;
    }

    /**
     * Caches the image view and ten text views, so each inflated row is searched only once.
     */
    class ViewHolder {

        private ZQImageViewRoundOval img_deptImg;
        private TextView tv_deptName;
        private TextView tv_realName;
        private TextView tv_peopleSum;
        private TextView tv_workSum;
        private TextView tv_joinSum;
        private TextView tv_leaveSum;
        private TextView tv_zgSum;
        private TextView tv_tsSum;
        private TextView tv_peixunSum;
        private TextView tv_dakaSum;

        public ViewHolder(View itemView, int position) {
            img_deptImg = (ZQImageViewRoundOval) itemView.findViewById(R.id.img_deptImg);
            tv_deptName = (TextView) itemView.findViewById(R.id.tv_deptName);
            tv_realName = (TextView) itemView.findViewById(R.id.tv_realName);
            tv_peopleSum = (TextView) itemView.findViewById(R.id.tv_peopleSum);
            tv_workSum = (TextView) itemView.findViewById(R.id.tv_workSum);
            tv_joinSum = (TextView) itemView.findViewById(R.id.tv_joinSum);
            tv_leaveSum = (TextView) itemView.findViewById(R.id.tv_leaveSum);
            tv_zgSum = (TextView) itemView.findViewById(R.id.tv_zgSum);
            tv_tsSum = (TextView) itemView.findViewById(R.id.tv_tsSum);
            tv_peixunSum = (TextView) itemView.findViewById(R.id.tv_peixunSum);
            tv_dakaSum = (TextView) itemView.findViewById(R.id.tv_dakaSum);
        }
    }

}
