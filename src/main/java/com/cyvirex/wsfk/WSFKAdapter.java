/*
 * Binds a list of inspection records (NewJianChaItem) to list rows. Each row is inflated once from
 * wsfk_list_item and is cached through a ViewHolder stored as the view's tag. getView fills a row
 * from top to bottom: a stamp image chosen by seal type, the header texts, an image strip padded
 * to three entries, the deduction score and violation-standard list, the rectification and
 * acceptance sections chosen by data type, the comment list, and the browse, praise and comment
 * counters. Praise and reply taps are passed, with the row's record, to an OperClickListener set
 * through setOperClickListener. showImg shows a bitmap inside a ViewArea in a custom dialog.
 */
package com.cyvirex.wsfk;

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
import com.cyvirex.adapter.BiaoZhunAdapter;
import com.cyvirex.yzts.CommentAdapter;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.check.ViolationStandardActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.imagedemo.ItemEntity;
import uk.co.senab.imagedemo.ListItemAdapter;

/**
 * Keeps the caller's list reference, so getCount and getView read whatever that list holds when
 * they are called.
 */
public class WSFKAdapter extends BaseAdapter {
	private Context mContext;
	private List<NewJianChaItem> jianchaList;// 内容列表
	private Gallery mGallery;
	/**
	 * Replaced with a new list for each image strip built in getView, so it only refers to the
	 * last strip's single entry; each ListItemAdapter was handed the list that existed when it was
	 * created.
	 */
	private  ArrayList<ItemEntity> itemEntities;
	/**
	 * Overwritten on every bind, so it holds the adapter of whichever row was bound most recently.
	 */
	private BiaoZhunAdapter biaoZhunAdapter;
	/**
	 * Overwritten on every bind, like biaoZhunAdapter.
	 */
	private CommentAdapter commentAdapter;
	/**
	 * Placeholder drawable ids, appended as decimal strings to an image strip that has fewer than
	 * three images. The padding loop reads indexes 0 to at most 2, so the array needs three
	 * entries.
	 */
	int[] strings = new int[]{R.drawable.wzp,R.drawable.wzp,R.drawable.wzp};
	/**
	 * Popu 要显示的区域
	 */
	private ViewArea viewArea;
	/**
	 * Popu 的区域布局的 LinearLayout
	 */
	private LinearLayout ll_viewArea;
	/**
	 * Popu 的区域布局的 LayoutParams
	 */
	private LinearLayout.LayoutParams parm;
	/**
	 * Icon for the not-praised state, reloaded and given bounds on each getView call.
	 */
	private Drawable drawable;
	/**
	 * Icon for the praised state, loaded the same way as drawable.
	 */
	private Drawable ldrawable;

	/**
	 * The list must not be null, because getCount calls size() on it directly.
	 */
	public WSFKAdapter(Context context, List<NewJianChaItem> jianchaList) {
		mContext = context;
		this.jianchaList = jianchaList;
	}

	@Override
	public int getCount() {
		return jianchaList.size();
	}

