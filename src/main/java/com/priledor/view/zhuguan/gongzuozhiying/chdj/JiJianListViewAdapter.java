/*
 * Renders one text row per KaoqinSetItem, reusing recycled row views through a ViewHolder kept in
 * the view's tag. Each row shows name, count and unit, plus the money amount when
 * HappyApp.isOpenSalary is 1. Items with a count of 0 stay in the list but have their text hidden.
 */
package com.priledor.view.zhuguan.gongzuozhiying.chdj;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrara.model.KaoqinSetItem;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;

import java.util.List;

public class JiJianListViewAdapter extends BaseAdapter {

	private Context mContext;
	private List<KaoqinSetItem> jijianLists;

	public JiJianListViewAdapter(Context mContext, List<KaoqinSetItem> jijianLists) {
		super();
		this.mContext = mContext;
		this.jijianLists = jijianLists;
	}

	@Override
	public int getCount() {
		return jijianLists.size();
	}

	@Override
	public Object getItem(int position) {
		return jijianLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		KaoqinSetItem jijianInfo = jijianLists.get(position);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		ViewHolder holder = null;
		// Only a fresh view is inflated and looked up; recycled views get their holder back from
		// the tag, which skips the findViewById calls.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.jijian_listview_item, null);
			holder = new ViewHolder();
			holder.tv = (TextView) convertView.findViewById(R.id.tv);
			holder.ly = (LinearLayout) convertView.findViewById(R.id.ly);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Example: name A, count 2, unit kg, money 10 gives "A*2kg*10元" when the flag is 1, and
		// "A*2kg" otherwise.
		if(HappyApp.isOpenSalary==1){
			holder.tv.setText(jijianInfo.getName() + "*" + jijianInfo.getCount() + jijianInfo.getUnit()+ "*" + jijianInfo.getMoney()+"元");
		}else {
			holder.tv.setText(jijianInfo.getName() + "*" + jijianInfo.getCount() + jijianInfo.getUnit());
		}
		// The text is hidden rather than the item being removed, so getCount still includes
		// zero-count items.
		if(jijianInfo.getCount()==0){
			holder.tv.setVisibility(View.GONE);
		}else {
			// Visibility has to be reset explicitly, because a recycled view may still be hidden
			// from an earlier zero-count item.
			holder.tv.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	class ViewHolder {
		private TextView tv;
		private LinearLayout ly;
	}
}
