/*
 * Lists departments. Each row shows the department name above a nested list of its employees, fed
 * by a ZYZNUserItemAdapter. Tapping an employee flips isChecked on the DinggangUserItem objects
 * the department holds and reports the userId through the operUserClick callback: Del when a
 * checked employee is cleared, Add when one is checked. An employee with a non-empty getHaveName
 * is checked only after the user confirms in a SelfDialog. The owner must call setoperUserClick
 * before rows are tapped, since two of the three paths call the callback directly.
 */
package com.priledor.view.zhuguan.gongzuozhiying.zyzn;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.CategoryList;
import com.belrara.model.DinggangUserItem;
import com.jieguanyi.R;
import com.rentarex.util.SelfDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZYZNUserAdapter extends BaseAdapter {

    private List<CategoryList> categoryList;

    private Context mContext;
    /**
     * Static, so every instance shares one map, and each constructor call replaces it with a new
     * one.
     */
    private static HashMap<Integer, Boolean> isSelected;

    private ZYZNUserItemAdapter adapter;
    private SelfDialog selfDialog;

    public ZYZNUserAdapter(Context ctx, List<CategoryList> Lists) {

        mContext = ctx;
        categoryList = Lists;
        isSelected = new HashMap<Integer, Boolean>();
        initDate();
    }
    // 初始化选中状态
    private void initDate() {
        // Puts one false entry per department index; for example, three departments give keys 0, 1
        // and 2.
        for (int i = 0; i < categoryList.size(); i++) {
            getIsSelected().put(i, false);
        }
    }

    @Override
    public int getCount() {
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
        // Final so the click listener below acts on this row's department even though it runs
        // later.
        final CategoryList bean = categoryList.get(position);
        ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Views are looked up once per inflated row and cached in the tag, so a recycled
        // convertView skips findViewById.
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

        //生成员工信息
        List<DinggangUserItem> userList = new ArrayList();
        // The item adapter keeps a reference to userList, so it sees the addAll below. Because
        // userList is still empty at this point, its own initDate records no entries. The copy
        // holds the same DinggangUserItem objects as the department, so flags changed in the click
        // handler are the ones the nested rows read.
        adapter = new ZYZNUserItemAdapter(mContext, userList);

        // A null or empty user list hides the nested list instead of showing it empty.
        if (bean.getUserList() != null && bean.getUserList().size() > 0) {
            holder.listview_item.setVisibility(View.VISIBLE);
            userList.addAll(bean.getUserList());
            holder.listview_item.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            holder.listview_item.setVisibility(View.GONE);
        }

        //部门下的成员信息项的单击事件
        holder.listview_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // item_position indexes the nested list, which has the same order as
            // bean.getUserList() because it was copied from it.
            public void onItemClick(AdapterView<?> arg0, final View arg1, int item_position, long arg3) {

                // Every entry whose userId equals the tapped one's is toggled, so duplicate ids
                // flip together; for example, ids 5, 7, 5 with position 2 tapped toggle indices 0
                // and 2.
                for(int i = 0; i < bean.getUserList().size(); i++){
                    //遍历选中的项目
                    if(bean.getUserList().get(i).getUserId() == bean.getUserList().get(item_position).getUserId()){
                        if(bean.getUserList().get(i).getIsChecked() == 1){
                            //是1表示已经选择就取消选择
                                bean.getUserList().get(i).setIsChecked(0);
                                // Clearing needs no confirmation: the flag goes to 0 and the id is
                                // reported to Del straight away.
                                long uid = bean.getUserList().get(i).getUserId();
                                operUserClick.Del(uid); //发送一个回调
                        }else{
                            //不是选择状态就马上变成选择状态
                            if(!TextUtils.isEmpty(bean.getUserList().get(i).getHaveName())){
                                selfDialog = new SelfDialog(mContext);
                                selfDialog.setTitle("提示");
                                selfDialog.setMessage("该员工已选择了“"+bean.getUserList().get(i).getHaveName()+"”，是否将作业指南更换？");
                                // Copied into a final local because the anonymous listener can
                                // capture only final variables, and it runs after the loop has
                                // moved on.
                                final int itemIndex = i;
                                selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                                    @Override
                                    public void onYesClick() {
                                        bean.getUserList().get(itemIndex).setIsChecked(1);
                                        if (operUserClick != null) {
                                            long uid = bean.getUserList().get(itemIndex).getUserId();
                                            operUserClick.Add(uid);//发送一个回调
                                        }
                                        selfDialog.dismiss();
                                    }
                                });
                                selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
                                    @Override
                                    public void onNoClick() {
                                        selfDialog.dismiss();
                                    }
                                });
                                selfDialog.show();
                            }else{
                                // With no other guide recorded, the employee is checked and
                                // reported at once.
                                bean.getUserList().get(i).setIsChecked(1);
                                long uid = bean.getUserList().get(i).getUserId();
                                operUserClick.Add(uid);//发送一个回调
                            }
                        }
                    }
                }
            }
        });

        return convertView;
    }

    // 选中或取消选中成员的回调
    public interface operUserClick {
        /**
         * Add receives the userId just checked, Del the userId just cleared.
         */
        void Add(long uid);
        void Del(long uid);
    }

    private operUserClick operUserClick;

    public void setoperUserClick(operUserClick operUserClick) {
        this.operUserClick = operUserClick;
    }

    /**
     * Returns the static map shared by all instances, which is the one built by the most recently
     * constructed adapter.
     */
    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        ZYZNUserAdapter.isSelected = isSelected;
    }

    class ViewHolder {
        private TextView tv_name;
        private ListView4ScrollView listview_item;
    }

}
