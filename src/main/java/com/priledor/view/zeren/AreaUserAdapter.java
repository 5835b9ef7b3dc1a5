/*
 * Shows ZeRenUserItem people as rows with real name, user name, area name and shift name, plus a
 * zeren_btn that appears only for items marked as chosen. getView reuses recycled rows through a
 * ViewHolder tag and rebinds every visible field on each call. Tapping zeren_btn stores the row's
 * item on the button and passes it to the OperPNClick listener from setOperPNClick, when one is
 * set. A static position map of false flags is rebuilt by each constructor and shared across
 * instances.
 */
package com.priledor.view.zeren;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrara.model.ZeRenUserItem;
import com.jieguanyi.R;

import java.util.HashMap;
import java.util.List;

public class AreaUserAdapter extends BaseAdapter {

	private Context mContext;

	/**
	 * Optional; while it is null, taps on zeren_btn do nothing.
	 */
	private OperPNClick OperPNClick;

	private List<ZeRenUserItem> userList;
	
	/**
	 * 用于判断item是否被选中
	 */
	private static HashMap<Integer, Boolean> isSelected;

	public AreaUserAdapter(Context context, List<ZeRenUserItem> userList) {
		this.mContext = context;
		this.userList = userList;
		// The map is static, so each new adapter discards the flags of earlier instances.
		isSelected = new HashMap<Integer, Boolean>();
		this.initDate();
	}

	/**
	 * Sets false for each position present at construction only.
	 */
	private void initDate() {
		for (int i = 0; i < userList.size(); i++) {
			getIsSelected().put(i, false);
		}
	}
	
	@Override
	public int getCount() {
		return userList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return userList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View contentView, ViewGroup arg2) {
		ViewHolder holder = null;
		final ZeRenUserItem bean = userList.get(arg0);
		
		LayoutInflater li = LayoutInflater.from(mContext);

		if (contentView == null) {
			contentView = li.inflate(R.layout.zeren_area_user_item, null);
			holder = new ViewHolder();
			holder.ly_postname = (LinearLayout) contentView.findViewById(R.id.ly_postname);
			holder.btn_choose = (ImageView) contentView.findViewById(R.id.btn_choose);
			holder.tv_name = (TextView) contentView
					.findViewById(R.id.tv_name);
			holder.tv_num = (TextView) contentView
					.findViewById(R.id.tv_num);
			holder.tv_banci = (TextView) contentView
					.findViewById(R.id.tv_banci);
			holder.tv_gangwei = (TextView) contentView
					.findViewById(R.id.tv_gangwei);
			holder.zeren_btn = (TextView) contentView.findViewById(R.id.zeren_btn);

			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		
		// The choose icon is hidden on every row, whatever the item holds.
		holder.btn_choose.setVisibility(View.GONE);
		// Both branches set visibility because a recycled row may keep the button state of its
		// previous item.
		if(bean.isChoose()) {
			holder.zeren_btn.setVisibility(View.VISIBLE);
		}
		else {
			holder.zeren_btn.setVisibility(View.GONE);
		}
		
		// String concatenation turns a null field into the text "null" instead of throwing.
		holder.tv_name.setText(""+bean.getRealName());
        holder.tv_num.setText(""+bean.getUserName());
        
        holder.tv_banci.setText(""+bean.getQuyuName());
        holder.tv_gangwei.setText(""+bean.getShiftName());
        
        final ViewHolder viewHolder = holder;
        // A new listener is attached on each bind, so a recycled button always reports the item at
        // its current position.
        holder.zeren_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The item is stored under R.id.one and read back from v, which is this same
				// button, so the callback receives bean.
				viewHolder.zeren_btn.setTag(R.id.one, bean);
				if (OperPNClick != null) {
					ZeRenUserItem tag = (ZeRenUserItem) v.getTag(R.id.one);
					OperPNClick.click(v, tag);
				}
			}
		});

		return contentView;
	}

	public void setOperPNClick(OperPNClick click) {
		this.OperPNClick = click;
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		AreaUserAdapter.isSelected = isSelected;
	}


	/**
	 * Callback for zeren_btn taps, given the tapped button and the item of its row.
	 */
	public interface OperPNClick {
		public void click(View v, ZeRenUserItem item);
	}
	
	class ViewHolder {
		private LinearLayout ly_postname;
		private ImageView btn_choose;
		private TextView tv_name;
		private TextView tv_num;
		private TextView tv_banci;
		private TextView tv_gangwei;
		private TextView zeren_btn;
	}
}
