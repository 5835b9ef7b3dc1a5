/*
 * Lists departments, one row each, with the department name above a nested list of the people
 * chosen in that department. Each getView builds a new item adapter over a copy of the
 * department's users and routes that adapter's delete callback to this adapter's operDelUserClick.
 * The page registers operDelUserClick through setoperUserClick and does the removal itself, so
 * this adapter only passes the uid on.
 */
package com.priledor.view.zhuguan.gongzuozhiying.zyzn;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.CategoryList;
import com.belrara.model.DinggangUserItem;
import com.jieguanyi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选人员：按部门分行，每行内嵌该部门已选的人员列表。点人员的状态图标把该人员的 id
 * 交给 operDelUserClick，由页面移除。
 */
public class ZYZNYiXuanUserAdapter extends BaseAdapter {

    private List<CategoryList> categoryList;
    private Context mContext;

    public ZYZNYiXuanUserAdapter(Context ctx, List<CategoryList> Lists) {
        mContext = ctx;
        categoryList = Lists;
    }

    @Override
    public int getCount() {
        // categoryList is used as given, so it must not be null; the list shows changes to it
        // after notifyDataSetChanged.
        return categoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return categoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final CategoryList bean = categoryList.get(position);
        ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.zyzn_user, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.listview_item = (ListView4ScrollView) convertView.findViewById(R.id.listview_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(bean.getName()); //部门名称

        //部门下的已选人员
        List<DinggangUserItem> userList = new ArrayList<DinggangUserItem>();
        // Each bind gets a new adapter over a copy of the users, so a recycled row never keeps the
        // previous department's people.
        ZYZNYiXuanUserItemAdapter adapter = new ZYZNYiXuanUserItemAdapter(mContext, userList);
        if (bean.getUserList() != null && bean.getUserList().size() > 0) {
            holder.listview_item.setVisibility(View.VISIBLE);
            userList.addAll(bean.getUserList());
            holder.listview_item.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            // A null or empty user list hides the nested list, and the row then shows only the
            // department name.
            holder.listview_item.setVisibility(View.GONE);
        }

        //删除图标的回调转交给页面
        adapter.setoperDelClick(new ZYZNYiXuanUserItemAdapter.operDelClick() {
            @Override
            public void Del(long uid) {
                // The field is read at click time, so a callback set after the rows are drawn is
                // still used; with none set, the click is dropped. Here the name operDelUserClick
                // means the field, not the interface of the same name.
                if (operDelUserClick != null) {
                    operDelUserClick.Del(uid);
                }
            }
        });
        return convertView;
    }

    // 移除已选人员的回调
    public interface operDelUserClick {
        void Del(long uid);
    }

    private operDelUserClick operDelUserClick;

    public void setoperUserClick(operDelUserClick operDelUserClick) {
        this.operDelUserClick = operDelUserClick;
    }

    class ViewHolder {
        private TextView tv_name;
        private ListView4ScrollView listview_item;
    }

}
