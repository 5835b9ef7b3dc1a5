/*
 * Checks the numeric wheel adapter's index range and its optional format, then builds a cyclic day
 * wheel inside a Robolectric activity and swaps in a shorter month's adapter. The wheel has to
 * clamp its current item into the new range and wrap past the end, reporting the new index to
 * changing listeners.
 */
package com.calendar.datePicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.jieguanyi.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The date wheels: the numeric items, and the day wheel following the month length. */
@RunWith(AppTestRunner.class)
public class DateWheelTest {

	@Test
	public void numericAdapterListsMinToMax() {
		NumericWheelAdapter days = new NumericWheelAdapter(1, 29);
		assertEquals(29, days.getItemsCount());
		assertEquals("1", days.getItem(0));
		assertEquals("29", days.getItem(28));
		// The adapter holds max minus min plus one items, here 29, so index 29 is out of range and
		// gives null rather than "30".
		assertNull(days.getItem(29));
		assertEquals("05", new NumericWheelAdapter(0, 59, "%02d").getItem(5));
	}

	@Test
	public void dayWheelKeepsAValidDayWhenTheMonthGetsShorter() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		WheelView day = new WheelView(activity, null);
		day.setCyclic(true);
		day.setAdapter(new NumericWheelAdapter(1, 31));
		day.setCurrentItem(30);
		final int[] changed = { -1 };
		day.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				changed[0] = newValue;
			}
		});
		day.setAdapter(new NumericWheelAdapter(1, 28));
		// Item 30 (day 31) does not exist in the 28-item adapter, so the wheel clamps to the last
		// index, 27 (day 28).
		assertEquals(27, day.getCurrentItem());
		// cyclic: one past the last day is the first
		day.setCurrentItem(28);
		assertEquals(0, day.getCurrentItem());
		assertEquals(0, changed[0]);
	}
}
