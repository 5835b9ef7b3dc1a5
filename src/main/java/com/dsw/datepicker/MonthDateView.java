/*
 * Draws a month on a canvas: a weekday header row, then six rows of dates placed by the weekday of
 * the 1st. The selected day is circled, today is tinted and marked days get a coloured dot.
 * Drawing, taps, month paging and the two title TextViews all read one state, the selected year,
 * month and day. Every change to it goes through setSelectYearMonth, which refreshes the titles,
 * and is followed by invalidate. onDraw also rebuilds daysString, the cell-to-day map that taps
 * are checked against, so a tap before the first draw is ignored.
 */
package com.dsw.datepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

/**
 * 月历：第一行为星期，下面六行排当月的日子，周日在最左。点一天选中它（画一个圆）并回调DateClick。
 * setDaysHasThingList给的日子下面画一个小点：类型0灰色，大于100绿色，其它橙色。
 * 月份从0数起（getmSelMonth()为0即1月）。
 */
public class MonthDateView extends View {

	private static final String[] WEEKS = { "日", "一", "二", "三", "四", "五", "六" };
	private static final int NUM_COLUMNS = 7;
	private static final int NUM_ROWS = 6;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mDayColor = Color.parseColor("#333333");
	private int mWeekColor = Color.parseColor("#999999");
	private int mCurrentColor = Color.parseColor("#3399FF");
	private int mSelectDayColor = Color.parseColor("#FFFFFF");
	private int mSelectBGColor = Color.parseColor("#3399FF");
	private int mDayTextSize;

	private int mCurrYear, mCurrMonth, mCurrDay;
	private int mSelYear, mSelMonth, mSelDay;
	private int mColumnSize, mRowSize;
	/** 各格子里的日子，0为空格 */
	private int[][] daysString;

	private TextView tv_date, tv_week;
	private DateClick dateClick;
	private List<Integer> daysHasThingList;
	private List<Integer> dateTypeList;

	private int downX = 0, downY = 0;
	/**
	 * The most a finger may move, in pixels on each axis, between down and up for the press to
	 * still count as a tap.
	 */
	private final int touchSlop;

