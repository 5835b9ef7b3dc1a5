/*
 * Drives CashierInputFilter the way an EditText would, appending typed text after the current
 * amount. The filter must accept a first dot and up to two decimals, and refuse a second dot, a
 * third decimal or any other character.
 */
package com.control.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.SpannedString;

import com.jieguanyi.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * 报销金额框：只收数字和一个小数点，最多两位小数
 */
@RunWith(AppTestRunner.class)
public class CashierInputFilterTest {

	private final CashierInputFilter filter = new CashierInputFilter();

	/** 在 text 末尾输入 typed，返回 null 表示收下，"" 表示不收 */
	private CharSequence type(String text, String typed) {
		// Start and end in dest both equal its length, so every call is an append with nothing
		// replaced.
		return filter.filter(typed, 0, typed.length(), new SpannedString(text), text.length(), text.length());
	}

	@Test
	public void amountKeepsOneDotAndTwoDecimals() {
		assertNull(type("12", "."));
		assertNull(type("12.3", "4"));
		assertEquals("", type("12.34", "5"));
		assertEquals("", type("12.3", "."));
		assertEquals("", type("12", "#"));
	}
}
