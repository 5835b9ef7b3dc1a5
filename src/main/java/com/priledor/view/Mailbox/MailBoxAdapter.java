/*
 * Binds feedback items to rows of the fankui_list layout, showing name, real name, the add time
 * formatted as yyyy-MM-dd, and a status label. Views are inflated once and their four TextViews
 * cached in a ViewHolder on the view's tag, then reused when the list recycles the row.
 * Construction also resets a static isSelected map shared by all instances, with false for each
 * position present at that time.
 */
package com.priledor.view.Mailbox;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.FankuiItem;
import com.jieguanyi.R;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

public class MailBoxAdapter extends BaseAdapter {
	private List<FankuiItem> fankuiList;
	private Context mContext;
	/**
	 * Static, so all instances share one map and each new adapter replaces it.
	 */
	private static HashMap<Integer, Boolean> isSelected;

	public MailBoxAdapter(Context mContext, List<FankuiItem> fankuiList) {
		this.mContext = mContext;
		this.fankuiList = fankuiList;
		isSelected = new HashMap<Integer, Boolean>();
		// 初始化数据
		initDate();
	}

	// 初始化isSelected的数据
	private void initDate() {
		// Positions added to fankuiList after construction get no entry.
		for (int i = 0; i < fankuiList.size(); i++) {
			getIsSelected().put(i, false);
		}
	}

	// 重写getCount函数
	@Override
	public int getCount() {
		return fankuiList.size();
	}

	@Override
	public Object getItem(int position) {
		return fankuiList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		FankuiItem bean = this.fankuiList.get(position);
		LayoutInflater mInflater = LayoutInflater
				.from(mContext);
		if (view == null) {
			view = mInflater.inflate(R.layout.fankui_list, null);

			holder = new ViewHolder();

			// The name id comes from a different R class than the other three; findViewById
			// returns null if the inflated layout lacks it.
			holder.name = (TextView) view.findViewById(com.hekr.push.R.id.name);
			holder.realName = (TextView) view.findViewById(R.id.realName);
			holder.date_add = (TextView) view.findViewById(R.id.date_add);
			holder.status = (TextView) view.findViewById(R.id.status);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Concatenating with an empty string turns a null name into the text "null" rather than
		// passing null to setText.
		holder.name.setText("" + bean.getName());
		holder.realName.setText(bean.getRealName());

		// A new formatter per bind; getAddTime must return something DateFormat.format accepts, a
		// Date or a Number of milliseconds, or it throws IllegalArgumentException.
		holder.date_add.setText(new SimpleDateFormat("yyyy-MM-dd").format(bean
				.getAddTime()));
		// Status 1, 2 and 3 read as newly submitted, read and replied; any other value leaves a
		// recycled row's previous text.
		if (bean.getStatus() == 1) {
			holder.status.setText("新提交");
		} else if ((bean.getStatus() == 2)) {
			holder.status.setText("已阅读");
		} else if ((bean.getStatus() == 3)) {
			holder.status.setText("已回复");
		}

		return view;
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		MailBoxAdapter.isSelected = isSelected;
	}

	class ViewHolder {

		private TextView status, name, realName, date_add;

	}
}
