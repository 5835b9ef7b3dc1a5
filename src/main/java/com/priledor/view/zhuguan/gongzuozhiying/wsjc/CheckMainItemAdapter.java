/*
 * Binds DeptList entries to rows showing the department name, a count line built as HTML, and a
 * progress bar taken from the entry's finish proportion. CheckMainAdapter creates one per group
 * and fills the list it passes in.
 */
package com.priledor.view.zhuguan.gongzuozhiying.wsjc;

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

public class CheckMainItemAdapter extends BaseAdapter {

	private Context mContext; // 上下文
	private List<DeptList> nameLists; // 包含内容
	
	public CheckMainItemAdapter(Context mContext, List<DeptList> nameLists) {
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
		final DeptList deptList = nameLists.get(position);
		LayoutInflater inflael = LayoutInflater.from(mContext);
		final ViewHolder holder;
		if (convertView == null) {
			convertView = inflael.inflate(R.layout.activity_check_main_listview_item, null);
			holder = new ViewHolder();
			holder.check_dept_name = (TextView) convertView.findViewById(R.id.check_dept_name);
			holder.check_dept_name1 = (TextView) convertView.findViewById(R.id.check_dept_name1);
			holder.progress = (HorizontalProgressBarWithNumber)convertView.findViewById(R.id.progress);
			holder.img = (ImageView)convertView.findViewById(R.id.img);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.check_dept_name.setText(deptList.getName());
		// The getWjcSum() value is wrapped in a font tag so it renders in its own colour, followed
		// by a slash, getJcAllSum() and 项. For 3 and 10 the row reads 3/10项.
		String text = "<font color='#ff0000'>"+deptList.getWjcSum()+"</font>"+"/"+deptList.getJcAllSum()+"项";
		holder.check_dept_name1.setText(Html.fromHtml(text));
		
		// The string is parsed as a double and truncated toward zero, so "66.7" sets progress 66.
		// A non-numeric string makes parseDouble throw NumberFormatException, and null skips
		// setProgress so the bar keeps its current value.
		if (deptList.getFinishProp() != null) {
			double finishProp = Double.parseDouble((deptList.getFinishProp()));
			holder.progress.setProgress((int) finishProp);
		}
		
		return convertView;
	}
	
	class ViewHolder {
		private TextView check_dept_name;
		private TextView check_dept_name1;
		private HorizontalProgressBarWithNumber progress;
		private ImageView img;
	}
}
