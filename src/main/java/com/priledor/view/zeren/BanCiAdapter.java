/*
 * Lists BanciList entries, each row showing a header with the entry's name and getShiduan text
 * above a nested list of its users drawn by PostNameAdapter. Each getView call builds a fresh
 * PostNameAdapter over a copy of the entry's user list. It routes taps on those user rows to the
 * BanCiClick listener, when one is set. An empty name hides the header.
 */
package com.priledor.view.zeren;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.BanciList;
import com.belrara.model.DinggangUserItem;
import com.jieguanyi.R;

import java.util.ArrayList;
import java.util.List;

public class BanCiAdapter extends BaseAdapter {

	private Context mContext;

	private BanCiClick mBanCiClick;

	private List<BanciList> banciList;

	/**
	 * Replaced on every getView call, so it holds only the nested adapter of the row bound most
	 * recently.
	 */
	private PostNameAdapter postNameAdapter;

	public BanCiAdapter(Context context, List<BanciList> banciList) {
		this.mContext = context;
		this.banciList = banciList;
	}

	@Override
	public int getCount() {
		return banciList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return banciList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View contentView, ViewGroup arg2) {
		ViewHolder holder = null;
		BanciList banciList = this.banciList.get(arg0);
		LayoutInflater li = LayoutInflater.from(mContext);

		if (contentView == null) {
			contentView = li.inflate(R.layout.activity_banci_listview, null);
			holder = new ViewHolder();
			holder.ly_banci = (LinearLayout) contentView
					.findViewById(R.id.ly_banci);
			holder.banci_name = (TextView) contentView
					.findViewById(R.id.banci_name);
			holder.banci_listview_item = (ListView4ScrollView) contentView
					.findViewById(R.id.banci_listview_item);

			holder.tv_shiduan = (TextView) contentView
					.findViewById(R.id.tv_shiduan);

			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}

		// An empty name hides the whole header. A non-empty name shows it with listBg_color and
		// sets the name and getShiduan texts.
		if (banciList.getName().length() > 0) {
			holder.ly_banci.setVisibility(View.VISIBLE);
			holder.ly_banci.setBackgroundColor(mContext.getResources().getColor(
							R.color.listBg_color));

			holder.banci_name.setText("" + banciList.getName());
			holder.tv_shiduan.setText(banciList.getShiduan());

		} else {
			holder.ly_banci.setVisibility(View.GONE);
		}

		// Clears any drawables around the name on each bind, recycled rows included.
		holder.banci_name.setCompoundDrawables(null, null, null, null);
		// The users are copied into a new list, so the nested adapter never holds the BanciList's
		// own list. The copy is filled after the adapter is built, so PostNameAdapter's
		// constructor sees zero items and records no selection flags. Because the adapter keeps
		// this same list reference, it still shows every user.
		List<DinggangUserItem> userItems = new ArrayList<DinggangUserItem>();
		postNameAdapter = new PostNameAdapter(mContext, userItems);
		userItems.addAll(banciList.getUserList());
		holder.banci_listview_item.setAdapter(postNameAdapter);

		postNameAdapter.notifyDataSetChanged();

		// Forwards a tap on a nested user row to mBanCiClick; with no listener set, the tap is
		// dropped.
		postNameAdapter.setOperPNClick(new PostNameAdapter.OperPNClick() {
			@Override
			public void click(View v, DinggangUserItem item) {
				if(mBanCiClick != null) {
					mBanCiClick.click(v, item);
				}
			}
		});
		return contentView;
	}

	class ViewHolder {
		private LinearLayout ly_banci;
		private TextView banci_name;
		private ListView4ScrollView banci_listview_item;

		private TextView tv_shiduan;
	}

	/**
	 * Receives the tapped nested row view and its DinggangUserItem.
	 */
	interface BanCiClick {
		public void click(View v, DinggangUserItem item);
	}

	public void setBanCiClick(BanCiClick click) {
		this.mBanCiClick = click;
	}
}
