/*
 * Binds a list of NewJianChaItem records to list rows, each row showing an avatar and names, an
 * optional seal stamp, photo strips, deduction standards, a rectification and ly_ys section, a
 * report-reason section, and browse, like and comment counts. getView inflates
 * activity_check_listview only for a new row and caches its child views in a ViewHolder. On every
 * call it then resets each view's visibility, text and listeners from the record at that position.
 * Taps on a standard row or on the likes line open other activities directly, while taps on the
 * like and comment buttons go to the OperDoClick listener set through setOperDoClick. Tapping the
 * baojieImg photo downloads it through HttpUtil and shows it in a dialog built by showImg.
 */
package com.priledor.view.zhuguan.gongzuozhiying.wsjc;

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
import com.priledor.view.check.ZanActivity;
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
 * Keeps one shared set of working fields (drawables, adapters, itemEntities, dialog parts) that
 * each getView or showImg call overwrites, so those fields only reflect the most recent row or
 * dialog built.
 */
public class CheckListviewAdapter extends BaseAdapter {
    /**
     * Like-icon drawables for the unliked and liked states; getView reloads and re-bounds both on
     * every call.
     */
    private Drawable drawable;
    private Drawable ldrawable;
    /**
     * Layout params, container and ViewArea of the most recent image dialog; showImg replaces all
     * three on each call.
     */
    private LinearLayout.LayoutParams parm;
    private LinearLayout ll_viewArea;
    private ViewArea viewArea;
    private SelfOnlyDialog selfOnlyDialog;
    private Context mContext;
    /**
     * Adapters of the last row bound: each getView call that has standards or comments creates a
     * new one and assigns it here, so these refer only to the latest row.
     */
    private BiaoZhunAdapter biaoZhunAdapter;
    private CommentAdapter commentAdapter;
    /**
     * Reassigned to a fresh single-entry list for each photo strip built, then handed to a new
     * ListItemAdapter.
     */
    private ArrayList<ItemEntity> itemEntities;

    /**
     * Held by reference and not copied, so changes the caller makes to this list show in the rows
     * once notifyDataSetChanged is called.
     */
    private List<NewJianChaItem> jianchaLists;
    /**
     * Three placeholder drawable ids; a photo strip with fewer than three photos is padded with
     * these ids written as decimal strings.
     */
    int strings[] = {R.drawable.wzp
            , R.drawable.wzp, R.drawable.wzp};
    private Gallery mGallery;
    /**
     * Optional receiver of like and comment taps; it is read when a tap happens, so it can be set
     * before or after rows are built, and while it is null those taps do nothing.
     */
    private OperDoClick OperDoClick;

    public CheckListviewAdapter(Context mContext, List<NewJianChaItem> jianchaLists) {
        this.mContext = mContext;
        this.jianchaLists = jianchaLists;


    }

    @Override
    public int getCount() {
        // The constructor's list must be non-null; its size is the row count.
        return jianchaLists.size();
    }

    @Override
    public Object getItem(int position) {
        return jianchaLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id stays with a record only while the list order is unchanged.
        return position;
    }

