/*
 * Binds one task item inside a department row: name, type, optional plan date, report time,
 * content with its divider, price, a marker image, and edit and delete buttons. Each optional
 * field is shown when non-empty and hidden otherwise, so a recycled row keeps no stale value. The
 * delete button's color and icon depend on the item's doType. Taps on either button pass the bound
 * item to the operMIClick listener set through setoperMIClick, which the department adapter relays
 * upward.
 */
package com.priledor.view.zhuguan.gongzuozhiying.zuoyeguanli;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrara.model.ZuoyeItem;
import com.jieguanyi.R;
import com.rentarex.util.SelfOnlyDialog;

import java.util.HashMap;
import java.util.List;

public class ZYMonthDeptItemAdapter extends BaseAdapter{

    private Context mContext;
    private List<ZuoyeItem> zuoyeList;
    private SelfOnlyDialog selfOnlyDialog;
    /**
     * Static and replaced by each constructor, so all instances share whichever map the latest one
     * created.
     */
    private static  HashMap<Integer,Boolean> isSelected;
    private operMIClick operMIClick;

    public ZYMonthDeptItemAdapter(Context mContext, List<ZuoyeItem> zuoyeList) {
        this.mContext = mContext;
        this.zuoyeList=zuoyeList;
        isSelected = new HashMap<Integer, Boolean>();
        // 初始化数据  
        initDate();  
    }



    // 初始化isSelected的数据
    private void initDate(){
        // Keys follow positions at construction time. When the adapter is built with an empty
        // list, as the department adapter does before filling it, no entries are added.
        for(int i=0; i<zuoyeList.size();i++) {
            getIsSelected().put(i,false);  
        }  
    }  
  
    @Override  
    public int getCount() {  
        return zuoyeList.size();  
    }  
  
    @Override  
    public Object getItem(int i) {  
        return zuoyeList.get(i);  
    }  
  
    @Override  
    public long getItemId(int i) {  
        return i;  
    }  
  
    @Override  
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ZuoyeItem bean=zuoyeList.get(i);
        LayoutInflater mInflater= LayoutInflater.from(mContext);
        // Final so the click listeners created below can reach the same holder.
        final ViewHolder holder;
        // A new row looks up its views once and stores them in its tag. A recycled row takes the
        // holder from the tag, so every view below is set again on each bind.
        if (view == null) {
            view = mInflater.inflate(R.layout.zygl_month_dept_item,null);
            holder = new ViewHolder();
            holder.tv_name=(TextView) view.findViewById(R.id.tv_name);
            holder.tv_typeName=(TextView) view.findViewById(R.id.tv_typeName);
            holder.tv_planDate= (TextView) view.findViewById(R.id.tv_planDate);
            holder.tv_baobeiDate= (TextView) view.findViewById(R.id.tv_baobeiDate);
            holder.xian= view.findViewById(R.id.xian);
            holder.tv_content= (TextView) view.findViewById(R.id.tv_content);
            holder.img_jf=(ImageView)view.findViewById(R.id.img_jf);
            holder.tv_price=(TextView)view.findViewById(R.id.tv_price);
            holder.btn_edit=(TextView)view.findViewById(R.id.btn_edit);
            holder.btn_del=(TextView)view.findViewById(R.id.btn_del);

            view.setTag(holder);
        } else {
            holder = (ViewHolder)view.getTag();
        }
        holder.tv_name.setText(bean.getName());
        holder.tv_typeName.setText(bean.getTypeName());

        //计划日期
        if(!TextUtils.isEmpty(bean.getPlanDate())){
            holder.tv_planDate.setVisibility(View.VISIBLE);
            holder.tv_planDate.setText("计划日期："+ bean.getPlanDate());
        }else{
            holder.tv_planDate.setVisibility(View.GONE);
        }

        //报备时间
        if(!TextUtils.isEmpty(bean.getBaobeiDate())){
            holder.tv_baobeiDate.setVisibility(View.VISIBLE);
            holder.tv_baobeiDate.setText("报备时间："+ bean.getBaobeiDate());
        }else{
            holder.tv_baobeiDate.setVisibility(View.GONE);
        }

