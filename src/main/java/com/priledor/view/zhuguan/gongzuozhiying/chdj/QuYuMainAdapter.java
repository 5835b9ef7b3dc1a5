/*
 * Binds DataItem regions to rows with a progress bar, a title line, an embedded list of the
 * region's own DataItem entries, and a "more" button. Each getView builds a new
 * MyChenHuiItemAdapter for the row and forwards its zan and reply callbacks to the operQYClick
 * listener set by setoperQYClick, so one listener serves every nested list. The "more" button
 * opens ChenHuiMyDetailsActivity with the region's deptId, and its getDateKaoqin value as
 * dateQuery, both as string extras.
 */
package com.priledor.view.zhuguan.gongzuozhiying.chdj;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.control.diy.HorizontalProgressBarWithNumber;
import com.control.diy.ListView4ScrollView;
import com.belrara.model.DataItem;
import com.jieguanyi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuYuMainAdapter extends BaseAdapter { 

	private Context mContext;
	/**
	 * Static, shared by all instances, and replaced whenever a new adapter is constructed.
	 */
	private static HashMap<Integer, Boolean> isSelected;
	private List<DataItem> myDataList = null;
	private MyChenHuiItemAdapter adapter;

	public interface operQYClick {  
		public void zanClick (View v,DataItem Data); 
		public void replyClick (View v,DataItem Data);  
	} 
	private operQYClick operQYClick;

	public QuYuMainAdapter(Context mContext, List<DataItem> myDataList) {
		this.mContext = mContext;
		this.myDataList = myDataList;
		isSelected = new HashMap<Integer, Boolean>();
		initDate();
	}

	// 初始化isSelected的数据
	private void initDate() {
		for (int i = 0; i < myDataList.size(); i++) {
			getIsSelected().put(i, false);
		}
	}

	@Override
	public int getCount() {
		return myDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return myDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		final DataItem bean = myDataList.get(position);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_chenhui_main_listview,
					null);
			holder = new ViewHolder();
			holder.name= (TextView) convertView.findViewById(R.id.chenhui_main_name);
			holder.progress = (HorizontalProgressBarWithNumber) convertView.findViewById(R.id.progress);
			holder.chenhui_main_lv = (ListView4ScrollView) convertView.findViewById(R.id.chenhui_main_lv);
			holder.chenhui_main_btn_more = (TextView) convertView.findViewById(R.id.chenhui_main_btn_more);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}  
		// Parsed like the item rows: "45.9" becomes progress 45, null leaves the bar as it was,
		// and a non-numeric string throws.
		if(bean.getFinishProp()!=null){
			double method = Double.parseDouble(bean.getFinishProp());
			holder.progress.setProgress((int)method);
		}
		// The name and a bullet separator keep the default color, while the done/total pair, e.g.
		// 2/5, is wrapped in the font color tag.
		holder.name.setText(Html.fromHtml(bean.getName()+"•"
				+"<font color='#ff0000'>" + bean.getYjdSum() 
				+ "/" + bean.getJdAllSum()+"</font>"));
		// A fresh list and adapter per bind keep each nested list tied to its own region; the
		// adapter field ends up holding only the last one created.
		final List<DataItem> dataList = new ArrayList<DataItem>();   
		adapter = new MyChenHuiItemAdapter(mContext, dataList);
		dataList.addAll(bean.getDataList());
		holder.chenhui_main_lv.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		holder.chenhui_main_lv.setVisibility(View.VISIBLE);
		
		holder.chenhui_main_btn_more.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,ChenHuiMyDetailsActivity.class);
				intent.putExtra("deptId", ""+bean.getDeptId());
				intent.putExtra("dateQuery", ""+bean.getDateKaoqin());
				mContext.startActivity(intent);
			}
		});
		// operQYClick is read when a nested tap happens, not here, so a listener set after rows
		// were bound still gets the events; with none set, the taps do nothing.
		adapter.setOperMYClick(new MyChenHuiItemAdapter.OperMYClick() {
			@Override
			public void zanClick(View v, DataItem Data) { 
				if (operQYClick != null) {
					operQYClick.zanClick(v, Data);
				} 
			}

			@Override
			public void replyClick(View v, DataItem Data) { 
				if (operQYClick != null) {
					operQYClick.replyClick(v, Data);
				} 
			}
			 
		}); 
		return convertView;
	}

	public void setoperQYClick(operQYClick operQYClick) { 
		this.operQYClick = operQYClick;
	}
	// 各行的选中状态
	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		QuYuMainAdapter.isSelected = isSelected;
	}

	class ViewHolder {
		private TextView name;
		private HorizontalProgressBarWithNumber progress;
		private TextView chenhui_main_btn_more;
		private ListView4ScrollView chenhui_main_lv;
	} 
	 
}
