/*
 * Binds each NewJianChaItem to a report row. The row shows the item's name, planned and reported
 * counts, content, reporter, time, notes, an image strip, browse and praise summaries, a comment
 * list, and praise and reply buttons. getView inflates a row only when no recycled view is given,
 * and it caches the child views in a ViewHolder kept as the view tag. Every optional section has
 * its visibility set in both branches of its check, so a recycled row does not keep the previous
 * item's sections. A tap on the reported count opens ZYBBDetailActivity; praise and reply taps go
 * to the single operBBDeptClick listener registered through setoperBBDeptClick.
 */
package com.priledor.view.zhuguan.gongzuozhiying.zybb;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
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

public class ZYBBDeptAdapter extends BaseAdapter {

	private Context mContext;
	private List<NewJianChaItem> jianchaLists;
	private SelfOnlyDialog selfOnlyDialog;
	private Gallery mGallery;
	private ViewArea viewArea;
	/**
	 * Three placeholder drawable resource ids, used to pad a row's image set up to three entries.
	 */
	int[] strings = new int[] { R.drawable.wzp, R.drawable.wzp, R.drawable.wzp };
	/**
	 * Rebuilt for each row in getView. Like commentAdapter and the two drawables below, it only
	 * holds what the most recently bound row created.
	 */
	private ArrayList<ItemEntity> itemEntities;
	private LinearLayout ll_viewArea;
	private LinearLayout.LayoutParams parm;
	private CommentAdapter commentAdapter;
	private Drawable drawable;
	private Drawable ldrawable;
	/**
	 * Receives praise and reply taps. It stays null until setoperBBDeptClick is called, and until
	 * then those taps do nothing.
	 */
	private operBBDeptClick operBBDeptClick;

