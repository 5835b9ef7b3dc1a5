package com.control.diy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 逗号分隔的文字拆成列表，如打卡时间 "08:00,12:00" 得两项。
 */
public class ChangeUtils {

	public static List<Object> StringToList(String str) {
		// split drops trailing empty items, and copying into an ArrayList makes the fixed-size
		// asList result modifiable.
		return new ArrayList<Object>(Arrays.asList(str.split(",")));
	}
}