        //内容
        if(!TextUtils.isEmpty(bean.getContent())){
            // The divider xian is shown and hidden together with the content text.
            holder.xian.setVisibility(View.VISIBLE);
            holder.tv_content.setVisibility(View.VISIBLE);
            holder.tv_content.setText(bean.getContent());
        }else{
            holder.xian.setVisibility(View.GONE);
            holder.tv_content.setVisibility(View.GONE);
        }

        //图标显示
        Drawable clearImg =view.getResources().getDrawable(R.drawable.clear);
        // setCompoundDrawables draws with the bounds already set on the drawable, so each icon is
        // given its minimum width and height first. Without bounds it would not appear.
        clearImg.setBounds(0, 0, clearImg.getMinimumWidth(), clearImg.getMinimumHeight());
        Drawable jf_sc_gray =view.getResources().getDrawable(R.drawable.jf_sc2);
        jf_sc_gray.setBounds(0, 0, jf_sc_gray.getMinimumWidth(), jf_sc_gray.getMinimumHeight());
        // doType 1 gets the biaotilan color with the clear icon. Every other value, including 0,
        // gets gray4 with the jf_sc2 icon. The button stays clickable in both cases, and the host
        // decides whether deletion goes ahead.
        if(bean.getDoType()==1){
            holder.btn_del.setTextColor(view.getResources().getColor(R.color.biaotilan));
            holder.btn_del.setCompoundDrawables(clearImg, null, null, null);
        }else{
            holder.btn_del.setTextColor(view.getResources().getColor(R.color.gray4));
            holder.btn_del.setCompoundDrawables(jf_sc_gray, null, null, null);
        }


        //甲方
        if(bean.getIsCyvirex()==1){
            holder.img_jf.setVisibility(View.VISIBLE);
        }else{
            holder.img_jf.setVisibility(View.GONE);
        }
        //服务费用
        if(!TextUtils.isEmpty(bean.getPrice())){
            holder.tv_price.setVisibility(View.VISIBLE);
            // The price string is shown as given with 元 appended, so 200 becomes 服务费用：200元.
            holder.tv_price.setText("服务费用："+bean.getPrice()+"元");
        }else{
            holder.tv_price.setVisibility(View.GONE);
        }
//点击
        holder.btn_edit.setOnClickListener(new View.OnClickListener() {//编辑
            @Override
            public void onClick(View v) {
                // The item is stored under R.id.one on the button and read back from v, which is
                // that same button, so the listener receives bean.
                holder.btn_edit.setTag(R.id.one, bean);
                if (operMIClick != null) {
                    ZuoyeItem buttons = (ZuoyeItem) v.getTag(R.id.one);
                    operMIClick.EditClick(v, buttons);
                }
            }
        });

        // Delete uses the same tag steps and relays to DelClick.
        holder.btn_del.setOnClickListener(new View.OnClickListener() {//删除
            @Override
            public void onClick(View v) {
                holder.btn_del.setTag(R.id.one, bean);
                if (operMIClick != null) {
                    ZuoyeItem buttons = (ZuoyeItem) v.getTag(R.id.one);
                    operMIClick.DelClick(v, buttons);
                }
            }
        });


        return view;  
    }

    //编辑、删除数据的接口
    public interface operMIClick{
        public void EditClick(View v,ZuoyeItem buttons);
        public void DelClick(View v,ZuoyeItem buttons);
    }
    // 自定义一个set方法，为外面提供一个接口
    public  void setoperMIClick(operMIClick listener){
        this.operMIClick = listener;
    }


    public static HashMap<Integer, Boolean> getIsSelected() {  
        return isSelected;  
    }  
  
    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        ZYMonthDeptItemAdapter.isSelected = isSelected;
    }  
  
    // ViewHolder类  
    class ViewHolder{
        private View xian;
        private TextView tv_name,tv_typeName,tv_planDate,tv_baobeiDate,tv_content,tv_price,btn_del,btn_edit;
        private ImageView img_jf;
    }  
  

}
