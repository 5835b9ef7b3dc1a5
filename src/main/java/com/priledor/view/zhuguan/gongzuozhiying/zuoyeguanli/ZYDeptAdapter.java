/*
 * Lists departments for a job query. Each row shows the department name with its pending-report
 * count, and beneath it either a nested ZYDeptItemAdapter list of that department's jobs or an
 * empty notice. Rows are recycled through a ViewHolder, so every getView call resets the text and
 * both visibilities. isSelected is a static map keyed by position, so building a new adapter
 * replaces the map that getIsSelected returns for every instance.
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

/**
 * 作业查询-部门
 */
public class ZYDeptAdapter extends BaseAdapter {

	private List<ZuoyeDeptItem> zuoyeDeptList;
	private ZYDeptItemAdapter adapter;
	private Context mContext;
	private SelfOnlyDialog selfOnlyDialog;
	private static HashMap<Integer, Boolean> isSelected;

	public ZYDeptAdapter(Context mContext,List<ZuoyeDeptItem> zuoyeDeptList) {
		this.mContext = mContext;
		this.zuoyeDeptList = zuoyeDeptList;
		// initDate adds one false entry for each department present at construction time;
		// departments added later get no entry.
		isSelected = new HashMap<Integer, Boolean>();
		initDate();
	}

	private void initDate() {
		for (int i = 0; i < zuoyeDeptList.size(); i++) {
			getIsSelected().put(i, false);
		}
	}

	@Override
	public int getCount() {
		return zuoyeDeptList.size();
	}

	@Override
	public Object getItem(int position) {
		return zuoyeDeptList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ZuoyeDeptItem bean = zuoyeDeptList.get(position);
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.zygl_dept, null);
			holder = new ViewHolder();
			
			holder.tv_plan_no = (TextView) convertView.findViewById(R.id.tv_plan_no);//暂无该事项
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);//分组名称
			holder.listview_item = (ListView4ScrollView) convertView.findViewById(R.id.listview_item);//listview
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// A count above zero is shown in red and zero or less in grey. For example, a count of 3
		// renders through Html.fromHtml as name(待报备：3) with the 3 in red.
		if(bean.getWbbCount() > 0){//数量大于0则显示红色
			holder.tv_name.setText(Html.fromHtml(bean.getDeptName()
					+"(待报备："+"<font color='#ff0000'>"+bean.getWbbCount()+"</font>)"));
		}else{
			holder.tv_name.setText(Html.fromHtml(bean.getDeptName()
					+"(待报备："+"<font color='#999999'>"+bean.getWbbCount()+"</font>)"));
		}
		
		// A fresh list and adapter are built on each call and the bean's jobs are copied in, so
		// the nested list never holds the model's own list; the adapter field keeps only the
		// latest one.
		List<ZuoyeItem> zuoyeList = new ArrayList<ZuoyeItem>();
		adapter = new ZYDeptItemAdapter(mContext,zuoyeList);
		if(bean.getZuoyeList() != null && bean.getZuoyeList().size() > 0){
			holder.listview_item.setVisibility(View.VISIBLE);
			holder.tv_plan_no.setVisibility(View.GONE);
			zuoyeList.addAll(bean.getZuoyeList());
			holder.listview_item.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}else{
			// A null or empty job list shows the notice instead; both views are set in each branch
			// because a recycled row may carry the other state.
			holder.tv_plan_no.setVisibility(View.VISIBLE);
			holder.listview_item.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	class ViewHolder {
		private TextView tv_plan_no;//暂无该事项
		private TextView tv_name;//分组名称
		private ListView4ScrollView listview_item;//listview
	}
	
	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		ZYDeptAdapter.isSelected = isSelected;
	}

}
