/*
 * Adapter that binds PostItem entries to rows showing "岗位类型：" plus the post name, with a nested
 * ListView4ScrollView of that post's NameItem entries beneath it. Row views are inflated once and
 * reused through a ViewHolder kept in the tag. Each bind creates a fresh WPostNameAdapter for the
 * nested list.
 */
package com.priledor.view.zhuguan.gongzuozhiying.chdj;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.NameItem;
import com.belrara.model.PostItem;
import com.jieguanyi.R;

import java.util.ArrayList;
import java.util.List;

/**
 *  岗位类型</br>
 */
public class WPostTypeAdapter extends BaseAdapter {
	private Context mContext;
	private List<PostItem> postList;
	/**
	 * Overwritten on every getView, so it refers only to the adapter of the row bound most
	 * recently.
	 */
	private WPostNameAdapter WpostNameAdapter;

	public WPostTypeAdapter(Context mContext, List<PostItem> postList) {
		this.mContext = mContext;
		this.postList = postList;
	}

	@Override
	public int getCount() {
		return postList.size();
	}

	@Override
	public Object getItem(int position) {
		return postList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		PostItem tCode = postList.get(position);
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		ViewHolder Holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_category_listview, null);
			Holder = new ViewHolder();
			Holder.category_img = (ImageView) convertView.findViewById(R.id.category_img);
			Holder.category_name = (TextView) convertView.findViewById(R.id.category_name);
			Holder.category_listview_item = (ListView4ScrollView) convertView.findViewById(R.id.category_listview_item);
			convertView.setTag(Holder);
		} else {
			Holder = (ViewHolder) convertView.getTag();
		}

		Holder.category_img.setVisibility(View.GONE);
		Holder.category_name.setText("岗位类型：" + tCode.getName() + "");			// 名称
		// The names are copied into a new list that the nested adapter holds by reference. Filling
		// it after the adapter is constructed still works because the adapter reads this same
		// list, and later changes to tCode's own list do not reach it. If getNameList() returns
		// null, addAll throws.
		List<NameItem> nameList = new ArrayList<NameItem>();
		 this.WpostNameAdapter = new WPostNameAdapter(mContext, nameList);
		 nameList.addAll(tCode.getNameList());
		 Holder.category_listview_item.setAdapter(this.WpostNameAdapter);
		 // Tells the freshly attached nested list to read the filled data.
		 WpostNameAdapter.notifyDataSetChanged();
		 
		return convertView;
	}


	class ViewHolder {
		private ImageView category_img;
		private TextView category_name;		// 名称
		private ListView4ScrollView category_listview_item;
	}
}
