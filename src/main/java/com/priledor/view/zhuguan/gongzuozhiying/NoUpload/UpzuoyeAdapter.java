/*
 * Lists unsent work records with the UpkaoqinAdapter row; the content line is the record's name
 * value, or null when absent.
 */
package com.priledor.view.zhuguan.gongzuozhiying.NoUpload;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * 未上传的作业记录：一行与考勤记录相同，内容是作业名称。
 */
public class UpzuoyeAdapter extends UpkaoqinAdapter {

	public UpzuoyeAdapter(Context mContext, List<Map<String, Object>> lists) {
		super(mContext, lists);
	}

	@Override
	protected String getContent(Map<String, Object> bean) {
		return bean.get("name") + "";
	}
}