	@Override
	public Object getItem(int position) {
		// The position must be from 0 to size-1, or List.get throws.
		return jianchaList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position, so ids change when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Declared final so the anonymous click listeners below can capture this row's record.
		final NewJianChaItem bean = jianchaList.get(position);
		View mView = null;
		ViewHolder mHolder = null;
		// Child views are looked up only when a row is first inflated; a recycled row gets its
		// holder back from the tag, which avoids repeated findViewById calls.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			mView = inflater.inflate(R.layout.wsfk_list_item, null);
			mHolder = new ViewHolder();

			mHolder.number = (TextView) mView.findViewById(R.id.number);// 序号
			mHolder.img_Stamp = (ImageView) mView.findViewById(R.id.img_Stamp);// 图片标签
			mHolder.main_new_ly = (LinearLayout) mView
					.findViewById(R.id.main_new_ly);
			mHolder.main_ly_ly = (LinearLayout) mView
					.findViewById(R.id.main_ly_ly);
			mHolder.check_type = (TextView) mView.findViewById(R.id.check_type);// 检查类型
			mHolder.check_name = (TextView) mView.findViewById(R.id.check_name);// 检查项
			mHolder.main_new_item_check_name = (TextView) mView
					.findViewById(R.id.main_new_item_check_name);
			mHolder.main_new_item_check_time = (TextView) mView
					.findViewById(R.id.main_new_item_check_time);
			mHolder.main_new_item_gps = (TextView) mView
					.findViewById(R.id.main_new_item_gps);
			mHolder.ly_wsjc = (LinearLayout) mView.findViewById(R.id.ly_wsjc);// 违规检查
			mHolder.main_new_item_descriptions = (TextView) mView
					.findViewById(R.id.main_new_item_descriptions);
			mHolder.imgListview1 = (ListView) mView
					.findViewById(R.id.imgListview1);
			mHolder.main_new_kouScore = (TextView) mView
					.findViewById(R.id.main_new_kouScore);// 共扣几分
			mHolder.main_new_browseSum = (TextView) mView
					.findViewById(R.id.main_new_browseSum);// 浏览人数
			mHolder.main_new_praiseSum = (TextView) mView
					.findViewById(R.id.main_new_praiseSum);// 觉得赞几个人
			mHolder.main_new_commentSum = (TextView) mView
					.findViewById(R.id.main_new_commentSum);// 评论几个人
			mHolder.bioazhun_list = (ListView4ScrollView) mView
					.findViewById(R.id.bioazhun_list);//违规标准列表
			mHolder.main_new_commentList = (ListView4ScrollView) mView
					.findViewById(R.id.main_new_commentList);//评论列表
			mHolder.main_new_ly_browse  = (LinearLayout) mView
					.findViewById(R.id.main_new_ly_browse);//已读布局
			mHolder.main_new_ly_praise = (LinearLayout) mView
					.findViewById(R.id.main_new_ly_praise);//赞布局
			mHolder.main_new_ly_comment = (LinearLayout) mView
					.findViewById(R.id.main_new_ly_comment);//评论布局
			mHolder.main_new_biaozhun_ly = (LinearLayout) mView
					.findViewById(R.id.main_new_biaozhun_ly);//违规标准布局

			mHolder.ly_zg = (LinearLayout) mView.findViewById(R.id.ly_zg);// 整改
			mHolder.ly_zg_name = (TextView) mView.findViewById(R.id.ly_zg_name);// 整改人
			mHolder.ly_zg_time = (TextView) mView.findViewById(R.id.ly_zg_time);// 整改时间
			mHolder.imgListview2 = (ListView) mView
					.findViewById(R.id.imgListview2);// 图片显示
			mHolder.ly_zg_descriptions = (TextView) mView
					.findViewById(R.id.ly_zg_descriptions);
			mHolder.ly_ys = (LinearLayout) mView.findViewById(R.id.ly_ys);// 验收
			mHolder.ly_ys_name = (TextView) mView.findViewById(R.id.ly_ys_name);// 验收人
			mHolder.ly_ys_time = (TextView) mView.findViewById(R.id.ly_ys_time);// 验收时间

			mHolder.ly_bb = (LinearLayout) mView.findViewById(R.id.ly_bb);// 报备
			mHolder.bb_name = (TextView) mView.findViewById(R.id.bb_name);// 报备人
			mHolder.bb_time = (TextView) mView.findViewById(R.id.bb_time);// 报备时间
			mHolder.bb_descriptions = (TextView) mView
					.findViewById(R.id.bb_descriptions);

			mHolder.ly_doing = (LinearLayout) mView.findViewById(R.id.ly_doing);
			mHolder.tv_praise = (TextView) mView.findViewById(R.id.tv_praise);// 赞
			mHolder.tv_pl = (TextView) mView.findViewById(R.id.tv_pl);// 评论
			// The tag is what lets the recycled-view branch below recover this holder.
			mView.setTag(mHolder);
		} else {
			mView = convertView;
			mHolder = (ViewHolder) mView.getTag();
		}
		// Seal type 1 hides the stamp. Types 2 to 13 each pick a drawable. Any other value leaves
		// the stamp visible without setting a new image.
		if (bean.getSealType() == 1) {
				mHolder.img_Stamp.setVisibility(View.GONE);
		} else {
				mHolder.img_Stamp.setVisibility(View.VISIBLE);
			if (bean.getSealType() == 2) {
				mHolder.img_Stamp.setImageResource(R.drawable.tu2);
			}else if(bean.getSealType() == 3){
				mHolder.img_Stamp.setImageResource(R.drawable.tu3);
			}else if(bean.getSealType() == 4){
				mHolder.img_Stamp.setImageResource(R.drawable.tu4);
			}else if(bean.getSealType() == 5){
				mHolder.img_Stamp.setImageResource(R.drawable.tu5);
			}else if(bean.getSealType() == 6){
				mHolder.img_Stamp.setImageResource(R.drawable.tu6);
			}else if(bean.getSealType() == 7){
				mHolder.img_Stamp.setImageResource(R.drawable.tu7);
			}else if(bean.getSealType() == 8){
				mHolder.img_Stamp.setImageResource(R.drawable.tu8);
			}else if(bean.getSealType() == 9){
				mHolder.img_Stamp.setImageResource(R.drawable.tu14);
			}else if(bean.getSealType() == 10){
				mHolder.img_Stamp.setImageResource(R.drawable.tu10);
			}else if(bean.getSealType() == 11){
				mHolder.img_Stamp.setImageResource(R.drawable.tu11);
			}else if(bean.getSealType() == 12){
				mHolder.img_Stamp.setImageResource(R.drawable.tu12);
			}else if(bean.getSealType() == 13){
				mHolder.img_Stamp.setImageResource(R.drawable.tu13);
			}
		}
		// Concatenating with an empty string makes a CharSequence, so setText treats the value as
		// text and not as a string resource id.
		mHolder.number.setText(bean.getNum() + "");
		// A null or empty type name shows a dash placeholder instead.
		if (TextUtils.isEmpty(bean.getTypeName())) {
			mHolder.check_type.setText("——");
		} else {
			mHolder.check_type.setText(bean.getTypeName());
		}

