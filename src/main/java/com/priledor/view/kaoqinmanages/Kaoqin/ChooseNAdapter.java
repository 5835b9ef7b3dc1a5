/*
 * Adds no behavior: the context and KaoqinUserList rows go straight to the chdj package's
 * ChooseAdapter, which does all the binding.
 */
package com.priledor.view.kaoqinmanages.Kaoqin;

import android.content.Context;

import com.belrara.model.KaoqinUserList;
import com.priledor.view.zhuguan.gongzuozhiying.chdj.ChooseAdapter;

import java.util.List;

/**
 * 批量登记选人：与 chdj 的 ChooseAdapter 是同一个列表（头像、姓名、勾选图标，勾选即 isflag）。
 */
public class ChooseNAdapter extends ChooseAdapter {

	public ChooseNAdapter(Context context, List<KaoqinUserList> userList) {
		super(context, userList);
	}
}
