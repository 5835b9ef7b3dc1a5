/*
 * Binds NewJianChaList groups to rows with an optional period heading over a nested list of
 * NewJianChaItem entries shown by NewGongZuoZhiYinItemAdapter. The heading's background marks the
 * group whose getIsNow() is 1. Like, reply and look taps raised by each nested adapter are
 * forwarded to the single operClick listener held here. That listener is read at tap time, so
 * setoperClick may be called before or after rows are built, and with no listener set the taps are
 * ignored.
 */
package com.priledor.view.zhuguan.gongzuozhiying.wsjc;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.NewJianChaItem;
import com.belrara.model.NewJianChaList;
import com.jieguanyi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 工作指引adapter
 */
public class NewGongZuoZhiYinAdapter extends BaseAdapter {
	
	private Context mContext; // 上下文
	private List<NewJianChaList> jianchaList; // 包含内容
	private NewGongZuoZhiYinItemAdapter adapter;
	
	public NewGongZuoZhiYinAdapter(Context mContext, List<NewJianChaList> jianchaList) {
		super();
		this.mContext = mContext;
		this.jianchaList = jianchaList;
	}

	@Override
	public int getCount() {
		return jianchaList.size();
	}

	@Override
	public Object getItem(int position) {
		return jianchaList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final NewJianChaList jianchaItem = jianchaList.get(position);
		LayoutInflater inflael = LayoutInflater.from(mContext);
		final ViewHolder holder;
		if (convertView == null) {
			convertView = inflael.inflate(R.layout.activity_new_gongzuozhiyin_listview, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.jianchaShiduan);
			holder.gongzuozhiyin_listview_lv = (ListView4ScrollView) convertView.findViewById(R.id.gongzuozhiyin_listview_lv);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// setCompoundDrawables draws a drawable only within its bounds, so the bounds are set to
		// the drawable's minimum size before it is attached.
		Drawable up = convertView.getResources().getDrawable(R.drawable.main_newshidaun);
		up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
		
		// An empty or null period hides the heading and clears its left drawable, so a recycled
		// row from a group with a period doesn't keep that icon.
		if (!TextUtils.isEmpty(jianchaItem.getJianchaShiduan())) {
			holder.name.setVisibility(View.VISIBLE);
			holder.name.setCompoundDrawables(up, null, null, null);
			holder.name.setText(""+jianchaItem.getJianchaShiduan());
			
			if (jianchaItem.getIsNow() == 1) {
				holder.name.setVisibility(View.VISIBLE);
				holder.name.setBackgroundDrawable(convertView.getResources().getDrawable(R.drawable.btn_shape_blue_left));
			}else {
				holder.name.setBackgroundDrawable(convertView.getResources().getDrawable(R.drawable.btn_shape_sumbit_gray_left));
			}
		}else {
			holder.name.setVisibility(View.GONE);
			holder.name.setCompoundDrawables(null, null, null, null);
		}
		
		// The nested adapter is built for every row, even when the group's list is null. In that
		// case it is never attached and the nested list is hidden, though its listener is still
		// set.
		final List<NewJianChaItem> jianchaItems = new ArrayList<NewJianChaItem>();;
		adapter = new NewGongZuoZhiYinItemAdapter(mContext,jianchaItems);
		if (jianchaItem.getJianchaList() != null) {
			holder.gongzuozhiyin_listview_lv.setVisibility(View.VISIBLE);
			jianchaItems.addAll(jianchaItem.getJianchaList());
			holder.gongzuozhiyin_listview_lv.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}else {
			holder.gongzuozhiyin_listview_lv.setVisibility(View.GONE);
		}
		
		//adapter点赞、回复 监听
		adapter.setoperClickListener(new NewGongZuoZhiYinItemAdapter.operClickListener() {
			@Override
			public void zanClick(View view,NewJianChaItem jianChaItem) { //点赞
				if (operClick != null) {
					operClick.zanClick(view,jianChaItem);
				}
			}
			
			@Override
			public void replyClick(View view,NewJianChaItem jianChaItem) { //回复
				if (operClick != null) {
					operClick.replyClick(view,jianChaItem);
				}
			}

			@Override
			public void LookClick(View view, NewJianChaItem jianChaItem) {
				if (operClick != null) {
					operClick.LookClick(view,jianChaItem);
				}
			}
	    });
		
		return convertView;
	}
	
	class ViewHolder {
		private TextView name;
		private ListView4ScrollView gongzuozhiyin_listview_lv;
	}
	
	/**
	 * Outer listener that receives every forwarded tap; it stays null until setoperClick is
	 * called.
	 */
	private operClick operClick;

	/**
	 * Callbacks the host implements; each receives the tapped view and the NewJianChaItem it
	 * belongs to.
	 */
	public interface operClick{
		public void zanClick(View view,NewJianChaItem jianChaItem);
		public void replyClick(View view,NewJianChaItem jianChaItem);
		public void LookClick(View view,NewJianChaItem jianChaItem);
	}

	public void setoperClick(operClick listener){
		operClick=listener;
	}
}
