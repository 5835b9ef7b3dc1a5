/*
 * Adapts a list of DeptList entries to rows showing the department name, a done/total count line
 * and a horizontal progress bar. The list is held by reference, and OtherMainAdapter fills it
 * after constructing this adapter, so entries appear only once notifyDataSetChanged runs.
 */
package com.priledor.view.zhuguan.gongzuozhiying.chdj;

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

public class OtherMainItemAdapter extends BaseAdapter { 

	private Context mContext;
	private List<DeptList> nameLists = null;
 
	
	public OtherMainItemAdapter(Context mContext, List<DeptList> nameLists) {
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
		final ViewHolder holder; 
		final DeptList bean = nameLists.get(position);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_check_main_listview_item,
					null);
			holder = new ViewHolder();
			holder.check_dept_name = (TextView) convertView.findViewById(R.id.check_dept_name);
			holder.check_dept_name1 = (TextView) convertView.findViewById(R.id.check_dept_name1);
			holder.progress = (HorizontalProgressBarWithNumber) convertView.findViewById(R.id.progress);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.check_dept_name.setText(bean.getName());
		// Renders getYjdSum inside a font color tag, then a slash, getJdAllSum and a unit
		// character; for 3 and 10 the highlighted 3 is followed by /10.
		holder.check_dept_name1.setText(Html.fromHtml("<font color='#ff0000'>" + bean.getYjdSum() 
				+ "</font>"
				+ "/" + bean.getJdAllSum() + "项"));
		// finishProp is a numeric string parsed as a double and truncated toward zero, so "66.7"
		// sets progress 66; null leaves the bar untouched, and a non-numeric string makes
		// parseDouble throw NumberFormatException.
		if(bean.getFinishProp()!=null){
			double method = Double.parseDouble(bean.getFinishProp());
			holder.progress.setProgress((int)method);
		} 
		return convertView;
	}

	 

	class ViewHolder { 
		private TextView check_dept_name1;
		private TextView check_dept_name;
		private ImageView img;
		private HorizontalProgressBarWithNumber progress;
	} 
	 
}
