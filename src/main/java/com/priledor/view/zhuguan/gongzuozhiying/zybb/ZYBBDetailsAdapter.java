/*
 * Binds each NewJianChaItem to a report row: monthly count text, HTML content, reporter, time and
 * notes, an image strip padded to three cells, browse and praise summaries, a comment list, and
 * praise and comment buttons. The adapter reads the caller's list by reference, so the host
 * refills that list and calls notifyDataSetChanged to redraw. The buttons do not send anything
 * themselves. They pass the row's item to the operBBDClick listener that the host installs with
 * setoperBBDClick. Rows are recycled through a ViewHolder kept in each view's tag.
 */
package com.priledor.view.zhuguan.gongzuozhiying.zybb;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import java.util.Date;
import java.util.List;

import uk.co.senab.imagedemo.ItemEntity;
import uk.co.senab.imagedemo.ListItemAdapter;

/**
 * 报备详情ListView适配器
 */
public class ZYBBDetailsAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Not copied: the same list the activity clears and refills, so getCount and getView always
	 * see its current contents.
	 */
	private List<NewJianChaItem> jianchaLists;
	/**
	 * These are reassigned on each getView call, so they only ever hold the values of the row
	 * bound last.
	 */
	private CommentAdapter commentAdapter;
	private Drawable drawable, ldrawable;
	private LinearLayout.LayoutParams parm;
	
	private LinearLayout ll_viewArea;//图片布局容器
	private ViewArea viewArea;//声明自定义图片布局空间
	
	private SelfOnlyDialog selfOnlyDialog;
	private ArrayList<ItemEntity> itemEntities;
	
	/* 添加默认图片 */
	int strings[] = { R.drawable.wzp, R.drawable.wzp, R.drawable.wzp };
	
	
	private Gallery mGallery;
	
	
	public ZYBBDetailsAdapter(Context context, List<NewJianChaItem> jianchaLists) {
		super();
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
		// Row id is simply the position, so ids are not stable across list refreshes.
		return position;
	}

	

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		final NewJianChaItem bean = jianchaLists.get(position);
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		final ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_zuoyebaobei_item, null);
			viewHolder = new ViewHolder();
			viewHolder.zybb_item_name = (TextView) convertView.findViewById(R.id.zybb_item_name);
			viewHolder.zybb_item_btn_baobei = (TextView) convertView.findViewById(R.id.zybb_item_btn_baobei);// 动作
			viewHolder.zybb_item_allSum = (TextView) convertView.findViewById(R.id.zybb_item_allSum);// 考勤总数
			viewHolder.zybb_item_no_Sum = (TextView) convertView.findViewById(R.id.zybb_item_no_Sum);// 未考勤总数
			viewHolder.zybb_item_jcSum = (TextView) convertView.findViewById(R.id.zybb_item_jcSum);// 总已考勤
			viewHolder.zybb_item_content = (TextView) convertView.findViewById(R.id.zybb_item_content);// 内容
			
			viewHolder.zybb_ly_details = (LinearLayout) convertView.findViewById(R.id.zybb_ly_details);
			viewHolder.zybb_item_actionRealName = (TextView) convertView.findViewById(R.id.zybb_item_actionRealName);// 报备人
			viewHolder.zybb_item_time = (TextView) convertView.findViewById(R.id.zybb_item_time);// 时间
			viewHolder.zybb_item_descriptions = (TextView) convertView.findViewById(R.id.zybb_item_descriptions);// 备注
			
			viewHolder.bb_imgListview=(ListView) convertView.findViewById(R.id.bb_imgListview);
			
			viewHolder.zybb_ly_browse = (LinearLayout) convertView.findViewById(R.id.zybb_ly_browse);
			viewHolder.zybb_browse_name = (TextView) convertView.findViewById(R.id.zybb_browse_name);// 查看数量
			viewHolder.zybb_ly_praise = (LinearLayout) convertView.findViewById(R.id.zybb_ly_praise);
			viewHolder.zybb_praise_name = (TextView) convertView.findViewById(R.id.zybb_praise_name);// 赞列表
			viewHolder.zybb_ly_comment = (LinearLayout) convertView.findViewById(R.id.zybb_ly_comment);
			viewHolder.zybb_comment_name = (TextView) convertView.findViewById(R.id.zybb_comment_name);// 评论数量
			viewHolder.zybb_commentList = (ListView4ScrollView) convertView.findViewById(R.id.zybb_commentList);
			
			viewHolder.ly_doing = (LinearLayout) convertView.findViewById(R.id.ly_doing);
			viewHolder.btn_praise = (TextView) convertView.findViewById(R.id.btn_praise);
			viewHolder.btn_pl = (TextView) convertView.findViewById(R.id.btn_pl);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.zybb_item_name.setText(bean.getName());
		// The action button and the missing-count view are hidden, and the done-count view is made
		// invisible, yet the missing-count text is still prepared below.
		viewHolder.zybb_item_btn_baobei.setVisibility(View.GONE);
		
		viewHolder.zybb_item_allSum.setText(bean.getAllSum() + "次/月");
		// Missing checks are the monthly total minus those done. For example allSum 10 and jcSum 7
		// give a red "3次"; zero or a negative result shows "0次".
		int sum = bean.getAllSum() - bean.getJcSum();
		viewHolder.zybb_item_no_Sum.setVisibility(View.GONE);
		if (sum > 0) {
			viewHolder.zybb_item_no_Sum.setText(Html.fromHtml("<font color='#ff0000'>" + sum + "</font>次"));
		} else {
			viewHolder.zybb_item_no_Sum.setText(Html.fromHtml("<font color='#ff0000'>0" + "</font>次"));
		}
		viewHolder.zybb_item_content.setText(Html.fromHtml(bean.getContent()));// 内容
		viewHolder.zybb_item_jcSum.setVisibility(View.INVISIBLE);
		
		viewHolder.zybb_item_actionRealName.setText(Html.fromHtml("<font color='#666666'>"+"报备人："+"</font>"+"<font color='#333333'>"+bean.getActionRealName()+"</font>")); // 报备人
		Date date = bean.getAddTime();
		if (date != null) {
			// A new formatter per row gives text such as "2020-01-05 14:30"; SimpleDateFormat is
			// not thread-safe, so a per-call instance avoids sharing one.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			viewHolder.zybb_item_time.setText("" + sdf.format(date));
		}
		viewHolder.zybb_item_descriptions.setText("备注："+bean.getDescriptions()); // 备注信息
		
		
		List<ImgItem> imgList = bean.getImgList();
		// A non-null list shows the strip: big-image URLs first, then placeholder ids as strings
		// until there are three cells. For example one image gives [url, id, id], five images give
		// five URLs, and an empty list gives three placeholders.
		if (imgList != null) {
			viewHolder.bb_imgListview.setVisibility(View.VISIBLE);
			itemEntities =new ArrayList<ItemEntity>();
			ArrayList<Object> objects = new ArrayList<Object>();
			for (int i = 0; i < imgList.size(); i++) {
				objects.add(imgList.get(i).getBigImg());
			}
			// 不足3张时用默认图片补齐
			if (imgList.size() < 3) {
				for (int i = 0; i < 3 - imgList.size(); i++) {
					objects.add("" + strings[i]);
				}
			}
			// Cell width is a third of the parent width after subtracting 210, for example (1080 -
			// 210) / 3 = 290, so it depends on the parent already being laid out.
			ItemEntity imgEntity = new ItemEntity("", "", "", 3, (parent.getWidth()-210)/3, 1, objects);
			itemEntities.add(imgEntity);
			ListItemAdapter adapter = new ListItemAdapter(mContext, itemEntities);
			viewHolder.bb_imgListview.setAdapter(adapter);

		}else{
			viewHolder.bb_imgListview.setVisibility(View.GONE);
		}
		

		// The browse and praise summaries appear only for non-zero counts, each showing the count
		// in grey followed by the names.
		if (bean.getBrowseSum() == 0) {
			viewHolder.zybb_ly_browse.setVisibility(View.GONE);
		} else {
			viewHolder.zybb_ly_browse.setVisibility(View.VISIBLE);
			viewHolder.zybb_browse_name.setText(Html.fromHtml("<font color='#666666'>" + bean.getBrowseSum()+ "人已看" + "</font>" + bean.getBrowseRealNames()));
		}
		if (bean.getPraiseSum() == 0) {
			viewHolder.zybb_ly_praise.setVisibility(View.GONE);
		} else {
			viewHolder.zybb_ly_praise.setVisibility(View.VISIBLE);
			viewHolder.zybb_praise_name.setText(Html.fromHtml("<font color='#666666'>" + bean.getPraiseSum()
					+ "人觉得赞" + "</font>" + bean.getPraiseRealNames()));
		}

		if (bean.getCommentSum() == 0) {
			viewHolder.zybb_ly_comment.setVisibility(View.GONE);
		} else {
			viewHolder.zybb_ly_comment.setVisibility(View.GONE);
			viewHolder.zybb_comment_name.setText(Html.fromHtml("<font color='#666666'>" + bean.getCommentSum()
					+ "人评论" + "</font>"));
		}

		// A fresh CommentAdapter over a new copy of the item's comments is built on every bind, so
		// a recycled row never shows another item's comments.
		if (bean.getCommentList() != null) {
			viewHolder.zybb_commentList.setVisibility(View.VISIBLE);
			List<CommentList> commentList = new ArrayList<CommentList>();
			commentAdapter = new CommentAdapter(mContext, commentList);
			commentList.addAll(bean.getCommentList());
			viewHolder.zybb_commentList.setAdapter(commentAdapter);
			commentAdapter.notifyDataSetChanged();
		} else {
			viewHolder.zybb_commentList.setVisibility(View.GONE);
		}
		
		
		// setCompoundDrawables uses each drawable's bounds as given, so the bounds are set to the
		// intrinsic size first or the icon would not appear.
		drawable = convertView.getResources().getDrawable(R.drawable.no_dz);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
		ldrawable = convertView.getResources().getDrawable(R.drawable.dz);
		ldrawable.setBounds(0, 0, ldrawable.getMinimumWidth(),ldrawable.getMinimumHeight());
		
		// isPraise 1 shows the praised icon dz; any other value shows no_dz, matching the toggle
		// rule in the activity's zanClick.
		if (bean.getIsPraise() == 1) {
			viewHolder.btn_praise.setCompoundDrawables(ldrawable, null, null, null);
		} else {
			viewHolder.btn_praise.setCompoundDrawables(drawable, null, null, null);
		}
		

		// The listener is replaced on each bind, so it captures this row's bean; the bean goes
		// into the R.id.one tag and is read back from the clicked view.
		viewHolder.btn_praise.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				viewHolder.btn_praise.setTag(R.id.one, bean);
				if (operBBDClick != null) {
					NewJianChaItem bean = (NewJianChaItem) v.getTag(R.id.one);
					operBBDClick.zanClick(v, bean);
				}
			}

		});

		viewHolder.btn_pl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				viewHolder.btn_pl.setTag(R.id.one, bean);
				if (operBBDClick != null) {
					NewJianChaItem bean = (NewJianChaItem) v.getTag(R.id.one);
					operBBDClick.replyClick(v, bean);
				}
			}

		});
		return convertView;
	}

	/**
	 * Stays null until the host calls setoperBBDClick; until then, button clicks do nothing.
	 */
	private operBBDClick operBBDClick;

	public void setoperBBDClick(operBBDClick listener) {
		this.operBBDClick = listener;
	}

	/**
	 * Callbacks for the praise and comment buttons, each given the clicked view and that row's
	 * item.
	 */
	public interface operBBDClick {
		void zanClick(View v, NewJianChaItem bean);

		void replyClick(View v, NewJianChaItem bean);
	}

	/**
	 * Caches the row's views after one findViewById pass, so recycled rows skip the lookups.
	 */
	class ViewHolder {
		private TextView zybb_item_name;// 姓名
		private TextView zybb_item_btn_baobei;// 动作
		private TextView zybb_item_allSum; // 月考勤总数
		private TextView zybb_item_no_Sum; // 未考勤总数
		private TextView zybb_item_jcSum;// 已考勤总数
		private TextView zybb_item_content;// 内容

		private LinearLayout zybb_ly_details;
		private TextView zybb_item_actionRealName;// 报备人
		private TextView zybb_item_time;// 时间
		private TextView zybb_item_descriptions;//描述
		// 图片
		private ListView bb_imgListview;

		private LinearLayout zybb_ly_browse;// 查看
		private TextView zybb_browse_name;

		private LinearLayout zybb_ly_praise;// 赞
		private TextView zybb_praise_name;

		private LinearLayout zybb_ly_comment;// 评论
		private TextView zybb_comment_name;
		private ListView4ScrollView zybb_commentList;// 评论

		private LinearLayout ly_doing;
		private TextView btn_praise;// 赞
		private TextView btn_pl;// 评论
	}
	

	
}
