/*
 * Turns each KaoqinQiandaoList in the caller's list into one recycled row of
 * R.layout.jl_main_xuncha_list. Each row shows a header with the department and shift date, a
 * praise icon with an optional line of names, a block of replies built in code, and a nested
 * ListView4ScrollView. That nested list gets a new JLMainxunchaWJCAdapter on every bind. Clicks on
 * the zan and liuyan views go to the OperClickListener given to setOperClickListener, and do
 * nothing while none is set. The list is read live by reference, so after changing it the caller
 * must call notifyDataSetChanged.
 */
package com.priledor.view.gongzuozhiyin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.util.TypedValue;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.KaoqinList;
import com.belrara.model.KaoqinQiandaoList;
import com.belrara.model.ReplyItem;
import com.jieguanyi.R;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.PopWin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JLMainxunchaAdapter extends BaseAdapter {
	/**
	 * Shared by reference with the caller, not copied: getCount, getItem and getView all read it
	 * directly.
	 */
	private List<KaoqinQiandaoList> kaoqinQiandaoList;
	private JLMainxunchaYJCAdapter yjcAdapter;
	private JLMainxunchaWJCAdapter wjcAdapter;
	private Context mContext;
	private long qiandaoId = 0;
	private int praised = 0;

    public static int index = 0;
	private PopWin popWin;
	/**
	 * May be null. The click handlers read it when a click happens, so a listener set after rows
	 * are bound still gets clicks.
	 */
	private OperClickListener operClickListener;
	private List<Map<String, Object>> arrayList = new ArrayList<Map<String, Object>>();
	protected String content;

	/**
	 * The parameter named arrayList fills kaoqinQiandaoList, not the field arrayList.
	 */
	public JLMainxunchaAdapter(Context mContext, List<KaoqinQiandaoList> arrayList) {
		this.mContext = mContext;
		kaoqinQiandaoList = arrayList;
	}

	@Override
	public int getCount() {
		return kaoqinQiandaoList.size();
	}

	@Override
	public Object getItem(int position) {
		return kaoqinQiandaoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the ID, so an ID names a different item once the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		final KaoqinQiandaoList bean = kaoqinQiandaoList.get(position);
		LayoutInflater layoutInflater = LayoutInflater.from(mContext);
		// Only a new row inflates the layout and looks up its children. A recycled row reuses the
		// holder kept in its tag, so every view below must be reset on each bind or it keeps the
		// previous row's values.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.jl_main_xuncha_list, null);
			holder = new ViewHolder();
			holder.jl_main_xuncha_tv_name = (TextView) convertView.findViewById(R.id.jl_main_xuncha_tv_name);
			holder.zan = (TextView) convertView.findViewById(R.id.zan);
			holder.liuyan = (TextView) convertView.findViewById(R.id.liuyan);
			holder.message = (LinearLayout) convertView.findViewById(R.id.message);
			holder.jl_ws_listview_no = (ListView4ScrollView) convertView.findViewById(R.id.jl_ws_listview_no);

			holder.zan_list = (TextView) convertView.findViewById(R.id.zan_list);
			holder.kaoqin_ly = (LinearLayout) convertView.findViewById(R.id.kaoqin_ly);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Passing the text through Html.fromHtml means any markup in the department name is
		// interpreted rather than shown; the date follows as yyyy.MM.dd.
		holder.jl_main_xuncha_tv_name.setText(Html.fromHtml(bean.getDeptName()+"         " + new SimpleDateFormat("yyyy.MM.dd").format(bean.getShiftTime())));
		// Only a praised value of exactly 1 picks praise2; 0 or any other value picks praise1.
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
		// minimum size first.
		if(bean.getPraised()!=1) {
			Drawable drawable = mContext.getResources().getDrawable(R.drawable.praise1);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			holder.zan.setCompoundDrawables(drawable,null,null,null);
		}else{
			Drawable drawable = mContext.getResources().getDrawable(R.drawable.praise2);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			holder.zan.setCompoundDrawables(drawable,null,null,null);
		}
		// Only null hides the names line; an empty string leaves it visible but blank.
		if(bean.getPraiseName()!=null){
			holder.zan_list.setVisibility(View.VISIBLE);
			holder.zan_list.setText(bean.getPraiseName());
		}else{
			holder.zan_list.setVisibility(View.GONE);
		}
		// A new listener on each bind captures this position's bean. The bean is stored under tag
		// R.id.one on the clicked view and read back from v, so a recycled row always reports its
		// current item.
		holder.zan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				holder.zan.setTag(R.id.one, bean);
				if (operClickListener != null) {
					KaoqinQiandaoList kaoqinQiandaoList = (KaoqinQiandaoList) v.getTag(R.id.one);
					operClickListener.zanclick(v, kaoqinQiandaoList);
				}
			}
		});
		holder.liuyan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				holder.liuyan.setTag(R.id.one, bean);
				if (operClickListener != null) {
					KaoqinQiandaoList kaoqinQiandaoList = (KaoqinQiandaoList) v.getTag(R.id.one);
					operClickListener.replyclick(v, kaoqinQiandaoList);
				}
			}
		});
		// The reply views are rebuilt on every bind; clearing them first keeps a recycled row from
		// piling up earlier rows' replies.
		holder.message.removeAllViewsInLayout();
		if(bean.getReplyItems()!=null&&bean.getReplyItems().size()>0){
			// A one-pixel, full-width divider in gray3 goes in first, so it sits above the
			// replies.
			View sx = new View(mContext);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);//横向长度和高度
			sx.setLayoutParams(params);
			sx.setPadding(0, 0, 0, 0);
			sx.setBackgroundColor( mContext.getResources().getColor(R.color.gray3));//分割线颜色
			holder.message.addView(sx);//先添加一条水平线
			holder.message.setVisibility(View.VISIBLE);
			for(int i = 0 ; i < bean.getReplyItems().size(); i++) {
				ReplyItem replyItem = (ReplyItem) bean.getReplyItems().get(i);
				// Each reply becomes a horizontal LinearLayout holding the sender name plus a
				// colon in public_blue and the content, both 13sp. The padding values are raw
				// pixels.
				LinearLayout linearLayout = new LinearLayout(mContext);
				linearLayout.setPadding(15,10,5,0);
				TextView name = new TextView(mContext);
				name.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
				name.setText(replyItem.getActionUserName()+"：");
				name.setTextColor(mContext.getResources().getColor(R.color.public_blue));
				linearLayout.addView(name);

				TextView content = new TextView(mContext);
				content.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
				content.setText(replyItem.getContent());
				linearLayout.addView(content);
				holder.message.addView(linearLayout);
			}
		}else{
			holder.message.setVisibility(View.GONE);
		}
		if (bean.getKaoqinList() != null) {
			// A fresh list and adapter are made for each bind. Filling the list after building the
			// adapter still works because the adapter holds this same list. The copy means later
			// changes to the bean's list do not reach the nested view, and the wjcAdapter field
			// keeps only the adapter of the row bound last.
			final List<KaoqinList> kaoqinLists = new ArrayList<KaoqinList>();
			wjcAdapter = new JLMainxunchaWJCAdapter(mContext, kaoqinLists);
			kaoqinLists.addAll(bean.getKaoqinList());
			holder.jl_ws_listview_no.setAdapter(wjcAdapter);
			wjcAdapter.notifyDataSetChanged();

		} else {
			// Clearing the adapter stops a recycled row from showing the previous row's entries.
			holder.jl_ws_listview_no.setAdapter(null);
		}
		return convertView;
	}

	class ViewHolder {
		private TextView jl_main_xuncha_tv_name;
		private ListView4ScrollView jl_ws_listview_no;
		private TextView zan;
		private TextView liuyan;
		private TextView zan_list;
		private LinearLayout message;
		private LinearLayout kaoqin_ly;
	}

	/**
	 * Both callbacks receive the clicked view and the bean of the row it belongs to.
	 */
	public interface OperClickListener {
		void zanclick(View view, KaoqinQiandaoList bean);
		void replyclick(View view, KaoqinQiandaoList bean);
	}

	/**
	 * Reacts only to sendBtn: null or empty content shows a dialog, otherwise popWin is dismissed.
	 * Views with other IDs are ignored.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.sendBtn:
					if (null == content || content.length() == 0) {
						DialogUtil.showDialog(mContext, "留言内容不能为空", false);
					} else {
						popWin.dismiss();
					}
					break;
			}
		}
	};

	public void setOperClickListener(OperClickListener operClickListener) {
		this.operClickListener = operClickListener;
	}
}
