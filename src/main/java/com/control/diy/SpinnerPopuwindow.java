/*
 * A full-width popup that lists the names of TrainNameItem entries below an anchor view. The names
 * keep the list's order and the ListView has no header, so the position passed to itemsOnClick
 * indexes the original list. Nothing here closes the popup when an item is clicked; the callback
 * can call dismissPopupWindow.
 */
package com.control.diy;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrara.model.TrainNameItem;
import com.jieguanyi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 按钮下方弹出的下拉列表，列出各项名称；点中一项交给 itemsOnClick（position 即列表下标），
 * 点外面关闭。
 */
public class SpinnerPopuwindow extends PopupWindow {

	/**
	 * @param title        列表上方的标题，空串时不显示
	 * @param list         选项
	 * @param itemsOnClick 点选项的回调
	 */
	public SpinnerPopuwindow(Context context, String title, List<TrainNameItem> list,
			AdapterView.OnItemClickListener itemsOnClick) {
		super(context);
		// The layout is inflated without a parent, so its size comes from the width and height set
		// on the popup below.
		View view = LayoutInflater.from(context).inflate(R.layout.diy_spinner_popup, null);
		TextView titleView = (TextView) view.findViewById(R.id.diy_spinner_title);
		titleView.setText(title);
		titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
		List<String> names = new ArrayList<String>();
		for (TrainNameItem item : list) {
			names.add(item.getName());
		}
		ListView listView = (ListView) view.findViewById(R.id.diy_spinner_list);
		listView.setAdapter(new ArrayAdapter<String>(context, R.layout.diy_spinner_item, names));
		listView.setOnItemClickListener(itemsOnClick);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Being focusable and outside-touchable, with a background set, lets a touch outside the
		// popup or the back key close it.
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
	}

	/** 在 anchor 正下方弹出 */
	public void showPopupWindow(View anchor) {
		showAsDropDown(anchor);
	}

	/** 关闭 */
	public void dismissPopupWindow() {
		dismiss();
	}
}
