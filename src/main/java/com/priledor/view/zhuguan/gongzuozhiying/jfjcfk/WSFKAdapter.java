/*
 * Binds each inspection-feedback record in a list to one row of a scrolling list. getView reuses
 * rows through a ViewHolder and, on every bind, resets each widget from the record: the stamp and
 * action button by seal type, the report, check, rectification and acceptance blocks by data type
 * and null checks, and nested image, standard and comment lists. Tapping the action button or a
 * standard opens another screen with the record, and like and reply taps go to an optional
 * OperClickListener set by the host. The row image width, per-bind adapters and the praise
 * drawables are held in instance fields and overwritten on each bind.
 */
package com.priledor.view.zhuguan.gongzuozhiying.jfjcfk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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

/**
 * Adapter over a caller-owned list of NewJianChaItem. Rows are built in getView, and the host can
 * register an OperClickListener for like and reply taps.
 */
public class WSFKAdapter extends BaseAdapter{
	private Context mContext;
	private List<NewJianChaItem> jianchaList;
	private LinearLayout.LayoutParams parm;
	private ViewArea viewArea;
	private LinearLayout ll_viewArea;
	private ArrayList<ItemEntity> itemEntities;
	private CommentAdapter commentAdapter;
	private BiaoZhunAdapter biaoZhunAdapter;
	private Drawable drawable,ldrawable;
	private OperClickListener operClickListener;
	private Gallery mGallery;
	/**
	 * Three placeholder drawable ids. They are appended as decimal strings to pad an image row
	 * that has fewer than three pictures, so such a row always ends up with at least three
	 * entries.
	 */
	int[] strings = new int[]{R.drawable.wzp,R.drawable.wzp,R.drawable.wzp};
	/**
	 * Keeps the list by reference, so later changes by the caller show up only after
	 * notifyDataSetChanged. A null list makes getCount and getView throw.
	 */
	public WSFKAdapter(Context mContext, List<NewJianChaItem> jianchaList) {
		super();
		this.mContext = mContext;
		this.jianchaList = jianchaList;
	}

	@Override
	public int getCount() {
		return jianchaList.size();
	}

