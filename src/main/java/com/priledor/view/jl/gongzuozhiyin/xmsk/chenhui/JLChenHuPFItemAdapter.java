/*
 * Turns a list of DataItem records into list rows, reusing each inflated row through a ViewHolder
 * stored as the row's tag. getView fills the row's text from the item, shows up to five thumbnails
 * chosen by image type, switches between a scoring button and a score panel, and fills a nested
 * comment list. Tapping a thumbnail fetches its large image through HttpUtil and opens it in a
 * dialog via showImg. The scoring button starts CHPFAddActivity with the item, while praise and
 * reply taps go to the operJLCHPFClick listener, which reaches the host only after
 * setoperJLCHPFClick has been called.
 */
package com.priledor.view.jl.gongzuozhiyin.xmsk.chenhui;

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
import com.priledor.view.zhuguan.gongzuozhiying.wsjc.CommentAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentarex.util.HttpUtil;
import com.rentarex.util.SelfOnlyDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class JLChenHuPFItemAdapter extends BaseAdapter {
    private Context mContext;
    private TextView text1;
    private TextView text2;
    private TextView text3;
    private SelfOnlyDialog selfOnlyDialog;
    private LinearLayout.LayoutParams parm;
    private ViewArea viewArea;
    private LinearLayout ll_viewArea;
    private List<DataItem> dataList;
    private List<ImgItem> imgList;
    private int screenWidth;
    private Gallery mGallery;
    /**
     * Built once in the constructor and shared by every thumbnail load, so all rows get the same
     * placeholder and caching behaviour.
     */
    DisplayImageOptions options = null;
    /**
     * drawable and ldrawable are reloaded on each getView call, so they only ever hold the icons
     * for the row bound most recently.
     */
    private Drawable drawable;
    private Drawable ldrawable;
    private int startValue = 0;
    private int endValue = 100;
    private float moveStep = 0;
    private ViewGroup.LayoutParams layoutParams1;
    private ViewGroup.LayoutParams layoutParams2;
    private ViewGroup.LayoutParams layoutParams3;
    /**
     * Stays null until setoperJLCHPFClick is called; until then, praise and reply taps are
     * ignored.
     */
    private operJLCHPFClick operJLCHPFClick;

    /**
     * Callback for the host screen, which receives the tapped button and the DataItem of its row.
     */
    public interface operJLCHPFClick {

        void zanClick(View view, DataItem pasture);

        void replyClick(View view, DataItem pasture);

    }

    /**
     * Can be called at any time; the click handlers read the field when the tap happens, not when
     * the row is bound.
     */
    public void setoperJLCHPFClick(operJLCHPFClick operJLCHPFClick) {
        this.operJLCHPFClick = operJLCHPFClick;

    }

    /**
     * The list is stored by reference, so the caller can change it and then call
     * notifyDataSetChanged.
     */
    public JLChenHuPFItemAdapter(Context context, List<DataItem> dataList) {
        mContext = context;
        this.dataList = dataList;

        // The same placeholder is used while loading, for an empty address and on failure, so a
        // thumbnail slot is never left blank. RoundedBitmapDisplayer with a radius of 0 keeps
        // square corners.
        options = new DisplayImageOptions.Builder()
                //设置图片加载过程中显示
                .showStubImage(R.drawable.wzp)
                //设置图片地址为空时的资源图片
                .showImageForEmptyUri(R.drawable.wzp)
                //设置图片加载失败显示的图片
                .showImageOnFail(R.drawable.wzp)
                //缓存到内存和磁盘
                .cacheInMemory(true).cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(0)).build();
    }

    @Override
    public int getCount() {
        // Throws if the list passed to the constructor was null.
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable when items are inserted or
        // removed.
        return i;
    }

    /**
     * Every binding step below sets or hides its view in both branches, because a recycled row
     * still shows whatever the previous item left in it.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final DataItem bean = dataList.get(i);
        LayoutInflater li = LayoutInflater.from(mContext);
        final ViewHolder viewHolder;
        // Inflating with a null parent drops the root layout params from the XML. The lookups run
        // only once per new row and are then cached in the holder.
        if (view == null) {
            view = li.inflate(R.layout.activity_chenhui_item, null);
            viewHolder = new ViewHolder();
            viewHolder.chenhui_item_name = view.findViewById(R.id.chenhui_item_name);
            viewHolder.chenhui_item_status = view.findViewById(R.id.chenhui_item_status);
            viewHolder.chenhui_item_duibi = view.findViewById(R.id.chenhui_item_duibi);
            viewHolder.chenhui_item_img = view.findViewById(R.id.chenhui_item_img);
            viewHolder.chenhui_item_actionRealName = view.findViewById(R.id.chenhui_item_actionRealName);
            viewHolder.chenhui_item_addTime = view.findViewById(R.id.chenhui_item_addTime);
            viewHolder.chenhui_item_img1 = view.findViewById(R.id.chenhui_item_img1);
            viewHolder.chenhui_item_img2 = view.findViewById(R.id.chenhui_item_img2);
            viewHolder.chenhui_item_img3 = view.findViewById(R.id.chenhui_item_img3);
            viewHolder.chenhui_item_img4 = view.findViewById(R.id.chenhui_item_img4);
            viewHolder.chenhui_item_img5 = view.findViewById(R.id.chenhui_item_img5);
            viewHolder.chenhui_item_Descriptions = view.findViewById(R.id.chenhui_item_Descriptions);
            viewHolder.chenhui_item_ly = view.findViewById(R.id.chenhui_item_ly);
            viewHolder.chenhui_item_dpRealName = view.findViewById(R.id.chenhui_item_dpRealName);
            viewHolder.chenhui_item_dpDate = view.findViewById(R.id.chenhui_item_dpDate);
            viewHolder.chenhui_item_dpDescriptions = view.findViewById(R.id.chenhui_item_dpDescriptions);
            viewHolder.ly_dp = view.findViewById(R.id.ly_dp);
            viewHolder.ly_dp_score = view.findViewById(R.id.ly_dp_score);
            viewHolder.dpSum1 = view.findViewById(R.id.dpSum1);
            viewHolder.dpSum2 = view.findViewById(R.id.dpSum2);
            viewHolder.dpSum3 = view.findViewById(R.id.dpSum3);
            viewHolder.chenhui_item_ly_browse = view.findViewById(R.id.chenhui_item_ly_browse);
            viewHolder.chenhui_item_tv_browse = view.findViewById(R.id.chenhui_item_tv_browse);
            viewHolder.chenhui_item_ly_praise = view.findViewById(R.id.chenhui_item_ly_praise);
            viewHolder.chenhui_item_tv_praise = view.findViewById(R.id.chenhui_item_tv_praise);
            viewHolder.chenhui_item_ly_comment = view.findViewById(R.id.chenhui_item_ly_comment);
            viewHolder.chenhui_item_tv_comment = view.findViewById(R.id.chenhui_item_tv_comment);
            viewHolder.chenhui_item_tv_commentList = view.findViewById(R.id.chenhui_item_tv_commentList);

            //评论/赞
            viewHolder.btn_praise = view.findViewById(R.id.btn_praise);
            viewHolder.btn_pl = view.findViewById(R.id.btn_pl);

            //打分点评
            viewHolder.chenhui_item_pf = view.findViewById(R.id.chenhui_item_pf);

            viewHolder.tv_date_show = view.findViewById(R.id.tv_date_show);
            viewHolder.tv_dept_name = view.findViewById(R.id.tv_dept_name);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.tv_date_show.setText(bean.getDateKaoqin());
        viewHolder.tv_dept_name.setText(bean.getDeptName());

        viewHolder.chenhui_item_name.setText(bean.getName());
        // A sign type of 1 or 3 shows a grey status label and hides the image and detail blocks.
        // Any other value shows them instead. For example, type 2 hides the label and shows both
        // blocks.
        if (bean.getSignType() == 1) {
            viewHolder.chenhui_item_status.setText("未登记");
            viewHolder.chenhui_item_status.setTextColor(Color.parseColor("#666666"));
            viewHolder.chenhui_item_status.setVisibility(View.VISIBLE);
            viewHolder.chenhui_item_img.setVisibility(View.GONE);
            viewHolder.chenhui_item_ly.setVisibility(View.GONE);
        } else if (bean.getSignType() == 3) {
            viewHolder.chenhui_item_status.setText("全员调休");
            viewHolder.chenhui_item_status.setTextColor(Color.parseColor("#666666"));
            viewHolder.chenhui_item_status.setVisibility(View.VISIBLE);
            viewHolder.chenhui_item_img.setVisibility(View.GONE);
            viewHolder.chenhui_item_ly.setVisibility(View.GONE);
        } else {
            viewHolder.chenhui_item_status.setVisibility(View.GONE);
            viewHolder.chenhui_item_img.setVisibility(View.VISIBLE);
            viewHolder.chenhui_item_ly.setVisibility(View.VISIBLE);
            // The visibility of the scoring button is decided again further down from
            // getIsComment, so the value set here is always overwritten.
            viewHolder.chenhui_item_pf.setVisibility(View.VISIBLE);
        }

        // Attached on every bind so that the listener captures the current row's bean rather than
        // the one from an earlier binding. The extra compiles only because DataItem is
        // Serializable or Parcelable.
        viewHolder.chenhui_item_pf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(mContext, CHPFAddActivity.class);
                i.putExtra("bean", bean);
                mContext.startActivity(i);
            }
        });

        // The label stays in the default colour and only the value is wrapped in a dark grey font
        // tag, because Html.fromHtml turns that tag into a colour span.
        viewHolder.chenhui_item_actionRealName.setText(Html.fromHtml("登记人：" + "<font color = '#333333'>" + bean.getActionRealName() + "</font>"));

        // A null time clears the text a recycled view may still hold. The pattern gives minute
        // precision with no seconds, in the default time zone.
        if (bean.getAddTime() != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String addTime = simpleDateFormat.format(bean.getAddTime());
            viewHolder.chenhui_item_addTime.setText(addTime);
        } else {
            viewHolder.chenhui_item_addTime.setText("");
        }

        // An empty or null description still shows the bare label, so the row keeps the same
        // height.
        if (!TextUtils.isEmpty(bean.getDescriptions())) {
            viewHolder.chenhui_item_Descriptions.setText(Html.fromHtml("备注：" + "<font color = '#333333'>" + bean.getDescriptions() + "</font>"));
        } else {
            viewHolder.chenhui_item_Descriptions.setText("备注：");
        }

        // The instance field is overwritten on every bind and only describes the row bound most
        // recently.
        imgList = bean.getImgList();

        // The check compares the tag it has just set with the id as a string. If they match, all
        // five thumbnails become clickable. If not, each is reset to the placeholder and made
        // unclickable.
        viewHolder.chenhui_item_name.setTag(bean.getDataId());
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
// Each image is placed into slot 1 to 5 by its type rather than by its position in the list. For
// example, a list holding types 3 and 1 fills slots 3 and 1. Any other type value is skipped, and
// slots with no matching entry are not touched by this loop.
if (imgList!=null) {
    for (int j = 0; j < imgList.size(); j++) {
        if (imgList.get(j).getType() == 1) {
            // Shows the small image straight away. The large image is fetched only when the slot
            // is tapped.
            ImageLoader.getInstance().displayImage(imgList.get(j).getThumbImg(), viewHolder.chenhui_item_img1, options);
            String imgUrl1 = imgList.get(j).getBigImg();
            viewHolder.chenhui_item_img1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The URL is tagged onto the view at tap time so the callback can tell whether
                    // this is still the newest request for the slot. If the slot is tapped again
                    // with another URL before the first load finishes, the older bitmap is
                    // dropped.
                    viewHolder.chenhui_item_img1.setTag(imgUrl1);
                    HttpUtil.loadImage(imgUrl1, new HttpUtil.ImageCallback() {
                        @Override
                        public void imageLoaded(Bitmap bitmap, String imageUrl) {
                            // A null bitmap from a failed load opens no dialog.
                            if (bitmap != null) {
                                if (imageUrl.equals(viewHolder.chenhui_item_img1.getTag())) {
                                    showImg(bitmap);
                                }
                            }
                        }
                    });
                }
            });
        } else if (imgList.get(j).getType() == 2) {
            // Slots 2 to 5 repeat the slot 1 logic, each with its own view for the tag check, so
            // results from different slots never block one another.
            ImageLoader.getInstance().displayImage(imgList.get(j).getThumbImg(), viewHolder.chenhui_item_img2, options);
            String imgUrl1 = imgList.get(j).getBigImg();
            viewHolder.chenhui_item_img2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewHolder.chenhui_item_img2.setTag(imgUrl1);
                    HttpUtil.loadImage(imgUrl1, new HttpUtil.ImageCallback() {
                        @Override
                        public void imageLoaded(Bitmap bitmap, String imageUrl) {
                            if (bitmap != null) {
                                if (imageUrl.equals(viewHolder.chenhui_item_img2.getTag())) {
                                    showImg(bitmap);
                                }
                            }
                        }
                    });
                }
            });
        } else if (imgList.get(j).getType() == 3) {
            ImageLoader.getInstance().displayImage(imgList.get(j).getThumbImg(), viewHolder.chenhui_item_img3, options);
            String imgUrl1 = imgList.get(j).getBigImg();
            viewHolder.chenhui_item_img3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewHolder.chenhui_item_img3.setTag(imgUrl1);
                    HttpUtil.loadImage(imgUrl1, new HttpUtil.ImageCallback() {
                        @Override
                        public void imageLoaded(Bitmap bitmap, String imageUrl) {
                            if (bitmap != null) {
                                if (imageUrl.equals(viewHolder.chenhui_item_img3.getTag())) {
                                    showImg(bitmap);
                                }
                            }
                        }
                    });
                }
            });
        } else if (imgList.get(j).getType() == 4) {
            ImageLoader.getInstance().displayImage(imgList.get(j).getThumbImg(), viewHolder.chenhui_item_img4, options);
            String imgUrl1 = imgList.get(j).getBigImg();
            viewHolder.chenhui_item_img4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewHolder.chenhui_item_img4.setTag(imgUrl1);
                    HttpUtil.loadImage(imgUrl1, new HttpUtil.ImageCallback() {
                        @Override
                        public void imageLoaded(Bitmap bitmap, String imageUrl) {
                            if (bitmap != null) {
                                if (imageUrl.equals(viewHolder.chenhui_item_img4.getTag())) {
                                    showImg(bitmap);
                                }
                            }
                        }
                    });
                }
            });
        } else if (imgList.get(j).getType() == 5) {
            ImageLoader.getInstance().displayImage(imgList.get(j).getThumbImg(), viewHolder.chenhui_item_img5, options);
            String imgUrl1 = imgList.get(j).getBigImg();
            viewHolder.chenhui_item_img5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewHolder.chenhui_item_img5.setTag(imgUrl1);
                    HttpUtil.loadImage(imgUrl1, new HttpUtil.ImageCallback() {
                        @Override
                        public void imageLoaded(Bitmap bitmap, String imageUrl) {
                            if (bitmap != null) {
                                if (imageUrl.equals(viewHolder.chenhui_item_img5.getTag())) {
                                    showImg(bitmap);
                                }
                            }
                        }
                    });
                }
            });
        }
    }
}

        // An item that already has a review hides the scoring button and shows the reviewer, score
        // and remarks panels. An unreviewed item shows only the button. This is the final say on
        // the button's visibility for the row.
        if (bean.getIsComment() == 1) {
            viewHolder.chenhui_item_pf.setVisibility(View.GONE);
            viewHolder.ly_dp.setVisibility(View.VISIBLE);
            viewHolder.ly_dp_score.setVisibility(View.VISIBLE);
            viewHolder.chenhui_item_dpDescriptions.setVisibility(View.VISIBLE);
        } else {
            viewHolder.chenhui_item_pf.setVisibility(View.VISIBLE);
            viewHolder.ly_dp.setVisibility(View.GONE);
            viewHolder.ly_dp_score.setVisibility(View.GONE);
            viewHolder.chenhui_item_dpDescriptions.setVisibility(View.GONE);
        }

        // Scores below 60 have only the number drawn in red. For example, 59 gives a red 59, while
        // 60 is shown as plain text. The other two scores follow the same rule.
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

        viewHolder.chenhui_item_dpRealName.setText(bean.getDpRealName());

        viewHolder.chenhui_item_dpDate.setText(bean.getDpDate());

        // Same label-plus-value pattern as the description above; an empty review note shows only
        // the label.
        if (!TextUtils.isEmpty(bean.getDpDescriptions())) {
            viewHolder.chenhui_item_dpDescriptions.setText(Html.fromHtml("点评说明：" + "<font color = '#333333'>" + bean.getDpDescriptions() + "</font>"));
        } else {
            viewHolder.chenhui_item_dpDescriptions.setText("点评说明：");
        }

        // A count of zero hides the whole row, so the names string is read only when the count is
        // non-zero. The grey font tag covers the count phrase, and the names after it keep the
        // default colour.
        if (bean.getBrowseSum() == 0) {
            viewHolder.chenhui_item_ly_browse.setVisibility(View.GONE);
        } else {
            viewHolder.chenhui_item_ly_browse.setVisibility(View.VISIBLE);
            viewHolder.chenhui_item_tv_browse.setText(Html.fromHtml("<font color='#666666'>" + bean.getBrowseSum() + "人已看</font>" + bean.getBrowseRealNames()));
        }

        // Same rule as the browse row: a praise count of zero hides the row, otherwise the count
        // and the names are shown.
        if (bean.getPraiseSum() == 0) {
            viewHolder.chenhui_item_ly_praise.setVisibility(View.GONE);
        } else {
            viewHolder.chenhui_item_ly_praise.setVisibility(View.VISIBLE);
            viewHolder.chenhui_item_tv_praise.setText(Html.fromHtml("<font color='#666666'>" + bean.getPraiseSum() + "人觉得赞</font>" + bean.getPraiseRealNames()));
        }

        // Only the count is shown here; the comments themselves go into the nested list below.
        if (bean.getCommentSum() == 0) {
            viewHolder.chenhui_item_ly_comment.setVisibility(View.GONE);
        } else {
            viewHolder.chenhui_item_ly_comment.setVisibility(View.VISIBLE);
            viewHolder.chenhui_item_tv_comment.setText(Html.fromHtml("<font color='#666666'>" + bean.getCommentSum() + "人评论</font>"));
        }

        // A new adapter and list are built on every bind, so a recycled row never keeps the
        // previous item's comments. The list is filled after the adapter is built, and
        // notifyDataSetChanged follows so the nested view redraws with the filled list. A non-null
        // but empty list still leaves the nested view visible.
        if (bean.getCommentList() != null) {
            viewHolder.chenhui_item_tv_commentList.setVisibility(View.VISIBLE);
            List<CommentList> commentList = new ArrayList<>();
            commentAdapter = new CommentAdapter(mContext, commentList);
            commentList.addAll(bean.getCommentList());
            viewHolder.chenhui_item_tv_commentList.setAdapter(commentAdapter);
            commentAdapter.notifyDataSetChanged();
        } else {
            viewHolder.chenhui_item_tv_commentList.setVisibility(View.GONE);
        }

        // Bounds must be set by hand, because setCompoundDrawables draws nothing for a drawable
        // whose bounds are empty. The minimum size is used as the natural icon size.
        Resources res = view.getResources();
        drawable = res.getDrawable(R.drawable.no_dz);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        res = view.getResources();
        ldrawable = res.getDrawable(R.drawable.dz);
        ldrawable.setBounds(0, 0, ldrawable.getMinimumWidth(), ldrawable.getMinimumHeight());

        // An isPraise value of 1 picks the dz icon. Any other value, including 0, picks the no_dz
        // icon.
        if (bean.getIsPraise() == 1) {
            viewHolder.btn_praise.setCompoundDrawables(ldrawable, null, null, null);
        } else {
            viewHolder.btn_praise.setCompoundDrawables(drawable, null, null, null);
        }

        viewHolder.btn_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bean is tagged on the button and then read back from the clicked view.
                // Because the clicked view is this same button, the listener receives the bean of
                // the row bound last.
                viewHolder.btn_praise.setTag(R.id.one, bean);
                if (operJLCHPFClick != null) {
                    DataItem bean = (DataItem) view.getTag(R.id.one);
                    operJLCHPFClick.zanClick(view, bean);
                }
            }
        });

        // Works the same way as the praise button, but reports the tap through replyClick.
        viewHolder.btn_pl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewHolder.btn_pl.setTag(R.id.one, bean);
                if (operJLCHPFClick != null) {
                    DataItem bean = (DataItem) view.getTag(R.id.one);
                    operJLCHPFClick.replyClick(view, bean);
                }
            }
        });

        return view;
    }

    /**
     * Holds the views of one row so that findViewById runs only when a row is first inflated.
     * Fields are reached directly from getView, since this is an inner class.
     */
    class ViewHolder {
        private TextView chenhui_item_name;
        private TextView chenhui_item_status;
        private TextView chenhui_item_duibi;
        private LinearLayout chenhui_item_img;
        private TextView chenhui_item_actionRealName;
        private TextView chenhui_item_addTime;
        private ImageView chenhui_item_img1;
        private ImageView chenhui_item_img2;
        private ImageView chenhui_item_img3;
        private ImageView chenhui_item_img4;
        private ImageView chenhui_item_img5;
        private TextView chenhui_item_Descriptions;
        private LinearLayout chenhui_item_ly;
        private TextView chenhui_item_dpRealName;
        private TextView chenhui_item_dpDate;
        private TextView chenhui_item_dpDescriptions;
        private LinearLayout ly_dp;
        private LinearLayout ly_dp_score;
        private TextView dpSum1;
        private TextView dpSum2;
        private TextView dpSum3;
        private LinearLayout chenhui_item_ly_browse;
        private TextView chenhui_item_tv_browse;
        private LinearLayout chenhui_item_ly_praise;
        private TextView chenhui_item_tv_praise;
        private LinearLayout chenhui_item_ly_comment;
        private TextView chenhui_item_tv_comment;
        private ListView4ScrollView chenhui_item_tv_commentList;
        private TextView btn_praise;
        private TextView btn_pl;
        private TextView chenhui_item_pf;
        private TextView tv_date_show;
        private TextView tv_dept_name;
    }

    /**
     * Reassigned on each bind that has comments, so it only refers to the adapter of the row bound
     * most recently.
     */
    private CommentAdapter commentAdapter;

    /**
     * Builds a fresh dialog for each call and replaces the ll_viewArea, parm and viewArea fields
     * each time. The bitmap is put into a ViewArea that fills its container and is centred, and
     * the close button dismisses the dialog through the same builder that showed it.
     */
    private void showImg(Bitmap bit) {
        final CustomDialog.Builder b = new CustomDialog.Builder(mContext);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.progress_dialog, null);
        ImageView close_btn = v.findViewById(R.id.close_btn);
        ll_viewArea = v.findViewById(R.id.ll_viewArea);
        parm = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        parm.gravity = Gravity.CENTER;
        viewArea = new ViewArea(mContext, bit);
        ll_viewArea.addView(viewArea, parm);
        b.setView(v);
        b.show();
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                b.dismiss();
            }
        });
    }
}
