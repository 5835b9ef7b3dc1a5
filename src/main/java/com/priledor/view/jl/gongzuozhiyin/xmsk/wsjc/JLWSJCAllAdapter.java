/*
 * Turns a list of inspection records (NewJianChaItem) into rows of a list view, reusing rows
 * through a ViewHolder cached in each row's tag. getView fills the row's header, stamp, avatar,
 * check details, image strips, deduction standards, comments and browse/praise/comment counts,
 * switching sections on or off by the record's doType, dataType and counts and by the global
 * HappyApp.lookType and HappyApp.isShowkoufen flags. Praise and comment taps are passed, with the
 * row's record, to the listener set through setOperJLWSJCClickListener. Tapping the single large
 * image downloads it with HttpUtil and shows it in a dialog built by showImg.
 */
package com.priledor.view.jl.gongzuozhiyin.xmsk.wsjc;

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

public class JLWSJCAllAdapter extends BaseAdapter {
	private Context mContext;
	private List<NewJianChaItem> jianchaLists;
	private SelfOnlyDialog selfOnlyDialog;
	/**
	 * Drawables for the praise button: drawable holds no_dz (not praised) and ldrawable holds dz
	 * (praised). Both are reloaded on every getView call and shared by all rows.
	 */
	private Drawable drawable, ldrawable;
	/**
	 * Only the adapter of the most recently bound row is kept here; each row is given its own new
	 * adapter in getView.
	 */
	private CommentAdapter commentAdapter;
	private BiaoZhunAdapter biaoZhunAdapter;
	/**
	 * Placeholder entries that pad an image strip to three items, appended as the resource id
	 * turned into a string. The pad index runs from 0 to (3 - size - 1), so it stays inside these
	 * three slots for any list size.
	 */
	int[] placeholderIds = { R.drawable.wzp, R.drawable.wzp, R.drawable.wzp };
	/**
	 * Replaced with a new single-entry list each time an image strip is bound.
	 */
	private ArrayList<ItemEntity> itemEntities;
	/**
	 * Set by showImg to the container in the dialog that receives the zoomable ViewArea.
	 */
	private LinearLayout ll_viewArea;
	private Gallery mGallery;

	private ViewArea viewArea;

	/**
	 * Keeps the caller's list reference as given, so count and items come from that list. A null
	 * list makes getCount throw NullPointerException.
	 */
	public JLWSJCAllAdapter(Context context, List<NewJianChaItem> jianchaLists) {
		this.mContext = context;
		this.jianchaLists = jianchaLists;

	}

	/**
	 * Fill-parent, centred layout parameters built in showImg for the ViewArea.
	 */
	private LinearLayout.LayoutParams parm;

	@Override
	public int getCount() {
		// Row count tracks the list the caller passed in, so changes to it appear after
		// notifyDataSetChanged.
		return jianchaLists.size();
	}