		mHolder.check_name.setText(bean.getName());

		// Html.fromHtml gives the label and the value separate font colours within one TextView.
		mHolder.bb_name.setText(Html
						.fromHtml("<font color='#666666'>报备人：</font>"
								+ "<font color='#536891'>" + bean.getActionRealName() + "</font>"));// 报备人
		
		mHolder.bb_descriptions.setText(Html
				.fromHtml("<font color='#666666'>原因：</font>"
						+ "<font color='#333333'>" + bean.getBaobeiReason() + "</font>"));// 描述
		// The time is written only when addTime is present, in the year-month-day hour:minute
		// pattern.
		if (bean.getAddTime() != null) {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			mHolder.bb_time
					.setText(simpleDateFormat.format(bean.getAddTime()) + "");
		}
		List<ImgItem> imgList = bean.getImgList();

		// Collects each image's big-image string, then pads the list to three entries with
		// placeholder ids. It wraps the result in one ItemEntity and gives that to a new
		// ListItemAdapter. Example: 1 image gives since = 2, so strings[0] and strings[1] are
		// appended and the list holds 3 entries; 5 images get no padding and the list holds 5.
		if (imgList != null) {
			mHolder.imgListview1.setVisibility(View.VISIBLE);
			itemEntities = new ArrayList<ItemEntity>();
			ArrayList<String> list = new ArrayList<String>();
			for (int i = 0; i < imgList.size(); i++) {
				list.add(imgList.get(i).getBigImg());
			}
			// 若图片小于3则补图
			if(imgList.size()<3){
				int since = 3 - imgList.size();
				for (int i = 0; i < since; i++) {
					list.add(strings[i]+"");
				}
			}
				// The width argument is the parent's width minus 210, divided by 4 using integer
				// division. Example: a parent width of 1090 gives 220.
				ItemEntity itemEntity = new ItemEntity("", "", "", 3,
						(parent.getWidth() - 210) / 4, 1,
						list);
				itemEntities.add(itemEntity);
				ListItemAdapter adapter2 = new ListItemAdapter(mContext,
						itemEntities);
				mHolder.imgListview1.setAdapter(adapter2);
		} else {
			mHolder.imgListview1.setVisibility(View.GONE);
		}
		mHolder.main_new_item_check_name
				.setText(Html
						.fromHtml("<font color='#666666'>检查人：</font>"
								+ "<font color='#333333'>" + bean.getActionRealName() + "</font>"));// 检查人
		if (bean.getAddTime() != null) {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			mHolder.main_new_item_check_time.setText(simpleDateFormat.format(bean.getAddTime()));
		}
		// The label text differs between these branches: only the second one includes the address.
		// Both branches set the view to GONE.
		if (TextUtils.isEmpty(bean.getLocationAddress())) {
			mHolder.main_new_item_gps.setVisibility(View.GONE);
			mHolder.main_new_item_gps
					.setText(Html.fromHtml("<font color='#666666'>GPS位置：</font>"));
		} else {
			mHolder.main_new_item_gps.setVisibility(View.GONE);
			mHolder.main_new_item_gps.setText(Html
					.fromHtml("<font color='#666666'>GPS位置：</font>"
							+ "<font color='#536891'>" + bean.getLocationAddress() + "</font>"));
		}