	@Override
	public Object getItem(int position) {
		return jianchaList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so ids are not stable once the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final NewJianChaItem bean = jianchaList.get(position);
		ViewHolder viewHolder;
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// This is the cell width passed to both image rows. It is a quarter of the parent width
		// after 210 pixels are taken off. For a parent 1050 px wide this gives (1050-210)/4 = 210.
		// A parent not yet laid out has width 0, which gives a negative value.
		final int width = (parent.getWidth()-210)/4;
		// A fresh row looks up every child once and stores them in the tag. Recycled rows read
		// them back from the tag, so the tag must not be overwritten elsewhere.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.jfjcfk_list_item, null);
			viewHolder.btn_doing = (TextView) convertView.findViewById(R.id.btn_doing);
			viewHolder.number = (TextView) convertView.findViewById(R.id.number);
			viewHolder.img_Stamp = (ImageView) convertView.findViewById(R.id.img_Stamp);
			viewHolder.main_new_ly = (LinearLayout) convertView.findViewById(R.id.main_new_ly);
			viewHolder.main_ly_ly = (LinearLayout) convertView.findViewById(R.id.main_ly_ly);
			viewHolder.check_type = (TextView) convertView.findViewById(R.id.check_type);
			viewHolder.check_name = (TextView) convertView.findViewById(R.id.check_name);
			
			viewHolder.main_new_item_check_name = (TextView) convertView.findViewById(R.id.main_new_item_check_name);
			viewHolder.main_new_item_check_time = (TextView) convertView.findViewById(R.id.main_new_item_check_time);
			viewHolder.main_new_item_gps = (TextView) convertView.findViewById(R.id.main_new_item_gps);
			viewHolder.main_new_item_descriptions = (TextView) convertView.findViewById(R.id.main_new_item_descriptions);
			viewHolder.imgListview1 = (ListView) convertView.findViewById(R.id.imgListview1);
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
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		//印章图标随封存类型变化
		if(bean.getSealType()==1){
			// Seal type 1 hides both the stamp and the action button.
			viewHolder.img_Stamp.setVisibility(View.GONE);
			viewHolder.btn_doing.setVisibility(View.GONE);
		}else{
			viewHolder.img_Stamp.setVisibility(View.VISIBLE);
			// Types 2 to 5 show the action button with the stamp, while types 6 to 13 show the
			// stamp alone. Type 9 maps to the tu14 drawable.
			if(bean.getSealType()==2){
				viewHolder.btn_doing.setVisibility(View.VISIBLE);
				viewHolder.img_Stamp.setImageResource(R.drawable.tu2);
			}else if(bean.getSealType()==3){
				viewHolder.btn_doing.setVisibility(View.VISIBLE);
				viewHolder.img_Stamp.setImageResource(R.drawable.tu3);
			}else if(bean.getSealType()==4){
				viewHolder.btn_doing.setVisibility(View.VISIBLE);
				viewHolder.img_Stamp.setImageResource(R.drawable.tu4);
			}else if(bean.getSealType()==5){
				viewHolder.btn_doing.setVisibility(View.VISIBLE);
				viewHolder.img_Stamp.setImageResource(R.drawable.tu5);
			}else if(bean.getSealType()==6){
				viewHolder.btn_doing.setVisibility(View.GONE);
				viewHolder.img_Stamp.setImageResource(R.drawable.tu6);
			}else if(bean.getSealType()==7){
				viewHolder.btn_doing.setVisibility(View.GONE);
				viewHolder.img_Stamp.setImageResource(R.drawable.tu7);
			}else if(bean.getSealType()==8){
				viewHolder.btn_doing.setVisibility(View.GONE);
				viewHolder.img_Stamp.setImageResource(R.drawable.tu8);
			}else if(bean.getSealType()==9){
				viewHolder.btn_doing.setVisibility(View.GONE);
				viewHolder.img_Stamp.setImageResource(R.drawable.tu14);
			}else if(bean.getSealType()==10){
				viewHolder.btn_doing.setVisibility(View.GONE);
				viewHolder.img_Stamp.setImageResource(R.drawable.tu10);
			}else if(bean.getSealType()==11){
				viewHolder.btn_doing.setVisibility(View.GONE);
				viewHolder.img_Stamp.setImageResource(R.drawable.tu11);	
			}else if(bean.getSealType()==12){
				viewHolder.btn_doing.setVisibility(View.GONE);
				viewHolder.img_Stamp.setImageResource(R.drawable.tu12);	
			}else if(bean.getSealType()==13){
				viewHolder.btn_doing.setVisibility(View.GONE);
				viewHolder.img_Stamp.setImageResource(R.drawable.tu13);	
			} 
		}
		// Appending "" makes this a String. Calling setText with a bare int would treat the number
		// as a string resource id.
		viewHolder.number.setText(bean.getNum()+"");
		viewHolder.check_type.setText(bean.getTypeName());
		viewHolder.check_name.setText(bean.getName());
		
		// The reporter name comes from the same actionRealName field used for the checker and the
		// rectifier. String concatenation renders a null name as the literal text "null".
		viewHolder.bb_name.setText(Html.fromHtml("<font color='#666666'>报备人：</font>"
				+ "<font color='#536891'>" + bean.getActionRealName() + "</font>"));
		viewHolder.bb_descriptions.setText(Html.fromHtml("<font color='#666666'>原因：</font>"
				+ "<font color='#333333'>" + bean.getBaobeiReason() + "</font>"));
		//日期
		if (bean.getAddTime()!=null) {
			// With a null addTime the field is cleared.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			viewHolder.bb_time.setText(formatter.format(bean.getAddTime())+"");
		}else {
			viewHolder.bb_time.setText("");
		}
		//操作
		viewHolder.btn_doing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, WSFKAddActivity.class);
				intent.putExtra("bean", bean);
				mContext.startActivity(intent);
			}
		});
		// A null image list hides the row, but an empty list still shows it, with all three
		// placeholders.
		if(bean.getImgList()!=null){
			viewHolder.imgListview1.setVisibility(View.VISIBLE);
			// This replaces the shared itemEntities field. The new list is handed to a new
			// ListItemAdapter, so earlier rows keep the lists they were given.
			itemEntities = new ArrayList<ItemEntity>();
			ArrayList<String> imgs = new ArrayList<String>();
			List<ImgItem> imgList = bean.getImgList();
			for (int i = 0; i < imgList.size(); i++) {
				imgs.add(imgList.get(i).getBigImg());
			}
			
			// Padding fills up to three entries. For example, 1 picture gives s = 2, so strings[0]
			// and strings[1] are added. With 3 or more pictures nothing is added and the list is
			// not trimmed.
			if(imgList.size() < 3){
				int s = 3- imgList.size();
				for (int i = 0; i < s; i++) {
					imgs.add(""+strings[i]);
				}
			}
			// One entity carries every image URL and placeholder for the row, along with the
			// computed cell width.
			ItemEntity entity = new ItemEntity("", "", "", 3, width, 1, imgs);
			itemEntities.add(entity);
			viewHolder.imgListview1.setAdapter(new ListItemAdapter(mContext, itemEntities));
		}else{
			viewHolder.imgListview1.setVisibility(View.GONE);
		}
		
		//检查人
		viewHolder.main_new_item_check_name.setText(Html.fromHtml("<font color='#666666'>检查人：</font>"
				+ "<font color='#333333'>" + bean.getActionRealName() + "</font>"));
		//检查日期
		if (bean.getAddTime()!=null) {
			// A null addTime clears the field here too.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			viewHolder.main_new_item_check_time.setText(formatter.format(bean.getAddTime()));
		}else {
			viewHolder.main_new_item_check_time.setText("");
		}
		if (TextUtils.isEmpty(bean.getLocationAddress())) {
			viewHolder.main_new_item_gps.setVisibility(View.GONE);
			viewHolder.main_new_item_gps.setText(Html.fromHtml("<font color='#666666'>GPS位置：</font>"));
		}else {
			viewHolder.main_new_item_gps.setVisibility(View.GONE);
			viewHolder.main_new_item_gps.setText(Html.fromHtml("<font color='#666666'>GPS位置：</font>"
				+ "<font color='#536891'>" + bean.getLocationAddress() + "</font>"));
		}
		if(TextUtils.isEmpty(bean.getDescriptions())){
			viewHolder.main_new_item_descriptions.setVisibility(View.GONE);
		}else{
			viewHolder.main_new_item_descriptions.setVisibility(View.VISIBLE);
			viewHolder.main_new_item_descriptions.setText(Html.fromHtml("<font color='#666666'>检查说明：</font>"
				+ "<font color='#333333'>" + bean.getDescriptions() + "</font>"));
		}
		
		// The standards block is shown only when points were deducted. A score of 0 hides it even
		// if normalList is not null.
		if (bean.getKouScore()==0) {
			viewHolder.main_new_biaozhun_ly.setVisibility(View.GONE);
		} else {
			viewHolder.main_new_biaozhun_ly.setVisibility(View.VISIBLE);
		}
		// The deduction text is always set, but whether it is visible depends only on the app-wide
		// HappyApp.isShowkoufen flag (0 hides it), not on this record.
		viewHolder.main_new_kouScore.setText(Html.fromHtml("共扣"+"<font color='#ff0000'>"+bean.getKouScore()+"</font>"+"分"));
		if (HappyApp.isShowkoufen==0) {
			viewHolder.main_new_kouScore.setVisibility(View.GONE);
		}else {
			viewHolder.main_new_kouScore.setVisibility(View.VISIBLE);
		}
		
		if (bean.getNormalList()!=null) {
			viewHolder.bioazhun_list.setVisibility(View.VISIBLE);
			// The adapter is created over an empty list that is filled right after. The
			// notifyDataSetChanged call then refreshes the list view with those items.
			List<NameItem> lLists = new ArrayList<NameItem>();
			biaoZhunAdapter = new BiaoZhunAdapter(mContext, lLists);
			lLists.addAll(bean.getNormalList());
			viewHolder.bioazhun_list.setAdapter(biaoZhunAdapter);
			biaoZhunAdapter.notifyDataSetChanged();
		}else {
			viewHolder.bioazhun_list.setVisibility(View.GONE);
		}
		
		// Type 3 shows only the rectification block and type 4 shows it plus acceptance. Any other
		// type hides both blocks.
		if (bean.getDataType() == 3) {//整改单
			viewHolder.ly_zg.setVisibility(View.VISIBLE);
			viewHolder.ly_ys.setVisibility(View.GONE);
		}else if (bean.getDataType() == 4) {//验收单
			viewHolder.ly_zg.setVisibility(View.VISIBLE);
			viewHolder.ly_ys.setVisibility(View.VISIBLE);
		}else {
			viewHolder.ly_zg.setVisibility(View.GONE);
			viewHolder.ly_ys.setVisibility(View.GONE);
		}
		viewHolder.ly_zg_name.setText(Html.fromHtml("<font color='#666666'>整改人：</font>"
				+"<font color='#333333'>" + bean.getActionRealName() + "</font>"));
		// A null zgDate clears the time.
		if (bean.getZgDate()!=null) {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			viewHolder.ly_zg_time.setText(formatter.format(bean.getZgDate())+"");
		}else {
			viewHolder.ly_zg_time.setText("");
		}
		//整改图片
		if (bean.getZgImgList()!=null) {
			viewHolder.imgListview2.setVisibility(View.VISIBLE);
			itemEntities = new ArrayList<ItemEntity>();
			ArrayList<String> imgs = new ArrayList<String>();
			List<ImgItem> imgList = bean.getZgImgList();
			for (int i = 0; i < imgList.size(); i++) {
				imgs.add(imgList.get(i).getBigImg());
			}
			
			// This follows the same padding rule as the first image row. With 2 pictures, s = 1
			// and only strings[0] is added. Any count of three or more gives s of 0 or less, which
			// adds nothing.
			int s = 3- imgList.size();
			if(s>0){
				for (int i = 0; i < s; i++) {
					imgs.add(""+strings[i]);
				}
			}
			ItemEntity entity = new ItemEntity("", "", "", 3, width, 1, imgs);
			itemEntities.add(entity);
			viewHolder.imgListview2.setAdapter(new ListItemAdapter(mContext, itemEntities));
		}else{
			viewHolder.imgListview2.setVisibility(View.GONE);
		}
		
		// Empty or null rectification notes hide the line instead of showing a bare label.
		if (TextUtils.isEmpty(bean.getZgDescriptions())) {
			viewHolder.ly_zg_descriptions.setVisibility(View.GONE);
		}else {
			viewHolder.ly_zg_descriptions.setVisibility(View.VISIBLE);
			viewHolder.ly_zg_descriptions.setText(Html.fromHtml("<font color='#666666'>整改说明：</font>"
				+ "<font color='#333333'>" + bean.getZgDescriptions() + "</font>"));
		}
		//验收
		viewHolder.ly_ys_name.setText(Html.fromHtml("<font color='#666666'>验视人：</font>"
				+"<font color='#333333'>" + bean.getYsRealName()+ "</font>"));
		// A null ysDate clears the time.
		if (bean.getYsDate()!=null) {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			viewHolder.ly_ys_time.setText(formatter.format(bean.getYsDate())+"");
		}else {
			viewHolder.ly_ys_time.setText("");
		}
		
		//转到标准页面
		viewHolder.bioazhun_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mContext, ViolationStandardActivity.class);
				intent.putExtra("dataId", bean.getDataId()+"");
				mContext.startActivity(intent);
			}
		});
		if (bean.getCommentList()!=null) {
			viewHolder.main_new_commentList.setVisibility(View.VISIBLE);
			// This follows the same build-then-fill pattern as the standards list. A new
			// CommentAdapter is created per bind and also kept in the commentAdapter field.
			List<CommentList> kuiLists = new ArrayList<CommentList>();
			commentAdapter = new CommentAdapter(mContext, kuiLists);
			kuiLists.addAll(bean.getCommentList());
			viewHolder.main_new_commentList.setAdapter(commentAdapter);
			commentAdapter.notifyDataSetChanged();
		}else {
			viewHolder.main_new_commentList.setVisibility(View.GONE);
		}
		// Each counter block is hidden at zero. The browse and praise lines append the names text
		// after the colored count, and a null names value renders as "null".
		if (bean.getBrowseSum() == 0) {
			viewHolder.main_new_ly_browse.setVisibility(View.GONE);
		}else {
			viewHolder.main_new_browseSum.setText(Html.fromHtml("<font color='#666666'>"+bean.getBrowseSum()+"人已看</font>"
				+bean.getBrowseRealNames()));
			viewHolder.main_new_ly_browse.setVisibility(View.VISIBLE);
		}
		
		if (bean.getPraiseSum() == 0) {
			viewHolder.main_new_ly_praise.setVisibility(View.GONE);
		}else {
			viewHolder.main_new_ly_praise.setVisibility(View.VISIBLE);
			viewHolder.main_new_praiseSum.setText(Html.fromHtml("<font color='#666666'>"+bean.getPraiseSum()+"人觉得赞</font>"
				+bean.getPraiseRealNames()));
		}
		
		if (bean.getCommentSum() == 0) {
			viewHolder.main_new_ly_comment.setVisibility(View.GONE);
		}else {
			viewHolder.main_new_ly_comment.setVisibility(View.VISIBLE);
			viewHolder.main_new_commentSum.setText(Html.fromHtml("<font color='#666666'>"+bean.getCommentSum()+"人评论</font>"));
		}
		
		// The drawables are loaded again on every bind. setCompoundDrawables draws nothing without
		// bounds, so each one is sized to its minimum width and height first.
		Resources res = convertView.getResources(); 
		drawable= res.getDrawable(R.drawable.no_dz);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		ldrawable = res.getDrawable(R.drawable.dz);
		ldrawable.setBounds(0, 0, ldrawable.getMinimumWidth(), ldrawable.getMinimumHeight());
		// Only isPraise == 1 shows the liked icon. Any other value shows the not-liked icon.
		if (bean.getIsPraise() == 1) {
			viewHolder.tv_praise.setCompoundDrawables(ldrawable, null, null, null);
		} else {
			viewHolder.tv_praise.setCompoundDrawables(drawable, null, null, null);
		}
		
		// A final copy lets the anonymous listeners reach the holder.
		final ViewHolder viewHolder2 = viewHolder;
		viewHolder.tv_praise.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The bean is stored on the tapped view under R.id.one and read straight back from
				// v. The listener therefore gets this row's record, and the tag is left on the
				// view for later reads.
				viewHolder2.tv_praise.setTag(R.id.one, bean);
				// The listener is checked when the tap happens, so setOperClickListener can be
				// called before or after rows are bound. Without a listener, taps only set the
				// tag.
				if (operClickListener != null) {
					NewJianChaItem item = (NewJianChaItem) v.getTag(R.id.one);
					operClickListener.zanClick(v, item);
				}
			}
		});
		viewHolder.tv_pl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewHolder2.tv_pl.setTag(R.id.one, bean);
				if (operClickListener != null) {
					NewJianChaItem item = (NewJianChaItem) v.getTag(R.id.one);
					operClickListener.replyClick(v, item);
				}
			}
		});
		return convertView;
	}
	
	/**
	 * Replaces any earlier listener. Passing null turns off like and reply callbacks.
	 */
	public void setOperClickListener(OperClickListener operClickListener){
		this.operClickListener = operClickListener;
	}
	
	/**
	 * This is the host's callback for the like and reply texts on a row. It receives the tapped
	 * view and that row's record.
	 */
	public interface OperClickListener{
		public void zanClick(View v, NewJianChaItem bean);
		public void replyClick(View v, NewJianChaItem bean);
	}
	
	/**
	 * Shows the bitmap in a CustomDialog. It inflates the dialog layout, adds a ViewArea that
	 * fills a centered container, and wires the close icon to dismiss. Each call replaces the
	 * parm, viewArea and ll_viewArea fields.
	 */
	private void showImg(Bitmap bitmap){
		 final CustomDialog.Builder builder = new CustomDialog.Builder(
		mContext);
		View Viewlayout = LayoutInflater.from(mContext).inflate(
		R.layout.progress_dialog, null);
		ImageView close_btn = (ImageView) Viewlayout.findViewById(R.id.close_btn);
		ll_viewArea = (LinearLayout) Viewlayout.findViewById(R.id.ll_viewArea);
		parm = new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		parm.gravity = Gravity.CENTER;
		viewArea = new ViewArea(mContext,bitmap);
		ll_viewArea.addView(viewArea, parm);
		builder.setView(Viewlayout);
		builder.show();
		close_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				builder.dismiss();
			}
		});
	}
	
	/**
	 * Caches every child view of a row, so recycled rows skip findViewById. Fields are grouped by
	 * block: header, check details, counters, rectification, acceptance and report.
	 */
	class ViewHolder {
		private LinearLayout main_new_ly,main_ly_ly;
		private TextView btn_doing,number;
		private ImageView img_Stamp;
		private TextView check_type,check_name;
		private TextView main_new_item_check_name,main_new_item_check_time;
		private TextView main_new_item_gps,main_new_item_descriptions,main_new_kouScore;
		private TextView main_new_browseSum,main_new_praiseSum,main_new_commentSum;
		private ListView imgListview1,imgListview2;
		private ListView4ScrollView main_new_commentList,bioazhun_list;
		private LinearLayout main_new_ly_browse,main_new_ly_praise,main_new_ly_comment;
		private LinearLayout main_new_biaozhun_ly;//标准
		private LinearLayout ly_zg,ly_ys,ly_bb;//整改+验收+报备
		private TextView ly_zg_name,ly_zg_time,ly_zg_descriptions;//整改
		private TextView ly_ys_name,ly_ys_time;//验收
		private TextView bb_name,bb_time,bb_descriptions;//报备
		private LinearLayout ly_doing;
		private TextView tv_praise, tv_pl;
	}

}
