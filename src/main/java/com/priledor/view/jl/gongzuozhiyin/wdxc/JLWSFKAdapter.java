/*
 * Binds a list of NewJianChaItem records to recycled rows of a list, using each record's data type
 * to pick the stamp image and which sections show, and filling in text, image rows, standard and
 * comment sublists, and counters. getView keeps a ViewHolder in each row's tag, so findViewById
 * runs only when a row is first inflated. Taps on the button shown for data type 3, and on the
 * praise and reply labels, are passed to an OperClickListener set through setOperClickListener.
 * While no listener is set, those taps do nothing. A tap on any standard entry opens
 * ViolationStandardActivity for the record's dataId, and a private helper shows a bitmap in a
 * dialog.
 */
package com.priledor.view.jl.gongzuozhiyin.wdxc;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.control.diy.CustomDialog;
import com.control.diy.ListView4ScrollView;
import com.control.diy.ViewArea;
import com.belrara.model.CommentList;
import com.belrara.model.ImgItem;
import com.belrara.model.NameItem;
import com.belrara.model.NewJianChaItem;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.check.ViolationStandardActivity;
import com.priledor.view.zhuguan.gongzuozhiying.wsjc.BiaoZhunAdapter;
import com.priledor.view.zhuguan.gongzuozhiying.wsjc.CommentAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.imagedemo.ItemEntity;
import uk.co.senab.imagedemo.ListItemAdapter;

public class JLWSFKAdapter extends BaseAdapter {

	private Context				mContext;
	/**
	 * The caller's list is stored by reference, so getCount and getItem read it directly; changes
	 * to it appear once the list is notified.
	 */
	private List<NewJianChaItem> jianchaList;
	private BiaoZhunAdapter		biaoZhunAdapter;
	private CommentAdapter		commentAdapter;
	private Gallery				mGallery;
	private Drawable			drawable, ldrawable;
	/**
	 * Reassigned with a fresh list for each image row built in getView, so it only holds the
	 * entity of the last row bound.
	 */
	private ArrayList<ItemEntity> itemEntities;
	private ViewArea			viewArea;
	private LinearLayout.LayoutParams parm;
	private LinearLayout		ll_viewArea;
	// placeholder images used to pad image rows up to three entries
	int[]						placeholderIds	= new int[] { R.drawable.wzp, R.drawable.wzp, R.drawable.wzp };
	/**
	 * Read when a tap happens, not when a row is bound, so a listener set after rows exist still
	 * receives their taps.
	 */
	private OperClickListener	operClickListener;

	public JLWSFKAdapter(Context mContext, List<NewJianChaItem> jianchaList) {
		this.mContext = mContext;
		this.jianchaList = jianchaList;
	}

	@Override
	public int getCount() {
		return jianchaList.size();
	}

	@Override
	public Object getItem(int i) {
		return jianchaList.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The id is just the position, so it changes whenever records are inserted or removed
		// before it.
		return i;
	}