		if (TextUtils.isEmpty(bean.getDescriptions())) {
			mHolder.main_new_item_descriptions.setVisibility(View.GONE);
		} else {
			mHolder.main_new_item_descriptions.setVisibility(View.VISIBLE);
			mHolder.main_new_item_descriptions.setText(Html
					.fromHtml("<font color='#666666'>检查说明：</font>"
							+ "<font color='#333333'>" + bean.getDescriptions()+ "</font>"));
		}
		
		//扣分
		if(bean.getKouScore() == 0.0){
			// Only a score of exactly 0.0 hides the violation-standard block; any other value,
			// negative ones included, shows it.
			mHolder.main_new_biaozhun_ly.setVisibility(View.GONE);
		}else{
			mHolder.main_new_biaozhun_ly.setVisibility(View.VISIBLE);
		}
		
		// The score is drawn in red between plain "共扣" and "分" text. The visibility set just below
		// decides whether it is seen.
		mHolder.main_new_kouScore.setText(Html
				.fromHtml("共扣<font color='#ff0000'>"
						+ bean.getKouScore() + "</font>分"));// 共扣几分
		// isShowkoufen is a static flag read at bind time; rows that are already on screen pick up
		// a change only when getView runs for them again.
		if (HappyApp.isShowkoufen == 0) {
			mHolder.main_new_kouScore.setVisibility(View.GONE);// 总分是否显示
		} else {
			mHolder.main_new_kouScore.setVisibility(View.VISIBLE);// 总分是否显示
		}

		// A new BiaoZhunAdapter is built on every bind, over a new list filled from the record's
		// normal list; a null list hides the view.
		if(bean.getNormalList() != null){
			mHolder.bioazhun_list.setVisibility(View.VISIBLE);// 违规标准列表
			List<NameItem> biaoZhuns = new ArrayList<NameItem>();
			biaoZhunAdapter = new BiaoZhunAdapter(mContext, biaoZhuns);
			biaoZhuns.addAll(bean.getNormalList());
			mHolder.bioazhun_list.setAdapter(biaoZhunAdapter);
		}else{
			mHolder.bioazhun_list.setVisibility(View.GONE);// 违规标准列表
		}
		//整改，验收，报备
		if (bean.getDataType() == 3 || bean.getDataType() == 4) {// 整改及验收
			mHolder.ly_zg.setVisibility(View.VISIBLE);
		}else if(bean.getDataType() == 4){
			mHolder.ly_ys.setVisibility(View.VISIBLE);
		} else {
			mHolder.ly_zg.setVisibility(View.GONE);
			mHolder.ly_ys.setVisibility(View.GONE);
		}
		// The rectifier label uses getActionRealName, the same source as the reporter and checker
		// labels.
		mHolder.ly_zg_name
				.setText(Html
						.fromHtml("<font color='#666666'>整改人：</font>"
								+ "<font color='#333333'>" + bean.getActionRealName() + "</font>"));
		if (bean.getZgDate() != null) {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			mHolder.ly_zg_time.setText(simpleDateFormat.format(bean.getZgDate()));
		}
		List<ImgItem> zgImgList = bean.getZgImgList();

		// Builds the same kind of padded strip as the first image list, but divides the width by
		// 3. Example: a parent width of 1110 gives 300.
		if (zgImgList != null) {
			mHolder.imgListview2.setVisibility(View.VISIBLE);
			itemEntities = new ArrayList<ItemEntity>();
			ArrayList<String> list = new ArrayList<String>();
			for (int i = 0; i < zgImgList.size(); i++) {
				list.add(zgImgList.get(i).getBigImg());
			}
			// since is negative when there are more than three images; the check skips padding in
			// that case.
			int since = 3 - zgImgList.size();
			if(since>0){
				for (int i = 0; i < since; i++) {
					list.add(strings[i]+"");
				}
			}
			ItemEntity itemEntity = new ItemEntity("", "", "", 3, (parent.getWidth() - 210) / 3, 1, list);
			itemEntities.add(itemEntity);
			ListItemAdapter adapter2 = new ListItemAdapter(mContext, itemEntities);
			mHolder.imgListview2.setAdapter(adapter2);
		} else {
			mHolder.imgListview2.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(bean.getZgDescriptions())) {
			mHolder.ly_zg_descriptions.setVisibility(View.VISIBLE);
			mHolder.ly_zg_descriptions
					.setText(Html
							.fromHtml("<font color='#666666'>整改说明：</font>"
									+ "<font color='#333333'>" + bean.getZgDescriptions() + "</font>"));
		} else {
			mHolder.ly_zg_descriptions.setVisibility(View.GONE);
		}
		// Only data type 4 shows the acceptance block.
		if (bean.getDataType() == 4) {// 验收
			mHolder.ly_ys.setVisibility(View.VISIBLE);
		} else {
			mHolder.ly_ys.setVisibility(View.GONE);
		}
		mHolder.ly_ys_name
				.setText(Html
						.fromHtml("<font color='#666666'>验视人：</font>"
								+ "<font color='#333333'>" + bean.getYsRealName()+ "</font>"));// 验收人
		if (bean.getYsDate() != null) {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			mHolder.ly_ys_time.setText(simpleDateFormat.format( bean.getYsDate()));
		}
		
