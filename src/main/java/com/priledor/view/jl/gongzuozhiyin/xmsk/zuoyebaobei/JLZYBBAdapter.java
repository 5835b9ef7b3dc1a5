/*
 * Binds each NewJianChaItem in a list to a row of a ListView. getView inflates a row or reuses
 * one, keeps the row's child views in a ViewHolder stored as the row tag, then fills text, time,
 * an image strip, browse, praise and comment counts, a comment list and the praise icon from the
 * item. Praise and reply taps go to an optional operJLBBClick callback, set through
 * setoperJLBBClick, together with that row's item. The fields itemEntities, commentAdapter and the
 * two drawables are overwritten on every getView call, so they hold only the last row bound.
 */
package com.priledor.view.jl.gongzuozhiyin.xmsk.zuoyebaobei;

import android.content.Context;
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
import android.widget.ListView;
import android.widget.TextView;

import com.control.diy.ListView4ScrollView;
import com.control.diy.ViewArea;
import com.belrara.model.CommentList;
import com.belrara.model.ImgItem;
import com.belrara.model.NewJianChaItem;
import com.jieguanyi.R;
import com.priledor.view.zhuguan.gongzuozhiying.wsjc.CommentAdapter;
import com.rentarex.util.SelfOnlyDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.imagedemo.ItemEntity;
import uk.co.senab.imagedemo.ListItemAdapter;

public class JLZYBBAdapter extends BaseAdapter{
	private CommentAdapter commentAdapter;
	private Context mContext;
	private  List<NewJianChaItem> jianchaLists;
	private operJLBBClick operJLBBClick;
	/**
	 * Three drawable resource ids used to pad the image strip; padding indexes them from 0, so no
	 * more than three are ever needed.
	 */
	int[] strings = { R.drawable.wzp, R.drawable.wzp, R.drawable.wzp };
	private ArrayList<ItemEntity> itemEntities;
	private SelfOnlyDialog selfOnlyDialog;
	private Drawable drawable;
	private Drawable ldrawable;
	private Gallery mGallery;
	private LinearLayout.LayoutParams parm;
	private ViewArea viewArea;
	private LinearLayout ll_viewArea;

