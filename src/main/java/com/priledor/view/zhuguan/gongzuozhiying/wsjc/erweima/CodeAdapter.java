/*
 * Shows a list of shift groups, where each row has a header with the group's name and time slot
 * and an embedded list of that group's people. getView builds a new CodeItemAdapter for every row
 * it binds. That inner adapter's row and guide-button taps are forwarded to the BanCiClick
 * listener set through setBanCiClick. The listener is read only when a tap happens, so it can be
 * set after the list is showing.
 */
package com.priledor.view.zhuguan.gongzuozhiying.wsjc.erweima;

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

/**
 * @description 班次及其人员列表
 *
 */
public class CodeAdapter extends BaseAdapter {

	private Context mContext;
	private List<BanciList> banciList;
	/**
	 * Holds only the inner adapter built by the most recent getView call; each bind overwrites it.
	 */
	private CodeItemAdapter postNameAdapter;
	/**
	 * Null until setBanCiClick is called; while null, taps from the inner lists are dropped.
	 */
	private BanCiClick mBanCiClick;
	public CodeAdapter(Context mContext, List<BanciList> banciList) {
		this.mContext = mContext;
		this.banciList = banciList;
	}

	@Override
	public int getCount() {
		return banciList.size();
	}

	@Override
	public Object getItem(int position) {
		return banciList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	class ViewHolder {
		private LinearLayout ly_banci;
		private TextView banci_name;
		private com.control.diy.ListView4ScrollView banci_listview_item;
		private TextView tv_shiduan;


	}

	/**
	 * Inflates the row and caches its views in a ViewHolder tag only when no recycled view is
	 * passed; recycled rows are refilled from that tag.
	 */
	public View getView(final int position, View convert, ViewGroup parent) {
		ViewHolder viewHolder = null;
		final BanciList bean = banciList.get(position);
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		if (convert == null) {
			convert = mInflater.inflate(R.layout.activity_banci_listview,
					null);
			viewHolder = new ViewHolder();
			viewHolder.ly_banci=(LinearLayout) convert.findViewById(R.id.ly_banci);
			viewHolder.banci_name = (TextView) convert.findViewById(R.id.banci_name);
			viewHolder.banci_listview_item = (com.control.diy.ListView4ScrollView) convert.findViewById(R.id.banci_listview_item);
			viewHolder.tv_shiduan=(TextView) convert.findViewById(R.id.tv_shiduan);

			convert.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convert.getTag();
		}

		// getName() must not return null here. An empty name (length 0) hides the whole header,
		// but the nested people list below it is still filled.
		if (bean.getName().length() > 0) {
			viewHolder.ly_banci.setVisibility(View.VISIBLE);
			viewHolder.ly_banci.setBackgroundColor(mContext.getResources()
					.getColor(R.color.listBg_color));

			viewHolder.banci_name.setText(""+bean.getName());
			viewHolder.tv_shiduan.setText(bean.getShiduan());
		} else {
			viewHolder.ly_banci.setVisibility(View.GONE);
		}

		// The list is filled after the adapter is constructed, so CodeItemAdapter's constructor
		// sees zero entries and seeds no isSelected keys; the adapter still shows the added items
		// because it keeps this same list.
		List<DinggangUserItem> userItems=new ArrayList<DinggangUserItem>();
		//初始化
		postNameAdapter = new CodeItemAdapter(mContext, userItems);
		userItems.addAll(bean.getUserList());
		viewHolder.banci_listview_item.setAdapter(postNameAdapter);
		postNameAdapter.notifyDataSetChanged();
		// Each inner adapter gets its own forwarding listener, which passes both tap kinds
		// straight on with the tapped view and person.
		postNameAdapter.setOperPNClick(new CodeItemAdapter.OperPNClick() {
			@Override
			public void click(View v, DinggangUserItem bean) {
				if (mBanCiClick!=null){
					mBanCiClick.click(v,bean);
				}
			}

			@Override
			public void LookClick(View v, DinggangUserItem bean) {
				if (mBanCiClick!=null){
					mBanCiClick.LookClick(v,bean);
				}
			}
		});
		return convert;
	}

	public void setBanCiClick(BanCiClick banCiClick){
		this.mBanCiClick=banCiClick;
	}
	/**
	 * Package-private, so only code in this package can implement it.
	 */
	interface BanCiClick{
		void click(View v,DinggangUserItem bean);
		void LookClick(View v,DinggangUserItem bean);
	}
}
