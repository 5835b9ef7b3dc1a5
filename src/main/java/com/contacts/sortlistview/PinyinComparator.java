/*
 * Orders rows by their sort letter: "#" rows come after every letter, and all others follow
 * String.compareTo.
 */
package com.contacts.sortlistview;

import java.util.Comparator;

/**
 * 按分组字母排序：A-Z在前，"#"排在最后
 */
public class PinyinComparator implements Comparator<SortModel> {

	public int compare(SortModel o1, SortModel o2) {
		return compareLetters(o1.getSortLetters(), o2.getSortLetters());
	}

	static int compareLetters(String l1, String l2) {
		boolean other1 = l1.equals("#");
		boolean other2 = l2.equals("#");
		if (other1 || other2) {
			// Two "#" values are equal; a single "#" sorts after the other value.
			return other1 == other2 ? 0 : (other1 ? 1 : -1);
		}
		return l1.compareTo(l2);
	}
}
