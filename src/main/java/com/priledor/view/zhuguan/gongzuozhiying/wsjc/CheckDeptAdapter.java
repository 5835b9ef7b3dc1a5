/*
 * Binds a list of inspection records (NewJianChaItem) to list rows for the inspecting-department
 * screen. getView inflates a row once, caches its child views in a ViewHolder stored as the view's
 * tag, and on every call rewrites those views from the record at that position. The record's
 * fields decide which blocks are shown: stamp, avatar, status and check count, reporting details,
 * check photos and text, deduction score, standards, rectification and verification, and comments
 * with view and like counts. Clicks open other activities, show dialogs, or go to the
 * OperClickListener registered with setOperClickListener. showImg shows a tapped image in a custom
 * dialog.
 */
package com.priledor.view.zhuguan.gongzuozhiying.wsjc;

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
import com.priledor.view.check.TransparentActivity;
import com.priledor.view.check.ViolationStandardActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentarex.util.HttpUtil;
import com.rentarex.util.SelfOnlyDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.imagedemo.ItemEntity;
import uk.co.senab.imagedemo.ListItemAdapter;

/**
 * 检查部门
 */
public class CheckDeptAdapter extends BaseAdapter {

	/**
	 * Backing data for getCount, getItem and getView; it must not be null, since getCount calls
	 * size() on it.
	 */
	private List<NewJianChaItem> jianchaLists;
	private Context mContext;
	/**
	 * Rebuilt on every getView call that has a standards list, so after a scroll it refers only to
	 * the adapter of the last row bound.
	 */
	private BiaoZhunAdapter biaoZhunAdapter;
	private CommentAdapter commentAdapter;
	private LinearLayout.LayoutParams parm;
	private LinearLayout ll_viewArea;
	private ViewArea viewArea;
	/**
	 * Overwritten for each image strip bound in getView, both check photos and rectification
	 * photos, so it holds only the most recent strip's entity.
	 */
	private ArrayList<ItemEntity> itemEntities;
	private SelfOnlyDialog selfOnlyDialog;
	private Gallery mGallery;
	/**
	 * Unliked and liked icons for the like button, reloaded and given bounds on every getView
	 * call.
	 */
	private Drawable drawable;
	private Drawable ldrawable;

	/**
	 * Three placeholder drawable ids; their string forms pad an image strip up to three entries
	 * when fewer photos exist.
	 */
	int[] strings = { R.drawable.wzp, R.drawable.wzp, R.drawable.wzp };

	/**
	 * Keeps the caller's list and context; the context inflates rows, loads resources and starts
	 * every activity and dialog.
	 */
	public CheckDeptAdapter(Context context, List<NewJianChaItem> list) {
		this.mContext = context;
		this.jianchaLists = list;

	}

	@Override
	public int getCount() {
		// Row count equals the record count; the list passed in the constructor must not be null.
		return jianchaLists.size();
	}