		//违规标准列表点击事件
		mHolder.bioazhun_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mContext, ViolationStandardActivity.class);
				intent.putExtra("dataId", bean.getDataId()+"");
				mContext.startActivity(intent);
			}
		});
		
		// A null comment list hides the view; otherwise a new CommentAdapter is built over a new
		// list filled from the record's comments.
		if (bean.getCommentList() != null) {// 评论列表
			mHolder.main_new_commentList.setVisibility(View.VISIBLE);// 评论列表
			List<CommentList> comment = new ArrayList<CommentList>();
			commentAdapter = new CommentAdapter(mContext, comment);// 评论列表适配器
			comment.addAll(bean.getCommentList());
			mHolder.main_new_commentList.setAdapter(commentAdapter);// 评论列表适配器
		}else{
			mHolder.main_new_commentList.setVisibility(View.GONE);// 评论列表
		}
	
		// A count of 0 hides the whole browse row. Otherwise the count label is grey, and the
		// names are appended after the closing font tag, so they use the TextView's own colour.
		if (bean.getBrowseSum()==0) {
			mHolder.main_new_ly_browse.setVisibility(View.GONE);
		} else {
			mHolder.main_new_browseSum.setText(Html.fromHtml("<font color='#666666'>" + bean.getBrowseSum()+ "人已看"
					+ "</font>" + bean.getBrowseRealNames()));// 浏览
			mHolder.main_new_ly_browse.setVisibility(View.VISIBLE);
		}
		
		// Praise follows the same rule as browse: 0 hides the row, any other count shows the count
		// and the names.
		if (bean.getPraiseSum()==0) {
			mHolder.main_new_ly_praise.setVisibility(View.GONE);
		} else {
			mHolder.main_new_ly_praise.setVisibility(View.VISIBLE);
			mHolder.main_new_praiseSum.setText(Html.fromHtml("<font color='#666666'>" + bean.getPraiseSum()+ "人觉得赞" + "</font>"
							+ bean.getPraiseRealNames()));// 觉得赞几个人
		}
		
		// The comment counter shows only the number, with no names.
		if (bean.getCommentSum() == 0) {
			mHolder.main_new_ly_comment.setVisibility(View.GONE);//评论布局
		} else {
			mHolder.main_new_ly_comment.setVisibility(View.VISIBLE);
			mHolder.main_new_commentSum.setText(Html.fromHtml("<font color='#666666'>" + bean.getCommentSum() + "人评论" + "</font>"));// 评论
		}

		// setCompoundDrawables draws using the drawable's existing bounds, unlike the
		// WithIntrinsicBounds variant; the bounds are set from the minimum size so the icon gets a
		// non-zero area.
		drawable = mView.getResources().getDrawable(R.drawable.no_dz);
		/// 这一步必须要做,否则不会显示.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());

		ldrawable = mView.getResources().getDrawable(R.drawable.dz);
		/// 这一步必须要做,否则不会显示.
		ldrawable.setBounds(0, 0, ldrawable.getMinimumWidth(),ldrawable.getMinimumHeight());

		// isPraise 1 shows the praised icon; any other value shows the not-praised icon.
		if (bean.getIsPraise()==1) {//检查项点单个赞 0表示没赞，1表示赞
			mHolder.tv_praise.setCompoundDrawables(ldrawable, null, null, null);
		} else {
			mHolder.tv_praise.setCompoundDrawables(drawable, null, null, null);
		}

		// A final copy of the holder, so the anonymous listeners can reach this row's views.
		final ViewHolder viewHolder = mHolder;
