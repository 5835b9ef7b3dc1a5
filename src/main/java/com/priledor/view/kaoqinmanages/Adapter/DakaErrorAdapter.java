/*
 * Binds each ErrorItem to an attendance-exception row and wires two separate click paths. The
 * optional button hands the item to an OperErrorClick set by the page. A tap anywhere else on the
 * row starts UserDetailsActivity directly, passing the item's ids as extras. Both listeners are
 * replaced on every getView call, so a recycled row always acts on the item it currently shows.
 */
package com.priledor.view.kaoqinmanages.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.ErrorItem;
import com.jieguanyi.R;
import com.priledor.view.kaoqinmanages.Month.UserDetailsActivity;

import java.util.List;

/**
 * 打卡异常列表：员工、部门、考勤日期、班次、打卡记录和异常说明；可处理的行显示“无异常”按钮。
 * 点行打开这个人这一天这个班次的考勤明细（UserDetailsActivity），在那里修改后提交并处理这条异常。
 */
public class DakaErrorAdapter extends BaseAdapter {

	private Context mContext;
	private List<ErrorItem> errorList;
	/**
	 * Null until setOperErrorClick is called, and button taps do nothing meanwhile. It is read at
	 * click time, so it can be set after the list is already shown.
	 */
	private OperErrorClick operErrorClick;

	public DakaErrorAdapter(Context context, List<ErrorItem> errorList) {
		this.mContext = context;
		this.errorList = errorList;
	}

	@Override
	public int getCount() {
		return errorList.size();
	}

	@Override
	public Object getItem(int position) {
		return errorList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Final so both click listeners below capture this row's item rather than whatever the row
		// shows later.
		final ErrorItem item = errorList.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_daka_error, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_dept = (TextView) convertView.findViewById(R.id.tv_dept);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_shift = (TextView) convertView.findViewById(R.id.tv_shift);
			holder.tv_daka = (TextView) convertView.findViewById(R.id.tv_daka);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.btn_oper = (TextView) convertView.findViewById(R.id.btn_oper);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_name.setText(item.getRealName());
		holder.tv_dept.setText(item.getDeptName());
		holder.tv_date.setText(item.getDateKaoqin());
		holder.tv_shift.setText(item.getShiftName());
		// A null dakaStr yields only the label, instead of the text "null" that concatenation
		// would produce.
		holder.tv_daka.setText("打卡：" + (item.getDakaStr() == null ? "" : item.getDakaStr()));
		holder.tv_content.setText(item.getContent());
		// 1 可处理
		if (item.getIsAllowEdit() == 1) {
			holder.btn_oper.setVisibility(View.VISIBLE);
		} else {
			// Visibility is set both ways because a recycled row may still show the button from an
			// earlier item.
			holder.btn_oper.setVisibility(View.GONE);
		}
		holder.btn_oper.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (operErrorClick != null) {
					operErrorClick.click(v, item);
				}
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, UserDetailsActivity.class);
				// userId, shiftId and dataId are sent as strings, while isAllowEdit is sent as an
				// int. The receiving activity must read each one with the matching type.
				intent.putExtra("userId", item.getUserId() + "");
				intent.putExtra("dateShift", item.getDateKaoqin());
				intent.putExtra("shiftId", item.getShiftId() + "");
				intent.putExtra("isAllowEdit", item.getIsAllowEdit());
				intent.putExtra("dataId", item.getDataId() + "");
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	public void setOperErrorClick(OperErrorClick click) {
		operErrorClick = click;
	}

	public interface OperErrorClick {
		void click(View v, ErrorItem item);
	}

	class ViewHolder {
		private TextView tv_name, tv_dept, tv_date, tv_shift, tv_daka, tv_content, btn_oper;
	}
}