	@Override
	public View getView(final int pos, View conView, final ViewGroup parent) {
		final NewJianChaItem bean = jianchaList.get(pos);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		ViewHolder holder = null;
		if (conView == null) {
			conView = inflater.inflate(R.layout.jfjcfk_list_item, null);
			holder = new ViewHolder();
			holder.btn_doing = (TextView) conView.findViewById(R.id.btn_doing);
			holder.number = (TextView) conView.findViewById(R.id.number);
			holder.img_Stamp = (ImageView) conView.findViewById(R.id.img_Stamp);

			holder.main_new_ly = (LinearLayout) conView.findViewById(R.id.main_new_ly);
			holder.main_ly_ly = (LinearLayout) conView.findViewById(R.id.main_ly_ly);
			holder.check_type = (TextView) conView.findViewById(R.id.check_type);
			holder.check_name = (TextView) conView.findViewById(R.id.check_name);
			holder.main_new_item_check_name = (TextView) conView.findViewById(R.id.main_new_item_check_name);
			holder.main_new_item_check_time = (TextView) conView.findViewById(R.id.main_new_item_check_time);
			holder.main_new_item_gps = (TextView) conView.findViewById(R.id.main_new_item_gps);
			holder.main_new_item_descriptions = (TextView) conView.findViewById(R.id.main_new_item_descriptions);
			holder.imgListview1 = (ListView) conView.findViewById(R.id.imgListview1);

			holder.main_new_kouScore = (TextView) conView.findViewById(R.id.main_new_kouScore);
			holder.main_new_browseSum = (TextView) conView.findViewById(R.id.main_new_browseSum);
			holder.main_new_praiseSum = (TextView) conView.findViewById(R.id.main_new_praiseSum);
			holder.main_new_commentSum = (TextView) conView.findViewById(R.id.main_new_commentSum);
			holder.bioazhun_list = (ListView4ScrollView) conView.findViewById(R.id.bioazhun_list);
			holder.main_new_commentList = (ListView4ScrollView) conView.findViewById(R.id.main_new_commentList);
			holder.main_new_ly_browse = (LinearLayout) conView.findViewById(R.id.main_new_ly_browse);
			holder.main_new_ly_praise = (LinearLayout) conView.findViewById(R.id.main_new_ly_praise);
			holder.main_new_ly_comment = (LinearLayout) conView.findViewById(R.id.main_new_ly_comment);
			holder.main_new_biaozhun_ly = (LinearLayout) conView.findViewById(R.id.main_new_biaozhun_ly);

			holder.ly_zg = (LinearLayout) conView.findViewById(R.id.ly_zg);
			holder.ly_zg_name = (TextView) conView.findViewById(R.id.ly_zg_name);
			holder.ly_zg_time = (TextView) conView.findViewById(R.id.ly_zg_time);
			holder.imgListview2 = (ListView) conView.findViewById(R.id.imgListview2);
			holder.ly_zg_descriptions = (TextView) conView.findViewById(R.id.ly_zg_descriptions);

			holder.ly_ys = (LinearLayout) conView.findViewById(R.id.ly_ys);
			holder.ly_ys_name = (TextView) conView.findViewById(R.id.ly_ys_name);
			holder.ly_ys_time = (TextView) conView.findViewById(R.id.ly_ys_time);

			holder.ly_bb = (LinearLayout) conView.findViewById(R.id.ly_bb);
			holder.bb_name = (TextView) conView.findViewById(R.id.bb_name);
			holder.bb_time = (TextView) conView.findViewById(R.id.bb_time);
			holder.bb_descriptions = (TextView) conView.findViewById(R.id.bb_descriptions);

			holder.ly_doing = (LinearLayout) conView.findViewById(R.id.ly_doing);
			holder.tv_praise = (TextView) conView.findViewById(R.id.tv_praise);
			holder.tv_pl = (TextView) conView.findViewById(R.id.tv_pl);

			// A recycled row takes the else branch and gets this same holder back, which is why
			// every bind below must reset each view it touches.
			conView.setTag(holder);
		} else {
			holder = (ViewHolder) conView.getTag();
		}
		// The four views img_Stamp, btn_doing, ly_zg and ly_ys get a visibility in every branch,
		// so a recycled row never keeps the state of its previous record. Type 1 hides all four;
		// type 2 shows only the stamp; type 3 shows stamp, button and ly_zg; any other value,
		// including 0 or a negative, shows stamp, ly_zg and ly_ys.
		if (bean.getDataType() == 1) {
			holder.img_Stamp.setVisibility(View.GONE);
			holder.btn_doing.setVisibility(View.GONE);

			holder.ly_zg.setVisibility(View.GONE);
			holder.ly_ys.setVisibility(View.GONE);
		} else if (bean.getDataType() == 2) {
			holder.img_Stamp.setVisibility(View.VISIBLE);
			holder.btn_doing.setVisibility(View.GONE);
			holder.img_Stamp.setImageResource(R.drawable.tu5);

			holder.ly_zg.setVisibility(View.GONE);
			holder.ly_ys.setVisibility(View.GONE);
		} else if (bean.getDataType() == 3) {
			holder.img_Stamp.setVisibility(View.VISIBLE);
			holder.btn_doing.setVisibility(View.VISIBLE);
			holder.btn_doing.setText("验视");
			holder.img_Stamp.setImageResource(R.drawable.tu9);

			holder.ly_zg.setVisibility(View.VISIBLE);
			holder.ly_ys.setVisibility(View.GONE);
		} else {
			holder.img_Stamp.setVisibility(View.VISIBLE);
			holder.btn_doing.setVisibility(View.GONE);
			holder.img_Stamp.setImageResource(R.drawable.tu13);

			holder.ly_zg.setVisibility(View.VISIBLE);
			holder.ly_ys.setVisibility(View.VISIBLE);
		}

		// Concatenating with "" turns the number into text; passing an int straight to setText
		// would make it look up a string resource with that id instead.
		holder.number.setText("" + bean.getNum());
		holder.check_type.setText(bean.getTypeName());
		holder.check_name.setText(bean.getName());
		// Record values are placed into the HTML unescaped; a null name is concatenated as the
		// text null.
		holder.bb_name.setText(Html.fromHtml("<font color='#666666'>" + "报备人：" + "</font><font color='#536891'>"
				+ bean.getActionRealName() + "</font>"));
		holder.bb_descriptions.setText(Html.fromHtml("<font color='#666666'>" + "原因：" + "</font><font color='#333333'>"
				+ bean.getBaobeiReason() + "</font>"));
		// The pattern gives a four-digit year and minutes with no seconds. The else branch clears
		// the text, so a recycled row does not show the previous record's time.
		if (bean.getAddTime() != null)
			holder.bb_time.setText("" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(bean.getAddTime()));
		else
			holder.bb_time.setText("");

		holder.btn_doing.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The type is checked again when tapped, using the record captured for this bind,
				// so only type 3 records reach ysClcik with their dataId.
				if (bean.getDataType() == 3) {
					if (operClickListener != null)
						operClickListener.ysClcik(v, bean.getDataId());
				}

			}
		});

		// A null list hides the row, but an empty list still shows one made entirely of the three
		// placeholders.
		List<ImgItem> imgList = bean.getImgList();
		if (imgList != null) {
			holder.imgListview1.setVisibility(View.VISIBLE);
			itemEntities = new ArrayList<ItemEntity>();
			ArrayList<String> pUrls = new ArrayList<String>();
			for (int i = 0; i < imgList.size(); i++) {
				pUrls.add(imgList.get(i).getBigImg());
			}
			// Pads to exactly three entries, using placeholder resource ids written as strings.
			// For example, one image gives j = 2, adding placeholderIds[0] and [1]. Four or more
			// images get no padding and all URLs are kept. Since j is at most 3, i stays within
			// the three-entry array.
			if (imgList.size() < 3) {
				int j = 3 - imgList.size();
				for (int i = 0; i < j; i++) {
					pUrls.add(placeholderIds[i] + "");
				}
			}
			// The size argument comes from the parent's current width with integer division: a
			// 1080 px parent gives (1080 − 210) / 4 = 217. Before the parent is measured its width
			// is 0, giving −52.
			ItemEntity item = new ItemEntity("", "", "", 3, (parent.getWidth() - 210) / 4, 1, pUrls);
			itemEntities.add(item);
			ListItemAdapter adapter = new ListItemAdapter(mContext, itemEntities);
			holder.imgListview1.setAdapter(adapter);
		} else {
			holder.imgListview1.setVisibility(View.GONE);
		}
		holder.main_new_item_check_name.setText(Html.fromHtml("<font color='#666666'>" + "检查人：" + "</font>"
				+ "<font color='#333333'>" + bean.getActionRealName() + "</font>"));
		if (bean.getAddTime() != null)
			holder.main_new_item_check_time
					.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(bean.getAddTime()));
		else
			holder.main_new_item_check_time.setText("");
		if (TextUtils.isEmpty(bean.getLocationAddress())) {
			holder.main_new_item_gps.setVisibility(View.GONE);
			holder.main_new_item_gps.setText(Html.fromHtml("<font color='#666666'>" + "GPS位置：" + "</font>"));
		} else {
			holder.main_new_item_gps.setVisibility(View.GONE);
			holder.main_new_item_gps.setText(Html.fromHtml("<font color='#666666'>" + "GPS位置：" + "</font>"
					+ "<font color='#536891'>" + bean.getLocationAddress() + "</font>"));
		}
		if (TextUtils.isEmpty(bean.getDescriptions())) {
			holder.main_new_item_descriptions.setVisibility(View.GONE);
		} else {
			holder.main_new_item_descriptions.setVisibility(View.VISIBLE);
			holder.main_new_item_descriptions.setText(Html.fromHtml("<font color='#666666'>" + "检查说明："
					+ "</font><font color='#333333'>" + bean.getDescriptions() + "</font>"));
		}
		// A zero deduction hides the whole standards container, even when the record carries a
		// non-null standards list.
		if (bean.getKouScore() == 0) {
			holder.main_new_biaozhun_ly.setVisibility(View.GONE);
		} else {
			holder.main_new_biaozhun_ly.setVisibility(View.VISIBLE);
		}
		holder.main_new_kouScore.setText(Html.fromHtml("共扣<font color='#ff0000'>" + bean.getKouScore() + "</font>分"));
		// A global flag overrides per-record data: when it is 0, the score text is hidden for
		// every row.
		if (HappyApp.isShowkoufen == 0) {
			holder.main_new_kouScore.setVisibility(View.GONE);
		} else {
			holder.main_new_kouScore.setVisibility(View.VISIBLE);
		}
		if (bean.getNormalList() != null) {
			holder.bioazhun_list.setVisibility(View.VISIBLE);
			// A new adapter is created on an empty list, which is then filled and notified. Each
			// bind therefore replaces the previous row's adapter, and the field only ever holds
			// the last one.
			List<NameItem> normalList = new ArrayList<NameItem>();
			biaoZhunAdapter = new BiaoZhunAdapter(mContext, normalList);
			normalList.addAll(bean.getNormalList());
			holder.bioazhun_list.setAdapter(biaoZhunAdapter);
			biaoZhunAdapter.notifyDataSetChanged();
		} else {
			holder.bioazhun_list.setVisibility(View.GONE);
		}

		holder.ly_zg_name.setText(Html.fromHtml("<font color='#666666'>" + "整改人：" + "</font>"
				+ "<font color='#333333'>" + bean.getActionRealName() + "</font>"));
		if (bean.getZgDate() != null)
			holder.ly_zg_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(bean.getZgDate()));
		List<ImgItem> zgimageItems = bean.getZgImgList();
		if (zgimageItems != null) {
			holder.imgListview2.setVisibility(View.VISIBLE);
			itemEntities = new ArrayList<ItemEntity>();
			ArrayList<String> pUrls = new ArrayList<String>();
			for (int i = 0; i < zgimageItems.size(); i++) {
				pUrls.add(zgimageItems.get(i).getBigImg());
			}
			// Same three-entry padding as the first image row. Here more than three images makes j
			// negative, and the guard skips the loop.
			int j = 3 - zgimageItems.size();
			if (j > 0) {
				for (int i = 0; i < j; i++) {
					pUrls.add(placeholderIds[i] + "");
				}
			}
			ItemEntity item = new ItemEntity("", "", "", 3, (parent.getWidth() - 210) / 4, 1, pUrls);
			itemEntities.add(item);
			ListItemAdapter adapter = new ListItemAdapter(mContext, itemEntities);
			holder.imgListview2.setAdapter(adapter);
		} else {
			holder.imgListview2.setVisibility(View.GONE);
		}
		if (TextUtils.isEmpty(bean.getZgDescriptions())) {
			holder.ly_zg_descriptions.setVisibility(View.GONE);
		} else {
			holder.ly_zg_descriptions.setVisibility(View.VISIBLE);
			holder.ly_zg_descriptions.setText(Html.fromHtml("<font color='#666666'>" + "整改说明："
					+ "</font><font color='#333333'>" + bean.getZgDescriptions() + "</font>"));
		}

		holder.ly_ys_name.setText(Html.fromHtml("<font color='#666666'>" + "验视人：" + "</font><font color='#333333'>"
				+ bean.getYsRealName() + "</font>"));
		if (bean.getYsDate() != null)
			holder.ly_ys_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(bean.getYsDate()));

		// The clicked position is ignored, so every entry in the list opens the same screen,
		// passing the record's dataId as a string extra.
		holder.bioazhun_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent iCheckType = new Intent(mContext, ViolationStandardActivity.class);
				iCheckType.putExtra("dataId", bean.getDataId() + "");
				mContext.startActivity(iCheckType);
			}
		});
		// A null comment list hides the sublist; otherwise a fresh CommentAdapter is filled from a
		// copy of the record's comments, as with the standards list.
		if (bean.getCommentList() != null) {
			holder.main_new_commentList.setVisibility(View.VISIBLE);
			List<CommentList> commentList = new ArrayList<CommentList>();
			commentAdapter = new CommentAdapter(mContext, commentList);
			commentList.addAll(bean.getCommentList());
			holder.main_new_commentList.setAdapter(commentAdapter);
			commentAdapter.notifyDataSetChanged();
		} else {
			holder.main_new_commentList.setVisibility(View.GONE);
		}

		// A zero count hides the container. Otherwise the count sits inside the grey font tag
		// while the names follow outside it, in the view's default colour.
		if (bean.getBrowseSum() == 0) {
			holder.main_new_ly_browse.setVisibility(View.GONE);
		} else {
			holder.main_new_browseSum.setText(Html.fromHtml("<font color='#666666'>" + bean.getBrowseSum() + "人已看"
					+ "</font>" + bean.getBrowseRealNames()));
			holder.main_new_ly_browse.setVisibility(View.VISIBLE);
		}
		if (bean.getPraiseSum() == 0) {
			holder.main_new_ly_praise.setVisibility(View.GONE);
		} else {
			holder.main_new_ly_praise.setVisibility(View.VISIBLE);
			holder.main_new_praiseSum.setText(Html.fromHtml("<font color='#666666'>" + bean.getPraiseSum() + "人觉得赞"
					+ "</font>" + bean.getPraiseRealNames()));
		}
		if (bean.getCommentSum() == 0) {
			holder.main_new_ly_comment.setVisibility(View.GONE);
		} else {
			holder.main_new_ly_comment.setVisibility(View.VISIBLE);
			holder.main_new_commentSum.setText(Html.fromHtml("<font color='#666666'>" + bean.getCommentSum() + "人评论"
					+ "</font>"));
		}

		// Bounds must be set by hand because setCompoundDrawables, unlike the WithIntrinsicBounds
		// variant, draws using whatever bounds the drawable already has. Both drawables are
		// reloaded on every bind.
		drawable = conView.getResources().getDrawable(R.drawable.no_dz);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		ldrawable = conView.getResources().getDrawable(R.drawable.dz);
		ldrawable.setBounds(0, 0, ldrawable.getMinimumWidth(), ldrawable.getMinimumHeight());

		// Only the value 1 counts as praised; every other value shows the unpraised drawable.
		if (bean.getIsPraise() == 1) {
			holder.tv_praise.setCompoundDrawables(ldrawable, null, null, null);
		} else {
			holder.tv_praise.setCompoundDrawables(drawable, null, null, null);
		}

		// Anonymous listeners can only capture final locals, so the holder is copied into one.
		final ViewHolder viewHolder = holder;
		holder.tv_praise.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The record is stored on the tapped view under the R.id.one key and read back
				// from v, which is the same view. The listener therefore receives the record from
				// the latest bind of this row.
				viewHolder.tv_praise.setTag(R.id.one, bean);
				if (operClickListener != null) {
					NewJianChaItem item = (NewJianChaItem) v.getTag(R.id.one);
					operClickListener.zanClick(v, item);
				}
			}

		});

		holder.tv_pl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same tag round trip as the praise label, passing the row's record to replyClick.
				viewHolder.tv_pl.setTag(R.id.one, bean);
				if (operClickListener != null) {
					NewJianChaItem item = (NewJianChaItem) v.getTag(R.id.one);
					operClickListener.replyClick(v, item);
				}
			}

		});
		return conView;
	}

	/**
	 * May be called before or after rows are bound; passing null makes all three row actions do
	 * nothing.
	 */
	public void setOperClickListener(OperClickListener operClickListener) {
		this.operClickListener = operClickListener;
	}

	/**
	 * Holds direct references to the row's child views so a recycled row can be rebound without
	 * searching the view tree again.
	 */
	class ViewHolder {
		private LinearLayout		ly_doing;
		private TextView			tv_pl, tv_praise;

		private LinearLayout		main_ly_ly;

		private LinearLayout		ly_bb;
		private TextView			bb_name, bb_time;
		private TextView			bb_descriptions;

		private LinearLayout		main_new_ly, main_new_biaozhun_ly;

		private TextView			number;

		private TextView			check_type;
		private TextView			check_name;
		private TextView			main_new_item_check_name, main_new_item_check_time, main_new_item_gps, main_new_item_descriptions;
		private ListView			imgListview1;
		private TextView			main_new_kouScore, main_new_browseSum, main_new_praiseSum, main_new_commentSum;
		private ListView4ScrollView bioazhun_list;
		private ListView4ScrollView main_new_commentList;

		private LinearLayout		main_new_ly_browse, main_new_ly_praise, main_new_ly_comment;

		private ImageView			img_Stamp;
		private TextView			btn_doing;

		private LinearLayout		ly_zg;
		private TextView			ly_zg_name, ly_zg_time, ly_zg_descriptions;
		private ListView			imgListview2;

		private LinearLayout		ly_ys;
		private TextView			ly_ys_name, ly_ys_time;

	}

	/**
	 * Receives the row actions: zanClick and replyClick get the tapped view and its record, while
	 * ysClcik gets only the record's dataId and fires only for data type 3.
	 */
	public interface OperClickListener {
		public void zanClick(View view, NewJianChaItem item);

		public void replyClick(View view, NewJianChaItem item);

		public void ysClcik(View view, long dataId);
	}

	/**
	 * Inflates the dialog layout and adds a ViewArea for the bitmap, filling ll_viewArea and
	 * centred, then shows the dialog and lets the close button dismiss it. Each call replaces the
	 * viewArea, parm and ll_viewArea fields.
	 */
	private void showImg(Bitmap bitmap) {
		final CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
		LayoutInflater inflater = LayoutInflater.from(mContext);// 获得一个inflater对象
		View view1 = inflater.inflate(R.layout.progress_dialog, null);
		final ImageView imgClose = (ImageView) view1.findViewById(R.id.close_btn);
		ll_viewArea = (LinearLayout) view1.findViewById(R.id.ll_viewArea);
		parm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		parm.gravity = Gravity.CENTER;

		viewArea = new ViewArea(mContext, bitmap);
		ll_viewArea.addView(viewArea, parm);
		builder.setView(view1);
		builder.show();
		imgClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				builder.dismiss();
			}
		});
	}
}
