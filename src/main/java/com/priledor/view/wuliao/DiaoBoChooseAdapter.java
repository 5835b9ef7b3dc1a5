/*
 * Reuses FeeChooseAdapter for the transfer recipient list, supplying only its own row layout,
 * diaobo_choose_item, and the choose and no_choose drawables.
 */
package com.priledor.view.wuliao;

import android.content.Context;

import com.contacts.sortlistview.SortModel;
import com.jieguanyi.R;
import com.priledor.view.feiyong.FeeChooseAdapter;

import java.util.List;

/**
 * 调拨：按拼音首字母分组的接收方列表，单选（选中状态取SortModel.isIschoose()）
 */
public class DiaoBoChooseAdapter extends FeeChooseAdapter {

	public DiaoBoChooseAdapter(Context mContext, List<SortModel> list) {
		super(mContext, list, R.layout.diaobo_choose_item, R.drawable.choose, R.drawable.no_choose);
	}
}
