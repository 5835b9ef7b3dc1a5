/*
 * Renders each complaint record (NewJianChaItem) as one list row: a stamp and section layout
 * chosen by sealType, the complainant's text fields, two photo grids padded to three cells, the
 * deduction score and standard list, the rectification and inspection details, and the browse,
 * praise and comment tallies. getView binds every view on each call, whether the row is freshly
 * inflated or recycled through ViewHolder. Praise and comment taps go to the optional
 * operJLTsDeptClick listener. Tapping the single photo downloads it through HttpUtil and opens it
 * in a dialog built by showImg. The fields itemEntities, biaoZhunAdapter, commentAdapter, drawable
 * and ldrawable are adapter-wide and are overwritten during binding, so they hold no per-row
 * state.
 */
package com.priledor.view.jl.gongzuozhiyin.xmsk.tousu;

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
import com.priledor.view.zhuguan.gongzuozhiying.wsjc.TSAddActivity;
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

public class JLTSDeptAdapter extends BaseAdapter {

	private List<NewJianChaItem> jianchaLists;
	private Context mContext;
	private BiaoZhunAdapter biaoZhunAdapter;
	private CommentAdapter commentAdapter;
	/**
	 * Three placeholder drawable ids used to pad a photo grid up to three cells. The padding count
	 * is 3 minus the photo count, which is at most 3, so indexes 0 to 2 stay in range. Each id is
	 * added as its decimal string, for example "" + R.drawable.wzp, next to the photo URLs.
	 */
	int[] strings = new int[] { R.drawable.wzp, R.drawable.wzp, R.drawable.wzp };
	private ArrayList<ItemEntity> itemEntities;
	private LinearLayout.LayoutParams parm;
	private ViewArea viewArea;
	private Gallery mGallery;
	private LinearLayout ll_viewArea;
	private Drawable drawable,ldrawable;
	private SelfOnlyDialog selfOnlyDialog;
	
	/**
	 * Keeps the caller's list by reference instead of copying it. getCount and getView read it
	 * directly, so callers change that list and then call notifyDataSetChanged. A null list makes
	 * getCount throw.
	 */
	public JLTSDeptAdapter(Context mContext,List<NewJianChaItem> jianchaLists) {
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
		// The row id is just the position, so ids are not stable across changes to the list.
		return position;
	}