	@Override
	public Object getItem(int position) {
		return jianchaLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	/**
	 * Binds one record to a row. A new row is inflated and its child views looked up once; a
	 * recycled row reuses them through the ViewHolder. Each section is then shown or hidden and
	 * filled from the record. Because rows are recycled, a view is changed only where the code
	 * sets it. For example, a null date leaves the time text from the previous record in place.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		final NewJianChaItem bean = jianchaLists.get(position);

		final ViewHolder viewHolder;
		// convertView is null only when the list has no spare row to recycle, so the inflate and
		// findViewById work happens once per physical row.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(mContext);
			// Inflated with a null root, so the row is not attached here and the ListView adds it
			// after getView returns.
			convertView = inflater.inflate(R.layout.activity_jl_check_dept_listview, null);
			viewHolder.ly_project_title = (LinearLayout) convertView.findViewById(R.id.ly_project_title);
			viewHolder.ly_project_name = (TextView) convertView.findViewById(R.id.ly_project_name);
			viewHolder.img_Stamp = (ImageView) convertView.findViewById(R.id.img_Stamp);

			viewHolder.ly = (LinearLayout) convertView.findViewById(R.id.ly);
			viewHolder.main_new_ly = (LinearLayout) convertView.findViewById(R.id.main_new_ly);
			viewHolder.main_ly_ly = (LinearLayout) convertView.findViewById(R.id.main_ly_ly);

			// 检查人信息
			viewHolder.main_new_item_img = (ImageView) convertView.findViewById(R.id.main_new_item_img);
			viewHolder.main_new_item_name = (TextView) convertView.findViewById(R.id.main_new_item_name);
			viewHolder.main_new_item_jc_name = (TextView) convertView.findViewById(R.id.main_new_item_jc_name);// 检查项名称
			viewHolder.main_new_item_jcSum = (TextView) convertView.findViewById(R.id.main_new_item_jcSum);
			viewHolder.main_new_item_btn = (TextView) convertView.findViewById(R.id.main_new_item_btn);

			viewHolder.main_new_item_check_name = (TextView) convertView.findViewById(R.id.main_new_item_check_name);

			viewHolder.main_new_item_check_time = (TextView) convertView.findViewById(R.id.main_new_item_check_time);
			viewHolder.main_new_item_gps = (TextView) convertView.findViewById(R.id.main_new_item_gps);
			viewHolder.ly_wsjc = (LinearLayout) convertView.findViewById(R.id.ly_wsjc);
			// 未上传检查
			viewHolder.tagName = (TextView) convertView.findViewById(R.id.tagName);
			viewHolder.main_new_item_descriptions = (TextView) convertView.findViewById(R.id.main_new_item_descriptions);
			viewHolder.imgListview1 = (ListView) convertView.findViewById(R.id.imgListview1);
			viewHolder.baojieImg = (ImageView) convertView.findViewById(R.id.baojieImg);

			// 检查人--扣分
			viewHolder.main_new_kouScore = (TextView) convertView.findViewById(R.id.main_new_kouScore);
			viewHolder.main_new_browseSum = (TextView) convertView.findViewById(R.id.main_new_browseSum);
			viewHolder.main_new_praiseSum = (TextView) convertView.findViewById(R.id.main_new_praiseSum);
			viewHolder.main_new_commentSum = (TextView) convertView.findViewById(R.id.main_new_commentSum);

			viewHolder.bioazhun_list = (ListView4ScrollView) convertView.findViewById(R.id.bioazhun_list);
			viewHolder.main_new_commentList = (ListView4ScrollView) convertView.findViewById(R.id.main_new_commentList);
			// 人看 赞 评论
			viewHolder.main_new_ly_browse = (LinearLayout) convertView.findViewById(R.id.main_new_ly_browse);
			viewHolder.main_new_ly_praise = (LinearLayout) convertView.findViewById(R.id.main_new_ly_praise);
			viewHolder.main_new_ly_comment = (LinearLayout) convertView.findViewById(R.id.main_new_ly_comment);
			// 扣分
			viewHolder.main_new_biaozhun_ly = (LinearLayout) convertView.findViewById(R.id.main_new_biaozhun_ly);

			// 整改人
			viewHolder.ly_zg = (LinearLayout) convertView.findViewById(R.id.ly_zg);

			viewHolder.ly_zg_name = (TextView) convertView.findViewById(R.id.ly_zg_name);
			viewHolder.ly_zg_time = (TextView) convertView.findViewById(R.id.ly_zg_time);
			viewHolder.imgListview2 = (ListView) convertView.findViewById(R.id.imgListview2);
			viewHolder.ly_zg_descriptions = (TextView) convertView.findViewById(R.id.ly_zg_descriptions);
			// 验证人
			viewHolder.ly_ys = (LinearLayout) convertView.findViewById(R.id.ly_ys);
			viewHolder.ly_ys_name = (TextView) convertView.findViewById(R.id.ly_ys_name);
			viewHolder.ly_ys_time = (TextView) convertView.findViewById(R.id.ly_ys_time);
			// 报备
			viewHolder.ly_bb = (LinearLayout) convertView.findViewById(R.id.ly_bb);
			viewHolder.bb_name = (TextView) convertView.findViewById(R.id.bb_name);
			viewHolder.bb_time = (TextView) convertView.findViewById(R.id.bb_time);
			viewHolder.bb_descriptions = (TextView) convertView.findViewById(R.id.bb_descriptions);

			viewHolder.ly_doing = (LinearLayout) convertView.findViewById(R.id.ly_doing);
			// 操作层
			viewHolder.tv_praise = (TextView) convertView.findViewById(R.id.tv_praise);
			viewHolder.tv_pl = (TextView) convertView.findViewById(R.id.tv_pl);

			// Storing the holder as the tag lets later calls for a recycled row skip the lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The department header is shown for every record.
		viewHolder.ly_project_title.setVisibility(View.VISIBLE);
		viewHolder.ly_project_name.setText(bean.getDeptName());
		// sealType 1 hides the stamp. Values 2 to 13 each pick the matching tu drawable, so a seal
		// type of 7 shows tu7. Any other value leaves the stamp visible with whatever image it
		// already had.
		if (bean.getSealType() == 1) {
			viewHolder.img_Stamp.setVisibility(View.GONE);
		} else {
			viewHolder.img_Stamp.setVisibility(View.VISIBLE);
			if (bean.getSealType() == 2) {
				viewHolder.img_Stamp.setImageResource(R.drawable.tu2);
			} else if (bean.getSealType() == 3) {
				viewHolder.img_Stamp.setImageResource(R.drawable.tu3);
			} else if (bean.getSealType() == 4) {
				viewHolder.img_Stamp.setImageResource(R.drawable.tu4);
			} else if (bean.getSealType() == 5) {
				viewHolder.img_Stamp.setImageResource(R.drawable.tu5);
			} else if (bean.getSealType() == 6) {
				viewHolder.img_Stamp.setImageResource(R.drawable.tu6);
			} else if (bean.getSealType() == 7) {
				viewHolder.img_Stamp.setImageResource(R.drawable.tu7);
			} else if (bean.getSealType() == 8) {
				viewHolder.img_Stamp.setImageResource(R.drawable.tu8);
			} else if (bean.getSealType() == 9) {
				viewHolder.img_Stamp.setImageResource(R.drawable.tu9);
			} else if (bean.getSealType() == 10) {
				viewHolder.img_Stamp.setImageResource(R.drawable.tu10);
			} else if (bean.getSealType() == 11) {
				viewHolder.img_Stamp.setImageResource(R.drawable.tu11);
			} else if (bean.getSealType() == 12) {
				viewHolder.img_Stamp.setImageResource(R.drawable.tu12);
			} else if (bean.getSealType() == 13) {
				viewHolder.img_Stamp.setImageResource(R.drawable.tu13);
			}
		}

		// Avatar placeholder by sex: 1 uses the male avatar, and every other value, including 0,
		// uses the female one. The same image is used while loading, for an empty URI and on
		// failure. Images are cached in memory and on disk and drawn with a corner radius of 360.
		DisplayImageOptions options = null;
		if (bean.getSex() == 1) {
			//男性
			options = new DisplayImageOptions.Builder().showStubImage(R.drawable.avatar_man).showImageForEmptyUri(R.drawable.avatar_man).showImageOnFail(R.drawable.avatar_man).cacheInMemory(true)
					.cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(360)).build();
		} else {
			//女性
			options = new DisplayImageOptions.Builder().showStubImage(R.drawable.avatar_woman).showImageForEmptyUri(R.drawable.avatar_woman).showImageOnFail(R.drawable.avatar_woman).cacheInMemory(true)
					.cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(360)).build();
		}
		// ImageLoader loads asynchronously into the ImageView. A recycled row gets the new URL's
		// request, and the placeholder shows until it arrives.
		ImageLoader.getInstance().displayImage(bean.getAvatarUrl(), viewHolder.main_new_item_img, options);

		viewHolder.main_new_item_name.setText(bean.getRealName());
		viewHolder.main_new_item_jc_name.setText(bean.getName());
		// The check-count view is hidden for every record in this adapter.
		viewHolder.main_new_item_jcSum.setVisibility(View.GONE);

		// doType 3 is a report: the report block is shown and the check block ly_wsjc is hidden.
		// Every other doType does the reverse. The two main containers are made visible in both
		// cases.
		if (bean.getDoType() == 3) {// 报备
			viewHolder.ly_bb.setVisibility(View.VISIBLE);
			viewHolder.main_ly_ly.setVisibility(View.VISIBLE);
			viewHolder.main_new_ly.setVisibility(View.VISIBLE);
			viewHolder.ly_wsjc.setVisibility(View.GONE);
		} else {
			viewHolder.ly_bb.setVisibility(View.GONE);
			viewHolder.main_ly_ly.setVisibility(View.VISIBLE);
			viewHolder.main_new_ly.setVisibility(View.VISIBLE);
			viewHolder.ly_wsjc.setVisibility(View.VISIBLE);
		}

			// dataType drives the action button and the rectification (ly_zg) and review (ly_ys)
			// blocks. 2 hides the button whatever lookType is, and hides both blocks. 3 shows the
			// review button only when isAllowYs is 1, and shows ly_zg. 4 shows both blocks without
			// a button. 1 hides all three. Any other value leaves these three views as they were.
			if (bean.getDataType() == 2) {// 1.无问题 2整改 3验视 4验视完成
				if (HappyApp.lookType == 0) {
					viewHolder.main_new_item_btn.setVisibility(View.GONE);
					viewHolder.main_new_item_btn.setText("整改");
				} else {
					viewHolder.main_new_item_btn.setVisibility(View.GONE);

				}
				viewHolder.ly_zg.setVisibility(View.GONE);
				viewHolder.ly_ys.setVisibility(View.GONE);
			} else if (bean.getDataType() == 3) {
				if (bean.getIsAllowYs() == 1) {// 1可以验视
					viewHolder.main_new_item_btn.setVisibility(View.VISIBLE);
					viewHolder.main_new_item_btn.setText("验视");
				} else {
					viewHolder.main_new_item_btn.setVisibility(View.GONE);
					viewHolder.main_new_item_btn.setText("验视");
				}
				viewHolder.ly_zg.setVisibility(View.VISIBLE);
				viewHolder.ly_ys.setVisibility(View.GONE);

			} else if (bean.getDataType() == 4) {
				viewHolder.main_new_item_btn.setVisibility(View.GONE);
				viewHolder.ly_zg.setVisibility(View.VISIBLE);
				viewHolder.ly_ys.setVisibility(View.VISIBLE);

			} else if (bean.getDataType() == 1) {// 1.无问题
				viewHolder.main_new_item_btn.setVisibility(View.GONE);
				viewHolder.ly_zg.setVisibility(View.GONE);
				viewHolder.ly_ys.setVisibility(View.GONE);

			}

		// Record values are concatenated into the HTML markup, so a null value appears as the text
		// "null" and any tags inside the value are interpreted by Html.fromHtml.
		viewHolder.bb_name
				.setText(Html.fromHtml("<font color='#666666'>报备人：</font><font color='#536891'>" + bean.getActionRealName() + "</font>"));
		viewHolder.bb_descriptions
				.setText(Html.fromHtml("<font color='#666666'>原因：</font><font color='#333333'>" + bean.getBaobeiReason() + "</font>"));
		// Formats to minute precision (yyyy-MM-dd HH:mm). A new SimpleDateFormat is created each
		// time, and a null addTime leaves bb_time untouched.
		if (bean.getAddTime() != null) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			String date1 = format.format(bean.getAddTime());
			viewHolder.bb_time.setText("" + date1);
		}

		// TextUtils.isEmpty treats both null and "" as empty, so either hides the tag label.
		if (TextUtils.isEmpty(bean.getTagName())) {
			viewHolder.tagName.setVisibility(View.GONE);
		} else {
			viewHolder.tagName.setVisibility(View.VISIBLE);
			viewHolder.tagName.setText(bean.getTagName());
		}

		// A null image list hides both the strip and the single large image. An empty list still
		// shows the strip, padded entirely with placeholders.
		List<ImgItem> list = bean.getImgList();
		if (list != null) {
			viewHolder.imgListview1.setVisibility(View.VISIBLE);
			viewHolder.baojieImg.setVisibility(View.VISIBLE);

			// Builds the strip data from each image's big-image URL, then pads it. With 1 image,
			// rawData becomes [url, "id", "id"]. With 5 images, nothing is added and the strip has
			// 5 entries.
			itemEntities = new ArrayList<ItemEntity>();
			ArrayList rawData = new ArrayList();
			for (int m = 0; m < list.size(); m++) {
				rawData.add(list.get(m).getBigImg());
			}
			// 不足三张时用占位图补齐
			if (list.size() < 3) {
				int missing = 3 - list.size();
				for (int n = 0; n < missing; n++) {
					rawData.add("" + placeholderIds[n]);
				}
			}
			// The size argument is (parent width - 210) / 4 in integer arithmetic. A 1080-pixel
			// parent gives 870 / 4 = 217. If the parent has not been laid out yet, its width is 0
			// and the result is -52.
			ItemEntity ie = new ItemEntity("", "", "", 3, (parent.getWidth() - 210) / 4, 1, rawData);
			itemEntities.add(ie);
			ListItemAdapter listItemAdapter = new ListItemAdapter(mContext, itemEntities);
			viewHolder.imgListview1.setAdapter(listItemAdapter);
		} else {
			viewHolder.imgListview1.setVisibility(View.GONE);
			viewHolder.baojieImg.setVisibility(View.GONE);
		}

		// Options for the single large image: the wzp placeholder for loading, an empty URI and
		// failure, with square corners (radius 0). The load is requested even when the image view
		// was just hidden.
		DisplayImageOptions options2 = new DisplayImageOptions.Builder().showStubImage(R.drawable.wzp).showImageForEmptyUri(R.drawable.wzp).showImageOnFail(R.drawable.wzp).cacheInMemory(true)
				.cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(0)).build();
		ImageLoader.getInstance().displayImage(bean.getBaojieImg(), viewHolder.baojieImg, options2);
		// The bitmap is fetched again on tap rather than taken from the view, so the dialog gets
		// the image as HttpUtil returns it.
		viewHolder.baojieImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String imgUrl = bean.getBaojieImg();
				// The URL is stored as the view's tag so the callback can check that the image
				// still belongs to this view's latest tap.
				viewHolder.baojieImg.setTag(imgUrl);
				HttpUtil.loadImage(imgUrl, new HttpUtil.ImageCallback() {
					@Override
					public void imageLoaded(Bitmap image, String path) {
						// A null bitmap, or a path that no longer matches the tag because the view
						// was tapped again for another record, shows nothing.
						if (image != null && path.equals(viewHolder.baojieImg.getTag())) {
							showImg(image);
						}
					}
				});
			}
		});
		// The checker name comes from actionRealName, the same field used for the reporter name
		// above.
		viewHolder.main_new_item_check_name
				.setText(Html.fromHtml("<font color='#666666'>检查人：</font><font color='#333333'>" + bean.getActionRealName() + "</font>"));
		if (bean.getAddTime() != null) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			String date1 = format.format(bean.getAddTime());
			viewHolder.main_new_item_check_time.setText("" + date1);
		}
		// The GPS line is always visible. With no address it shows only the label.
		if (TextUtils.isEmpty(bean.getLocationAddress())) {
			viewHolder.main_new_item_gps.setVisibility(View.VISIBLE);
			viewHolder.main_new_item_gps.setText(Html.fromHtml("<font color='#666666'>GPS位置：</font>"));
		} else {
			viewHolder.main_new_item_gps.setVisibility(View.VISIBLE);
			viewHolder.main_new_item_gps.setText(Html.fromHtml("<font color='#666666'>GPS位置：</font><font color='#536891'>" + bean.getLocationAddress() + "</font>"));
		}

		if (TextUtils.isEmpty(bean.getDescriptions())) {
			viewHolder.main_new_item_descriptions.setVisibility(View.GONE);
		} else {
			viewHolder.main_new_item_descriptions.setVisibility(View.VISIBLE);
			viewHolder.main_new_item_descriptions
					.setText(Html.fromHtml("<font color='#666666'>检查说明：</font><font color='#333333'>" + bean.getDescriptions() + "</font>"));
		}

		// A deduction score of exactly 0 hides the standards block. Any other value, including a
		// negative one, shows it.
		if (bean.getKouScore() == 0) {// 没有扣分
			viewHolder.main_new_biaozhun_ly.setVisibility(View.GONE);
		} else {
			viewHolder.main_new_biaozhun_ly.setVisibility(View.VISIBLE);
		}
		// The score text is set even when its block is hidden. The global isShowkoufen flag then
		// controls the score's own visibility, with 0 hiding it.
		viewHolder.main_new_kouScore.setText(Html.fromHtml("共扣<font color='#ff0000'>" + bean.getKouScore() + "</font>分"));
		if (HappyApp.isShowkoufen == 0) {
			viewHolder.main_new_kouScore.setVisibility(View.GONE);
		} else {
			viewHolder.main_new_kouScore.setVisibility(View.VISIBLE);
		}

		// Each bind creates a fresh list and adapter for the standards, filled from the record's
		// normalList. A non-null empty list still makes the list view visible.
		if (bean.getNormalList() != null) {
			viewHolder.bioazhun_list.setVisibility(View.VISIBLE);
			List<NameItem> list2 = new ArrayList<NameItem>();
			biaoZhunAdapter = new BiaoZhunAdapter(mContext, list2);

			list2.addAll(bean.getNormalList());
			viewHolder.bioazhun_list.setAdapter(biaoZhunAdapter);
			biaoZhunAdapter.notifyDataSetChanged();
		} else {
			viewHolder.bioazhun_list.setVisibility(View.GONE);
		}

		// 整改人------------
		viewHolder.ly_zg_name.setText(Html.fromHtml("<font color='#666666'>整改人：</font><font color='#333333'>" + bean.getZgRealName() + "</font>"));
		// A null rectification date leaves the time view holding its previous text.
		if (bean.getZgDate() != null) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			String date1 = format.format(bean.getZgDate());
			viewHolder.ly_zg_time.setText("" + date1);
		}

		List<ImgItem> list3 = bean.getZgImgList();

		if (list3 != null) {
			viewHolder.imgListview2.setVisibility(View.VISIBLE);

			itemEntities = new ArrayList<ItemEntity>();
			ArrayList rawData = new ArrayList();
			for (int i = 0; i < list3.size(); i++) {
				rawData.add(list3.get(i).getBigImg());
			}

			// missing is negative when there are more than three images, so the padding loop is
			// skipped. Two images gives missing 1 and one placeholder.
			int missing = 3 - list3.size();
			if (missing > 0) {
				for (int n = 0; n < missing; n++) {
					rawData.add("" + placeholderIds[n]);
				}
			}

			// Unlike the first strip, this divides by 3. A 1080-pixel parent gives 870 / 3 = 290.
			ItemEntity ie = new ItemEntity("", "", "", 3, (parent.getWidth() - 210) / 3, 1, rawData);
			itemEntities.add(ie);
			ListItemAdapter listItemAdapter = new ListItemAdapter(mContext, itemEntities);
			viewHolder.imgListview2.setAdapter(listItemAdapter);
		} else {
			viewHolder.imgListview2.setVisibility(View.GONE);
		}
		// The rectification note is hidden for null or empty text; otherwise it gets a grey label.
		if (TextUtils.isEmpty(bean.getZgDescriptions())) {
			viewHolder.ly_zg_descriptions.setVisibility(View.GONE);
		} else {
			viewHolder.ly_zg_descriptions.setVisibility(View.VISIBLE);
			viewHolder.ly_zg_descriptions
					.setText(Html.fromHtml("<font color='#666666'>整改说明：</font><font color='#333333'>" + bean.getZgDescriptions() + "</font>"));
		}
		// 验证人----------
		viewHolder.ly_ys_name.setText(Html.fromHtml("<font color='#666666'>验视人：</font><font color='#333333'>" + bean.getYsRealName() + "</font>"));
		if (bean.getYsDate() != null) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			String date4 = format.format(bean.getYsDate());
			viewHolder.ly_ys_time.setText(date4);
		}

		// Any tap in the standards list opens ViolationStandardActivity for the whole record: the
		// tapped position is ignored, and only dataId is passed, as a string extra.
		viewHolder.bioazhun_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, ViolationStandardActivity.class);
				intent.putExtra("dataId", "" + bean.getDataId());
				mContext.startActivity(intent);
			}
		});

		// Same pattern as the standards list: a fresh CommentAdapter over a new list copied from
		// the record's comments. A null comment list hides the view.
		if (bean.getCommentList() != null) {
			viewHolder.main_new_commentList.setVisibility(View.VISIBLE);

			List<CommentList> list2 = new ArrayList<CommentList>();
			commentAdapter = new CommentAdapter(mContext, list2);

			list2.addAll(bean.getCommentList());
			viewHolder.main_new_commentList.setAdapter(commentAdapter);
			commentAdapter.notifyDataSetChanged();
		} else {
			viewHolder.main_new_commentList.setVisibility(View.GONE);
		}
		// A count of 0 hides the browse row. Otherwise the count is shown in grey, followed by the
		// names appended outside the font tag, so the names keep the default text colour.
		if (bean.getBrowseSum() == 0) {
			viewHolder.main_new_ly_browse.setVisibility(View.GONE);
		} else {
			viewHolder.main_new_browseSum
					.setText(Html.fromHtml("<font color='#666666'>" + bean.getBrowseSum() + "人已看</font>" + bean.getBrowseRealNames()));
			viewHolder.main_new_ly_browse.setVisibility(View.VISIBLE);
		}
		// The praise row uses the same rule: hidden at 0, otherwise the grey count followed by the
		// names.
		if (bean.getPraiseSum() == 0) {
			viewHolder.main_new_ly_praise.setVisibility(View.GONE);
		} else {
			viewHolder.main_new_ly_praise.setVisibility(View.VISIBLE);
			viewHolder.main_new_praiseSum
					.setText(Html.fromHtml("<font color='#666666'>" + bean.getPraiseSum() + "人觉得赞</font>" + bean.getPraiseRealNames()));
		}
		// The comment row shows only the count, with no names.
		if (bean.getCommentSum() == 0) {
			viewHolder.main_new_ly_comment.setVisibility(View.GONE);
		} else {
			viewHolder.main_new_ly_comment.setVisibility(View.VISIBLE);
			viewHolder.main_new_commentSum.setText(Html.fromHtml("<font color='#666666'>" + bean.getCommentSum() + "人评论</font>"));
		}
		drawable = convertView.getResources().getDrawable(R.drawable.no_dz);
		// setCompoundDrawables uses the drawable's own bounds, so the bounds are set here to the
		// minimum size; without them the icon would not appear.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		ldrawable = convertView.getResources().getDrawable(R.drawable.dz);
		ldrawable.setBounds(0, 0, ldrawable.getMinimumWidth(), ldrawable.getMinimumHeight());
		// An isPraise value of exactly 1 shows the praised icon; any other value shows the
		// unpraised one.
		if (bean.getIsPraise() == 1) {
			viewHolder.tv_praise.setCompoundDrawables(ldrawable, null, null, null);
		} else {
			viewHolder.tv_praise.setCompoundDrawables(drawable, null, null, null);
		}
		// 点赞
		viewHolder.tv_praise.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The record is stored on the clicked view under R.id.one and read straight back,
				// so the listener gets the record this row was last bound to, because the closure
				// captured it.
				viewHolder.tv_praise.setTag(R.id.one, bean);
				// The listener is read at click time, so one set after binding still receives
				// taps. With no listener, the tap is ignored.
				if (operJLWSJCClick != null) {
					NewJianChaItem jianChaItem = (NewJianChaItem) v.getTag(R.id.one);
					operJLWSJCClick.zanClick(v, jianChaItem);
				}
			}
		});
		// 评论
		viewHolder.tv_pl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The comment tap stores its record and hands it on the same way as the praise
				// tap, calling replyClick instead.
				viewHolder.tv_pl.setTag(R.id.one, bean);
				if (operJLWSJCClick != null) {
					NewJianChaItem jianChaItem = (NewJianChaItem) v.getTag(R.id.one);
					operJLWSJCClick.replyClick(v, jianChaItem);
				}
			}
		});

		return convertView;
	}

	/**
	 * Replaces any earlier listener. Passing null makes praise and comment taps do nothing.
	 */
	public void setOperJLWSJCClickListener(operJLWSJCClick operJLWSJCClick) {
		this.operJLWSJCClick = operJLWSJCClick;
	}

	// 需要实现的接口
	public interface operJLWSJCClick {

		void zanClick(View view, NewJianChaItem info);

		void replyClick(View view, NewJianChaItem info);

		void ysClick(View view, long id);
	}

	private operJLWSJCClick operJLWSJCClick;

	// 弹窗显示大图
	private void showImg(Bitmap bitmap) {
		final CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
		View view = LayoutInflater.from(mContext).inflate(R.layout.progress_dialog, null);
		ImageView close_btn = (ImageView) view.findViewById(R.id.close_btn);

		ll_viewArea = (LinearLayout) view.findViewById(R.id.ll_viewArea);

		// FILL_PARENT in both directions, centred, so the ViewArea takes up the whole container.
		parm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		parm.gravity = Gravity.CENTER;

		viewArea = new ViewArea(mContext, bitmap);

		ll_viewArea.addView(viewArea, parm);

		builder.setView(view);
		builder.show();
		close_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				builder.dismiss();
			}
		});
	}


	/**
	 * Holds one row's child views, so binding does not search the view tree again. One instance is
	 * created per inflated row and kept in that row's tag.
	 */
	class ViewHolder {
		// 检查项目
		private LinearLayout ly_project_title;
		private TextView ly_project_name;
		private ImageView img_Stamp;

		private LinearLayout ly, main_new_ly, main_ly_ly;

		private ImageView main_new_item_img;// 头像
		private TextView main_new_item_name, main_new_item_jc_name, main_new_item_check_name, main_new_item_jcSum;// 姓名，检查项
		private TextView main_new_item_btn;// 整改/验视按钮
		private TextView main_new_item_check_time, main_new_item_gps, main_new_item_descriptions, tagName;
		private LinearLayout ly_wsjc;
		private ListView imgListview1;
		private ImageView baojieImg;
		private TextView main_new_browseSum, main_new_praiseSum, main_new_commentSum;// 看，赞,评论
		private LinearLayout main_new_ly_browse, main_new_ly_praise, main_new_ly_comment;
		private TextView main_new_kouScore;
		// 扣分标准
		private LinearLayout main_new_biaozhun_ly;
		private ListView4ScrollView bioazhun_list, main_new_commentList;

		// 整改人
		private LinearLayout ly_zg;
		private TextView ly_zg_name, ly_zg_time, ly_zg_descriptions;
		private ListView imgListview2;
		// 验证人
		private LinearLayout ly_ys;
		private TextView ly_ys_name, ly_ys_time;
		// 报备
		private LinearLayout ly_bb;
		private TextView bb_name, bb_time, bb_descriptions;
		private TextView tv_pl, tv_praise;// 评论点赞按钮
		private LinearLayout ly_doing;
	}
}
