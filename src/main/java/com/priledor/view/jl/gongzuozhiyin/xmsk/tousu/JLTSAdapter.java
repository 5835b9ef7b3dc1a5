/*
 * Binds a list of complaint records into rows that show the project name, a seal stamp, the
 * complainant, time, type and description, a photo grid, deduction standards, comments and the
 * browse, praise and comment counts. Each row also has a rectification section and an acceptance
 * section, shown according to the record's seal type. Views are reused through a ViewHolder stored
 * as the row's tag, so every bind has to set text and visibility again. Praise and reply taps go
 * to an optional listener. Other taps open activities or a dialog with the full-size image. The
 * drawables, nested adapters, itemEntities and dialog views are fields that each bind or dialog
 * call overwrites.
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

/**
 * Adapter over the caller's list: count and items are read straight from it, and getView rebuilds
 * each row's nested adapters on every bind.
 */
public class JLTSAdapter extends BaseAdapter
{

	/**
	 * Stored by reference, not copied, so getCount and getItem see the caller's current list;
	 * after changing it the caller must call notifyDataSetChanged to rebind.
	 */
	private List<NewJianChaItem> jianchaLists;
	private Context mContext;

	/**
	 * Both drawables are loaded and given bounds again on every getView call, so these fields only
	 * hold the instances from the last bound row.
	 */
	private Drawable drawable;
	private Drawable ldrawable;

	/**
	 * Reassigned on every bind, so each field points at the adapter of the most recently bound
	 * row; each row's nested list keeps its own adapter through setAdapter.
	 */
	private BiaoZhunAdapter biaoZhunAdapter;
	private CommentAdapter commentAdapter;

	private Gallery mGallery;
	private SelfOnlyDialog selfOnlyDialog;

	// 图片不足3张时补位用的占位图
	int[] strings = {R.drawable.wzp, R.drawable.wzp, R.drawable.wzp};

	/**
	 * 处理条目点击事件监听
	 */
	private operTsClick operTsClick;

	public JLTSAdapter(Context mContext, List<NewJianChaItem> jianchaLists)
	{
		super();
		// Rows are inflated, activities started and the image dialog built from this context, and
		// the intents carry no FLAG_ACTIVITY_NEW_TASK, so an Activity context is expected.
		this.mContext = mContext;
		this.jianchaLists = jianchaLists;
	}

	@Override
	public int getCount()
	{
		return jianchaLists.size();
	}

	@Override
	public Object getItem(int position)
	{
		return jianchaLists.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The id is just the position, so it changes when items are inserted or removed ahead of
		// it.
		return position;
	}

	/**
	 * 设置条目的点击事件监听
	 *
	 */
	public void setOperTsClickListener(operTsClick listener)
	{
		// A null listener is allowed: the praise and reply click handlers check for null and then
		// do nothing.
		this.operTsClick = listener;
	}

	/**
	 * 设置点击事件监听器
	 */
	public interface operTsClick
	{
		// 回复监听
		void replyClick(View v, NewJianChaItem group);

		// 赞监听
		void zanClick(View v, NewJianChaItem group);

		// 验收点击监听
		void ysClick(View v, long siteDeptId);
	}

	/**
	 * These three fields are set only by showImg and replaced on each call; the dialog's close
	 * handler doesn't use them.
	 */
	private ViewArea viewArea;
	private LinearLayout.LayoutParams parm;
	private LinearLayout ll_viewArea;