	public MonthDateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDayTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
				getResources().getDisplayMetrics());
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		Calendar calendar = Calendar.getInstance();
		mCurrYear = calendar.get(Calendar.YEAR);
		mCurrMonth = calendar.get(Calendar.MONTH);
		mCurrDay = calendar.get(Calendar.DATE);
		// The view starts with today selected.
		setSelectYearMonth(mCurrYear, mCurrMonth, mCurrDay);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Without an exact height, each of the seven rows gets three quarters of a column width.
		// For example, width 700 gives 700/7*3/4 = 75 per row and a height of 525.
		int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
				? MeasureSpec.getSize(heightMeasureSpec)
				: width / NUM_COLUMNS * 3 / 4 * (NUM_ROWS + 1);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Cell sizes are taken from the actual size on every draw, and the extra row is the
		// weekday header.
		mColumnSize = getWidth() / NUM_COLUMNS;
		mRowSize = getHeight() / (NUM_ROWS + 1);
		mPaint.setTextSize(mDayTextSize);
		mPaint.setTextAlign(Paint.Align.CENTER);
		Paint.FontMetrics fm = mPaint.getFontMetrics();
		// Half of ascent plus descent moves the baseline so the text is centred vertically on the
		// given y.
		float textOffset = -(fm.ascent + fm.descent) / 2;

		for (int i = 0; i < NUM_COLUMNS; i++) {
			mPaint.setColor(mWeekColor);
			canvas.drawText(WEEKS[i], mColumnSize * i + mColumnSize / 2f, mRowSize / 2f + textOffset, mPaint);
		}

		// Rebuilt on every draw; cells with no date stay 0, and doClickAction treats 0 as empty.
		daysString = new int[NUM_ROWS][NUM_COLUMNS];
		int mMonthDays = getMonthDays(mSelYear, mSelMonth);
		int weekNumber = getFirstDayWeek(mSelYear, mSelMonth);
		for (int day = 0; day < mMonthDays; day++) {
			// DAY_OF_WEEK is 1 for Sunday, so the 1st lands in cell weekday-1. For a month that
			// starts on Wednesday (4), day 10 goes to cell 9+4-1 = 12, which is row 1, column 5.
			int cell = day + weekNumber - 1;
			int column = cell % NUM_COLUMNS;
			int row = cell / NUM_COLUMNS;
			daysString[row][column] = day + 1;
			float cx = mColumnSize * column + mColumnSize / 2f;
			float cy = mRowSize * (row + 1) + mRowSize / 2f;
			// The selected day takes priority and gets the filled circle with white text; today
			// only changes colour, and only while today's month is the one shown.
			if (day + 1 == mSelDay) {
				mPaint.setColor(mSelectBGColor);
				canvas.drawCircle(cx, cy, Math.min(mColumnSize, mRowSize) * 0.42f, mPaint);
				mPaint.setColor(mSelectDayColor);
			} else if (day + 1 == mCurrDay && mCurrMonth == mSelMonth && mCurrYear == mSelYear) {
				mPaint.setColor(mCurrentColor);
			} else {
				mPaint.setColor(mDayColor);
			}
			canvas.drawText(String.valueOf(day + 1), cx, cy + textOffset, mPaint);
			// The dot sits below the number, 0.32 of the smaller cell side under the cell centre.
			drawThing(canvas, day + 1, cx, cy + Math.min(mColumnSize, mRowSize) * 0.32f);
		}
	}

	/** 有事的日子下面画小点 */
	private void drawThing(Canvas canvas, int day, float cx, float cy) {
		if (daysHasThingList == null) {
			return;
		}
		// Days are looked up by value; if a day appears twice, only the first entry's type is
		// used.
		int index = daysHasThingList.indexOf(day);
		if (index < 0) {
			return;
		}
		// A missing or shorter type list counts as type 0, which gives the grey dot.
		int type = dateTypeList != null && index < dateTypeList.size() ? dateTypeList.get(index) : 0;
		if (type == 0) {
			mPaint.setColor(Color.parseColor("#BBBBBB"));
		} else if (type > 100) {
			mPaint.setColor(Color.parseColor("#33AA33"));
		} else {
			mPaint.setColor(Color.parseColor("#FF9900"));
		}
		// The dot radius is a twentieth of the column width, and never less than 3 px.
		canvas.drawCircle(cx, cy, Math.max(mColumnSize / 20f, 3), mPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = (int) event.getX();
				downY = (int) event.getY();
				break;
			case MotionEvent.ACTION_UP:
				int upX = (int) event.getX();
				int upY = (int) event.getY();
				// The press counts as a tap only if it moved less than touchSlop on both axes; the
				// midpoint of down and up chooses the cell.
				if (Math.abs(upX - downX) < touchSlop && Math.abs(upY - downY) < touchSlop) {
					performClick();
					doClickAction((upX + downX) / 2, (upY + downY) / 2);
				}
				break;
		}
		// Returns true for every event so the view keeps receiving the rest of the gesture after
		// ACTION_DOWN.
		return true;
	}

	/** 点到有日子的格子时选中它并回调 */
	private void doClickAction(int x, int y) {
		if (daysString == null || mColumnSize == 0 || mRowSize == 0) {
			return;
		}
		// Subtract 1 to skip the weekday header row. With 75 px rows, y = 100 gives row 0, and y =
		// 60 gives -1, which is ignored.
		int row = y / mRowSize - 1;
		int column = x / mColumnSize;
		if (row < 0 || row >= NUM_ROWS || column < 0 || column >= NUM_COLUMNS || daysString[row][column] == 0) {
			return;
		}
		setSelectYearMonth(mSelYear, mSelMonth, daysString[row][column]);
		// The selection is already updated when onClickOnDate runs, so the listener can read it
		// through the getters.
		invalidate();
		if (dateClick != null) {
			dateClick.onClickOnDate();
		}
	}

	/** 上一个月，选中的日子超出该月天数时取最后一天 */
	public void onLeftClick() {
		int year = mSelYear;
		int month = mSelMonth - 1;
		if (month < 0) {
			month = 11;
			year--;
		}
		// January wraps to December of the year before. The day is clamped to the new month's
		// length, so 31 March becomes 28 or 29 February.
		setSelectYearMonth(year, month, Math.min(mSelDay, getMonthDays(year, month)));
		invalidate();
	}

	/** 下一个月，选中的日子超出该月天数时取最后一天 */
	public void onRightClick() {
		int year = mSelYear;
		int month = mSelMonth + 1;
		if (month > 11) {
			month = 0;
			year++;
		}
		// December wraps to January of the next year. The day is clamped the same way, so 31
		// January becomes the last day of February.
		setSelectYearMonth(year, month, Math.min(mSelDay, getMonthDays(year, month)));
		invalidate();
	}

	/** 回到今天 */
	public void setTodayToView() {
		setSelectYearMonth(mCurrYear, mCurrMonth, mCurrDay);
		invalidate();
	}

	private void setSelectYearMonth(int year, int month, int day) {
		mSelYear = year;
		mSelMonth = month;
		mSelDay = day;
		setTitle();
	}

	/** tv_date显示"2020年3月"，tv_week显示选中日子是当年第几周 */
	private void setTitle() {
		if (tv_date != null) {
			tv_date.setText(mSelYear + "年" + (mSelMonth + 1) + "月");
		}
		if (tv_week != null) {
			Calendar calendar = Calendar.getInstance();
			calendar.clear();
			// A day below 1 is read as the 1st. WEEK_OF_YEAR comes from a default-locale Calendar,
			// so the week numbering follows that locale's rules.
			calendar.set(mSelYear, mSelMonth, Math.max(mSelDay, 1));
			tv_week.setText("第" + calendar.get(Calendar.WEEK_OF_YEAR) + "周");
		}
	}

	private int getMonthDays(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		// clear() drops the current time fields, so only the year, month and day set here count.
		calendar.clear();
		calendar.set(year, month, 1);
		// getActualMaximum returns 28 to 31 and allows for leap-year February.
		return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/** 当月1号是星期几：周日为1 */
	private int getFirstDayWeek(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month, 1);
		return calendar.get(Calendar.DAY_OF_WEEK);
	}

	/**
	 * Takes effect at the next redraw, since nothing here calls invalidate.
	 */
	public void setmSelectDayColor(int mSelectDayColor) {
		this.mSelectDayColor = mSelectDayColor;
	}

	public void setmSelectBGColor(int mSelectBGColor) {
		this.mSelectBGColor = mSelectBGColor;
	}

	/** 显示年月和周数的两个TextView */
	public void setTextView(TextView tv_date, TextView tv_week) {
		this.tv_date = tv_date;
		this.tv_week = tv_week;
		// The titles are filled at once from the current selection.
		setTitle();
	}

	/**
	 * 有事的日子及其类型，两个列表按下标一一对应
	 */
	public void setDaysHasThingList(List<Integer> daysHasThingList, List<Integer> dateTypeList) {
		// Both lists are kept by reference; later changes to them appear only after another
		// invalidate.
		this.daysHasThingList = daysHasThingList;
		this.dateTypeList = dateTypeList;
		invalidate();
	}

	public int getmSelYear() {
		return mSelYear;
	}

	public int getmSelMonth() {
		return mSelMonth;
	}

	public int getmSelDay() {
		return mSelDay;
	}

	public void setDateClick(DateClick dateClick) {
		this.dateClick = dateClick;
	}

	public interface DateClick {
		void onClickOnDate();
	}
}
