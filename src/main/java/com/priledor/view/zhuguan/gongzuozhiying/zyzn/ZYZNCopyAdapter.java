/*
 * Binds each project to a row showing its name, prefixed with "项目：", and a nested list of its
 * posts. The nested list is backed by a new ZYZNCopyItemAdapter on each bind. Post clicks from the
 * nested adapter are forwarded to the operMClick listener set by the activity, if one is set. A
 * static map from position to boolean is filled with false for each project present at
 * construction.
 */
package com.priledor.view.zhuguan.gongzuozhiying.zyzn;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.NameItem;
import com.belrara.model.ZuoyeItem;
import com.jieguanyi.R;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 作业指南：从已有项目复制adapter
 */
public class ZYZNCopyAdapter extends BaseAdapter {
    private Context mContext;
    private List<ZuoyeItem> zuoyeList;
    private SelfOnlyDialog selfOnlyDialog;
    private ZYZNCopyItemAdapter zyznCopyItemAdapter;
    private operMClick operMClick;

    /**
     * Callbacks for a post's details and choose actions; both receive the clicked post.
     */
    public interface operMClick {//岗位点击回调
        void onDetailsClick(View v, NameItem postList);
        void onChoose(View v, NameItem postList);
    }
    public void setoperMClick(operMClick listener){
        this.operMClick = listener;
    }


    /**
     * Static, so one map is shared by every instance, and each new adapter replaces it with a
     * fresh map.
     */
    private static HashMap<Integer, Boolean> isSelected;//选中状态

    public ZYZNCopyAdapter(Context context, List<ZuoyeItem> zuoyeList) {
        this.mContext = context;
        this.zuoyeList = zuoyeList;
        isSelected = new HashMap<Integer, Boolean>();
        initDate();
    }
    // 初始化isSelected的数据
    private void initDate() {
        // Covers only the positions present when the adapter is built.
        for (int i = 0; i < zuoyeList.size(); i++) {
            getIsSelected().put(i, false);
        }
    }

    @Override
    public int getCount() {
        return zuoyeList.size();
    }

    @Override
    public Object getItem(int position) {
        return zuoyeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final ZuoyeItem project = zuoyeList.get(position);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflates only when there is no recycled row; a recycled row reuses the holder stored in
        // its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_zyzn,
                    null);
            holder = new ViewHolder();

            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_dept_name);
            holder.post_list = (ListView4ScrollView) convertView.findViewById(R.id.post_list);
            convertView.setTag(holder);
        } else{
            holder = (ViewHolder) convertView.getTag();
        }


        holder.tv_name.setText("项目："+project.getName());


        // A project with no post list hides the nested list.
        if (project.getPostList()!=null) {
            holder.post_list.setVisibility(View.VISIBLE);
            // A new list and item adapter are built on every bind, so a recycled row shows only
            // this project's posts.
            List<NameItem> postList = new ArrayList<NameItem>();
            zyznCopyItemAdapter =new ZYZNCopyItemAdapter(mContext,postList);
            postList.addAll(project.getPostList());
            holder.post_list.setAdapter(zyznCopyItemAdapter);
        }
        else {
            holder.post_list.setVisibility(View.GONE);
        }
        if (zyznCopyItemAdapter != null) {
            // Forwards nested clicks to the activity's listener; the null checks make clicks do
            // nothing before setoperMClick is called.
            zyznCopyItemAdapter.setoperMIClick(new ZYZNCopyItemAdapter.operMIClick() {
                @Override
                public void Details(View v, NameItem postList) {
                    if (operMClick != null) {
                        operMClick.onDetailsClick(v, postList);
                    }
                }

                @Override
                public void Choose(View v, NameItem postList) {
                    if (operMClick != null) {
                        operMClick.onChoose(v, postList);
                    }
                }
            });
        }



        return convertView;
    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        ZYZNCopyAdapter.isSelected = isSelected;
    }

    class ViewHolder {
        private TextView tv_name;
        private ListView4ScrollView post_list;
    }


}
