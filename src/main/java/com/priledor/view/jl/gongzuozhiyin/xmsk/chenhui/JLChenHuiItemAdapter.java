/*
 * Binds a list of DataItem records to list rows, inflating one activity_chenhui_item layout per
 * row and reusing it through a ViewHolder kept in the view's tag. getView reads each record's sign
 * type, registration details, up to five typed photos, three scores and its browse, praise and
 * comment counts, then fills or hides the matching sections. Tapping a thumbnail downloads its
 * large image through HttpUtil and opens it in a CustomDialog via showImg. Tapping praise or reply
 * passes the row's record to the operJLCHClick listener, which setoperJLCHClick must install
 * before those taps do anything.
 */
package com.priledor.view.jl.gongzuozhiyin.xmsk.chenhui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import android.widget.TextView;

import com.control.diy.CustomDialog;
import com.control.diy.ListView4ScrollView;
import com.control.diy.ViewArea;
import com.belrara.model.CommentList;
import com.belrara.model.DataItem;
import com.belrara.model.ImgItem;
import com.jieguanyi.R;
import com.priledor.view.zhuguan.gongzuozhiying.wsjc.CommentAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentarex.util.HttpUtil;
import com.rentarex.util.SelfOnlyDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Row adapter whose views are built lazily by getView; the list it reads is the one passed to the
 * constructor, held by reference.
 */
public class JLChenHuiItemAdapter extends BaseAdapter {

	/**
	 * Backing records; getCount, getItem and getView all index into this same list, so a caller
	 * that changes it must call notifyDataSetChanged for rows to follow.
	 */
	private List<DataItem> dataList;
	/**
	 * Overwritten with the current record's photos on every getView call; the click handlers
	 * capture their URLs in final locals, so they do not depend on this field.
	 */
	private List<ImgItem> imgList;
	private Context mContext;
	/**
	 * Universal Image Loader settings for the thumbnails, built once in the constructor and shared
	 * by every row.
	 */
	DisplayImageOptions options = null;
	private SelfOnlyDialog selfOnlyDialog;
	private TextView text1;
	private TextView text2;
	private TextView text3;

	private int startValue = 0;
	private int endValue = 100;
	private int totalValue;
	private float moveStep = 0.0f;

	/**
	 * Not-praised and praised icons, reloaded from resources on each getView call before one is
	 * chosen for the praise button.
	 */
	private Drawable drawable;
	private Drawable ldrawable;

	/**
	 * Layout, its params and the zoomable view of the most recent full-size image; showImg
	 * overwrites all three each time it opens a dialog.
	 */
	private LinearLayout ll_viewArea;
	private LinearLayout.LayoutParams parm;
	private ViewArea viewArea;

	private Gallery mGallery;

	private int screenWidth;
	private ViewGroup.LayoutParams layoutParams1;
	private ViewGroup.LayoutParams layoutParams2;
	private ViewGroup.LayoutParams layoutParams3;

	/**
	 * Callback for the two row actions; each method receives the tapped button and the record
	 * bound to that row at the time of the tap.
	 */
	public interface operJLCHClick {
		void zanClick(View view, DataItem dataItem);

		void replyClick(View view, DataItem dataItem);
	}

	/**
	 * Null until setoperJLCHClick is called; while null, praise and reply taps are ignored.
	 */
	private operJLCHClick operJLCHClick;

	/**
	 * May be called at any time, since the click handlers read this field when tapped rather than
	 * when the row is bound.
	 */
	public void setoperJLCHClick(operJLCHClick operJLCHClick) {
		this.operJLCHClick = operJLCHClick;
	}