	@Override
	public View getView( final int position, View view, final ViewGroup parent) {
		final ViewHolder viewHolder;
		final NewJianChaItem bean = jianchaLists.get(position);
		LayoutInflater inflater=LayoutInflater.from(mContext);
		// A ViewHolder is built only when a new row is inflated. Recycled rows reuse the holder
		// saved with setTag, so every view below must be set on each call or it keeps the previous
		// item's state. Inflating with a null root means the XML root's layout params are not
		// resolved against the parent.
		if (view == null) {
			view = inflater.inflate(R.layout.activity_ts_dept_listview, null);
			viewHolder = new ViewHolder();
			viewHolder.ly_zybb_project_title = (LinearLayout) view.findViewById(R.id.ly_zybb_project_title);
			viewHolder.img_Stamp = (ImageView) view.findViewById(R.id.img_Stamp);
			viewHolder.ly = (LinearLayout) view.findViewById(R.id.ly);
			viewHolder.main_new_ly = (LinearLayout) view.findViewById(R.id.main_new_ly);
			viewHolder.main_ly_ly = (LinearLayout) view.findViewById(R.id.main_ly_ly);
			viewHolder.num = (TextView) view.findViewById(R.id.num);
			viewHolder.ts_name= (TextView) view.findViewById(R.id.ts_name);
			viewHolder.main_new_item_btn = (TextView) view.findViewById(R.id.main_new_item_btn);
			viewHolder.main_new_item_check_name = (TextView) view
					.findViewById(R.id.main_new_item_check_name);
			viewHolder.main_new_item_check_time = (TextView) view
					.findViewById(R.id.main_new_item_check_time);
			viewHolder.main_new_item_gps = (TextView) view
					.findViewById(R.id.main_new_item_gps);
			viewHolder.ly_wsjc = (LinearLayout) view.findViewById(R.id.ly_wsjc);
			viewHolder.tagName = (TextView) view
					.findViewById(R.id.tagName);
			viewHolder.main_new_item_descriptions = (TextView) view
					.findViewById(R.id.main_new_item_descriptions);
			viewHolder.imgListview1 = (ListView) view.findViewById(R.id.imgListview1);
			viewHolder.baojieImg= (ImageView) view.findViewById(R.id.baojieImg);
			viewHolder.main_new_kouScore = (TextView) view.findViewById(R.id.main_new_kouScore);
			viewHolder.main_new_browseSum = (TextView) view.findViewById(R.id.main_new_browseSum);
			viewHolder.main_new_praiseSum = (TextView) view.findViewById(R.id.main_new_praiseSum);
			viewHolder.main_new_commentSum = (TextView) view.findViewById(R.id.main_new_commentSum);
			viewHolder.bioazhun_list = (ListView4ScrollView) view.findViewById(R.id.bioazhun_list);
			viewHolder.main_new_commentList = (ListView4ScrollView) view.findViewById(R.id.main_new_commentList);
			viewHolder.main_new_ly_browse= (LinearLayout) view.findViewById(R.id.main_new_ly_browse);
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
			viewHolder.ly_bb = (LinearLayout) view.findViewById(R.id.ly_bb);
			viewHolder.bb_name = (TextView) view.findViewById(R.id.bb_name);
			viewHolder.bb_time = (TextView) view.findViewById(R.id.bb_time);
			viewHolder.bb_descriptions = (TextView) view.findViewById(R.id.bb_descriptions);
			viewHolder.ly_doing = (LinearLayout) view.findViewById(R.id.ly_doing);
			viewHolder.tv_praise = (TextView) view.findViewById(R.id.tv_praise);
			viewHolder.tv_pl = (TextView) view.findViewById(R.id.tv_pl);
			viewHolder.main_new_item_typeName = (TextView) view.findViewById(R.id.main_new_item_typeName);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// The project title strip is hidden on every bind.
		viewHolder.ly_zybb_project_title.setVisibility(View.GONE);
		// sealType 1 shows the wzg stamp and 2 shows yzg. Any other value, including 0 or
		// negatives, falls to yys. The stamp is made visible in every branch.
		if (bean.getSealType()==1) {
			viewHolder.img_Stamp.setVisibility(View.VISIBLE);
			viewHolder.img_Stamp.setImageResource(R.drawable.wzg);
		} else if (bean.getSealType()==2) {
			viewHolder.img_Stamp.setVisibility(View.VISIBLE);
			viewHolder.img_Stamp.setImageResource(R.drawable.yzg);
		} else {
			viewHolder.img_Stamp.setVisibility(View.VISIBLE);
			viewHolder.img_Stamp.setImageResource(R.drawable.yys);
		}
		viewHolder.num.setText(bean.getNum());
		viewHolder.ts_name.setText(bean.getName());
		viewHolder.ly_bb.setVisibility(View.GONE);
		viewHolder.main_ly_ly.setVisibility(View.VISIBLE);
		viewHolder.main_new_ly.setVisibility(View.VISIBLE);
		// Section layout by sealType. 1 hides both the rectification (ly_zg) and inspection
		// (ly_ys) blocks. 2 shows only rectification. Anything else shows both. The action button
		// is hidden in all three branches, and its "整改" text is set only for type 1.
		if (bean.getSealType()==1) {
			viewHolder.ly_zg.setVisibility(View.GONE);
			viewHolder.ly_ys.setVisibility(View.GONE);
			viewHolder.main_new_item_btn.setVisibility(View.GONE);
			viewHolder.main_new_item_btn.setText("整改");
		} else if (bean.getSealType()==2) {
			//待验收
			viewHolder.ly_zg.setVisibility(View.VISIBLE);
			viewHolder.ly_ys.setVisibility(View.GONE);
			viewHolder.main_new_item_btn.setVisibility(View.GONE);
		} else {
			//已验收
			viewHolder.ly_zg.setVisibility(View.VISIBLE);
			viewHolder.ly_ys.setVisibility(View.VISIBLE);
			viewHolder.main_new_item_btn.setVisibility(View.GONE);
	}
		// The report block ly_bb was hidden above, but its texts are still filled from the same
		// record, with the same adder name as the complainant line.
		viewHolder.bb_name.setText(Html.fromHtml("<font color='#666666'>报备人：</font><font color='#333333'>"
				+ bean.getActionRealName() + "</font>"));
		viewHolder.bb_descriptions.setText(Html.fromHtml("<font color='#666666'>原因："
				+ "</font><font color='#333333'>" + bean.getBaobeiReason() + "</font>"));
		if(bean.getAddTime()!=null){
			viewHolder.bb_time.setText(""+new SimpleDateFormat("yyyy-MM-dd HH:mm").format(bean.getAddTime()));
		}
		// TextUtils.isEmpty treats both null and "" as empty, so either hides the tag label.
		if(TextUtils.isEmpty(bean.getTagName())){
			viewHolder.tagName.setVisibility(View.GONE);
		}else{
			viewHolder.tagName.setVisibility(View.VISIBLE);
			viewHolder.tagName.setText(bean.getTagName());
		}
		// A null photo list hides the grid. A non-null empty list still shows it, filled with
		// three placeholders, since x = 3 - 0 = 3.
		List<ImgItem> imgList =bean.getImgList();
		if (imgList!=null) {
			viewHolder.imgListview1.setVisibility(View.VISIBLE);
			viewHolder.baojieImg.setVisibility(View.GONE);
			itemEntities = new ArrayList<ItemEntity>();
			ArrayList objects = new ArrayList();
			for (int j = 0; j < imgList.size(); j++) {
				objects.add(imgList.get(j).getBigImg());
			}
			// Pads the grid to exactly three cells. With one photo, x = 2, so strings[0] and
			// strings[1] are appended. With three or more photos, nothing is added.
			if (imgList.size()<3) {
				int x = 3-imgList.size();
				for (int i = 0; i <x; i++) {
					objects.add(""+strings[i]);
				}
			}
			// A new single-entry list is built for each bind and wrapped in a fresh
			// ListItemAdapter. The cell width is a third of the parent width minus 210 px. For a
			// parent 1080 px wide, (1080 - 210) / 3 = 290.
			ItemEntity itemEntity = new ItemEntity("", "", "", 3, (parent.getWidth() - 210) / 3, 1, objects);
			itemEntities.add(itemEntity);
			viewHolder.imgListview1.setAdapter(new ListItemAdapter(mContext,itemEntities));
		}else{
			viewHolder.imgListview1.setVisibility(View.GONE);
			viewHolder.baojieImg.setVisibility(View.GONE);
		}
		// Display options for baojieImg. wzp appears while loading, for an empty URI and on
		// failure. Results are cached in memory and on disk. RoundedBitmapDisplayer(0) uses a zero
		// corner radius, so the corners stay square.
		DisplayImageOptions options = new DisplayImageOptions.Builder()  
	     .showStubImage(R.drawable.wzp)          //设置图片下载期间显示的图片  
	     .showImageForEmptyUri(R.drawable.wzp)  //设置图片Uri为空或是错误的时候显示的图片  
	     .showImageOnFail(R.drawable.wzp)       //设置图片加载或解码过程中发生错误显示的图片        
	     .cacheInMemory(true)                        //设置下载的图片是否缓存在内存中  
	     .cacheOnDisc(true)                          //设置下载的图片是否缓存在SD卡中  
	     .displayer(new RoundedBitmapDisplayer(0))
	     .build();                                  //创建配置过得DisplayImageOption对象
		ImageLoader.getInstance().displayImage(bean.getBaojieImg(),viewHolder.baojieImg, options); 
		// The click downloads a full bitmap separately from ImageLoader's display copy. The URL is
		// stored as the view's tag before the request, and the callback shows the image only when
		// its returned key still equals the current tag. So if the row was rebound to another
		// record meanwhile, the stale result is dropped. A null bitmap is ignored.
		viewHolder.baojieImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String  mUrl=bean.getBaojieImg();
				viewHolder.baojieImg.setTag(mUrl);
				HttpUtil.loadImage(mUrl, new HttpUtil.ImageCallback() {
					
					@Override
					public void imageLoaded(Bitmap bitmap, String object) {
						if (bitmap!=null) {
							if (object.equals(viewHolder.baojieImg.getTag())) {
								showImg(bitmap);
							}
						}
						
					}
				});
			}
		});
		
		viewHolder.main_new_item_check_name.setText(Html.fromHtml("<font color='#666666'>"
				+ "投诉人：" + "</font><font color='#333333'>"
				+ bean.getActionRealName() + "</font>"));
		if(bean.getAddTime()!=null){
			viewHolder.main_new_item_check_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(bean.getAddTime()));
		}
		// Calls length() on the type name, so this path expects a non-null string. An empty name
		// hides the type line.
		if (bean.getTypeName().length()>0) {
			viewHolder.main_new_item_typeName.setVisibility(View.VISIBLE);
			viewHolder.main_new_item_typeName.setText(Html.fromHtml("<font color='#666666'>"
					+ "投诉类型：" + "</font><font color='#333333'>"
					+ bean.getTypeName() + "</font>"));
		}else{
			viewHolder.main_new_item_typeName.setVisibility(View.GONE);
		}
		
		// Both branches hide the GPS line. They differ only in whether the address span is
		// appended to the text.
		if(TextUtils.isEmpty(bean.getLocationAddress())){
			viewHolder.main_new_item_gps.setVisibility(View.GONE);
			viewHolder.main_new_item_gps.setText(Html.fromHtml("<font color='#666666'>"
					+ "GPS位置：" + "</font>"));
		}else{
			viewHolder.main_new_item_gps.setVisibility(View.GONE);
			viewHolder.main_new_item_gps.setText(Html.fromHtml("<font color='#666666'>"
					+ "GPS位置：" + "</font><font color='#536891'>"
					+ bean.getLocationAddress() + "</font>"));
		}
		
		if (TextUtils.isEmpty(bean.getDescriptions())) {
			viewHolder.main_new_item_descriptions.setVisibility(View.GONE);
		}else{
			viewHolder.main_new_item_descriptions.setVisibility(View.VISIBLE);
			viewHolder.main_new_item_descriptions.setText(Html.fromHtml("<font color='#666666'>"
					+ "投诉说明：" + "</font><font color='#333333'>"
					+ bean.getDescriptions() + "</font>"));
		}
		// A zero deduction hides the whole standard section. The score text is still set, and its
		// own visibility depends separately on the app-wide HappyApp.isShowkoufen flag, where 0
		// hides it.
		if (bean.getKouScore()==0) {
			viewHolder.main_new_biaozhun_ly.setVisibility(View.GONE);
		}else{
			viewHolder.main_new_biaozhun_ly.setVisibility(View.VISIBLE);
		}
		viewHolder.main_new_kouScore.setText(Html.fromHtml("共扣<font color='#ff0000'>" + bean.getKouScore() + "</font>分"));
		if (HappyApp.isShowkoufen==0) {
			viewHolder.main_new_kouScore.setVisibility(View.GONE);
		} else {
			viewHolder.main_new_kouScore.setVisibility(View.VISIBLE);
		}
		// Each bind creates a new BiaoZhunAdapter over a new list holding the record's standards,
		// then sets and notifies it. The shared biaoZhunAdapter field ends up pointing at
		// whichever row was bound last.
		if (bean.getNormalList()!=null) {
			viewHolder.bioazhun_list.setVisibility(View.VISIBLE);
			List<NameItem> users = new ArrayList<>();
			biaoZhunAdapter = new BiaoZhunAdapter(mContext, users);
			users.addAll(bean.getNormalList());
			viewHolder.bioazhun_list.setAdapter(biaoZhunAdapter);
			biaoZhunAdapter.notifyDataSetChanged();
		}else{
			viewHolder.bioazhun_list.setVisibility(View.GONE);
		}
		viewHolder.ly_zg_name.setText(Html.fromHtml("<font color='#666666'>整改人："
				+ "</font><font color='#333333'>" + bean.getZgRealName() + "</font>"));
		if(bean.getZgDate()!=null){
			viewHolder.ly_zg_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(bean.getZgDate()));
		}
		List<ImgItem> zgImgList =bean.getZgImgList();
		// Same three-cell padding as the first grid. Two rectification photos give x = 1, so only
		// strings[0] is added. The x > 0 check always holds inside the size < 3 branch.
		if (zgImgList!=null) {
			viewHolder.imgListview2.setVisibility(View.VISIBLE);
			itemEntities = new ArrayList<ItemEntity>();
			ArrayList objects = new ArrayList();
			for (int j = 0; j < zgImgList.size(); j++) {
				objects.add(zgImgList.get(j).getBigImg());
			}
			if(zgImgList.size()<3){
				int x = 3 - zgImgList.size();
				if (x>0) {
					for (int i = 0; i <x; i++) {
						objects.add("" + strings[i]);
					}
				}
			}
			ItemEntity itemEntity = new ItemEntity("", "", "", 3, (parent.getWidth() - 210) / 3, 1, objects);
			itemEntities.add(itemEntity);
			viewHolder.imgListview2.setAdapter(new ListItemAdapter(mContext,itemEntities));
		}else{
			viewHolder.imgListview2.setVisibility(View.GONE);
		}
		if (TextUtils.isEmpty(bean.getZgDescriptions())) {
			viewHolder.ly_zg_descriptions.setVisibility(View.GONE);
		}else{
			viewHolder.ly_zg_descriptions.setVisibility(View.VISIBLE);
			viewHolder.ly_zg_descriptions.setText(Html.fromHtml("<font color='#666666'>整改说明："
					+ "</font><font color='#333333'>" + bean.getZgDescriptions() + "</font>"));
		}
		
		viewHolder.ly_ys_name.setText(Html.fromHtml("<font color='#666666'>验视人："
				+ "</font><font color='#333333'>" + bean.getYsRealName() + "</font>"));
		if (bean.getYsDate()!=null) {
			viewHolder.ly_ys_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(bean.getYsDate()));
		}
		// Any item in the standard list opens ViolationStandardActivity with this record's dataId
		// passed as a string. The clicked item's position is not used.
		viewHolder.bioazhun_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				 Intent intent = new Intent(mContext,ViolationStandardActivity.class);
				  intent.putExtra("dataId",""+bean.getDataId());
				 mContext.startActivity(intent);
			}
		});
		// As with the standards, a null comment list hides the list, and a non-null one gets a
		// fresh CommentAdapter on each bind.
		if(bean.getCommentList()!=null){
			viewHolder.main_new_commentList.setVisibility(View.VISIBLE);
			List<CommentList> users1 = new ArrayList<>();
	        commentAdapter = new CommentAdapter(mContext, users1);
			users1.addAll(bean.getCommentList());
			viewHolder.main_new_commentList.setAdapter(commentAdapter);
			commentAdapter.notifyDataSetChanged();
		}else{
			viewHolder.main_new_commentList.setVisibility(View.GONE);
		}
		
		// A zero count hides the whole tally row. Otherwise the names string is concatenated after
		// the grey span and passed through Html.fromHtml with it, so the names are parsed as HTML
		// too. For example, 3 browsers give "3人已看" followed by the names.
		if (bean.getBrowseSum()==0) {
			viewHolder.main_new_ly_browse.setVisibility(View.GONE);
		}else{
			viewHolder.main_new_browseSum.setText(Html.fromHtml("<font color='#666666'>"
					+ bean.getBrowseSum() + "人已看</font>"+bean.getBrowseRealNames()));
			viewHolder.main_new_ly_browse.setVisibility(View.VISIBLE);
		}
		if (bean.getPraiseSum()==0) {
			viewHolder.main_new_ly_praise.setVisibility(View.GONE);
		}else{
			viewHolder.main_new_ly_praise.setVisibility(View.VISIBLE);
			viewHolder.main_new_praiseSum.setText(Html.fromHtml("<font color='#666666'>"
					+ bean.getPraiseSum() + "人觉得赞</font>"+bean.getPraiseRealNames()));
		}
		if (bean.getCommentSum()==0) {
			viewHolder.main_new_ly_comment.setVisibility(View.GONE);
		}else{
			viewHolder.main_new_ly_comment.setVisibility(View.VISIBLE);
			viewHolder.main_new_commentSum.setText(Html.fromHtml("<font color='#666666'>"
					+ bean.getCommentSum() + "人评论</font>"));
		}
		// Passes the whole record through putExtra. This overload compiles only if NewJianChaItem
		// is Serializable or Parcelable.
		viewHolder.main_new_item_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, TSAddActivity.class);
				intent.putExtra("bean",bean);
				mContext.startActivity(intent);
			}
		});
		
		 // Both praise icons are reloaded on every bind. setBounds is required because
		 // setCompoundDrawables, unlike the intrinsic-bounds variant, draws nothing for a drawable
		 // with empty bounds.
		 drawable  = view.getResources().getDrawable(R.drawable.no_dz);
		 drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
		 ldrawable = view.getResources().getDrawable(R.drawable.dz);
		 ldrawable.setBounds(0, 0, ldrawable.getMinimumWidth(), ldrawable.getMinimumHeight());
		//赞
		 if(bean.getIsPraise()==1){
			 viewHolder.tv_praise.setCompoundDrawables(ldrawable,null,null, null);
		 }else{
			 viewHolder.tv_praise.setCompoundDrawables(drawable,null,null, null);
		 }
		
		 viewHolder.tv_praise.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The record is stored on the view under R.id.one and then read back from v, which
				// is the clicked tv_praise, so the listener receives the record from this row's
				// latest bind. With no listener set, the tap does nothing.
				viewHolder.tv_praise.setTag(R.id.one, bean);
				if(operJLTsDeptClick!=null){
					NewJianChaItem tag =(NewJianChaItem) v.getTag(R.id.one);
				    operJLTsDeptClick.zanClick(v, tag);
				}
				
			}
		});
		
		 //评论
		 viewHolder.tv_pl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Same tag-then-read pattern as praise, forwarding to replyClick.
				viewHolder.tv_pl.setTag(R.id.one, bean);
				if(operJLTsDeptClick!=null){
					NewJianChaItem tag =(NewJianChaItem) v.getTag(R.id.one);
				    operJLTsDeptClick.replyClick(v, tag);
				}
				
			}
		});
		 
		return view;
	}
	
	/**
	 * Callback contract for row actions. zanClick and replyClick receive the tapped view and its
	 * record. ysClick takes a record id.
	 */
	public interface operJLTsDeptClick{
		//投诉验视
		void ysClick(View v ,long id);
		//赞
		void zanClick(View v ,NewJianChaItem bean);
		//评论
		void replyClick(View v ,NewJianChaItem bean);
	}
	/**
	 * Stays null until setOperJLTsDeptClickListener is called, and each tap checks for null first.
	 * Calling the setter again replaces the previous listener.
	 */
	private operJLTsDeptClick operJLTsDeptClick;
	public void setOperJLTsDeptClickListener(operJLTsDeptClick operJLTsDeptClick){
		this.operJLTsDeptClick=operJLTsDeptClick;
	}
	/**
	 * Inflates progress_dialog, adds a ViewArea wrapping the bitmap to ll_viewArea at full size
	 * and centered, then shows it through CustomDialog.Builder. The close button dismisses through
	 * the same builder. parm, viewArea and ll_viewArea are overwritten on each call, so they refer
	 * only to the most recent dialog.
	 */
	private void showImg(Bitmap bitmap) {
		final CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View view = inflater.inflate(R.layout.progress_dialog, null);
		ImageView close_btn = (ImageView) view.findViewById(R.id.close_btn);
		ll_viewArea = (LinearLayout) view.findViewById(R.id.ll_viewArea);
		parm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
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
	 * Caches the findViewById results once per inflated row, so recycled rows skip the lookups. It
	 * is stored as the row view's plain tag, separate from the R.id.one tags set on the praise and
	 * comment views.
	 */
	class ViewHolder {
		private LinearLayout ly_zybb_project_title,ly,main_new_ly,ly_wsjc,ly_zg,ly_ys,ly_bb,ly_doing,main_new_ly_browse,main_new_ly_comment;
		private LinearLayout main_new_ly_praise,main_new_biaozhun_ly,main_ly_ly;
		private ImageView img_Stamp,baojieImg;
		private TextView num,ts_name,main_new_item_btn;
		private TextView main_new_item_check_name,main_new_item_check_time,main_new_item_gps,tagName,main_new_item_descriptions;
		private ListView imgListview1,imgListview2;
		private TextView main_new_kouScore,main_new_browseSum,main_new_praiseSum,main_new_commentSum;
		private ListView4ScrollView bioazhun_list,main_new_commentList;
		private TextView ly_zg_name,ly_zg_time,ly_zg_descriptions,ly_ys_name,ly_ys_time,bb_name,bb_time,bb_descriptions;
		private TextView tv_praise,tv_pl,main_new_item_typeName;
	}
	

}
