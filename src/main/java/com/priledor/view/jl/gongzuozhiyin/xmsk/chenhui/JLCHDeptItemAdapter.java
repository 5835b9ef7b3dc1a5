/*
 * Binds a list of DataItem records into list rows. Each row shows a name, a status or content
 * block chosen by sign type, the registrant, time, remark and GPS text, up to five thumbnail
 * slots, three scores, browse, praise and comment summaries, and a nested comment list. getView
 * inflates a row once, caches its views in a ViewHolder stored as the row's tag, and rebinds every
 * visible field on reuse. Tapping a thumbnail loads the large image through HttpUtil.loadImage and
 * opens it in a dialog built by showImg. The praise and review buttons pass the row's DataItem to
 * the operJLCHDClick listener set through setoperJLCHDClick.
 */
package com.priledor.view.jl.gongzuozhiyin.xmsk.chenhui;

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
import com.priledor.view.zhuguan.gongzuozhiying.wsjc.CommentAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentarex.util.HttpUtil;
import com.rentarex.util.HttpUtil.ImageCallback;
import com.rentarex.util.SelfOnlyDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The adapter keeps the caller's list itself, not a copy, so changes to that list appear only
 * after the caller calls notifyDataSetChanged.
 */
public class JLCHDeptItemAdapter extends BaseAdapter {
    /**
     * Used to inflate rows and the image dialog, to build dialogs and to start ContrastActivity.
     * Because startActivity is called without a new-task flag, this should be an Activity context.
     */
    private Context mContext;
    /**
     * Must not be null, since getCount, getItem and getView all read it directly.
     */
    private List<DataItem> dataList;
    /**
     * One option set is shared by every thumbnail slot. The same placeholder covers loading, an
     * empty URI and a failed load. Images are cached in memory and on disk, and a corner radius of
     * 0 keeps the bitmap square.
     */
    DisplayImageOptions options = null;
    /**
     * Optional listener for the praise and review buttons. While it is null, those clicks are
     * ignored.
     */
    private operJLCHDClick operJLCHDClick;
    private TextView text1;
    private TextView text2;
    private TextView text3;
    private List<ImgItem> imgList;
    private LinearLayout ll_viewArea;
    private ViewArea viewArea;
    private LinearLayout.LayoutParams parm;
    private Gallery mGallery;
    private Drawable drawable;
    private Drawable likeDrawable;
    private ViewGroup.LayoutParams layoutParams1;
    private ViewGroup.LayoutParams layoutParams2;
    private ViewGroup.LayoutParams layoutParams3;
    private SelfOnlyDialog selfOnlyDialog;
    private CommentAdapter commentAdapter;
    private int screenWidth, totalValue, startValue = 0, endValue = 100;
    private float moveStep = 0;

