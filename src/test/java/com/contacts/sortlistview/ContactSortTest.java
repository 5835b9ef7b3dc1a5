/*
 * Exercises the contact list helpers together. CharacterParser turns Chinese names into pinyin,
 * the rows take the first letter of it, PinyinComparator orders them with "#" rows after every
 * letter, and SortAdapter maps a letter to the first row holding it. The side bar test lays a
 * SideBar out at a fixed size, feeds it touches at chosen heights and records the adapter position
 * that the listener looks up for each letter reported.
 */
package com.contacts.sortlistview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jieguanyi.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The contact lists: pinyin letters, the sort order and the side bar's letter index. */
@RunWith(AppTestRunner.class)
public class ContactSortTest {

	/** Builds the rows as the contact screens do: first pinyin letter, else "#". */
	private List<SortModel> rows(String... names) {
		List<SortModel> list = new ArrayList<SortModel>();
		for (int i = 0; i < names.length; i++) {
			SortModel m = new SortModel();
			m.setName(names[i]);
			// The sort field keeps the input index so the test can read back where each name ended
			// up after sorting.
			m.setSort(i);
			String letter = CharacterParser.getInstance().getSelling(names[i]).substring(0, 1).toUpperCase();
			// Pinyin that does not begin with a Latin letter, as for "3号岗", files the row under
			// "#".
			m.setSortLetters(letter.matches("[A-Z]") ? letter : "#");
			list.add(m);
		}
		return list;
	}

	@Test
	public void chineseNamesSortByPinyinWithOthersLast() {
		assertEquals("zhangsan", CharacterParser.getInstance().getSelling("张三"));
		List<SortModel> list = rows("张三", "3号岗", "李四", "王五", "安宁");
		Collections.sort(list, new PinyinComparator());
		StringBuilder order = new StringBuilder();
		for (SortModel m : list) {
			order.append(m.getSortLetters()).append(m.getSort());
		}
		// Each pair is letter then input index: 安宁 (4) under A, 李四 (2) L, 王五 (3) W, 张三 (0) Z, and
		// 3号岗 (1) last under "#".
		assertEquals("A4L2W3Z0#1", order.toString());
	}

	@Test
	public void sideBarLetterFindsFirstRowOfThatLetter() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<SortModel> list = rows("张三", "赵六", "李四", "3号岗");
		Collections.sort(list, new PinyinComparator());
		final SortAdapter adapter = new SortAdapter(activity, list);
		final List<Integer> positions = new ArrayList<Integer>();
		SideBar sideBar = new SideBar(activity);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				positions.add(adapter.getPositionForSection(s.charAt(0)));
			}
		});
		// 27 letters over 270 px: each letter is 10 px tall
		sideBar.measure(View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(270, View.MeasureSpec.EXACTLY));
		sideBar.layout(0, 0, 30, 270);
		// A touch picks the letter at index y / 10: 255 gives 25 (Z), 115 gives 11 (L), 5 gives 0
		// (A) and 265 gives 26 (#).
		touch(sideBar, MotionEvent.ACTION_DOWN, 255);  // "Z"
		touch(sideBar, MotionEvent.ACTION_MOVE, 115);  // "L"
		touch(sideBar, MotionEvent.ACTION_MOVE, 5);    // "A": nobody
		touch(sideBar, MotionEvent.ACTION_MOVE, 265);  // "#"
		touch(sideBar, MotionEvent.ACTION_UP, 265);
		// The sorted rows are 李四, 张三, 赵六, 3号岗, so Z finds its first row 1, L finds 0, A has no row
		// and gives -1, and # finds 3; the final ACTION_UP adds no fifth entry.
		assertEquals("[1, 0, -1, 3]", positions.toString());
	}

	/**
	 * Sends one touch at x 10 and the given height, with down time and event time equal; the event
	 * is recycled after dispatch because obtain takes it from a shared pool.
	 */
	private void touch(View view, int action, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, 10, y, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}
}
