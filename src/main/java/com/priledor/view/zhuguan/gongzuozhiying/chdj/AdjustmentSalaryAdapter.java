/*
 * Lists salary categories by name, with a look button on each row. A chosen item (isChoose) gets
 * the biaotilan text colour and the focused background; the others get menu_color and the normal
 * background. The look button opens SalaryPersionDetails with that category's salary list. Like
 * the post adapter, it keeps a static isSelected map that is reset on each construction and never
 * read by getView.
 */
package com.priledor.view.zhuguan.gongzuozhiying.chdj;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.BanciList;
import com.jieguanyi.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class AdjustmentSalaryAdapter extends BaseAdapter {

	private Context mContext;
	private List<BanciList> salaryCategoryList;
	// 用于记录每一项的选中状态
	private static HashMap<Integer, Boolean> isSelected;

	public AdjustmentSalaryAdapter(Context context, List<BanciList> salaryCategoryList) {
		super();
		this.mContext = context;
		this.salaryCategoryList = salaryCategoryList;
		isSelected = new HashMap<Integer, Boolean>();
		// 初始化数据
		initDate();
	}

	// 初始化isSelected的数据
	private void initDate() {
		for (int i = 0; i < salaryCategoryList.size(); i++) {
			getIsSelected().put(i, false);
		}
	}

	@Override
	public int getCount() {
		return salaryCategoryList.size();
	}

	@Override
	public Object getItem(int position) {
		return salaryCategoryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		final BanciList bean = salaryCategoryList.get(position);
		LayoutInflater inflater = LayoutInflater.from(this.mContext);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adjustment_item, null);
			holder = new ViewHolder();
			// 初始化组件
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.btn_look = (TextView) convertView.findViewById(R.id.btn_look);
			// 设置Tag
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		
		// Forced visible on every bind, because a recycled row is reused as it is.
		holder.btn_look.setVisibility(View.VISIBLE);
		// 填充数据
		holder.name.setText(bean.getName());
		// Both branches set the colour and the background, so a recycled row never keeps the
		// selection look of an earlier item.
		if(bean.isChoose()){
			holder.name.setTextColor(mContext.getResources().getColor(
					R.color.biaotilan));
			holder.name.setBackground(mContext.getResources().getDrawable(R.drawable.bg_edittext_focused));
		}else{
			holder.name.setTextColor(mContext.getResources().getColor(
					R.color.menu_color));
			holder.name.setBackground(mContext.getResources().getDrawable(R.drawable.bg_edittext_normal));
		}
		// A new listener is set on every bind and captures this row's bean, so a recycled button
		// opens the current category's salary list.
		holder.btn_look.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext,SalaryPersionDetails.class);
				intent.putExtra("salaryCategoryList", (Serializable) bean.getSalaryList());
				mContext.startActivity(intent);
				
			}
		});
		
		return convertView;
	}

	class ViewHolder {
		private TextView name;
		private TextView btn_look;
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		AdjustmentSalaryAdapter.isSelected = isSelected;
	}
}
