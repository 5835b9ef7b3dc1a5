/*
 * Binds a list of morning-meeting attendance records (DataItem) to rows built from
 * activity_chenhui_item, showing the status button, up to five photos, the three review scores,
 * and the browse, like and comment counts. getView reuses each row's ViewHolder and sets every
 * listener again on each bind, so a recycled row takes the current item's data. Taps on the status
 * button, photos, compare, like and comment lines start activities here; the like, reply and
 * not-allowed cases go to the OperCHClick callback. A photo tap loads the full image through
 * HttpUtil and passes it to showImg, which opens a dialog. Several fields are overwritten on every
 * bind.
 */
package com.priledor.view.zhuguan.gongzuozhiying.chdj;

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
import com.priledor.view.chenghui.CHPLActivity;
import com.priledor.view.chenghui.CHZanActivity;
import com.priledor.view.HappyApp;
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

public class ChenHuiItemAdapter extends BaseAdapter {
    /**
     * The caller's list, kept by reference and not copied, so the caller must call
     * notifyDataSetChanged after changing it; getCount and getView read it directly.
     */
    private List<DataItem> dataList;
    private Context mContext;
    private Gallery mGallery;
    /**
     * Unliked and liked icons for btn_praise, loaded again and given bounds on every bind.
     */
    private Drawable drawable;
    private Drawable ldrawable;
    /**
     * Replaced on each bind that has a comment list, so it only refers to the adapter of the row
     * bound most recently.
     */
    private CommentAdapter commentAdapter;
    /**
     * Receiver for like, reply and not-allowed taps; while it is null those taps do nothing, so
     * setOperCHClick must be called before the list is shown.
     */
    private OperCHClick OperCHClick;
    /**
     * Only used during getView, holding the image list of the row being bound.
     */
    private List<ImgItem> imgList;
    /**
     * Shared display settings for every thumbnail ImageLoader loads into the five photo slots.
     */
    DisplayImageOptions options = null;
    private SelfOnlyDialog selfOnlyDialog;
    private ViewArea viewArea;
    private LinearLayout.LayoutParams parm;
    private LinearLayout ll_viewArea;

    /**
     * Only stores the context and list and builds the image options; nothing is loaded until
     * getView runs.
     */
    public ChenHuiItemAdapter(Context context, List<DataItem> listData) {
        mContext = context;
        this.dataList = listData;
        // The wuzhaopian image stands in while loading, for an empty URI and on failure; the
        // images are cached in memory and on disk, and a corner radius of 0 keeps them square.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.mipmap.wuzhaopian) //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.wuzhaopian)//设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.wuzhaopian)  //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)//设置下载的图片是否缓存在SD卡中
                .displayer(new RoundedBitmapDisplayer(0))
                .build(); // 创建配置过得DisplayImageOption对象
    }

    @Override
    public int getCount() {
        // A null list passed to the constructor makes this throw.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable when the list is reordered.
        return position;
    }


