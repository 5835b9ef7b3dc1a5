/*
 * Sorts KaoqinUserList entries through PinyinComparator.compareLetters, so both kinds of list
 * order identically.
 */
package com.contacts.sortlistview;

import com.belrara.model.KaoqinUserList;

import java.util.Comparator;

/**
 * 考勤人员按分组字母排序，规则同PinyinComparator："#"排在最后
 */
public class PinyinComparator1 implements Comparator<KaoqinUserList> {

	public int compare(KaoqinUserList o1, KaoqinUserList o2) {
		return PinyinComparator.compareLetters(o1.getSortLetters(), o2.getSortLetters());
	}
}