	/**
	 * Fills one row from the bean at position: the header and stamp first, then the complaint
	 * body, the rectification and acceptance sections, the social counts, and finally the click
	 * handlers that capture this row's bean.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup arg2)
	{
		final NewJianChaItem bean = jianchaLists.get(position);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View view = convertView;
		final ViewHolder viewHolder;
		// Only a fresh inflation does the findViewById lookups; a recycled view takes its cached
		// holder from the tag.
		if (convertView == null)
		{
			// With a null parent the layout_* attributes on the row's root element are ignored,
			// and the ListView gives the row default layout params.
			view = inflater.inflate(R.layout.activity_ts_dept_listview, null);
			viewHolder = new ViewHolder();

			viewHolder.ly_zybb_project_title = (LinearLayout) view
					.findViewById(R.id.ly_zybb_project_title);
			viewHolder.ly_ts_project_name = (TextView) view
					.findViewById(R.id.ly_ts_project_name);
			viewHolder.img_Stamp = (ImageView) view
					.findViewById(R.id.img_Stamp);

			viewHolder.ly = (LinearLayout) view.findViewById(R.id.ly);

			/** listview 条目内容 **/
			viewHolder.main_new_ly = (LinearLayout) view
					.findViewById(R.id.main_new_ly);
			viewHolder.main_ly_ly = (LinearLayout) view
					.findViewById(R.id.main_ly_ly);
			viewHolder.num = (TextView) view.findViewById(R.id.num);
			viewHolder.ts_name = (TextView) view.findViewById(R.id.ts_name);

			/** 投诉信息的布局及内容 **/
			viewHolder.main_new_item_btn = (TextView) view
					.findViewById(R.id.main_new_item_btn);
			viewHolder.main_new_item_check_name = (TextView) view
					.findViewById(R.id.main_new_item_check_name);
			viewHolder.main_new_item_check_time = (TextView) view
					.findViewById(R.id.main_new_item_check_time);
			viewHolder.main_new_item_gps = (TextView) view
					.findViewById(R.id.main_new_item_gps);
			viewHolder.ly_wsjc = (LinearLayout) view.findViewById(R.id.ly_wsjc);
			viewHolder.tagName = (TextView) view.findViewById(R.id.tagName);
			viewHolder.main_new_item_descriptions = (TextView) view
					.findViewById(R.id.main_new_item_descriptions);
			viewHolder.imgListview1 = (ListView) view
					.findViewById(R.id.imgListview1);
			viewHolder.baojieImg = (ImageView) view.findViewById(R.id.baojieImg);
			viewHolder.main_new_kouScore = (TextView) view
					.findViewById(R.id.main_new_kouScore);
			viewHolder.main_new_browseSum = (TextView) view
					.findViewById(R.id.main_new_browseSum);
			viewHolder.main_new_praiseSum = (TextView) view
					.findViewById(R.id.main_new_praiseSum);
			viewHolder.main_new_commentSum = (TextView) view
					.findViewById(R.id.main_new_commentSum);
			viewHolder.bioazhun_list = (ListView4ScrollView) view
					.findViewById(R.id.bioazhun_list);
			viewHolder.main_new_commentList = (ListView4ScrollView) view
					.findViewById(R.id.main_new_commentList);
			viewHolder.main_new_ly_browse = (LinearLayout) view
					.findViewById(R.id.main_new_ly_browse);
			viewHolder.main_new_ly_praise = (LinearLayout) view
					.findViewById(R.id.main_new_ly_praise);
			viewHolder.main_new_ly_comment = (LinearLayout) view
					.findViewById(R.id.main_new_ly_comment);
			viewHolder.main_new_biaozhun_ly = (LinearLayout) view
					.findViewById(R.id.main_new_biaozhun_ly);
			/** 投诉的整改信息 **/
			viewHolder.ly_zg = (LinearLayout) view.findViewById(R.id.ly_zg);
			viewHolder.ly_zg_name = (TextView) view.findViewById(R.id.ly_zg_name);
			viewHolder.ly_zg_time = (TextView) view.findViewById(R.id.ly_zg_time);
			viewHolder.imgListview2 = (ListView) view.findViewById(R.id.imgListview2);
			viewHolder.ly_zg_descriptions = (TextView) view.findViewById(R.id.ly_zg_descriptions);
			/** 投诉的验收信息 **/
			viewHolder.ly_ys = (LinearLayout) view.findViewById(R.id.ly_ys);
			viewHolder.ly_ys_name = (TextView) view.findViewById(R.id.ly_ys_name);
			viewHolder.ly_ys_time = (TextView) view.findViewById(R.id.ly_ys_time);

