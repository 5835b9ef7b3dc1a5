/*
 * Adapter that turns a list of NewJianChaItem records into rows of an Android list. getView
 * inflates a row once, caches its child views in a ViewHolder stored as the view tag, and then
 * rebinds every section from the record at that position. Which sections show depends on doType,
 * dataType, sealType, image lists, counts and the global HappyApp flags. Image grids are padded to
 * three entries and handed to ListItemAdapter, while standards and comments get nested adapters.
 * Button, praise and comment clicks go to an operJLYSClick listener. A click on baojieImg loads
 * the bitmap and opens it in a dialog through showImg.
 */
package com.priledor.view.jl.gongzuozhiyin.xmsk.wsjc;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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

/**
 * Recycled rows keep every visibility and text from their last bind, so getView sets each
 * section's state explicitly on each call.
 */
public class JLWSJCYSItemAdapter extends BaseAdapter {
	private Context mContext;

	/**
	 * Backing list, held by reference rather than copied; getCount and getItem read it directly,
	 * so changes to it need notifyDataSetChanged before the list shows them.
	 */
	private List<NewJianChaItem> jianchaLists;
	/**
	 * Rebuilt for each image grid during a bind, so after getView returns it only holds the entity
	 * built for the last grid.
	 */
	private ArrayList<ItemEntity> itemEntities;
	/**
	 * Three resource ids, appended as decimal strings to pad an image list up to three entries;
	 * the padding loops index it from 0 up to at most 2.
	 */
	int[] placeholderRes = { R.drawable.wzp,R.drawable.wzp,R.drawable.wzp};
	/**
	 * Replaced with a new adapter each time a row with a standards list is bound; the field keeps
	 * only the latest one.
	 */
	private BiaoZhunAdapter biaoZhunAdapter;
	private CommentAdapter commentAdapter;

	private SelfOnlyDialog selfOnlyDialog = null;

	private Gallery mGallery;
	/**
	 * Set by showImg each time a dialog is built, together with viewArea and layoutParams.
	 */
	private LinearLayout ll_viewArea;

	private ViewArea viewArea;

	private LinearLayout.LayoutParams layoutParams;

	/**
	 * Only stores the context and the list; nothing is inflated until getView runs.
	 */
	public JLWSJCYSItemAdapter(final Context mContext, final List<NewJianChaItem> jianchaLists) {
		super();
		this.mContext = mContext;
		this.jianchaLists = jianchaLists;

	}
	@Override
	public int getCount() {
		return jianchaLists.size();
	}

