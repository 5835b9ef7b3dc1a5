/*
 * Adapts a list of NameItem to rows of myd_quyu_listview, and each row's look depends on the
 * item's own isChoose flag. Chosen rows get a white background, a visible tv_shu marker and the
 * biaotilan text color. Other rows get the list background, a hidden marker and the black1 text
 * color. A static map from position to Boolean is reset to all false each time an adapter is
 * constructed and is exposed through static accessors.
 */
package com.priledor.view.jiafangmanyidu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrara.model.ManyiduItem;
import com.belrara.model.NameItem;
import com.jieguanyi.R;

import java.util.HashMap;
import java.util.List;

public class MYDQuyuAdapter extends BaseAdapter {
	private Context mContext;
	private List<NameItem> quyuList;
	private OperClickListener operClickListener;
	/**
	 * Static, so every instance shares it, and it is replaced whenever a new adapter is built or
	 * setIsSelected is called.
	 */
	private static HashMap<Integer, Boolean> isSelected;

	public MYDQuyuAdapter(Context mContext, List<NameItem> quyuList) {
		super();
		this.mContext = mContext;
		this.quyuList = quyuList;
		isSelected = new HashMap<Integer, Boolean>();
		initDate();
	}
	
	/**
	 * Puts one false entry for each position from 0 to size minus 1, and an empty list leaves the
	 * map empty. It must run after isSelected is assigned, which the constructor does first.
	 */
	private void initDate() {
		for (int i = 0; i < quyuList.size(); i++) {
			getIsSelected().put(i, false);
		}
	}

	@Override
	public int getCount() {
		return quyuList.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return quyuList.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final NameItem bean = quyuList.get(position);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.myd_quyu_listview, null);
			viewHolder = new ViewHolder();
			viewHolder.ly_quyu=(LinearLayout) convertView.findViewById(R.id.ly_quyu);
			viewHolder.tv_shu=(TextView) convertView.findViewById(R.id.tv_shu);
			viewHolder.tv_quyu=(TextView) convertView.findViewById(R.id.tv_quyu);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_quyu.setText(bean.getName());
		// Both branches set all three properties, so a recycled row never keeps the previous
		// item's highlight.
		if (bean.isChoose()) {
			viewHolder.ly_quyu.setBackgroundColor(convertView.getResources().getColor(R.color.white));
			viewHolder.tv_shu.setVisibility(View.VISIBLE);
			viewHolder.tv_quyu.setTextColor(convertView.getResources().getColor(R.color.biaotilan));
		} else {
			viewHolder.ly_quyu.setBackgroundColor(convertView.getResources().getColor(R.color.listBg_color));
			viewHolder.tv_shu.setVisibility(View.GONE);
			viewHolder.tv_quyu.setTextColor(convertView.getResources().getColor(R.color.black1));
		}
		 
		return convertView;
	}
	class ViewHolder {
		private LinearLayout ly_quyu;
		private TextView tv_shu,tv_quyu;
	}

	public void setOperClickListener(OperClickListener operClickListener) {
		this.operClickListener = operClickListener;
	}

	public interface OperClickListener {
		public abstract void dowmClick(View v, ManyiduItem bean);

	}

	/**
	 * Returns the live map rather than a copy, so callers that write to it change the shared state
	 * directly.
	 */
	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		MYDQuyuAdapter.isSelected = isSelected;
	}
}