			/** 投诉的报备信息 **/
			viewHolder.ly_bb = (LinearLayout) view.findViewById(R.id.ly_bb);
			viewHolder.bb_name = (TextView) view.findViewById(R.id.bb_name);
			viewHolder.bb_time = (TextView) view.findViewById(R.id.bb_time);
			viewHolder.bb_descriptions = (TextView) view.findViewById(R.id.bb_descriptions);
			viewHolder.ly_doing = (LinearLayout) view.findViewById(R.id.ly_doing);
			viewHolder.tv_praise = (TextView) view.findViewById(R.id.tv_praise);
			viewHolder.tv_pl = (TextView) view.findViewById(R.id.tv_pl);
			viewHolder.main_new_item_typeName = (TextView) view.findViewById(R.id.main_new_item_typeName);
			// The holder is stored as the tag so the else branch can take it back when this view
			// is recycled.
			view.setTag(viewHolder);
		} else
		{
			viewHolder = (ViewHolder) view.getTag();
		}

		viewHolder.ly_zybb_project_title.setVisibility(View.VISIBLE);
		viewHolder.ly_ts_project_name.setText(bean.getDeptName());
		// Stamp choice: sealType 1 shows wzg, 2 shows yzg, and any other value, 3 or otherwise,
		// falls through to yys.
		if(bean.getSealType() == 1)
		{
			viewHolder.img_Stamp.setVisibility(View.VISIBLE);
			viewHolder.img_Stamp.setImageResource(R.drawable.wzg);
		} else if(bean.getSealType() == 2)
		{
			viewHolder.img_Stamp.setVisibility(View.VISIBLE);
			viewHolder.img_Stamp.setImageResource(R.drawable.yzg);
		} else
		{
			viewHolder.img_Stamp.setVisibility(View.VISIBLE);
			viewHolder.img_Stamp.setImageResource(R.drawable.yys);
		}
		viewHolder.num.setText(bean.getNum());
		viewHolder.ts_name.setText(bean.getName());

		viewHolder.ly_bb.setVisibility(View.GONE);

		viewHolder.main_ly_ly.setVisibility(View.VISIBLE);
		viewHolder.main_new_ly.setVisibility(View.VISIBLE);

		//根据不同的签章状态，执行相应的布局
		/**sealType:
		 * 1 未整改
		 * 2 已整改
		 * 3 已验收**/

		//未整改 隐藏整改验收及操作按钮
		if(bean.getSealType() == 1)
		{
			// Visibility by seal type: 1 hides both the rectification and acceptance sections, 2
			// shows rectification only, and every other value shows both.
			viewHolder.ly_zg.setVisibility(View.GONE);
			viewHolder.ly_ys.setVisibility(View.GONE);
			viewHolder.main_new_item_btn.setVisibility(View.GONE);
			viewHolder.main_new_item_btn.setText("整改");
		}else if(bean.getSealType() == 2){//已整改 操作按钮隐藏
			viewHolder.ly_zg.setVisibility(View.VISIBLE);
			viewHolder.ly_ys.setVisibility(View.GONE);
			viewHolder.main_new_item_btn.setVisibility(View.GONE);
		}else{//已验收 显示整改验收 操作按钮隐藏
			viewHolder.ly_ys.setVisibility(View.VISIBLE);
			viewHolder.ly_zg.setVisibility(View.VISIBLE);
			viewHolder.main_new_item_btn.setVisibility(View.GONE);
		}

		/** 报备信息 **/
		viewHolder.bb_name.setText(Html.fromHtml("<font color='#666666'>"
				+ "报备人：" + "</font>" + "<font color='#333333'>"
				+ bean.getActionRealName() + "</font>"));
		viewHolder.bb_descriptions.setText(Html.fromHtml("<font color='#666666'>"
				+ "原因：" + "</font>" + "<font color='#333333'>"
				+ bean.getBaobeiReason() + "</font>"));
		if(bean.getAddTime() != null)
		{
			viewHolder.bb_time.setText(""+new SimpleDateFormat("yyyy-MM-dd HH:mm").format(bean.getAddTime()));
		}

		/**条目显示内容**/
		if(TextUtils.isEmpty(bean.getTagName()))
		{
			viewHolder.tagName.setVisibility(View.GONE);
		}else
		{
			viewHolder.tagName.setVisibility(View.VISIBLE);
			viewHolder.tagName.setText(bean.getTagName());
		}
		List<ImgItem> imgList = bean.getImgList();
		// A null list hides the grid, but an empty non-null list still shows it, filled with three
		// placeholders.
		if(imgList != null)
		{
			viewHolder.imgListview1.setVisibility(View.VISIBLE);
			viewHolder.baojieImg.setVisibility(View.GONE);
			// The grid gets a single ItemEntity holding every photo URL, so one adapter row
			// carries up to three or more images.
			itemEntities = new ArrayList<ItemEntity>();
			ArrayList<String> svg = new ArrayList<String>();
			for (int i = 0; i < imgList.size(); i++)
			{
				svg.add(imgList.get(i).getBigImg());
			}

			//不够3张添加占位图片
			if(imgList.size() < 3)
			{
				//计算差几张
				int j = 3-imgList.size();
				// Pads to three entries, e.g. one photo gives j = 2, so strings[0] and strings[1]
				// are added as the decimal text of the drawable resource id; j is at most 3, so k
				// stays inside the array.
				for (int k = 0; k < j; k++)
				{
					svg.add(""+strings[k]);
				}
			}
			// Cell width uses integer division on the parent's width at bind time, e.g. a 1080 px
			// parent gives (1080 - 210) / 3 = 290.
			ItemEntity item = new ItemEntity("", "", "", 3, (arg2.getWidth()-210)/3, 1, svg);
			itemEntities.add(item);
			viewHolder.imgListview1.setAdapter(new ListItemAdapter(mContext, itemEntities));
		}else
		{
			viewHolder.imgListview1.setVisibility(View.GONE);
			viewHolder.baojieImg.setVisibility(View.GONE);
		}
		// 显示图片的配置
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.wzp) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.wzp) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.wzp) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
				.displayer(new RoundedBitmapDisplayer(0)) // 圆角半径为0
				.build(); // 创建配置过得DisplayImageOption对象
		// The loader shows wzp while loading, for an empty URI and on failure, and caches the
		// result in memory and on disk.
		ImageLoader.getInstance().displayImage(bean.getBaojieImg(), viewHolder.baojieImg, options);
		viewHolder.baojieImg.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				String url = bean.getBaojieImg();
				// The tag records the URL asked for, and the callback shows the bitmap only if it
				// is non-null and its path still equals the tag, so an answer for a URL replaced
				// by a later click is dropped.
				viewHolder.baojieImg.setTag(url);
				HttpUtil.loadImage(url, new HttpUtil.ImageCallback()
				{
					@Override
					public void imageLoaded(Bitmap bitmap, String pathcong) {
						if (bitmap != null && pathcong.equals(viewHolder.baojieImg.getTag())) {

							showImg(bitmap);
						}
					}
				});
			}


		});
		viewHolder.main_new_item_check_name.setText(Html.fromHtml("<font color='#666666'>"
				+ "投诉人：" + "</font>" + "<font color='#333333'>"
				+ bean.getActionRealName() + "</font>"));
		if(bean.getAddTime() != null)
		{
			viewHolder.main_new_item_check_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(bean.getAddTime()));
		}
		if (bean.getTypeName().length() > 0)
		{
			viewHolder.main_new_item_typeName.setVisibility(View.VISIBLE);
			viewHolder.main_new_item_typeName.setText(Html.fromHtml("<font color='#666666'>"
					+ "投诉类型：" + "</font>" + "<font color='#333333'>"
					+ bean.getTypeName() + "</font>"));
		} else
		{
			viewHolder.main_new_item_typeName.setVisibility(View.GONE);
		}
		if(TextUtils.isEmpty(bean.getLocationAddress()))
		{
			viewHolder.main_new_item_gps.setVisibility(View.GONE);
			viewHolder.main_new_item_gps.setText(Html.fromHtml("<font color='#666666'>"
					+ "GPS位置：" + "</font>"));
		}else
		{
			viewHolder.main_new_item_gps.setVisibility(View.GONE);
			viewHolder.main_new_item_gps.setText(Html.fromHtml("<font color='#666666'>"
					+ "GPS位置：" + "</font>" + "<font color='#536891'>"
					+ bean.getLocationAddress() + "</font>"));
		}
		if(TextUtils.isEmpty(bean.getDescriptions()))
		{
			viewHolder.main_new_item_descriptions.setVisibility(View.GONE);
		}else
		{
			viewHolder.main_new_item_descriptions.setVisibility(View.VISIBLE);
			viewHolder.main_new_item_descriptions.setText(Html.fromHtml("<font color='#666666'>"
					+ "投诉说明：" + "</font>" + "<font color='#333333'>"
					+ bean.getDescriptions() + "</font>"));
		}
		//检测是否有扣分
		if(bean.getKouScore() == 0)
		{
			viewHolder.main_new_biaozhun_ly.setVisibility(View.GONE);
		}else
		{
			// The standards block appears only for a nonzero deduction, while the score text
			// inside it is gated separately by HappyApp.isShowkoufen.
			viewHolder.main_new_biaozhun_ly.setVisibility(View.VISIBLE);
		}
		// Text is set whatever happens: with kouScore 5 and isShowkoufen 0, the standards block
		// shows but this line stays hidden.
		viewHolder.main_new_kouScore.setText(Html.fromHtml("共扣<font color='#ff0000'>"+bean.getKouScore()+"</font>分"));
		//判断评分是否显示
		if(HappyApp.isShowkoufen == 0)//不显示评分
		{
			viewHolder.main_new_kouScore.setVisibility(View.GONE);
		}else//显示评分
		{
			viewHolder.main_new_kouScore.setVisibility(View.VISIBLE);
		}
		if(bean.getNormalList() != null)
		{
			viewHolder.bioazhun_list.setVisibility(View.VISIBLE);
			// The bean's standards are copied into a new list, so the nested adapter gets that
			// copy rather than the bean's own list.
			List<NameItem> biaoLists = new ArrayList<NameItem>();
			biaoZhunAdapter = new BiaoZhunAdapter(mContext, biaoLists);
			biaoLists.addAll(bean.getNormalList());
			viewHolder.bioazhun_list.setAdapter(biaoZhunAdapter);
			biaoZhunAdapter.notifyDataSetChanged();
		}else
		{
			viewHolder.bioazhun_list.setVisibility(View.GONE);
		}

		/**投诉整改信息**/
		//整改人
		viewHolder.ly_zg_name.setText(Html.fromHtml("<font color='#666666'>"
				+ "整改人：" + "</font>" + "<font color='#333333'>"
				+ bean.getZgRealName() + "</font>"));
		//整改时间
		if(bean.getZgDate() != null)
		{
			viewHolder.ly_zg_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(bean.getZgDate()));
		}
		//整改图片
		List<ImgItem> zgImgList = bean.getZgImgList();
		if(zgImgList != null)
		{
			viewHolder.imgListview2.setVisibility(View.VISIBLE);
			itemEntities = new ArrayList<ItemEntity>();
			ArrayList<String> svg = new ArrayList<String>();
			for (int i = 0; i < zgImgList.size(); i++)
			{
				svg.add(zgImgList.get(i).getBigImg());
			}
			//小于3添加占位图片
			int j = 3-zgImgList.size();
			// More than three photos make j negative and skip padding, e.g. five photos give j =
			// -2 and five URLs; three or fewer are padded to three as in the first grid.
			if(j > 0)
			{
				for (int k = 0; k < j; k++)
				{
					svg.add(""+strings[k]);
				}
			}
			// Same cell width formula as the complaint photo grid, so both grids line up.
			ItemEntity item = new ItemEntity("", "", "", 3,  (arg2.getWidth()-210)/3, 1, svg);
			itemEntities.add(item);
			viewHolder.imgListview2.setAdapter(new ListItemAdapter(mContext, itemEntities));
		}else
		{
			viewHolder.imgListview2.setVisibility(View.GONE);
		}
		//整改说明
		if(TextUtils.isEmpty(bean.getZgDescriptions()))
		{
			viewHolder.ly_zg_descriptions.setVisibility(View.GONE);
		}else
		{
			viewHolder.ly_zg_descriptions.setVisibility(View.VISIBLE);
			viewHolder.ly_zg_descriptions.setText(Html.fromHtml("<font color='#666666'>"
					+ "整改说明：" + "</font>" + "<font color='#333333'>"
					+ bean.getZgDescriptions() + "</font>"));
		}

		//验收人
		viewHolder.ly_ys_name.setText(Html.fromHtml("<font color='#666666'>"
				+ "验视人：" + "</font>" + "<font color='#333333'>"
				+ bean.getYsRealName() + "</font>"));
		//验收时间
		if(bean.getYsDate() != null)
		{
			viewHolder.ly_ys_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(bean.getYsDate()));
		}
		// The tapped position is ignored: every standard row opens the same screen, keyed by this
		// bean's dataId.
		viewHolder.bioazhun_list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				//跳转到违规标准界面
				Intent intent = new Intent(mContext, ViolationStandardActivity.class);
				// The id goes through string concatenation, so the receiving screen has to read a
				// String extra.
				intent.putExtra("dataId", ""+bean.getDataId());
				mContext.startActivity(intent);
			}
		});

		//检测是否有评论
		if(bean.getCommentList() != null)
		{
			viewHolder.main_new_commentList.setVisibility(View.VISIBLE);
			// A fresh list and adapter per bind, like the standards list, so recycled rows never
			// show another record's comments.
			List<CommentList> commentLists = new ArrayList<CommentList>();
			commentAdapter = new CommentAdapter(mContext, commentLists);
			commentLists.addAll(bean.getCommentList());
			viewHolder.main_new_commentList.setAdapter(commentAdapter);
			commentAdapter.notifyDataSetChanged();
		}else
		{
			viewHolder.main_new_commentList.setVisibility(View.GONE);
		}
		//检测浏览人数
		if(bean.getBrowseSum() == 0)
		{
			// Zero hides the line; otherwise the count is grey and the names follow outside the
			// font tag, e.g. 3 gives "3人已看" followed by the names.
			viewHolder.main_new_ly_browse.setVisibility(View.GONE);

		}
		else
		{
			viewHolder.main_new_browseSum.setText(Html.fromHtml("<font color='#666666'>"+bean.getBrowseSum()+"人已看</font>"+bean.getBrowseRealNames()));
			viewHolder.main_new_ly_browse.setVisibility(View.VISIBLE);
		}
		//检测点赞人数
		if(bean.getPraiseSum() == 0)
		{
			viewHolder.main_new_ly_praise.setVisibility(View.GONE);

		}
		else
		{
			// Same pattern as browsing: count in grey, then the praising names in the default
			// color.
			viewHolder.main_new_ly_praise.setVisibility(View.VISIBLE);
			viewHolder.main_new_praiseSum.setText(Html.fromHtml("<font color='#666666'>"+bean.getPraiseSum()+"人觉得赞</font>"+bean.getPraiseRealNames()));

		}
		//检测评论人数
		if(bean.getCommentSum() == 0)
		{
			viewHolder.main_new_ly_comment.setVisibility(View.GONE);
		}
		else
		{
			// Only the count is shown for comments; the comment bodies are in main_new_commentList
			// above.
			viewHolder.main_new_ly_comment.setVisibility(View.VISIBLE);
			viewHolder.main_new_commentSum.setText(Html.fromHtml("<font color='#666666'>"+bean.getCommentSum()+"人评论</font>"));
		}
		viewHolder.main_new_item_btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				//跳转到TSAddActivity
				Intent intent = new Intent(mContext, TSAddActivity.class);
				// putExtra(String, bean) compiles only if NewJianChaItem is Serializable or
				// Parcelable; the target screen gets the whole record.
				intent.putExtra("bean", bean);
				mContext.startActivity(intent);
			}
		});

		drawable = view.getResources().getDrawable(R.drawable.no_dz);
		// setCompoundDrawables draws using the drawable's bounds, so without these calls the icons
		// would have empty bounds and not appear.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		ldrawable = view.getResources().getDrawable(R.drawable.dz);
		ldrawable.setBounds(0, 0, ldrawable.getMinimumWidth(),
				ldrawable.getMinimumHeight());
		//是否点赞
		if(bean.getIsPraise() == 1)
		{
			// isPraise 1 shows the dz icon; any other value shows no_dz.
			viewHolder.tv_praise.setCompoundDrawables(ldrawable, null, null,
					null);
		}else
		{
			viewHolder.tv_praise.setCompoundDrawables(drawable, null, null,
					null);
		}
		viewHolder.tv_praise.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The bean is attached under R.id.one and read back from v, which is this same
				// view, so the listener gets this row's bean; the handler is rebuilt on each bind,
				// so recycling cannot leave a stale bean.
				viewHolder.tv_praise.setTag(R.id.one, bean);
				if (operTsClick != null)
				{
					NewJianChaItem object = (NewJianChaItem) v.getTag(R.id.one);
					operTsClick.zanClick(v, object);
				}
			}
		});
		viewHolder.tv_pl.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Same tag handoff as praise, passed on to replyClick instead.
				viewHolder.tv_pl.setTag(R.id.one, bean);
				if (operTsClick != null)
				{
					NewJianChaItem object = (NewJianChaItem) v.getTag(R.id.one);
					operTsClick.replyClick(v, object);
				}
			}
		});
		return view;
	}
	/**
	 * Inflates the dialog layout and adds a ViewArea wrapping the bitmap to ll_viewArea, filling
	 * it and centered; each call makes a new ViewArea, and the close button calls dismiss on the
	 * same builder that showed it.
	 */
	private void showImg(Bitmap bitmap)
	{
		final CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View imgView = inflater.inflate(R.layout.progress_dialog, null);
		ImageView ivClose =(ImageView) imgView.findViewById(R.id.close_btn);
		ll_viewArea = (LinearLayout)imgView.findViewById(R.id.ll_viewArea);
		parm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		parm.gravity = Gravity.CENTER;
		viewArea = new ViewArea(mContext,bitmap);
		ll_viewArea.addView(viewArea, parm);
		builder.setView(imgView);
		builder.show();
		ivClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				builder.dismiss();
			}
		});
	}
	/**
	 * Shared by both photo grids and replaced on each use; each ListItemAdapter keeps the list it
	 * was given, so reassigning this field doesn't change grids already bound.
	 */
	private ArrayList<ItemEntity> itemEntities;

	/**
	 * One holder per inflated row, caching every child view; its fields are set once when the row
	 * is created and reused on each later bind.
	 */
	class ViewHolder
	{
		private LinearLayout ly;
		private LinearLayout ly_wsjc;
		private LinearLayout ly_doing;
		private ImageView img_Stamp;
		private LinearLayout ly_zybb_project_title;
		private TextView ly_ts_project_name;
		private TextView tv_praise;
		private TextView tv_pl;
		private ListView4ScrollView bioazhun_list;
		private LinearLayout main_new_ly;
		private LinearLayout main_ly_ly;
		private TextView num;
		private TextView ts_name;
		private TextView main_new_item_btn;
		private ImageView baojieImg;
		private TextView tagName;
		private TextView main_new_item_typeName;
		private TextView main_new_item_check_name;
		private TextView main_new_item_check_time;
		private TextView main_new_item_gps;
		private TextView main_new_item_descriptions;
		private ListView imgListview1;
		private TextView main_new_kouScore;
		private TextView main_new_browseSum;
		private TextView main_new_praiseSum;
		private TextView main_new_commentSum;
		private LinearLayout main_new_ly_browse;
		private LinearLayout main_new_ly_praise;
		private LinearLayout main_new_ly_comment;
		private LinearLayout main_new_biaozhun_ly;
		private ListView4ScrollView main_new_commentList;

		//投诉整改
		private LinearLayout ly_zg;
		private TextView ly_zg_name;
		private TextView ly_zg_time;
		private ListView imgListview2;
		private TextView ly_zg_descriptions;
		//投诉验收
		private LinearLayout ly_ys;
		private TextView ly_ys_name;
		private TextView ly_ys_time;
		/**
		 * Report section views; getView hides ly_bb on every bind but still fills its name, time
		 * and reason.
		 */
		private LinearLayout ly_bb;
		private TextView bb_name;
		private TextView bb_time;
		private TextView bb_descriptions;
	}
}