	/**
	 * Stores the context and list, then builds the image options: the wzp drawable shows while
	 * loading, for an empty URI and on failure; images are cached in memory and on disc; a corner
	 * radius of 0 keeps them square.
	 */
	public JLChenHuiItemAdapter(Context context, List<DataItem> dataList) {
		this.mContext = context;
		this.dataList = dataList;
		// UIL图片显示参数
         options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.wzp)
				.showImageForEmptyUri(R.drawable.wzp)
				.showImageOnFail(R.drawable.wzp).cacheInMemory(true)
				.cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(0)).build();


	}

	/**
	 * Row count equals the backing list size, so an empty list shows no rows.
	 */
	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	/**
	 * Uses the position itself as the id, so ids are not stable when the list is reordered.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Builds or reuses a row view and rebinds every section for the record at position; each
	 * branch sets visibility both ways because a recycled view still carries the previous record's
	 * state.
	 */
	@Override
	public View getView(int position, View converView, final ViewGroup parent) {
		// Final so the click listeners below can capture this row's record.
		final DataItem bean = dataList.get(position);
		ViewHolder holder;
		// 通过ViewHolder提高ListView的效率

		if (converView == null) {
			// Inflating with a null parent means the root element's layout_ attributes from the
			// XML are not applied; every child lookup happens once here and is cached in the
			// holder.
			converView = LayoutInflater.from(mContext).inflate(
					R.layout.activity_chenhui_item, null);
			holder = new ViewHolder();
			holder.ly_zybb_project_title = (LinearLayout) converView
					.findViewById(R.id.ly_zybb_project_title);
			holder.ly_ts_project_name = (TextView) converView
					.findViewById(R.id.ly_ts_project_name);
			holder.chenhui_item_name = (TextView) converView
					.findViewById(R.id.chenhui_item_name);
			holder.chenhui_item_status = (TextView) converView
					.findViewById(R.id.chenhui_item_status);
			holder.chenhui_item_duibi = (TextView) converView
					.findViewById(R.id.chenhui_item_duibi);
			holder.main_new_item_gps = (TextView) converView
					.findViewById(R.id.main_new_item_gps);
			holder.chenhui_item_img = (LinearLayout) converView
					.findViewById(R.id.chenhui_item_img);
			holder.chenhui_item_actionRealName = (TextView) converView
					.findViewById(R.id.chenhui_item_actionRealName);
			holder.chenhui_item_addTime = (TextView) converView
					.findViewById(R.id.chenhui_item_addTime);
			holder.chenhui_item_img1 = (ImageView) converView
					.findViewById(R.id.chenhui_item_img1);
			holder.chenhui_item_img2 = (ImageView) converView
					.findViewById(R.id.chenhui_item_img2);
			holder.chenhui_item_img3 = (ImageView) converView
					.findViewById(R.id.chenhui_item_img3);
			holder.chenhui_item_img4 = (ImageView) converView
					.findViewById(R.id.chenhui_item_img4);
			holder.chenhui_item_img5 = (ImageView) converView
					.findViewById(R.id.chenhui_item_img5);

			holder.chenhui_item_Descriptions = (TextView) converView
					.findViewById(R.id.chenhui_item_Descriptions);
			holder.chenhui_item_ly = (LinearLayout) converView
					.findViewById(R.id.chenhui_item_ly);
			holder.chenhui_item_dpRealName = (TextView) converView
					.findViewById(R.id.chenhui_item_dpRealName);
			holder.chenhui_item_dpDate = (TextView) converView
					.findViewById(R.id.chenhui_item_dpDate);
			holder.chenhui_item_dpDescriptions = (TextView) converView
					.findViewById(R.id.chenhui_item_dpDescriptions);
			 holder.ly_dp = (LinearLayout) converView
					.findViewById(R.id.ly_dp);
			 holder.ly_dp_score = (LinearLayout) converView
					.findViewById(R.id.ly_dp_score);
			holder.dpSum1 = (TextView) converView.findViewById(R.id.dpSum1);
			holder.dpSum2 = (TextView) converView.findViewById(R.id.dpSum2);
			holder.dpSum3 = (TextView) converView.findViewById(R.id.dpSum3);

			holder.chenhui_item_ly_browse = (LinearLayout) converView
					.findViewById(R.id.chenhui_item_ly_browse);
			holder.chenhui_item_tv_browse = (TextView) converView
					.findViewById(R.id.chenhui_item_tv_browse);
			holder.chenhui_item_ly_praise = (LinearLayout) converView
					.findViewById(R.id.chenhui_item_ly_praise);
			holder.chenhui_item_tv_praise = (TextView) converView
					.findViewById(R.id.chenhui_item_tv_praise);

			holder.chenhui_item_ly_comment = (LinearLayout) converView
					.findViewById(R.id.chenhui_item_ly_comment);
			holder.chenhui_item_tv_comment = (TextView) converView
					.findViewById(R.id.chenhui_item_tv_comment);

			holder.chenhui_item_tv_commentList = (ListView4ScrollView) converView
					.findViewById(R.id.chenhui_item_tv_commentList);

			holder.ly_doing = (LinearLayout) converView
					.findViewById(R.id.ly_doing);
			holder.btn_praise = (TextView) converView.findViewById(R.id.btn_praise);

			holder.btn_pl = (TextView) converView.findViewById(R.id.btn_pl);

			// Holder stored as the tag so that later calls with this recycled view skip the
			// findViewById work.
			converView.setTag(holder);

		} else {
			// Reused view: its holder already references all child views.
			holder = (ViewHolder) converView.getTag();
		}


			// The project title row is always shown, whatever the sign type.
			holder.ly_zybb_project_title.setVisibility(View.VISIBLE);
			// 项目名称
			holder.ly_ts_project_name.setText(bean.getDeptName());
			// 姓名
			holder.chenhui_item_name.setText(bean.getName());


		// Sign type 1 (not registered) and 3 (full-staff leave) show a grey status text and hide
		// the photos, details, comparison link and action bar; every other value hides the status
		// and shows those sections.
		if (bean.getSignType() == 1) {
			holder.chenhui_item_status.setText("未登记");
			holder.chenhui_item_status.setTextColor(Color.parseColor("#666666"));
			holder.chenhui_item_status.setVisibility(View.VISIBLE);
			holder.chenhui_item_img.setVisibility(View.GONE);
			holder.chenhui_item_ly.setVisibility(View.GONE);
			holder.chenhui_item_duibi.setVisibility(View.GONE);
			holder.ly_doing.setVisibility(View.GONE);
		} else if (bean.getSignType() == 3) {
			// Same hiding as type 1, with a different status label.
			holder.chenhui_item_status.setText("全员调休");
			holder.chenhui_item_status.setTextColor(Color.parseColor("#666666"));
			holder.chenhui_item_status.setVisibility(View.VISIBLE);
			holder.chenhui_item_img.setVisibility(View.GONE);
			holder.chenhui_item_ly.setVisibility(View.GONE);
			holder.ly_doing.setVisibility(View.GONE);
			holder.chenhui_item_duibi.setVisibility(View.GONE);
		} else {
			// Any other sign type, including 2 or 0, counts as a registered entry.
			holder.chenhui_item_status.setVisibility(View.GONE);
			holder.chenhui_item_img.setVisibility(View.VISIBLE);
			holder.chenhui_item_ly.setVisibility(View.VISIBLE);
			holder.ly_doing.setVisibility(View.VISIBLE);
			// isShowChenhui of 0 hides the comparison link; any other value shows it and wires the
			// click.
			if (bean.getIsShowChenhui() == 0) {
				holder.chenhui_item_duibi.setVisibility(View.GONE);
			} else {
				holder.chenhui_item_duibi.setVisibility(View.VISIBLE);
				holder.chenhui_item_duibi.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext,
								ContrastActivity.class);
						// The id is turned into a String by concatenation, so the receiving
						// activity reads it as a string extra under the "dataId" key.
						intent.putExtra("dataId", bean.getDataId() + "");
						mContext.startActivity(intent);
					}
				});
			}
		}

		// The label stays default-coloured and only the name is wrapped in a #333333 font tag; a
		// null name is concatenated as the text "null".
		holder.chenhui_item_actionRealName.setText(Html
				.fromHtml("登记人："
						+ "<font color = '#333333'>"
						+ bean.getActionRealName()
						+ "</font>"));
		// A new formatter is created for every row; output looks like 2020-01-05 08:30 (four-digit
		// year, 24-hour clock, no seconds).
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		// A missing time clears the text so a recycled row does not keep the previous record's
		// time.
		if (bean.getAddTime() != null) {
			holder.chenhui_item_addTime.setText(format.format(bean
					.getAddTime()));
		} else {
			holder.chenhui_item_addTime.setText("");
		}

		// A null address leaves just the label, again overwriting any text left in a recycled row.
		if (bean.getLocationAddress() != null) {
			holder.main_new_item_gps.setText("GPS位置："
					+ bean.getLocationAddress());
		} else {
			holder.main_new_item_gps.setText("GPS位置：");
		}
		// TextUtils.isEmpty covers both null and "", so either case shows only the label without
		// the HTML wrapper.
		if (!TextUtils.isEmpty(bean.getDescriptions())) {
			holder.chenhui_item_Descriptions.setText(Html
					.fromHtml("备注："
							+ "<font color = '#333333'>"
							+ bean.getDescriptions()
							+ "</font>"));
		} else {
			holder.chenhui_item_Descriptions.setText("备注：");
		}
		// Refreshes the shared field with this record's photo list before the per-slot binding
		// below.
		imgList = bean.getImgList();
		holder.chenhui_item_name.setTag(bean.getDataId()); // 将dataId保存在姓名控件的Tag中
		if (holder.chenhui_item_name.getTag().equals(bean.getDataId() + "")) {
			holder.chenhui_item_img1.setClickable(true);
			holder.chenhui_item_img2.setClickable(true);
			holder.chenhui_item_img3.setClickable(true);
			holder.chenhui_item_img4.setClickable(true);
			holder.chenhui_item_img5.setClickable(true);
		} else {

			holder.chenhui_item_img1
					.setImageResource(R.drawable.wzp);
			holder.chenhui_item_img2
					.setImageResource(R.drawable.wzp);
			holder.chenhui_item_img3
					.setImageResource(R.drawable.wzp);
			holder.chenhui_item_img4
					.setImageResource(R.drawable.wzp);
			holder.chenhui_item_img5
					.setImageResource(R.drawable.wzp);
			holder.chenhui_item_img1.setClickable(false);
			holder.chenhui_item_img2.setClickable(false);
			holder.chenhui_item_img3.setClickable(false);
			holder.chenhui_item_img4.setClickable(false);
			holder.chenhui_item_img5.setClickable(false);
		}
		// A null photo list skips slot binding entirely; each photo's type from 1 to 5 picks which
		// of the five image views it fills, and any other type value is ignored.
		if (imgList != null) {
			for (int m = 0; m < imgList.size(); m++) {
				// Two photos with the same type both write to the same slot, and the later one in
				// the list wins for both the thumbnail and the click URL.
				switch (imgList.get(m).getType()) {
				// Type 1 goes to the first slot; the other four cases below repeat this pattern
				// for slots 2 to 5.
				case 1:
					if (imgList.get(m).getThumbImg() != null) {
						ImageLoader.getInstance().displayImage(
								imgList.get(m).getThumbImg(),
								holder.chenhui_item_img1,
								options);
					} else {
						holder.chenhui_item_img1
								.setImageResource(R.drawable.wzp);
					}

					// The large-image URL is captured per slot so the click opens this photo, not
					// whichever photo was bound last.
					final String imgUrl1 = imgList.get(m).getBigImg();
					final ViewHolder viewHolder = holder;
					// Replaces any listener left from a previous binding of this recycled view.
					holder.chenhui_item_img1
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									 // 将iv的tag，设置为图片的路径

									viewHolder.chenhui_item_img1.setTag(imgUrl1);
									// The tag is set to the URL before the download starts; the
									// callback opens the dialog only if the bitmap is non-null and
									// the tag still equals the loaded URL, so a download that
									// finishes after the slot was tapped for another URL is
									// dropped.
									HttpUtil.loadImage(imgUrl1,
											new HttpUtil.ImageCallback() {

												@Override
												public void imageLoaded(
														final Bitmap bitmap,
														String imageUrl) {
													// 判断，图片的路径是否含有路径,也就是这里通过这个图片路径来确保传入的图片就是含有路径的那张图片
													if (bitmap != null
															&& imageUrl
															.equals(viewHolder.chenhui_item_img1
																	.getTag())) {
														showImg(bitmap);
													}

												}
											});
								}

							});
					break;
				// Slot 2: same thumbnail, fallback and tap-to-enlarge flow as slot 1.
				case 2:
					if (imgList.get(m).getThumbImg() != null) {
						ImageLoader.getInstance().displayImage(
								imgList.get(m).getThumbImg(),
								holder.chenhui_item_img2,
								options);
					} else {
						holder.chenhui_item_img2
								.setImageResource(R.drawable.wzp);
					}
					final String imgUrl2 = imgList.get(m).getBigImg();
					final ViewHolder viewHolder1 = holder;
					holder.chenhui_item_img2
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
								       // 将iv的tag，设置为图片的路径
									viewHolder1.chenhui_item_img2.setTag(imgUrl2);
									HttpUtil.loadImage(imgUrl2,
											new HttpUtil.ImageCallback() {

												@Override
												public void imageLoaded(
														final Bitmap bitmap,
														String imageUrl) {
													// 判断，图片的路径是否含有路径,也就是这里通过这个图片路径来确保传入的图片就是含有路径的那张图片
													if (bitmap != null
															&& imageUrl
															.equals(viewHolder1.chenhui_item_img2
																	.getTag())) {
														showImg(bitmap);
													}
												}
											});
								}

							});
					break;
				// Slot 3: same flow, with its own captured URL and holder reference.
				case 3:
					if (imgList.get(m).getThumbImg() != null) {
						ImageLoader.getInstance().displayImage(
								imgList.get(m).getThumbImg(),
								holder.chenhui_item_img3,
								options);
					} else {
						holder.chenhui_item_img3
								.setImageResource(R.drawable.wzp);
					}
					final String imgUrl3 = imgList.get(m).getBigImg();
					final ViewHolder viewHolder2 = holder;
					holder.chenhui_item_img3
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
								       // 将iv的tag，设置为图片的路径
									viewHolder2.chenhui_item_img3.setTag(imgUrl3);
									HttpUtil.loadImage(imgUrl3,
											new HttpUtil.ImageCallback() {

												@Override
												public void imageLoaded(
														final Bitmap bitmap,
														String imageUrl) {
													// 判断，图片的路径是否含有路径,也就是这里通过这个图片路径来确保传入的图片就是含有路径的那张图片
													if (bitmap != null
															&& imageUrl
															.equals(viewHolder2.chenhui_item_img3
																	.getTag())) {
														showImg(bitmap);
													}
												}
											});
								}

							});
					break;
				// Slot 4: same flow as the other slots.
				case 4:
					if (imgList.get(m).getThumbImg() != null) {
						ImageLoader.getInstance().displayImage(
								imgList.get(m).getThumbImg(),
								holder.chenhui_item_img4,
								options);
					} else {
						holder.chenhui_item_img4
								.setImageResource(R.drawable.wzp);
					}
					final String imgUrl4 = imgList.get(m).getBigImg();
					final ViewHolder viewHolder3 = holder;
					holder.chenhui_item_img4
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
								       // 将iv的tag，设置为图片的路径
									viewHolder3.chenhui_item_img4.setTag(imgUrl4);
									HttpUtil.loadImage(imgUrl4,
											new HttpUtil.ImageCallback() {

												@Override
												public void imageLoaded(
														final Bitmap bitmap,
														String imageUrl) {
													// 判断，图片的路径是否含有路径,也就是这里通过这个图片路径来确保传入的图片就是含有路径的那张图片
													if (bitmap != null
															&& imageUrl
															.equals(viewHolder3.chenhui_item_img4
																	.getTag())) {
														showImg(bitmap);
													}

												}
											});
								}

							});

					break;
				// Slot 5: the last slot; photo types above 5 reach no case and are not shown.
				case 5:
					if (imgList.get(m).getThumbImg() != null) {
						ImageLoader.getInstance().displayImage(
								imgList.get(m).getThumbImg(),
								holder.chenhui_item_img5,
								options);
					} else {
						holder.chenhui_item_img5
								.setImageResource(R.drawable.wzp);
					}
					final String imgUrl5 = imgList.get(m).getBigImg();
					final ViewHolder viewHolder4 = holder;
					holder.chenhui_item_img5
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
								       // 将iv的tag，设置为图片的路径
									viewHolder4.chenhui_item_img5.setTag(imgUrl5);
									HttpUtil.loadImage(imgUrl5,
											new HttpUtil.ImageCallback() {

												@Override
												public void imageLoaded(
														final Bitmap bitmap,
														String imageUrl) {
													// 判断，图片的路径是否含有路径,也就是这里通过这个图片路径来确保传入的图片就是含有路径的那张图片
													if (bitmap != null
															&& imageUrl
															.equals(viewHolder4.chenhui_item_img5
																	.getTag())) {
														showImg(bitmap);
													}

												}
											});
								}

							});
					break;
				}

			}
		}
		// The review container, score row and review text appear only when isComment is exactly 1;
		// the texts below are still filled either way.
		if (bean.getIsComment() == 1) {
			// 1:已点评
			holder.ly_dp.setVisibility(View.VISIBLE);
			holder.ly_dp_score.setVisibility(View.VISIBLE);
			holder.chenhui_item_dpDescriptions.setVisibility(View.VISIBLE);
		} else {
			holder.ly_dp.setVisibility(View.GONE);
			holder.ly_dp_score.setVisibility(View.GONE);
			holder.chenhui_item_dpDescriptions.setVisibility(View.GONE);
		}
		// A score of 60 or more is plain text; below 60 the number is wrapped in a red font tag,
		// e.g. 59 shows a red "59" while 60 shows in the default colour.
		if (bean.getDpSum1() >= 60) {
			holder.dpSum1.setText("站姿：" + bean.getDpSum1() + "分");
		} else {
			holder.dpSum1.setText(Html.fromHtml("站姿："
					+ "<font color = '#ff0000'>" + bean.getDpSum1()
					+ "</font>"+ "分"));

		}
		// Same 60-point threshold for the second score.
		if (bean.getDpSum2() >= 60) {
			holder.dpSum2.setText("精神风貌：" + bean.getDpSum2() + "分");
		} else {
			holder.dpSum2.setText(Html.fromHtml("精神风貌："
					+ "<font color = '#ff0000'>" + bean.getDpSum2()
					+ "</font>"+  "分"));

		}
		// Same 60-point threshold for the third score.
		if (bean.getDpSum3() >= 60) {
			holder.dpSum3.setText("着装发束：" + bean.getDpSum3() + "分");
		} else {
			holder.dpSum3.setText(Html.fromHtml("着装发束："
					+ "<font color = '#ff0000'>" + bean.getDpSum3()
					+ "</font>"+"分"));
		}

		// Reviewer name and date are set directly, without a null check.
		holder.chenhui_item_dpRealName.setText(bean.getDpRealName());
		holder.chenhui_item_dpDate.setText(bean.getDpDate());
		// Same empty-or-null rule as the remark field: only the label is shown.
		if (!TextUtils.isEmpty(bean.getDpDescriptions())) {
			holder.chenhui_item_dpDescriptions.setText(Html
					.fromHtml("点评说明："
							+ "<font color = '#333333'>"
							+ bean.getDpDescriptions()
							+ "</font>"));
		} else {
			holder.chenhui_item_dpDescriptions.setText("点评说明：");
		}
		// A count of 0 hides the row; otherwise the count and suffix are grey and the names follow
		// in the default colour, e.g. 3 gives a grey "3人已看" followed by the names string.
		if (bean.getBrowseSum() == 0) {
			holder.chenhui_item_ly_browse.setVisibility(View.GONE);
		} else {
			holder.chenhui_item_ly_browse.setVisibility(View.VISIBLE);
			holder.chenhui_item_tv_browse.setText(Html
					.fromHtml("<font color='#666666'>" + bean.getBrowseSum()
							+ "人已看" + "</font>"
							+ bean.getBrowseRealNames()));
		}
		// Praise row follows the same rule as the browse row: hidden at 0, otherwise a grey count
		// followed by the names.
		if (bean.getPraiseSum() == 0) {
			holder.chenhui_item_ly_praise.setVisibility(View.GONE);
		} else {
			holder.chenhui_item_ly_praise.setVisibility(View.VISIBLE);
			holder.chenhui_item_tv_praise.setText(Html
					.fromHtml("<font color='#666666'>" + bean.getPraiseSum()
							+ "人觉得赞" + "</font>"
							+ bean.getPraiseRealNames()));
		}
		// Comment row shows only the grey count, with no names appended.
		if (bean.getCommentSum() == 0) {
			holder.chenhui_item_ly_comment.setVisibility(View.GONE);
		} else {
			holder.chenhui_item_ly_comment.setVisibility(View.VISIBLE);
			holder.chenhui_item_tv_comment.setText(Html
					.fromHtml("<font color='#666666'>" + bean.getCommentSum()
							+ "人评论" + "</font>"));
		}
		// A non-null but empty comment list still shows the list view, just with no rows.
		if (bean.getCommentList() != null) {
			holder.chenhui_item_tv_commentList.setVisibility(View.VISIBLE);
			// A fresh list and adapter are made per binding; the list is filled after the adapter
			// is built, and notifyDataSetChanged runs once it holds the comments.
			List<CommentList> list = new ArrayList<CommentList>();
			commentAdapter = new CommentAdapter(mContext, list);
			list.addAll(bean.getCommentList());
			holder.chenhui_item_tv_commentList.setAdapter(commentAdapter);
			commentAdapter.notifyDataSetChanged();
		} else {
			holder.chenhui_item_tv_commentList.setVisibility(View.GONE);
		}


		// setCompoundDrawables draws a drawable at its own bounds, so each icon gets bounds equal
		// to its minimum size before use.
		drawable = converView.getResources().getDrawable(R.drawable.no_dz);
		drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
		ldrawable = converView.getResources().getDrawable(R.drawable.dz);
		ldrawable.setBounds(0,0,ldrawable.getMinimumWidth(),ldrawable.getMinimumHeight());
		// isPraise of 1 shows the praised icon; any other value shows the not-praised one.
		if(bean.getIsPraise()==1){
			holder.btn_praise.setCompoundDrawables(ldrawable,null,null,null);
		}else{
			holder.btn_praise.setCompoundDrawables(drawable,null,null,null);
		}

		// Final copy of the holder so the anonymous listener can reach this row's button.
		final ViewHolder viewHolder5 = holder;
		holder.btn_praise.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The record is stored under the R.id.one key on the same button that was tapped,
				// so reading view's tag right after returns this row's record.
				viewHolder5.btn_praise.setTag(R.id.one, bean);
				// Without a listener the tap still tags the button but triggers nothing else.
				if (operJLCHClick != null) {
					DataItem mDataItem = (DataItem) view.getTag(R.id.one);
					operJLCHClick.zanClick(view, mDataItem);
				}

			}
		});
		// Reply button follows the same tag-then-forward sequence as the praise button, calling
		// replyClick instead.
		final ViewHolder viewHolder6 = holder;
		holder.btn_pl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				viewHolder6.btn_pl.setTag(R.id.one, bean);
				if (operJLCHClick != null) {
					DataItem mDataItem = (DataItem) view.getTag(R.id.one);
					operJLCHClick.replyClick(view, mDataItem);
				}

			}
		});

		// Returns the same view that was passed in when it was reused, or the newly inflated one.
		return converView;
	}

	/**
	 * Shared field that each getView call overwrites; every comment list view keeps the adapter
	 * that was set on it during its own binding.
	 */
	private CommentAdapter commentAdapter;

	/**
	 * Cached child views of one row, created once per inflated layout and reused through the view
	 * tag.
	 */
	class ViewHolder {
		private TextView ly_ts_project_name;
		private LinearLayout ly_zybb_project_title;
		private TextView chenhui_item_name;
		private TextView chenhui_item_status;
		private TextView main_new_item_gps;
		private LinearLayout chenhui_item_img;
		private TextView chenhui_item_actionRealName;
		private TextView chenhui_item_addTime;
		private ImageView chenhui_item_img1;
		private ImageView chenhui_item_img2;
		private ImageView chenhui_item_img3;
		private ImageView chenhui_item_img4;
		private ImageView chenhui_item_img5;
		private TextView chenhui_item_Descriptions;
		private LinearLayout chenhui_item_ly;
		private TextView chenhui_item_duibi;
		private TextView chenhui_item_dpRealName;
		private TextView chenhui_item_dpDate;
		private TextView chenhui_item_dpDescriptions;
		private TextView dpSum1;
		private TextView dpSum2;
		private TextView dpSum3;
		private LinearLayout ly_dp;
		private LinearLayout ly_dp_score;
		private LinearLayout chenhui_item_ly_browse;
		private TextView chenhui_item_tv_browse;
		private LinearLayout chenhui_item_ly_praise;
		private TextView chenhui_item_tv_praise;
		private LinearLayout chenhui_item_ly_comment;
		private TextView chenhui_item_tv_comment;
		private ListView4ScrollView chenhui_item_tv_commentList;
		private LinearLayout ly_doing;


		private TextView btn_praise;
		private TextView btn_pl;


	}

	/**
	 * Shows bitmap in a dialog: it inflates progress_dialog, puts a ViewArea for the bitmap into
	 * its container, shows the dialog, then wires the close button.
	 */
	private void showImg(Bitmap bitmap) {
		final CustomDialog.Builder builder = new CustomDialog.Builder(
				mContext);
		View layout = LayoutInflater.from(mContext).inflate(
				R.layout.progress_dialog, null);
		ImageView close_btn = (ImageView) layout.findViewById(R.id.close_btn);
		// Adding the view to this container with MATCH_PARENT params and centre gravity makes the
		// image fill the area, centred.
		ll_viewArea = (LinearLayout) layout.findViewById(R.id.ll_viewArea);
		parm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		parm.gravity = Gravity.CENTER;
		// A new ViewArea is made for every call, so each dialog shows only the bitmap passed in.
		viewArea = new ViewArea(mContext, bitmap);
		ll_viewArea.addView(viewArea, parm);
		builder.setView(layout);
		builder.show();
		// The close listener is attached after show(); it captures the builder, and calling
		// dismiss on it closes this dialog.
		close_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				builder.dismiss();
			}
		});

	}

}