    /**
     * Builds or reuses one row; because a recycled row still carries the previous record's
     * visibility, text and listeners, everything after the holder lookup sets each view's state
     * from the current record.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        final NewJianChaItem bean = jianchaLists.get(position);
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        // Only a new row is inflated and searched; storing the holder as the tag lets later reuse
        // skip every findViewById.
        if (convertView == null) {
            // Inflating with a null parent means the list does not supply layout params from the
            // row root's layout attributes.
            convertView = mInflater.inflate(R.layout.activity_check_listview, null);
            viewHolder = new ViewHolder();
            viewHolder.img_Stamp = convertView.findViewById(R.id.img_Stamp);
            viewHolder.ly = convertView.findViewById(R.id.ly);
            viewHolder.main_new_ly = convertView.findViewById(R.id.main_new_ly);
            viewHolder.main_ly_ly = convertView.findViewById(R.id.main_ly_ly);
            viewHolder.check_item_img = (ImageView) convertView.findViewById(R.id.check_item_img);
            viewHolder.check_item_name = (TextView) convertView.findViewById(R.id.check_item_name);
            viewHolder.check_item_jc_name = (TextView) convertView.findViewById(R.id.check_item_jc_name);
            viewHolder.xian = convertView.findViewById(R.id.xian);

            viewHolder.ly_wsjc = convertView.findViewById(R.id.ly_wsjc);

            viewHolder.tagName = (TextView) convertView.findViewById(R.id.tagName);
            viewHolder.imgListview1 = convertView.findViewById(R.id.imgListview1);
            viewHolder.main_new_item_check_name = (TextView) convertView.findViewById(R.id.main_new_item_check_name);
            viewHolder.main_new_item_check_time = (TextView) convertView.findViewById(R.id.main_new_item_check_time);
            viewHolder.main_new_item_gps = (TextView) convertView.findViewById(R.id.main_new_item_gps);
            viewHolder.main_new_item_descriptions = (TextView) convertView.findViewById(R.id.main_new_item_descriptions);
            viewHolder.ly_baojie = (LinearLayout) convertView.findViewById(R.id.ly_baojie);
            viewHolder.baojieImg = (ImageView) convertView.findViewById(R.id.baojieImg);

            viewHolder.main_new_biaozhun_ly = convertView.findViewById(R.id.main_new_biaozhun_ly);
            viewHolder.main_new_kouScore = (TextView) convertView.findViewById(R.id.main_new_kouScore);
            viewHolder.bioazhun_list = (ListView4ScrollView) convertView.findViewById(R.id.bioazhun_list);
            viewHolder.main_new_ly_browse = (LinearLayout) convertView.findViewById(R.id.main_new_ly_browse);
            viewHolder.main_new_browseSum = (TextView) convertView.findViewById(R.id.main_new_browseSum);
            viewHolder.main_new_ly_praise = (LinearLayout) convertView.findViewById(R.id.main_new_ly_praise);
            viewHolder.main_new_praiseSum = (TextView) convertView.findViewById(R.id.main_new_praiseSum);
            viewHolder.main_new_ly_comment = (LinearLayout) convertView.findViewById(R.id.main_new_ly_comment);
            viewHolder.main_new_commentSum = (TextView) convertView.findViewById(R.id.main_new_commentSum);
            viewHolder.main_new_commentList = (ListView4ScrollView) convertView.findViewById(R.id.main_new_commentList);
            //整改節點
            viewHolder.ly_zg = (LinearLayout) convertView.findViewById(R.id.ly_zg);
            viewHolder.ly_zg_name = (TextView) convertView.findViewById(R.id.ly_zg_name);
            viewHolder.ly_zg_time = (TextView) convertView.findViewById(R.id.ly_zg_time);
            viewHolder.imgListview2 = convertView.findViewById(R.id.imgListview2);
            viewHolder.ly_zg_descriptions = (TextView) convertView.findViewById(R.id.ly_zg_descriptions);
            viewHolder.ly_ys = (LinearLayout) convertView.findViewById(R.id.ly_ys);
            viewHolder.ly_ys_name = (TextView) convertView.findViewById(R.id.ly_ys_name);
            viewHolder.ly_ys_time = (TextView) convertView.findViewById(R.id.ly_ys_time);
            //报备節點
            viewHolder.ly_bb = (LinearLayout) convertView.findViewById(R.id.ly_bb);
            viewHolder.bb_name = (TextView) convertView.findViewById(R.id.bb_name);
            viewHolder.bb_time = (TextView) convertView.findViewById(R.id.bb_time);
            viewHolder.bb_descriptions = (TextView) convertView.findViewById(R.id.bb_descriptions);
            viewHolder.ly_doing = convertView.findViewById(R.id.ly_doing);
            viewHolder.tv_praise = (TextView) convertView.findViewById(R.id.tv_praise);
            viewHolder.tv_pl = (TextView) convertView.findViewById(R.id.tv_pl);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row brings back the holder stored when that row was first inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        /**
         * 图章显示状态
         */
        if (bean.getSealType() == 1) {
            // A seal type of 1 hides the stamp; types 2 through 13 show it with the matching tu
            // drawable.
            viewHolder.img_Stamp.setVisibility(View.GONE);
        } else {
            viewHolder.img_Stamp.setVisibility(View.VISIBLE);
            if (bean.getSealType() == 2) {
                viewHolder.img_Stamp.setImageResource(R.drawable.tu2);
            } else if (bean.getSealType() == 3) {
                viewHolder.img_Stamp.setImageResource(R.drawable.tu3);

            } else if (bean.getSealType() == 4) {
                viewHolder.img_Stamp.setImageResource(R.drawable.tu4);

            } else if (bean.getSealType() == 5) {
                viewHolder.img_Stamp.setImageResource(R.drawable.tu5);

            } else if (bean.getSealType() == 6) {
                viewHolder.img_Stamp.setImageResource(R.drawable.tu6);

            } else if (bean.getSealType() == 7) {
                viewHolder.img_Stamp.setImageResource(R.drawable.tu7);

            } else if (bean.getSealType() == 8) {
                viewHolder.img_Stamp.setImageResource(R.drawable.tu8);

            } else if (bean.getSealType() == 9) {
                viewHolder.img_Stamp.setImageResource(R.drawable.tu9);

            } else if (bean.getSealType() == 10) {
                viewHolder.img_Stamp.setImageResource(R.drawable.tu10);

            } else if (bean.getSealType() == 11) {
                viewHolder.img_Stamp.setImageResource(R.drawable.tu11);

            } else if (bean.getSealType() == 12) {
                viewHolder.img_Stamp.setImageResource(R.drawable.tu12);

            } else if (bean.getSealType() == 13) {
                viewHolder.img_Stamp.setImageResource(R.drawable.tu13);

            }
        }

