/*
 * Builds each row of a complaint list from a NewJianChaItem: status stamp, complainant, time,
 * type, description, two photo strips, rectification and inspection blocks, deduction score,
 * browse, praise and comment counts, and a nested comment list. getView inflates a row once and
 * caches its views in a ViewHolder tag. On every bind it then resets visibility and text from the
 * bean, so a recycled row does not keep another item's state. Praise, reply and inspect taps are
 * forwarded to the operTsClick listener registered through setOperTsClickListener; while none is
 * set, the taps do nothing. Photo strips are rendered through ListItemAdapter and comments through
 * CommentAdapter.
 */
package com.cyvirex.yzts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.belrara.model.NewJianChaItem;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.rentarex.util.SelfOnlyDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.imagedemo.ItemEntity;
import uk.co.senab.imagedemo.ListItemAdapter;

public class YZTSAdapter extends BaseAdapter
{
	private Context mContext;
	private List<NewJianChaItem> jianchaLists;
	private Drawable drawable;
	private Drawable ldrawable;
	private SelfOnlyDialog selfOnlyDialog;
	private CommentAdapter commentAdapter;
	/**
	 * Receiver for row taps; it stays null until setOperTsClickListener is called, and each click
	 * handler checks it before calling.
	 */
	private operTsClick operTsClick;
	private ViewArea viewArea; // 自定义图片展示控件
	/**
	 * Container and layout params used only by showImg; each call to showImg replaces them.
	 */
	private LinearLayout ll_viewArea;
	private LinearLayout.LayoutParams parm;
	private Gallery mGallery;
	/**
	 * Rebuilt for each photo strip inside getView, so it only ever holds the entry of the strip
	 * built last.
	 */
	private ArrayList<ItemEntity> itemEntities;

	public YZTSAdapter(Context mContext, List<NewJianChaItem> jianchaLists)
	{
		this.mContext = mContext;
		this.jianchaLists = jianchaLists;
	}

	@Override
	public int getCount()
	{
		return jianchaLists.size();
	}

	@Override
	public Object getItem(int position)
	{
		return jianchaLists.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}
/**
 * Three placeholder drawable resource ids; their numeric ids are appended as strings to pad a
 * photo strip to three entries, so the padding count must never exceed this array's length.
 */
int[] strings = {R.drawable.wzp,R.drawable.wzp,R.drawable.wzp};


	/**
	 * Binds one item. The status stamp and the rectification and inspection sections depend on
	 * sealType, and every optional section is shown or hidden on each call because the row may be
	 * a recycled view.
	 */
	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		final NewJianChaItem bean = jianchaLists.get(position);