	/**
	 * Keeps the caller's list itself rather than a copy, so row count and content follow that
	 * list; call notifyDataSetChanged after changing it.
	 */
	public JLZYBBAdapter(Context mContext, List<NewJianChaItem> jianchaLists) {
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
		// The position is the id, so an item's id changes when items before it are added or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		final View view;
		final NewJianChaItem bean=jianchaLists.get(position);
		LayoutInflater inflater=LayoutInflater.from(mContext);
		// A null convertView means no row is available for reuse, so one is inflated and its child
		// views are looked up once and kept as the tag; otherwise the holder is read back from the
		// tag.
		if (convertView==null) {
			convertView=inflater.inflate(R.layout.activity_jl_zuoyebaobei_item,null);
			viewHolder=new ViewHolder();
			viewHolder.ly_zybb_project_name=(TextView) convertView.findViewById(R.id.ly_zybb_project_name);
			viewHolder.ly_zybb_title_name=(TextView) convertView.findViewById(R.id.ly_zybb_title_name);
			viewHolder.zybb_item_content=(TextView) convertView.findViewById(R.id.zybb_item_content);
			viewHolder.zybb_ly_details=(LinearLayout) convertView.findViewById(R.id.zybb_ly_details);
			viewHolder.zybb_item_actionRealName=(TextView) convertView.findViewById(R.id.zybb_item_actionRealName);
			viewHolder.zybb_item_time=(TextView) convertView.findViewById(R.id.zybb_item_time);
			viewHolder.zybb_item_descriptions=(TextView) convertView.findViewById(R.id.zybb_item_descriptions);
			viewHolder.bb_imgListview=(ListView) convertView.findViewById(R.id.bb_imgListview);
			viewHolder.zybb_ly_browse=(LinearLayout) convertView.findViewById(R.id.zybb_ly_browse);
			viewHolder.zybb_browse_name=(TextView) convertView.findViewById(R.id.zybb_browse_name);
			viewHolder.zybb_ly_browse=(LinearLayout) convertView.findViewById(R.id.zybb_ly_browse);;
			viewHolder.zybb_browse_name=(TextView) convertView.findViewById(R.id.zybb_browse_name);
			viewHolder.zybb_ly_praise=(LinearLayout) convertView.findViewById(R.id.zybb_ly_praise);
			viewHolder.zybb_praise_name=(TextView) convertView.findViewById(R.id.zybb_praise_name);
			viewHolder.zybb_ly_comment=(LinearLayout) convertView.findViewById(R.id.zybb_ly_comment);
			viewHolder.zybb_comment_name=(TextView) convertView.findViewById(R.id.zybb_comment_name);
			viewHolder.zybb_commentList=(ListView4ScrollView) convertView.findViewById(R.id.zybb_commentList);
			viewHolder.ly_doing=(LinearLayout) convertView.findViewById(R.id.ly_doing);
			viewHolder.btn_praise=(TextView) convertView.findViewById(R.id.btn_praise);
			viewHolder.btn_pl=(TextView) convertView.findViewById(R.id.btn_pl);
			viewHolder.img_jf=(ImageView) convertView.findViewById(R.id.img_jf);
			viewHolder.tv_typeName=(TextView) convertView.findViewById(R.id.tv_typeName);
			viewHolder.tv_planDate=(TextView) convertView.findViewById(R.id.tv_planDate);

			convertView.setTag(viewHolder);
			view=convertView;
		}else {
			viewHolder=(ViewHolder) convertView.getTag();
			view=convertView;	
		}
		viewHolder.ly_zybb_project_name.setText(bean.getDeptName());
		viewHolder.ly_zybb_title_name.setText(bean.getName());
		// Null or empty content shows a centred placeholder, and other content is parsed as HTML
		// and left-aligned; gravity is set in both branches because a recycled row keeps its old
		// gravity.
		if (TextUtils.isEmpty(bean.getContent())) {
			viewHolder.zybb_item_content.setGravity(Gravity.CENTER);
			viewHolder.zybb_item_content.setText("未填写作业内容");

		}else {
			viewHolder.zybb_item_content.setGravity(Gravity.LEFT);
			viewHolder.zybb_item_content.setText(Html.fromHtml(bean.getContent()));
		}

		viewHolder.zybb_item_actionRealName.setText(Html.fromHtml("<font color='#666666'>报备人：</font><font color='#333333'>"+ bean.getActionRealName()+"</font>"));
		// addTime is formatted as year-month-day hour:minute in the default locale and time zone;
		// a null addTime writes nothing.
		if (bean.getAddTime()!=null) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			viewHolder.zybb_item_time.setText(""+ format.format(bean.getAddTime()));
		}
		viewHolder.zybb_item_descriptions.setText("备注："+bean.getDescriptions());
		List<ImgItem> imgList=bean.getImgList();
			// A null image list hides the strip, but an empty list still shows it, filled entirely
			// with placeholders.
			if (imgList!=null) {
				viewHolder.bb_imgListview.setVisibility(View.VISIBLE);
				itemEntities = new ArrayList<ItemEntity>();
				ArrayList<String> list = new ArrayList<String>();
				for (int i = 0; i < imgList.size(); i++) {
					list.add(imgList.get(i).getBigImg());
				}
				// pad with placeholder images up to three
				if (imgList.size()<3) {
					// Example: two images give diff 1, so strings[0] is appended as its decimal id
					// text, making three entries; four or more images get no padding.
					int diff=3-imgList.size();
					for (int i = 0; i < diff; i++) {
						list.add(strings[i]+"");
					}
				}
				// All strings go into one ItemEntity whose fifth argument is the parent width less
				// 210, divided by 3; for a width of 1080 that is 870 / 3 = 290. The strip gets a
				// new adapter on every bind.
				ItemEntity entity = new ItemEntity("", "", "", 3, (parent.getWidth() - 210) / 3, 1, list);
				itemEntities.add(entity);
				viewHolder.bb_imgListview.setAdapter(new ListItemAdapter(mContext,itemEntities));
			}else {
				viewHolder.bb_imgListview.setVisibility(View.GONE);
			}

