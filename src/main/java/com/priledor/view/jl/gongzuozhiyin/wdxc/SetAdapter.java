/*
 * Lists named groups, each row holding a nested list of departments that the user taps to mark as
 * chosen. getView builds a fresh SetItemAdapter for every row over a new list filled from the
 * group's departments. The nested click handler toggles the chosen flag on those DeptList items,
 * then asks the outer list to redraw. A static map of per-position flags, reset by the
 * constructor, is exposed through static accessors.
 */
package com.priledor.view.jl.gongzuozhiyin.wdxc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.DeptList;
import com.belrara.model.NameItem;
import com.jieguanyi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SetAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * 存放选择状态
     */
    private static HashMap<Integer, Boolean> isSelected;
    private List<NameItem> quyuList;

    /**
     * 构造函数
     */
    public SetAdapter(Context context, List<NameItem> list) {
        this.mContext = context;
        this.quyuList = list;
        isSelected = new HashMap<Integer, Boolean>();
        // 初始化数据
        initDate();
    }

    /**
     * Puts false for every position; an empty list leaves the map empty.
     */
    private void initDate() {

        for (int i = 0; i < quyuList.size(); i++) {
            getIsSelected().put(i, false);

        }
    }

    @Override
    public int getCount() {
        return quyuList.size();
    }

    @Override
    public Object getItem(int position) {
        return quyuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }
    private SetItemAdapter adapter1;
    class ViewHolder {
        private TextView name;
        private ListView4ScrollView standard_listview_lv;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NameItem ni = quyuList.get(position);
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        ViewHolder viewHolder = null;
        if (convertView == null) {//页面没设置tag,说明页面不存在
            //根据自定义的item布局加载布局
            convertView = layoutInflater.inflate(R.layout.activity_set_listview, null);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) convertView.findViewById(com.hekr.push.R.id.name);
            viewHolder.standard_listview_lv = (ListView4ScrollView) convertView.findViewById(R.id.standard_listview_lv);
            convertView.setTag(viewHolder);//将布局保存到tag
        } else {//页面设置tag,说明页面存在
            viewHolder = (ViewHolder) convertView.getTag();//获取到tag中保存的试图
        }
        viewHolder.name.setText(ni.getName());
        viewHolder.name.setBackgroundColor(convertView.getResources().getColor(R.color.white));
        // addAll copies references, so setChoose below changes the DeptList objects held by ni,
        // not copies of them.
        final List<DeptList> nameLists = new ArrayList<DeptList>();
        adapter1 = new SetItemAdapter(mContext,nameLists);
        nameLists.addAll(ni.getNameList());
        viewHolder.standard_listview_lv.setAdapter(adapter1);
        adapter1.notifyDataSetChanged();
        viewHolder.standard_listview_lv.setVisibility(View.VISIBLE);
        viewHolder.standard_listview_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Items with status 2 cannot be toggled. Otherwise every item sharing the tapped
                // deptId flips: if items 0 and 3 both have deptId 7 and item 0 is tapped, both
                // switch between chosen and not chosen.
                if(nameLists.get(position).getStatus() != 2){
                    for (int i = 0; i < nameLists.size(); i++) {
                        if (nameLists.get(i).getDeptId() == nameLists.get(position).getDeptId()){
                            if (nameLists.get(i).isChoose()){
                                nameLists.get(i).setChoose(false);
                            }else {
                                nameLists.get(i).setChoose(true);
                            }
                        }
                    }
                }
                // Runs even when nothing was toggled; the redraw calls getView again, which
                // rebuilds the nested adapter from ni's list.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }
    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        SetAdapter.isSelected = isSelected;
    }

}
