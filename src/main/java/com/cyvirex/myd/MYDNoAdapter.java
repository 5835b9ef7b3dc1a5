/*
 * Adapts a list of ManyiduItem questionnaires to rows that show the title and month, and reuses
 * recycled rows through a ViewHolder kept in each view's tag.
 */
package com.cyvirex.myd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.ManyiduItem;
import com.jieguanyi.R;

import java.util.List;

/**
 * 待填问卷：每行问卷标题和月份，点开去填写。
 */
public class MYDNoAdapter extends BaseAdapter
{
	private Context mContext;
	private List<ManyiduItem> manyiduList;

	/**
	 * The list is stored as passed in, so later changes to it show in the rows once
	 * notifyDataSetChanged is called.
	 */
	public MYDNoAdapter(Context context, List<ManyiduItem> manyiduList)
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
	public long getItemId(int position)
	{
		// The row id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		ManyiduItem oneItem = manyiduList.get(position);
		if (convertView == null)
		{
			// Inflated with a null parent, so the inflater does not apply the root layout params
			// from myd_no_listview.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.myd_no_listview, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_month = (TextView) convertView.findViewById(R.id.tv_month);
			convertView.setTag(holder);
		} else
		{
			// A recycled row already carries its holder in the tag, so the findViewById lookups
			// are skipped.
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_name.setText(oneItem.getTitle());
		holder.tv_month.setText(oneItem.getMonth());
		return convertView;
	}

	class ViewHolder
	{
		private TextView tv_name;
		private TextView tv_month;
	}
}