	@Override
	public Object getItem(int position) {
		return jianchaLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so an id is not stable across data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		// Final so the click listeners created below can capture this row's record.
		final NewJianChaItem bean = jianchaLists.get(position);

		LayoutInflater inflater = LayoutInflater.from(mContext);
		View view;
		final ViewHolder holder;
		final ViewHolder viewHolder;
		// With no view to recycle, inflate the row layout (no parent attached) and look up every
		// child once; a recycled view brings its holder back through getTag instead.
		if (convertView == null) {
			view = inflater.inflate(R.layout.activity_check_dept_listview, null);
			holder = new ViewHolder();
			// holder and viewHolder point to the same object; the anonymous listeners below reach
			// the views through viewHolder.
			viewHolder = holder;

			holder.img_Stamp = (ImageView) view.findViewById(R.id.img_Stamp);
			holder.ly = (LinearLayout) view.findViewById(R.id.ly);
			// 基本信息
			holder.main_new_ly = (LinearLayout) view.findViewById(R.id.main_new_ly);
			holder.main_ly_ly = (LinearLayout) view.findViewById(R.id.main_ly_ly);
			holder.main_new_item_img = (ImageView) view.findViewById(R.id.main_new_item_img); // 用户头像
			holder.main_new_item_name = (TextView) view.findViewById(R.id.main_new_item_name); // 用户名称
			holder.main_new_item_jc_name = (TextView) view.findViewById(R.id.main_new_item_jc_name); // 检查名称
			holder.main_new_item_jcSum = (TextView) view.findViewById(R.id.main_new_item_jcSum);// 检查次数
			holder.main_new_item_btn = (TextView) view.findViewById(R.id.main_new_item_btn); // 检查状态
			holder.main_new_item_check_name = (TextView) view.findViewById(R.id.main_new_item_check_name); // 检查人
			holder.main_new_item_check_time = (TextView) view.findViewById(R.id.main_new_item_check_time); // 检查时间
			holder.main_new_item_gps = (TextView) view.findViewById(R.id.main_new_item_gps); // gps位置

			// 检查信息
			holder.ly_wsjc = (LinearLayout) view.findViewById(R.id.ly_wsjc);// 检查信息
			holder.tagName = (TextView) view.findViewById(R.id.tagName); // 标签
			holder.main_new_item_descriptions = (TextView) view
					.findViewById(R.id.main_new_item_descriptions); // 检查说明
			holder.imgListview1 = (ListView) view.findViewById(R.id.imgListview1);// 检查图片
			holder.ly_baojie = (LinearLayout) view.findViewById(R.id.ly_baojie);// 报界资料
			holder.baojieImg = (ImageView) view
					.findViewById(R.id.baojieImg); /* 报界资料图片 */
			holder.main_new_kouScore = (TextView) view
					.findViewById(R.id.main_new_kouScore); // 共扣分
			holder.main_new_browseSum = (TextView) view
					.findViewById(R.id.main_new_browseSum); // 浏览
			holder.main_new_praiseSum = (TextView) view
					.findViewById(R.id.main_new_praiseSum); // 点赞
			holder.main_new_commentSum = (TextView) view
					.findViewById(R.id.main_new_commentSum); // 评论
			holder.bioazhun_list = (ListView4ScrollView) view.findViewById(R.id.bioazhun_list); // 检查标准
			holder.main_new_commentList = (ListView4ScrollView) view
					.findViewById(R.id.main_new_commentList);// 检查评论
			holder.main_new_ly_browse = (LinearLayout) view
					.findViewById(R.id.main_new_ly_browse);
			holder.main_new_ly_praise = (LinearLayout) view
					.findViewById(R.id.main_new_ly_praise);
			holder.main_new_ly_comment = (LinearLayout) view
					.findViewById(R.id.main_new_ly_comment);
			holder.main_new_biaozhun_ly = (LinearLayout) view
					.findViewById(R.id.main_new_biaozhun_ly);

			// 整改信息或者验证信息
			holder.ly_zg = (LinearLayout) view.findViewById(R.id.ly_zg);
			holder.ly_zg_name = (TextView) view.findViewById(R.id.ly_zg_name); // 整改人
			holder.ly_zg_time = (TextView) view.findViewById(R.id.ly_zg_time); // 整改时间
			holder.imgListview2 = (ListView) view.findViewById(R.id.imgListview2);// 整改图片
			holder.ly_zg_descriptions = (TextView) view
					.findViewById(R.id.ly_zg_descriptions); // 整改说明

			holder.ly_ys = (LinearLayout) view.findViewById(R.id.ly_ys);
			holder.ly_ys_name = (TextView) view.findViewById(R.id.ly_ys_name); // 验证人
			holder.ly_ys_time = (TextView) view.findViewById(R.id.ly_ys_time); // 验证时间

			// 已报备--信息
			holder.ly_bb = (LinearLayout) view.findViewById(R.id.ly_bb);
			holder.bb_name = (TextView) view.findViewById(R.id.bb_name); // 报备人
			holder.bb_time = (TextView) view.findViewById(R.id.bb_time); // 报备时间
			holder.bb_descriptions = (TextView) view
					.findViewById(R.id.bb_descriptions); // 报备说明

			// 评论和点赞
			holder.ly_doing = (LinearLayout) view.findViewById(R.id.ly_doing);
			holder.tv_praise = (TextView) view.findViewById(R.id.tv_praise); 	//点赞
			holder.tv_pl = (TextView) view.findViewById(R.id.tv_pl);// 评论

			// Storing the holder as the tag lets the else branch below skip all findViewById calls
			// when the view is recycled.
			view.setTag(holder);

		} else {
			// A recycled row keeps whatever visibility and text the previous record set, so every
			// view used later has to be set again for this record.
			viewHolder = (ViewHolder) convertView.getTag();
			holder = viewHolder;
			view = convertView;
		}
		// 盖章图片
		if (bean.getSealType() == 1) {
			holder.img_Stamp.setVisibility(View.GONE);
		} else {
			holder.img_Stamp.setVisibility(View.VISIBLE);
			if (bean.getSealType() == 2) {
				holder.img_Stamp.setImageResource(R.drawable.tu2);
			} else if (bean.getSealType() == 3) {
				holder.img_Stamp.setImageResource(R.drawable.tu3);
			} else if (bean.getSealType() == 4) {
				holder.img_Stamp.setImageResource(R.drawable.tu4);
			} else if (bean.getSealType() == 5) {
				holder.img_Stamp.setImageResource(R.drawable.tu5);
			} else if (bean.getSealType() == 6) {
				holder.img_Stamp.setImageResource(R.drawable.tu6);
			} else if (bean.getSealType() == 7) {
				holder.img_Stamp.setImageResource(R.drawable.tu7);
			} else if (bean.getSealType() == 8) {
				holder.img_Stamp.setImageResource(R.drawable.tu8);
			} else if (bean.getSealType() == 9) {
				holder.img_Stamp.setImageResource(R.drawable.tu9);
			} else if (bean.getSealType() == 10) {
				holder.img_Stamp.setImageResource(R.drawable.tu10);
			} else if (bean.getSealType() == 11) {
				holder.img_Stamp.setImageResource(R.drawable.tu11);
			} else if (bean.getSealType() == 12) {
				holder.img_Stamp.setImageResource(R.drawable.tu12);
			} else if (bean.getSealType() == 13) {
				holder.img_Stamp.setImageResource(R.drawable.tu13);
			}
		}
		// 头像处理
		DisplayImageOptions options1;
		// Sex 1 uses the male avatar as placeholder, empty-URL and error image; every other value
		// uses the female one. Both options cache in memory and on disk and round the corners with
		// a radius of 360.
		if (bean.getSex() == 1) {
			options1 = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.avatar_man) // 设置图片下载期间显示的图片
					.showImageForEmptyUri(R.drawable.avatar_man) // 设置图片Uri为空或是错误的时候显示的图片
					.showImageOnFail(R.drawable.avatar_man) // 设置图片加载或解码过程中发生错误显示的图片
					.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
					.cacheOnDisc(true)
					.displayer(new RoundedBitmapDisplayer(360))
					.build();
		} else {
			options1 = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.avatar_woman)
					.showImageForEmptyUri(R.drawable.avatar_woman)
					.showImageOnFail(R.drawable.avatar_woman)
					.cacheInMemory(true)
					.cacheOnDisc(true)
					.displayer(new RoundedBitmapDisplayer(360)) // 设置成圆角图片
					.build();
		}
		// Loads the avatar asynchronously into this row's image view using the options chosen
		// above.
		ImageLoader.getInstance().displayImage(bean.getAvatarUrl(), holder.main_new_item_img, options1);

		holder.main_new_item_name.setText(bean.getRealName()); // 用户名
		holder.main_new_item_jc_name.setText(bean.getName()); // 检查名称
		// Clears a click listener left by a recycled row; only the doType 0 or 1 branches with
		// checks on record attach a new one.
		holder.main_new_item_jcSum.setOnClickListener(null);
		// doType picks the status logic. 0 and 1 differ mainly in button styling and the extras
		// sent, 2 offers reporting, and 3 marks an item already reported. With jcSum 0 under types
		// 0 and 1, the main, viewing and comment blocks are hidden.
		if (bean.getDoType() == 0) { // 即可查看检查也可以报备逻辑
			if (bean.getJcSum() != 0) {
				holder.main_new_item_btn.setText("继续检查");
				holder.main_new_item_btn.setBackground(view.getResources().getDrawable(R.drawable.btn_shape_sumbit_bg_gray));
				holder.main_new_item_btn.setTextColor(view.getResources().getColor(R.color.gray4));
				// For example, jcSum 3 shows the check count text followed by ">>"; tapping it
				// opens CheckDetailActivity for this department and check.
				holder.main_new_item_jcSum.setText("已检查" + bean.getJcSum()
						+ "次>>");
				holder.main_new_item_jcSum.setTextColor(view.getResources().getColor(R.color.biaotilan));
				holder.main_ly_ly.setVisibility(View.VISIBLE);
				holder.main_new_ly.setVisibility(View.VISIBLE);
				holder.ly_bb.setVisibility(View.GONE);
				holder.ly_wsjc.setVisibility(View.VISIBLE);
				holder.ly_doing.setVisibility(View.VISIBLE);
				holder.main_new_item_jcSum.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, CheckDetailActivity.class);
						intent.putExtra("deptId", bean.getDeptId() + "");
						intent.putExtra("jianchaId", bean.getJianchaId() + "");
						intent.putExtra("dateQuery", HappyApp.dateQuery + "");
						// Only the doType 0 path sends dataId "0"; the doType 1 path sends the
						// same extras without it. All ids are turned into strings by appending "".
						intent.putExtra("dataId", "0");
						mContext.startActivity(intent);
					}
				});
			} else {
				holder.main_new_item_btn.setText("检查");
				holder.main_new_item_jcSum.setText("未检查");
				holder.main_new_item_jcSum.setTextColor(view.getResources().getColor(R.color.menu_color));
				holder.main_new_ly.setVisibility(View.GONE);
				holder.main_ly_ly.setVisibility(View.GONE);
				holder.ly_doing.setVisibility(View.GONE);
			}
		} else if (bean.getDoType() == 1) { // 只查看不可报备逻辑
			if (bean.getJcSum() != 0) {
				holder.main_new_item_btn.setText("继续检查");
				holder.main_new_item_jcSum.setText("已检查" + bean.getJcSum()
						+ "次>>");
				holder.main_new_item_jcSum.setTextColor(view.getResources().getColor(R.color.biaotilan));
				holder.main_ly_ly.setVisibility(View.VISIBLE);// 有查看
				holder.ly_doing.setVisibility(View.VISIBLE);// 有评论
				holder.main_new_ly.setVisibility(View.VISIBLE);
				holder.ly_bb.setVisibility(View.GONE);
				holder.ly_wsjc.setVisibility(View.VISIBLE);
				holder.main_new_item_jcSum.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, CheckDetailActivity.class);
						intent.putExtra("deptId", bean.getDeptId() + "");
						intent.putExtra("jianchaId", bean.getJianchaId() + "");
						intent.putExtra("dateQuery", HappyApp.dateQuery + "");
						mContext.startActivity(intent);
					}
				});
			} else {
				holder.main_new_item_btn.setText("检查");
				holder.main_new_item_jcSum.setText("未检查");
				holder.main_new_item_jcSum.setTextColor(view.getResources().getColor(R.color.red));
				holder.main_new_ly.setVisibility(View.GONE);
				holder.main_ly_ly.setVisibility(View.GONE);
				holder.ly_doing.setVisibility(View.GONE);
			}
		} else if (bean.getDoType() == 2) { // 你没有权限查看可以被报备逻辑
			holder.main_new_item_btn.setText("报备");
			holder.main_new_item_jcSum.setText("未检查");
			holder.main_new_item_jcSum.setTextColor(view.getResources().getColor(R.color.red));
			holder.main_new_ly.setVisibility(View.GONE);
			holder.main_ly_ly.setVisibility(View.GONE);
			holder.ly_doing.setVisibility(View.GONE);
		} else if (bean.getDoType() == 3) {// 已被报备逻辑
			holder.main_new_item_btn.setVisibility(View.GONE);
			holder.main_new_item_jcSum.setText("未检已报备");
			holder.main_new_item_jcSum.setTextColor(view.getResources().getColor(R.color.menu_color));
			holder.main_new_ly.setVisibility(View.VISIBLE);
			holder.main_ly_ly.setVisibility(View.VISIBLE);
			holder.ly_doing.setVisibility(View.VISIBLE);
			holder.ly_wsjc.setVisibility(View.GONE);
			holder.ly_bb.setVisibility(View.VISIBLE);// 已报备

		}
		holder.main_new_item_btn.setVisibility(View.GONE);

		// 已被报备
		holder.bb_name.setText(Html.fromHtml("<font color='#666666'>报备人：</font>"
				+ "<font color='#536891'>" + bean.getActionRealName() + "</font>"));

		// The reporting name, reason and time are filled for every row, whichever block is
		// visible. Null values are concatenated into the HTML as the text "null".
		holder.bb_descriptions.setText(Html.fromHtml("<font color='#666666'>原因：</font>" + "<font color='#333333'>"
				+ bean.getBaobeiReason() + "</font>"));
		// Formats the date with the device's default time zone, for example "2020-01-31 09:05". A
		// new SimpleDateFormat is built each time it is needed.
		if (bean.getAddTime() != null) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			String date = format.format(bean.getAddTime());
			holder.bb_time.setText(""
					+ date);
		}

		// 检查信息
		// 未检查/检查/整改/验证
		if (TextUtils.isEmpty(bean.getTagName())) { // 添加标签
			// A null or empty tag name hides the tag label.
			holder.tagName.setVisibility(View.GONE);
		} else {
			holder.tagName.setVisibility(View.VISIBLE);
			holder.tagName.setText(bean.getTagName());
		}

		// A non-null photo list, even an empty one, shows both the photo strip and the
		// archive-image block. A null list hides both.
		List<ImgItem> ImgItems = bean.getImgList();
		if (ImgItems != null) { // 检查图片栏
			holder.imgListview1.setVisibility(View.VISIBLE);
			holder.ly_baojie.setVisibility(View.VISIBLE);
			itemEntities = new ArrayList<ItemEntity>();
			ArrayList<String> imgArrayList = new ArrayList<String>();
			for (int i = 0; i < ImgItems.size(); i++) {
				imgArrayList.add(ImgItems.get(i).getBigImg());
			}
			// 少于三张图片补上预设值
			if (ImgItems.size() < 3) {
				// Pads the strip to three entries. For example, one photo gives yuyizhi 2 and
				// appends the strings of strings[0] and strings[1], and zero photos appends all
				// three. Four or more photos skip padding.
				int yuyizhi = 3 - ImgItems.size();
				for (int i = 0; i < yuyizhi; i++) {
					imgArrayList.add(strings[i] + "");
				}
			}
			// The size argument is (parent width - 210) / 4 using integer division. A 1080-pixel
			// parent gives 870 / 4 = 217. The parent width is 0 before layout, which gives a
			// negative value.
			ItemEntity entity = new ItemEntity("", "", "", 3, (parent.getWidth() - 210) / 4, 1, imgArrayList);
			itemEntities.add(entity);
			// A fresh adapter holding a single entity is set each time the row is bound.
			holder.imgListview1.setAdapter(new ListItemAdapter(mContext, itemEntities));

		} else {
			holder.imgListview1.setVisibility(View.GONE);
			holder.ly_baojie.setVisibility(View.GONE);
		}

		// 图片显示处理
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.wzp)
				.showImageForEmptyUri(R.drawable.wzp)
				.showImageOnFail(R.drawable.wzp)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(0))
				.build();
		// Archive image uses square corners (radius 0) and the wzp drawable as its placeholder,
		// empty and error image.
		ImageLoader.getInstance().displayImage(bean.getBaojieImg(), holder.baojieImg, options);

		// On tap, downloads the full image through HttpUtil and shows it in a dialog.
		holder.baojieImg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String imgUrl = bean.getBaojieImg();
				// The URL is stored as the view's tag so the callback can check it still belongs
				// to the row.
				viewHolder.baojieImg.setTag(imgUrl);
				HttpUtil.loadImage(imgUrl, new HttpUtil.ImageCallback() {
					@Override
					public void imageLoaded(Bitmap bitmap, String imageUrl) {
						// Shows the dialog only when a bitmap arrived and the view's tag still
						// equals the URL that was requested. If the view was rebound to another
						// record in the meantime, the result is dropped.
						if (bitmap != null
								&& imageUrl.equals(viewHolder.baojieImg
										.getTag())) {
							showImg(bitmap);
						}
					}
				});

			}
		});

		// Check-person line uses the same actionRealName as the reporting and rectification lines.
		holder.main_new_item_check_name.setText(Html.fromHtml("<font color='#666666'>检查人：</font>" + "<font color='#333333'>"
				+ bean.getActionRealName() + "</font>"));
		if (bean.getAddTime() != null) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			String date = format.format(bean.getAddTime());
			holder.main_new_item_check_time.setText(date);
		}
		// The GPS row is visible in both branches; an empty address shows only the grey label.
		if (TextUtils.isEmpty(bean.getLocationAddress())) {
			holder.main_new_item_gps.setVisibility(View.VISIBLE);
			holder.main_new_item_gps.setText(Html.fromHtml("<font color='#666666'>GPS位置：</font>"));
		} else {
			holder.main_new_item_gps.setVisibility(View.VISIBLE);
			holder.main_new_item_gps.setText(Html.fromHtml("<font color='#666666'>GPS位置：</font>" + "<font color='#536891'>"
					+ bean.getLocationAddress() + "</font>"));
		}

		if (TextUtils.isEmpty(bean.getDescriptions())) {
			holder.main_new_item_descriptions.setVisibility(View.GONE);
		} else {
			holder.main_new_item_descriptions.setVisibility(View.VISIBLE);
			holder.main_new_item_descriptions.setText(Html.fromHtml("<font color='#666666'>检查说明：</font>"
					+ "<font color='#333333'>" + bean.getDescriptions() + "</font>"));
		}

		// A deduction of exactly 0.0 hides the standards block; any other value, negative
		// included, shows it.
		if (bean.getKouScore() == 0.0) {
			holder.main_new_biaozhun_ly.setVisibility(View.GONE); // 防止有共检查标准分数为0还显示
		} else {
			holder.main_new_biaozhun_ly.setVisibility(View.VISIBLE);
		}

		// Score text is set every time, even when the global flag below hides it.
		holder.main_new_kouScore.setText(Html.fromHtml("共扣<font color='#ff0000'>" + bean.getKouScore() + "</font>分"));

		// HappyApp.isShowkoufen is shared app state; 0 hides the score text for every row.
		if (HappyApp.isShowkoufen == 0) { // 不显示
			holder.main_new_kouScore.setVisibility(View.GONE);
		} else {
			holder.main_new_kouScore.setVisibility(View.VISIBLE);
		}
		// A non-null standards list gets its own adapter. The list is filled after the adapter is
		// built, and notifyDataSetChanged is called after setAdapter.
		if (bean.getNormalList() != null) {
			holder.bioazhun_list.setVisibility(View.VISIBLE);
			List<NameItem> list = new ArrayList<NameItem>();
			biaoZhunAdapter = new BiaoZhunAdapter(mContext, list);
			list.addAll(bean.getNormalList()); // 得到返回的结果，添加到list中
			holder.bioazhun_list.setAdapter(biaoZhunAdapter);
			biaoZhunAdapter.notifyDataSetChanged();
		} else {
			holder.bioazhun_list.setVisibility(View.GONE);
		}

		// 显示或者 隐藏 整改信息
		if (bean.getDataType() == 3 || bean.getDataType() == 4) {
			// dataType 3 shows rectification only. dataType 4 shows rectification and
			// verification. Any other value hides both.
			holder.ly_zg.setVisibility(View.VISIBLE);
			holder.ly_ys.setVisibility(bean.getDataType() == 4 ? View.VISIBLE : View.GONE);
		} else if (bean.getDataType() == 4) {
			holder.ly_ys.setVisibility(View.VISIBLE);
		} else {
			holder.ly_zg.setVisibility(View.GONE);
			holder.ly_ys.setVisibility(View.GONE);
		}

		holder.ly_zg_name.setText(Html.fromHtml("<font color='#666666'>整改人：</font>"
				+ "<font color='#333333'>" + bean.getActionRealName() + "</font>"));
		// Rectification time is written only when a date exists, using the same pattern as the
		// other dates.
		if (bean.getZgDate() != null) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			String date = format.format(bean.getZgDate());
			holder.ly_zg_time.setText(date);

		}

		// Rectification photos follow the check-photo steps, but null hides only the strip itself.
		List<ImgItem> ImgItems2 = bean.getZgImgList();

		if (ImgItems2 != null) { // 整改图片

			holder.imgListview2.setVisibility(View.VISIBLE);
			itemEntities = new ArrayList<ItemEntity>();
			ArrayList<String> imgArrayList = new ArrayList<String>();
			for (int i = 0; i < ImgItems2.size(); i++) {
				imgArrayList.add(ImgItems2.get(i).getBigImg());
			}
			// 少于三张图片补上预设值

			int yuyizhi = 3 - ImgItems2.size();
			// The guard skips padding when there are three or more photos; for example, 2 photos
			// give yuyizhi 1 and append one placeholder.
			if ((3 - ImgItems2.size()) > 0) {
				for (int i = 0; i < yuyizhi; i++) {
					imgArrayList.add(strings[i] + "");
				}
			}
			// Unlike the check strip, the width divisor here is 3: a 1080-pixel parent gives 870 /
			// 3 = 290.
			ItemEntity entity = new ItemEntity("", "", "", 3, (parent.getWidth() - 210) / 3, 1, imgArrayList);
			itemEntities.add(entity);
			holder.imgListview2.setAdapter(new ListItemAdapter(mContext, itemEntities));

		} else {

			holder.imgListview2.setVisibility(View.GONE);
		}

		// 整改说明
		if (TextUtils.isEmpty(bean.getZgDescriptions())) {
			// Empty rectification notes hide the notes line; otherwise it gets a grey label and
			// dark text.
			holder.ly_zg_descriptions.setVisibility(View.GONE);
		} else {
			holder.ly_zg_descriptions.setVisibility(View.VISIBLE);
			holder.ly_zg_descriptions.setText(Html.fromHtml("<font color='#666666'>整改说明：</font>"
					+ "<font color='#333333'>" + bean.getZgDescriptions() + "</font>"));
		}
		// Verifier name and time are filled for every row; ly_ys decides whether they appear.
		holder.ly_ys_name.setText(Html.fromHtml("<font color='#666666'>验视人：</font>"
				+ "<font color='#333333'>" + bean.getYsRealName() + "</font>"));
		if (bean.getYsDate() != null) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			String date = format.format(bean.getYsDate());
			holder.ly_ys_time.setText(date);
		}

		// Tapping any standard row opens ViolationStandardActivity for this record's dataId,
		// whichever item was tapped.
		holder.bioazhun_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> listView, View itemView, int itemPosition,
					long id) {
				Intent intent = new Intent(mContext, ViolationStandardActivity.class);
				intent.putExtra("dataId", bean.getDataId() + "");
				mContext.startActivity(intent);
			}
		});

		// Comments use the same order as the standards: new list, adapter, fill, set, notify.
		if (bean.getCommentList() != null) {
			holder.main_new_commentList.setVisibility(View.VISIBLE);
			List<CommentList> list = new ArrayList<CommentList>();
			commentAdapter = new CommentAdapter(mContext, list);
			list.addAll(bean.getCommentList()); // 得到返回的结果，添加到list中
			holder.main_new_commentList.setAdapter(commentAdapter);
			commentAdapter.notifyDataSetChanged();
		} else {
			holder.main_new_commentList.setVisibility(View.GONE);
		}
		// A count of zero hides the viewed row. Otherwise it shows, for example, "5 viewed" in
		// grey followed by the raw names string.
		if (bean.getBrowseSum() == 0) {
			holder.main_new_ly_browse.setVisibility(View.GONE);
		} else {
			holder.main_new_browseSum.setText(Html.fromHtml("<font color='#666666'>" + bean.getBrowseSum() + "人已看</font>" + bean.getBrowseRealNames()));
			holder.main_new_ly_browse.setVisibility(View.VISIBLE);
		}
		if (bean.getPraiseSum() == 0) {
			holder.main_new_ly_praise.setVisibility(View.GONE);
		} else {
			holder.main_new_ly_praise.setVisibility(View.VISIBLE);
			holder.main_new_praiseSum.setText(Html.fromHtml("<font color='#666666'>" + bean.getPraiseSum() + "人觉得赞</font>" + bean.getPraiseRealNames()));
		}
		if (bean.getCommentSum() == 0) {
			holder.main_new_ly_comment.setVisibility(View.GONE);
		} else {
			holder.main_new_ly_comment.setVisibility(View.VISIBLE);
			holder.main_new_commentSum.setText(Html.fromHtml("<font color='#666666'>" + bean.getCommentSum() + "人评论</font>"));
		}

		// The action button's listener depends on doType. Type 0 shows a notice dialog only when
		// jcSum is 0. Type 1 opens JianchaAddNewActivity, type 2 opens TransparentActivity in
		// reporting mode, and type 3 does nothing.
		holder.main_new_item_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (bean.getDoType() == 0) { // 即可查看检查也可以报备逻辑
					// The dialog is stored in a field so the "got it" callback can dismiss the
					// same instance.
					if (bean.getJcSum() == 0) {
						selfOnlyDialog = new SelfOnlyDialog(mContext);
						selfOnlyDialog.setTitle(" ");
						selfOnlyDialog.setMessage("不在检查时段，不能进行检查");
						selfOnlyDialog.setYesOnclickListener("知道了",
								new SelfOnlyDialog.onYesOnlyOnclickListener() {

									@Override
									public void onYesOnlyClick() {

										selfOnlyDialog.dismiss();
									}
								});
						selfOnlyDialog.show();
					}

				} else if (bean.getDoType() == 1) {// 只查看不可报备逻辑
					// Passes the check id and name as strings for adding a new check.
					Intent intent = new Intent(mContext, JianchaAddNewActivity.class);
					intent.putExtra("jianchaId", bean.getJianchaId() + "");
					intent.putExtra("jianchaName", bean.getName() + "");
					mContext.startActivity(intent);
				} else if (bean.getDoType() == 2) {// 你没有权限查看可以被报备逻辑
					// isFlag "1" selects reporting, as the trailing comment notes; the check id
					// goes along with it.
					Intent intent = new Intent(mContext, TransparentActivity.class);
					intent.putExtra("isFlag", "1"); // 0是检查，1是报备
					intent.putExtra("jianchaId", bean.getJianchaId() + "");
					mContext.startActivity(intent);

				} else if (bean.getDoType() == 3) {// 已被报备逻辑

				}

			}
		});

		// setCompoundDrawables draws a drawable within its own bounds, so each icon gets bounds
		// from its minimum size first; without them the icons would have zero size.
		drawable = view.getResources().getDrawable(R.drawable.no_dz);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		ldrawable = view.getResources().getDrawable(R.drawable.dz);
		ldrawable.setBounds(0, 0, ldrawable.getMinimumWidth(), ldrawable.getMinimumHeight());

		// isPraise 1 shows the liked icon; any other value shows the unliked one.
		if (bean.getIsPraise() == 1) { // 现在是已经点赞了
			holder.tv_praise.setCompoundDrawables(ldrawable, null, null, null);
		} else {
			holder.tv_praise.setCompoundDrawables(drawable, null, null, null);
		}

		// Like and comment taps do nothing unless a listener was set with setOperClickListener.
		holder.tv_praise.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The record is stored on the tapped view under R.id.one and read straight back,
				// so the listener gets this row's record; the local bean shadows the captured one.
				viewHolder.tv_praise.setTag(R.id.one, bean);
				if (operClickListener != null) {
					NewJianChaItem bean = (NewJianChaItem) v.getTag(R.id.one);
					operClickListener.zanClick(v, bean);
				}
			}
		});
		// Same tag round-trip as the like button, reporting a comment tap through replyClick.
		holder.tv_pl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				viewHolder.tv_pl.setTag(R.id.one, bean);
				if (operClickListener != null) {
					NewJianChaItem bean = (NewJianChaItem) v.getTag(R.id.one);
					operClickListener.replyClick(v, bean);

				}
			}
		});

		return view;
	}

	/**
	 * Caches one row's child views so a recycled row skips the findViewById lookups. Its fields
	 * are filled only in the inflate branch of getView.
	 */
	class ViewHolder {
		private ImageView img_Stamp; // 盖章

		private LinearLayout main_new_ly; // 已检查的 LinearLayout
		private LinearLayout main_ly_ly; // 有查看LinearLayout
		private LinearLayout ly_doing; // 有评论LinearLayout
		private ImageView main_new_item_img; // 获取头像
		private LinearLayout ly_bb; // 已报备信息
		private ImageView baojieImg; // 报界资料图片
		private LinearLayout ly_zg;
		private TextView main_new_item_name; // 用户名称
		private TextView main_new_item_jc_name; // 检查名称
		private TextView main_new_item_jcSum;// 检查次数
		private TextView main_new_item_btn; // 检查状态
		private TextView main_new_item_check_name; // 检查人
		private ListView imgListview1; // 检查图片显示
		private ListView imgListview2;// 整改图片显示
		private LinearLayout ly; // 布局
		private LinearLayout ly_wsjc;
		private TextView main_new_item_check_time; // 检查时间
		private TextView main_new_item_gps; // gps位置
		private TextView main_new_item_descriptions; // 检查说明
		private TextView main_new_kouScore; // 扣分
		private TextView main_new_browseSum; // 已看
		private TextView main_new_praiseSum; // 已赞
		private TextView main_new_commentSum; // 已评论
		private ListView4ScrollView bioazhun_list; // 检查标准
		private ListView4ScrollView main_new_commentList; // 评论列表
		private LinearLayout ly_baojie; // 报界资料
		private LinearLayout main_new_ly_browse;
		private LinearLayout main_new_ly_praise;
		private LinearLayout main_new_ly_comment;
		private LinearLayout main_new_biaozhun_ly;// 标准
		private TextView tagName; // 标签名称
		private TextView ly_ys_name; // 验视人
		private TextView ly_ys_time; // 验视时间
		private LinearLayout ly_ys;
		// 整改人
		private TextView ly_zg_name;
		private TextView ly_zg_time;
		private TextView ly_zg_descriptions;
		// 已报备--信息
		private TextView bb_name; // 报备人
		private TextView bb_time; // 报备时间
		private TextView bb_descriptions; // 报备说明
		// 点赞评论
		private TextView tv_praise;
		private TextView tv_pl;

	}

	/**
	 * Receiver for like and comment taps; it is null until set, and every row reads the current
	 * value when tapped.
	 */
	private OperClickListener operClickListener;

	/**
	 * Can be called at any time; rows bound earlier use the new listener on their next tap,
	 * because the field is read in onClick.
	 */
	public void setOperClickListener(OperClickListener operClickListener) {
		this.operClickListener = operClickListener;
	}

	/**
	 * Callbacks get the tapped view and the row's record.
	 */
	public interface OperClickListener {
		public void zanClick(View view, NewJianChaItem bean);

		public void replyClick(View view, NewJianChaItem bean);
	}

	/**
	 * Builds a dialog from the progress_dialog layout and places a ViewArea showing the bitmap
	 * inside ll_viewArea, filling it and centered. The close button dismisses the dialog.
	 */
	private void showImg(Bitmap bitmap) {
		CustomDialog.Builder builder = new CustomDialog.Builder(
				mContext);

		View view = LayoutInflater.from(mContext).inflate(
				R.layout.progress_dialog, null);
		ImageView close_btn = (ImageView) view.findViewById(R.id.close_btn);
		// These fields are replaced on every call, so they refer only to the most recently opened
		// dialog.
		ll_viewArea = (LinearLayout) view.findViewById(R.id.ll_viewArea);
		parm = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		parm.gravity = Gravity.CENTER;
		viewArea = new ViewArea(mContext, bitmap);
		ll_viewArea.addView(viewArea, parm);
		builder.setView(view);

		builder.show();
		// The listener is attached after show(); the builder it captures is the one shown, so
		// dismiss closes that dialog.
		close_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				builder.dismiss();
			}
		});

	}

}
