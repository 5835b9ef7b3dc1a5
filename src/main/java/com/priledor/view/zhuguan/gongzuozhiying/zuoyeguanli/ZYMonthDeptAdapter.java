/*
 * Binds one row per department for a month's plan list. Each row shows the department name with
 * its planned count and, beneath it, a nested list of that department's task items built by a
 * fresh ZYMonthDeptItemAdapter, or a placeholder when there are none. Edit and delete taps from
 * the nested rows pass through the inner operMIClick into this adapter's operMClick listener,
 * which the host screen registers through setoperMClick. The department list is held by reference,
 * so the caller changes it in place and calls notifyDataSetChanged to refresh.
 */
package com.priledor.view.zhuguan.gongzuozhiying.zuoyeguanli;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.ZuoyeDeptItem;
import com.belrara.model.ZuoyeItem;
import com.jieguanyi.R;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZYMonthDeptAdapter extends BaseAdapter{

    private Context mContext;
    private List<ZuoyeDeptItem> zuoyeDeptList;
    private SelfOnlyDialog selfOnlyDialog;
    /**
     * Static, so one map is shared by every instance, and each constructor replaces it with a new
     * map for its own list.
     */
    private static  HashMap<Integer,Boolean> isSelected;
    private operMClick operMClick;
    private ZYMonthDeptItemAdapter adapter;

    public ZYMonthDeptAdapter(Context mContext, List<ZuoyeDeptItem> zuoyeDeptList) {
        this.mContext = mContext;
        this.zuoyeDeptList=zuoyeDeptList;
        isSelected = new HashMap<Integer, Boolean>();
        // 初始化数据  
        initDate();  
    }



    // 初始化isSelected的数据
    private void initDate(){
        // Seeds positions 0 to size-1 with false. A list that is empty at construction leaves the
        // map empty, and items added to the list later add no entries.
        for(int i=0; i<zuoyeDeptList.size();i++) {
            getIsSelected().put(i,false);  
        }  
    }  
  
    @Override  
    public int getCount() {  
        return zuoyeDeptList.size();  
    }  
  
    @Override  
    public Object getItem(int i) {  
        return zuoyeDeptList.get(i);  
    }  
  
    @Override  
    public long getItemId(int i) {  
        // The position doubles as the id.
        return i;  
    }  
  
    @Override  
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ZuoyeDeptItem bean=zuoyeDeptList.get(i);
        LayoutInflater mInflater= LayoutInflater.from(mContext);
        ViewHolder holder = null;
        // Only a freshly inflated row looks up its views. A recycled row reuses the holder stored
        // in its tag, so every field below must be set again on each call.
        if (view == null) {
            view = mInflater.inflate(R.layout.zygl_dept,null);
            holder = new ViewHolder();
            holder.tv_plan_no=(TextView) view.findViewById(R.id.tv_plan_no);
            holder.tv_name=(TextView) view.findViewById(R.id.tv_name);
            holder.listview_item= (ListView4ScrollView) view.findViewById(R.id.listview_item);

            view.setTag(holder);
        } else {
            holder = (ViewHolder)view.getTag();
        }

        // The count is wrapped in an HTML font tag so only the number is colored: red above zero,
        // gray at zero. A department A with 2 planned items renders as A(已计划：2) with the 2 in red.
        if(bean.getYbbCount()>0){
            holder.tv_name.setText(Html.fromHtml(bean.getDeptName()+"(已计划："+"<font color='#ff0000'>"+bean.getYbbCount()+ "</font>"+")"));
        }else{
            holder.tv_name.setText(Html.fromHtml(bean.getDeptName()+"(已计划："+"<font color='#999999'>"+bean.getYbbCount()+ "</font>"+")"));
        }

        List<ZuoyeItem> mList = new ArrayList<ZuoyeItem>();//实例化数据集合
        // A new inner list and adapter are built on every call and replace the field, so the field
        // holds only the adapter of the row bound last.
        adapter = new ZYMonthDeptItemAdapter(mContext,mList);//实例化自定义适配器
        // Both views are toggled in each branch because a recycled row may still show the previous
        // department's items or placeholder.
        if(bean.getZuoyeList()!=null&&bean.getZuoyeList().size()>0){
            holder.listview_item.setVisibility(View.VISIBLE);
            holder.tv_plan_no.setVisibility(View.GONE);
            mList.addAll(bean.getZuoyeList());//把解析到的集合数据加入新定义的集合中
            holder.listview_item.setAdapter(adapter);//子listView加载适配器
            adapter.notifyDataSetChanged();//刷新适配器

        }else{
            holder.tv_plan_no.setVisibility(View.VISIBLE);
            holder.listview_item.setVisibility(View.GONE);
        }

       //任务操作点击事件
        adapter.setoperMIClick(new ZYMonthDeptItemAdapter.operMIClick() {
            @Override
            public void EditClick(View v, ZuoyeItem buttons) {
                if (operMClick != null) {
                    operMClick.EditClick(v, buttons);
                }
            }

            @Override
            public void DelClick(View v, ZuoyeItem buttons) {
                if (operMClick != null) {
                    operMClick.DelClick(v, buttons);
                }
            }
        });

        return view;  
    }

    //编辑、删除数据的接口
    public interface operMClick{
        public void DelClick(View v, ZuoyeItem buttons);
        public void EditClick(View v, ZuoyeItem buttons);
    }
    // 自定义一个set方法，为外面提供一个接口
    public  void setoperMClick(operMClick listener){
        this.operMClick = listener;
    }



    public static HashMap<Integer, Boolean> getIsSelected() {  
        return isSelected;  
    }  
  
    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        ZYMonthDeptAdapter.isSelected = isSelected;
    }  
  
    // ViewHolder类  
    class ViewHolder{
        private TextView tv_name,tv_plan_no;
        private ListView4ScrollView listview_item;
    }  
  

}