		// A zero count hides the section; otherwise the count and the names string are rendered
		// together as HTML.
		if (bean.getBrowseSum()==0) {
			viewHolder.zybb_ly_browse.setVisibility(View.GONE);
		}else {
			viewHolder.zybb_ly_browse.setVisibility(View.VISIBLE);
			viewHolder.zybb_browse_name.setText(Html.fromHtml("<font color='#666666'>"+bean.getBrowseSum()+"人已看</font>"+bean.getBrowseRealNames()));
		}
		if (bean.getPraiseSum()==0) {
			viewHolder.zybb_ly_praise.setVisibility(View.GONE);
		}else {
			viewHolder.zybb_ly_praise.setVisibility(View.VISIBLE);
			viewHolder.zybb_praise_name.setText(Html.fromHtml("<font color='#666666'>"+bean.getPraiseSum()+"人觉得赞</font>"+bean.getPraiseRealNames()));
		}
		if (bean.getCommentSum()==0) {
			viewHolder.zybb_ly_comment.setVisibility(View.GONE);
		}else {
			viewHolder.zybb_ly_comment.setVisibility(View.GONE);
			viewHolder.zybb_comment_name.setText(Html.fromHtml("<font color='#666666'>"+bean.getCommentSum()+"人评论</font>"));
		}
		// Each bind builds a fresh list and CommentAdapter; the list is filled after the adapter
		// is built, and the adapter is then notified.
		if (bean.getCommentList()!=null) {
			viewHolder.zybb_commentList.setVisibility(View.VISIBLE);
			List<CommentList> commentList=new ArrayList<CommentList>();
			commentAdapter=new CommentAdapter(mContext,commentList);
			commentList.addAll(bean.getCommentList());
			viewHolder.zybb_commentList.setAdapter(commentAdapter);
			commentAdapter.notifyDataSetChanged();
		}else {
			viewHolder.zybb_commentList.setVisibility(View.GONE);
		}

		// setCompoundDrawables needs bounds set on each drawable, here their minimum size; an
		// isPraise of 1 shows dz and any other value shows no_dz.
		drawable = view.getResources().getDrawable(R.drawable.no_dz);										
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		ldrawable = view.getResources().getDrawable(R.drawable.dz);										
		ldrawable.setBounds(0, 0, ldrawable.getMinimumWidth(), ldrawable.getMinimumHeight());
		if (bean.getIsPraise()==1) {
			viewHolder.btn_praise.setCompoundDrawables(ldrawable, null, null, null);
		}else {
			viewHolder.btn_praise.setCompoundDrawables(drawable, null, null, null);
		}
		// Only the value 1 shows img_jf.
		if (bean.getIsCyvirex()==1) {
			viewHolder.img_jf.setVisibility(View.VISIBLE);
		}else {
			viewHolder.img_jf.setVisibility(View.GONE);
		}
		viewHolder.tv_typeName.setText(bean.getTypeName());
		// The plan date row is hidden when the plan date is null or empty.
		if (TextUtils.isEmpty(bean.getPlanDate())) {
			viewHolder.tv_planDate.setVisibility(View.GONE);
		}else {			
			viewHolder.tv_planDate.setVisibility(View.VISIBLE);
			viewHolder.tv_planDate.setText("计划日期：" +bean.getPlanDate());
		}

		// Listeners are set again on each bind, so a recycled button reports its current bean. On
		// a tap the bean is stored under R.id.one on the button and read back from v, which is
		// that same button; with no callback set, the tap only stores the tag.
		viewHolder.btn_praise.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				viewHolder.btn_praise.setTag(R.id.one, bean);
				if (operJLBBClick != null) {
					NewJianChaItem newjj = (NewJianChaItem) v.getTag(R.id.one);
					operJLBBClick.zanClick(v, newjj);
				}
			}
		});
		// Same pattern as the praise button, calling replyClick instead.
		viewHolder.btn_pl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				viewHolder.btn_pl.setTag(R.id.one, bean);
				if (operJLBBClick != null) {
					NewJianChaItem newjj = (NewJianChaItem) v.getTag(R.id.one);
					operJLBBClick.replyClick(v, newjj);
				}
			}
		});
		return convertView;
	}
	/**
	 * The listeners read this field at tap time, so a callback set after rows are bound still
	 * receives their taps.
	 */
	public void setoperJLBBClick(operJLBBClick operJLBBClick) {
		this.operJLBBClick = operJLBBClick;
	}



	/**
	 * Each method receives the tapped view and the item of its row.
	 */
	public interface operJLBBClick {
		public void zanClick(View v,NewJianChaItem bean);
		public void replyClick(View v,NewJianChaItem bean);
	}

	/**
	 * Holds one row's child views so findViewById runs only when a row is inflated.
	 */
	class ViewHolder{
		private TextView ly_zybb_project_name,ly_zybb_title_name,zybb_item_content,zybb_item_time,zybb_item_descriptions,
		zybb_browse_name,zybb_praise_name,zybb_comment_name,zybb_item_actionRealName;
		private ListView bb_imgListview;
		private LinearLayout ly_doing,zybb_ly_details,zybb_ly_browse,zybb_ly_praise,zybb_ly_comment;
		private ListView4ScrollView  zybb_commentList;
		private TextView btn_praise;	
		private TextView btn_pl;
		private ImageView img_jf;
		private TextView tv_typeName;
		private TextView tv_planDate;
		
	}

}
