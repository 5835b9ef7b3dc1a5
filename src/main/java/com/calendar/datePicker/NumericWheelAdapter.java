/*
 * Maps a wheel index to an integer label computed on demand, without storing any list of values.
 */
package com.calendar.datePicker;

/**
 * 数字滚轮的数据：从minValue到maxValue（含）的整数，第0项为minValue。
 * 例如 new NumericWheelAdapter(1, 31) 有31项，"1" 到 "31"。
 */
public class NumericWheelAdapter {

	private int minValue;
	private int maxValue;
	/** String.format 的格式，例如 "%02d"；为null时直接显示数字 */
	private String format;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this(minValue, maxValue, null);
	}

	public NumericWheelAdapter(int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	/**
	 * 第index项的文字；下标越界时返回null
	 */
	public String getItem(int index) {
		if (index >= 0 && index < getItemsCount()) {
			// Index 0 maps to minValue; for the range 1 to 31 with "%02d", index 4 gives value 5
			// and the text "05".
			int value = minValue + index;
			return format != null ? String.format(format, value) : Integer.toString(value);
		}
		return null;
	}

	public int getItemsCount() {
		// The count includes both ends; if minValue exceeds maxValue it is zero or negative, and
		// getItem then returns null for every index.
		return maxValue - minValue + 1;
	}

	/**
	 * 最长一项的字符数，用来量滚轮的宽度
	 */
	public int getMaximumLength() {
		int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
		int maxLen = Integer.toString(max).length();
		// Adds one for a minus sign whenever minValue is negative, so -5 to 3 gives 2, and -1 to
		// 100 gives 4.
		if (minValue < 0) {
			maxLen++;
		}
		// Only maxValue is formatted for the comparison; for 1 to 9 with "%02d", the plain length
		// is 1 and "09" is 2, so the result is 2.
		return format != null ? Math.max(maxLen, String.format(format, maxValue).length()) : maxLen;
	}
}
