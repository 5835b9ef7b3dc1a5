/*
 * Binds a list of morning-meeting records (DataItem) to row views for a BaseAdapter-backed list.
 * Each getView call picks one of three row states from the sign type. It then fills the
 * registrant, time, remark, GPS address, up to five thumbnails, the review scores and the
 * browse/praise/comment summaries. Tapping a thumbnail downloads the large image through HttpUtil
 * and shows it in a CustomDialog via showImg. Praise and reply taps are passed to whatever
 * OperCHClick was registered through setOperCHClick, and nothing is forwarded while none is set.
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
 * 晨会
 */
public class MyChenHuiItemDetailsAdapter extends BaseAdapter {
    /**
     * Used to inflate rows and dialogs, to resolve the ImageLoader stubs and to start
     * ContrastActivity, so it must be a Context that can start activities.
     */
    private Context mContext;
    /**
     * Keeps the reference passed to the constructor; getCount, getItem and getView all read it
     * directly, so it must be non-null and any change to it needs notifyDataSetChanged.
     */
    private List<DataItem> dataList;
    /**
     * Overwritten at the start of each image-binding step with the current row's list and only
     * read within that same getView call.
     */
    private List<ImgItem> imgList;
    private Gallery mGallery;
    /**
     * Null until setOperCHClick is called; both button listeners check it before forwarding.
     */
    private OperCHClick OperCHClick;
    /**
     * Replaced with a new CommentAdapter every time a row with a comment list is bound, so it only
     * ever refers to the most recently bound row's adapter.
     */
    private CommentAdapter commentAdapter;//评论
    /**
     * drawable is the not-praised icon and ldrawable the praised icon; both are reloaded and
     * re-bounded on every getView call.
     */
    private Drawable drawable, ldrawable;
    /**
     * parm, viewArea and ll_viewArea are reassigned on each showImg call and describe only the
     * most recently opened image dialog.
     */
    private LinearLayout.LayoutParams parm;
    private ViewArea viewArea;
    private LinearLayout ll_viewArea;
    private SelfOnlyDialog selfOnlyDialog;
    /**
     * Shared by all five thumbnail slots so every ImageLoader request uses the same placeholder
     * and caching rules.
     */
    DisplayImageOptions options = null;


