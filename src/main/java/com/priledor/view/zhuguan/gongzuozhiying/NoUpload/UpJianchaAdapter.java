/*
 * Lists unsent check records with the same row as UpkaoqinAdapter; only the middle text changes,
 * taken from the jianchaName key.
 */
package com.priledor.view.zhuguan.gongzuozhiying.NoUpload;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * 未上传的检查记录：一行与考勤记录相同，内容是检查名称。
 */
public class UpJianchaAdapter extends UpkaoqinAdapter {

	public UpJianchaAdapter(Context mContext, List<Map<String, Object>> lists) {
		super(mContext, lists);
	}

	@Override
	protected String getContent(Map<String, Object> bean) {
		return bean.get("jianchaName") + "";
	}
}
