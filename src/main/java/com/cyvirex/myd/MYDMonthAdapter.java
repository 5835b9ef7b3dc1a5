/*
 * Adapter for a list of completed surveys; each row shows the title, the score and the time it was
 * added, reusing row views through a ViewHolder kept in the row tag.
 */
package com.cyvirex.myd;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.ManyiduItem;
import com.jieguanyi.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class MYDMonthAdapter extends BaseAdapter
{
	private Context mContext;
	private List<ManyiduItem> manyiduList;

	public MYDMonthAdapter(Context context, List<ManyiduItem> manyiduList)
	{
		this.mContext = context;
		this.manyiduList = manyiduList;
	}

	@Override
	public int getCount()
	{
		return manyiduList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return manyiduList.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		final ManyiduItem oneItem = manyiduList.get(position);

		LayoutInflater inflater = LayoutInflater.from(mContext);

		// A new row inflates its layout and caches its three text views in the holder; a recycled
		// row takes the holder back from its tag.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.myd_month_listview, null);

			holder = new ViewHolder();

			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_score = (TextView) convertView.findViewById(R.id.tv_score);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);

			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_name.setText(oneItem.getTitle());
		// Shows the score number in green followed by "分" ("points"), so a score of 85 shows as a
		// green "85" then "分".
		holder.tv_score.setText(Html.fromHtml("<font color='#367f33'>" + oneItem.getScore() + "</font>分"));
		// Builds a new formatter for each row, using the pattern yyyy-MM-dd HH:mm.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		holder.tv_time.setText(format.format(oneItem.getAddTime()));
		return convertView;
	}

	class ViewHolder
	{
		private TextView tv_name;
		private TextView tv_score;
		private TextView tv_time;
	}

	@Override
	public long getItemId(int position)
	{
		// The row position serves as the item id.
		return position;
	}
}
