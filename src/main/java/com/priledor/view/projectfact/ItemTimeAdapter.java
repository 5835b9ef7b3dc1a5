/*
 * A list adapter that shows each entry of a list of objects as text in the item_name layout. A new
 * row sets its text in the ViewHolder constructor, and a recycled row sets it in getView's else
 * branch.
 */
package com.priledor.view.projectfact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jieguanyi.R;

import java.util.List;

public class ItemTimeAdapter extends BaseAdapter {
	private List<Object> timeList;
	
	private Context mContext;

	public ItemTimeAdapter(Context context, List<Object> timeList) {
		mContext = context;
		this.timeList = timeList;
	}

	@Override
	public int getCount() {
		return timeList.size();
	}

	@Override
	public Object getItem(int position) {
		return timeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// Only read on the reuse path. A newly inflated row gets its text from timeList inside
		// ViewHolder.
		Object record = timeList.get(position);

 
		final LayoutInflater inflater = LayoutInflater.from(mContext);
		if (convertView == null) {// 如果缓存值为空则生成convertView
			convertView = inflater.inflate(R.layout.item_name,
					null);
			holder = new ViewHolder(convertView, position);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

			holder.tv_name.setTag(position);
			// String concatenation turns a null entry into the text "null" instead of throwing.
			holder.tv_name.setText(""+record);

		}

		return convertView;
	}

	class ViewHolder {

		private TextView tv_name;

		public ViewHolder(View convertView, int position) {
			tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			tv_name.setTag(position);
			// Reads the shared timeList by position. The constructor therefore relies on the
			// adapter's list, not on a value passed in.
			tv_name.setText(""+timeList.get(position));
			
		}
	}
}
