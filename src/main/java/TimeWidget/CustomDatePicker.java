/*
 * Shows a dialog of year, month, day, hour and minute wheels pinned to the bottom of the window,
 * limited to a start and end time, and passes the confirmed choice to the ResultHandler as text.
 * The constructor parses both bounds once. show builds the dialog on first use, then rebuilds
 * every adapter and selection from its argument, so showSpecificTime and setIsLoop take effect at
 * the next show. Wheel indexes are offsets: the year index counts from the start year, the month
 * index equals Calendar.MONTH, and the day index is the day minus one.
 */
package TimeWidget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.calendar.datePicker.NumericWheelAdapter;
import com.calendar.datePicker.OnWheelChangedListener;
import com.calendar.datePicker.WheelView;
import com.jieguanyi.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 底部弹出的日期时间选择框：年、月、日（和时、分）五个滚轮，可选范围为构造时给的起止时间。
 * 点确定后把选中的时间按 "yyyy-MM-dd HH:mm"（不显示时分时为 "yyyy-MM-dd"）交给ResultHandler。
 */
public class CustomDatePicker {

	public interface ResultHandler {
		void handle(String time);
	}

	/**
	 * Both bounds and the initial time must match this pattern; a date without the time part fails
	 * to parse and gets the fallback instead.
	 */
	private static final String FORMAT = "yyyy-MM-dd HH:mm";

	private final Context context;
	private final ResultHandler handler;
	private final Calendar startCalendar = Calendar.getInstance();
	private final Calendar endCalendar = Calendar.getInstance();
	private boolean showTime = false;
	private boolean isLoop = false;

	private Dialog dialog;
	private WheelView year, month, day, hour, minute;

	/**
	 * @param startDate 最早可选的时间，格式 yyyy-MM-dd HH:mm
	 * @param endDate   最晚可选的时间，格式 yyyy-MM-dd HH:mm
	 */
	public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
		this.context = context;
		this.handler = resultHandler;
		// An unparsable start becomes the epoch, leaving the low end open back to that year; an
		// unparsable end becomes the moment the picker is constructed.
		startCalendar.setTime(parse(startDate, new Date(0)));
		endCalendar.setTime(parse(endDate, new Date()));
	}

	/**
	 * Builds a new SimpleDateFormat on each call and returns fallback instead of throwing when the
	 * text does not match.
	 */
	private static Date parse(String time, Date fallback) {
		try {
			return new SimpleDateFormat(FORMAT, Locale.CHINA).parse(time);
		} catch (ParseException e) {
			return fallback;
		}
	}

	/** 是否显示时和分 */
	public void showSpecificTime(boolean show) {
		showTime = show;
	}

	/** 滚轮是否循环滚动 */
	public void setIsLoop(boolean isLoop) {
		this.isLoop = isLoop;
	}

	/**
	 * 弹出选择框，先选中time（yyyy-MM-dd HH:mm，解析不了时为当前时间；超出范围时取最近的一头）
	 */
	public void show(String time) {
		if (dialog == null) {
			initDialog();
		}
		Calendar selected = Calendar.getInstance();
		selected.setTime(parse(time, new Date()));
		// Clamping before positioning keeps the year index inside the adapter: a time in 2030 with
		// end year 2025 becomes the end time, so the year index is 2025 minus the start year.
		clamp(selected);

		int startYear = startCalendar.get(Calendar.YEAR);
		year.setAdapter(new NumericWheelAdapter(startYear, endCalendar.get(Calendar.YEAR)));
		month.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
		hour.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
		minute.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
		for (WheelView wheel : new WheelView[] { year, month, day, hour, minute }) {
			wheel.setCyclic(isLoop);
		}
		year.setCurrentItem(selected.get(Calendar.YEAR) - startYear);
		month.setCurrentItem(selected.get(Calendar.MONTH));
		// Must run after year and month are set and before the day index, because the day count
		// depends on both; February 2020 gives 29 items, indexes 0 to 28.
		updateDays();
		day.setCurrentItem(selected.get(Calendar.DAY_OF_MONTH) - 1);
		hour.setCurrentItem(selected.get(Calendar.HOUR_OF_DAY));
		minute.setCurrentItem(selected.get(Calendar.MINUTE));
		hour.setVisibility(showTime ? View.VISIBLE : View.GONE);
		minute.setVisibility(showTime ? View.VISIBLE : View.GONE);
		dialog.show();
	}

	private void initDialog() {
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_date_picker);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		year = (WheelView) dialog.findViewById(R.id.custom_date_picker_year);
		month = (WheelView) dialog.findViewById(R.id.custom_date_picker_month);
		day = (WheelView) dialog.findViewById(R.id.custom_date_picker_day);
		hour = (WheelView) dialog.findViewById(R.id.custom_date_picker_hour);
		minute = (WheelView) dialog.findViewById(R.id.custom_date_picker_minute);
		year.setLabel("年");
		month.setLabel("月");
		day.setLabel("日");
		hour.setLabel("时");
		minute.setLabel("分");
		// 年月变了，日的个数跟着变
		OnWheelChangedListener dayRange = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays();
			}
		};
		year.addChangingListener(dayRange);
		month.addChangingListener(dayRange);

		dialog.findViewById(R.id.custom_date_picker_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.custom_date_picker_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar c = Calendar.getInstance();
				// clear zeroes seconds and milliseconds, so clamp compares only the chosen minute
				// against the bounds.
				c.clear();
				// With time hidden, hour and minute are 0, so picking the start day gives 00:00;
				// clamp raises that to the start time, and the yyyy-MM-dd output is still the
				// start date.
				c.set(startCalendar.get(Calendar.YEAR) + year.getCurrentItem(), month.getCurrentItem(),
						day.getCurrentItem() + 1, showTime ? hour.getCurrentItem() : 0,
						showTime ? minute.getCurrentItem() : 0);
				clamp(c);
				String pattern = showTime ? FORMAT : "yyyy-MM-dd";
				// Dismisses first, so the handler runs with the dialog already closed.
				dialog.dismiss();
				handler.handle(new SimpleDateFormat(pattern, Locale.CHINA).format(c.getTime()));
			}
		});
	}

	/** 当前年月有几天，日的滚轮就有几项 */
	private void updateDays() {
		Calendar c = Calendar.getInstance();
		c.clear();
		// Day 1 keeps a large leftover day from pushing the month index into the next month, and
		// clear drops the fields that getInstance filled in.
		c.set(startCalendar.get(Calendar.YEAR) + year.getCurrentItem(), month.getCurrentItem(), 1);
		day.setAdapter(new NumericWheelAdapter(1, c.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d"));
	}

	/** 把时间限制在起止范围内 */
	private void clamp(Calendar c) {
		// Equal times are kept; only a strictly earlier or later time is replaced, and the passed
		// Calendar is changed in place.
		if (c.before(startCalendar)) {
			c.setTime(startCalendar.getTime());
		} else if (c.after(endCalendar)) {
			c.setTime(endCalendar.getTime());
		}
	}
}
