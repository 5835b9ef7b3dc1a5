/*
 * Builds one row per DataList, showing its date and dept, and nests a child view per UserList
 * beneath it inside ly_users. The child views are inflated anew on each getView rather than
 * recycled. Each child gets a listener that reports the user, together with the parent row's dept
 * name and id, to the OperDJClick set by the page.
 */
package com.priledor.view.kaoqinmanages.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrara.model.DataList;
import com.belrara.model.UserList;
import com.jieguanyi.R;

import java.util.List;

/**
 * 临时用工登记：每行一个日期和部门，下面列出当天登记的临时工（姓名、工日、工钱）；点人员进入修改。
 */
public class RDengJiDateAdapter extends BaseAdapter {

	private Context mContext;
	private List<DataList> dataList;
	/**
	 * Optional; while it is null, taps on user rows do nothing. It is looked up at click time, so
	 * setting it later also affects rows already on screen.
	 */
	private OperDJClick operDJClick;

	public RDengJiDateAdapter(Context context, List<DataList> dataList) {
		this.mContext = context;
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final DataList item = dataList.get(position);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_rdengji_date, null);
			holder = new ViewHolder();
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_dept_name = (TextView) convertView.findViewById(R.id.tv_dept_name);
			holder.ly_users = (LinearLayout) convertView.findViewById(R.id.ly_users);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_date.setText(item.getDateShow());
		holder.tv_dept_name.setText(item.getDeptName());
		// 人员行每次重建，回收的行不会留下别的日期的人
		holder.ly_users.removeAllViews();
		// A null user list leaves the block empty after the clear above, so only the date and dept
		// show.
		if (item.getUserList() != null) {
			for (final UserList user : item.getUserList()) {
				// Passing the parent with attachToRoot false gives the row LinearLayout params
				// from its XML, while addView below does the attaching.
				View row = inflater.inflate(R.layout.item_rdengji_user, holder.ly_users, false);
				((TextView) row.findViewById(R.id.tv_name)).setText(user.getRealName());
				((TextView) row.findViewById(R.id.tv_workDate)).setText(user.getWorkDate());
				((TextView) row.findViewById(R.id.tv_workMoney)).setText(user.getWorkMoney());
				row.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (operDJClick != null) {
							// The parent's dept name and id are taken from the captured item, so
							// every user in one block reports the same dept. The id is cast to int
							// to fit the interface.
							operDJClick.ItemClick(user, item.getDeptName(), (int) item.getDeptId());
						}
					}
				});
				holder.ly_users.addView(row);
			}
		}
		return convertView;
	}

	public void setOperDJClick(OperDJClick click) {
		operDJClick = click;
	}

	public interface OperDJClick {
		void ItemClick(UserList user, String deptName, int deptId);
	}

	class ViewHolder {
		private TextView tv_date, tv_dept_name;
		private LinearLayout ly_users;
	}
}