		LayoutInflater mInflater = LayoutInflater.from(mContext);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_ts_dept_listview,
					null);
			ViewHolder viewholder = new ViewHolder();
			viewholder.ly_zybb_project_title = (LinearLayout) convertView
					.findViewById(R.id.ly_zybb_project_title);
			viewholder.img_Stamp = (ImageView) convertView
					.findViewById(R.id.img_Stamp);
			viewholder.ly = (LinearLayout) convertView.findViewById(R.id.ly);
			viewholder.main_new_ly = (LinearLayout) convertView
					.findViewById(R.id.main_new_ly);
			viewholder.main_ly_ly = (LinearLayout) convertView
					.findViewById(R.id.main_ly_ly);
			viewholder.num = (TextView) convertView.findViewById(R.id.num);
			viewholder.ts_name = (TextView) convertView
					.findViewById(R.id.ts_name);

			viewholder.main_new_item_check_name = (TextView) convertView
					.findViewById(R.id.main_new_item_check_name);
			viewholder.main_new_item_check_time = (TextView) convertView
					.findViewById(R.id.main_new_item_check_time);
			viewholder.main_new_item_gps = (TextView) convertView
					.findViewById(R.id.main_new_item_gps);
			viewholder.ly_wsjc = (LinearLayout) convertView
					.findViewById(R.id.ly_wsjc);
			viewholder.tagName = (TextView) convertView
					.findViewById(R.id.tagName);

			viewholder.main_new_item_descriptions = (TextView) convertView
					.findViewById(R.id.main_new_item_descriptions);
			viewholder.imgListview1 = (ListView) convertView
					.findViewById(R.id.imgListview1);
			viewholder.baojieImg = (ImageView) convertView
					.findViewById(R.id.baojieImg);

			viewholder.main_new_kouScore = (TextView) convertView
					.findViewById(R.id.main_new_kouScore);
			viewholder.main_new_browseSum = (TextView) convertView
					.findViewById(R.id.main_new_browseSum);
			viewholder.main_new_praiseSum = (TextView) convertView
					.findViewById(R.id.main_new_praiseSum);
			viewholder.main_new_commentSum = (TextView) convertView
					.findViewById(R.id.main_new_commentSum);
			viewholder.main_new_commentList = (ListView4ScrollView) convertView
					.findViewById(R.id.main_new_commentList);

			viewholder.main_new_ly_browse = (LinearLayout) convertView
					.findViewById(R.id.main_new_ly_browse);
			viewholder.main_new_ly_praise = (LinearLayout) convertView
					.findViewById(R.id.main_new_ly_praise);
			viewholder.main_new_ly_comment = (LinearLayout) convertView
					.findViewById(R.id.main_new_ly_comment);
			viewholder.main_new_biaozhun_ly = (LinearLayout) convertView
					.findViewById(R.id.main_new_biaozhun_ly);

			viewholder.ly_zg = (LinearLayout) convertView
					.findViewById(R.id.ly_zg);
			viewholder.ly_zg_name = (TextView) convertView
					.findViewById(R.id.ly_zg_name);
			viewholder.ly_zg_time = (TextView) convertView
					.findViewById(R.id.ly_zg_time);
			viewholder.imgListview2 = (ListView) convertView
					.findViewById(R.id.imgListview2);

			viewholder.ly_zg_descriptions = (TextView) convertView
					.findViewById(R.id.ly_zg_descriptions);

			viewholder.ly_ys = (LinearLayout) convertView
					.findViewById(R.id.ly_ys);
			viewholder.ly_ys_name = (TextView) convertView
					.findViewById(R.id.ly_ys_name);
			viewholder.ly_ys_time = (TextView) convertView
					.findViewById(R.id.ly_ys_time);
			viewholder.ly_bb = (LinearLayout) convertView
					.findViewById(R.id.ly_bb);
			viewholder.bb_name = (TextView) convertView
					.findViewById(R.id.bb_name);
			viewholder.bb_time = (TextView) convertView
					.findViewById(R.id.bb_time);
			viewholder.bb_descriptions = (TextView) convertView
					.findViewById(R.id.bb_descriptions);

			viewholder.ly_doing = (LinearLayout) convertView
					.findViewById(R.id.ly_doing);
			viewholder.tv_praise = (TextView) convertView
					.findViewById(R.id.tv_praise);
			viewholder.tv_pl = (TextView) convertView.findViewById(R.id.tv_pl);
			viewholder.main_new_item_typeName = (TextView) convertView
					.findViewById(R.id.main_new_item_typeName);

			viewholder.mBtnZG = (TextView) convertView
					.findViewById(R.id.main_new_item_btn);

			convertView.setTag(viewholder);
		}
		final ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		// The project title block is hidden on every bind, whatever the item.
		viewHolder.ly_zybb_project_title.setVisibility(View.GONE);
		String dwmzhFont = "", dxhzhFont = "";

		// dwmzhFont opens a grey label span and dxhzhFont closes it and opens a darker value span,
		// so each HTML string below ends with a single closing font tag.
		dwmzhFont = "<font color='#666666'>";
		dxhzhFont = "</font><font color='#333333'>";

		// sealType 1 shows the wzg stamp alone; 2 shows the yzg stamp and the rectification block;
		// 3 shows the yys stamp and both the rectification and inspection blocks; any other value
		// hides the stamp and both blocks.
		if (bean.getSealType() == 1)
		{
			viewHolder.img_Stamp.setVisibility(View.VISIBLE);
			viewHolder.ly_zg.setVisibility(View.GONE);
			viewHolder.ly_ys.setVisibility(View.GONE);
			viewHolder.img_Stamp.setImageResource(R.drawable.wzg);
		}
		else if (bean.getSealType() == 2)
		{
			viewHolder.img_Stamp.setVisibility(View.VISIBLE);
			viewHolder.ly_zg.setVisibility(View.VISIBLE);
			viewHolder.ly_ys.setVisibility(View.GONE);
			viewHolder.img_Stamp.setImageResource(R.drawable.yzg);
		}
		else if (bean.getSealType() == 3)
		{
			viewHolder.img_Stamp.setVisibility(View.VISIBLE);
			viewHolder.ly_zg.setVisibility(View.VISIBLE);
			viewHolder.ly_ys.setVisibility(View.VISIBLE);
			viewHolder.img_Stamp.setImageResource(R.drawable.yys);
		}
		else
		{
			viewHolder.img_Stamp.setVisibility(View.GONE);
			viewHolder.ly_zg.setVisibility(View.GONE);
			viewHolder.ly_ys.setVisibility(View.GONE);
		}
		viewHolder.num.setText(bean.getNum());
		viewHolder.ts_name.setText(bean.getName());
		// The inspect button and the report block start hidden on each bind; only the sealType 2
		// branch below can show the button again.
		viewHolder.mBtnZG.setVisibility(View.GONE);
		viewHolder.ly_bb.setVisibility(View.GONE);
		viewHolder.main_ly_ly.setVisibility(View.VISIBLE);
		viewHolder.main_new_ly.setVisibility(View.VISIBLE);
		if (bean.getSealType() == 2) // 已整改未验收
		{
			// The button appears only when isAllowYs is 1, and its click passes the item's dataId
			// to ysClick.
			if (bean.getIsAllowYs() == 1) {
				viewHolder.mBtnZG.setVisibility(View.VISIBLE);
				viewHolder.mBtnZG.setTextColor(convertView.getResources()
						.getColor(R.color.white));
				viewHolder.mBtnZG
						.setBackgroundDrawable(convertView.getResources()
								.getDrawable(R.drawable.btn_shape_sumbit_cheng1));
				viewHolder.mBtnZG.setText("验视");
				viewHolder.mBtnZG.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (operTsClick != null) {
							operTsClick.ysClick(v, bean.getDataId());
						}
					}
				});
			} else {
				viewHolder.mBtnZG.setVisibility(View.GONE);
				viewHolder.mBtnZG.setText("验视");
			}

		}

		// The report block texts are filled here although ly_bb was hidden above.
		viewHolder.bb_name
				.setText(Html
						.fromHtml(dwmzhFont + "报备人：" + "</font><font color='#536891'>"
								+ bean.getActionRealName() + "</font>"));
		viewHolder.bb_descriptions
				.setText(Html.fromHtml(dwmzhFont + "原因：" + dxhzhFont
						+ bean.getBaobeiReason() + "</font>"));
		// Times are formatted to minute precision; a null time leaves the view's current text
		// unchanged.
		if (bean.getAddTime() != null) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			String date = sdf.format(bean.getAddTime());
			viewHolder.bb_time.setText(date + "");
		}

		if (TextUtils.isEmpty(bean.getTagName())) {
			viewHolder.tagName.setVisibility(View.GONE);
		} else {

			viewHolder.tagName.setVisibility(View.VISIBLE);
			viewHolder.tagName.setText(bean.getTagName());
		}

		final List<ImgItem> imgList = bean.getImgList();

		// A null image list hides the first photo strip; a non-null list, even an empty one, shows
		// it.
		if (imgList != null) {

			viewHolder.imgListview1.setVisibility(View.VISIBLE);
			viewHolder.baojieImg.setVisibility(View.GONE);

			itemEntities = new ArrayList<ItemEntity>();
			ArrayList<String> list = new ArrayList<String>();
			for (int j = 0; j < imgList.size(); j++) {
				String url = imgList.get(j).getBigImg();
				list.add(url);
			}
			// pad with placeholder images up to three
			if (imgList.size() < 3) {
				int num = (3 - imgList.size());
				for (int i = 0; i < num; i++) {
					list.add(strings[i]+"");

				}
			}
			// Cell width is (parent width - 210) / 4 with integer division; for a 1080-pixel
			// parent that is 870 / 4 = 217, and a parent not yet laid out (width 0) gives -52.
			ItemEntity itemEntity = new ItemEntity("", "", "", 3, (parent.getWidth() - 210) / 4, 1,
					list);
			itemEntities.add(itemEntity);
			// A fresh ListItemAdapter is set on each bind over itemEntities, which holds one
			// ItemEntity carrying every URL and placeholder.
			viewHolder.imgListview1.setAdapter(new ListItemAdapter(
					mContext, itemEntities));
		} else {
			viewHolder.imgListview1.setVisibility(View.GONE);
			viewHolder.baojieImg.setVisibility(View.GONE);
		}

		// The complainant line shows getActionRealName, the same value used for the reporter name
		// above.
		viewHolder.main_new_item_check_name.setText(Html.fromHtml(dwmzhFont
				+ "投诉人：" + dxhzhFont + bean.getActionRealName()
				+ "</font>"));

		if (bean.getAddTime() != null) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			String date = sdf.format(bean.getAddTime());
			viewHolder.main_new_item_check_time.setText(date + "");
		}
		// Requires getTypeName to be non-null; an empty name hides the type line.
		if (bean.getTypeName().length() > 0) {

			viewHolder.main_new_item_typeName.setVisibility(View.VISIBLE);
			viewHolder.main_new_item_typeName.setText(Html.fromHtml(dwmzhFont
					+ "投诉类型：" + dxhzhFont + bean.getTypeName() + "</font>"));

		}
		else
		{
			viewHolder.main_new_item_typeName.setVisibility(View.GONE);
		}
		// The GPS line stays hidden in both branches; its text is only set when an address exists.
		if (TextUtils.isEmpty(bean.getLocationAddress())) {
			viewHolder.main_new_item_gps.setVisibility(View.GONE);
		} else {

			viewHolder.main_new_item_gps.setVisibility(View.GONE);
			viewHolder.main_new_item_gps.setText(Html.fromHtml(dwmzhFont
					+ "GPS位置：" + "</font><font color='#536891'>" + bean.getLocationAddress()
					+ "</font>"));
		}

		if (TextUtils.isEmpty(bean.getDescriptions())) {
			viewHolder.main_new_item_descriptions.setVisibility(View.GONE);
		} else {

			viewHolder.main_new_item_descriptions
					.setVisibility(View.VISIBLE);
			viewHolder.main_new_item_descriptions.setText(Html
					.fromHtml(dwmzhFont + "投诉说明：" + dxhzhFont
							+ bean.getDescriptions() + "</font>"));
		}

		// The deduction block is shown only for a non-zero score, while the score text itself
		// follows the global HappyApp.isShowkoufen flag: 0 hides it, any other value shows it.
		if (bean.getKouScore() == 0.0) {
			viewHolder.main_new_biaozhun_ly.setVisibility(View.GONE);
		} else {
			viewHolder.main_new_biaozhun_ly.setVisibility(View.VISIBLE);
		}

		// The score is rendered in red between the two label characters, so a score of 2.5 appears
		// as 2.5 in red.
		viewHolder.main_new_kouScore.setText(Html.fromHtml("共扣"
				+ "<font color='#ff0000'>" + bean.getKouScore() + "</font>"
				+ "分"));