	/**
	 * The list is kept by reference, so the caller must call notifyDataSetChanged after changing
	 * it.
	 */
	public ZYBBDeptAdapter(Context context, List<NewJianChaItem> jianchaLists) {
		this.mContext = context;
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
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final NewJianChaItem bean = jianchaLists.get(position);
		LayoutInflater inflater = LayoutInflater.from(mContext);

		ViewHolder viewHolder = null;
		if (convertView == null) {
			// Rows are inflated without a parent, and the child views are looked up only here;
			// recycled views reuse them through the tag.
			convertView = inflater.inflate(R.layout.activity_zuoyebaobei_item, null);
			viewHolder = new ViewHolder();
			viewHolder.zybb_item_name = (TextView) convertView.findViewById(R.id.zybb_item_name);
			viewHolder.zybb_item_btn_baobei = (TextView) convertView.findViewById(R.id.zybb_item_btn_baobei);
			viewHolder.zybb_item_allSum = (TextView) convertView.findViewById(R.id.zybb_item_allSum);
			viewHolder.zybb_item_no_Sum = (TextView) convertView.findViewById(R.id.zybb_item_no_Sum);
			viewHolder.zybb_item_jcSum = (TextView) convertView.findViewById(R.id.zybb_item_jcSum);
			viewHolder.zybb_item_content = (TextView) convertView.findViewById(R.id.zybb_item_content);
			viewHolder.zybb_ly_details = (LinearLayout) convertView.findViewById(R.id.zybb_ly_details);
			viewHolder.zybb_item_actionRealName = (TextView) convertView.findViewById(R.id.zybb_item_actionRealName);
			viewHolder.zybb_item_time = (TextView) convertView.findViewById(R.id.zybb_item_time);
			viewHolder.zybb_item_descriptions = (TextView) convertView.findViewById(R.id.zybb_item_descriptions);
			viewHolder.bb_imgListview = (ListView) convertView.findViewById(R.id.bb_imgListview);
			viewHolder.zybb_ly_browse = (LinearLayout) convertView.findViewById(R.id.zybb_ly_browse);
			viewHolder.zybb_browse_name = (TextView) convertView.findViewById(R.id.zybb_browse_name);
			viewHolder.zybb_ly_praise = (LinearLayout) convertView.findViewById(R.id.zybb_ly_praise);
			viewHolder.zybb_praise_name = (TextView) convertView.findViewById(R.id.zybb_praise_name);
			viewHolder.zybb_ly_comment = (LinearLayout) convertView.findViewById(R.id.zybb_ly_comment);
			viewHolder.zybb_comment_name = (TextView) convertView.findViewById(R.id.zybb_comment_name);
			viewHolder.zybb_commentList = (ListView4ScrollView) convertView.findViewById(R.id.zybb_commentList);
			viewHolder.ly_doing = (LinearLayout)convertView.findViewById(R.id.ly_doing);
			viewHolder.btn_praise = (TextView) convertView.findViewById(R.id.btn_praise);
			viewHolder.btn_pl = (TextView) convertView.findViewById(R.id.btn_pl);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.zybb_item_name.setText(bean.getName());

		// An item with no reports at all shows a red "未报备" badge with its background removed; any
		// report count above zero hides the badge.
		if (bean.getJcSum() == 0) {
			viewHolder.zybb_item_btn_baobei.setVisibility(View.VISIBLE);
			viewHolder.zybb_item_btn_baobei.setBackground(null);
			viewHolder.zybb_item_btn_baobei.setText("未报备");
			viewHolder.zybb_item_btn_baobei.setTextColor(mContext.getResources().getColor(R.color.red));
		} else {
			viewHolder.zybb_item_btn_baobei.setVisibility(View.GONE);
		}

		viewHolder.zybb_item_allSum.setText(bean.getAllSum() + "次/月");

		// The outstanding count is planned minus reported: allSum 5 and jcSum 2 give 3. When
		// reports meet or exceed the plan, for example 6 reports against a plan of 4, the negative
		// result is shown as 0.
		int work = bean.getAllSum() - bean.getJcSum();
		if (work > 0) {
			viewHolder.zybb_item_no_Sum
					.setText(Html.fromHtml("未报备：<font color='#ff0000'>" + work + "</font>次"));
		} else {
			viewHolder.zybb_item_no_Sum
					.setText(Html.fromHtml("未报备：<font color='#ff0000'>0</font>次"));
		}

		viewHolder.zybb_item_content.setText(Html.fromHtml(bean.getContent()));

		// Only items with reports show the clickable count, the detail block and the praise/reply
		// bar. Otherwise the count becomes INVISIBLE and keeps its space, while the other two
		// collapse.
		if (bean.getJcSum() > 0) {
			viewHolder.zybb_item_jcSum.setVisibility(View.VISIBLE);
			viewHolder.zybb_item_jcSum.setText("已报备：" + bean.getJcSum() + "次＞＞");
			viewHolder.zybb_ly_details.setVisibility(View.VISIBLE);
			viewHolder.ly_doing.setVisibility(View.VISIBLE);
			
			viewHolder.zybb_item_jcSum.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, ZYBBDetailActivity.class);
					// The ids are passed as String extras by concatenating them with an empty
					// string. The month is formatted as yyyy-MM, or sent empty when addTime is
					// null.
					intent.putExtra("deptId", ""+bean.getDeptId());
					intent.putExtra("jianchaId", ""+bean.getJianchaId());
					intent.putExtra("dateQuery", bean.getAddTime() == null ? "" : ""+new SimpleDateFormat("yyyy-MM").format(bean.getAddTime()));
					mContext.startActivity(intent);
				}
			});
		} else {
			viewHolder.zybb_item_jcSum.setVisibility(View.INVISIBLE);
			viewHolder.zybb_ly_details.setVisibility(View.GONE);
			viewHolder.ly_doing.setVisibility(View.GONE);
		}

		viewHolder.zybb_item_actionRealName.setText(Html.fromHtml("<font color='#666666'>报备人：</font><font color='#333333'>"
				+ bean.getActionRealName() + "</font>"));

		if (bean.getAddTime() != null) {
			viewHolder.zybb_item_time.setText("" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(bean.getAddTime()));
		}

		viewHolder.zybb_item_descriptions.setText("备注：" + bean.getDescriptions());
		
		// A null image list hides the strip; a non-null list shows it, even when empty.
		List<ImgItem> mImgList = bean.getImgList();
		if(mImgList != null){
			viewHolder.bb_imgListview.setVisibility(View.VISIBLE);
			itemEntities = new ArrayList<ItemEntity>();
			ArrayList<Object> ary = new ArrayList<Object>();
			for (int i = 0; i < mImgList.size(); i++) {
				ary.add(mImgList.get(i).getBigImg());
				}
				// 不足三张时用占位图补齐
				if (mImgList.size() < 3) {
					// Number of placeholders needed. One image gives j = 2, which adds strings[0]
					// and strings[1] as decimal id strings so ary holds three entries. An empty
					// list gets all three placeholders, and three or more images are kept without
					// padding.
					int j = 3 - mImgList.size();
					for (int i = 0; i < j; i++) {
						ary.add(strings[i] + "");
					}
			}
			// A single ItemEntity wraps all entries. Its size argument is a third of the parent
			// width minus 210 pixels, in integer math: a width of 1080 gives 290, and a parent not
			// yet measured (width 0) gives -70.
			ItemEntity itemEntity = new ItemEntity("", "", "", 3, (parent.getWidth() - 210) / 3, 1, ary);
			itemEntities.add(itemEntity);
			viewHolder.bb_imgListview.setAdapter(new ListItemAdapter(mContext, itemEntities));
		}else{
			viewHolder.bb_imgListview.setVisibility(View.GONE);
		}
		
		// A zero count hides the section; otherwise the grey count is followed by the names as
		// HTML. The praise section below follows the same rule.
		if (bean.getBrowseSum() == 0) {
			viewHolder.zybb_ly_browse.setVisibility(View.GONE);
		} else {
			viewHolder.zybb_ly_browse.setVisibility(View.VISIBLE);
			viewHolder.zybb_browse_name.setText(Html.fromHtml(
					"<font color='#666666'>" + bean.getBrowseSum() + "人已看</font>" + bean.getBrowseRealNames()));
		}

		if (bean.getPraiseSum() == 0) {
			viewHolder.zybb_ly_praise.setVisibility(View.GONE);
		} else {
			viewHolder.zybb_ly_praise.setVisibility(View.VISIBLE);
			viewHolder.zybb_praise_name.setText(Html.fromHtml("<font color='#666666'>" + bean.getPraiseSum()
					+ "人觉得赞</font>" + bean.getPraiseRealNames()));
		}
		
		if (bean.getCommentSum() == 0) {
			viewHolder.zybb_ly_comment.setVisibility(View.GONE);
		} else {
			viewHolder.zybb_ly_comment.setVisibility(View.GONE);
			viewHolder.zybb_comment_name.setText(Html.fromHtml("<font color='#666666'>"
					+ bean.getCommentSum() + "人评论</font>"));
		}
		
		// The comments are copied into a fresh list, so the CommentAdapter does not hold the
		// item's own list.
		if(bean.getCommentList() != null){
			viewHolder.zybb_commentList.setVisibility(View.VISIBLE);
			List<CommentList> commentLists = new ArrayList<CommentList>();
			commentAdapter = new CommentAdapter(mContext, commentLists);
			commentLists.addAll(bean.getCommentList());
			viewHolder.zybb_commentList.setAdapter(commentAdapter);
			commentAdapter.notifyDataSetChanged();
		}else{
			viewHolder.zybb_commentList.setVisibility(View.GONE);
		}
		
		// setCompoundDrawables draws nothing without bounds, so each icon is first bounded to its
		// minimum size. An isPraise of 1 picks the dz icon; any other value picks no_dz.
		drawable = convertView.getResources().getDrawable(R.drawable.no_dz);//获取drawable资源
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		ldrawable = convertView.getResources().getDrawable(R.drawable.dz);//获取drawable资源
		ldrawable.setBounds(0, 0, ldrawable.getMinimumWidth(), ldrawable.getMinimumHeight());
		if(bean.getIsPraise() == 1){
			viewHolder.btn_praise.setCompoundDrawables(ldrawable, null, null, null);
		}else{
			viewHolder.btn_praise.setCompoundDrawables(drawable, null, null, null);
		}
		
		// Final copy so the anonymous listeners can reach this row's views.
		final ViewHolder holder = viewHolder;
		//点赞
		viewHolder.btn_praise.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The row's item is stored on the tapped button under R.id.one and read back from
				// v, which is that same button. The listener therefore gets the item bound in this
				// getView call.
				holder.btn_praise.setTag(R.id.one, bean);
				if(operBBDeptClick != null){
					NewJianChaItem jianChaItem = (NewJianChaItem) v.getTag(R.id.one);
					operBBDeptClick.zanClick(v, jianChaItem);
				}
			}
		});
		
		//评论
		viewHolder.btn_pl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same tag round trip as the praise button, forwarded to replyClick.
				holder.btn_pl.setTag(R.id.one, bean);
				if(operBBDeptClick != null){
					NewJianChaItem jianChaItem = (NewJianChaItem) v.getTag(R.id.one);
					operBBDeptClick.replyClick(v, jianChaItem);
				}
			}
		});
		
		return convertView;
	}

	/**
	 * Holds the row's child views, looked up once when the row is inflated.
	 */
	class ViewHolder {
		private TextView zybb_item_name;
		private TextView zybb_item_btn_baobei;
		private TextView zybb_item_allSum;
		private TextView zybb_item_no_Sum;
		private TextView zybb_item_jcSum;
		private TextView zybb_item_content;
		private LinearLayout zybb_ly_details;
		private TextView zybb_item_actionRealName;
		private TextView zybb_item_time;
		private TextView zybb_item_descriptions;
		private ListView bb_imgListview;
		private LinearLayout zybb_ly_browse;
		private TextView zybb_browse_name;
		private LinearLayout zybb_ly_praise;
		private TextView zybb_praise_name;
		private LinearLayout zybb_ly_comment;
		private TextView zybb_comment_name;
		private ListView4ScrollView zybb_commentList;
		private LinearLayout ly_doing;
		private TextView btn_praise;
		private TextView btn_pl;
	}
	/**
	 * Callbacks for the praise and reply buttons; each receives the tapped view and that row's
	 * item.
	 */
	public interface operBBDeptClick {
		void zanClick(View v, NewJianChaItem bean);
		void replyClick(View v, NewJianChaItem bean);
	}
	/**
	 * Keeps one listener: a later call replaces it, and passing null makes both buttons do
	 * nothing.
	 */
	public void setoperBBDeptClick(operBBDeptClick operBBDeptClick) {
		this.operBBDeptClick = operBBDeptClick;
	}

}
