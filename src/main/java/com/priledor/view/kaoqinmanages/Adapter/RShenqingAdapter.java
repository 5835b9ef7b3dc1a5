/*
 * Lays out ContentList groups, each a header name followed by nested YonggongList request rows
 * built into ly_content. A nested row shows dept, date range, work days, reason and a status
 * colored by the item's colorValue. Each nested row carries two actions forwarded to OperRSClick:
 * the row calls ToClick with the item and status, and the delete button calls DClick with the
 * dataId. The nested rows are rebuilt from scratch on every getView.
 */
package com.priledor.view.kaoqinmanages.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrara.model.ContentList;
import com.belrara.model.YonggongList;
import com.jieguanyi.R;

import java.util.List;

/**
 * 临时用工/加班申请列表：每组一个组名，下面是这一组的申请（部门、日期、工日、事由、状态）。
 * 点申请打开详情；状态 1 未提交、2 驳回的申请可删除。
 */
public class RShenqingAdapter extends BaseAdapter {

	private Context mContext;
	private List<ContentList> shenQingList;
	/**
	 * Optional; with no listener set, row and delete taps are ignored. It is read at click time.
	 */
	private OperRSClick operRSClick;

	public RShenqingAdapter(Context context, List<ContentList> shenQingList) {
		this.mContext = context;
		this.shenQingList = shenQingList;
	}

	@Override
	public int getCount() {
		return shenQingList.size();
	}

	@Override
	public Object getItem(int position) {
		return shenQingList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContentList group = shenQingList.get(position);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_rshenqing, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.ly_content = (LinearLayout) convertView.findViewById(R.id.ly_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_name.setText(group.getName());
		// Cleared first so a recycled group view does not keep the previous group's requests.
		holder.ly_content.removeAllViews();
		if (group.getYonggongList() != null) {
			for (final YonggongList item : group.getYonggongList()) {
				View row = inflater.inflate(R.layout.item_rshenqing_content, holder.ly_content, false);
				((TextView) row.findViewById(R.id.tv_dept_name)).setText(item.getDeptName());
				((TextView) row.findViewById(R.id.tv_date)).setText(item.getDateStart() + " 至 " + item.getDateEnd());
				((TextView) row.findViewById(R.id.tv_workDate)).setText("" + item.getWorkDate());
				((TextView) row.findViewById(R.id.tv_descriptions)).setText(item.getDescriptions());
				TextView tv_status = (TextView) row.findViewById(R.id.tv_status);
				tv_status.setText(item.getStatusStr());
				// colorValue 如 FFA500 橙、009900 绿、FF0000 红，可带或不带 #
				String color = item.getColorValue();
				// A null or empty colorValue leaves the freshly inflated row's default text color.
				// A value like 009900 becomes #009900 before Color.parseColor, which throws
				// IllegalArgumentException on text it cannot parse.
				if (!TextUtils.isEmpty(color)) {
					tv_status.setTextColor(Color.parseColor(color.startsWith("#") ? color : "#" + color));
				}
				TextView btn_del = (TextView) row.findViewById(R.id.btn_del);
				// Only statuses 1 and 2 show the button. For example, status 3 gives GONE, so
				// DClick can never fire for that request.
				btn_del.setVisibility(item.getStatus() == 1 || item.getStatus() == 2 ? View.VISIBLE : View.GONE);
				btn_del.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (operRSClick != null) {
							// Only the dataId is passed; the listener receives nothing else about
							// the request.
							operRSClick.DClick(item.getDataId());
						}
					}
				});
				row.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (operRSClick != null) {
							// The status goes to the listener alongside the item, so it can choose
							// what to open without reading the item again.
							operRSClick.ToClick(item, item.getStatus());
						}
					}
				});
				holder.ly_content.addView(row);
			}
		}
		return convertView;
	}

	public void setOperRSClick(OperRSClick click) {
		operRSClick = click;
	}

	public interface OperRSClick {
		void ToClick(YonggongList yonggongList, int status);

		void DClick(long dataId);
	}

	class ViewHolder {
		private TextView tv_name;
		private LinearLayout ly_content;
	}
}
