/*
 * Adapter for responsible-area rows that shows each item's number and name as HTML with the value
 * in a dark font color. A button appears only on items whose choose flag is set, and its clicks
 * are passed, with the row's item, to an OperPNClick callback the owner registers. Like the people
 * adapter, it keeps a static isSelected map that every constructor refills with false.
 */
package com.priledor.view.zeren;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrara.model.ZeRenUserItem;
import com.jieguanyi.R;

import java.util.HashMap;
import java.util.List;

public class ZeRenAreaAdapter extends BaseAdapter {
    private Context mContext;
    private List<ZeRenUserItem> userList;
    /**
     * Static, so shared by all instances and replaced by each constructor.
     */
    private static HashMap<Integer, Boolean> isSelected;
    
    public ZeRenAreaAdapter(Context mContext, List<ZeRenUserItem> userList) {
    	this.mContext = mContext;
    	this.userList = userList;
    	isSelected = new HashMap<Integer, Boolean>();
    	initDate();
    }

    //初始化map集合
   	private void initDate(){
   		for(int i=0;i<userList.size();i++){
   			getIsSelected().put(i, false);
   		}
   	}
    public int getCount() {
        return this.userList.size();
    }

    public Object getItem(int position) {
        return userList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View view, ViewGroup parent) {
    	final ZeRenUserItem bean = userList.get(position);
    	// Looked up on every bind, though only used when a new view must be inflated.
    	LayoutInflater mInflater = LayoutInflater.from(mContext);
    	final ViewHolder viewHolder;
		if (view == null) {
			view = mInflater.inflate(R.layout.zeren_area_qu_item, null);
			viewHolder = new ViewHolder();
			viewHolder.ly_postname = (LinearLayout) view.findViewById(R.id.ly_postname);
			viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
			viewHolder.tv_num = (TextView) view.findViewById(R.id.tv_num);
			viewHolder.zeren_btn = (TextView) view.findViewById(R.id.zeren_btn);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}	
		// Visibility is set in both branches so recycled views do not keep a previous row's button
		// state.
		if(bean.isChoose()){
			viewHolder.zeren_btn.setVisibility(View.VISIBLE);
		}else{
			viewHolder.zeren_btn.setVisibility(View.GONE);
		}
		viewHolder.tv_name.setText(Html.fromHtml("责任区编号："+"<font color='#111111'>"+bean.getNum()+"</font>"));
		viewHolder.tv_num.setText(Html.fromHtml("责任区名称："+ "<font color='#111111'>"+bean.getName()+"</font>"));
		//监听
		viewHolder.zeren_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The bean is stored on the button's tag and read back before calling the
				// callback; with no callback set the click does nothing.
				viewHolder.zeren_btn.setTag(R.id.one, bean);
				if(OperPNClick!=null){
					ZeRenUserItem bean = (ZeRenUserItem) v.getTag(R.id.one);
					OperPNClick.click(v,bean);
				}
			}
		});
	return view;
    }
    class ViewHolder {
		private TextView tv_name;
		private TextView tv_num;
		private TextView zeren_btn;
		private LinearLayout ly_postname;
    }
	/**
	 * Registers the receiver of button clicks; passing null turns clicks off.
	 */
	public void setOperPNClick(OperPNClick OperPNClick) {
		this.OperPNClick = OperPNClick;
	}
	private OperPNClick OperPNClick;
	/**
	 * Called with the clicked button and the item of its row.
	 */
	public interface OperPNClick{
		void click(View view, ZeRenUserItem itemBean);
	}
	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		ZeRenAreaAdapter.isSelected = isSelected;
	}
}
