/*
 * Binds each NewJianChaItem in a list to one recycled row view, which shows an inspection record
 * with its author, stamp, photos, deductions, follow-up sections and social counts. getView
 * inflates the row once, caches its child views in a ViewHolder stored as the view's tag, and then
 * sets every field, visibility and click handler from the bean at that position. Like, reply and
 * guide taps are passed to an optional operClickListener, while other taps start activities with
 * string extras or open a full-screen image dialog through showImg. Several fields (sub-adapters,
 * itemEntities, the praise drawables) are overwritten on every bind, so they only ever hold the
 * values from the most recently bound row.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.priledor.view.check.PLActivity;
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

public class NewGongZuoZhiYinItemAdapter extends BaseAdapter {
	/**
	 * Null until setoperClickListener is called; every callback site checks for null first, so
	 * rows work without a listener and taps on those controls do nothing.
	 */
	private operClickListener operClickListener;
	private Context mContext;
	/**
	 * Held by reference as passed to the constructor, so getCount and getView read the caller's
	 * current list contents each time the list view asks.
	 */
	private List<NewJianChaItem> jianchaLists;
	/**
	 * Rebuilt for each row whose bean has a non-null normal list, so this field refers to the
	 * adapter of the last such row bound.
	 */
	private BiaoZhunAdapter biaoZhunAdapter;
	private CommentAdapter commentAdapter;
	private Gallery mGallery;
	private LinearLayout ll_viewArea;
	private LinearLayout.LayoutParams parm;
	private ViewArea viewArea;
	/**
	 * Reassigned to a new list for each image section bound, baojie first and then rectification,
	 * so it never accumulates across rows.
	 */
	private ArrayList<ItemEntity> itemEntities;
	private SelfOnlyDialog selfOnlyDialog;
	/**
	 * Three placeholder drawable ids used to pad image rows up to three cells; the padding loops
	 * index it from 0 and add at most three entries, so k stays within bounds.
	 */
	int[] strings = new int[] {R.drawable.wzp,R.drawable.wzp,R.drawable.wzp };
	/**
	 * Rebuilt with explicit bounds on every bind, because setCompoundDrawables draws a drawable at
	 * its own bounds rather than its intrinsic size.
	 */
	private Drawable drawable;
    private Drawable ldrawable;
	/**
	 * Callbacks for row controls: zanClick is fired by tv_praise, replyClick by tv_pl and
	 * LookClick by btn_zn, each with the tapped view and that row's bean.
	 */
	public interface operClickListener{
		public void zanClick(View view,NewJianChaItem newjianchaItem);
		public void replyClick(View view,NewJianChaItem newjianchaItem);
		public void LookClick(View view,NewJianChaItem newjianchaItem);
	}
	
	/**
	 * Replaces any earlier listener; rows already bound pick up the new one on their next tap,
	 * since each handler reads the field at click time.
	 */
	public void setoperClickListener(operClickListener lis){
		this.operClickListener = lis;
	}
	
	/**
	 * Stores the context used for inflation, image dialogs and startActivity, which must therefore
	 * be able to start activities.
	 */
	public NewGongZuoZhiYinItemAdapter(Context context,List<NewJianChaItem> jianchaLists){
		this.mContext = context;
		this.jianchaLists = jianchaLists;
	}
	
	/**
	 * Resets every part of the row it touches from the bean, because convertView may still show
	 * another position's data. Parts that a branch below leaves unset keep what this view last
	 * displayed.
	 */
	public View getView(int position, View convertView, final ViewGroup parent) {
		final NewJianChaItem bean = jianchaLists.get(position); 
		LayoutInflater mInflater1 = LayoutInflater.from(mContext);
		final ViewHolder viewHolder;
		if (convertView == null) {
			// Inflated with a null root, so this happens once per new row view; later calls reuse
			// the same view through the ViewHolder tag.
			convertView = mInflater1.inflate(R.layout.activity_new_gongzuozhiyin_listview_item, null);
			viewHolder = new ViewHolder();
			viewHolder.img_Stamp = (ImageView) convertView.findViewById(R.id.img_Stamp);
			viewHolder.ly = (LinearLayout) convertView.findViewById(R.id.ly);
			viewHolder.ly_img = (LinearLayout) convertView.findViewById(R.id.ly);
			viewHolder.main_new_ly = (LinearLayout) convertView.findViewById(R.id.main_new_ly);
			viewHolder.main_ly_ly = (LinearLayout) convertView.findViewById(R.id.main_ly_ly);
			viewHolder.xian = convertView.findViewById(R.id.xian);
			viewHolder.main_new_item_img = (ImageView) convertView.findViewById(R.id.main_new_item_img);
			viewHolder.main_new_item_name = (TextView) convertView.findViewById(R.id.main_new_item_name);
			viewHolder.main_new_item_jc_name = (TextView) convertView.findViewById(R.id.main_new_item_jc_name);
			viewHolder.main_new_item_jcSum = (TextView) convertView.findViewById(R.id.main_new_item_jcSum);
			viewHolder.main_new_item_btn = (TextView) convertView.findViewById(R.id.main_new_item_btn);
			viewHolder.main_new_item_check_name = (TextView) convertView.findViewById(R.id.main_new_item_check_name);
			viewHolder.main_new_item_check_time = (TextView) convertView.findViewById(R.id.main_new_item_check_time);
			viewHolder.main_new_item_gps = (TextView) convertView.findViewById(R.id.main_new_item_gps);
			viewHolder.ly_wsjc = (LinearLayout) convertView.findViewById(R.id.ly_wsjc);
			viewHolder.tagName = (TextView) convertView.findViewById(R.id.tagName);
			viewHolder.main_new_item_descriptions = (TextView) convertView.findViewById(R.id.main_new_item_descriptions);
			viewHolder.imgListview1 = (ListView) convertView.findViewById(R.id.imgListview1);
			viewHolder.ly_baojie = (LinearLayout) convertView.findViewById(R.id.ly_baojie);
			viewHolder.baojieImg = (ImageView) convertView.findViewById(R.id.baojieImg);
			viewHolder.main_new_kouScore = (TextView) convertView.findViewById(R.id.main_new_kouScore);
			viewHolder.main_new_browseSum = (TextView) convertView.findViewById(R.id.main_new_browseSum);
			viewHolder.main_new_praiseSum = (TextView) convertView.findViewById(R.id.main_new_praiseSum);
			viewHolder.main_new_commentSum = (TextView) convertView.findViewById(R.id.main_new_commentSum);
			viewHolder.bioazhun_list = (ListView4ScrollView) convertView.findViewById(R.id.bioazhun_list);
			viewHolder.main_new_commentList = (ListView4ScrollView) convertView.findViewById(R.id.main_new_commentList);
			viewHolder.main_new_ly_browse = (LinearLayout) convertView.findViewById(R.id.main_new_ly_browse);
			viewHolder.main_new_ly_praise = (LinearLayout) convertView.findViewById(R.id.main_new_ly_praise);
			viewHolder.main_new_ly_comment = (LinearLayout) convertView.findViewById(R.id.main_new_ly_comment);
			viewHolder.main_new_biaozhun_ly = (LinearLayout) convertView.findViewById(R.id.main_new_biaozhun_ly);
			viewHolder.ly_zg = (LinearLayout) convertView.findViewById(R.id.ly_zg);
			viewHolder.ly_zg_name = (TextView) convertView.findViewById(R.id.ly_zg_name);
			viewHolder.ly_zg_time = (TextView) convertView.findViewById(R.id.ly_zg_time);
			viewHolder.imgListview2 = (ListView) convertView.findViewById(R.id.imgListview2);
			viewHolder.ly_zg_descriptions = (TextView) convertView.findViewById(R.id.ly_zg_descriptions);
			viewHolder.ly_ys = (LinearLayout) convertView.findViewById(R.id.ly_ys);
			viewHolder.ly_ys_name = (TextView) convertView.findViewById(R.id.ly_ys_name);
			viewHolder.ly_ys_time = (TextView) convertView.findViewById(R.id.ly_ys_time);
			viewHolder.ly_bb = (LinearLayout) convertView.findViewById(R.id.ly_bb);
			viewHolder.bb_name = (TextView) convertView.findViewById(R.id.bb_name);
			viewHolder.bb_time = (TextView) convertView.findViewById(R.id.bb_time);
			viewHolder.bb_descriptions = (TextView) convertView.findViewById(R.id.bb_descriptions);
			viewHolder.ly_doing = (LinearLayout) convertView.findViewById(R.id.ly_doing);
			viewHolder.tv_praise = (TextView) convertView.findViewById(R.id.tv_praise);
			viewHolder.tv_pl = (TextView) convertView.findViewById(R.id.tv_pl);
			viewHolder.btn_zn = (TextView) convertView.findViewById(R.id.btn_zn);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Seal types 0 and 1 hide the stamp, and 2 through 13 pick the matching tu drawable. For
		// any other value the stamp is shown but keeps whatever image it last had.
		if(bean.getSealType()==1 || bean.getSealType() == 0){
			viewHolder.img_Stamp.setVisibility(View.GONE);
		}else{
			viewHolder.img_Stamp.setVisibility(View.VISIBLE);
			if(bean.getSealType()==2){
				viewHolder.img_Stamp.setImageResource(R.drawable.tu2);
			}else if(bean.getSealType()==3){
				viewHolder.img_Stamp.setImageResource(R.drawable.tu3);
			}else if(bean.getSealType()==4){
				viewHolder.img_Stamp.setImageResource(R.drawable.tu4);
			}else if(bean.getSealType()==5){
				viewHolder.img_Stamp.setImageResource(R.drawable.tu5);
			}else if(bean.getSealType()==6){
				viewHolder.img_Stamp.setImageResource(R.drawable.tu6);
			}else if(bean.getSealType()==7){
				viewHolder.img_Stamp.setImageResource(R.drawable.tu7);
			}else if(bean.getSealType()==8){
				viewHolder.img_Stamp.setImageResource(R.drawable.tu8);
			}else if(bean.getSealType()==9){
				viewHolder.img_Stamp.setImageResource(R.drawable.tu9);
			}else if(bean.getSealType()==10){
				viewHolder.img_Stamp.setImageResource(R.drawable.tu10);
			}else if(bean.getSealType()==11){
				viewHolder.img_Stamp.setImageResource(R.drawable.tu11);
			}else if(bean.getSealType()==12){
				viewHolder.img_Stamp.setImageResource(R.drawable.tu12);
			}else if(bean.getSealType()==13){
				viewHolder.img_Stamp.setImageResource(R.drawable.tu13);
			}
		}
		// The guide button appears only when the bean has a non-empty guide name;
		// TextUtils.isEmpty treats null and "" alike.
		if(TextUtils.isEmpty(bean.getGuideName())){
			viewHolder.btn_zn.setVisibility(View.GONE);
		}else{
			viewHolder.btn_zn.setVisibility(View.VISIBLE);
		}
		
		viewHolder.btn_zn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The bean is stored under R.id.one on the same view the listener is attached to,
				// so v.getTag(R.id.one) below returns this row's bean.
				viewHolder.btn_zn.setTag(R.id.one, bean);
				if(NewGongZuoZhiYinItemAdapter.this.operClickListener!=null){
					NewJianChaItem item = (NewJianChaItem) v.getTag(R.id.one);
					operClickListener.LookClick(v, item);
				}
			}
		});
		
		//头像
		DisplayImageOptions options1 = null;
		// Sex 1 uses the male avatar for the stub, empty URI and failure cases, and any other
		// value uses the female one; a radius of 360 renders the avatar rounded.
		if(bean.getSex() == 1){
			options1 = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.avatar_man)
			.showImageForEmptyUri(R.drawable.avatar_man)
			.showImageOnFail(R.drawable.avatar_man)
			.cacheInMemory(true) 
			.cacheOnDisc(true) 
			.displayer(new RoundedBitmapDisplayer(360)) 
			.build();
		}else{
			options1 = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.avatar_woman)
			.showImageForEmptyUri(R.drawable.avatar_woman)
			.showImageOnFail(R.drawable.avatar_woman)
			.cacheInMemory(true) 
			.cacheOnDisc(true) 
			.displayer(new RoundedBitmapDisplayer(360)) 
			.build();
		}
		 
		ImageLoader.getInstance().displayImage(bean.getAvatarUrl(), viewHolder.main_new_item_img,options1);
		viewHolder.main_new_item_name.setText(bean.getRealName());
		viewHolder.main_new_item_jc_name.setText(bean.getName());
		// Clears any count-link handler left from a previous binding, so only rows that have
		// already been checked, and whose do type is 0 or 1, get a clickable count.
		viewHolder.main_new_item_jcSum.setOnClickListener(null);
		// Do type 0 or 1 with a non-zero check count shows the continue label, the count link and
		// the record sections, and hides the report section. With a count of 0 only the button and
		// four containers are changed, so ly_bb and ly_wsjc keep their previous visibility.
		if(bean.getDoType()==0){
			viewHolder.main_new_item_btn.setVisibility(View.VISIBLE);
			if(bean.getJcSum()!=0){
				viewHolder.main_new_item_btn.setText("继续检查");
				viewHolder.main_new_item_btn.setBackground(convertView.getResources().getDrawable(R.drawable.btn_shape_sumbit_gray2));  
				viewHolder.main_new_item_btn.setTextColor(convertView.getResources().getColor(R.color.white)); 
				viewHolder.main_new_item_jcSum.setText("已检查"+bean.getJcSum()+"次>>");
				viewHolder.main_new_item_jcSum.setTextColor(convertView.getResources().getColor(R.color.biaotilan)); 
				viewHolder.main_ly_ly.setVisibility(View.VISIBLE);
				viewHolder.ly_doing.setVisibility(View.VISIBLE);
				viewHolder.xian.setVisibility(View.VISIBLE);
				viewHolder.main_new_ly.setVisibility(View.VISIBLE);
				viewHolder.ly_bb.setVisibility(View.GONE);
				viewHolder.ly_wsjc.setVisibility(View.VISIBLE);
				// Opens the detail screen for this department and check; each id is turned into a
				// string by concatenating it with "", the global date query is passed along, and
				// dataId is fixed at "0".
				viewHolder.main_new_item_jcSum.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext,CheckDetailActivity.class);
						intent.putExtra("deptId", ""+bean.getDeptId());
						intent.putExtra("jianchaId", ""+bean.getJianchaId()); 
						intent.putExtra("dateQuery", ""+HappyApp.dateQuery);
						intent.putExtra("dataId", "0");
						mContext.startActivity(intent);
					}
				});
			}else{
				viewHolder.main_new_item_btn.setText("检查");
				viewHolder.main_new_item_btn.setBackground(convertView.getResources().getDrawable(R.drawable.btn_shape_sumbit_gray2));  
				viewHolder.main_new_item_jcSum.setText("未检查");
				viewHolder.main_new_item_jcSum.setTextColor(convertView.getResources().getColor(R.color.menu_color)); 
				viewHolder.main_new_ly.setVisibility(View.GONE);
				viewHolder.main_ly_ly.setVisibility(View.GONE);
				viewHolder.ly_doing.setVisibility(View.GONE);
				viewHolder.xian.setVisibility(View.GONE);
			}
		}
		else if(bean.getDoType()==1){
			viewHolder.main_new_item_btn.setVisibility(View.VISIBLE);
			if(bean.getJcSum()!=0){
				viewHolder.main_new_item_btn.setText("继续检查");
				// Type 1 uses the orange button background where type 0 uses gray; the remaining
				// settings match the type 0 branch.
				viewHolder.main_new_item_btn.setBackgroundDrawable(convertView.getResources().getDrawable(R.drawable.btn_shape_sumbit_cheng1)); 
				viewHolder.main_new_item_jcSum.setText("已检查"+bean.getJcSum()+"次>>");
				viewHolder.main_new_item_jcSum.setTextColor(convertView.getResources().getColor(R.color.biaotilan)); 
				viewHolder.main_ly_ly.setVisibility(View.VISIBLE);
				viewHolder.ly_doing.setVisibility(View.VISIBLE);
				viewHolder.xian.setVisibility(View.VISIBLE);
				viewHolder.main_new_ly.setVisibility(View.VISIBLE);
				viewHolder.ly_bb.setVisibility(View.GONE);
				viewHolder.ly_wsjc.setVisibility(View.VISIBLE);
				viewHolder.main_new_item_jcSum.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext,CheckDetailActivity.class);
						intent.putExtra("deptId", ""+bean.getDeptId());
						intent.putExtra("jianchaId", ""+bean.getJianchaId());
						intent.putExtra("dateQuery", ""+HappyApp.dateQuery);
						intent.putExtra("dataId", "0");
						mContext.startActivity(intent);
					}
				});
			}else{
				viewHolder.main_new_item_btn.setText("检查");
				viewHolder.main_new_item_btn.setBackground(convertView.getResources().getDrawable(R.drawable.btn_shape_sumbit_cheng1));
				viewHolder.main_new_item_jcSum.setText("未检查");
				viewHolder.main_new_item_jcSum.setTextColor(convertView.getResources().getColor(R.color.menu_color)); 
				viewHolder.main_new_ly.setVisibility(View.GONE);
				viewHolder.main_ly_ly.setVisibility(View.GONE);
				viewHolder.ly_doing.setVisibility(View.GONE);
				viewHolder.xian.setVisibility(View.GONE);
			}
		}
		else if(bean.getDoType()==2){
			viewHolder.main_new_item_btn.setVisibility(View.VISIBLE);
			viewHolder.main_new_item_btn.setText("检查");
			viewHolder.main_new_item_btn.setBackground(convertView.getResources().getDrawable(R.drawable.btn_shape_sumbit_gray2)); 
			viewHolder.main_new_item_jcSum.setText("未检查");
			viewHolder.main_new_item_jcSum.setTextColor(convertView.getResources().getColor(R.color.menu_color)); 
			viewHolder.main_new_ly.setVisibility(View.GONE);
			viewHolder.main_ly_ly.setVisibility(View.GONE);
			viewHolder.ly_doing.setVisibility(View.GONE);
			viewHolder.xian.setVisibility(View.GONE);
		}
		else if(bean.getDoType()==3){
			viewHolder.main_new_item_btn.setVisibility(View.GONE);
			viewHolder.main_new_item_btn.setText("检查");
			viewHolder.main_new_item_btn.setBackground(convertView.getResources().getDrawable(R.drawable.btn_shape_sumbit_gray2)); 
			viewHolder.main_new_item_jcSum.setText("已未检报备");
			viewHolder.main_new_item_jcSum.setTextColor(convertView.getResources().getColor(R.color.menu_color)); 
			viewHolder.main_new_ly.setVisibility(View.VISIBLE);
			viewHolder.main_ly_ly.setVisibility(View.VISIBLE);
			viewHolder.ly_doing.setVisibility(View.VISIBLE);
			viewHolder.xian.setVisibility(View.VISIBLE);
			viewHolder.ly_wsjc.setVisibility(View.GONE);
			viewHolder.ly_bb.setVisibility(View.VISIBLE);
		}
		
		// The report name, reason and time are filled for every do type; they show only where
		// ly_bb is visible. The same action real name also fills the checker and rectifier lines.
		viewHolder.bb_name.setText(Html.fromHtml("<font color='#666666'>报备人：</font><font color='#333333'>" + bean.getActionRealName() + "</font>"));
		viewHolder.bb_descriptions.setText(Html.fromHtml("<font color='#666666'>报备原因：</font><font color='#333333'>" + bean.getBaobeiReason() + "</font>"));
		// When addTime is null the time text is left as is, so a recycled row can show the time
		// from its previous bean. The same applies to the rectification and acceptance dates
		// below.
		if(bean.getAddTime() != null){
			SimpleDateFormat sim=new SimpleDateFormat("yyyy-MM-dd HH:mm");
			viewHolder.bb_time.setText(""+sim.format(bean.getAddTime()));
		}
		
		if(TextUtils.isEmpty(bean.getTagName())){
			viewHolder.tagName.setVisibility(View.GONE);
		}else{
			viewHolder.tagName.setVisibility(View.VISIBLE);
			viewHolder.tagName.setText(bean.getTagName());
		}
		// The tag label opens PLActivity for this record even when it is hidden, since the handler
		// is attached unconditionally.
		viewHolder.tagName.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,PLActivity.class);
				intent.putExtra("dataId", ""+bean.getDataId());
				mContext.startActivity(intent);
				
			}
		});
		
		DisplayImageOptions options11 = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.wzp)
		.showImageForEmptyUri(R.drawable.wzp)
		.showImageOnFail(R.drawable.wzp)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.displayer(new RoundedBitmapDisplayer(0))
		.build();
		
		
		
		ImageLoader.getInstance().displayImage(bean.getBaojieImg(), viewHolder.baojieImg,options11);
		// The photo is downloaded again on tap rather than taken from the ImageView; the URL is
		// stored as the view's tag before the request.
		viewHolder.baojieImg.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String url = bean.getBaojieImg();
				viewHolder.baojieImg.setTag(url);
				HttpUtil.loadImage(url, new HttpUtil.ImageCallback() {
					@Override
					public void imageLoaded(Bitmap bitmap, String url) {
						if(bitmap!=null){
							// Compares against the tag at callback time, so a bitmap is shown only
							// if no later tap on this view stored a different URL.
							if(url.equals(viewHolder.baojieImg.getTag())){//为防止错图 
								NewGongZuoZhiYinItemAdapter.this.showImg(bitmap);
							}
						}
					}
				});
			}
		});
		
		// A null list hides the section, while an empty list still shows it, filled entirely with
		// the three placeholders.
		List<ImgItem> baojieImgList = bean.getImgList();
		if(baojieImgList != null){
			viewHolder.imgListview1.setVisibility(View.VISIBLE);
			viewHolder.ly_baojie.setVisibility(View.VISIBLE);
			
			itemEntities = new ArrayList<ItemEntity>();
			
			ArrayList<Object> arrayList = new ArrayList<Object>();
			for(int i=0; i< baojieImgList.size(); i++){
				 arrayList.add(baojieImgList.get(i).getBigImg());
			}
			// Pads to three cells: for 1 image, l = 2, so ""+strings[0] and ""+strings[1] are
			// appended after its big-image URL. Four or more images are added with no padding.
			if(baojieImgList.size()<3){
				int l = 3- baojieImgList.size();
				for(int k=0;k<l;k++){
					arrayList.add(""+strings[k]);
				}
			}
			// The cell size is derived from the parent's current width: with a 1090 px parent,
			// (1090 - 210) / 4 = 220. If the parent has not been laid out yet, getWidth() is 0 and
			// the result is -52.
			ItemEntity itemEntity = new ItemEntity("", "", "", 3, (parent.getWidth()-210)/4, 1, arrayList);
			itemEntities.add(itemEntity);
			// A new single-entry adapter is created on every bind, so the nested list view never
			// reuses the previous row's image data.
			ListItemAdapter listAdapter =  new ListItemAdapter(mContext, itemEntities);
			viewHolder.imgListview1.setAdapter(listAdapter);
		}else{
			viewHolder.imgListview1.setVisibility(View.GONE);
			viewHolder.ly_baojie.setVisibility(View.GONE);
		}
		viewHolder.main_new_item_check_name.setText(Html.fromHtml("<font color='#666666'>检查人：</font><font color='#333333'>" + bean.getActionRealName() + "</font>"));
		if(bean.getAddTime() != null){
			SimpleDateFormat sim=new SimpleDateFormat("yyyy-MM-dd HH:mm");
			viewHolder.main_new_item_check_time.setText(""+sim.format(bean.getAddTime()));
		}
		
		// The GPS line is always visible; an empty address leaves only the gray label, and a
		// non-empty one is appended in blue.
		if(TextUtils.isEmpty(bean.getLocationAddress())){
			viewHolder.main_new_item_gps.setVisibility(View.VISIBLE);
			viewHolder.main_new_item_gps.setText(Html.fromHtml("<font color='#666666'>GPS位置："+"" + "</font>"));
		}else{
			viewHolder.main_new_item_gps.setVisibility(View.VISIBLE);
			viewHolder.main_new_item_gps.setText(Html.fromHtml("<font color='#666666'>GPS位置："+"</font><font color='#536891'>" + bean.getLocationAddress() + "</font>"));
		}
		
		if(TextUtils.isEmpty(bean.getDescriptions())){
			viewHolder.main_new_item_descriptions.setVisibility(View.GONE);
		}else{
			viewHolder.main_new_item_descriptions.setVisibility(View.VISIBLE);
			viewHolder.main_new_item_descriptions.setText(Html.fromHtml("<font color='#666666'>检查说明：</font><font color='#333333'>" + bean.getDescriptions() + "</font>"));
		}
		// A deduction of 0 hides the whole standards block, whereas the score line below is
		// controlled separately by the global HappyApp.isShowkoufen flag.
		if(bean.getKouScore() == 0){
			viewHolder.main_new_biaozhun_ly.setVisibility(View.GONE);
		}else{
			viewHolder.main_new_biaozhun_ly.setVisibility(View.VISIBLE);
		}
		viewHolder.main_new_kouScore.setText(Html.fromHtml("共扣<font color='#ff0000'>"+ bean.getKouScore() + "</font>分"));
		if(HappyApp.isShowkoufen==0){
			viewHolder.main_new_kouScore.setVisibility(View.GONE);
		}else{
			viewHolder.main_new_kouScore.setVisibility(View.VISIBLE);
		}
		// The list is filled after the adapter has been built over it, and notifyDataSetChanged is
		// then called on that adapter.
		if(bean.getNormalList() != null){
			viewHolder.bioazhun_list.setVisibility(View.VISIBLE);
			List<NameItem> addBiaoZhun = new ArrayList<NameItem>();
			biaoZhunAdapter = new BiaoZhunAdapter(mContext,addBiaoZhun);
			addBiaoZhun.addAll(bean.getNormalList());
			viewHolder.bioazhun_list.setAdapter(biaoZhunAdapter);
			biaoZhunAdapter.notifyDataSetChanged();
		}else{
			viewHolder.bioazhun_list.setVisibility(View.GONE);
		}
		// Data type 3 shows only the rectification section, type 4 shows rectification and
		// acceptance, and any other type hides both.
		if (bean.getDataType() == 3) {
			viewHolder.ly_zg.setVisibility(View.VISIBLE);
			viewHolder.ly_ys.setVisibility(View.GONE);
			
		}  else if (bean.getDataType() == 4) {
			viewHolder.ly_zg.setVisibility(View.VISIBLE);
			viewHolder.ly_ys.setVisibility(View.VISIBLE);
		}else {
			viewHolder.ly_zg.setVisibility(View.GONE);
			viewHolder.ly_ys.setVisibility(View.GONE);
		}
		viewHolder.ly_zg_name.setText(Html.fromHtml("<font color='#666666'>整改人：</font><font color='#333333'>" + bean.getActionRealName() + "</font>"));
		if(bean.getZgDate() != null){
			SimpleDateFormat sim=new SimpleDateFormat("yyyy-MM-dd HH:mm");
			viewHolder.ly_zg_time.setText(""+sim.format(bean.getZgDate()));
		}
		List<ImgItem> zgImgList = bean.getZgImgList();
		if(zgImgList != null){
			viewHolder.imgListview2.setVisibility(View.VISIBLE);
			itemEntities = new ArrayList<ItemEntity>();
			ArrayList<Object> arrayList = new ArrayList<Object>();
			for(int i=0; i< zgImgList.size(); i++){
				 arrayList.add(zgImgList.get(i).getBigImg());
			}
			
			// Same padding as above but checked through l > 0; with two images, l = 1 adds only
			// ""+strings[0].
			int l = 3- zgImgList.size();
			if(l>0){
				for(int k=0;k<l;k++){
					arrayList.add(""+strings[k]);
				}
			}
			// Divides by 3 here instead of 4, so the cells are wider than the baojie row: (1090 -
			// 210) / 3 = 293 with integer division.
			ItemEntity itemEntity = new ItemEntity("", "", "", 3, (parent.getWidth()-210)/3, 1, arrayList);
			itemEntities.add(itemEntity);
			ListItemAdapter listAdapter =  new ListItemAdapter(mContext, itemEntities);
			viewHolder.imgListview2.setAdapter(listAdapter);
		}else{
			viewHolder.imgListview2.setVisibility(View.GONE);
		}
		if(TextUtils.isEmpty(bean.getZgDescriptions())){
			viewHolder.ly_zg_descriptions.setVisibility(View.GONE);
		}else{
			viewHolder.ly_zg_descriptions.setVisibility(View.VISIBLE);
			viewHolder.ly_zg_descriptions.setText(Html.fromHtml("<font color='#666666'>备注：</font><font color='#333333'>" + bean.getZgDescriptions() + "</font>"));
		}
		
		viewHolder.ly_ys_name.setText(Html.fromHtml("<font color='#666666'>验视人：</font><font color='#333333'>" + bean.getYsRealName() + "</font>"));
		if(bean.getYsDate() != null){
			SimpleDateFormat sim=new SimpleDateFormat("yyyy-MM-dd HH:mm");
			viewHolder.ly_ys_time.setText(""+sim.format(bean.getYsDate()));
		}
		
		// Tapping any standard row opens ViolationStandardActivity for the whole record, since
		// only the bean's dataId is passed and the tapped position is ignored.
		viewHolder.bioazhun_list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext,ViolationStandardActivity.class);
				intent.putExtra("dataId" , ""+bean.getDataId());
				mContext.startActivity(intent);
			}
			
		});
		
		// Built the same way as the standards list: a fresh list, filled after the adapter is
		// constructed, then notified.
		if(bean.getCommentList() != null){
			viewHolder.main_new_commentList.setVisibility(View.VISIBLE);
			List<CommentList> addComment = new ArrayList<CommentList>();
			commentAdapter = new CommentAdapter(mContext,addComment);
			addComment.addAll(bean.getCommentList());
			viewHolder.main_new_commentList.setAdapter(commentAdapter);
			commentAdapter.notifyDataSetChanged();
		}else{
			viewHolder.main_new_commentList.setVisibility(View.GONE);
		}
		
		// A zero count hides the row. For non-zero counts the names are appended after the gray
		// font tag, so they are shown in the default color and parsed as HTML along with the rest.
		if(bean.getBrowseSum() == 0){
			viewHolder.main_new_ly_browse.setVisibility(View.GONE);
		}else{
			viewHolder.main_new_browseSum.setText(Html.fromHtml("<font color='#666666'>"+bean.getBrowseSum()+"人已看</font>" + bean.getBrowseRealNames()));
			viewHolder.main_new_ly_browse.setVisibility(View.VISIBLE);
		}
		
		if(bean.getPraiseSum() == 0){
			viewHolder.main_new_ly_praise.setVisibility(View.GONE);
		}else{
			viewHolder.main_new_ly_praise.setVisibility(View.VISIBLE);
			viewHolder.main_new_praiseSum.setText(Html.fromHtml("<font color='#666666'>"+bean.getPraiseSum()+"人觉得赞</font>" + bean.getPraiseRealNames()));
		}
		
		if(bean.getCommentSum() == 0){
			viewHolder.main_new_ly_comment.setVisibility(View.GONE);
		}else{
			viewHolder.main_new_ly_comment.setVisibility(View.VISIBLE);
			viewHolder.main_new_commentSum.setText(Html.fromHtml("<font color='#666666'>"+bean.getCommentSum()+"人评论</font>"));
		}
		
		//drawable赞
		drawable = convertView.getResources().getDrawable(R.drawable.no_dz);
		// Bounds are set to the minimum size so the drawable shows at its natural size through
		// setCompoundDrawables; without them it would have empty bounds and not appear.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

		ldrawable = convertView.getResources().getDrawable(R.drawable.dz);
		ldrawable.setBounds(0, 0, ldrawable.getMinimumWidth(), ldrawable.getMinimumHeight());
		
		// An isPraise of 1 shows the liked icon and any other value shows the unliked one.
		if(bean.getIsPraise() == 1){
			viewHolder.tv_praise.setCompoundDrawables(ldrawable, null, null, null);//加蓝赞
		}else{
			viewHolder.tv_praise.setCompoundDrawables(drawable, null, null, null);
		}
		
		// The do type is read when the button is tapped, not when the row is bound. Only type 1
		// starts JianchaAddNewActivity, passing the check id and name as strings, and the other
		// types do nothing on tap.
		viewHolder.main_new_item_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(bean.getDoType()==0){
					
				}else if(bean.getDoType()==1){
					Intent intent = new Intent(mContext,JianchaAddNewActivity.class);
					intent.putExtra("jianchaId", ""+bean.getJianchaId());
					intent.putExtra("jianchaName", ""+bean.getName());
					mContext.startActivity(intent);
				}else if(bean.getDoType()==2){
					
				}else if(bean.getDoType()==3){
					
				}
				
			}
		});
		
		//赞
		viewHolder.tv_praise.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
					// Same tag-then-read pattern as the guide button: the bean travels on the
					// tapped view under R.id.one to zanClick.
					viewHolder.tv_praise.setTag(R.id.one, bean);
					if(NewGongZuoZhiYinItemAdapter.this.operClickListener!=null){
						NewJianChaItem item = (NewJianChaItem) v.getTag(R.id.one);
						operClickListener.zanClick(v, item);
					}
			}
		});

		//留言
		viewHolder.tv_pl.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Forwards this row's bean to replyClick; with no listener set the tap has no
				// effect.
				viewHolder.tv_pl.setTag(R.id.one, bean);
				if(NewGongZuoZhiYinItemAdapter.this.operClickListener!=null){
					NewJianChaItem item = (NewJianChaItem) v.getTag(R.id.one);
					operClickListener.replyClick(v, item);
				}
			}
		});
		
		
		return convertView;
	}
	
	/**
	 * Each call inflates a new dialog layout, places a ViewArea for the bitmap in it at full size
	 * and centered, and shows it. The close button dismisses it through the same builder, and
	 * ll_viewArea, parm and viewArea are overwritten on each call.
	 */
	private void showImg(Bitmap bitmap) {
		final CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		final View view = inflater.inflate(R.layout.progress_dialog, null);
		ImageView close_btn = (ImageView)  view.findViewById(R.id.close_btn);
		ll_viewArea = (LinearLayout)  view.findViewById(R.id.ll_viewArea);
		parm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
	 	parm.gravity = Gravity.CENTER;
	 	viewArea=new ViewArea(mContext, bitmap);
	 	ll_viewArea.addView(viewArea, parm);
		builder.setView(view);
	 	builder.show();
 	    close_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				builder.dismiss();
 			}
		});
	}
	
	// 列表项控件缓存
	class ViewHolder {
		/**
		 * Filled once in getView when a row is inflated and reused through the view tag for every
		 * later binding of that row view.
		 */
		private ImageView img_Stamp;
		private LinearLayout ly;
		private LinearLayout main_ly_ly;
		private LinearLayout ly_wsjc;
		private LinearLayout main_new_ly;
		private LinearLayout main_new_ly_browse;
		private LinearLayout main_new_ly_praise;
		private LinearLayout main_new_ly_comment;
		private LinearLayout main_new_biaozhun_ly;
		private LinearLayout ly_zg;
		private LinearLayout ly_ys;
		private LinearLayout ly_bb;
		private LinearLayout ly_doing;
		private ImageView main_new_item_img;
		private TextView tagName;
		private TextView main_new_item_name;
		
		private TextView main_new_item_jc_name;
		private TextView main_new_item_jcSum;
		private TextView main_new_item_btn;
		private TextView main_new_item_check_name;
		private TextView main_new_item_check_time;
		
		private TextView main_new_item_gps;
	    private TextView main_new_item_descriptions;
	    private ListView imgListview1;
	    private LinearLayout ly_baojie;
	    private ImageView baojieImg;
	    private TextView main_new_kouScore;
	    private TextView main_new_browseSum;
	    private TextView main_new_praiseSum;
	    private TextView main_new_commentSum;
	    /**
	     * Looked up with the same id as ly in getView, so both fields refer to the same layout.
	     */
	    private LinearLayout ly_img;
	    private ListView4ScrollView bioazhun_list;
	    private ListView4ScrollView main_new_commentList;
	    
	    private TextView ly_zg_name;
	    private TextView ly_zg_time;
	    private TextView ly_ys_name;
	    private TextView ly_ys_time;
	    private TextView bb_name;
	    private TextView bb_time;
	    private TextView bb_descriptions;
	    private ListView imgListview2;
	    private TextView ly_zg_descriptions;
	    private TextView tv_praise;
	    private TextView tv_pl;
	    private TextView btn_zn;
	    private View xian;
	}
	
	@Override
	public int getCount() {
		// Throws if the list passed to the constructor is null, since size is called on it
		// directly.
		return jianchaLists.size();
	}
	
	@Override
	public Object getItem(int position) {
		return jianchaLists.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change whenever items are inserted or removed before a given
		// row.
		return position;
	}
}
