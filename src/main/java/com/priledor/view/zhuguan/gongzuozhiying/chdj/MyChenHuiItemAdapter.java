/*
 * Binds a list of DataItem records to list rows, one row per record, showing registration status,
 * five angle photos, reviewer scores and the browse, praise and comment counts. getView inflates
 * activity_chenhui_item only when no recycled view is passed in, caches its child views in a
 * CustomerViewHolder stored as the row's tag, and then rebinds every field from the record at that
 * position. Tapping a thumbnail fetches the full image through HttpUtil and opens it in a dialog
 * built by showImg. Praise and comment taps are passed to whatever OperMYClick the host
 * registered. Fields such as imgList, commentAdapter and the two praise drawables are overwritten
 * on each getView call and shared by all rows.
 */
package com.priledor.view.zhuguan.gongzuozhiying.chdj;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.priledor.view.jl.gongzuozhiyin.xmsk.chenhui.ContrastActivity;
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
 * Rows are backed directly by the caller's list, since the constructor stores the reference rather
 * than a copy, so changes to that list show after notifyDataSetChanged.
 */
public class MyChenHuiItemAdapter extends BaseAdapter{
	/**
	 * options holds the Universal Image Loader settings used for every thumbnail and is built once
	 * in the constructor.
	 */
	private Context mContext;private List<DataItem> dataList;DisplayImageOptions options = null;
	/**
	 * imgList and commentAdapter are reassigned for each row bound in getView, so they only
	 * reflect the most recently bound row.
	 */
	private List<ImgItem> imgList;private CommentAdapter commentAdapter;//评论
	private Gallery mGallery;
	/**
	 * drawable is the not-praised icon (no_dz) and ldrawable the praised icon (dz); both are
	 * reloaded and given bounds again on each getView call.
	 */
	private Drawable drawable;private Drawable ldrawable;//zan 
	/**
	 * Listener for praise and comment taps; it is null until setOperMYClick is called, and taps do
	 * nothing while it is null.
	 */
	private OperMYClick OperMYClick;
	/**
	 * viewArea, parm and ll_viewArea are reassigned each time showImg opens a dialog.
	 */
	private ViewArea viewArea;private SelfOnlyDialog selfOnlyDialog;private LinearLayout.LayoutParams parm;
	private LinearLayout ll_viewArea;
	