    /**
     * The list is kept by reference, and the ImageLoader display options are built once here
     * rather than per row.
     */
    public MyChenHuiItemDetailsAdapter(Context mContext, List<DataItem> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
        // The wzp drawable stands in while loading, for an empty URI and on failure, and results
        // are cached in memory and on disk. RoundedBitmapDisplayer(0) uses a corner radius of
        // zero, so thumbnails keep square corners.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.wzp) // 设置正在加载时显示的图片
                .showImageForEmptyUri(R.drawable.wzp) // 设置未找到图片时显示的图片
                .showImageOnFail(R.drawable.wzp) // 设置加载失败时显示的图片
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(0))
                .build();
    }

    /**
     * One row per DataItem, so an empty list gives an empty list view.
     */
    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    /**
     * The position is used as the id, so ids are not stable once items are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Rebinds every part of the row each time, including visibility and click listeners, because a
     * recycled convertView still carries the state of whichever record it showed last.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Declared final so the anonymous click listeners below can capture this row's record.
        final DataItem bean = dataList.get(position);
        ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // A fresh row is inflated only when the list has no view to recycle; every findViewById
        // lookup happens once here and is cached in the ViewHolder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_chenhui_item, null);
            viewHolder = new ViewHolder();
            viewHolder.chenhui_item_name = (TextView) convertView.findViewById(R.id.chenhui_item_name);//晨会名称
            viewHolder.chenhui_item_status = (TextView) convertView.findViewById(R.id.chenhui_item_status);//晨会状态：未登记或全员调休
            viewHolder.chenhui_item_duibi = (TextView) convertView.findViewById(R.id.chenhui_item_duibi);//晨会查看对比
            viewHolder.chenhui_item_img = (LinearLayout) convertView.findViewById(R.id.chenhui_item_img);//晨会图片布局
            viewHolder.chenhui_item_actionRealName = (TextView) convertView.findViewById(R.id.chenhui_item_actionRealName);//晨会登记人
            viewHolder.chenhui_item_addTime = (TextView) convertView.findViewById(R.id.chenhui_item_addTime);//晨会时间
            viewHolder.chenhui_item_img1 = (ImageView) convertView.findViewById(R.id.chenhui_item_img1);//晨会图片1
            viewHolder.chenhui_item_img2 = (ImageView) convertView.findViewById(R.id.chenhui_item_img2);//晨会图片2
            viewHolder.chenhui_item_img3 = (ImageView) convertView.findViewById(R.id.chenhui_item_img3);//晨会图片3
            viewHolder.chenhui_item_img4 = (ImageView) convertView.findViewById(R.id.chenhui_item_img4);//晨会图片4
            viewHolder.chenhui_item_img5 = (ImageView) convertView.findViewById(R.id.chenhui_item_img5);//晨会图片5
            viewHolder.chenhui_item_Descriptions = (TextView) convertView.findViewById(R.id.chenhui_item_Descriptions);//晨会备注
            viewHolder.chenhui_item_ly = (LinearLayout) convertView.findViewById(R.id.chenhui_item_ly);//晨会布局
            viewHolder.chenhui_item_dpRealName = (TextView) convertView.findViewById(R.id.chenhui_item_dpRealName);//晨会点评者
            viewHolder.chenhui_item_dpDate = (TextView) convertView.findViewById(R.id.chenhui_item_dpDate);//晨会点评时间
            viewHolder.chenhui_item_dpDescriptions = (TextView) convertView.findViewById(R.id.chenhui_item_dpDescriptions);//晨会点评内容
            viewHolder.ly_dp = (LinearLayout) convertView.findViewById(R.id.ly_dp);//点评布局
            viewHolder.ly_dp_score = (LinearLayout) convertView.findViewById(R.id.ly_dp_score);//打分布局
            viewHolder.dpSum1 = (TextView) convertView.findViewById(R.id.dpSum1);//站姿得分
            viewHolder.dpSum2 = (TextView) convertView.findViewById(R.id.dpSum2);//精神风貌得分
            viewHolder.dpSum3 = (TextView) convertView.findViewById(R.id.dpSum3);//着装发束得分
            viewHolder.ly_doing = (LinearLayout) convertView.findViewById(R.id.ly_doing);//底部操作布局

            viewHolder.chenhui_item_ly_browse = (LinearLayout) convertView//浏览布局
                    .findViewById(R.id.chenhui_item_ly_browse);
            viewHolder.chenhui_item_tv_browse = (TextView) convertView//浏览人名字
                    .findViewById(R.id.chenhui_item_tv_browse);
            viewHolder.chenhui_item_ly_praise = (LinearLayout) convertView//点赞布局
                    .findViewById(R.id.chenhui_item_ly_praise);
            viewHolder.chenhui_item_tv_praise = (TextView) convertView//点赞人名字
                    .findViewById(R.id.chenhui_item_tv_praise);
            viewHolder.chenhui_item_ly_comment = (LinearLayout) convertView//评论布局
                    .findViewById(R.id.chenhui_item_ly_comment);
            viewHolder.chenhui_item_tv_comment = (TextView) convertView//评论人数
                    .findViewById(R.id.chenhui_item_tv_comment);
            viewHolder.chenhui_item_tv_commentList = (ListView4ScrollView) convertView//评论内容
                    .findViewById(R.id.chenhui_item_tv_commentList);

            viewHolder.btn_praise = (TextView) convertView.findViewById(R.id.btn_praise);
            viewHolder.btn_pl = (TextView) convertView.findViewById(R.id.btn_pl);

            viewHolder.main_new_item_gps = (TextView) convertView
                    .findViewById(R.id.main_new_item_gps);

            // The holder is stored as the view's plain tag; the recycle branch and the
            // comment-list step both read it back with getTag().
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //晨会标题名称
        viewHolder.chenhui_item_name.setText(bean.getName());
        // signType 1 marks an unregistered meeting. Only the grey status text stays visible, and
        // the images, compare link, content block and bottom action bar are hidden.
        if (bean.getSignType() == 1) {
            viewHolder.chenhui_item_status.setText("未登记");
            viewHolder.chenhui_item_status.setTextColor(Color.parseColor("#666666"));
            viewHolder.chenhui_item_status.setVisibility(View.VISIBLE);
            viewHolder.chenhui_item_img.setVisibility(View.GONE);
            viewHolder.chenhui_item_duibi.setVisibility(View.GONE);
            viewHolder.chenhui_item_ly.setVisibility(View.GONE);
            viewHolder.ly_doing.setVisibility(View.GONE);

        } else if (bean.getSignType() == 3) {
            // signType 3 is the whole-staff day-off case and hides the same sections as signType
            // 1. Any value other than 1 or 3 falls through to the full content layout.
            viewHolder.chenhui_item_status.setText("全员调休");
            viewHolder.chenhui_item_status.setTextColor(Color.parseColor("#666666"));
            viewHolder.chenhui_item_status.setVisibility(View.VISIBLE);
            viewHolder.chenhui_item_img.setVisibility(View.GONE);
            viewHolder.chenhui_item_duibi.setVisibility(View.GONE);
            viewHolder.chenhui_item_ly.setVisibility(View.GONE);
            viewHolder.ly_doing.setVisibility(View.GONE);

        } else {
            // Each part is explicitly made visible again here because a recycled row may have come
            // from a record in state 1 or 3.
            viewHolder.chenhui_item_status.setVisibility(View.GONE);
            viewHolder.chenhui_item_img.setVisibility(View.VISIBLE);
            viewHolder.chenhui_item_ly.setVisibility(View.VISIBLE);
            viewHolder.ly_doing.setVisibility(View.VISIBLE);
            //晨会查看对比
            if (bean.getIsShowChenhui() == 0) {
                // An isShowChenhui of 0 hides the compare link; any other value shows it and
                // attaches a listener for this row's record.
                viewHolder.chenhui_item_duibi.setVisibility(View.GONE);
            } else {
                viewHolder.chenhui_item_duibi.setVisibility(View.VISIBLE);
                // A new listener replaces whatever the recycled view held, so the comparison
                // always opens for the record currently shown.
                viewHolder.chenhui_item_duibi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //进入新页面进行对比
                        Intent intent = new Intent(mContext, ContrastActivity.class);
                        // The data id is sent as a String extra because it is concatenated with
                        // "".
                        intent.putExtra("dataId", "" + bean.getDataId());
                        mContext.startActivity(intent);

                    }
                });

            }
        }

        //晨会登记人
        viewHolder.chenhui_item_actionRealName.setText(Html.fromHtml(
                "登记人：" + "<font color = '#333333'>" + bean.getActionRealName() + "</font>"));

        //晨会时间
        if (bean.getAddTime() != null) {
            // A new SimpleDateFormat is created per call with a year-month-day hour:minute
            // pattern, for example "yyyy-MM-dd HH:mm". A null time clears the field so a recycled
            // row does not keep another record's time.
            viewHolder.chenhui_item_addTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm")
                    .format(bean.getAddTime()));
        } else {
            viewHolder.chenhui_item_addTime.setText("");
        }

        //晨会备注
        if (!TextUtils.isEmpty(bean.getDescriptions())) {
            // The remark is wrapped in a dark font tag through Html.fromHtml, so any HTML in the
            // remark text is also interpreted; an empty or null remark leaves just the label.
            viewHolder.chenhui_item_Descriptions.setText(Html.fromHtml(
                    "备注：" + "<font color = '#333333'>" + bean.getDescriptions() + "</font>"));
        } else {
            // The bare label is set explicitly so text from a recycled row is overwritten.
            viewHolder.chenhui_item_Descriptions.setText("备注：");
        }

        //定位地址
        if (TextUtils.isEmpty(bean.getLocationAddress())) {
            // The GPS line is shown in both branches; with no address only the grey label appears.
            viewHolder.main_new_item_gps.setVisibility(View.VISIBLE);
            viewHolder.main_new_item_gps.setText(
                    Html.fromHtml("<font color='#666666'>GPS位置：</font>"));

        } else {
            // With an address, the label stays grey and the address follows in a blue-grey font
            // tag.
            viewHolder.main_new_item_gps.setVisibility(View.VISIBLE);
            viewHolder.main_new_item_gps.setText(
                    Html.fromHtml("<font color='#666666'>GPS位置：</font>"
                            + "<font color='#536891'>" + bean.getLocationAddress() + "</font>"));
        }

            /*=======晨会图片加载=========*/
        imgList = bean.getImgList();
        // The row's data id is stored on the name view, and the next line compares that tag with
        // the id's string form to choose between clickable thumbnails and placeholders.
        viewHolder.chenhui_item_name.setTag(bean.getDataId());
        // When the tag equals the string form of the id, all five thumbnails are made clickable
        // and keep their current images. Otherwise each slot is reset to the wzp placeholder and
        // made non-clickable before the list below is applied.
        if (viewHolder.chenhui_item_name.getTag().equals("" + bean.getDataId())) {
            viewHolder.chenhui_item_img1.setClickable(true);
            viewHolder.chenhui_item_img2.setClickable(true);
            viewHolder.chenhui_item_img3.setClickable(true);
            viewHolder.chenhui_item_img4.setClickable(true);
            viewHolder.chenhui_item_img5.setClickable(true);
        } else {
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
        // A null image list skips thumbnail binding entirely, so the slots keep whatever the
        // previous step left in them.
        if (imgList != null) {
            // Each ImgItem's type picks its slot: 1 through 5 map to img1 through img5, and any
            // other type is skipped. Two items with the same type both bind to that slot, so the
            // later one wins.
            for (int i = 0; i < imgList.size(); i++) {

                if (imgList.get(i).getType() == 1) {
                    // Loads the small thumbnail URL into slot 1 with the shared options, so the
                    // wzp stub shows until it arrives.
                    ImageLoader.getInstance().displayImage(imgList.get(i).getThumbImg(),
                            viewHolder.chenhui_item_img1, options);

                    // The large-image URL and holder are copied into final locals so the click
                    // listener and its download callback can capture them.
                    final String imgUrl1 = imgList.get(i).getBigImg();
                    final ViewHolder viewHolder1 = viewHolder;

                    // Setting a new listener replaces any listener this recycled view held, so a
                    // tap always opens the large image of the record currently bound.
                    viewHolder1.chenhui_item_img1.setOnClickListener(
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // The URL is stored as the slot's tag at tap time, and the
                                    // callback below compares against it before showing anything.
                                    viewHolder1.chenhui_item_img1.setTag(imgUrl1);
                                    // Downloads the full-size bitmap and delivers the Bitmap
                                    // together with the URL it was loaded from.
                                    HttpUtil.loadImage(imgUrl1, new HttpUtil.ImageCallback() {
                                        @Override
                                        public void imageLoaded(
                                                final Bitmap imageDrawable, String imageUrl) {
                                            // The dialog opens only if a bitmap arrived and its
                                            // URL still equals the slot's current tag. A result
                                            // for a URL the slot no longer holds, for example
                                            // after the row was rebound and tapped again, is
                                            // dropped.
                                            if (imageDrawable != null && imageUrl
                                                    .equals(viewHolder1.chenhui_item_img1
                                                            .getTag())) {
                                                showImg(imageDrawable);
                                            }
                                        }
                                    });
                                }
                            });

                } else if (imgList.get(i).getType() == 2) {

                    // Slot 2 repeats the slot 1 steps: load the thumbnail, then on tap tag the
                    // view with the large URL and show the download only if that tag still
                    // matches.
                    ImageLoader.getInstance().displayImage(imgList.get(i).getThumbImg(),
                            viewHolder.chenhui_item_img2, options);

                    final String imgUrl2 = imgList.get(i).getBigImg();
                    final ViewHolder viewHolder2 = viewHolder;
                    viewHolder2.chenhui_item_img2.setOnClickListener(
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    viewHolder2.chenhui_item_img2.setTag(imgUrl2);
                                    HttpUtil.loadImage(imgUrl2, new HttpUtil.ImageCallback() {
                                        @Override
                                        public void imageLoaded(
                                                final Bitmap imageDrawable, String imageUrl) {
                                            if (imageDrawable != null && imageUrl
                                                    .equals(viewHolder2.chenhui_item_img2
                                                            .getTag())) {
                                                showImg(imageDrawable);
                                            }
                                        }
                                    });
                                }
                            });

                } else if (imgList.get(i).getType() == 3) {

                    // Slot 3 follows the same load, tag and compare sequence as slot 1.
                    ImageLoader.getInstance().displayImage(imgList.get(i).getThumbImg(),
                            viewHolder.chenhui_item_img3, options);

                    final String imgUrl3 = imgList.get(i).getBigImg();
                    final ViewHolder viewHolder3 = viewHolder;
                    viewHolder3.chenhui_item_img3.setOnClickListener(
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    viewHolder3.chenhui_item_img3.setTag(imgUrl3);
                                    HttpUtil.loadImage(imgUrl3, new HttpUtil.ImageCallback() {
                                        @Override
                                        public void imageLoaded(
                                                final Bitmap imageDrawable, String imageUrl) {
                                            if (imageDrawable != null && imageUrl
                                                    .equals(viewHolder3.chenhui_item_img3
                                                            .getTag())) {
                                                showImg(imageDrawable);
                                            }
                                        }
                                    });

                                }
                            });

                } else if (imgList.get(i).getType() == 4) {

                    // Slot 4 follows the same load, tag and compare sequence as slot 1.
                    ImageLoader.getInstance().displayImage(imgList.get(i).getThumbImg(),
                            viewHolder.chenhui_item_img4, options);

                    final String imgUrl4 = imgList.get(i).getBigImg();
                    final ViewHolder viewHolder4 = viewHolder;
                    viewHolder4.chenhui_item_img4.setOnClickListener(
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    viewHolder4.chenhui_item_img4.setTag(imgUrl4);
                                    HttpUtil.loadImage(imgUrl4, new HttpUtil.ImageCallback() {
                                        @Override
                                        public void imageLoaded(
                                                final Bitmap imageDrawable, String imageUrl) {
                                            if (imageDrawable != null && imageUrl
                                                    .equals(viewHolder4.chenhui_item_img4
                                                            .getTag())) {

                                                showImg(imageDrawable);
                                            }
                                        }
                                    });

                                }
                            });

                } else if (imgList.get(i).getType() == 5) {

                    // Slot 5 follows the same load, tag and compare sequence as slot 1.
                    ImageLoader.getInstance().displayImage(imgList.get(i).getThumbImg(),
                            viewHolder.chenhui_item_img5, options);

                    final String imgUrl5 = imgList.get(i).getBigImg();
                    final ViewHolder viewHolder5 = viewHolder;
                    viewHolder5.chenhui_item_img5.setOnClickListener(
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    viewHolder5.chenhui_item_img5.setTag(imgUrl5);
                                    HttpUtil.loadImage(imgUrl5, new HttpUtil.ImageCallback() {
                                        @Override
                                        public void imageLoaded(
                                                final Bitmap imageDrawable, String imageUrl) {
                                            if (imageDrawable != null && imageUrl
                                                    .equals(viewHolder5.chenhui_item_img5
                                                            .getTag())) {
                                                showImg(imageDrawable);
                                            }
                                        }
                                    });

                                }
                            });

                }
            }
        }
        /*=======晨会图片加载结束=========*/

        //根据是否点评，是否显示点评，是否打分
        if (bean.getIsComment() == 1) {
            // An isComment of 1 shows the review block, the score row and the review text
            // together; any other value hides all three. The score and reviewer fields below are
            // filled either way.
            viewHolder.ly_dp.setVisibility(View.VISIBLE);
            viewHolder.ly_dp_score.setVisibility(View.VISIBLE);
            viewHolder.chenhui_item_dpDescriptions.setVisibility(View.VISIBLE);

        } else {
            viewHolder.ly_dp.setVisibility(View.GONE);
            viewHolder.ly_dp_score.setVisibility(View.GONE);
            viewHolder.chenhui_item_dpDescriptions.setVisibility(View.GONE);

        }

        //站姿
        if (bean.getDpSum1() >= 60) {
            // A score of 60 or more is shown as plain text. Below 60 only the number is wrapped in
            // a red font tag, so 55 renders as "站姿：" followed by a red 55 and "分".
            viewHolder.dpSum1.setText("站姿：" + bean.getDpSum1() + "分");
        } else {
            viewHolder.dpSum1.setText(Html.fromHtml(
                    "站姿：" + "<font color = '#ff0000'>" + bean.getDpSum1() + "</font>" + "分"));
        }
        //精神风貌
        if (bean.getDpSum2() >= 60) {
            // The same 60-point threshold applies to the demeanour score.
            viewHolder.dpSum2.setText("精神风貌：" + bean.getDpSum2() + "分");
        } else {
            viewHolder.dpSum2.setText(Html.fromHtml("精神风貌：" + "<font color = '#ff0000'>" + bean
                    .getDpSum2() + "</font>" + "分"));
        }
        //着装发束
        if (bean.getDpSum3() >= 60) {
            // The same 60-point threshold applies to the dress and hair score.
            viewHolder.dpSum3.setText("着装发束：" + bean.getDpSum3() + "分");
        } else {
            viewHolder.dpSum3.setText(Html.fromHtml("着装发束：" + "<font color = '#ff0000'>" + bean
                    .getDpSum3() + "</font>" + "分"));
        }

        //点评人
        viewHolder.chenhui_item_dpRealName.setText(bean.getDpRealName());

        //点评时间
        viewHolder.chenhui_item_dpDate.setText(bean.getDpDate());

        //点评内容
        if (!TextUtils.isEmpty(bean.getDpDescriptions())) {
            // The review text follows the same rule as the remark: wrapped in a dark font tag when
            // present, otherwise only the label is set.
            viewHolder.chenhui_item_dpDescriptions.setText(Html.fromHtml(
                    "点评说明：" + "<font color = '#333333'>" + bean.getDpDescriptions() + "</font>"));
        } else {
            viewHolder.chenhui_item_dpDescriptions.setText("点评说明：");
        }

        // A browse count of 0 hides the line. Otherwise the grey count text is followed by the
        // browser names, so 3 renders as "3人已看" and then the names from getBrowseRealNames.
        if (bean.getBrowseSum() == 0) {
            viewHolder.chenhui_item_ly_browse.setVisibility(View.GONE);
        } else {
            viewHolder.chenhui_item_ly_browse.setVisibility(View.VISIBLE);
            viewHolder.chenhui_item_tv_browse.setText(
                    Html.fromHtml("<font color='#666666'>" + bean.getBrowseSum()
                            + "人已看</font>" + bean.getBrowseRealNames()));
        }

        // The praise line uses the same rule: hidden at 0, otherwise the grey count such as
        // "2人觉得赞" followed by the praiser names.
        if (bean.getPraiseSum() == 0) {
            viewHolder.chenhui_item_ly_praise.setVisibility(View.GONE);
        } else {
            viewHolder.chenhui_item_ly_praise.setVisibility(View.VISIBLE);
            viewHolder.chenhui_item_tv_praise.setText(
                    Html.fromHtml("<font color='#666666'>" + bean.getPraiseSum()
                            + "人觉得赞</font>" + bean.getPraiseRealNames()));
        }

        // The comment line shows only the grey count, such as "4人评论", and stays hidden at 0.
        if (bean.getCommentSum() == 0) {
            viewHolder.chenhui_item_ly_comment.setVisibility(View.GONE);
        } else {
            viewHolder.chenhui_item_ly_comment.setVisibility(View.VISIBLE);
            viewHolder.chenhui_item_tv_comment.setText(
                    Html.fromHtml("<font color='#666666'>" + bean.getCommentSum()
                            + "人评论</font>"));
        }

        // A null comment list hides the nested list. A non-null list, even an empty one, shows it
        // with a newly built adapter.
        if (bean.getCommentList() != null) {
            viewHolder.chenhui_item_tv_commentList.setVisibility(View.VISIBLE);

            // A new list is filled from the bean's comments, and the nested adapter is given this
            // list rather than the bean's own.
            List<CommentList> commentList = new ArrayList<CommentList>();

            // Reads back the same holder as viewHolder, because convertView's tag was set or read
            // above.
            ViewHolder mViewHolder = (ViewHolder) convertView.getTag();
            // The adapter is built over the still-empty list, which is filled on the next line;
            // notifyDataSetChanged afterwards makes the nested list pick up the added comments.
            commentAdapter = new CommentAdapter(mContext, commentList);
            commentList.addAll(bean.getCommentList());
            mViewHolder.chenhui_item_tv_commentList.setAdapter(commentAdapter);
            commentAdapter.notifyDataSetChanged();
        } else {
            viewHolder.chenhui_item_tv_commentList.setVisibility(View.GONE);
        }
        // Both praise icons are loaded from the row view's resources each time the row is bound.
        Resources res = convertView.getResources();
        // setCompoundDrawables draws a drawable at its current bounds, so each icon's bounds are
        // set to its minimum size before it is attached.
        drawable = res.getDrawable(R.drawable.no_dz);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        ldrawable = res.getDrawable(R.drawable.dz);
        // 这一步必须要做,否则不会显示.
        ldrawable.setBounds(0, 0, ldrawable.getMinimumWidth(), ldrawable.getMinimumHeight());

        // An isPraise of 1 shows the praised icon on the left of the praise button; any other
        // value shows the not-praised icon.
        if (bean.getIsPraise() == 1) {

            viewHolder.btn_praise.setCompoundDrawables(ldrawable, null, null, null);

        } else {
            viewHolder.btn_praise.setCompoundDrawables(drawable, null, null, null);

        }

        // A final copy of the holder so both button listeners can reach the buttons.
        final ViewHolder holder = viewHolder;
        viewHolder.btn_praise.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The record is tagged on the button under the R.id.one key at click time, so the
                // value read back below always belongs to the record this listener was created
                // for.
                holder.btn_praise.setTag(R.id.one, bean);
                // Without a registered OperCHClick the tap only sets the tag and nothing else
                // happens.
                if (OperCHClick != null) {

                    // v is the praise button itself, so this reads back the DataItem stored two
                    // lines above.
                    DataItem dataItem = (DataItem) v.getTag(R.id.one);
                    OperCHClick.zanClick(v, dataItem);
                }
            }
        });

        // The reply button follows the same tag-then-forward steps, calling replyClick instead of
        // zanClick.
        viewHolder.btn_pl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                holder.btn_pl.setTag(R.id.one, bean);
                if (OperCHClick != null) {
                    DataItem dataItem = (DataItem) v.getTag(R.id.one);
                    OperCHClick.replyClick(v, dataItem);
                }
            }
        });

        // The same view is returned whether freshly inflated or recycled, now fully bound to this
        // position.
        return convertView;
    }


    /**
     * Replaces any earlier callback. Rows bound before this call still forward to it, because
     * their listeners read the field at click time.
     */
    public void setOperCHClick(OperCHClick operCHClick) {
        this.OperCHClick = operCHClick;
    }

    /**
     * Caches one row's child views so recycled rows skip the findViewById lookups; it is created
     * only in the inflate branch of getView.
     */
    class ViewHolder {
        private TextView chenhui_item_name;
        private TextView chenhui_item_status;
        private TextView chenhui_item_duibi;
        private LinearLayout chenhui_item_img;

        /*============登记人，登记时间，图片，备注说明=========*/
        private TextView chenhui_item_actionRealName;//登记人
        private TextView chenhui_item_addTime;//登记时间
        private TextView chenhui_item_Descriptions;//备注
        /**
         * The five slots img1 to img5 are filled by ImgItem type values 1 to 5 respectively.
         */
        private ImageView chenhui_item_img1;//图片1
        private ImageView chenhui_item_img2;
        private ImageView chenhui_item_img3;
        private ImageView chenhui_item_img4;
        private ImageView chenhui_item_img5;
        private LinearLayout chenhui_item_ly;//备注，登记内容
        // 点评内容
        private LinearLayout ly_dp;//点评布局
        private LinearLayout ly_dp_score;//站姿，精神风貌，着装发束
        private LinearLayout ly_doing;//底部操作布局

        private TextView dpSum1;//点评的站姿得分
        private TextView dpSum2;//点评的精神风貌得分
        private TextView dpSum3;//点评的着装发束得分

        private TextView chenhui_item_dpRealName;//点评人
        private TextView chenhui_item_dpDate;//点评时间
        private TextView chenhui_item_dpDescriptions;//点评内容
        /*============登记人，登记时间，图片，备注说明=========*/

        // 浏览 赞 评论 Listview
        private LinearLayout chenhui_item_ly_browse;//浏览
        private TextView chenhui_item_tv_browse;//浏览的人名字
        private LinearLayout chenhui_item_ly_praise;//赞
        private TextView chenhui_item_tv_praise;//赞的人名字
        private LinearLayout chenhui_item_ly_comment;//评论
        private TextView chenhui_item_tv_comment;//评论人数
        /**
         * A ListView4ScrollView nested in the row; it gets a new CommentAdapter whenever the
         * record has a comment list.
         */
        private ListView4ScrollView chenhui_item_tv_commentList;//评论的内容

        private TextView main_new_item_gps;//gps位置

        private TextView btn_praise;//点赞
        private TextView btn_pl;//评论

    }

    /**
     * 回复接口
     */
    public interface OperCHClick {

        /**
         * 赞
         */
        public void zanClick(View v, DataItem data);

        /**
         * 评论
         */
        public void replyClick(View v, DataItem data);
    }

    /**
     * Opens a dialog showing the given bitmap in a ViewArea and is reached only from a thumbnail
     * download callback with a non-null bitmap. Each call inflates a fresh layout and overwrites
     * the shared parm, viewArea and ll_viewArea fields.
     */
    private void showImg(Bitmap imageDrawable) {

        // The builder is final so the close button listener can dismiss the dialog it shows.
        final CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        // A fresh progress_dialog layout is inflated per call, so ll_viewArea never already holds
        // a ViewArea from an earlier image.
        View view = LayoutInflater.from(mContext).inflate(R.layout.progress_dialog, null);

        ImageView close_btn = (ImageView) view.findViewById(R.id.close_btn);

        ll_viewArea = (LinearLayout) view.findViewById(R.id.ll_viewArea);
        // The image view fills its container in both directions and is centred within it.
        parm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        parm.gravity = Gravity.CENTER;

        // The downloaded bitmap is passed straight into the new ViewArea.
        viewArea = new ViewArea(mContext, imageDrawable);

        // The ViewArea goes into the inflated container before the view is handed to the builder
        // and shown.
        ll_viewArea.addView(viewArea, parm);
        builder.setView(view);

        builder.show();

        // The close listener is attached after show(); it only needs the view and builder, which
        // already exist.
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the dialog through the same builder that showed it.
                builder.dismiss();
            }
        });
    }
}
