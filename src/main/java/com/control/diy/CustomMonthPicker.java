/*
 * Builds a bottom dialog of PickerView wheels from the range years and the given time, and turns
 * the wheel indexes back into a date string when confirmed. The constructor reads the first and
 * last year from the range strings. setIsLoop and showSpecificTime must be called before show,
 * because show reads loop when filling the wheels and showSpecificTime for the time row. Every
 * string relies on the fixed-width "yyyy-MM-dd HH:mm" layout, both for substring positions and for
 * comparison.
 */
package com.control.diy;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.jieguanyi.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 底部弹出的月份选择框：年、月两个滚轮（showSpecificTime(true) 时再加时、分）。
 * 确定后回调 "yyyy-MM-dd HH:mm"（日为01，不显示时分时为 00:00），可选范围为构造时给的起止时间；
 * 有"全部"按钮时点它回调 "0"，表示不限月份。
 */
public class CustomMonthPicker {

	private final Context context;
	private final ResultHandler handler;
	private final String startTime;
	private final String endTime;
	private final String title;
	private final boolean showAll;
	private final int startYear;
	private final int endYear;
	private boolean showSpecificTime = true;
	private boolean loop;

	/**
	 * @param startTime 最早可选，"yyyy-MM-dd HH:mm"
	 * @param endTime   最晚可选，"yyyy-MM-dd HH:mm"
	 * @param title     框顶的标题
	 * @param showAll   是否有"全部"按钮（回调 "0"）
	 */
	public CustomMonthPicker(Context context, ResultHandler handler, String startTime, String endTime,
			String title, boolean showAll) {
		this.context = context;
		this.handler = handler;
		this.startTime = startTime;
		this.endTime = endTime;
		this.title = title;
		this.showAll = showAll;
		// Only the years are taken here; finer limits are applied by the string comparison on
		// confirm.
		startYear = Integer.parseInt(startTime.substring(0, 4));
		endYear = Integer.parseInt(endTime.substring(0, 4));
	}

	/** 是否显示时、分两个滚轮 */
	public void showSpecificTime(boolean show) {
		showSpecificTime = show;
	}

	/** 滚轮是否首尾循环 */
	public void setIsLoop(boolean isLoop) {
		loop = isLoop;
	}

	/** 弹出选择框，滚轮停在 time（"yyyy-MM-dd HH:mm"） */
	public void show(String time) {
		final Dialog dialog = new Dialog(context, R.style.DiyDialog);
		View view = LayoutInflater.from(context).inflate(R.layout.diy_month_picker, null);
		((TextView) view.findViewById(R.id.diy_picker_title)).setText(title);
		// Substrings follow "yyyy-MM-dd HH:mm": year at 0-4, month 5-7, hour 11-13, minute 14-16.
		final PickerView yearPv = initWheel(view, R.id.diy_picker_year, startYear, endYear,
				Integer.parseInt(time.substring(0, 4)));
		final PickerView monthPv = initWheel(view, R.id.diy_picker_month, 1, 12,
				Integer.parseInt(time.substring(5, 7)));
		// The hour and minute wheels are always filled; showSpecificTime only hides them.
		final PickerView hourPv = initWheel(view, R.id.diy_picker_hour, 0, 23,
				Integer.parseInt(time.substring(11, 13)));
		final PickerView minutePv = initWheel(view, R.id.diy_picker_minute, 0, 59,
				Integer.parseInt(time.substring(14, 16)));
		view.findViewById(R.id.diy_picker_time).setVisibility(showSpecificTime ? View.VISIBLE : View.GONE);

		view.findViewById(R.id.diy_picker_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		View allBtn = view.findViewById(R.id.diy_picker_all);
		allBtn.setVisibility(showAll ? View.VISIBLE : View.GONE);
		allBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// "0" stands for every month and skips the range check.
				handler.handle("0");
			}
		});
		view.findViewById(R.id.diy_picker_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each wheel holds consecutive values from its start, so an index maps back by
				// adding that start: year index 2 gives startYear + 2, and month index 0 gives
				// month 1.
				int hour = showSpecificTime ? hourPv.getSelectedIndex() : 0;
				int minute = showSpecificTime ? minutePv.getSelectedIndex() : 0;
				String result = String.format(Locale.CHINA, "%04d-%02d-01 %02d:%02d",
						startYear + yearPv.getSelectedIndex(), monthPv.getSelectedIndex() + 1, hour, minute);
				// 超出起止范围的取边界
				if (result.compareTo(startTime) < 0) {
					// Zero-padded fields make string order match time order. Because the day is
					// always 01, picking the start month when startTime falls on day 15 yields an
					// earlier string, and the result becomes startTime itself.
					result = startTime;
				} else if (result.compareTo(endTime) > 0) {
					result = endTime;
				}
				dialog.dismiss();
				handler.handle(result);
			}
		});

		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.show();
	}

	/** 滚轮填入 from..to 的两位数，选中 value（超出范围时取最近的一端） */
	private PickerView initWheel(View view, int id, int from, int to, int value) {
		PickerView pv = (PickerView) view.findViewById(id);
		List<String> data = new ArrayList<String>();
		for (int i = from; i <= to; i++) {
			data.add(String.format(Locale.CHINA, "%02d", i));
		}
		pv.setData(data);
		pv.setLoop(loop);
		// The index is the clamped value minus from; for example, from 0, to 59 and value 75
		// select index 59.
		pv.setSelected(Math.max(from, Math.min(to, value)) - from);
		return pv;
	}

	/**
	 * 选择结果的回调。
	 */
	public interface ResultHandler {
		/** time 为 "yyyy-MM-dd HH:mm"，或 "0" 表示不限月份 */
		void handle(String time);
	}
}