	/**
	 * The click handlers read this field at tap time, so a later call still takes effect for rows
	 * that are already bound.
	 */
	public void setOperMYClick(OperMYClick OperMYClick) {
		this.OperMYClick = OperMYClick;
	}
	/**
	 * Callbacks for a row's praise and comment buttons, each receiving the tapped view and that
	 * row's DataItem.
	 */
	public interface OperMYClick{
		void zanClick(View btn_zan,DataItem bean);
		void replyClick(View btn_reply,DataItem bean);
	}
	/**
	 * wzp is shown while an image loads, for an empty URI and on failure; images are cached in
	 * memory and on disk, and RoundedBitmapDisplayer with radius 0 draws them without visible
	 * rounding.
	 */
	public MyChenHuiItemAdapter(Context mContext,List<DataItem> dataList) {
		this.mContext=mContext;this.dataList=dataList;
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.wzp)
        .showImageForEmptyUri(R.drawable.wzp).showImageOnFail(R.drawable.wzp)
        .cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(0)).build();
	}
	@Override
	public int getCount() {
		return dataList.size();
	}
	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}
	
	/**
	 * The view holder is created only when convertView is null and is otherwise read back from the
	 * tag, so every branch below has to set each view's text, visibility and listener explicitly,
	 * or a recycled row keeps the previous record's values.
	 */
	@Override public View getView(int position, View convertView, ViewGroup parent) {
		final DataItem bean=dataList.get(position);final CustomerViewHolder viewHolder;LayoutInflater layoutInflater = null;
				// First use of this row view: inflate the layout and look up every child once, so
				// later rebinding skips findViewById.
				if(convertView == null){
					layoutInflater = LayoutInflater.from(mContext);convertView = layoutInflater.inflate(R.layout.activity_chenhui_item, null);
			        viewHolder = new CustomerViewHolder();
			        viewHolder.chenhui_item_name = (TextView)convertView.findViewById(R.id.chenhui_item_name);//车型
			        viewHolder.chenhui_item_status = (TextView)convertView.findViewById(R.id.chenhui_item_status);//登记状态
			        viewHolder.chenhui_item_duibi = (TextView)convertView.findViewById(R.id.chenhui_item_duibi);
			        viewHolder.chenhui_item_img = (LinearLayout)convertView.findViewById(R.id.chenhui_item_img);
			        viewHolder.chenhui_item_actionRealName = (TextView)convertView.findViewById(R.id.chenhui_item_actionRealName);//登记人
			        viewHolder.chenhui_item_addTime = (TextView)convertView.findViewById(R.id.chenhui_item_addTime);//登记时间
			        viewHolder.chenhui_item_img1 = (ImageView)convertView.findViewById(R.id.chenhui_item_img1);//上视图
			        viewHolder.chenhui_item_img2 = (ImageView)convertView.findViewById(R.id.chenhui_item_img2);//下视图
			        viewHolder.chenhui_item_img3 = (ImageView)convertView.findViewById(R.id.chenhui_item_img3);//左视图
			        viewHolder.chenhui_item_img4 = (ImageView)convertView.findViewById(R.id.chenhui_item_img4);//右视图
			        viewHolder.chenhui_item_img5 = (ImageView)convertView.findViewById(R.id.chenhui_item_img5);//后视图
			        viewHolder.chenhui_item_Descriptions = (TextView)convertView.findViewById(R.id.chenhui_item_Descriptions);//登记备注
			        viewHolder.chenhui_item_ly = (LinearLayout)convertView.findViewById(R.id.chenhui_item_ly);//判断整个陈辉是否显示
			        // -------------------点评开始--------------------------
			        viewHolder.chenhui_item_dpRealName = (TextView)convertView.findViewById(R.id.chenhui_item_dpRealName);//点评人
			        viewHolder.chenhui_item_dpDate = (TextView)convertView.findViewById(R.id.chenhui_item_dpDate);//评论时间
			        viewHolder.chenhui_item_dpDescriptions = (TextView)convertView.findViewById(R.id.chenhui_item_dpDescriptions);//点评说明
			        //判断是否点评
			        viewHolder.ly_dp = (LinearLayout)convertView.findViewById(R.id.ly_dp);//是否点评
			        viewHolder.ly_dp_score = (LinearLayout)convertView.findViewById(R.id.ly_dp_score);//是否点评score是否显示
			        //分数
			        viewHolder.dpSum1 = (TextView)convertView.findViewById(R.id.dpSum1);//站姿 
			        viewHolder.dpSum2 = (TextView)convertView.findViewById(R.id.dpSum2);//精神风貌
			        viewHolder.dpSum3 = (TextView)convertView.findViewById(R.id.dpSum3);//着装发束
			        //判断陈辉点评评论是否显示
			        viewHolder.ly_doing = (LinearLayout)convertView.findViewById(R.id.ly_doing);
			        //分别由浏览人，点赞人，评论人组成 
			        viewHolder.chenhui_item_ly_browse = (LinearLayout)convertView.findViewById(R.id.chenhui_item_ly_browse);
			        viewHolder.chenhui_item_tv_browse = (TextView)convertView.findViewById(R.id.chenhui_item_tv_browse);
			        viewHolder.chenhui_item_ly_praise = (LinearLayout)convertView.findViewById(R.id.chenhui_item_ly_praise);
			        viewHolder.chenhui_item_tv_praise = (TextView)convertView.findViewById(R.id.chenhui_item_tv_praise);
			        viewHolder.chenhui_item_ly_comment = (LinearLayout)convertView.findViewById(R.id.chenhui_item_ly_comment);
			        viewHolder.chenhui_item_tv_comment = (TextView)convertView.findViewById(R.id.chenhui_item_tv_comment);
			        viewHolder.chenhui_item_tv_commentList = (ListView4ScrollView)convertView.findViewById(R.id.chenhui_item_tv_commentList);
			        // 点赞和评论功能
			        viewHolder.btn_praise = (TextView)convertView.findViewById(R.id.btn_praise);
			        viewHolder.btn_pl = (TextView)convertView.findViewById(R.id.btn_pl);
			        
			        viewHolder.main_new_item_gps = (TextView)convertView.findViewById(R.id.main_new_item_gps);
			        
			        // The holder is stored as the view's tag; the else branch reads it back when
			        // the view is recycled.
			        convertView.setTag(viewHolder);
				}else{//Tag 保存所有控件
					viewHolder = (CustomerViewHolder)convertView.getTag();
				}
			viewHolder.chenhui_item_name.setText(bean.getName());
		    // signType picks the layout. A value of 1 shows 未登记 and 3 shows 全员调休, and both hide
		    // the photos, the compare link, the detail block and the activity block. Any other
		    // value, for example 2, hides the status text and shows those sections.
		    if (bean.getSignType() == 1) {// 显示状态
		    	viewHolder.chenhui_item_status.setText("未登记");viewHolder.chenhui_item_status.setTextColor(Color.parseColor("#666666"));viewHolder.chenhui_item_status.setVisibility(View.VISIBLE);
		    	viewHolder.chenhui_item_img.setVisibility(View.GONE);viewHolder.chenhui_item_duibi.setVisibility(View.GONE);viewHolder.chenhui_item_ly.setVisibility(View.GONE);viewHolder.ly_doing.setVisibility(View.GONE);
			}else if(bean.getSignType() == 3){
				viewHolder.chenhui_item_status.setText("全员调休");viewHolder.chenhui_item_status.setTextColor(Color.parseColor("#666666"));viewHolder.chenhui_item_status.setVisibility(View.VISIBLE);
				viewHolder.chenhui_item_img.setVisibility(View.GONE);viewHolder.chenhui_item_duibi.setVisibility(View.GONE);viewHolder.chenhui_item_ly.setVisibility(View.GONE);viewHolder.ly_doing.setVisibility(View.GONE);
			}else{
				viewHolder.chenhui_item_status.setVisibility(View.GONE);viewHolder.chenhui_item_img.setVisibility(View.VISIBLE);viewHolder.chenhui_item_ly.setVisibility(View.VISIBLE);viewHolder.ly_doing.setVisibility(View.VISIBLE);
				// The compare link appears only when isShowChenhui is non-zero. Tapping it opens
				// ContrastActivity with the record's dataId passed as an extra named dataId.
				if (bean.getIsShowChenhui() == 0) {
					viewHolder.chenhui_item_duibi.setVisibility(View.GONE);
				}else{
					viewHolder.chenhui_item_duibi.setVisibility(View.VISIBLE);
					viewHolder.chenhui_item_duibi.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mContext, ContrastActivity.class);
							// Concatenating with an empty string turns the id into text, so the
							// extra is stored as a String.
							intent.putExtra("dataId", ""+bean.getDataId());
							mContext.startActivity(intent);
						}
					});
				}
			}
			// Html.fromHtml lets the label keep the default color while the registrant name is
			// drawn in #333333.
			viewHolder.chenhui_item_actionRealName.setText(Html.fromHtml("登记人：" + "<font color = '#333333'>" + bean.getActionRealName() + "</font>"));
			// 登记时间
			if (bean.getAddTime() != null) {
				viewHolder.chenhui_item_addTime.setText(new SimpleDateFormat(
						"yyyy-MM-dd HH:mm").format(bean.getAddTime()));
			} else {
				viewHolder.chenhui_item_addTime.setText("");
			}
			// 备注
			if (!TextUtils.isEmpty(bean.getDescriptions())) {
				viewHolder.chenhui_item_Descriptions.setText(Html.fromHtml("备注：" + "<font color = '#333333'>" + bean.getDescriptions() + "</font>"));
			} else {
				viewHolder.chenhui_item_Descriptions.setText("备注：");
			}

			// The GPS line is visible in both branches. With no address only the gray label is
			// shown; otherwise the address follows it in #536891.
			if(TextUtils.isEmpty(bean.getLocationAddress()))
			{
				viewHolder.main_new_item_gps.setVisibility(View.VISIBLE);
				viewHolder.main_new_item_gps.setText(Html.fromHtml("<font color='#666666'>GPS位置：</font>"));
				
			}
			else
			{
				viewHolder.main_new_item_gps.setVisibility(View.VISIBLE);
				viewHolder.main_new_item_gps.setText(Html.fromHtml("<font color='#666666'>GPS位置：</font>" +"<font color='#536891'>"+ bean.getLocationAddress()+"</font>"));
			}
			// 遍历图片
			imgList = bean.getImgList();
			
			// 1.1再次进行标记
			viewHolder.chenhui_item_name.setTag(bean.getDataId());
			// 1.2判断是否需要显示图片
			if (viewHolder.chenhui_item_name.getTag().equals(""+ bean.getDataId())) {
				// The check compares the tag just stored with the string form of the data id. When
				// they are equal, the five thumbnails stay clickable.
				viewHolder.chenhui_item_img1.setClickable(true);viewHolder.chenhui_item_img2.setClickable(true);viewHolder.chenhui_item_img3.setClickable(true);viewHolder.chenhui_item_img4.setClickable(true);viewHolder.chenhui_item_img5.setClickable(true);
			} else {
				// 1.3经过判断不能使用缓存
				viewHolder.chenhui_item_img1.setImageResource(R.drawable.wzp);viewHolder.chenhui_item_img2.setImageResource(R.drawable.wzp);viewHolder.chenhui_item_img3.setImageResource(R.drawable.wzp);viewHolder.chenhui_item_img4.setImageResource(R.drawable.wzp);viewHolder.chenhui_item_img5.setImageResource(R.drawable.wzp);
				// This path resets all five views to wzp and disables taps. A later
				// setOnClickListener in the loop makes a view clickable again for each image type
				// the record contains.
				viewHolder.chenhui_item_img1.setClickable(false);viewHolder.chenhui_item_img2.setClickable(false);viewHolder.chenhui_item_img3.setClickable(false);viewHolder.chenhui_item_img4.setClickable(false);viewHolder.chenhui_item_img5.setClickable(false);
			}

			// 1.4对图片进行加载
			if (imgList != null) {
				// Each ImgItem's type, from 1 to 5, picks one of the five thumbnail views, and
				// other type values are skipped. If two items share a type, the later one wins for
				// both the thumbnail and the click target.
				for (int j = 0; j < imgList.size(); j++) {// 上视图
					if (imgList.get(j).getType() == 1) {
						// ImageLoader loads the thumbnail asynchronously with the shared options.
						// The full-size URL is captured in a final local for the click handler.
						ImageLoader.getInstance().displayImage(imgList.get(j).getThumbImg(), viewHolder.chenhui_item_img1,options);
						final String imgUrl1 = imgList.get(j).getBigImg();
						viewHolder.chenhui_item_img1.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// The tag is set to the requested URL before loading, and the
								// callback shows the bitmap only if the tag still equals that URL.
								// A response that arrives after the view was tapped again for
								// another URL is therefore dropped, and a null bitmap shows
								// nothing.
								viewHolder.chenhui_item_img1.setTag(imgUrl1);
								HttpUtil.loadImage(imgUrl1,new HttpUtil.ImageCallback() {
									@Override
									public void imageLoaded(Bitmap bitmap,String imageUrl) {
										if (bitmap != null) {
											if (imageUrl.equals(viewHolder.chenhui_item_img1.getTag())) {
												showImg(bitmap);
											}
										}
									}
								});
							}
						});
					}else if (imgList.get(j).getType() == 2) {
						// Type 2 follows the same load, tag and callback steps as type 1, using
						// the second thumbnail view.
						ImageLoader.getInstance().displayImage(imgList.get(j).getThumbImg(), viewHolder.chenhui_item_img2,options);
						final String imgUrl2 = imgList.get(j).getBigImg();
						viewHolder.chenhui_item_img2.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								viewHolder.chenhui_item_img2.setTag(imgUrl2);
								HttpUtil.loadImage(imgUrl2,new HttpUtil.ImageCallback() {
									@Override
									public void imageLoaded(Bitmap bitmap,String imageUrl) {
										if (bitmap != null) {
											if (imageUrl.equals(viewHolder.chenhui_item_img2.getTag())) {
												showImg(bitmap);
											}
										}
									}
								});
							}
						});
					}else if (imgList.get(j).getType() == 3) {
						// Type 3 follows the same steps, using the third thumbnail view.
						ImageLoader.getInstance().displayImage(imgList.get(j).getThumbImg(), viewHolder.chenhui_item_img3,options);
						final String imgUrl2 = imgList.get(j).getBigImg();
						viewHolder.chenhui_item_img3.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								viewHolder.chenhui_item_img3.setTag(imgUrl2);
								HttpUtil.loadImage(imgUrl2,new HttpUtil.ImageCallback() {
									@Override
									public void imageLoaded(Bitmap bitmap,String imageUrl) {
										if (bitmap != null) {
											if (imageUrl.equals(viewHolder.chenhui_item_img3.getTag())) {
												showImg(bitmap);
											}
										}
									}
								});
							}
						});
					}else if (imgList.get(j).getType() == 4) {
						// Type 4 follows the same steps, using the fourth thumbnail view.
						ImageLoader.getInstance().displayImage(imgList.get(j).getThumbImg(), viewHolder.chenhui_item_img4,options);
						final String imgUrl2 = imgList.get(j).getBigImg();
						viewHolder.chenhui_item_img4.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								viewHolder.chenhui_item_img4.setTag(imgUrl2);
								HttpUtil.loadImage(imgUrl2,new HttpUtil.ImageCallback() {
									@Override
									public void imageLoaded(Bitmap bitmap,String imageUrl) {
										if (bitmap != null) {
											if (imageUrl.equals(viewHolder.chenhui_item_img4.getTag())) {
												showImg(bitmap);
											}
										}
									}
								});
							}
						});
					}else if (imgList.get(j).getType() == 5) {
						// Type 5 follows the same steps, using the fifth thumbnail view.
						ImageLoader.getInstance().displayImage(imgList.get(j).getThumbImg(), viewHolder.chenhui_item_img5,options);
						final String imgUrl2 = imgList.get(j).getBigImg();
						viewHolder.chenhui_item_img5.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								viewHolder.chenhui_item_img5.setTag(imgUrl2);
								HttpUtil.loadImage(imgUrl2,new HttpUtil.ImageCallback() {
									@Override
									public void imageLoaded(Bitmap bitmap,String imageUrl) {
										if (bitmap != null) {
											if (imageUrl.equals(viewHolder.chenhui_item_img5.getTag())) {
												showImg(bitmap);
											}
										}
									}
								});
							}
						});
					}
				}
			}

			// 点评
			if (bean.getIsComment() == 1) {
				// Only an isComment of 1 shows the review block, the score row and the review
				// text. Any other value hides all three, though the scores below are still filled
				// in.
				viewHolder.ly_dp.setVisibility(View.VISIBLE);viewHolder.ly_dp_score.setVisibility(View.VISIBLE);viewHolder.chenhui_item_dpDescriptions.setVisibility(View.VISIBLE);
			} else {
				viewHolder.ly_dp.setVisibility(View.GONE);viewHolder.ly_dp_score.setVisibility(View.GONE);viewHolder.chenhui_item_dpDescriptions.setVisibility(View.GONE);
			}
			// 点评分数，低于60分标红
			if (bean.getDpSum1() >= 60) {
				// Scores of 60 or more print plain, and below 60 only the number is wrapped in
				// red. For example, 59 gives 站姿：59分 with 59 in #ff0000, while 60 prints unstyled.
				viewHolder.dpSum1.setText("站姿：" + bean.getDpSum1() + "分");
			}else{
				viewHolder.dpSum1.setText(Html.fromHtml("站姿：" + "<font color = '#ff0000'>" + bean.getDpSum1() + "</font>" + "分"));
			}
			// The same 60-point threshold applies to the second and third scores.
			if (bean.getDpSum2() >= 60) {
				viewHolder.dpSum2.setText("精神风貌：" + bean.getDpSum2() + "分");
			}else{
				viewHolder.dpSum2.setText(Html.fromHtml("精神风貌：" + "<font color = '#ff0000'>" + bean.getDpSum2() + "</font>" + "分"));
			}
			if (bean.getDpSum3() >= 60) {
				viewHolder.dpSum3.setText("着装发束：" + bean.getDpSum3() + "分");
			}else{
				viewHolder.dpSum3.setText(Html.fromHtml("着装发束：" + "<font color = '#ff0000'>" + bean.getDpSum3() + "</font>" + "分"));
			}
			
			// Reviewer name and review date are shown as given by the record, with no formatting.
			viewHolder.chenhui_item_dpRealName.setText(bean.getDpRealName());
			viewHolder.chenhui_item_dpDate.setText(bean.getDpDate());
			// 点评说明
			if (!TextUtils.isEmpty(bean.getDpDescriptions())) {
				// As with 备注, an empty review note still shows its label.
				viewHolder.chenhui_item_dpDescriptions.setText(Html.fromHtml("点评说明：" + "<font color = '#333333'>" + bean.getDpDescriptions() + "</font>"));
			} else {
				viewHolder.chenhui_item_dpDescriptions.setText("点评说明：");
			}
		
			// 浏览 点赞 评论的动作
			if (bean.getBrowseSum() == 0) {
				// A browse count of 0 hides the line. Otherwise, a count of 3 for example shows
				// 3人已看 in gray, followed by the viewer names in the default color.
				viewHolder.chenhui_item_ly_browse.setVisibility(View.GONE);
		    } else {
				viewHolder.chenhui_item_ly_browse.setVisibility(View.VISIBLE);viewHolder.chenhui_item_tv_browse.setText(Html.fromHtml("<font color='#666666'>"+ bean.getBrowseSum()+ "人已看"+ "</font>" + bean.getBrowseRealNames()));
			}
			// Praise and comment counts follow the same rule, where 0 hides the line. The comment
			// line shows only the count, without names.
			if (bean.getPraiseSum() == 0) {
				viewHolder.chenhui_item_ly_praise.setVisibility(View.GONE);
			}else {
				viewHolder.chenhui_item_ly_praise.setVisibility(View.VISIBLE);viewHolder.chenhui_item_tv_praise.setText(Html.fromHtml("<font color='#666666'>" + bean.getPraiseSum()+ "人觉得赞" + "</font>" + bean.getPraiseRealNames()));
			}
			if (bean.getCommentSum() == 0) {
				viewHolder.chenhui_item_ly_comment.setVisibility(View.GONE);
			} else {
				viewHolder.chenhui_item_ly_comment.setVisibility(View.VISIBLE);viewHolder.chenhui_item_tv_comment.setText(Html.fromHtml("<font color='#666666'>" + bean.getCommentSum()+ "人评论" + "</font>"));
			}
			// 个人评论列表
			List<CommentList> commentList = new ArrayList<CommentList>();
			// A fresh list and CommentAdapter are made on every bind. A null comment list hides
			// the nested list, while an empty one keeps it visible with no rows.
			if (bean.getCommentList() != null) {
				viewHolder.chenhui_item_tv_commentList.setVisibility(View.VISIBLE);
				// The list is filled after the adapter is built, and notifyDataSetChanged is
				// called after setAdapter so the nested list redraws from the added entries.
				commentAdapter = new CommentAdapter(mContext, commentList);commentList.addAll(bean.getCommentList());
				viewHolder.chenhui_item_tv_commentList.setAdapter(commentAdapter);commentAdapter.notifyDataSetChanged();
			} else {
				viewHolder.chenhui_item_tv_commentList.setVisibility(View.GONE);
			}
			//zan 和 pl
			Resources res=convertView.getResources();drawable = res.getDrawable(R.drawable.no_dz);drawable.setBounds(0,0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			Resources resource=convertView.getResources();ldrawable = resource.getDrawable(R.drawable.dz);ldrawable.setBounds(0,0, ldrawable.getMinimumWidth(), ldrawable.getMinimumHeight());
			// An isPraise of 1 shows the praised icon dz on the left; any other value shows no_dz.
			if (bean.getIsPraise()==1) {
				viewHolder.btn_praise.setCompoundDrawables(ldrawable, null, null, null);
			}else{
				viewHolder.btn_praise.setCompoundDrawables(drawable, null, null, null);
			}
			// The handler stores this row's record on the button under R.id.one and reads it back
			// from the tapped view. The callback therefore gets the record that was bound when
			// this listener was set, and nothing happens while no OperMYClick is registered.
			viewHolder.btn_praise.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					viewHolder.btn_praise.setTag(R.id.one, bean);
					if (OperMYClick != null) {
						final DataItem bean=(DataItem) v.getTag(R.id.one);
						OperMYClick.zanClick(v, bean);
					}
				}
			});
			// The comment button follows the same tag-and-callback steps but calls replyClick.
			viewHolder.btn_pl.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					viewHolder.btn_pl.setTag(R.id.one, bean);
					if (OperMYClick != null) {
						final DataItem bean=(DataItem) v.getTag(R.id.one);
						OperMYClick.replyClick(v, bean);
					}
				}
			});
		// Returns the same view, whether new or recycled, now holding this record's values.
		return convertView;
	}
	/**
	 * Builds a CustomDialog from the progress_dialog layout and adds a ViewArea that draws the
	 * bitmap, filling ll_viewArea and centered. The dialog is then shown, and its close button
	 * dismisses it. Each call creates a new dialog and overwrites the viewArea, parm and
	 * ll_viewArea fields.
	 */
	private void showImg(Bitmap bitmap) {
		final CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
		View dialogView = LayoutInflater.from(mContext).inflate(R.layout.progress_dialog, null);
		ImageView close_btn = (ImageView)dialogView.findViewById(R.id.close_btn);
		ll_viewArea = (LinearLayout)dialogView.findViewById(R.id.ll_viewArea);parm = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);parm.gravity = Gravity.CENTER;
		viewArea= new ViewArea(mContext, bitmap);
		ll_viewArea.addView(viewArea, parm);
		// The close listener is attached after show. builder is final so the anonymous listener
		// can dismiss it.
		builder.setView(dialogView);builder.show();
		close_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				builder.dismiss();
			}
		});
	}
	/**
	 * Row ids are just positions, so an id changes when items are added or removed before that
	 * row.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * @ClassName:CustomerViewHolder
	 * @Description: view 复用
	 */
	class CustomerViewHolder {
		/**
		 * Holds the child views found once per inflated row; getView stores and reads the holder
		 * through the row view's tag.
		 */
		private TextView chenhui_item_name;//车型
		private TextView chenhui_item_status;//登记状态
		private TextView chenhui_item_duibi;//对比
		private TextView chenhui_item_actionRealName;//登记人
		private TextView chenhui_item_dpRealName;//点评人
		private TextView chenhui_item_addTime;//登记时间
		/**
		 * Container of the five angle thumbnails, hidden for signType 1 and 3.
		 */
		private LinearLayout chenhui_item_img;//图片
		private ImageView chenhui_item_img1;//上视图
		private ImageView chenhui_item_img2;//下视图
		private ImageView chenhui_item_img3;//左视图
		private ImageView chenhui_item_img4;//右视图
		private ImageView chenhui_item_img5;//后视图
		private TextView chenhui_item_Descriptions;//备注
		/**
		 * chenhui_item_ly wraps the detail block and ly_doing the activity block, and both follow
		 * the signType branch in getView.
		 */
		private LinearLayout chenhui_item_ly;//判断整个陈辉是否显示
		// -------------------点评开始--------------------------
		private LinearLayout ly_dp;//是否点评
		private LinearLayout ly_dp_score;//是否点评score是否显示
		//分数
		private TextView dpSum1; //站姿 
		private TextView dpSum2; //精神风貌
		private TextView dpSum3;//着装发束
		
		//点评时间
		private TextView chenhui_item_dpDate;//点评时间
		//点评说明
		private TextView chenhui_item_dpDescriptions;//点评说明
		// -------------------点评结束--------------------------
		//判断陈辉点评评论是否显示
		private LinearLayout ly_doing;
		
		//浏览人  点赞人评论人
		private LinearLayout chenhui_item_ly_browse;//三个人的布局
		private TextView chenhui_item_tv_browse;//浏览人
		private LinearLayout chenhui_item_ly_praise;//点赞布局
		private TextView chenhui_item_tv_praise;//点赞
		private LinearLayout chenhui_item_ly_comment;//评论布局
		private TextView chenhui_item_tv_comment;//评论
		/**
		 * Nested comment list, given a new CommentAdapter on each bind and hidden when the
		 * record's comment list is null.
		 */
		private ListView4ScrollView chenhui_item_tv_commentList;//评论列表
		//点赞评论
	    private TextView btn_praise; private TextView btn_pl; 
	    /**
	     * GPS line, made visible for every record regardless of whether an address exists.
	     */
	    private TextView main_new_item_gps;
		}
}
