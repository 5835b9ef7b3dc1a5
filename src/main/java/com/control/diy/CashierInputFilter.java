/*
 * Accepts or rejects each edit of an amount field as a whole, by checking the full text the edit
 * would produce.
 */
package com.control.diy;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * 金额输入框的过滤：只收数字和一个小数点，小数点后最多两位。
 * 输入后不合这个样子的改动整个不收，如 "12.34" 后再输 "5"、"1.2" 里再输 "."。
 */
public class CashierInputFilter implements InputFilter {

	private static final Pattern AMOUNT = Pattern.compile("\\d*(\\.\\d{0,2})?");

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// The full text is rebuilt as kept start, inserted part and kept end. Returning null keeps
		// the edit and "" drops it. An empty field and a lone "." both match, so deleting
		// everything is allowed.
		String result = dest.subSequence(0, dstart).toString()
				+ source.subSequence(start, end)
				+ dest.subSequence(dend, dest.length());
		if (AMOUNT.matcher(result).matches()) {
			return null;
		}
		return "";
	}
}
