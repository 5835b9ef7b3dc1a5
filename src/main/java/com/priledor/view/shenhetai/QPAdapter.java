/*
 * Binds a list of QPItem rows to the item_qianpi_examine layout, reusing row views through
 * ViewHolder tags. Each row shows a read marker, category, name, date and status, and the status
 * is colored when the item carries a color string. A static isSelected map, shared by every
 * instance, is replaced and filled with false for each index whenever an adapter is constructed.
 */
package com.priledor.view.shenhetai;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.ErrorItem;
import com.belrara.model.QPItem;
import com.jieguanyi.R;

import java.util.HashMap;
import java.util.List;

public class QPAdapter extends BaseAdapter {

	private List<QPItem> qianpiList;
	private Context mContext;
	private OperErrorClick OperErrorClick;

	public QPAdapter(Context context, List<QPItem> list) {
		super();
		this.mContext = context;
		this.qianpiList = list;
		// Assigns the shared static map, so building a second adapter discards the selections of
		// the first.
		isSelected = new HashMap<Integer, Boolean>();
		initDate();
	}

	private void initDate() {
		// Marks each index of the list passed in as unselected; rows added to the list later get
		// no entry.
		for (int i = 0; i < qianpiList.size(); i++) {
			getIsSelected().put(i, false);
		}
	}

	public int getCount() {
		return qianpiList.size();
	}

	public Object getItem(int position) {
		return qianpiList.get(position);
	}

	/**
	 * The row id is the position itself.
	 */
	public long getItemId(int item) {
		return item;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final QPItem item = qianpiList.get(position);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// A row is inflated only when no view is offered for reuse; otherwise the holder stored in
		// the tag supplies the same child views.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_qianpi_examine, null);
			holder = new ViewHolder();
			
			holder.mIsRead = (TextView) convertView
					.findViewById(R.id.tv_isRead);//是否已读
			holder.mTypeName = (TextView) convertView
					.findViewById(R.id.examine_typeName);//分类
			holder.mName = (TextView) convertView
					.findViewById(R.id.examine_name);//项目名称
			holder.mApplyDateStr = (TextView) convertView
					.findViewById(R.id.examine_applyDateStr);//建立审核时间
			holder.mEamineStatusStr = (TextView) convertView
					.findViewById(R.id.examine_examineStatusStr);//审核状态
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		//是否已读
		if(item.getIsRead()==1){
			holder.mIsRead.setVisibility(View.VISIBLE);
		}else{
			holder.mIsRead.setVisibility(View.INVISIBLE);
		}
		
		//分类
		holder.mTypeName.setText(item.getTypeName());
		//项目
		holder.mName.setText(item.getName());
		//建立日期
		holder.mApplyDateStr.setText(item.getApplyDateStr());
		//状态
		holder.mEamineStatusStr.setText(item.getExamineStatusStr());
		// The string goes through Color.parseColor, so it must be a form that method accepts, such
		// as #RRGGBB.
		if(!TextUtils.isEmpty(item.getColorValue())){
			holder.mEamineStatusStr.setTextColor(Color.parseColor(item.getColorValue()));
		}

		return convertView;
	}

	public void setOperErrorClick(OperErrorClick mOperErrorClick) {
		this.OperErrorClick = mOperErrorClick;
	}

	class ViewHolder {
		TextView mIsRead;
		TextView mTypeName;//分类
		TextView mName;//项目名称
		TextView mApplyDateStr;//建立审核时间
		TextView mEamineStatusStr;//审核状态
	}

	/**
	 * Static accessor; every adapter instance sees the same map.
	 */
	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		QPAdapter.isSelected = isSelected;
	}

	private static HashMap<Integer, Boolean> isSelected;

	/**
	 * 对外提供接口
	 * */
	public interface OperErrorClick {
		/**
		 * Callback taking a row view and an ErrorItem; the listener is stored by
		 * setOperErrorClick.
		 */
		void click(View item, ErrorItem id);
	}

}
