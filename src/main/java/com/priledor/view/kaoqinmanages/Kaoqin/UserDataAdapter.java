/*
 * Fills each KaoqinUserList's row of the attendance table with ten cells and the divider beside
 * each. On every bind it reads the HappyApp column flags to show or hide each cell and divider
 * pair. It then renders the punch list as colored HTML and the other values as durations through
 * time. Finally it attaches listeners that map the column index to an attendance type through
 * TYPES and forward the tap to OperMonthClick. TV_IDS, XIAN_IDS, TYPES and the flags array are
 * parallel and must stay aligned index for index.
 */
package com.priledor.view.kaoqinmanages.Kaoqin;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.ClockList;
import com.belrara.model.KaoqinUserList;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;

import java.util.List;

/**
 * 人员考勤登记表右侧的数据行，一人一行，列与表头 tv_31~tv_40 对应：
 * 打卡(0)、出勤(1)、请假(3)、迟到(8)、调休(4)、加班(2)、甲方加班(7)、定岗(5)、计件(6)、旷工(9)。
 * 只显示 HappyApp 里打开的列。点击交给 OperMonthClick：打卡走 click0，出勤和迟到走 click，其余走 click1。
 */
public class UserDataAdapter extends BaseAdapter {

	private Context mContext;
	private List<KaoqinUserList> list;
	/**
	 * Optional; while it is null, every cell tap returns without action. It is read at click time.
	 */
	private OperMonthClick operMonthClick;

