/*
 * Shows the people of one shift: each row gives the name, account name and area, a selection icon
 * chosen from the person's isChoose flag, and a guide button shown only when a guide name is
 * present. A tap on the row is reported through OperPNClick.click and a tap on the guide button
 * through LookClick, each with the row's person. isSelected is a static map shared by every
 * instance. Each constructor replaces it and seeds false for each index present at that moment.
 */
package com.priledor.view.zhuguan.gongzuozhiying.wsjc.erweima;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrara.model.DinggangUserItem;
import com.jieguanyi.R;

import java.util.HashMap;
import java.util.List;

/**
 * @description 具体的人员信息
 *
 */
public class CodeItemAdapter extends BaseAdapter {
	private Context mContext;
	private List<DinggangUserItem> userList;
	public CodeItemAdapter(Context mContext, List<DinggangUserItem> userList) {
		this.mContext = mContext;
		this.userList=userList;
		// Because the map is static, building any instance, such as one per shift row in
		// CodeAdapter, replaces the map every other instance sees.
		isSelected = new HashMap<Integer, Boolean>();
		initDate();
	}
	/**
	 * Puts keys 0 to size-1 mapped to false; for a list of 3 that is {0,1,2}, and for an empty
	 * list nothing.
	 */
	private void initDate() {
		for(int i=0; i<userList.size();i++) {
			getIsSelected().put(i, false);
		}
	}

	@Override
	public int getCount() {
		return userList.size();
	}

	@Override
	public Object getItem(int position) {
		return userList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	class ViewHolder {
		private LinearLayout ly_postname;
		private ImageView btn_choose;
		private TextView tv_name,tv_num,tv_banci,tv_gangwei;
		private TextView btn_zn;
	}
	
	public View getView(final int position, View convert, ViewGroup parent) {
		final ViewHolder viewHolder;
		final DinggangUserItem bean = userList.get(position);
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		if (convert == null) {
			convert = mInflater.inflate(R.layout.code_wsjc_item, null);
			viewHolder = new ViewHolder();
			viewHolder.ly_postname = (LinearLayout) convert.findViewById(R.id.ly_postname);
			viewHolder.btn_choose = (ImageView) convert.findViewById(R.id.btn_choose);
			viewHolder.tv_name = (TextView) convert.findViewById(R.id.tv_name);
			viewHolder.tv_num = (TextView) convert.findViewById(R.id.tv_num);
			viewHolder.tv_banci = (TextView) convert.findViewById(R.id.tv_banci);
			viewHolder.tv_gangwei = (TextView) convert.findViewById(R.id.tv_gangwei);
			viewHolder.btn_zn = (TextView) convert.findViewById(R.id.btn_zn);
			convert.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convert.getTag();
		}
		
		// The icon follows the bean's own isChoose flag, not the isSelected map.
		if(bean.isChoose()){
			viewHolder.btn_choose.setImageResource(R.drawable. xz);
		}else{
			viewHolder.btn_choose.setImageResource(R.drawable.wxz);
		}
		
		viewHolder.tv_name.setText(""+bean.getRealName());
		viewHolder.tv_num.setText(""+bean.getU_name());
		// The shift text is filled but the view is hidden right after, so it never shows.
		viewHolder.tv_banci.setText(bean.getShiftName()+"  "+bean.getShiftTime());
		viewHolder.tv_banci.setVisibility(View.GONE);
		viewHolder.tv_gangwei.setText(""+bean.getQuyuName());
		// Listeners are set again on every bind so a recycled row reports the person it now shows,
		// not the one it was built for.
		viewHolder. ly_postname.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// v is this same row view, so the read-back item is the bean just stored.
				viewHolder.ly_postname.setTag(R.id.one, bean);
				if(OperPNClick!=null){
					DinggangUserItem item = (DinggangUserItem) v.getTag(R.id.one);
					OperPNClick.click(v,item);
				}
			}
		});
		// TextUtils.isEmpty treats null and "" alike, so either hides the guide button.
		if(TextUtils.isEmpty(bean.getGuideName())){
			viewHolder.btn_zn.setVisibility(View.GONE);
		}else{
			viewHolder.btn_zn.setVisibility(View.VISIBLE);
		}
		viewHolder. btn_zn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewHolder.btn_zn.setTag(R.id.one, bean);
				if(OperPNClick!=null){
					DinggangUserItem item = (DinggangUserItem) v.getTag(R.id.one);
					OperPNClick.LookClick(v,item);
				}
			}
		});
		return convert;
	}

	/**
	 * The field has the same name as its interface type; in expressions like OperPNClick.click the
	 * field is used.
	 */
	private OperPNClick OperPNClick;
	
	public void setOperPNClick(OperPNClick OperPNClick){
		this.OperPNClick=OperPNClick;
	}
	
	public interface OperPNClick{
		void click(View v,DinggangUserItem bean);
		void LookClick(View v,DinggangUserItem bean);
	}
	 public static HashMap<Integer,Boolean> getIsSelected() {
	        return isSelected;
	    }

	    /**
	     * Swaps the shared map for all instances until the next constructor call replaces it
	     * again.
	     */
	    public static void setIsSelected(HashMap<Integer,Boolean> isSelected) { 
	    	CodeItemAdapter.isSelected = isSelected;
	    }
	private static HashMap<Integer,Boolean> isSelected;
}