	@Override
	public Object getItem(int position) {
		return jianchaLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so it stays stable only while the list order does.
		return position;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		// Final so the click listeners created below capture the record bound to this row on this
		// call.
		final NewJianChaItem bean = jianchaLists.get(position);
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		View view;
		final ViewHolder viewHolder;
		// A null convertview means no recycled row is available, so the layout is inflated and
		// each child is looked up once; otherwise the cached holder is taken from the tag.
		if (convertview == null) {
			view = mInflater.inflate(R.layout.activity_jl_check_dept_listview, null);
			viewHolder = new ViewHolder();

			// 项目标题
			viewHolder.ly_project_title = (LinearLayout) view.findViewById(R.id.ly_project_title);
			viewHolder.ly_project_name = (TextView) view.findViewById(R.id.ly_project_name);
			viewHolder.img_Stamp = (ImageView) view.findViewById(R.id.img_Stamp);
			viewHolder.ly = (LinearLayout) view.findViewById(R.id.ly);
			viewHolder.main_new_ly = (LinearLayout) view.findViewById(R.id.main_new_ly);
			viewHolder.main_ly_ly = (LinearLayout) view.findViewById(R.id.main_ly_ly);

			viewHolder.main_new_item_img = (ImageView) view.findViewById(R.id.main_new_item_img);
			viewHolder.main_new_item_name = (TextView) view.findViewById(R.id.main_new_item_name);
			viewHolder.main_new_item_jc_name = (TextView) view.findViewById(R.id.main_new_item_jc_name);
			viewHolder.main_new_item_jcSum = (TextView) view.findViewById(R.id.main_new_item_jcSum);

			viewHolder.main_new_item_btn = (TextView) view.findViewById(R.id.main_new_item_btn);

			viewHolder.main_new_item_check_name = (TextView) view.findViewById(R.id.main_new_item_check_name);
			viewHolder.main_new_item_check_time = (TextView) view.findViewById(R.id.main_new_item_check_time);

			viewHolder.main_new_item_gps = (TextView) view.findViewById(R.id.main_new_item_gps);
			viewHolder.ly_wsjc = (LinearLayout) view.findViewById(R.id.ly_wsjc);

			viewHolder.tagName = (TextView) view.findViewById(R.id.tagName);
			viewHolder.main_new_item_descriptions = (TextView) view.findViewById(R.id.main_new_item_descriptions);
			viewHolder.imgListview1 = (ListView) view.findViewById(R.id.imgListview1);
			viewHolder.baojieImg = (ImageView) view.findViewById(R.id.baojieImg);


			viewHolder.main_new_kouScore = (TextView) view.findViewById(R.id.main_new_kouScore);
			viewHolder.main_new_browseSum = (TextView) view.findViewById(R.id.main_new_browseSum);
			viewHolder.main_new_praiseSum = (TextView) view.findViewById(R.id.main_new_praiseSum);
			viewHolder.main_new_commentSum = (TextView) view.findViewById(R.id.main_new_commentSum);

			viewHolder.bioazhun_list = (ListView4ScrollView) view.findViewById(R.id.bioazhun_list);
			viewHolder.main_new_commentList = (ListView4ScrollView) view.findViewById(R.id.main_new_commentList);

			viewHolder.main_new_ly_browse = (LinearLayout) view.findViewById(R.id.main_new_ly_browse);
			viewHolder.main_new_ly_praise = (LinearLayout) view.findViewById(R.id.main_new_ly_praise);
			viewHolder.main_new_ly_comment = (LinearLayout) view.findViewById(R.id.main_new_ly_comment);
			viewHolder.main_new_biaozhun_ly = (LinearLayout) view.findViewById(R.id.main_new_biaozhun_ly);


			viewHolder.ly_zg = (LinearLayout) view.findViewById(R.id.ly_zg);
			viewHolder.ly_zg_name = (TextView) view.findViewById(R.id.ly_zg_name);
			viewHolder.ly_zg_time = (TextView) view.findViewById(R.id.ly_zg_time);
			viewHolder.imgListview2 = (ListView) view.findViewById(R.id.imgListview2);
			viewHolder.ly_zg_descriptions = (TextView) view.findViewById(R.id.ly_zg_descriptions);
			viewHolder.ly_ys = (LinearLayout) view.findViewById(R.id.ly_ys);
			viewHolder.ly_ys_name = (TextView) view.findViewById(R.id.ly_ys_name);
			viewHolder.ly_ys_time = (TextView) view.findViewById(R.id.ly_ys_time);

			//报备
			viewHolder.ly_bb = (LinearLayout) view.findViewById(R.id.ly_bb);
			viewHolder.bb_name = (TextView) view.findViewById(R.id.bb_name);
			viewHolder.bb_time = (TextView) view.findViewById(R.id.bb_time);
			viewHolder.bb_descriptions = (TextView) view.findViewById(R.id.bb_descriptions);


			//赞 评论
			viewHolder.ly_doing = (LinearLayout) view.findViewById(R.id.ly_doing);
			viewHolder.tv_praise = (TextView) view.findViewById(R.id.tv_praise);
			viewHolder.tv_pl = (TextView) view.findViewById(R.id.tv_pl);
			// Storing the holder on the row lets later binds skip the findViewById lookups.
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertview.getTag();
			view = convertview;
		}


		//检查单位是否显示
		viewHolder.ly_project_title.setVisibility(View.GONE);
			// The title container is hidden on every bind, but the department name is still
			// written into it.
			viewHolder.ly_project_name.setText(bean.getDeptName());

			// A sealType of 1 hides the stamp. Each value from 2 to 13 selects its own drawable.
			// Any other value leaves the stamp visible without assigning an image here, so it
			// shows whatever the recycled row last held.
			if (bean.getSealType()==1) {
				viewHolder.img_Stamp.setVisibility(View.GONE);
			}else {
				viewHolder.img_Stamp.setVisibility(View.VISIBLE);

				if (bean.getSealType()==2) {
					viewHolder.img_Stamp.setImageResource(R.drawable.tu2);
				}else if (bean.getSealType()==3) {
					viewHolder.img_Stamp.setImageResource(R.drawable.tu3);
				}else if (bean.getSealType()==4) {
					viewHolder.img_Stamp.setImageResource(R.drawable.tu4);
				}else if (bean.getSealType()==5) {
					viewHolder.img_Stamp.setImageResource(R.drawable.tu5);
				}else if (bean.getSealType()==6) {
					viewHolder.img_Stamp.setImageResource(R.drawable.tu6);
				}else if (bean.getSealType()==7) {
					viewHolder.img_Stamp.setImageResource(R.drawable.tu7);
				}else if (bean.getSealType()==8) {
					viewHolder.img_Stamp.setImageResource(R.drawable.tu8);
				}else if (bean.getSealType()==9) {
					viewHolder.img_Stamp.setImageResource(R.drawable.tu9);
				}else if (bean.getSealType()==10) {
					viewHolder.img_Stamp.setImageResource(R.drawable.tu10);
				}else if (bean.getSealType()==11) {
					viewHolder.img_Stamp.setImageResource(R.drawable.tu11);
				}else if (bean.getSealType()==12) {
					viewHolder.img_Stamp.setImageResource(R.drawable.tu12);
				}else if (bean.getSealType()==13) {
					viewHolder.img_Stamp.setImageResource(R.drawable.tu13);
				}
			}
		//用户头像
		DisplayImageOptions options;
		// A sex of 1 picks the man avatar for the stub, empty-URI and failure images; any other
		// value, including 0, picks the woman avatar. A radius of 360 rounds the loaded bitmap's
		// corners.
		if (bean.getSex() == 1) {
			options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.avatar_man)
					.showImageForEmptyUri(R.drawable.avatar_man)
					.showImageOnFail(R.drawable.avatar_man).cacheInMemory(true)
					.cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(360))
					.build();
		} else {
			options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.avatar_woman)
					.showImageForEmptyUri(R.drawable.avatar_woman)
					.showImageOnFail(R.drawable.avatar_woman).cacheInMemory(true)
					.cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(360))
					.build();
		}
		// The load is asynchronous; the stub image shows until the bitmap arrives or the failure
		// image replaces it.
		ImageLoader.getInstance().displayImage(
				bean.getAvatarUrl(),
				viewHolder.main_new_item_img, options);

		viewHolder.main_new_item_name.setText(bean.getRealName());
		viewHolder.main_new_item_jc_name.setText(bean.getName());//检查项目
		// The item count line is hidden for every record.
		viewHolder.main_new_item_jcSum.setVisibility(View.GONE);//第几项检查

		//若doType==3,则报备,反之则隐患
		if (bean.getDoType()==3){
			// A doType of 3 shows the report section and hides ly_wsjc; any other doType shows
			// ly_wsjc and hides the report section. Both header containers are shown in either
			// case.
			viewHolder.ly_bb.setVisibility(View.VISIBLE);
			viewHolder.main_ly_ly.setVisibility(View.VISIBLE);
			viewHolder.main_new_ly.setVisibility(View.VISIBLE);
			viewHolder.ly_wsjc.setVisibility(View.GONE);
		}else{
			viewHolder.ly_bb.setVisibility(View.GONE);
			viewHolder.main_ly_ly.setVisibility(View.VISIBLE);
			viewHolder.main_new_ly.setVisibility(View.VISIBLE);
			viewHolder.ly_wsjc.setVisibility(View.VISIBLE);
		}

		//dataType: 1 隐患, 2 整改, 3 验收, 4 完结
		if (bean.getDataType()==2) {
			//整改
			if (HappyApp.lookType==0){
				// For dataType 2 the button ends up hidden whatever lookType holds; only the
				// lookType 0 branch also sets its text. Both the rectification and acceptance
				// sections are hidden.
				viewHolder.main_new_item_btn.setVisibility(View.GONE);
				viewHolder.main_new_item_btn.setText("整改");
			}else{
				viewHolder.main_new_item_btn.setVisibility(View.GONE);
			}
			viewHolder.ly_zg.setVisibility(View.GONE);
			viewHolder.ly_ys.setVisibility(View.GONE);
		}else if (bean.getDataType() == 3){
			//验收
			if (bean.getIsAllowYs()==1){
				// For dataType 3 the button shows only when isAllowYs is 1, styled with white text
				// and a filled background. The rectification section shows and the acceptance
				// section stays hidden.
				viewHolder.main_new_item_btn.setVisibility(View.VISIBLE);
				viewHolder.main_new_item_btn.setTextColor(view.getResources().getColor(R.color.white));
				viewHolder.main_new_item_btn.setBackgroundDrawable(view.getResources().getDrawable(R.drawable.btn_shape_sumbit_cheng1));
				viewHolder.main_new_item_btn.setText("验视");
			}else{
				viewHolder.main_new_item_btn.setVisibility(View.GONE);
				viewHolder.main_new_item_btn.setText("验视");
			}

			viewHolder.ly_zg.setVisibility(View.VISIBLE);
			viewHolder.ly_ys.setVisibility(View.GONE);
		}else if (bean.getDataType() == 4){
			//完结

				viewHolder.main_new_item_btn.setVisibility(View.GONE);

			// For dataType 4 both the rectification and acceptance sections show and the button is
			// hidden.
			viewHolder.ly_zg.setVisibility(View.VISIBLE);
			viewHolder.ly_ys.setVisibility(View.VISIBLE);
		}else if (bean.getDataType() == 1){

			// For dataType 1 the button and both later sections are hidden. A dataType outside 1
			// to 4 changes none of these views, so a recycled row keeps its earlier state.
			viewHolder.main_new_item_btn.setVisibility(View.GONE);
			//隐患
			viewHolder.ly_zg.setVisibility(View.GONE);
			viewHolder.ly_ys.setVisibility(View.GONE);
		}


		//报备
		viewHolder.bb_name.setText(Html.fromHtml("<font color='#666666'>报备人："
				+ "</font><font color='#536891'>" + bean.getActionRealName()
				+ "</font>"));
		// The reason is put into the HTML string as it is, so any markup inside it is parsed too,
		// and a null reason shows as the text null.
		viewHolder.bb_descriptions.setText(Html.fromHtml("<font color='#666666'>原因："
				+ "</font><font color='#333333'>" + bean.getBaobeiReason()
				+ "</font>"));
		// The time is written only when addTime is non-null. On a recycled row a null date leaves
		// the previous record's time in place. A new SimpleDateFormat formats to the minute in the
		// default time zone.
		if (bean.getAddTime()!=null){
			viewHolder.bb_time.setText(""
					+ new SimpleDateFormat("yyyy-MM-dd HH:mm")
					.format(bean.getAddTime()));
		}


		// A null or empty tag name hides the tag view.
		if (TextUtils.isEmpty(bean.getTagName())) {
			viewHolder.tagName.setVisibility(View.GONE);
		}else{
			viewHolder.tagName.setVisibility(View.VISIBLE);
			viewHolder.tagName.setText(bean.getTagName());
		}
		//隐患图片
		List<ImgItem> imgList = bean.getImgList();
		// A null image list hides both the grid and baojieImg. A non-null list, even an empty one,
		// shows the grid, with placeholders filling the missing slots.
		if (imgList != null) {
			viewHolder.imgListview1.setVisibility(View.VISIBLE);
			viewHolder.baojieImg.setVisibility(View.VISIBLE);
			itemEntities = new ArrayList<>();
			ArrayList<String> mImageDrawables = new ArrayList<>();
			for (int i = 0; i < imgList.size(); i++) {
				mImageDrawables.add(imgList.get(i).getBigImg());
			}

			// For example, two images give count 1, so placeholderRes[0] is appended and the grid
			// gets three entries. Lists of three or more are passed on unpadded, so four images
			// stay four.
			if (imgList.size() < 3) {
				int count = 3 - imgList.size();
				for (int j = 0; j < count; j++) {
					mImageDrawables.add(""+placeholderRes[j]);
				}
			}

			// The fifth argument is (parent width − 210) / 3. For example, a parent 1080 px wide
			// gives 290. A parent that has not been laid out yet has width 0, which gives −70.
			ItemEntity itemEntity = new ItemEntity("", "", "", 3, (parent.getWidth()-70*3)/3, 1, mImageDrawables);
			itemEntities.add(itemEntity);
			viewHolder.imgListview1.setAdapter(new ListItemAdapter(mContext, itemEntities));
		}else{
			viewHolder.imgListview1.setVisibility(View.GONE);
			viewHolder.baojieImg.setVisibility(View.GONE);
		}

		// Options for baojieImg: the wzp drawable stands in for stub, empty URI and failure, and a
		// radius of 0 keeps square corners.
		DisplayImageOptions options1 = new DisplayImageOptions.Builder().showStubImage(R.drawable.wzp)
				.showImageForEmptyUri(R.drawable.wzp)
				.showImageOnFail(R.drawable.wzp).cacheInMemory(true)
				.cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(0))
				.build();
		// The picture is requested even when imgList is null and the view is hidden.
		ImageLoader.getInstance().displayImage(
				bean.getBaojieImg(),
				viewHolder.baojieImg,
				options1);

		// A new listener is attached on each bind so the click uses the record now in this row,
		// not the one it held when the row was first inflated.
		viewHolder.baojieImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String s=bean.getBaojieImg();
				// The URL is stored as the view tag before the asynchronous load. The callback
				// then shows the bitmap only if the name it receives equals the tag, so a late
				// result for an earlier record does not pop up.
				viewHolder.baojieImg.setTag(s);
				HttpUtil.loadImage(s,new HttpUtil.ImageCallback() {
					@Override
					public void imageLoaded(Bitmap mBitmap, String imageName) {
						// A failed load returns a null bitmap and no dialog is shown.
						if (mBitmap==null){
							return;
						}
						if (imageName.equals(viewHolder.baojieImg.getTag())) {
							showImg(mBitmap);
						}
					}
				});
			}
		});

		// The inspector line uses the same actionRealName as the report line above.
		viewHolder.main_new_item_check_name.setText(Html.fromHtml("<font color='#666666'>检查人："
				+ "</font><font color='#333333'>" + bean.getActionRealName()
				+ "</font>"));
		// Same null rule as the report time: a missing addTime leaves the recycled row's text
		// unchanged.
		if (bean.getAddTime()!=null){
			viewHolder.main_new_item_check_time
					.setText(""
							+ new SimpleDateFormat("yyyy-MM-dd HH:mm")
							.format(bean.getAddTime()));
		}


		// The GPS line is visible in both branches; an empty address shows only the label.
		if (TextUtils.isEmpty(bean.getLocationAddress())) {
			viewHolder.main_new_item_gps.setVisibility(View.VISIBLE);
			viewHolder.main_new_item_gps
					.setText(Html
							.fromHtml("<font color='#666666'>GPS位置："
									+ "</font>"));//GPS位置
		}else{
			viewHolder.main_new_item_gps.setVisibility(View.VISIBLE);
			viewHolder.main_new_item_gps
					.setText(Html
							.fromHtml("<font color='#666666'>GPS位置："
									+ "</font><font color='#536891'>"
									+ bean.getLocationAddress() + "</font>"));//GPS位置
		}


		// Null or empty descriptions hide the line instead of showing an empty label.
		if (TextUtils.isEmpty(bean.getDescriptions())) {
			viewHolder.main_new_item_descriptions.setVisibility(View.GONE);
		}else{
			viewHolder.main_new_item_descriptions.setVisibility(View.VISIBLE);
			viewHolder.main_new_item_descriptions.setText(Html
					.fromHtml("<font color='#666666'>检查说明："
							+ "</font><font color='#333333'>"
							+ bean.getDescriptions() + "</font>"));
		}
		// A score of 0 hides the whole standards block. The score text below is still set in
		// either case.
		if (bean.getKouScore() == 0) {
			viewHolder.main_new_biaozhun_ly.setVisibility(View.GONE);
		}else{
			viewHolder.main_new_biaozhun_ly.setVisibility(View.VISIBLE);
		}
		viewHolder.main_new_kouScore.setText(Html
				.fromHtml("共扣"
						+ "<font color='#ff0000'>"
						+ bean.getKouScore()
						+ "</font>分"));
		//标准扣分是否显示
		if (HappyApp.isShowkoufen==0) {
			// Global flag: 0 hides the score line whatever kouScore holds, while any other value
			// shows it.
			viewHolder.main_new_kouScore.setVisibility(View.GONE);
		}else{
			viewHolder.main_new_kouScore.setVisibility(View.VISIBLE);
		}

		//违反标准
		if (bean.getNormalList() != null) {
			// A fresh list and adapter are built for each bind, and items are added after the
			// adapter is constructed. notifyDataSetChanged runs after setAdapter so the added
			// entries are drawn.
			viewHolder.bioazhun_list.setVisibility(View.VISIBLE);
			List<NameItem> mNameItem = new ArrayList<>();
			biaoZhunAdapter = new BiaoZhunAdapter(mContext, mNameItem);
			mNameItem.addAll(bean.getNormalList());
			viewHolder.bioazhun_list.setAdapter(biaoZhunAdapter);
			biaoZhunAdapter.notifyDataSetChanged();
		}else{
			viewHolder.bioazhun_list.setVisibility(View.GONE);
		}

		//整改
		viewHolder.ly_zg_name.setText(Html.fromHtml("<font color='#666666'>整改人："
				+ "</font><font color='#333333'>" + bean.getZgRealName()
				+ "</font>"));
		// Written only for a non-null zgDate, like the other times in this method.
		if (bean.getZgDate()!=null){
			viewHolder.ly_zg_time.setText(""
					+ new SimpleDateFormat("yyyy-MM-dd HH:mm")
					.format(bean.getZgDate()));
		}

		//整改图片
		List<ImgItem> zgimgList = bean.getZgImgList();
		// Same three-slot padding as the first grid, but there is no baojieImg to toggle here. A
		// null list hides only this grid.
		if (zgimgList != null) {
			viewHolder.imgListview2.setVisibility(View.VISIBLE);
			itemEntities = new ArrayList<>();
			ArrayList<String> mImageDrawables = new ArrayList<>();
			for (int i = 0; i < zgimgList.size(); i++) {
				mImageDrawables.add(zgimgList.get(i).getBigImg());
			}

			// For example, an empty but non-null list gives count 3, so all three placeholders
			// fill the grid. Four or more images give a count of 0 or less and the loop is
			// skipped.
			int count = 3 - zgimgList.size();
			if (count > 0) {
				for (int j = 0; j < count; j++) {
					mImageDrawables.add(""+placeholderRes[j]);
				}
			}

			ItemEntity itemEntity = new ItemEntity("", "", "", 3,
					(parent.getWidth()-70*3)/3, 1,
					mImageDrawables);
			itemEntities.add(itemEntity);
			viewHolder.imgListview2.setAdapter(new ListItemAdapter(mContext,
					itemEntities));
		}else{
			viewHolder.imgListview2.setVisibility(View.GONE);
		}
		// Empty or null rectification notes hide the line.
		if (TextUtils.isEmpty(bean.getZgDescriptions())) {
			viewHolder.ly_zg_descriptions.setVisibility(View.GONE);
		} else {
			viewHolder.ly_zg_descriptions.setVisibility(View.VISIBLE);
			viewHolder.ly_zg_descriptions
					.setText(Html
							.fromHtml("<font color='#666666'>整改说明："
									+ "</font><font color='#333333'>"
									+ bean.getZgDescriptions() + "</font>"));
		}

		//验视
		viewHolder.ly_ys_name.setText(Html.fromHtml("<font color='#666666'>验视人："
				+ "</font><font color='#333333'>" + bean.getYsRealName()
				+ "</font>"));
		// Written only for a non-null ysDate.
		if (bean.getYsDate()!=null){
			viewHolder.ly_ys_time.setText(""
					+ new SimpleDateFormat("yyyy-MM-dd HH:mm")
					.format(bean.getYsDate()));
		}



		//违反标准
		viewHolder.bioazhun_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				//跳转详情
				Intent intentc = new Intent(mContext,
						ViolationStandardActivity.class);
				// Every row of the standards list opens the same screen; the clicked position is
				// ignored and only the record's dataId is passed, as a String extra.
				intentc.putExtra("dataId",""+bean.getDataId());
				mContext.startActivity(intentc);
			}
		});


		//评论
		if (bean.getCommentList() !=null) {
			// Same pattern as the standards list: a new CommentAdapter per bind, filled after
			// construction and then notified.
			viewHolder.main_new_commentList.setVisibility(View.VISIBLE);
			List<CommentList> nameItem = new ArrayList<>();
			commentAdapter = new CommentAdapter(mContext, nameItem);
			nameItem.addAll(bean.getCommentList());
			viewHolder.main_new_commentList.setAdapter(commentAdapter);
			commentAdapter.notifyDataSetChanged();
		}else{
			viewHolder.main_new_commentList.setVisibility(View.GONE);
		}


		// A count of 0 hides the viewers row. Otherwise the count sits inside the grey font tag
		// and the names follow it outside, in the default text color.
		if (bean.getBrowseSum()==0) {
			viewHolder.main_new_ly_browse.setVisibility(View.GONE);
		}else{
			viewHolder.main_new_browseSum.setText(Html
					.fromHtml("<font color='#666666'>"
							+ bean.getBrowseSum()
							+ "人已看"
							+ "</font>"
							+ bean.getBrowseRealNames()));
			viewHolder.main_new_ly_browse.setVisibility(View.VISIBLE);
		}

		// Same rule as viewers: 0 hides the row, otherwise the count and names are shown.
		if (bean.getPraiseSum()==0) {
			viewHolder.main_new_ly_praise.setVisibility(View.GONE);
		}else{
			viewHolder.main_new_ly_praise.setVisibility(View.VISIBLE);
			viewHolder.main_new_praiseSum.setText(Html
					.fromHtml("<font color='#666666'>"
							+ bean.getPraiseSum()
							+ "人觉得赞"
							+ "</font>"
							+ bean.getPraiseRealNames()));
		}

		// Only the count is shown for comments; the comment texts come from the nested list above.
		if (bean.getCommentSum()==0) {
			viewHolder.main_new_ly_comment.setVisibility(View.GONE);
		}else{
			viewHolder.main_new_ly_comment.setVisibility(View.VISIBLE);
			viewHolder.main_new_commentSum.setText(Html
					.fromHtml("<font color='#666666'>"
							+ bean.getCommentSum() + "人评论"
							+ "</font>"));
		}


		// The click does something only for dataType 3 records and only while a listener is set;
		// for other types it is ignored.
		viewHolder.main_new_item_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bean.getDataType() == 3){
					//验收
					if (operJLYSClick!=null){
						operJLYSClick.ysClick(v,bean.getDataId());
					}
				}
			}
		});


		viewHolder.tv_praise.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The record is stored on the clicked view under R.id.one and read back from v,
				// which is that same view, so the listener receives the record bound now.
				viewHolder.tv_praise.setTag(R.id.one, bean);
				if (operJLYSClick != null) {
					NewJianChaItem nowb = (NewJianChaItem) v.getTag(R.id.one);
					operJLYSClick.zanClick(v,nowb);
				}
			}
		});


		viewHolder.tv_pl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same tag round-trip as the praise click, forwarded to replyClick.
				viewHolder.tv_pl.setTag(R.id.one, bean);
				if (operJLYSClick != null) {
					NewJianChaItem nowb = (NewJianChaItem) v.getTag(R.id.one);
					operJLYSClick.replyClick(v,nowb);
				}
			}
		});


		return view;
	}

	/**
	 * Clicks read the field when they happen, so a listener set after rows are drawn still
	 * receives their clicks.
	 */
	public void setoperJLYSClick(operJLYSClick operJLYSClick) {
		this.operJLYSClick = operJLYSClick;
	}

	/**
	 * Null until setoperJLYSClick is called; while it is null, all three forwarded clicks do
	 * nothing.
	 */
	private operJLYSClick operJLYSClick;

	/**
	 * zanClick and replyClick receive the clicked view and the row's record; ysClick receives the
	 * view and the record's dataId, and only the button of a dataType 3 row calls it.
	 */
	public interface operJLYSClick {
		void zanClick(View view, NewJianChaItem newJianChaItem);

		void replyClick(View view, NewJianChaItem newJianChaItem);

		void ysClick(View view,long dataId);
	}

	/**
	 * Each call builds a new dialog from the progress_dialog layout. A ViewArea holding the bitmap
	 * is added to ll_viewArea, filling it and centered, and then the dialog is shown. The close
	 * button dismisses the same builder.
	 */
	private void showImg(Bitmap returnBitmap) {
		final CustomDialog.Builder builder1 = new CustomDialog.Builder(
				mContext);
		View shareView = LayoutInflater.from(mContext).inflate(R.layout.progress_dialog,
				null);
		final ImageView close_btn = (ImageView)shareView.findViewById(R.id.close_btn);
		ll_viewArea = (LinearLayout) shareView.findViewById(R.id.ll_viewArea);
		layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		layoutParams.gravity = Gravity.CENTER;
		viewArea = new ViewArea(mContext,returnBitmap);
		ll_viewArea.addView(viewArea,layoutParams);
		builder1.setView(shareView);
		builder1.show();
		close_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				builder1.dismiss();
			}
		});
	}

	/**
	 * One instance per inflated row, stored as the row's tag; its fields are filled once at
	 * inflation and reused on every later bind of that row.
	 */
	class ViewHolder {
		private LinearLayout ly_project_title;//项目标题
		private TextView ly_project_name;// 项目名称
		private ImageView img_Stamp;

		private LinearLayout ly,
				main_new_ly,//正文
				main_ly_ly,//顶部
				ly_wsjc;
		//检查项目信息
		private ImageView main_new_item_img;
		private TextView main_new_item_name,
				main_new_item_jc_name,//检查项目
				main_new_item_jcSum;//第几项检查


		private TextView main_new_item_btn;//验收

		private TextView main_new_item_check_name,//检查人
				main_new_item_check_time;//检查时间

		private TextView main_new_item_gps;//GPS

		//检查详情
		private TextView tagName;
		private TextView main_new_item_descriptions;//检查说明
		private ListView imgListview1;//隐患图片
		private ImageView baojieImg;


		private TextView main_new_kouScore,//共扣分
				main_new_browseSum,//X人已看
				main_new_praiseSum,//X人觉得赞
				main_new_commentSum;//评论

		private LinearLayout main_new_biaozhun_ly,//标准
				main_new_ly_browse,//谁已看
				main_new_ly_praise,//谁觉得赞
				main_new_ly_comment;//评论

		private ListView4ScrollView bioazhun_list,//违反标准
				main_new_commentList;//显示评论

		//整改
		private LinearLayout ly_zg;//整改布局
		private TextView ly_zg_name,//整改人
				ly_zg_time;//整改后的时间
		private ListView imgListview2;//整改图片
		private TextView ly_zg_descriptions;//整改说明

		//验视
		private LinearLayout ly_ys;//验视布局
		private TextView ly_ys_name,//验视人
				ly_ys_time;//验视后的时间
		//报备
		private LinearLayout ly_bb;//报备布局
		private TextView bb_name,//报备人
				bb_time;//报备后的时间
		private TextView bb_descriptions;//报备原因


		//赞 评论
		private LinearLayout ly_doing;
		private TextView tv_praise,//赞
				tv_pl;//评论
	}
}