	public UserDataAdapter(Context context, List<KaoqinUserList> list) {
		this.mContext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final KaoqinUserList bean = list.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_user_data, null);
			holder = new ViewHolder();
			// Index i ties cell TV_IDS[i] and divider XIAN_IDS[i] into the holder, so both arrays
			// need exactly ten ids.
			for (int i = 0; i < 10; i++) {
				holder.tv[i] = (TextView) convertView.findViewById(TV_IDS[i]);
				holder.xian[i] = convertView.findViewById(XIAN_IDS[i]);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Flag i controls cell i and divider i, in TV_IDS order. The flags are read on each bind,
		// so a change in HappyApp takes effect the next time rows are drawn.
		int[] flags = { HappyApp.Daka, HappyApp.Chuqin, HappyApp.Qingjia, HappyApp.Chidao, HappyApp.Tiaoxiu,
				HappyApp.Jiaban, HappyApp.Jiafangjiaban, HappyApp.Dinggang, HappyApp.Jijian, HappyApp.kuanggong };
		for (int i = 0; i < 10; i++) {
			// Any nonzero flag shows the column; 0 hides the cell and divider together.
			int visibility = flags[i] != 0 ? View.VISIBLE : View.GONE;
			holder.tv[i].setVisibility(visibility);
			holder.xian[i].setVisibility(visibility);
		}

		// 打卡：最多显示 5 条，多于 5 条时点开看全部
		StringBuilder daka = new StringBuilder();
		List<ClockList> clockList = bean.getClockList();
		if (clockList != null) {
			// For example, with 7 records the first 5 are added, separated by a full-width space,
			// and then 更多… is appended since 7 > 5. A null list leaves the cell empty.
			for (int i = 0; i < clockList.size() && i < 5; i++) {
				if (i > 0) {
					daka.append("　");
				}
				daka.append("<font color='" + clockList.get(i).getColorValue() + "'>" + clockList.get(i).getName() + "</font>");
			}
			if (clockList.size() > 5) {
				daka.append("　更多…");
			}
		}
		holder.tv[0].setText(Html.fromHtml(daka.toString()));
		// This column passes a null name, so its text is a bare duration such as 8小时.
		holder.tv[1].setText(time(bean.getWorkSum1_1(), bean.getWorkSum1_2(), null));
		holder.tv[2].setText(time(bean.getWorkSum3_1(), bean.getWorkSum3_2(), bean.getWorkName3()));
		// Late minutes and piece counts are single numbers rather than hour and minute pairs, so
		// they bypass time. Each shows empty for 0.
		holder.tv[3].setText(bean.getWorkSum8() == 0 ? "" : bean.getWorkSum8() + "分钟");
		holder.tv[4].setText(time(bean.getWorkSum4_1(), bean.getWorkSum4_2(), bean.getWorkName4()));
		holder.tv[5].setText(time(bean.getWorkSum2_1(), bean.getWorkSum2_2(), bean.getWorkName2()));
		holder.tv[6].setText(time(bean.getWorkSum7_1(), bean.getWorkSum7_2(), bean.getWorkName7()));
		holder.tv[7].setText(time(bean.getWorkSum5_1(), bean.getWorkSum5_2(), bean.getWorkName5()));
		holder.tv[8].setText(bean.getWorkSum6() == 0 ? "" : "" + bean.getWorkSum6());
		holder.tv[9].setText(time(bean.getWorkSum9_1(), bean.getWorkSum9_2(), bean.getWorkName9()));

		holder.tv[0].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (operMonthClick != null) {
					operMonthClick.click0(v, bean, position);
				}
			}
		});
		// Starts at 1 because column 0 already has the click0 listener above.
		for (int i = 1; i < 10; i++) {
			// Copied into a final local so each listener keeps its own column's type. For example,
			// i = 3 gives type 8, which goes to click with the position, while i = 2 gives type 3,
			// which goes to click1 without it.
			final int type = TYPES[i];
			holder.tv[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (operMonthClick == null) {
						return;
					}
					if (type == 1 || type == 8) {
						operMonthClick.click(v, bean, position, type);
					} else {
						operMonthClick.click1(v, bean, type);
					}
				}
			});
		}
		return convertView;
	}

	/** 时长：如 8小时30分钟事假；都为 0 时为空 */
	private String time(int hour, int minute, String name) {
		// For example, (0, 0) gives "", (0, 15) gives 15分钟, (2, 0) gives 2小时, and (2, 30) with
		// name 调休 gives 2小时30分钟调休.
		if (hour == 0 && minute == 0) {
			return "";
		}
		String str;
		if (hour == 0) {
			str = minute + "分钟";
		} else if (minute == 0) {
			str = hour + "小时";
		} else {
			str = hour + "小时" + minute + "分钟";
		}
		// A null or empty name leaves the bare duration.
		return TextUtils.isEmpty(name) ? str : str + name;
	}

	private static final int[] TV_IDS = { R.id.tv_31, R.id.tv_32, R.id.tv_33, R.id.tv_34, R.id.tv_35,
			R.id.tv_36, R.id.tv_37, R.id.tv_38, R.id.tv_39, R.id.tv_40 };
	private static final int[] XIAN_IDS = { R.id.xian31, R.id.xian32, R.id.xian33, R.id.xian34, R.id.xian35,
			R.id.xian36, R.id.xian37, R.id.xian38, R.id.xian39, R.id.xian40 };
	/** 各列的考勤类型 */
	private static final int[] TYPES = { 0, 1, 3, 8, 4, 2, 7, 5, 6, 9 };

	public void setOperMonthClick(OperMonthClick click) {
		operMonthClick = click;
	}

	public interface OperMonthClick {
		/** 出勤(1)、迟到(8) */
		void click(View view, KaoqinUserList item, int position, int type);

		/** 请假、调休、加班、甲方加班、定岗、计件、旷工 */
		void click1(View view, KaoqinUserList item, int type);

		/** 打卡 */
		void click0(View view, KaoqinUserList item, int position);
	}

	class ViewHolder {
		/**
		 * Ten slots filled once at inflate time in getView. Their indices line up with TV_IDS,
		 * XIAN_IDS and TYPES.
		 */
		private TextView[] tv = new TextView[10];
		private View[] xian = new View[10];
	}
}
