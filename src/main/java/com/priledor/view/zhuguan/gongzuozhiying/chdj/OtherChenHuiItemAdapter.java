/*
 * Binds a list of DataItem records to rows of the activity_chenhui_item layout for a list view.
 * getView inflates a row once, caches its child views in a ViewHolder kept as the row's tag, and
 * on every call rewrites each part of the row from the item at that position. Those parts are the
 * sign status, registrant, time, remark, GPS address, up to five thumbnails, review scores, the
 * browse, praise and comment summaries, and the comment list. Tapping a thumbnail downloads its
 * large image through HttpUtil and opens it in a zoomable dialog built by showImg. Praise and
 * comment taps pass the row's DataItem to the OperOtherClick listener; until setOperOtherClick
 * supplies one, those taps do nothing.
 */
package com.priledor.view.zhuguan.gongzuozhiying.chdj;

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
 * The list passed to the constructor is kept as given, not copied, so the caller edits that same
 * list and then calls notifyDataSetChanged to refresh the rows.
 */
public class OtherChenHuiItemAdapter extends BaseAdapter {
	/**
	 * Thumbnail display settings, built once in the constructor and reused for every ImageLoader
	 * call in getView.
	 */
	DisplayImageOptions options = null;
	
	public OtherChenHuiItemAdapter(Context context, List<DataItem> dataList) {
		super();
		this.mContext=context;
		this.dataList = dataList;
		// The same placeholder drawable is used while loading, for an empty URI and on failure.
		// Results are cached in memory and on disk, and RoundedBitmapDisplayer with radius 0
		// leaves the corners square.
		options=new DisplayImageOptions.Builder().showStubImage(R.drawable.wzp)
				.showImageForEmptyUri(R.drawable.wzp).showImageOnFail(R.drawable.wzp)
				.cacheInMemory(true).cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(0))
				.build(); 
			
		
		
	}
	private Context mContext;
	private List<DataItem> dataList;
	/**
	 * Overwritten on every getView call with the current item's images; it only carries that list
	 * into the loop below and holds nothing between rows.
	 */
	private List<ImgItem> imgList;
	private Gallery mGallery;
	/**
	 * Replaced by a fresh CommentAdapter each time a row with a non-null comment list is bound, so
	 * it refers only to the most recently bound row.
	 */
	private CommentAdapter commentAdapter;
	@Override
	public int getCount() {
		// An empty list yields no rows; a null list from the constructor would throw here.
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes when items before it are added
		// or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		// Final so that the click listeners created below can capture the item for this binding.
		final DataItem bean=dataList.get(position);
		LayoutInflater inflater=LayoutInflater.from(mContext);
		ViewHolder holder=null;
		// A null convertView means no recycled row is available, so the row is inflated, every
		// child is looked up once, and the holder is stored as the tag. Otherwise the stored
		// holder is reused, and findViewById is not repeated while scrolling.
		if(convertView==null){
			// No parent is given, so layout_ attributes on the root of activity_chenhui_item are
			// not applied.
			convertView=inflater.inflate(R.layout.activity_chenhui_item,null);
			holder=new ViewHolder();
	       
			holder.chenhui_item_name=(TextView) convertView.findViewById(R.id.chenhui_item_name);
			holder.chenhui_item_status=(TextView) convertView.findViewById(R.id.chenhui_item_status);
			holder.chenhui_item_duibi=(TextView) convertView.findViewById(R.id.chenhui_item_duibi);
			holder.chenhui_item_img=(LinearLayout) convertView.findViewById(R.id.chenhui_item_img);
			holder.chenhui_item_actionRealName=(TextView) convertView.findViewById(R.id.chenhui_item_actionRealName);
			holder.chenhui_item_addTime=(TextView) convertView.findViewById(R.id.chenhui_item_addTime);
			
			holder.chenhui_item_img1=(ImageView) convertView.findViewById(R.id.chenhui_item_img1);
			holder.chenhui_item_img2=(ImageView) convertView.findViewById(R.id.chenhui_item_img2);
			holder.chenhui_item_img3=(ImageView) convertView.findViewById(R.id.chenhui_item_img3);
			holder.chenhui_item_img4=(ImageView) convertView.findViewById(R.id.chenhui_item_img4);
			holder.chenhui_item_img5=(ImageView) convertView.findViewById(R.id.chenhui_item_img5);
			
			holder.chenhui_item_Descriptions=(TextView) convertView.findViewById(R.id.chenhui_item_Descriptions);
			
			holder.chenhui_item_ly=(LinearLayout) convertView.findViewById(R.id.chenhui_item_ly);
			holder.chenhui_item_dpRealName=(TextView) convertView.findViewById(R.id.chenhui_item_dpRealName);
			holder.chenhui_item_dpDate=(TextView) convertView.findViewById(R.id.chenhui_item_dpDate);
			holder.chenhui_item_dpDescriptions=(TextView) convertView.findViewById(R.id.chenhui_item_dpDescriptions);
			
			holder.ly_dp=(LinearLayout) convertView.findViewById(R.id.ly_dp);
			holder.ly_dp_score=(LinearLayout) convertView.findViewById(R.id.ly_dp_score);
			holder.dpSum1=(TextView) convertView.findViewById(R.id.dpSum1);
			holder.dpSum2=(TextView) convertView.findViewById(R.id.dpSum2);
			holder.dpSum3=(TextView) convertView.findViewById(R.id.dpSum3);
			
			
	        holder.ly_doing=(LinearLayout) convertView.findViewById(R.id.ly_doing);
	        holder.chenhui_item_ly_browse=(LinearLayout)convertView.findViewById(R.id.chenhui_item_ly_browse);
	        holder.chenhui_item_tv_browse=(TextView)convertView.findViewById(R.id.chenhui_item_tv_browse);
	        holder.chenhui_item_ly_praise=(LinearLayout)convertView.findViewById(R.id.chenhui_item_ly_praise);
	        holder.chenhui_item_tv_praise=(TextView)convertView.findViewById(R.id.chenhui_item_tv_praise);
	        holder.chenhui_item_ly_comment=(LinearLayout)convertView.findViewById(R.id.chenhui_item_ly_comment);
	        holder.chenhui_item_tv_comment=(TextView)convertView.findViewById(R.id.chenhui_item_tv_comment);
	        holder.chenhui_item_tv_commentList=(ListView4ScrollView)convertView.findViewById(R.id.chenhui_item_tv_commentList);
	        
	        holder.btn_praise=(TextView)convertView.findViewById(R.id.btn_praise);
	        holder.btn_pl=(TextView)convertView.findViewById(R.id.btn_pl);
	        
			holder.main_new_item_gps=(TextView)convertView.findViewById(R.id.main_new_item_gps);
			
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		
		
		holder.chenhui_item_name.setText(bean.getName());
        
		// Rows are recycled, so every branch sets the visibility of the status label, photo area,
		// contrast button, info block and action bar explicitly. Sign types 1 and 3 show only the
		// grey status label; leaving a view out here would keep whatever the previously bound item
		// set.
		if(bean.getSignType()==1){//未登记班次
    		holder.chenhui_item_status.setText("未登记");
    		holder.chenhui_item_status.setTextColor(Color.parseColor("#666666"));
    		holder.chenhui_item_status.setVisibility(View.VISIBLE);
    		
    		holder.chenhui_item_img.setVisibility(View.GONE);
    		holder.chenhui_item_duibi.setVisibility(View.GONE);
    		 holder.chenhui_item_ly.setVisibility(View.GONE);
    		 holder.ly_doing.setVisibility(View.GONE);
        }else if(bean.getSignType()==3){//全员调休
        	holder.chenhui_item_status.setText("全员调休");
        	holder.chenhui_item_status.setTextColor(Color.parseColor("#666666"));
        	holder.chenhui_item_status.setVisibility(View.VISIBLE);
        	 
        	holder.chenhui_item_img.setVisibility(View.GONE);
        	holder.chenhui_item_duibi.setVisibility(View.GONE);
	        holder.chenhui_item_ly.setVisibility(View.GONE);
	        holder.ly_doing.setVisibility(View.GONE);
        	
        }else{//正常班次签到数据
        	// Any sign type other than 1 or 3, for example 2, is treated as a normal sign-in: the
        	// status label is hidden and the photo area, info block and action bar are shown.
        	holder.chenhui_item_status.setVisibility(View.GONE);
        	
        	holder.chenhui_item_img.setVisibility(View.VISIBLE);
        	holder.chenhui_item_ly.setVisibility(View.VISIBLE);
        	holder.ly_doing.setVisibility(View.VISIBLE);
        	
        	// An isShowChenhui of 0 hides the contrast button; any other value shows it and wires
        	// a click that opens ContrastActivity.
        	if(bean.getIsShowChenhui()==0){//不显示对比按钮
        		holder.chenhui_item_duibi.setVisibility(View.GONE);
        	}else{//显示对比按钮
        		holder.chenhui_item_duibi.setVisibility(View.VISIBLE);
        		holder.chenhui_item_duibi.setOnClickListener(new View.OnClickListener(){
	
					@Override
					public void onClick(View view){
						Intent intent=new Intent(mContext,ContrastActivity.class);
		        		// The id is passed as a string extra under the key dataId, made by
		        		// concatenating it with an empty string.
		        		intent.putExtra("dataId", bean.getDataId()+"");
		        		mContext.startActivity(intent);
					}
        			
        		});
        	}
        }
		
        // Html.fromHtml lets the registrant's name be drawn darker than its label; a null name
        // would appear as the text null, because of string concatenation.
        holder.chenhui_item_actionRealName.setText(Html.fromHtml("登记人：<font color = '#333333'>"+bean.getActionRealName()+"</font>"));
		
        //设置签到时间
        if(bean.getAddTime()!=null){
        	// A new SimpleDateFormat is made on each bind and formats the time on a 24-hour clock
        	// to the minute, without seconds.
        	holder.chenhui_item_addTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(bean.getAddTime()));
        }else{
        	// Cleared explicitly so that a recycled row never keeps the previous item's time.
        	holder.chenhui_item_addTime.setText("");
        }
        
        //设置签到备注
  		if(!TextUtils.isEmpty(bean.getDescriptions())){
  			// A null or empty remark leaves just the label; otherwise the remark follows the label
  			// in a darker colour.
  			holder.chenhui_item_Descriptions.setText(Html.fromHtml("备注："+"<font color = '#333333'>"+bean.getDescriptions()+"</font>"));
  		}else{
  			holder.chenhui_item_Descriptions.setText("备注：");
  		}
  		
  		// The GPS line is visible in both branches. With no address only the grey label is shown;
  		// otherwise the address follows in a blue tone.
  		if(TextUtils.isEmpty(bean.getLocationAddress())){
        	holder.main_new_item_gps.setVisibility(View.VISIBLE);
        	holder.main_new_item_gps.setText(Html.fromHtml("<font color='#666666'>GPS位置："+"</font>"));
        }else{
        	holder.main_new_item_gps.setVisibility(View.VISIBLE);
        	holder.main_new_item_gps.setText(Html.fromHtml("<font color='#666666'>GPS位置："+"</font>"+"<font color='#536891'>"+bean.getLocationAddress()+"</font>"));
        } 
        
        
        //设置签到照片
        imgList=bean.getImgList();
        
        // Stores the item's id on the name view and then compares that tag with the id converted
        // to a string. The true branch makes all five thumbnails clickable; the other resets them
        // to the placeholder and makes them unclickable.
        holder.chenhui_item_name.setTag(bean.getDataId());
		 if(holder.chenhui_item_name.getTag().equals(bean.getDataId()+"")){
		 	
		 	 holder.chenhui_item_img1.setClickable(true);
		 	 holder.chenhui_item_img2.setClickable(true);
		 	 holder.chenhui_item_img3.setClickable(true);
		 	 holder.chenhui_item_img4.setClickable(true);
		 	 holder.chenhui_item_img5.setClickable(true);
		 	 
		 	} else {
		 		holder.chenhui_item_img1.setImageResource(R.drawable.wzp);
		 		holder.chenhui_item_img2.setImageResource(R.drawable.wzp);
		 		holder.chenhui_item_img3.setImageResource(R.drawable.wzp);
		 		holder.chenhui_item_img4.setImageResource(R.drawable.wzp);
		 		holder.chenhui_item_img5.setImageResource(R.drawable.wzp);
		 		
		 		holder.chenhui_item_img1.setClickable(false);
		 		holder.chenhui_item_img2.setClickable(false);
		 		holder.chenhui_item_img3.setClickable(false);
		 		holder.chenhui_item_img4.setClickable(false);
		 		holder.chenhui_item_img5.setClickable(false);
		 	} 
        
        // Each image's type, 1 to 5, selects one of the five slots, and other types are skipped.
        // If two images share a type, the later one in the list replaces the earlier one's
        // thumbnail and click handler. A null list leaves the slots untouched.
        if (imgList != null) {
			for(int i = 0; i < imgList.size(); i++) {
				if(imgList.get(i).getType()==1){
					// ImageLoader loads the thumbnail URL asynchronously with the shared options;
					// a null or empty URL shows the placeholder.
					ImageLoader.getInstance().displayImage(imgList.get(i).getThumbImg(),
							holder.chenhui_item_img1, options);
					
					// The large-image URL is captured for this slot, so the full picture is
					// downloaded only when tapped, not while binding.
					final String imgUrl1=imgList.get(i).getBigImg();
					final ViewHolder viewHolder = holder;
					 holder.chenhui_item_img1.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View view) {
							 // Tagging the view with the URL before the download lets the callback
							 // drop any result whose URL no longer matches the tag, for instance
							 // after the same slot has been tapped again for another image.
							 viewHolder.chenhui_item_img1.setTag(imgUrl1);
								HttpUtil.loadImage(imgUrl1, new HttpUtil.ImageCallback() {
									@Override
									public void imageLoaded(Bitmap bitmap, String imageurl) {
										// Only a non-null bitmap for the URL still tagged on the
										// view opens the viewer; a failed download shows nothing.
										if (bitmap != null && imageurl.equals(viewHolder.chenhui_item_img1
												.getTag())) {
											showImg(bitmap);
										}

									}
								});
						}
					}); 
					
				}else if(imgList.get(i).getType()==2){
					// Same steps as the first slot, applied to type 2 and the second thumbnail;
					// types 3, 4 and 5 below follow the same pattern.
					ImageLoader.getInstance().displayImage(imgList.get(i).getThumbImg(),
							holder.chenhui_item_img2, options);
					
					final String imgUrl2=imgList.get(i).getBigImg();
					final ViewHolder viewHolder = holder;
					 holder.chenhui_item_img2.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View view) {
							 viewHolder.chenhui_item_img2.setTag(imgUrl2);
								HttpUtil.loadImage(imgUrl2, new HttpUtil.ImageCallback() {
									@Override
									public void imageLoaded(Bitmap bitmap, String imageurl) {
										if (bitmap != null && imageurl.equals(viewHolder.chenhui_item_img2
												.getTag())) {
											showImg(bitmap);
										}

									}
								});
						}
					}); 
					
				}else if(imgList.get(i).getType()==3){
					ImageLoader.getInstance().displayImage(imgList.get(i).getThumbImg(),
							holder.chenhui_item_img3, options);
					
					final String imgUrl3=imgList.get(i).getBigImg();
					final ViewHolder viewHolder = holder;
					 holder.chenhui_item_img3.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View view) {
							 viewHolder.chenhui_item_img3.setTag(imgUrl3);
								HttpUtil.loadImage(imgUrl3, new HttpUtil.ImageCallback() {
									@Override
									public void imageLoaded(Bitmap bitmap, String imageurl) {
										if (bitmap != null && imageurl.equals(viewHolder.chenhui_item_img3
												.getTag())) {
											showImg(bitmap);
										}

									}
								});
						}
					}); 
					
				}else if(imgList.get(i).getType()==4){
					ImageLoader.getInstance().displayImage(imgList.get(i).getThumbImg(),
							holder.chenhui_item_img4, options);
					
					final String imgUrl4=imgList.get(i).getBigImg();
					final ViewHolder viewHolder = holder;
					 holder.chenhui_item_img4.setOnClickListener(new View.OnClickListener(){
							@Override
							public void onClick(View view) {
								 viewHolder.chenhui_item_img4.setTag(imgUrl4);
									HttpUtil.loadImage(imgUrl4, new HttpUtil.ImageCallback() {
										@Override
										public void imageLoaded(Bitmap bitmap, String imageurl) {
											if (bitmap != null && imageurl.equals(viewHolder.chenhui_item_img4
													.getTag())) {
												showImg(bitmap);
											}

										}
									});
							}
						}); 
					 
				}else if(imgList.get(i).getType()==5){
					ImageLoader.getInstance().displayImage(imgList.get(i).getThumbImg(),
							holder.chenhui_item_img5, options);
					
					final String imgUrl5=imgList.get(i).getBigImg();
					final ViewHolder viewHolder = holder;
					 holder.chenhui_item_img5.setOnClickListener(new View.OnClickListener(){
							@Override
							public void onClick(View view) {
								 viewHolder.chenhui_item_img5.setTag(imgUrl5);
									HttpUtil.loadImage(imgUrl5, new HttpUtil.ImageCallback() {
										@Override
										public void imageLoaded(Bitmap bitmap, String imageurl) {
											if (bitmap != null && imageurl.equals(viewHolder.chenhui_item_img5
													.getTag())) {
												showImg(bitmap);
											}

										}
									});
							}
						}); 
				}
			}
		}
        
        
        //显示点评信息
        if(bean.getIsComment()==1){
        	// An isComment of 1 shows the review block, the scores and the review note; any other
        	// value hides all three, although the scores are still written below.
        	holder.ly_dp.setVisibility(View.VISIBLE);
        	holder.ly_dp_score.setVisibility(View.VISIBLE);
        	holder.chenhui_item_dpDescriptions.setVisibility(View.VISIBLE);
        }else{
        	holder.ly_dp.setVisibility(View.GONE);
        	holder.ly_dp_score.setVisibility(View.GONE);
        	holder.chenhui_item_dpDescriptions.setVisibility(View.GONE);
        }
        
        // A score of 60 or more is shown as plain text; below 60 only the number is wrapped in
        // red. For example, 59 is shown in red and 60 is not. Each of the three scores is judged
        // on its own.
        if(bean.getDpSum1()>=60){
        	holder.dpSum1.setText("站姿："+bean.getDpSum1()+"分");
        }else{
        	holder.dpSum1.setText(Html.fromHtml("站姿："+"<font color = '#ff0000'>"+bean.getDpSum1()+"</font>"+"分"));
        }
        if(bean.getDpSum2()>=60){
        	holder.dpSum2.setText("精神风貌："+bean.getDpSum2()+"分");
        }else{
        	holder.dpSum2.setText(Html.fromHtml("精神风貌："+"<font color = '#ff0000'>"+bean.getDpSum2()+"</font>"+"分"));
        }
        if(bean.getDpSum3()>=60){
        	holder.dpSum3.setText("着装发束："+bean.getDpSum3()+"分");
        }else{
        	holder.dpSum3.setText(Html.fromHtml("着装发束："+"<font color = '#ff0000'>"+bean.getDpSum3()+"</font>"+"分"));
        }
        
        //设置点评人，点评时间，点评备注
        holder.chenhui_item_dpRealName.setText(bean.getDpRealName());
        // The review date is shown exactly as the item supplies it; no formatting is applied here.
        holder.chenhui_item_dpDate.setText(bean.getDpDate());
        // Same rule as the sign-in remark: an empty note leaves only the label, otherwise the note
        // follows in a darker colour.
        if(!TextUtils.isEmpty(bean.getDpDescriptions())){
        	holder.chenhui_item_dpDescriptions.setText(Html.fromHtml("点评说明："+"<font color = '#333333'>"+bean.getDpDescriptions()+"</font>"));
        }else{
        	holder.chenhui_item_dpDescriptions.setText("点评说明：");
        }
        
        //浏览人数名称	
        if(bean.getBrowseSum()==0){
        	// A browse count of 0 hides the line. Otherwise the grey count is followed by the
        	// viewer names, which sit outside the font tag and keep the default colour.
        	holder.chenhui_item_ly_browse.setVisibility(View.GONE);
        }else{
        	holder.chenhui_item_ly_browse.setVisibility(View.VISIBLE);
        	holder.chenhui_item_tv_browse.setText(Html.fromHtml("<font color='#666666'>"+bean.getBrowseSum()+"人已看</font>"+bean.getBrowseRealNames()));
        }
        
        //点赞人数名称
        if(bean.getPraiseSum()==0){
        	// Praise uses the same rule: zero hides the line, otherwise the grey count is followed
        	// by the names.
        	holder.chenhui_item_ly_praise.setVisibility(View.GONE);
        }else{
        	holder.chenhui_item_ly_praise.setVisibility(View.VISIBLE);
        	holder.chenhui_item_tv_praise.setText(Html.fromHtml("<font color='#666666'>"+bean.getPraiseSum()+"人觉得赞</font>"+bean.getPraiseRealNames()));
        }
        
        //评论人数
        if(bean.getCommentSum()==0){
        	// Only the comment count is shown here; the comment text goes into the list below.
        	holder.chenhui_item_ly_comment.setVisibility(View.GONE);
        }else{
        	holder.chenhui_item_ly_comment.setVisibility(View.VISIBLE);
        	holder.chenhui_item_tv_comment.setText(Html.fromHtml("<font color='#666666'>"+bean.getCommentSum()+"人评论</font>"));
        }
        
        //评论内容
        if(bean.getCommentList()!=null){
        	// Any non-null list, even an empty one, shows the list view. A new adapter is made on
        	// each bind, so no adapter carries over between rows.
        	holder.chenhui_item_tv_commentList.setVisibility(View.VISIBLE);
        	List<CommentList> list=new ArrayList<CommentList>();
        	commentAdapter=new CommentAdapter(mContext,list);
        	// The item's comments are copied into the new list created above for the adapter, so
        	// later changes to the item's own list are not added to it.
        	list.addAll(bean.getCommentList());
        	holder.chenhui_item_tv_commentList.setAdapter(commentAdapter);
        	commentAdapter.notifyDataSetChanged();
        }else{
        	holder.chenhui_item_tv_commentList.setVisibility(View.GONE);
        }
        
        
        // Both praise icons are reloaded on every bind into fields shared by all rows. The bounds
        // are set to the minimum size because setCompoundDrawables draws a drawable only inside
        // the bounds it already has.
        noDzDrawable = convertView.getResources().getDrawable(R.drawable.no_dz);
		noDzDrawable.setBounds(0, 0, noDzDrawable.getMinimumWidth(),
				noDzDrawable.getMinimumHeight());
		dzDrawable = convertView.getResources().getDrawable(R.drawable.dz);
		dzDrawable.setBounds(0, 0, dzDrawable.getMinimumWidth(),
				dzDrawable.getMinimumHeight());
		//根据当前点赞状态设置点赞图标
		if(bean.getIsPraise()==1){//已赞
			// An isPraise of 1 puts the praised icon on the left of the button; any other value
			// puts the unpraised icon there.
			holder.btn_praise.setCompoundDrawables(dzDrawable, null, null, null);  
        }else{//未赞
        	holder.btn_praise.setCompoundDrawables(noDzDrawable, null, null, null);
        }  
		
		// A final copy of the holder lets the anonymous listeners below reach the buttons.
		final ViewHolder viewHolder = holder;
		holder.btn_praise.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				// The item is stored on the button under the key R.id.one and read straight back
				// from the clicked view, which is that same button. The listener therefore
				// receives the DataItem from this row's latest binding.
				viewHolder.btn_praise.setTag(R.id.one, bean);
				// 点赞、取消赞
				if (OperOtherClick != null) {
					DataItem detail = (DataItem) view.getTag(R.id.one);
					// The adapter does not change the praise state or the icon itself; any change
					// comes from the listener and a later rebind.
					OperOtherClick.zanClick(view, detail);
				}
			}
			
		});
        
		holder.btn_pl.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				// The comment button uses the same tag-and-forward steps, handing the item to
				// replyClick when a listener is set.
				viewHolder.btn_pl.setTag(R.id.one, bean);
				// 评论
				if (OperOtherClick != null) {
					DataItem detail = (DataItem) view.getTag(R.id.one);
					OperOtherClick.replyClick(view, detail);
				}
			}
			
		});
		
		return convertView;
	}

	/**
	 * Shared by all rows and replaced on each getView call; they hold the praised and unpraised
	 * icons with their bounds already set.
	 */
	private Drawable noDzDrawable, dzDrawable;// 赞images
	
	/**
	 * Caches a row's child views and is stored as that row's tag, so rebinding a recycled row
	 * needs no view lookups.
	 */
	class ViewHolder {
	    private TextView dpSum1,dpSum2,dpSum3;
	    private TextView chenhui_item_name,chenhui_item_status,chenhui_item_actionRealName,chenhui_item_addTime,chenhui_item_Descriptions,main_new_item_gps;
	    private TextView chenhui_item_tv_browse,chenhui_item_tv_praise,chenhui_item_tv_comment,btn_praise,btn_pl;
	    private LinearLayout chenhui_item_ly_browse,chenhui_item_ly_praise,chenhui_item_ly_comment;
	    private ListView4ScrollView chenhui_item_tv_commentList;
	    private TextView chenhui_item_duibi;
	    private TextView chenhui_item_dpRealName,chenhui_item_dpDate,chenhui_item_dpDescriptions;
	    private ImageView chenhui_item_img1,chenhui_item_img2,chenhui_item_img3,chenhui_item_img4,chenhui_item_img5;
	    private LinearLayout chenhui_item_img,chenhui_item_ly,ly_doing,ly_dp,ly_dp_score;
	}
	//赞、评论
	public interface OperOtherClick {
		// 赞
		void zanClick(View v, DataItem detail);
		// 评论
		void replyClick(View v, DataItem detail);
	}
	/**
	 * Null until setOperOtherClick is called; both button handlers check it before forwarding a
	 * tap.
	 */
	private OperOtherClick OperOtherClick;
	/**
	 * Rows bound earlier also use the new listener, because the handlers read this field at tap
	 * time, not at bind time.
	 */
	public void setOperOtherClick(OperOtherClick operOtherClick) {
		this.OperOtherClick = operOtherClick;
	}
	private SelfOnlyDialog selfOnlyDialog;

	
	/**
	 * Inflates the progress_dialog layout and adds a ViewArea holding the bitmap to ll_viewArea,
	 * filling it and centred. It then shows the CustomDialog, and the close button dismisses that
	 * same builder. Each call builds a fresh viewer and overwrites the three fields below.
	 */
	private void showImg(Bitmap bitmap){
		final CustomDialog.Builder builder =new CustomDialog.Builder(mContext);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View view = inflater.inflate(R.layout.progress_dialog, null);
		ImageView close_btn=(ImageView) view.findViewById(R.id.close_btn);
		ll_viewArea=(LinearLayout)view.findViewById(R.id.ll_viewArea);
		parm=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		parm.gravity=Gravity.CENTER;
		viewArea=new ViewArea(mContext, bitmap);
		ll_viewArea.addView(viewArea, parm);
		builder.setView(view);
		builder.show();
		// The close handler is attached after show; it runs only on a later tap, so attaching it
		// second still works.
		close_btn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				builder.dismiss();
			}
			
		});
	}
	/**
	 * This field, viewArea and parm refer to the most recently opened viewer; showImg rewrites
	 * them and nothing else in this adapter reads them.
	 */
	private LinearLayout ll_viewArea;//可以放大缩小的布局
	private ViewArea viewArea;// 可以放大缩小的View
	private android.widget.LinearLayout.LayoutParams parm;
}