//赞
		mHolder.tv_praise.setOnClickListener(
				new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The record is stored on the tapped view under the key R.id.one and read straight
				// back from v, which is the same view, so dataItem is this row's bean. With no
				// listener set, only the tag is written.
				viewHolder.tv_praise.setTag(R.id.one, bean);
				if (operClickListener != null) {
					NewJianChaItem dataItem = (NewJianChaItem) v.getTag(R.id.one);
					operClickListener.zanClick(v, dataItem);
				}
			}
		});
//回复
		mHolder.tv_pl.setOnClickListener(
				new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same tag-and-dispatch steps as the praise tap, but sent to replyClick.
				viewHolder.tv_pl.setTag(R.id.one, bean);
				if (operClickListener != null) {
					NewJianChaItem dataItem = (NewJianChaItem) v.getTag(R.id.one);
					operClickListener.replyClick(v, dataItem);
				}
			}
		});
		return mView;
	}

	/**
	 * One instance per inflated row, kept in the row's tag. Its fields stay bound to that row's
	 * views for as long as the row is recycled.
	 */
	class ViewHolder {
		private TextView number;
		private LinearLayout main_new_ly;
		private LinearLayout main_ly_ly;
		private TextView check_type;// 检查类型
		private TextView check_name;// 检查项名称
		private TextView main_new_item_check_name;// 检查人：
		private TextView main_new_item_check_time;// 检查时间
		private TextView main_new_item_gps;// gps位置
		private TextView main_new_item_descriptions;//检查说明
		private ImageView img_Stamp;// 图片上的标签
		// 检查内容
		private LinearLayout ly_wsjc;// 违规检查
		private TextView main_new_kouScore;// 总分
		private TextView main_new_browseSum;// 观察几人
		private TextView main_new_praiseSum;// 赞几个人
		private TextView main_new_commentSum;// 评论几个人
		private ListView4ScrollView bioazhun_list;//检查违规标准列表
		private ListView4ScrollView main_new_commentList;//评论列表
		private ListView imgListview1;// 显示图片
		private LinearLayout main_new_ly_browse;//已看布局
		private LinearLayout main_new_ly_praise;//赞布局
		private LinearLayout main_new_biaozhun_ly;//违规标准布局
		private LinearLayout main_new_ly_comment ;//评论布局

		// 整改
		private LinearLayout ly_zg;// 整改
		private TextView ly_zg_name;// 整改人
		private TextView ly_zg_time;// 整改时间
		private TextView ly_zg_descriptions;// 整改详情
		private ListView imgListview2;// 显示图片

		// 验收
		private LinearLayout ly_ys;// 验收
		private TextView ly_ys_name;// 验收人
		private TextView ly_ys_time;// 验收时间

		// 报备
		private LinearLayout ly_bb;
		private TextView bb_name;// 报备人
		private TextView bb_time;// 报备时间
		private TextView bb_descriptions;// 报备详情

		private LinearLayout ly_doing;// 其他操作
		private TextView tv_praise;
		private TextView tv_pl;
	}

	/**
	 * Inflates progress_dialog and adds a ViewArea for the bitmap, filling ll_viewArea and
	 * centred. It shows the dialog and wires the close button to dismiss it. Each call replaces
	 * the ll_viewArea, parm and viewArea fields.
	 */
	private void showImg(Bitmap bitmap) {
		final CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
		LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
		View addrlayout = mLayoutInflater.inflate(R.layout.progress_dialog,
				null);
		ImageView close_btn = (ImageView) addrlayout
				.findViewById(R.id.close_btn);
		ll_viewArea = (LinearLayout) addrlayout.findViewById(R.id.ll_viewArea);
		parm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		parm.gravity = Gravity.CENTER;
		viewArea = new ViewArea(mContext, bitmap);
		ll_viewArea.addView(viewArea, parm);
		builder.setView(addrlayout);
		builder.show();
		close_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				builder.dismiss();
			}
		});
	}

	/**
	 * Each method receives the tapped TextView and the record of the row it belongs to.
	 */
	public interface OperClickListener {
		//赞
		public void zanClick(View v, NewJianChaItem dataItem);
		//回复
		public void replyClick(View v, NewJianChaItem dataItem);
	}

	/**
	 * Null until setOperClickListener is called; while it is null, praise and reply taps are
	 * ignored.
	 */
	private OperClickListener operClickListener;

	/**
	 * Row listeners read this field at tap time, so a new listener takes effect for rows that are
	 * already bound, without binding them again.
	 */
	public void setOperClickListener(OperClickListener operClickListener) {
		this.operClickListener = operClickListener;
	}
}