    /**
     * Only stores the arguments and builds the image options; no views are created here.
     */
    public JLCHDeptItemAdapter(Context context, List<DataItem> dataList) {

        mContext = context;
        this.dataList = dataList;
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.wzp)
                .showImageForEmptyUri(R.drawable.wzp)
                .showImageOnFail(R.drawable.wzp)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(0))
                .build();

    }

    @Override
    public int getCount() {
        // The row count is the list size, so an empty list shows no rows.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list, as List.get does.
        return dataList.get(position);
    }


    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change whenever items are inserted or removed before
        // a row.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final DataItem bean = dataList.get(position);
        final LayoutInflater mInflater = LayoutInflater.from(mContext);
        final ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with a null parent means the layout parameters on the XML root are not
            // applied to the row.
            convertView = mInflater.inflate(R.layout.activity_chenhui_item, null);
            viewHolder = new ViewHolder();
            viewHolder.chenhui_item_pf = (TextView) convertView.findViewById(R.id.chenhui_item_pf);
            viewHolder.main_new_item_gps = (TextView) convertView.findViewById(R.id.main_new_item_gps);
            viewHolder.ly_zybb_project_title = (LinearLayout) convertView.findViewById(R.id.ly_zybb_project_title);
            viewHolder.ly_ts_project_name = (TextView) convertView.findViewById(R.id.ly_ts_project_name);

            viewHolder.chenhui_item_name = (TextView) convertView.findViewById(R.id.chenhui_item_name);
            viewHolder.chenhui_item_status = (TextView) convertView.findViewById(R.id.chenhui_item_status);
            viewHolder.chenhui_item_duibi = (TextView) convertView.findViewById(R.id.chenhui_item_duibi);
            viewHolder.chenhui_item_img = (LinearLayout) convertView.findViewById(R.id.chenhui_item_img);


            viewHolder.chenhui_item_actionRealName = (TextView) convertView.findViewById(R.id.chenhui_item_actionRealName);
            viewHolder.chenhui_item_addTime = (TextView) convertView.findViewById(R.id.chenhui_item_addTime);
            viewHolder.chenhui_item_img1 = (ImageView) convertView.findViewById(R.id.chenhui_item_img1);
            viewHolder.chenhui_item_img2 = (ImageView) convertView.findViewById(R.id.chenhui_item_img2);
            viewHolder.chenhui_item_img3 = (ImageView) convertView.findViewById(R.id.chenhui_item_img3);
            viewHolder.chenhui_item_img4 = (ImageView) convertView.findViewById(R.id.chenhui_item_img4);
            viewHolder.chenhui_item_img5 = (ImageView) convertView.findViewById(R.id.chenhui_item_img5);
            viewHolder.chenhui_item_Descriptions = (TextView) convertView.findViewById(R.id.chenhui_item_Descriptions);
            viewHolder.chenhui_item_ly = (LinearLayout) convertView.findViewById(R.id.chenhui_item_ly);//批示内容

            //点评
            viewHolder.chenhui_item_dpRealName = (TextView) convertView.findViewById(R.id.chenhui_item_dpRealName);
            viewHolder.chenhui_item_dpDate = (TextView) convertView.findViewById(R.id.chenhui_item_dpDate);
            viewHolder.chenhui_item_dpDescriptions = (TextView) convertView.findViewById(R.id.chenhui_item_dpDescriptions);
            viewHolder.ly_dp = (LinearLayout) convertView.findViewById(R.id.ly_dp);//点评人布局
            viewHolder.ly_dp_score = (LinearLayout) convertView.findViewById(R.id.ly_dp_score);//分数布局
            viewHolder.dpSum1 = (TextView) convertView.findViewById(R.id.dpSum1);
            viewHolder.dpSum2 = (TextView) convertView.findViewById(R.id.dpSum2);
            viewHolder.dpSum3 = (TextView) convertView.findViewById(R.id.dpSum3);

            viewHolder.chenhui_item_ly_browse = (LinearLayout) convertView.findViewById(R.id.chenhui_item_ly_browse);
            viewHolder.chenhui_item_tv_browse = (TextView) convertView.findViewById(R.id.chenhui_item_tv_browse);
            viewHolder.chenhui_item_ly_praise = (LinearLayout) convertView.findViewById(R.id.chenhui_item_ly_praise);
            viewHolder.chenhui_item_tv_praise = (TextView) convertView.findViewById(R.id.chenhui_item_tv_praise);
            viewHolder.chenhui_item_ly_comment = (LinearLayout) convertView.findViewById(R.id.chenhui_item_ly_comment);
            viewHolder.chenhui_item_tv_comment = (TextView) convertView.findViewById(R.id.chenhui_item_tv_comment);
            viewHolder.chenhui_item_tv_commentList = (ListView4ScrollView) convertView.findViewById(R.id.chenhui_item_tv_commentList);


            viewHolder.ly_doing = (LinearLayout) convertView.findViewById(R.id.ly_doing);//点评 评论


            viewHolder.btn_praise = (TextView) convertView.findViewById(R.id.btn_praise);// 赞
            viewHolder.btn_pl = (TextView) convertView.findViewById(R.id.btn_pl);// 点评

            // Storing the holder as the tag lets recycled rows skip the findViewById lookups
            // above.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //绑定数据

        viewHolder.ly_zybb_project_title.setVisibility(View.GONE);

        viewHolder.chenhui_item_name.setText(bean.getName());
        // Sign types 1 and 3 show only a grey status text and hide the images, the content block,
        // the compare link and the action bar. Any other value, including 0, takes the last branch
        // and shows the full content.
        if (bean.getSignType() == 1) {                 //未登记
            viewHolder.chenhui_item_status.setText("未登记");
            viewHolder.chenhui_item_status.setTextColor(Color.parseColor("#666666"));
            viewHolder.chenhui_item_status.setVisibility(View.VISIBLE);
            viewHolder.chenhui_item_img.setVisibility(View.GONE);
            viewHolder.chenhui_item_ly.setVisibility(View.GONE);
            viewHolder.chenhui_item_duibi.setVisibility(View.GONE);
            viewHolder.ly_doing.setVisibility(View.GONE);
        } else if (bean.getSignType() == 3) {
            viewHolder.chenhui_item_status.setText("全员调休");             //全员调休
            viewHolder.chenhui_item_status.setTextColor(Color.parseColor("#666666"));
            viewHolder.chenhui_item_status.setVisibility(View.VISIBLE);
            viewHolder.chenhui_item_img.setVisibility(View.GONE);
            viewHolder.chenhui_item_ly.setVisibility(View.GONE);
            viewHolder.chenhui_item_duibi.setVisibility(View.GONE);
            viewHolder.ly_doing.setVisibility(View.GONE);
        } else {                                          //除这两种状态剩下的正常显示
            viewHolder.chenhui_item_status.setVisibility(View.GONE);
            viewHolder.chenhui_item_img.setVisibility(View.VISIBLE);
            viewHolder.chenhui_item_ly.setVisibility(View.VISIBLE);
            viewHolder.ly_doing.setVisibility(View.VISIBLE);
            // When isShowChenhui is 0, the compare link is hidden. Any other value shows it, and
            // its click opens ContrastActivity with the data id passed as a string extra, for
            // example id 42 becomes "42".
            if (bean.getIsShowChenhui() == 0) {        //判断 是否显示  显示则跳转对比界面
                viewHolder.chenhui_item_duibi.setVisibility(View.GONE);
            } else {
                viewHolder.chenhui_item_duibi.setVisibility(View.VISIBLE);
                viewHolder.chenhui_item_duibi.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ContrastActivity.class);
                        intent.putExtra("dataId", bean.getDataId() + "");
                        mContext.startActivity(intent);
                    }
                });
            }
        }

        // Html.fromHtml renders the label in the default color and the name in #333333. A null
        // name is joined by string concatenation and shows as the text "null".
        viewHolder.chenhui_item_actionRealName.setText(Html.fromHtml("登记人：" + "<font color = '#333333'>" + bean.getActionRealName() + "</font>"));   //登记人
        if (bean.getAddTime() != null) {
            // A new formatter is made on each bind and prints a 24-hour year-month-day hour:minute
            // time. A null time clears the text so a recycled row does not keep an older time.
            viewHolder.chenhui_item_addTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(bean.getAddTime()));
        } else {
            viewHolder.chenhui_item_addTime.setText("");
        }

        // A null or empty remark shows only the label, without the colored span.
        if (!TextUtils.isEmpty(bean.getDescriptions())) {     //备注
            viewHolder.chenhui_item_Descriptions.setText(Html.fromHtml("备注：" + "<font color = '#333333'>" + bean.getDescriptions() + "</font>"));
        } else {
            viewHolder.chenhui_item_Descriptions.setText("备注：");
        }

        // A null address shows only the label; any other value is appended after it as is.
        if (bean.getLocationAddress() != null) {
            viewHolder.main_new_item_gps.setText("GPS位置：" + bean.getLocationAddress());
        } else {
            viewHolder.main_new_item_gps.setText("GPS位置：");
        }

        // imgList is shared by the whole adapter and is overwritten on every bind, so it only
        // holds the current row's images during this call.
        imgList = bean.getImgList();//批示内容设置
        viewHolder.chenhui_item_name.setTag(bean.getDataId());
        // the tag holds a Long, so comparing it with a String never matches
        if (viewHolder.chenhui_item_name.getTag().equals(bean.getDataId() + "")) {
            viewHolder.chenhui_item_img1.setClickable(true);
            viewHolder.chenhui_item_img2.setClickable(true);
            viewHolder.chenhui_item_img3.setClickable(true);
            viewHolder.chenhui_item_img4.setClickable(true);
            viewHolder.chenhui_item_img5.setClickable(true);

        } else {
            //如果不一致，则需要重新设置图片内容
            viewHolder.chenhui_item_img1.setImageResource(R.drawable.wzp);
            viewHolder.chenhui_item_img2.setImageResource(R.drawable.wzp);
            viewHolder.chenhui_item_img3.setImageResource(R.drawable.wzp);
            viewHolder.chenhui_item_img4.setImageResource(R.drawable.wzp);
            viewHolder.chenhui_item_img5.setImageResource(R.drawable.wzp);
            viewHolder.chenhui_item_img1.setClickable(false);
            viewHolder.chenhui_item_img2.setClickable(false);
            viewHolder.chenhui_item_img3.setClickable(false);
            viewHolder.chenhui_item_img4.setClickable(false);
            viewHolder.chenhui_item_img5.setClickable(false);
        }



        /**
         * 利用一层循环，确保所需的布局得到设置对应 图片 的点击监听事件
         */
        if (imgList != null) {
            // Each ImgItem is placed by its type: types 1 to 5 map to slots img1 to img5, and any
            // other type is skipped. If two items share a type, the later one in the list sets
            // both the thumbnail and the click URL of that slot.
            for (int i = 0; i < imgList.size(); i++) {
                if (imgList.get(i).getType() == 1) {
                    // ImageLoader loads the thumbnail asynchronously and uses the placeholder from
                    // options until it arrives or if it fails.
                    ImageLoader.getInstance().displayImage(imgList.get(i).getThumbImg(), viewHolder.chenhui_item_img1, options);
                    // A final local copy is needed so the click listener captures this item's
                    // large-image URL rather than the loop variable.
                    final String imgUrl1 = imgList.get(i).getBigImg();

                    viewHolder.chenhui_item_img1.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The URL is stored as the view's tag before the load starts. The
                            // callback then shows the bitmap only if it is not null and the tag
                            // still equals the URL it was loaded for.
                            viewHolder.chenhui_item_img1.setTag(imgUrl1);
                            // Each tap starts a new load, and each load that succeeds opens its
                            // own dialog through showImg.
                            HttpUtil.loadImage(imgUrl1, new ImageCallback() {
                                @Override
                                public void imageLoaded(Bitmap imageDrawable, String imageUrl) {
                                    if (imageDrawable != null && imageUrl.equals(viewHolder.chenhui_item_img1.getTag())) {
                                        showImg(imageDrawable);
                                    }

                                }
                            });
                        }
                    });

                } else if (imgList.get(i).getType() == 2) {
                    // Slot 2 works like slot 1: it shows the thumbnail, and a tap tags the view
                    // with the large URL and opens the loaded bitmap.
                    ImageLoader.getInstance().displayImage(imgList.get(i).getThumbImg(), viewHolder.chenhui_item_img2, options);
                    final String imgUrl2 = imgList.get(i).getBigImg();
                    viewHolder.chenhui_item_img2.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            viewHolder.chenhui_item_img2.setTag(imgUrl2);
                            HttpUtil.loadImage(imgUrl2, new ImageCallback() {
                                @Override
                                public void imageLoaded(Bitmap imageDrawable, String imageUrl) {
                                    if (imageDrawable != null && imageUrl.equals(viewHolder.chenhui_item_img2.getTag())) {
                                        showImg(imageDrawable);
                                    }
                                }
                            });
                        }
                    });

                } else if (imgList.get(i).getType() == 3) {
                    // Slot 3 follows the same thumbnail, tag and dialog steps as slot 1.
                    ImageLoader.getInstance().displayImage(imgList.get(i).getThumbImg(), viewHolder.chenhui_item_img3, options);
                    final String imgUrl3 = imgList.get(i).getBigImg();
                    viewHolder.chenhui_item_img3.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            viewHolder.chenhui_item_img3.setTag(imgUrl3);
                            HttpUtil.loadImage(imgUrl3, new ImageCallback() {
                                @Override
                                public void imageLoaded(Bitmap imageDrawable, String imageUrl) {
                                    if (imageDrawable != null && imageUrl.equals(viewHolder.chenhui_item_img3.getTag())) {
                                        showImg(imageDrawable);
                                    }
                                }
                            });
                        }
                    });

                } else if (imgList.get(i).getType() == 4) {
                    // Slot 4 follows the same thumbnail, tag and dialog steps as slot 1.
                    ImageLoader.getInstance().displayImage(imgList.get(i).getThumbImg(), viewHolder.chenhui_item_img4, options);
                    final String imgUrl4 = imgList.get(i).getBigImg();
                    viewHolder.chenhui_item_img4.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            viewHolder.chenhui_item_img4.setTag(imgUrl4);
                            HttpUtil.loadImage(imgUrl4, new ImageCallback() {
                                @Override
                                public void imageLoaded(Bitmap imageDrawable, String imageUrl) {
                                    if (imageDrawable != null && imageUrl.equals(viewHolder.chenhui_item_img4.getTag())) {
                                        showImg(imageDrawable);
                                    }
                                }
                            });
                        }
                    });
                } else if (imgList.get(i).getType() == 5) {
                    // Slot 5 follows the same thumbnail, tag and dialog steps as slot 1.
                    ImageLoader.getInstance().displayImage(imgList.get(i).getThumbImg(), viewHolder.chenhui_item_img5, options);
                    final String imgUrl5 = imgList.get(i).getBigImg();
                    viewHolder.chenhui_item_img5.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            viewHolder.chenhui_item_img5.setTag(imgUrl5);
                            HttpUtil.loadImage(imgUrl5, new ImageCallback() {
                                @Override
                                public void imageLoaded(Bitmap imageDrawable, String imageUrl) {
                                    if (imageDrawable != null && imageUrl.equals(viewHolder.chenhui_item_img5.getTag())) {
                                        showImg(imageDrawable);
                                    }
                                }
                            });
                        }
                    });
                }


            }
        }


        // Only an isComment of exactly 1 shows the reviewer, score and review-note blocks. The
        // score texts below are filled either way, so hidden blocks still hold current values.
        if (bean.getIsComment() == 1) {               //点评人content
            viewHolder.ly_dp.setVisibility(View.VISIBLE);
            viewHolder.ly_dp_score.setVisibility(View.VISIBLE);
            viewHolder.chenhui_item_dpDescriptions.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ly_dp.setVisibility(View.GONE);
            viewHolder.ly_dp_score.setVisibility(View.GONE);
            viewHolder.chenhui_item_dpDescriptions.setVisibility(View.GONE);
        }
        // A score below 60 is shown in red and a score of 60 or more in the default color, for
        // example 59 is red and 60 is plain. The same threshold is used for all three scores.
        if (bean.getDpSum1() >= 60) {
            viewHolder.dpSum1.setText("站姿：" + bean.getDpSum1() + "分");
        } else {
            viewHolder.dpSum1.setText(Html.fromHtml("站姿：" + "<font color = '#ff0000'>" + bean.getDpSum1() + "</font>" + "分"));
        }
        if (bean.getDpSum2() >= 60) {
            viewHolder.dpSum2.setText("精神风貌：" + bean.getDpSum2() + "分");
        } else {
            viewHolder.dpSum2.setText(Html.fromHtml("精神风貌：" + "<font color = '#ff0000'>" + bean.getDpSum2() + "</font>" + "分"));
        }
        if (bean.getDpSum3() >= 60) {
            viewHolder.dpSum3.setText("着装发束：" + bean.getDpSum3() + "分");
        } else {
            viewHolder.dpSum3.setText(Html.fromHtml("着装发束：" + "<font color = '#ff0000'>" + bean.getDpSum3() + "</font>" + "分"));
        }
        // The reviewer name and date are shown as they arrive from the item, with no formatting.
        viewHolder.chenhui_item_dpRealName.setText(bean.getDpRealName());
        viewHolder.chenhui_item_dpDate.setText(bean.getDpDate());
        // A null or empty review note shows only the label.
        if (!TextUtils.isEmpty(bean.getDpDescriptions())) {
            viewHolder.chenhui_item_dpDescriptions.setText(Html.fromHtml("点评说明：" + "<font color = '#333333'>" + bean.getDpDescriptions() + "</font>"));
        } else {
            viewHolder.chenhui_item_dpDescriptions.setText("点评说明：");
        }

        // Both icons are loaded on every bind and stored in shared fields, so these fields always
        // hold the drawables from the latest bind.
        drawable = convertView.getResources().getDrawable(R.drawable.no_dz);// 根据id读取图片
        // setCompoundDrawables draws a drawable using its own bounds, so without this setBounds
        // call the icon would have zero size and not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
                .getMinimumHeight());// 必须设置图片大小，否则不显示
        likeDrawable = convertView.getResources().getDrawable(R.drawable.dz);// 根据id读取图片
        likeDrawable.setBounds(0, 0, likeDrawable.getMinimumWidth(), likeDrawable
                .getMinimumHeight());// 必须设置图片大小，否则不显示

        // An isPraise of 1 shows the liked icon; any other value shows the not-liked icon.
        if (bean.getIsPraise() == 1) {//是否点赞
            viewHolder.btn_praise.setCompoundDrawables(likeDrawable, null, null, null);
        } else {
            viewHolder.btn_praise.setCompoundDrawables(drawable, null, null, null);
        }


        // A count of 0 hides the browse line. Otherwise the count is shown in grey with the names
        // after it, for example 3 gives "3人已看" followed by the names.
        if (bean.getBrowseSum() == 0) {//浏览人数
            viewHolder.chenhui_item_ly_browse.setVisibility(View.GONE);
        } else {
            viewHolder.chenhui_item_ly_browse.setVisibility(View.VISIBLE);
            viewHolder.chenhui_item_tv_browse.setText(Html.fromHtml("<font color='#666666'>" + bean.getBrowseSum() + "人已看" + "</font>" + bean.getBrowseRealNames()));
        }

        // The praise line uses the same rule as the browse line: a count of 0 hides it, and any
        // other count is shown in grey followed by the names.
        if (bean.getPraiseSum() == 0) {//点赞人数
            viewHolder.chenhui_item_ly_praise.setVisibility(View.GONE);
        } else {
            viewHolder.chenhui_item_ly_praise.setVisibility(View.VISIBLE);
            viewHolder.chenhui_item_tv_praise.setText(Html.fromHtml("<font color='#666666'>" + bean.getPraiseSum() + "人觉得赞" + "</font>" + bean.getPraiseRealNames()));
        }


        /**
         * 评论内容
         */

        if (bean.getCommentSum() == 0) {//评论人数
            viewHolder.chenhui_item_ly_comment.setVisibility(View.GONE);
        } else {

            // Only the comment count is printed here; the comments themselves go into the nested
            // list below.
            viewHolder.chenhui_item_ly_comment.setVisibility(View.VISIBLE);
            viewHolder.chenhui_item_tv_comment.setText(Html.fromHtml("<font color='#666666'>" + bean.getCommentSum() + "人评论" + "</font>"));
        }

        // A null list hides the nested list, while an empty list shows it with no rows. On each
        // bind a new CommentAdapter is made over a fresh ArrayList, which is filled after the
        // adapter is created, so notifyDataSetChanged is called after setAdapter. Because the
        // adapter works on a copy, later changes to the item's own list are not shown until the
        // row is bound again.
        if (bean.getCommentList() != null) {
            viewHolder.chenhui_item_tv_commentList.setVisibility(View.VISIBLE);
            List<CommentList> data = new ArrayList<>();
            commentAdapter = new CommentAdapter(mContext, data);
            data.addAll(bean.getCommentList());
            viewHolder.chenhui_item_tv_commentList.setAdapter(commentAdapter);
            commentAdapter.notifyDataSetChanged();
        } else {
            viewHolder.chenhui_item_tv_commentList.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind, so the captured bean always belongs to the row's
        // current item. The bean is written under R.id.one and read straight back from the same
        // view. The listener field is checked at click time, so a listener set after binding still
        // gets the click.
        viewHolder.btn_praise.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.btn_praise.setTag(R.id.one, bean);
                if (operJLCHDClick != null) {
                    DataItem cmItem = (DataItem) v.getTag(R.id.one);
                    operJLCHDClick.zanClick(v, cmItem);
                }
            }
        });

        // The review button works the same way as the praise button but calls replyClick.
        viewHolder.btn_pl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.btn_pl.setTag(R.id.one, bean);
                if (operJLCHDClick != null) {
                    DataItem cmItem = (DataItem) v.getTag(R.id.one);
                    operJLCHDClick.replyClick(v, cmItem);
                }
            }
        });


        return convertView;
    }


    /**
     * Passing null turns off both button callbacks.
     */
    public void setoperJLCHDClick(operJLCHDClick operJLCHDClick) {
        this.operJLCHDClick = operJLCHDClick;
    }

    /**
     * Callbacks for one row's buttons: zanClick for praise and replyClick for review. Each gets
     * the clicked view and the DataItem bound to that row when it was clicked.
     */
    public interface operJLCHDClick {
        void zanClick(View v, DataItem bean);

        void replyClick(View v, DataItem bean);

    }

    /**
     * Holds the view references for one inflated row. One holder is made per inflation, and it is
     * reused through the row's tag.
     */
    class ViewHolder {
        private TextView chenhui_item_pf;

        private TextView main_new_item_gps;//gps位置

        private LinearLayout ly_zybb_project_title; //资源报备项目标题

        private TextView ly_ts_project_name; //添加项目的内容

        private TextView chenhui_item_name;//项目名称（标题ui）

        private TextView chenhui_item_status;

        /**
         * The compare link; it is visible only for normal sign types when isShowChenhui is not 0.
         */
        private TextView chenhui_item_duibi;

        /**
         * Container for the five thumbnail slots; it is hidden together with the content block for
         * sign types 1 and 3.
         */
        private LinearLayout chenhui_item_img;

        private TextView chenhui_item_actionRealName;
        private TextView chenhui_item_addTime;
        private TextView chenhui_item_Descriptions;//备注

        private ImageView chenhui_item_img1;//所批示内容的图片

        private ImageView chenhui_item_img2;

        private ImageView chenhui_item_img3;

        private ImageView chenhui_item_img4;
        private ImageView chenhui_item_img5;

        private LinearLayout chenhui_item_ly;//批示内容的显示与隐藏

        private TextView chenhui_item_dpRealName;   //点评人
        private TextView chenhui_item_dpDate;       //点评时间

        /**
         * The three score lines, each turned red below 60.
         */
        private TextView dpSum1;
        private TextView dpSum2;
        private TextView dpSum3;

        private TextView chenhui_item_dpDescriptions;//点评说明


        private LinearLayout ly_dp;//点评人
        private LinearLayout ly_dp_score;//点评分数


        private TextView chenhui_item_tv_browse;// 浏览

        private TextView chenhui_item_tv_praise; // 赞
        private TextView chenhui_item_tv_comment; // 评论

        private LinearLayout chenhui_item_ly_browse;
        private LinearLayout chenhui_item_ly_praise;

        private LinearLayout chenhui_item_ly_comment;


        private LinearLayout ly_doing;//点评 评论

        /**
         * The nested list of comments; it gets a new CommentAdapter on every bind.
         */
        private ListView4ScrollView chenhui_item_tv_commentList; // 评论


        private TextView btn_praise;// 赞
        private TextView btn_pl;// 点评

    }


    /**
     * Each call builds a new dialog from the progress_dialog layout. It puts a ViewArea holding
     * the bitmap into ll_viewArea, filling it and centered, then shows the dialog. The viewArea,
     * ll_viewArea and parm fields are overwritten on every call, so they only point at the latest
     * dialog.
     */
    private void showImg(Bitmap imageDrawable) {
        final CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        View ll = LayoutInflater.from(mContext).inflate(R.layout.progress_dialog, null);
        ImageView close_btn = (ImageView) ll.findViewById(R.id.close_btn);
        ll_viewArea = (LinearLayout) ll.findViewById(R.id.ll_viewArea);
        // FILL_PARENT is the older name for MATCH_PARENT, so the image area takes all the space
        // its container gives it.
        parm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        parm.gravity = Gravity.CENTER;

        viewArea = new ViewArea(mContext, imageDrawable);
        ll_viewArea.addView(viewArea, parm);

        builder.setView(ll);
        builder.show();
        // The close listener is attached after show, which still works because it only needs the
        // builder to dismiss the dialog when tapped.
        close_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
    }


}