if(HappyApp.isShowkoufen == 0){
	viewHolder.main_new_kouScore.setVisibility(View.GONE);
}else{
	viewHolder.main_new_kouScore.setVisibility(View.VISIBLE);
}

		viewHolder.ly_zg_name.setText(Html.fromHtml(dwmzhFont + "整改人："
				+ dxhzhFont + bean.getZgRealName() + "</font>"));
		if (bean.getZgDate() != null) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			String date = sdf.format(bean.getZgDate());
			viewHolder.ly_zg_time.setText(date + "");
		}

		final List<ImgItem> imgList2 = bean.getZgImgList();

		if (imgList2 != null)
		{
			viewHolder.imgListview2.setVisibility(View.VISIBLE);
			itemEntities = new ArrayList<ItemEntity>();
			int nums;
			ArrayList<String> list = new ArrayList<String>();
			for (int j = 0; j < imgList2.size(); j++)
			{
				String url = imgList2.get(j).getBigImg();
				list.add(url);
			}

			// Padding here checks (3 - size) for being positive, giving the same result as the
			// first strip; cell width divides by 3 instead, so a 1080-pixel parent gives 870 / 3 =
			// 290.
			nums = (3 - imgList2.size());
			if (nums > 0) {
				for (int i = 0; i < nums; i++) {
					list.add(strings[i]+"");

				}
			}

			ItemEntity itemEntity = new ItemEntity("", "", "", 3, (parent.getWidth() - 210) / 3, 1,
					list);
			itemEntities.add(itemEntity);
			viewHolder.imgListview2.setAdapter(new ListItemAdapter(
					mContext, itemEntities));
		}
		else
		{
			viewHolder.imgListview2.setVisibility(View.GONE);
		}

		if (TextUtils.isEmpty(bean.getZgDescriptions())) {
			viewHolder.ly_zg_descriptions.setVisibility(View.GONE);
		} else {

			viewHolder.ly_zg_descriptions.setVisibility(View.VISIBLE);
			viewHolder.ly_zg_descriptions.setText(Html
					.fromHtml(dwmzhFont + "整改说明：" + dxhzhFont
							+ bean.getZgDescriptions() + "</font>"));
		}

		viewHolder.ly_ys_name.setText(Html.fromHtml(dwmzhFont + "验视人："
				+ dxhzhFont + bean.getYsRealName() + "</font>"));
		if (bean.getYsDate() != null) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			String date = sdf.format(bean.getYsDate());
			viewHolder.ly_ys_time.setText(date + "");
		}

		// The adapter is built on an empty list that is filled before setAdapter; since the
		// adapter keeps that same list reference, it sees the copied comments. A new
		// CommentAdapter replaces the field on every bind.
		if (bean.getCommentList() != null) {
			viewHolder.main_new_commentList.setVisibility(View.VISIBLE);
			List<CommentList> clist = new ArrayList<CommentList>();
			commentAdapter = new CommentAdapter(mContext, clist);
			clist.addAll(bean.getCommentList());
			viewHolder.main_new_commentList
					.setAdapter(commentAdapter);
		} else {
			viewHolder.main_new_commentList.setVisibility(View.GONE);
		}

		// 浏览
		if (bean.getBrowseSum() == 0) {
			viewHolder.main_new_ly_browse.setVisibility(View.GONE);
		} else {

			// The count sits inside the grey span and the viewers' names follow it outside the
			// span, in the view's default colour.
			viewHolder.main_new_browseSum.setText(Html.fromHtml(dwmzhFont
					+ bean.getBrowseSum() + "人已看</font>"
					+ bean.getBrowseRealNames() + ""));
			viewHolder.main_new_ly_browse.setVisibility(View.VISIBLE);
		}

		// 点赞
		if (bean.getPraiseSum() == 0) {
			viewHolder.main_new_ly_praise.setVisibility(View.GONE);
		} else {
			viewHolder.main_new_ly_praise.setVisibility(View.VISIBLE);
			viewHolder.main_new_praiseSum.setText(Html.fromHtml(dwmzhFont
					+ bean.getPraiseSum() + "人觉得赞</font>"
					+ bean.getPraiseRealNames() + ""));
		}

		// 评论
		if (bean.getCommentSum() == 0) {
			viewHolder.main_new_ly_comment.setVisibility(View.GONE);
		} else {
			viewHolder.main_new_ly_comment.setVisibility(View.VISIBLE);
			viewHolder.main_new_commentSum.setText(Html.fromHtml(dwmzhFont
					+ bean.getCommentSum() + "人评论</font>"));
		}

		// Both praise icons are reloaded on every bind; setCompoundDrawables draws with the bounds
		// already set, so each icon's bounds are sized to its minimum width and height first.
		drawable = convertView.getResources().getDrawable(
				R.drawable.no_dz);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());

		ldrawable = convertView.getResources().getDrawable(
				R.drawable.dz);
		ldrawable.setBounds(0, 0, ldrawable.getMinimumWidth(),
				ldrawable.getMinimumHeight());

		// isPraise 1 selects the dz icon; any other value selects no_dz.
		if (bean.getIsPraise() == 1) {
			viewHolder.tv_praise.setCompoundDrawables(ldrawable, null,
					null, null);
		} else {
			viewHolder.tv_praise.setCompoundDrawables(drawable, null,
					null, null);
		}

		// At click time the bean is stored on this view under R.id.one and read back from v, which
		// is the same view, so zanClick receives the item this row was last bound to.
		viewHolder.tv_praise.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {

				viewHolder.tv_praise.setTag(R.id.one, bean);

				if (operTsClick != null) {
					NewJianChaItem menutag = (NewJianChaItem) v
							.getTag(R.id.one);
					operTsClick.zanClick(v, menutag);
				}
			}
		});
		// Same tag hand-off as the praise handler, routed to replyClick.
		viewHolder.tv_pl.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {

				viewHolder.tv_pl.setTag(R.id.one, bean);
				if (operTsClick != null) {
					NewJianChaItem menutag = (NewJianChaItem) v
							.getTag(R.id.one);
					operTsClick.replyClick(v, menutag);
				}
			}
		});

		return convertView;
	}

	/**
	 * Holds each row's child views, found once at inflation and reached later through the row's
	 * tag.
	 */
	class ViewHolder {
		private LinearLayout ly_zybb_project_title;
		private ImageView img_Stamp;
		private LinearLayout ly;

		private LinearLayout main_ly_ly;
		private LinearLayout main_new_ly;
		private TextView num;
		private TextView ts_name;

		private TextView main_new_item_check_name;
		private TextView main_new_item_check_time;
		private TextView main_new_item_gps;
		private LinearLayout ly_wsjc;
		private TextView tagName;
		private TextView main_new_item_descriptions;
		private ListView imgListview1;
		private ImageView baojieImg;

		private TextView main_new_kouScore;
		private LinearLayout main_new_biaozhun_ly;

		private TextView main_new_browseSum;
		private TextView main_new_praiseSum;
		private TextView main_new_commentSum;
		private ListView4ScrollView main_new_commentList;
		private LinearLayout main_new_ly_browse;
		private LinearLayout main_new_ly_praise;
		private LinearLayout main_new_ly_comment;

		private LinearLayout ly_zg;
		private TextView ly_zg_name;
		private TextView ly_zg_time;
		private ListView imgListview2;
		private TextView ly_zg_descriptions;

		private LinearLayout ly_ys;
		private TextView ly_ys_name;
		private TextView ly_ys_time;

		private LinearLayout ly_bb;
		private TextView bb_name;
		private TextView bb_time;
		private TextView bb_descriptions;

		private LinearLayout ly_doing;
		private TextView tv_praise;
		private TextView tv_pl;
		private TextView main_new_item_typeName;
		private TextView mBtnZG;

	}

	/**
	 * Callbacks a host implements to handle reply, praise and inspect taps on a row; the first two
	 * receive the bound item, while inspect receives only its dataId.
	 */
	public interface operTsClick {


		public void replyClick(View v, NewJianChaItem menu);

		public void zanClick(View v, NewJianChaItem menu);

		public void ysClick(View v, long dataId);

	}

	/**
	 * Replaces any earlier listener; passing null makes row taps do nothing.
	 */
	public void setOperTsClickListener(operTsClick operTs) {
		operTsClick = operTs;
	}


	/**
	 * Shows a dialog whose ll_viewArea is filled by a centred ViewArea drawing the given bitmap;
	 * tapping the close image dismisses the dialog through the builder. Each call replaces
	 * ll_viewArea, parm and viewArea.
	 */
	private void showImg(Bitmap bm) {

		final CustomDialog.Builder mBuild = new CustomDialog.Builder(mContext);

		LayoutInflater inflater = LayoutInflater.from(mContext);
		View v = inflater.inflate(R.layout.progress_dialog, null);

		ImageView img = (ImageView) v.findViewById(R.id.close_btn);

		ll_viewArea = (LinearLayout) v.findViewById(R.id.ll_viewArea);
		parm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		parm.gravity = Gravity.CENTER;
		viewArea = new ViewArea(mContext, bm);
		ll_viewArea.addView(viewArea, parm);

		mBuild.setView(v);
		mBuild.show();

		img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				mBuild.dismiss();

			}
		});

	}

}