        DisplayImageOptions options;
        // Sex 1 uses the male placeholder for loading, an empty URL and failure, and any other
        // value uses the female one; both cache in memory and on disk and draw with a corner
        // radius of 360, so the avatar appears rounded.
        if (bean.getSex() == 1) {
            options = new DisplayImageOptions.Builder()
                    .showStubImage(R.drawable.avatar_man).showImageForEmptyUri(R.drawable.avatar_man)
                    .showImageOnFail(R.drawable.avatar_man).cacheInMemory(true)
                    .cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(360)).build();
        } else {
            options = new DisplayImageOptions.Builder()
                    .showStubImage(R.drawable.avatar_woman).showImageForEmptyUri(R.drawable.avatar_woman)
                    .showImageOnFail(R.drawable.avatar_woman).cacheInMemory(true)
                    .cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(360)).build();
        }
        // 下载图片
        ImageLoader.getInstance().displayImage(bean.getAvatarUrl(), viewHolder.check_item_img, options);

        viewHolder.check_item_name.setText(bean.getRealName());
        viewHolder.check_item_jc_name.setText(bean.getName());

        // An empty or null tag name hides the tag view instead of leaving it blank.
        if (TextUtils.isEmpty(bean.getTagName())) {
            viewHolder.tagName.setVisibility(View.GONE);
        } else {
            viewHolder.tagName.setVisibility(View.VISIBLE);
            viewHolder.tagName.setText(bean.getTagName());
        }


        // Final copy so the click listeners created below can capture the holder.
        final ViewHolder viewHolder1 = viewHolder;
        final List<ImgItem> imgList = bean.getImgList();

        // A non-null photo list shows the first strip and the ly_baojie section, and null hides
        // both; an empty list still shows them, filled only with placeholders.
        if (imgList != null) {
            viewHolder1.imgListview1.setVisibility(View.VISIBLE);
            viewHolder1.ly_baojie.setVisibility(View.VISIBLE);
            itemEntities = new ArrayList<>();
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < imgList.size(); i++) {
                list.add(imgList.get(i).getBigImg());
            }

            // Pads the strip to three entries: with one photo, aa is 2 and strings[0] and
            // strings[1] are appended, giving three entries, while four or more photos get no
            // padding.
            if (imgList.size() < 3) {

                int aa = 3 - imgList.size();
                for (int i = 0; i < aa; i++) {
                    list.add(strings[i] + "");
                }
            }
            // The width argument comes from the parent width at bind time: a parent 1080 pixels
            // wide gives (1080 - 210) / 4 = 217.
            ItemEntity entity = new ItemEntity("", "", "", 3, (parent.getWidth() - 210) / 4, 1, list);
            itemEntities.add(entity);
            // A new adapter on each bind ties the strip to this record, so a recycled row does not
            // show the previous record's photos.
            ListItemAdapter itemAdapter = new ListItemAdapter(mContext, itemEntities);
            viewHolder1.imgListview1.setAdapter(itemAdapter);


        } else {
            viewHolder1.imgListview1.setVisibility(View.GONE);
            viewHolder1.ly_baojie.setVisibility(View.GONE);
        }


        DisplayImageOptions options1;
        // Radius 0 draws the baojieImg photo with square corners, and wzp stands in while loading,
        // for an empty URL and on failure.
        options1 = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.wzp).showImageForEmptyUri(R.drawable.wzp)
                .showImageOnFail(R.drawable.wzp).cacheInMemory(true)
                .cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(0)).build();
        ImageLoader.getInstance().displayImage(bean.getBaojieImg(), viewHolder1.baojieImg, options1);

        // The listener is replaced on every bind, so the bean it captures is the row's current
        // record.
        viewHolder1.baojieImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String imgUrl = bean.getBaojieImg();
                // The URL is stored as the view's tag before loading, and the callback compares
                // its own URL with that tag, so a load that finishes after a newer tap on a
                // different URL is dropped instead of opening a dialog with the wrong image.
                viewHolder1.baojieImg.setTag(imgUrl);
                HttpUtil.loadImage(imgUrl, new HttpUtil.ImageCallback() {
                    @Override
                    public void imageLoaded(Bitmap bitmap, String imgUrl) {
                        // Only a non-null bitmap opens the dialog; a failed load shows nothing.
                        if (bitmap != null && imgUrl.equals(viewHolder1.baojieImg.getTag())) {
                            showImg(bitmap);
                        }
                    }


                });

            }
        });
        viewHolder1.main_new_item_check_name.setText(Html.fromHtml("<font color='#666666'>检查人：</font><font color='#333333'>" + bean.getActionRealName() + "</font>"));
        // A null add time leaves the time text as it was.
        if (bean.getAddTime() != null) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");//设置日期格式
            viewHolder1.main_new_item_check_time.setText(df.format(bean.getAddTime()));
        }
        // The GPS line is shown in both branches; an empty address only drops the coloured address
        // part and keeps the label.
        if (TextUtils.isEmpty(bean.getLocationAddress())) {
            viewHolder1.main_new_item_gps.setVisibility(View.VISIBLE);
            viewHolder1.main_new_item_gps.setText(Html.fromHtml("<font color='#666666'>GPS位置：</font>"));
        } else {
            viewHolder1.main_new_item_gps.setVisibility(View.VISIBLE);
            viewHolder1.main_new_item_gps.setText(Html.fromHtml("<font color='#666666'>GPS位置：</font><font color='#536891'>" + bean.getLocationAddress() + "</font>"));
        }
        if (TextUtils.isEmpty(bean.getDescriptions())) {
            viewHolder1.main_new_item_descriptions.setVisibility(View.GONE);
        } else {
            viewHolder1.main_new_item_descriptions.setVisibility(View.VISIBLE);

            viewHolder1.main_new_item_descriptions.setText(Html.fromHtml("<font color='#666666'>检查说明：</font><font color='#333333'>" + bean.getDescriptions() + "</font>"));
        }
        // A zero deduction hides the whole standards block; otherwise the block shows, and the
        // global HappyApp.isShowkoufen flag below also controls the score text inside it.
        if (bean.getKouScore() == 0) {
            viewHolder1.main_new_biaozhun_ly.setVisibility(View.GONE);
        } else {
            viewHolder1.main_new_biaozhun_ly.setVisibility(View.VISIBLE);
        }
        // The text is set even when the block is hidden; a score of 2 renders as 共扣2分 with the 2
        // in red.
        viewHolder1.main_new_kouScore.setText(Html.fromHtml("共扣<font color='#ff0000'>" + bean.getKouScore() + "</font>分"));

        // A flag value of 0 hides the score text in every row; any other value shows it.
        if (HappyApp.isShowkoufen == 0) {
            viewHolder1.main_new_kouScore.setVisibility(View.GONE);
        } else {
            viewHolder1.main_new_kouScore.setVisibility(View.VISIBLE);
        }

        // The adapter is built over an empty list that is filled right after, and
        // notifyDataSetChanged then refreshes it; a null standards list hides the list view.
        if (bean.getNormalList() != null) {
            viewHolder1.bioazhun_list.setVisibility(View.VISIBLE);
            List<NameItem> list = new ArrayList<>();
            biaoZhunAdapter = new BiaoZhunAdapter(mContext, list);
            list.addAll(bean.getNormalList());
            viewHolder1.bioazhun_list.setAdapter(biaoZhunAdapter);
            biaoZhunAdapter.notifyDataSetChanged();
        } else {
            viewHolder1.bioazhun_list.setVisibility(View.GONE);
        }
        // Every standard row opens the same screen: only the record's dataId, sent as a string, is
        // passed, and the tapped position is not used.
        viewHolder1.bioazhun_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, ViolationStandardActivity.class);
                intent.putExtra("dataId", bean.getDataId() + "");
                mContext.startActivity(intent);
            }
        });
        // Data type 3 shows the rectification section alone, type 4 also shows the ly_ys section,
        // and every other type hides both.
        if (bean.getDataType() == 3) {
            viewHolder1.ly_zg.setVisibility(View.VISIBLE);
            viewHolder1.ly_ys.setVisibility(View.GONE);
        } else if (bean.getDataType() == 4) {
            viewHolder1.ly_zg.setVisibility(View.VISIBLE);
            viewHolder1.ly_ys.setVisibility(View.VISIBLE);
        } else {
            viewHolder1.ly_zg.setVisibility(View.GONE);
            viewHolder1.ly_ys.setVisibility(View.GONE);
        }
        // The rectification, ly_ys and report texts are filled for every record, shown or hidden,
        // and each of them uses getActionRealName.
        viewHolder1.ly_zg_name.setText(Html.fromHtml("<font color='#666666'>整改人：</font><font color='#536891'>" + bean.getActionRealName() + "</font>"));
        if (bean.getZgDate() != null) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");//设置日期格式
            viewHolder1.ly_zg_time.setText(df.format(bean.getZgDate()));
        }
        // Builds the strip the same way as the first photo list, but the width divides by three: a
        // 1080-pixel parent gives (1080 - 210) / 3 = 290. A null list hides only this strip.
        final List<ImgItem> zgImgList = bean.getZgImgList();
        if (zgImgList != null) {
            viewHolder1.imgListview2.setVisibility(View.VISIBLE);
            itemEntities = new ArrayList<>();
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < zgImgList.size(); i++) {
                list.add(zgImgList.get(i).getBigImg());
            }
            if (3 - zgImgList.size() > 0) {
                int aa = 3 - zgImgList.size();
                for (int i = 0; i < aa; i++) {
                    list.add(strings[i] + "");
                }
            }
            ItemEntity entity = new ItemEntity("", "", "", 3, (parent.getWidth() - 210) / 3, 1, list);
            itemEntities.add(entity);
            ListItemAdapter itemAdapter = new ListItemAdapter(mContext, itemEntities);

            viewHolder1.imgListview2.setAdapter(itemAdapter);

        } else {
            viewHolder1.imgListview2.setVisibility(View.GONE);
        }
        viewHolder1.ly_zg_descriptions.setText(Html.fromHtml("<font color='#666666'>整改说明：</font><font color='#333333'>" + bean.getZgDescriptions() + "</font>"));
        viewHolder1.ly_ys_name.setText(Html.fromHtml("<font color='#666666'>验视人：</font><font color='#333333'>" + bean.getActionRealName() + "</font>"));
        if (bean.getYsDate() != null) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");//设置日期格式
            viewHolder1.ly_ys_time.setText(df.format(bean.getYsDate()));
        }
        // Same build-then-fill pattern as the standards list; a null comment list hides the list
        // view.
        if (bean.getCommentList() != null) {
            viewHolder1.main_new_commentList.setVisibility(View.VISIBLE);
            List<CommentList> list = new ArrayList<>();
            commentAdapter = new CommentAdapter(mContext, list);
            list.addAll(bean.getCommentList());
            viewHolder1.main_new_commentList.setAdapter(commentAdapter);
            commentAdapter.notifyDataSetChanged();
        } else {
            viewHolder1.main_new_commentList.setVisibility(View.GONE);
        }
        // A browse count of 0 hides the whole line; otherwise the grey count text is followed by
        // getBrowseRealNames, appended outside the font tag.
        if (bean.getBrowseSum() == 0) {
            viewHolder1.main_new_ly_browse.setVisibility(View.GONE);
        } else {
            viewHolder1.main_new_browseSum.setText(Html.fromHtml("<font color='#666666'>" + bean.getBrowseSum() + "人已看</font>" + bean.getBrowseRealNames()));
            viewHolder1.main_new_ly_browse.setVisibility(View.VISIBLE);
        }


        // Likes follow the browse pattern: zero hides the line, otherwise the count and
        // getPraiseRealNames are shown.
        if (bean.getPraiseSum() == 0) {
            viewHolder1.main_new_ly_praise.setVisibility(View.GONE);
        } else {
            viewHolder1.main_new_ly_praise.setVisibility(View.VISIBLE);
            viewHolder1.main_new_praiseSum.setText(Html.fromHtml("<font color='#666666'>" + bean.getPraiseSum() + "人觉得赞</font>" + bean.getPraiseRealNames()));
        }
        // the likes line likes the inspection, or takes the like back, on ZanActivity
        viewHolder1.main_new_ly_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record's current isPraise value goes along with dataId, so ZanActivity
                // receives the row's like state.
                Intent intent = new Intent(mContext, ZanActivity.class);
                intent.putExtra("dataId", bean.getDataId() + "");
                intent.putExtra("isPraise", bean.getIsPraise());
                mContext.startActivity(intent);
            }
        });

        // A zero comment count hides only the count line; whether the comment list shows is
        // decided above by whether getCommentList is null.
        if (bean.getCommentSum() == 0) {
            viewHolder1.main_new_ly_comment.setVisibility(View.GONE);
        } else {
            viewHolder1.main_new_ly_comment.setVisibility(View.VISIBLE);
            viewHolder1.main_new_commentSum.setText(Html.fromHtml("<font color='#666666'>" + bean.getCommentSum() + "人评论</font>"));
        }

        // setCompoundDrawables draws with the drawable's existing bounds, so each icon is first
        // given bounds at its minimum size; without them the bounds would be empty and the icon
        // would not appear.
        drawable = convertView.getResources().getDrawable(R.drawable.no_dz);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        ldrawable = convertView.getResources().getDrawable(R.drawable.dz);
        ldrawable.setBounds(0, 0, ldrawable.getMinimumWidth(), ldrawable.getMinimumHeight());
        // isPraise 1 shows the dz icon; any other value shows no_dz.
        if (bean.getIsPraise() == 1) {
            viewHolder1.tv_praise.setCompoundDrawables(ldrawable, null, null, null);
        } else {
            viewHolder1.tv_praise.setCompoundDrawables(drawable, null, null, null);
        }
        // An empty report reason shows the ly_wsjc content and hides the ly_bb section, and a
        // non-empty reason swaps the two; main_new_ly, main_ly_ly, ly_doing and xian are shown
        // either way.
        if (TextUtils.isEmpty(bean.getBaobeiReason())) {
            viewHolder1.main_new_ly.setVisibility(View.VISIBLE);
            viewHolder1.main_ly_ly.setVisibility(View.VISIBLE);
            viewHolder1.ly_doing.setVisibility(View.VISIBLE);
            viewHolder1.xian.setVisibility(View.VISIBLE);
            viewHolder1.ly_wsjc.setVisibility(View.VISIBLE);

            viewHolder1.ly_bb.setVisibility(View.GONE);
        } else {
            viewHolder1.main_new_ly.setVisibility(View.VISIBLE);
            viewHolder1.main_ly_ly.setVisibility(View.VISIBLE);
            viewHolder1.ly_doing.setVisibility(View.VISIBLE);
            viewHolder1.xian.setVisibility(View.VISIBLE);
            viewHolder1.ly_wsjc.setVisibility(View.GONE);

            viewHolder1.ly_bb.setVisibility(View.VISIBLE);
        }
        viewHolder1.bb_name.setText(Html.fromHtml("<font color='#666666'>报备人：</font><font color='#333333'>" + bean.getActionRealName() + "</font>"));
        viewHolder1.bb_descriptions.setText(Html.fromHtml("<font color='#666666'>报备原因：</font><font color='#333333'>" + bean.getBaobeiReason() + "</font>"));
        // The report time reuses the add time, in the same format as the check time.
        if (bean.getAddTime() != null) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");//设置日期格式
            viewHolder1.bb_time.setText("" + df.format(bean.getAddTime()));
        }
        viewHolder1.tv_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The record is stored on the tapped view under R.id.one and read back from v,
                // which is that same view, before it is handed to the listener; with no listener
                // set the tag is still written but nothing else happens.
                viewHolder1.tv_praise.setTag(R.id.one, bean);
                if (OperDoClick != null) {
                    NewJianChaItem v1 = (NewJianChaItem) v.getTag(R.id.one);
                    OperDoClick.zanClick(v, v1);
                }
            }
        });
        viewHolder1.tv_pl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the like button, forwarding the record to replyClick.
                viewHolder1.tv_pl.setTag(R.id.one, bean);
                if (OperDoClick != null) {
                    NewJianChaItem v1 = (NewJianChaItem) v.getTag(R.id.one);
                    OperDoClick.replyClick(v, v1);
                }
            }
        });
        return convertView;
    }

    /**
     * Caches a row's child views so a recycled row needs no findViewById; each inflated row keeps
     * one holder as its tag.
     */
    class ViewHolder {
        private ListView imgListview1;
        private LinearLayout ly;
        private LinearLayout ly_baojie;
        private LinearLayout main_new_ly;
        private LinearLayout main_ly_ly;
        private ListView4ScrollView bioazhun_list;
        private ImageView check_item_img, baojieImg;
        private TextView check_item_name, check_item_jc_name;
        private TextView main_new_item_check_name;
        private TextView main_new_item_check_time;
        private TextView main_new_item_gps;
        private TextView main_new_item_descriptions;
        private ImageView img_Stamp;
        private LinearLayout main_new_biaozhun_ly;
        private TextView main_new_kouScore;
        private LinearLayout main_new_ly_browse;
        private TextView main_new_browseSum;
        private LinearLayout main_new_ly_praise;
        private TextView main_new_praiseSum;
        private LinearLayout main_new_ly_comment;
        private TextView main_new_commentSum;
        private ListView4ScrollView main_new_commentList;
        //整改节点
        private LinearLayout ly_zg;
        private TextView ly_zg_name;
        private TextView ly_zg_time;
        private ListView imgListview2;
        private TextView ly_zg_descriptions;
        private LinearLayout ly_ys;
        private TextView ly_ys_name;
        private TextView ly_ys_time;

        private LinearLayout ly_bb;
        private TextView bb_name;
        private TextView bb_time;
        private TextView bb_descriptions;
        //操作按钮
        private LinearLayout ly_doing;
        private TextView tv_pl;
        private TextView tv_praise;

        private View xian;
        private LinearLayout ly_wsjc;
        private TextView tagName;
    }

    /**
     * Can be called at any time, since the tap handlers read the field only when a tap happens.
     */
    public void setOperDoClick(OperDoClick click) {
        this.OperDoClick = click;
    }

    /**
     * Receives taps on the like and comment buttons together with the tapped view and that row's
     * record.
     */
    public interface OperDoClick {

        void zanClick(View v, NewJianChaItem item);

        void replyClick(View v, NewJianChaItem item);

    }

    /**
     * Each call builds a new dialog from the progress_dialog layout and overwrites the
     * ll_viewArea, parm and viewArea fields, so those fields describe only the latest dialog.
     */
    private void showImg(Bitmap bitmap) {
        final CustomDialog.Builder builder = new CustomDialog.Builder(mContext);

        //加载自定义布局
        View mView = LayoutInflater.from(mContext).inflate(R.layout.progress_dialog, null);
        //加载布局控件
        final ImageView imageView = (ImageView) mView.findViewById(R.id.close_btn);
        ll_viewArea = (LinearLayout) mView.findViewById(R.id.ll_viewArea);
        // 图片区域铺满父布局并居中
        parm = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        parm.gravity = Gravity.CENTER;
        // The bitmap from the download callback is wrapped in a ViewArea, which fills ll_viewArea.
        viewArea = new ViewArea(mContext, bitmap);
        ll_viewArea.addView(viewArea, parm);
        builder.setView(mView);
        builder.show();
        // The close button dismisses through the same builder that showed the dialog.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
    }


}
