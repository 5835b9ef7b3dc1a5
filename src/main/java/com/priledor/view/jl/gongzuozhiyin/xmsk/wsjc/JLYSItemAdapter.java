/*
 * Binds a list of DeptList entries to rows. Each row shows the entry's name and two counts.
 * getView reuses recycled rows through a ViewHolder stored as the view's tag. It colours each
 * count with an HTML font tag: dark grey when the count is zero, red otherwise. The adapter keeps
 * the caller's list reference rather than a copy, so entries the caller adds appear after
 * notifyDataSetChanged.
 */
package com.priledor.view.jl.gongzuozhiyin.xmsk.wsjc;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.control.diy.HorizontalProgressBarWithNumber;
import com.belrara.model.DeptList;
import com.jieguanyi.R;

import java.util.List;

public class JLYSItemAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Held by reference: JLYSMainAdapter fills this same list after constructing the adapter, and
	 * getCount reads its size on each call.
	 */
	private List<DeptList> nameLists;
	
	public JLYSItemAdapter(Context mContext, List<DeptList> nameLists) {
		super();
		this.mContext = mContext;
		this.nameLists = nameLists;
	}


	@Override
	public int getCount() {
		return nameLists.size();
	}

	@Override
	public Object getItem(int position) {
		return nameLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final DeptList fcitem=nameLists.get(position);
		ViewHolder holder;
		LayoutInflater flater = LayoutInflater.from(mContext);
		// A new row is inflated only when no recycled view is offered. The holder caches the
		// findViewById lookups so a reused row skips them.
		if (convertView == null) {
			convertView = flater.inflate(R.layout.activity_jl_ts, null);
			holder = new ViewHolder();
			holder.check_dept_name=(TextView) convertView.findViewById(R.id.check_dept_name);
			holder.check_dept_name1=(TextView) convertView.findViewById(R.id.check_dept_name1);
			holder.progress=(HorizontalProgressBarWithNumber) convertView.findViewById(R.id.progress);
			holder.img=(ImageView) convertView.findViewById(R.id.img);
			holder.tv_yjdSum=(TextView) convertView.findViewById(R.id.tv_yjdSum);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Every field is set on each call, because a recycled row still shows the previous entry's
		// values until overwritten.
		holder.check_dept_name.setText(fcitem.getName());

		// Only zero is treated as neutral. A getJdAllSum() of 3 renders the label with a red 3,
		// while 0 renders it with a grey 0.
		if(fcitem.getJdAllSum() == 0){
			holder.check_dept_name1.setText(Html.fromHtml("待验视："+"<font color='#333333'>"+fcitem.getJdAllSum()+"</font>"));	
		}else{
			holder.check_dept_name1.setText(Html.fromHtml("待验视："+"<font color='#ff0000'>"+fcitem.getJdAllSum()+"</font>"));	
		}
		// The same zero-versus-nonzero colouring as above, applied to getYjdSum().
		if(fcitem.getYjdSum() == 0){
			holder.tv_yjdSum.setText(Html.fromHtml("未整改："+"<font color='#333333'>"+fcitem.getYjdSum()+"</font>"));	
		}else{
			holder.tv_yjdSum.setText(Html.fromHtml("未整改："+"<font color='#ff0000'>"+fcitem.getYjdSum()+"</font>"));	
		}	
		
		return convertView;
	}

	
	/**
	 * Lives in the row view's tag, so each row's holder stays paired with the views found when
	 * that row was inflated.
	 */
	class ViewHolder {
		private TextView check_dept_name;
		private TextView check_dept_name1;
		private HorizontalProgressBarWithNumber progress;
		private ImageView img;
		private TextView tv_yjdSum;
	}
}