    @Override
    public View getView( int position, View convertView, ViewGroup parent) {
        // Final so the click listeners created below can use it; each bind makes new listeners
        // that hold the current item.
        final DataItem bean = dataList.get(position);
        LayoutInflater mInflate = LayoutInflater.from(mContext);
        View view = convertView;
        final ViewHolder viewHolder;
        // A new row is inflated only when there is no view to recycle; otherwise the holder stored
        // in the view's tag is reused.
        if (null == convertView) {
            // The root is inflated without a parent, so the root element's layout_* attributes are
            // ignored and the list assigns its own layout params.
            view = mInflate.inflate(R.layout.activity_chenhui_item,null);
            viewHolder = new ViewHolder();
            viewHolder.chenhui_item_name = (TextView) view.findViewById(R.id.chenhui_item_name);
            viewHolder.chenhui_item_status = (TextView) view.findViewById(R.id.chenhui_item_status);
            viewHolder.chenhui_item_duibi = (TextView) view.findViewById(R.id.chenhui_item_duibi);
            viewHolder.chenhui_item_img = (LinearLayout) view.findViewById(R.id.chenhui_item_img);
            viewHolder.chenhui_item_actionRealName = (TextView) view.findViewById(R.id.chenhui_item_actionRealName);
            viewHolder.chenhui_item_addTime = (TextView) view.findViewById(R.id.chenhui_item_addTime);
            viewHolder.chenhui_item_img1 = (ImageView)view.findViewById(R.id.chenhui_item_img1);
            viewHolder.chenhui_item_img2 = (ImageView)view.findViewById(R.id.chenhui_item_img2);
            viewHolder.chenhui_item_img3 = (ImageView)view.findViewById(R.id.chenhui_item_img3);
            viewHolder.chenhui_item_img4 = (ImageView)view.findViewById(R.id.chenhui_item_img4);
            viewHolder.chenhui_item_img5 = (ImageView)view.findViewById(R.id.chenhui_item_img5);
            viewHolder.chenhui_item_Descriptions = (TextView)view.findViewById(R.id.chenhui_item_Descriptions);//备注
            viewHolder.chenhui_item_ly = (LinearLayout)view.findViewById(R.id.chenhui_item_ly);
            viewHolder.chenhui_item_dpRealName = (TextView)view.findViewById(R.id.chenhui_item_dpRealName);
            viewHolder.chenhui_item_dpDate = (TextView)view.findViewById(R.id.chenhui_item_dpDate);
            viewHolder.chenhui_item_dpDescriptions = (TextView)view.findViewById(R.id.chenhui_item_dpDescriptions);
            viewHolder.ly_dp = (LinearLayout)view.findViewById(R.id.ly_dp);
            viewHolder.ly_dp_score = (LinearLayout)view.findViewById(R.id.ly_dp_score);
            viewHolder.dpSum1 = (TextView)view.findViewById(R.id.dpSum1);
            viewHolder.dpSum2 = (TextView)view.findViewById(R.id.dpSum2);
            viewHolder.dpSum3 = (TextView)view.findViewById(R.id.dpSum3);
            viewHolder.ly_doing = (LinearLayout)view.findViewById(R.id.ly_doing);
            viewHolder.chenhui_item_ly_browse = (LinearLayout)view.findViewById(R.id.chenhui_item_ly_browse);
            viewHolder.chenhui_item_tv_browse = (TextView)view.findViewById(R.id.chenhui_item_tv_browse);
            viewHolder.chenhui_item_ly_praise = (LinearLayout)view.findViewById(R.id.chenhui_item_ly_praise);
            viewHolder.chenhui_item_tv_praise = (TextView)view.findViewById(R.id.chenhui_item_tv_praise);
            viewHolder.chenhui_item_ly_comment = (LinearLayout)view.findViewById(R.id.chenhui_item_ly_comment);
            viewHolder.chenhui_item_tv_comment = (TextView)view.findViewById(R.id.chenhui_item_tv_comment);
            viewHolder.chenhui_item_tv_commentList = (ListView4ScrollView)view.findViewById(R.id.chenhui_item_tv_commentList);
            viewHolder.btn_praise = (TextView)view.findViewById(R.id.btn_praise);
            viewHolder.btn_pl = (TextView)view.findViewById(R.id.btn_pl);
            viewHolder.main_new_item_gps = (TextView)view.findViewById(R.id.main_new_item_gps);
            // The tag stores the holder so recycled rows skip the findViewById lookups.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.chenhui_item_name.setText(bean.getName());//姓名
        //晨会考勤
        if (bean.getSignType()==1){
            // Sign type 1 shows a register button, gray when isAllowEdit is 0 and orange
            // otherwise, and hides the photos, compare, review block and action row, which a
            // recycled row may have shown.
            viewHolder.chenhui_item_status.setText("登记");
            if (bean.getIsAllowEdit()==0){//完成了不给修改
                viewHolder.chenhui_item_status.setTextColor(mContext.getResources().getColor(R.color.white));
                viewHolder.chenhui_item_status.setBackground(mContext.getResources().getDrawable(R.drawable.btn_shape_sumbit_gray2)); //过期背景
            }else {
                viewHolder.chenhui_item_status.setTextColor(mContext.getResources().getColor(R.color.white));
                viewHolder.chenhui_item_status.setBackground(mContext.getResources().getDrawable(R.drawable.btn_shape_sumbit_cheng1));//未完成
            }
            viewHolder.chenhui_item_status.setVisibility(view.VISIBLE);
            viewHolder.chenhui_item_img.setVisibility(view.GONE);
            viewHolder.chenhui_item_duibi.setVisibility(view.GONE);
            viewHolder.chenhui_item_ly.setVisibility(view.GONE);
            viewHolder.ly_doing.setVisibility(view.GONE);
        }else if (bean.getSignType()==3){
            // Sign type 3 always uses the orange edit style, whatever isAllowEdit is, and hides
            // the same blocks as type 1.
            viewHolder.chenhui_item_status.setText("修改");
            viewHolder.chenhui_item_status.setTextColor(mContext.getResources().getColor(R.color.chengse));
            viewHolder.chenhui_item_status.setBackground(mContext.getResources().getDrawable(R.drawable.btn_shape_sumbit_cheng));
            viewHolder.chenhui_item_status.setVisibility(view.VISIBLE);
            viewHolder.chenhui_item_img.setVisibility(view.GONE);
            viewHolder.chenhui_item_duibi.setVisibility(view.GONE);
            viewHolder.chenhui_item_ly.setVisibility(view.GONE);
            viewHolder.ly_doing.setVisibility(view.GONE);
        }else {
            // Any other sign type shows the edit button, gray when editing is closed, and shows
            // the photos, the review block and the action row.
            if (bean.getIsAllowEdit()==0){//完成的
                viewHolder.chenhui_item_status.setText("修改");
                viewHolder.chenhui_item_status.setTextColor(mContext.getResources().getColor(R.color.white));
                viewHolder.chenhui_item_status.setBackground(view.getResources().getDrawable(R.drawable.btn_shape_sumbit_gray2)); //过期背景
            }else {
                viewHolder.chenhui_item_status.setText("修改");
                viewHolder.chenhui_item_status.setTextColor(mContext.getResources().getColor(R.color.chengse));
                viewHolder.chenhui_item_status.setBackground(mContext.getResources().getDrawable(R.drawable.btn_shape_sumbit_cheng));//未完成
            }
            viewHolder.chenhui_item_status.setVisibility(view.VISIBLE);
            viewHolder.chenhui_item_img.setVisibility(view.VISIBLE);
            viewHolder.chenhui_item_ly.setVisibility(view.VISIBLE);
            viewHolder.ly_doing.setVisibility(view.VISIBLE);

            // The compare link shows only when isShowChenhui is not 0.
            if (bean.getIsShowChenhui()==0){
                viewHolder.chenhui_item_duibi.setVisibility(view.GONE);

                 //对比
            }else {
                viewHolder.chenhui_item_duibi.setVisibility(view.VISIBLE);

                // Opens ContrastActivity and passes the record's dataId as a string extra.
                viewHolder.chenhui_item_duibi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent  intent = new Intent(mContext, ContrastActivity.class);
                        intent.putExtra("dataId",""+bean.getDataId());
                        mContext.startActivity(intent);
                    }
                });
            }
        }
        // Gets a new listener on each bind, so taps always act on the item bound last; nothing
        // happens unless isAllowEdit is 1.
        viewHolder.chenhui_item_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HappyApp.dateNow must be non-null here, since equals is called on it.
                if (bean.getIsAllowEdit()==1) {  //允许修改
                    // Late entry is refused only for a past date with isAllowAdd 0; for example
                    // isAllowAdd 0 with a date before today goes to noCilck with id 4, but the
                    // same record dated today goes on.
                    if (bean.getIsAllowAdd()==0 && !HappyApp.dateNow.equals(bean.getDateKaoqin())) {
                        //不允许补登
                        viewHolder.chenhui_item_status.setTag(R.id.one, bean);
                        // The item is put on the status view's tag first, and v is that same view,
                        // so item1 is the bound bean.
                        if (OperCHClick != null) {
                            DataItem item1 = (DataItem) v.getTag(R.id.one);
                            OperCHClick.noCilck(v, item1,4);
                        }
                    } else {
                        // Sign type 1 opens KaoqinAddActivity for today and KaoqinSetActivity with
                        // TypeId 3 for another date; any other type opens KaoqinSetActivity with
                        // TypeId 2.
                        if(bean.getSignType()==1)
                        {//登记
                            // The date is compared as a string, so both values must use the same
                            // format to match.
                            if (HappyApp.dateNow.equals(bean.getDateKaoqin()))
                            { //当天登记进程新增
                                Intent intent1 = new Intent(mContext, KaoqinAddActivity.class);
                                intent1.putExtra("dateShift", bean.getDateKaoqin());
                                intent1.putExtra("shiftId", "" + bean.getShiftId());
                                mContext.startActivity(intent1);
                            }else {  //补登进程修改
                                // isSub 0 tells the target screen it was not opened from a submit
                                // button.
                                Intent intent = new Intent(mContext, KaoqinSetActivity.class);
                                intent.putExtra("dateShift", bean.getDateKaoqin());
                                intent.putExtra("shiftId", "" + bean.getShiftId());
                                intent.putExtra("TypeId", 3);//补登
                                intent.putExtra("isSub", 0); //不是点提交按钮进来的
                                mContext.startActivity(intent);
                            }
                        }else {  //修改进程新增
                            // Same extras as the late-entry case, but with TypeId 2 for an edit.
                            Intent intent = new Intent(mContext, KaoqinSetActivity.class);
                            intent.putExtra("dateShift", bean.getDateKaoqin());
                            intent.putExtra("shiftId", "" + bean.getShiftId());
                            intent.putExtra("TypeId", 2);//允许修改，完成了不能修改
                            intent.putExtra("isSub", 0); //不是点提交按钮进来的
                            mContext.startActivity(intent);
                        }
                    }
                }
            }
        });
        // The name is put straight into HTML, so any markup in it is rendered as well.
        viewHolder.chenhui_item_actionRealName.setText(Html.fromHtml("登记人：<font color = '#333333'>" + bean.getActionRealName() + "</font>"));
        // A new SimpleDateFormat is built on each bind; the format gives values such as 2024-03-05
        // 08:30.
        if (bean.getAddTime()!=null) {
            // The time shows minutes but no seconds. When addTime is null, the time text is
            // cleared.
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String time = sdf.format(bean.getAddTime());
            viewHolder.chenhui_item_addTime.setText(time);
        } else {
            viewHolder.chenhui_item_addTime.setText("");
        }
        // With no remark the label stays on its own, so the old text of a recycled row does not
        // show.
        if(!TextUtils.isEmpty(bean.getDescriptions())){//备注
            viewHolder.chenhui_item_Descriptions.setText(Html.fromHtml("备注："+"<font color = '#333333'>" + bean.getDescriptions() + "</font>"));
        }else {
            viewHolder.chenhui_item_Descriptions.setText("备注：");
        }
        // The GPS line shows in both cases; with an empty address only the gray label is shown.
        if (TextUtils.isEmpty(bean.getLocationAddress())) {
            viewHolder.main_new_item_gps.setVisibility(view.VISIBLE);
            viewHolder.main_new_item_gps.setText(Html.fromHtml("<font color='#666666'>GPS位置："+"</font>"));
        } else {
            viewHolder.main_new_item_gps.setVisibility(view.VISIBLE);
            viewHolder.main_new_item_gps.setText(Html.fromHtml("<font color='#666666'>GPS位置："+"</font>"+"<font color='#536891'>" + bean.getLocationAddress() + "</font>"));
        }
        // Each ImgItem type from 1 to 5 picks one of the five photo slots below.
        imgList = bean.getImgList();  //图片列表

        // The record id is tagged on the name view and then compared with its string form, which
        // decides whether the photo slots can be clicked.
        viewHolder.chenhui_item_name.setTag(bean.getDataId());
        // When they match, the five slots just become clickable and keep their current images
        // until the loop below fills them.
        if(viewHolder.chenhui_item_name.getTag().equals(""+bean.getDataId())){
            viewHolder.chenhui_item_img1.setClickable(true);
            viewHolder.chenhui_item_img2.setClickable(true);
            viewHolder.chenhui_item_img3.setClickable(true);
            viewHolder.chenhui_item_img4.setClickable(true);
            viewHolder.chenhui_item_img5.setClickable(true);
        }else {
            // Otherwise each slot is reset to the wzp image and cannot be clicked.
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
        // With a null list no slot is changed; types outside 1 to 5 are skipped.
        if (imgList != null) {
            for (int i = 0; i < imgList.size(); i++) {
                    // A thumbnail goes into the matching slot and a tap loads the large image;
                    // slots 2 to 5 repeat this with their own views.
                    if (imgList.get(i).getType() == 1) {
                        // ImageLoader loads the thumbnail using the shared options, so a missing
                        // URL shows the stub image.
                        ImageLoader.getInstance().displayImage(imgList.get(i).getThumbImg(), viewHolder.chenhui_item_img1, options);
                        final String imgUrl1 = imgList.get(i).getBigImg();
                        viewHolder.chenhui_item_img1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each tap sets the URL as the slot's tag, so only the load that
                                // finishes for the URL tapped last opens the dialog.
                                viewHolder.chenhui_item_img1.setTag(imgUrl1);
                                HttpUtil.loadImage(imgUrl1, new HttpUtil.ImageCallback() {
                                    @Override
                                    public void imageLoaded(Bitmap imageBitmap, String imageUrl) {
                                        // A null bitmap, such as from a failed load, means no
                                        // dialog opens.
                                        if (imageBitmap != null&&imageUrl.equals(viewHolder.chenhui_item_img1.getTag())) {
                                            showImg(imageBitmap);
                                        }
                                    }
                                });
                            }
                        });
                    }else if (imgList.get(i).getType() == 2){
                        ImageLoader.getInstance().displayImage(imgList.get(i).getThumbImg(), viewHolder.chenhui_item_img2, options);
                        final String imgUrl2 =  imgList.get(i).getBigImg();
                        viewHolder.chenhui_item_img2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                viewHolder.chenhui_item_img2.setTag(imgUrl2);
                                HttpUtil.loadImage(imgUrl2, new HttpUtil.ImageCallback() {
                                    @Override
                                    public void imageLoaded(Bitmap imageBitmap, String imageUrl) {
                                        if (imageBitmap != null&&imageUrl.equals(viewHolder.chenhui_item_img2.getTag())) {
                                            showImg(imageBitmap);
                                        }
                                    }
                                });
                            }
                        });
                    }else if (imgList.get(i).getType() == 3){
                        ImageLoader.getInstance().displayImage(imgList.get(i).getThumbImg(), viewHolder.chenhui_item_img3, options);
                        final String  imgUrl3 = imgList.get(i).getBigImg();
                        viewHolder.chenhui_item_img3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                viewHolder.chenhui_item_img3.setTag(imgUrl3);
                                HttpUtil.loadImage(imgUrl3, new HttpUtil.ImageCallback() {
                                    @Override
                                    public void imageLoaded(Bitmap imageBitmap, String imageUrl) {
                                        if (imageBitmap != null&&imageUrl.equals(viewHolder.chenhui_item_img3.getTag())) {
                                            showImg(imageBitmap);
                                        }
                                    }
                                });
                            }
                        });
                    }else if (imgList.get(i).getType() == 4){
                        ImageLoader.getInstance().displayImage(imgList.get(i).getThumbImg(), viewHolder.chenhui_item_img4, options);
                        final String  imgUrl4 = imgList.get(i).getBigImg();
                        viewHolder.chenhui_item_img4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                viewHolder.chenhui_item_img4.setTag(imgUrl4);
                                HttpUtil.loadImage(imgUrl4, new HttpUtil.ImageCallback() {
                                    @Override
                                    public void imageLoaded(Bitmap imageBitmap, String imageUrl) {
                                        if (imageBitmap != null&&imageUrl.equals(viewHolder.chenhui_item_img4.getTag())) {
                                            showImg(imageBitmap);
                                        }
                                    }
                                });
                            }
                        });
                    }else if (imgList.get(i).getType() == 5){
                        ImageLoader.getInstance().displayImage(imgList.get(i).getThumbImg(), viewHolder.chenhui_item_img5, options);
                        final String imgUrl5 =  imgList.get(i).getBigImg();
                        viewHolder.chenhui_item_img5.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                viewHolder.chenhui_item_img5.setTag(imgUrl5);
                                HttpUtil.loadImage(imgUrl5, new HttpUtil.ImageCallback() {
                                    @Override
                                    public void imageLoaded(Bitmap imageBitmap, String imageUrl) {
                                        if (imageBitmap != null&&imageUrl.equals(viewHolder.chenhui_item_img5.getTag())) {
                                            showImg(imageBitmap);
                                        }
                                    }
                                });
                            }
                        });
                    }
            }
        }

        // isComment 1 shows the review block, the score row and the review text; any other value
        // hides all three.
        if (bean.getIsComment() == 1) {
            viewHolder.ly_dp.setVisibility(view.VISIBLE);//晨会的点评
            viewHolder.ly_dp_score.setVisibility(view.VISIBLE);
            viewHolder.chenhui_item_dpDescriptions.setVisibility(view.VISIBLE);
        } else {
            viewHolder.ly_dp.setVisibility(view.GONE); //晨会点评
            viewHolder.ly_dp_score.setVisibility(view.GONE);
            viewHolder.chenhui_item_dpDescriptions.setVisibility(view.GONE);
        }
        // A score of 60 or more is plain; below 60 the number turns red, so 59 is red and 60 is
        // not.
        if (bean.getDpSum1()>=60) {//站姿
            viewHolder.dpSum1.setText("站姿：" + bean.getDpSum1() + "分");
        } else {
            viewHolder.dpSum1.setText(Html.fromHtml("站姿：" + "<font color = '#ff0000'>" + bean.getDpSum1() + "</font>" + "分"));
        }
        if (bean.getDpSum2()>=60){//精神风貌
            viewHolder.dpSum2.setText("精神风貌："+bean.getDpSum2()+"分");
        } else {
            viewHolder.dpSum2.setText(Html.fromHtml("精神风貌：" + "<font color = '#ff0000'>" + bean.getDpSum2() + "</font>" + "分"));
        }
        if (bean.getDpSum3()>=60){   //着装发束
            viewHolder.dpSum3.setText("着装发束：" + bean.getDpSum3() + "分");
        } else {
            viewHolder.dpSum3.setText(Html.fromHtml("着装发束：" + "<font color = '#ff0000'>" + bean.getDpSum3() + "</font>" + "分"));
        }
        // The reviewer and date are filled even when the review block is hidden.
        viewHolder.chenhui_item_dpRealName.setText(bean.getDpRealName()); //点评人
        viewHolder.chenhui_item_dpDate.setText(bean.getDpDate());//点评日期
        if(!TextUtils.isEmpty( bean.getDpDescriptions())){
            viewHolder.chenhui_item_dpDescriptions.setText(Html.fromHtml("点评说明："+"<font color = '#333333'>" + bean.getDpDescriptions() + "</font>"));
        }else {
            viewHolder.chenhui_item_dpDescriptions.setText("点评说明："  );
        }

        // A count of 0 hides the line; otherwise, for example with 3, it shows "3人已看" in gray
        // followed by the names.
        if (bean.getBrowseSum() == 0) {  //浏览
            viewHolder.chenhui_item_ly_browse.setVisibility(view.GONE);
        } else {
            viewHolder.chenhui_item_ly_browse.setVisibility(view.VISIBLE);
            // The names come after the closing font tag, so they keep the view's own color.
            viewHolder.chenhui_item_tv_browse.setText(Html.fromHtml("<font color='#666666'>"+bean.getBrowseSum()+"人已看" + "</font>" + bean.getBrowseRealNames()));
        }
        // Likes follow the same rule: 0 hides the line, any other count shows it with the names.
        if (bean.getPraiseSum() ==0) {
            viewHolder.chenhui_item_ly_praise.setVisibility(view.GONE);
        } else {
            viewHolder.chenhui_item_ly_praise.setVisibility(view.VISIBLE);
            viewHolder.chenhui_item_tv_praise.setText( Html.fromHtml( "<font color='#666666'>"+bean.getPraiseSum()+"人觉得赞" + "</font>" + bean.getPraiseRealNames()));
        }
        // The comment line shows the count only, without names.
        if (bean.getCommentSum() == 0) {
            viewHolder.chenhui_item_ly_comment.setVisibility(view.GONE);
        } else {
            viewHolder.chenhui_item_ly_comment.setVisibility(view.VISIBLE);
            viewHolder.chenhui_item_tv_comment.setText(Html.fromHtml("<font color='#666666'>"+bean.getCommentSum()+"人评论" + "</font>"));
        }
        // the comment line opens CHPLActivity to comment on this meeting, the likes line CHZanActivity
        // to like it or take the like back
        View.OnClickListener meeting = new View.OnClickListener() {
            // One listener serves both lines, checking which view was tapped.
            @Override
            public void onClick(View v) {
                // The comment line opens CHPLActivity; any other view, here only the likes line,
                // opens CHZanActivity.
                Intent intent = new Intent(mContext, v == viewHolder.chenhui_item_ly_comment ? CHPLActivity.class : CHZanActivity.class);
                // deptId and shiftId are sent as strings, while isPraise keeps the getter's type.
                intent.putExtra("deptId", "" + bean.getDeptId());
                intent.putExtra("shiftId", "" + bean.getShiftId());
                intent.putExtra("dateQuery", bean.getDateKaoqin());
                intent.putExtra("isPraise", bean.getIsPraise());
                mContext.startActivity(intent);
            }
        };
        viewHolder.chenhui_item_ly_comment.setOnClickListener(meeting);
        viewHolder.chenhui_item_ly_praise.setOnClickListener(meeting);
        // The local variable has the same name as the CommentList type; the code uses the name
        // only as a variable, so this compiles.
        List<CommentList> CommentList = bean.getCommentList();
        if (CommentList != null) {
            // The list shows whenever it is not null, even when it is empty.
            viewHolder.chenhui_item_tv_commentList.setVisibility(view.VISIBLE);
            // Each bind builds a new list and adapter, so comments from a recycled row never mix
            // with the current one.
            List<CommentList> Comment = new ArrayList<CommentList>();  //评论列表
            commentAdapter = new CommentAdapter(mContext, Comment);
            // Items are added after the adapter is made, so the later setAdapter and
            // notifyDataSetChanged calls are what make them show.
            Comment.addAll(bean.getCommentList());
            viewHolder.chenhui_item_tv_commentList.setAdapter(commentAdapter);
            commentAdapter.notifyDataSetChanged();
        } else {
            viewHolder.chenhui_item_tv_commentList.setVisibility(view.GONE);
        }
        // setCompoundDrawables draws a drawable using its bounds, which here are set to its
        // minimum size.
        drawable = view.getResources().getDrawable(R.drawable.no_dz);
        // 这一步必须要做,否则不会显示. //恒定大小
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        ldrawable = view.getResources().getDrawable(R.drawable.dz);
        // 这一步必须要做,否则不会显示. //恒定大小
        ldrawable.setBounds(0, 0, ldrawable.getMinimumWidth(), ldrawable.getMinimumHeight());

        // isPraise 1 uses the liked icon; any other value uses the unliked icon.
        if(bean.getIsPraise()==1){
            viewHolder.btn_praise.setCompoundDrawables(ldrawable,null,null,null);
        }else {
            viewHolder.btn_praise.setCompoundDrawables(drawable,null,null,null);
        }
        // Passes the item to zanClick the same way the status button does: it sets the tag on v
        // and reads it back.
        viewHolder.btn_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item goes into the R.id.one slot of the view tag, apart from the default tag
                // that other code on this view may use.
                viewHolder.btn_praise.setTag(R.id.one, bean);
                if (OperCHClick != null) {
                    DataItem item = (DataItem) v.getTag(R.id.one);
                    OperCHClick.zanClick(v, item);
                }
            }
        });
        // Sends the bound item to replyClick.
        viewHolder.btn_pl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.btn_pl.setTag(R.id.one, bean);
                if (OperCHClick != null) {
                    DataItem item = (DataItem) v.getTag(R.id.one);
                    OperCHClick.replyClick(v, item);
                }
            }
        });
        // Returns the recycled or new row with every field and listener set for this position.
        return view;
    }

    /**
     * Caches each row's child views after the first inflation, so later binds don't repeat the
     * lookups; it holds only references and no row data.
     */
    class ViewHolder {
        private TextView chenhui_item_name;
        private TextView chenhui_item_status;
        private LinearLayout chenhui_item_img;
        private TextView chenhui_item_duibi;
        private TextView chenhui_item_actionRealName;
        private TextView chenhui_item_addTime;
        private ImageView chenhui_item_img1;
        private ImageView chenhui_item_img2;
        private ImageView chenhui_item_img3;
        private ImageView chenhui_item_img4;
        private ImageView chenhui_item_img5;
        private TextView chenhui_item_Descriptions; //备注
        private LinearLayout chenhui_item_ly; //点评布局
        private TextView chenhui_item_dpRealName; //点评人
        private TextView chenhui_item_dpDate; //点评日期
        private TextView chenhui_item_dpDescriptions; //点评描述
        private LinearLayout ly_dp; //点评
        private LinearLayout ly_dp_score;//点评分数

        private TextView dpSum1;  //站姿
        private TextView dpSum2;  //精神风貌
        private TextView dpSum3; //着装发束
        private LinearLayout ly_doing;  //签到下面的按钮集合

        private LinearLayout chenhui_item_ly_browse;
        private TextView chenhui_item_tv_browse;
        private LinearLayout chenhui_item_ly_praise;
        private TextView chenhui_item_tv_praise;
        private LinearLayout chenhui_item_ly_comment;
        private TextView chenhui_item_tv_comment;
        private ListView4ScrollView chenhui_item_tv_commentList;
        private TextView btn_praise;
        private TextView btn_pl;

        private TextView main_new_item_gps;




    }
    /**
     * Takes effect for taps made after it is called, since every handler reads the field when it
     * runs.
     */
    public void setOperCHClick(OperCHClick operClick) {
        this.OperCHClick = operClick;
    }
    /**
     * Implemented by the screen that uses this adapter; each method gets the tapped view and the
     * item of that row.
     */
    public interface OperCHClick {
        void zanClick(View v, DataItem item);
        void replyClick(View v, DataItem listData);
        /**
         * In this adapter id is always 4, passed when a late entry is not allowed.
         */
        void noCilck(View v, DataItem item,int id);
    }



    /**
     * Opens a dialog that shows the full-size image; the close button dismisses it.
     */
    private void showImg(Bitmap bitmap) {
        // 将图片显示到弹窗中
        final CustomDialog.Builder  builder = new CustomDialog.Builder( mContext);
        // A new layout is inflated on each call, so a dialog never gets a view that an earlier one
        // added.
        View layout = LayoutInflater.from(mContext).
                inflate(R.layout.progress_dialog, null);

        ImageView close_btn = (ImageView) layout.
                findViewById(R.id.close_btn);

        // The layout, container and view are stored in fields that every call overwrites.
        ll_viewArea = (LinearLayout) layout.
                findViewById(R.id.ll_viewArea);
        // The view is set to fill the container and be centered in it.
        parm = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT
        );
        parm.gravity = Gravity.CENTER;

        // ViewArea draws the bitmap it is given.
        viewArea = new ViewArea(mContext, bitmap);
        ll_viewArea.addView(viewArea, parm);

        // The layout is added to the builder before the dialog is shown.
        builder.setView(layout);
        builder.show();
        // The close button calls dismiss on the builder that showed the dialog.
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
    }

}
