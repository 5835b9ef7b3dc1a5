/*
 * Passes the context and name strings straight to LeftAdapter and adds no behaviour of its own.
 */
package com.priledor.view.kaoqinmanages.Kaoqin;

import android.content.Context;

import com.priledor.view.zhuguan.gongzuozhiying.chdj.LeftAdapter;

import java.util.List;

/**
 * 人员考勤登记表左侧固定的姓名列：与 chdj 月考勤表的 LeftAdapter 相同。
 */
public class UserLeftAdapter extends LeftAdapter {

	public UserLeftAdapter(Context context, List<String> list) {
		super(context, list);
	}
}
