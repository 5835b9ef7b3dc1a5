/*
 * Binds a list of ManyiduItem records to rows of a list view, one download_listview row per item
 * showing its title, month and download count. The adapter keeps the caller's list object as
 * given, so each count and row reflects what that list holds at the moment the list view asks.
 * Rows are recycled through a ViewHolder stored as each view's tag.
 */
package com.cyvirex.down;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.ManyiduItem;
import com.jieguanyi.R;

import java.util.List;

public class DownLoadAdapter extends BaseAdapter {

	private List<ManyiduItem> baogaoList;
	private Context mContext;

	public DownLoadAdapter(Context mContext, List<ManyiduItem> baogaoList) {

		this.mContext = mContext;
		this.baogaoList = baogaoList;
	}

	@Override
	public int getCount() {

		return baogaoList.size();

	}

	@Override
	public Object getItem(int position) {

		return baogaoList.get(position);

	}

	@Override
	public long getItemId(int position) {

		return position;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ManyiduItem baogaoItem = baogaoList.get(position);
		LayoutInflater mInflater = LayoutInflater.from(mContext);

		ViewHolder holder;
		// A row is inflated only when the list view offers no recycled one, and its holder is
		// cached in the tag so later calls skip the findViewById lookups.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.download_listview, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_down_num = (TextView) convertView.findViewById(R.id.tv_down_num);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_name.setText(baogaoItem.getTitle());
		holder.tv_date.setText(baogaoItem.getMonth());
		// A positive count is shown as plain text; zero or any negative count goes to the else
		// branch, which always shows a red 0 rather than the stored value, so -1 also shows as 0.
		if (baogaoItem.getDownloadSum() > 0) {
			holder.tv_down_num.setText("已下载：" + baogaoItem.getDownloadSum() + "次");
		} else {
			holder.tv_down_num.setText(Html.fromHtml("已下载：<font color='#ff0000'>0</font>次"));
		}

		return convertView;
	}

	class ViewHolder {
		private TextView tv_name;
		private TextView tv_date;
		private TextView tv_down_num;
		private TextView btn_look;
	}

}
