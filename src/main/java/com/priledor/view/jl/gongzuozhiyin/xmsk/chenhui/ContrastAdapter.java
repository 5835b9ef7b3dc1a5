/*
 * Renders each category as its name above a nested list of that category's users, drawn by
 * ContrasItemAdapter. The nested adapter is rebuilt on every bind from the category's current
 * users.
 */
package com.priledor.view.jl.gongzuozhiyin.xmsk.chenhui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.CategoryList;
import com.belrara.model.DinggangUserItem;
import com.control.diy.ListView4ScrollView;
import com.jieguanyi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 人员实际对比：每个分类一行，分类名下面是该分类的人员（ContrasItemAdapter）。
 */
public class ContrastAdapter extends BaseAdapter {

	private Context mContext;
	private List<CategoryList> categoryList;

	public ContrastAdapter(Context context, List<CategoryList> categoryList) {
		mContext = context;
		this.categoryList = categoryList;
	}

	@Override
	public int getCount() {
		return categoryList.size();
	}

	@Override
	public Object getItem(int position) {
		return categoryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryList category = categoryList.get(position);
		ViewHolder holder;
		// The outer row and its nested list view are inflated once and reused through the
		// ViewHolder tag. Only their contents change between binds.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_set_listview, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.standard_listview_lv = (ListView4ScrollView) convertView.findViewById(R.id.standard_listview_lv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(category.getName());
		// 每次绑定都新建人员列表和适配器，复用的行不会留下上一分类的人员
		List<DinggangUserItem> userList = new ArrayList<DinggangUserItem>();
		// A null user list gives an empty nested list rather than an error.
		if (category.getUserList() != null) {
			// The users are copied into a new list, so the nested adapter does not hold the
			// category's own list. Later changes to that list show only once the outer row is
			// bound again.
			userList.addAll(category.getUserList());
		}
		holder.standard_listview_lv.setAdapter(new ContrasItemAdapter(mContext, userList));
		return convertView;
	}

	class ViewHolder {
		private TextView name;
		private ListView4ScrollView standard_listview_lv;
	}
}
