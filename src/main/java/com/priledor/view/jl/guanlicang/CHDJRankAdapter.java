/*
 * Fills morning-meeting registration ranking rows with rank, name and count from a RankItem list,
 * and can put an arrow drawable to the right of the rank. The public constructor always turns the
 * arrow on. The protected one lets a subclass pass false and reuse the same layout and binding, as
 * CHDJRankDetailsAdapter does.
 */
package com.priledor.view.jl.guanlicang;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.RankItem;
import com.jieguanyi.R;

import java.util.List;

/**
 * 晨会登记排行：名次、名称、次数。点击任一行都会打开 CHDJRankDetailActivity，所以每行都带箭头。
 */
public class CHDJRankAdapter extends BaseAdapter {

	private Context mContext;
	private List<RankItem> ranklist;
	/**
	 * Fixed at construction with no setter, so the choice holds for the adapter's whole life.
	 */
	private boolean showArrow;// 名次右侧是否带箭头

	public CHDJRankAdapter(Context mContext, List<RankItem> ranklist) {
		this(mContext, ranklist, true);
	}

	protected CHDJRankAdapter(Context mContext, List<RankItem> ranklist, boolean showArrow) {
		this.mContext = mContext;
		this.ranklist = ranklist;
		this.showArrow = showArrow;
	}

	@Override
	public int getCount() {
		return ranklist.size();
	}

	@Override
	public Object getItem(int position) {
		return ranklist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		RankItem item = ranklist.get(position);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.rank_koukuan_item, null);
			viewHolder = new ViewHolder();
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.count = (TextView) convertView.findViewById(R.id.count);
			viewHolder.rank = (TextView) convertView.findViewById(R.id.rank);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Stays null when showArrow is false, so the setCompoundDrawables call below also clears
		// any arrow a recycled row carried.
		Drawable right = null;
		if (showArrow) {
			right = convertView.getResources().getDrawable(R.drawable.login_right);// 箭头
			// setCompoundDrawables draws nothing for a drawable without bounds, so the drawable's
			// own minimum size is applied first.
			right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
		}
		viewHolder.name.setText(item.getName());
		// Count and rank are joined with "" so setText gets a CharSequence rather than a resource
		// id.
		viewHolder.count.setText(item.getCount() + "");
		viewHolder.rank.setText(item.getRank() + "");
		viewHolder.rank.setCompoundDrawables(null, null, right, null);
		return convertView;
	}

	class ViewHolder {
		private TextView name, count, rank;
	}
}
