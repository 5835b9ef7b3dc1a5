package com.priledor.view.projectfact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.KaoqinSetItem;
import com.jieguanyi.R;

import java.util.List;

/**
 * Adapter over KaoqinSetItem entries using the item_name layout.
 */
public class ItemStatusAdapter extends BaseAdapter {
	private List<KaoqinSetItem> jijianList;
	private Context mContext;

	public ItemStatusAdapter(Context context, List<KaoqinSetItem> jijianList) {
		mContext = context;
		this.jijianList = jijianList;
	}

	@Override
	public int getCount() {
		return jijianList.size();
	}

	@Override
	public Object getItem(int position) {
		return jijianList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Inflates item_name only when there is no view to reuse. On reuse, the position tag on tv_name
	 * is updated, so the tag matches the row being shown; either way tv_name shows the entry's name.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		KaoqinSetItem record = jijianList.get(position);

		final LayoutInflater inflater = LayoutInflater.from(mContext);
		if (convertView == null) {// 如果缓存值为空则生成convertView

			convertView = inflater
					.inflate(
                            R.layout.item_name,
                            null);

			holder = new ViewHolder(convertView, position);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

			holder.tv_name.setTag(position);

		}
		holder.tv_name.setText(record.getName());

		return convertView;
	}

	/**
	 * Holds tv_name and sets its first position tag when the view is inflated.
	 */
	class ViewHolder {

		private TextView tv_name;

		public ViewHolder(View convertView, int position) {
			tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			tv_name.setTag(position);
		}
	}
}
