/*
 * Binds a list of inspection records (NewJianChaItem) to list rows, keeping each row's child views
 * in a ViewHolder stored as the row's tag so recycled rows skip inflation. getView fills every
 * section of a row on each call: seal stamp, avatar, photos, standards, rectification and viewing
 * sections, comments and praise/browse counts. The record's dataType and the global flags on
 * HappyApp decide which sections and which action button show. Taps either start an activity here
 * (ZGAddActivity, ViolationStandardActivity) or go to an operClick listener that a caller
 * registers with setOperClickListener. Tapping baojieImg downloads the picture through HttpUtil
 * and shows it in a dialog built by showImg.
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentarex.util.HttpUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.imagedemo.ItemEntity;
import uk.co.senab.imagedemo.ListItemAdapter;

public class ZGDeptAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference and not copied; getCount and getView read it on every call, so a caller
     * that changes this list must call notifyDataSetChanged to refresh the rows.
     */
    private List<NewJianChaItem> jianchaLists;
    /**
     * The not-praised (no_dz) and praised (dz) icons for tv_praise; both are reloaded and
     * re-bounded on every getView call.
     */
    private Drawable drawable, ldrawable;
    /**
     * Points to the standards adapter built for the row bound most recently; every bind creates a
     * new one, so this field never refers to an earlier row's adapter.
     */
    private BiaoZhunAdapter biaoZhunAdapter;
    /**
     * Same as biaoZhunAdapter: only the comment adapter of the last bound row.
     */
    private CommentAdapter commentAdapter;
    /**
     * Reassigned to a new list before each photo list is built, so the adapter given to
     * imgListview1 keeps its own list when imgListview2 gets the next one.
     */
    private ArrayList<ItemEntity> itemEntities;
    /**
     * Optional listener; the handlers that forward to it check for null first, so without one
     * those taps do nothing.
     */
    private operClick operClick;
    /**
     * Three drawable ids that pad photo URL lists up to three entries, added as their decimal
     * string form.
     */
    int[] strings = {R.drawable.wzp, R.drawable.wzp, R.drawable.wzp};

    public ZGDeptAdapter(Context mContext, List<NewJianChaItem> jianchaLists) {
        this.mContext = mContext;
        this.jianchaLists = jianchaLists;
    }

    @Override
    public int getCount() {
        // Reads the list's size directly, so the list passed to the constructor must not be null.
        return jianchaLists.size();
    }

    @Override
    public Object getItem(int i) {
        return jianchaLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so ids are not stable when items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Final because the click listeners below capture it; the listeners are replaced on every
        // bind, so a recycled row always acts on the record it currently shows.
        final NewJianChaItem bean = jianchaLists.get(position);
        LayoutInflater inflate = LayoutInflater.from(mContext);
        ViewHolder viewHolder;
        // Inflation and all findViewById lookups happen only for a new row; a recycled row gets
        // its holder back from the tag instead.
        if (convertView == null) {
            convertView = inflate.inflate(R.layout.activity_check_dept_listview, null);
            viewHolder = new ViewHolder();
            viewHolder.img_Stamp = (ImageView) convertView.findViewById(R.id.img_Stamp);
            viewHolder.ly = (LinearLayout) convertView.findViewById(R.id.ly);
            viewHolder.main_new_ly = (LinearLayout) convertView.findViewById(R.id.main_new_ly);
            viewHolder.main_ly_ly = (LinearLayout) convertView.findViewById(R.id.main_ly_ly);
            viewHolder.main_new_item_img = (ImageView) convertView.findViewById(R.id.main_new_item_img);
            viewHolder.main_new_item_name = (TextView) convertView.findViewById(R.id.main_new_item_name);
            viewHolder.main_new_item_jc_name = (TextView) convertView.findViewById(R.id.main_new_item_jc_name);
            viewHolder.main_new_item_jcSum = (TextView) convertView.findViewById(R.id.main_new_item_jcSum);
            viewHolder.main_new_item_btn = (TextView) convertView.findViewById(R.id.main_new_item_btn);
            viewHolder.main_new_item_check_name = (TextView) convertView.findViewById(R.id.main_new_item_check_name);
            viewHolder.main_new_item_check_time = (TextView) convertView.findViewById(R.id.main_new_item_check_time);
            viewHolder.main_new_item_gps = (TextView) convertView.findViewById(R.id.main_new_item_gps);
            viewHolder.ly_wsjc = (LinearLayout) convertView.findViewById(R.id.ly_wsjc);

            viewHolder.tagName = (TextView) convertView.findViewById(R.id.tagName);
            viewHolder.main_new_item_descriptions = (TextView) convertView.findViewById(R.id.main_new_item_descriptions);
            viewHolder.imgListview1 = (ListView) convertView.findViewById(R.id.imgListview1);
            viewHolder.baojieImg = (ImageView) convertView.findViewById(R.id.baojieImg);
            viewHolder.main_new_kouScore = (TextView) convertView.findViewById(R.id.main_new_kouScore);
            viewHolder.main_new_browseSum = (TextView) convertView.findViewById(R.id.main_new_browseSum);
            viewHolder.main_new_praiseSum = (TextView) convertView.findViewById(R.id.main_new_praiseSum);
            viewHolder.main_new_commentSum = (TextView) convertView.findViewById(R.id.main_new_commentSum);
            viewHolder.bioazhun_list = (ListView4ScrollView) convertView.findViewById(R.id.bioazhun_list);
            viewHolder.main_new_commentList = (ListView4ScrollView) convertView.findViewById(R.id.main_new_commentList);
            viewHolder.main_new_ly_browse = (LinearLayout) convertView.findViewById(R.id.main_new_ly_browse);
            viewHolder.main_new_ly_praise = (LinearLayout) convertView.findViewById(R.id.main_new_ly_praise);
            viewHolder.main_new_ly_comment = (LinearLayout) convertView.findViewById(R.id.main_new_ly_comment);
            viewHolder.main_new_biaozhun_ly = (LinearLayout) convertView.findViewById(R.id.main_new_biaozhun_ly);

            viewHolder.ly_zg = (LinearLayout) convertView.findViewById(R.id.ly_zg);
            viewHolder.ly_zg_name = (TextView) convertView.findViewById(R.id.ly_zg_name);
            viewHolder.ly_zg_time = (TextView) convertView.findViewById(R.id.ly_zg_time);
            viewHolder.imgListview2 = (ListView) convertView.findViewById(R.id.imgListview2);
            viewHolder.ly_zg_descriptions = (TextView) convertView.findViewById(R.id.ly_zg_descriptions);

            viewHolder.ly_ys = (LinearLayout) convertView.findViewById(R.id.ly_ys);
            viewHolder.ly_ys_name = (TextView) convertView.findViewById(R.id.ly_ys_name);
            viewHolder.ly_ys_time = (TextView) convertView.findViewById(R.id.ly_ys_time);
            // 营销单位的布局

            viewHolder.ly_bb = (LinearLayout) convertView.findViewById(R.id.ly_bb);
            viewHolder.bb_name = (TextView) convertView.findViewById(R.id.bb_name);
            viewHolder.bb_time = (TextView) convertView.findViewById(R.id.bb_time);
            viewHolder.bb_descriptions = (TextView) convertView.findViewById(R.id.bb_descriptions);
            viewHolder.ly_doing = (LinearLayout) convertView.findViewById(R.id.ly_doing);
            viewHolder.tv_praise = (TextView) convertView.findViewById(R.id.tv_praise);
            viewHolder.tv_pl = (TextView) convertView.findViewById(R.id.tv_pl);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row still shows the previous record's texts, images and visibilities,
            // which is why everything below sets state for both branches of each case.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 印章
        if (bean.getSealType() == 1) {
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
        //判断头像
        final DisplayImageOptions options;
        // Sex 1 uses the male placeholder and any other value the female one, as stub, empty-URI
        // and failure image alike; the radius of 360 rounds the avatar.
        if (bean.getSex() == 1) {//男
            options = new DisplayImageOptions.Builder()
                    .showStubImage(R.drawable.avatar_man)
                    .showImageForEmptyUri(R.drawable.avatar_man)
                    .showImageOnFail(R.drawable.avatar_man)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .displayer(new RoundedBitmapDisplayer(360))
                    .build();
        } else {
            options = new DisplayImageOptions.Builder()
                    .showStubImage(R.drawable.avatar_woman)
                    .showImageForEmptyUri(R.drawable.avatar_woman)
                    .showImageOnFail(R.drawable.avatar_woman)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .displayer(new RoundedBitmapDisplayer(360))
                    .build();
        }
        // ImageLoader loads the avatar asynchronously and caches it in memory and on disk
        // according to the options chosen above.
        ImageLoader.getInstance().displayImage(bean.getAvatarUrl(), viewHolder.main_new_item_img, options);
        //姓名
        viewHolder.main_new_item_name.setText(bean.getRealName());
        //企业名称
        viewHolder.main_new_item_jc_name.setText(bean.getName());
        // Reset on every row regardless of type: the count and report sections hidden, the two
        // main sections shown.
        viewHolder.main_new_item_jcSum.setVisibility(View.GONE);
        viewHolder.ly_bb.setVisibility(View.GONE);
        viewHolder.main_ly_ly.setVisibility(View.VISIBLE);
        viewHolder.main_new_ly.setVisibility(View.VISIBLE);

        // dataType：2 待整改，3 已整改待验视，4 已验视
        if (bean.getDataType() == 2) {
            // The 整改 button shows only when HappyApp.lookType is 0; other look types get no button
            // for records awaiting rectification.
            if (HappyApp.lookType == 0) {
                viewHolder.main_new_item_btn.setVisibility(View.VISIBLE);
                viewHolder.main_new_item_btn.setText("整改");
            } else {
                viewHolder.main_new_item_btn.setVisibility(View.GONE);
            }
            viewHolder.ly_zg.setVisibility(View.GONE);
            viewHolder.ly_ys.setVisibility(View.GONE);
        } else if (bean.getDataType() == 3) {
            //是否可以验收
            if (bean.getIsAllowYs() == 1) {
                viewHolder.main_new_item_btn.setVisibility(View.VISIBLE);
                viewHolder.main_new_item_btn.setText("验视");
            } else {
                viewHolder.main_new_item_btn.setVisibility(View.GONE);
                viewHolder.main_new_item_btn.setText("验视");
            }
            // Type 3 already has a rectification, so its section shows, while the viewing section
            // stays hidden until type 4.
            viewHolder.ly_zg.setVisibility(View.VISIBLE);
            viewHolder.ly_ys.setVisibility(View.GONE);
        } else if (bean.getDataType() == 4) {
            viewHolder.main_new_item_btn.setVisibility(View.GONE);
            viewHolder.ly_zg.setVisibility(View.VISIBLE);
            viewHolder.ly_ys.setVisibility(View.VISIBLE);
        } else if (bean.getDataType() == 1) {
            viewHolder.main_new_item_btn.setVisibility(View.GONE);
            viewHolder.ly_zg.setVisibility(View.GONE);
            viewHolder.ly_ys.setVisibility(View.GONE);
        }

        //营销和岗点人员
        viewHolder.bb_name.setText(Html.fromHtml("<font color='#666666'>报备人：</font><font color='#536891'>" + bean.getActionRealName() + "</font>"));
        // The report texts are filled even though ly_bb was hidden above.
        viewHolder.bb_descriptions.setText(Html.fromHtml("<font color='#666666'>原因：</font><font color='#333333'>" + bean.getBaobeiReason() + "</font>"));
        // When addTime is null the time view's text is not changed.
        if (bean.getAddTime() != null) {
            // The pattern gives the date followed by a 24-hour time to the minute, with no
            // seconds.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            viewHolder.bb_time.setText(format.format(bean.getAddTime()) + "");
        }

        //标签
        if (TextUtils.isEmpty(bean.getTagName())) {
            viewHolder.tagName.setVisibility(View.GONE);
        } else {
            viewHolder.tagName.setVisibility(View.VISIBLE);
            viewHolder.tagName.setText(bean.getTagName());
        }
        //图片
        List<ImgItem> list2 = bean.getImgList();
        // A null list hides both imgListview1 and baojieImg; an empty list still shows them.
        if (list2 != null) {
            viewHolder.imgListview1.setVisibility(View.VISIBLE);
            viewHolder.baojieImg.setVisibility(View.VISIBLE);
            itemEntities = new ArrayList<ItemEntity>();
            ArrayList<String> urlList = new ArrayList<String>();
            for (int i = 0; i < list2.size(); i++) {
                urlList.add(list2.get(i).getBigImg());
            }
            // Pads to three entries: one photo yields [photo, strings[0], strings[1]], none yields
            // the three ids, and three or more are kept unpadded.
            if (list2.size() < 3 ) {
                for (int i = 0; i < 3 - list2.size(); i++) {
                    urlList.add(strings[i] + "");
                }
            }
            // The width term is integer division of the parent's width, e.g. a parent 1080 wide
            // gives (1080 - 210) / 4 = 217.
            ItemEntity itemEntity = new ItemEntity("", "", "", 3, (parent.getWidth() - 210) / 4, 1, urlList);
            itemEntities.add(itemEntity);
            // A new ListItemAdapter on every bind, holding a single ItemEntity with all the URLs.
            viewHolder.imgListview1.setAdapter(new ListItemAdapter(mContext, itemEntities));
        } else {
            viewHolder.imgListview1.setVisibility(View.GONE);
            viewHolder.baojieImg.setVisibility(View.GONE);
        }

        // Square corners (radius 0) with wzp as stub, empty-URI and failure image.
        DisplayImageOptions options2 = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.wzp)
                .showImageForEmptyUri(R.drawable.wzp)
                .showImageOnFail(R.drawable.wzp)//加载失败使用默认图片
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(0))
                .build();
        // Loaded whether or not imgList was null; when it was, the view has been hidden above.
        ImageLoader.getInstance().displayImage(bean.getBaojieImg(), viewHolder.baojieImg, options2);

        // A final copy so the anonymous listener can reach the holder.
        final ViewHolder finalViewHolder = viewHolder;
        viewHolder.baojieImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is read and tagged at tap time, so the callback can be matched against
                // the latest tap on this view.
                final String baojieImgUrl=bean.getBaojieImg();
                finalViewHolder.baojieImg.setTag(baojieImgUrl);
                HttpUtil.loadImage(baojieImgUrl, new HttpUtil.ImageCallback() {
                    @Override
                    public void imageLoaded(Bitmap bm, String imgName) {
                        // Opens the dialog only for a non-null bitmap whose reported name equals
                        // the URL in the tag; a result for an older tap, or a failed load, is
                        // dropped.
                        if (bm != null && imgName.equals(finalViewHolder.baojieImg.getTag()))
                            showImg(bm);
                    }
                });
            }
        });

        //检查人姓名
        viewHolder.main_new_item_check_name.setText(Html.fromHtml("<font color='#666666'>检查人：</font><font color='#333333'>" + bean.getActionRealName() + "</font>"));
        //检查时间
        if (bean.getAddTime() != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            viewHolder.main_new_item_check_time.setText(format.format(bean.getAddTime()));
        }

        //GPS 位置信息
        if (TextUtils.isEmpty(bean.getLocationAddress())) {
            // The GPS line is always visible; with no address it shows just the label.
            viewHolder.main_new_item_gps.setVisibility(View.VISIBLE);
            viewHolder.main_new_item_gps.setText(Html.fromHtml("<font color='#666666'>GPS位置：</font>"));
        } else {
            viewHolder.main_new_item_gps.setVisibility(View.VISIBLE);
            viewHolder.main_new_item_gps.setText(Html.fromHtml("<font color='#666666'>GPS位置：</font><font color='#536891'>" + bean.getLocationAddress() + "</font>"));
        }


        // 检查说明
        if (TextUtils.isEmpty(bean.getDescriptions())){
            viewHolder.main_new_item_descriptions.setVisibility(View.GONE);
        }else{
            viewHolder.main_new_item_descriptions.setVisibility(View.VISIBLE);
            viewHolder.main_new_item_descriptions.setText(Html.fromHtml("<font color='#666666'>检查说明：</font><font color='#333333'>" + bean.getDescriptions() + "</font>"));
        }

        // The standards section hides only when the score is exactly 0.0; the score text is still
        // set, e.g. 2.5 gives 共扣2.5分.
        if (bean.getKouScore() == 0.0) {
            viewHolder.main_new_biaozhun_ly.setVisibility(View.GONE);
        } else {
            viewHolder.main_new_biaozhun_ly.setVisibility(View.VISIBLE);
        }
        viewHolder.main_new_kouScore.setText(Html.fromHtml("共扣<font color='#ff0000'>" + bean.getKouScore() + "</font>分"));
        // HappyApp.isShowkoufen 0 hides the score text on its own, independent of the standards
        // section.
        if (HappyApp.isShowkoufen == 0) {
            viewHolder.main_new_kouScore.setVisibility(View.GONE);
        } else {
            viewHolder.main_new_kouScore.setVisibility(View.VISIBLE);
        }
        //标准
        if (bean.getNormalList() != null) {
            viewHolder.bioazhun_list.setVisibility(View.VISIBLE);
            final List<NameItem> biaozhunlist = new ArrayList<>();
            // The adapter is built on an empty list that is filled afterwards;
            // notifyDataSetChanged makes it pick up the added items.
            biaoZhunAdapter = new BiaoZhunAdapter(mContext, biaozhunlist);
            biaozhunlist.addAll(bean.getNormalList());
            viewHolder.bioazhun_list.setAdapter(biaoZhunAdapter);
            biaoZhunAdapter.notifyDataSetChanged();
        } else {
            viewHolder.bioazhun_list.setVisibility(View.GONE);
        }
        // 整改人的名称
        viewHolder.ly_zg_name.setText(Html.fromHtml("<font color='#666666'>整改人：</font><font color='#333333'>" + bean.getZgRealName() + "</font>"));
        // When zgDate is null the rectification time text is not changed.
        if (bean.getZgDate() != null) {
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            viewHolder.ly_zg_time.setText(format1.format(bean.getZgDate()));
        }

        // 整改的图片
        List<ImgItem> zgImgList = bean.getZgImgList();
        // Same building steps as the inspection photos, but the width is divided by 3: a parent
        // 1080 wide gives (1080 - 210) / 3 = 290.
        if (zgImgList != null) {
            viewHolder.imgListview2.setVisibility(View.VISIBLE);
            itemEntities = new ArrayList<ItemEntity>();
            ArrayList<String> urlList = new ArrayList<String>();
            for (int i = 0; i < zgImgList.size(); i++) {
                urlList.add(zgImgList.get(i).getBigImg());
            }
            // Equivalent to size < 3; two photos add strings[0] and no more.
            if ((3 - zgImgList.size()) > 0) {
                for (int i = 0; i < 3 - zgImgList.size(); i++) {
                    urlList.add(strings[i] + "");
                }
            }
            ItemEntity itemEntity = new ItemEntity("", "", "", 3, (parent.getWidth() - 210) / 3, 1, urlList);
            itemEntities.add(itemEntity);
            viewHolder.imgListview2.setAdapter(new ListItemAdapter(mContext, itemEntities));
        } else {
            viewHolder.imgListview2.setVisibility(View.GONE);
        }
        // 整改说明
        if (TextUtils.isEmpty(bean.getZgDescriptions())){
            viewHolder.ly_zg_descriptions.setVisibility(View.GONE);
        }else{
            viewHolder.ly_zg_descriptions.setVisibility(View.VISIBLE);
            viewHolder.ly_zg_descriptions.setText(Html.fromHtml("<font color='#666666'>整改说明：</font><font color='#333333'>" + bean.getZgDescriptions() + "</font>"));
        }

        viewHolder.ly_ys_name.setText(Html.fromHtml("<font color='#666666'>验视人：</font><font color='#333333'>" + bean.getYsRealName() + "</font>"));
        // When ysDate is null the viewing time text is not changed.
        if (bean.getYsDate() != null) {
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            viewHolder.ly_ys_time.setText(format1.format(bean.getYsDate()));

        }

        // Every item leads to the same screen; the tapped position is ignored and only the
        // record's dataId is passed, as a string extra.
        viewHolder.bioazhun_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, ViolationStandardActivity.class);
                intent.putExtra("dataId", "" + bean.getDataId());
                mContext.startActivity(intent);
            }
        });

        // 评论列表
        if (bean.getCommentList() != null) {
            viewHolder.main_new_commentList.setVisibility(View.VISIBLE);
            final List<CommentList> pllist = new ArrayList<>();
            commentAdapter = new CommentAdapter(mContext, pllist);
            pllist.addAll(bean.getCommentList());
            viewHolder.main_new_commentList.setAdapter(commentAdapter);
            commentAdapter.notifyDataSetChanged();
        } else {
            viewHolder.main_new_commentList.setVisibility(View.GONE);
        }

        // 已阅
        if (bean.getBrowseSum() == 0) {
            viewHolder.main_new_ly_browse.setVisibility(View.GONE);
        } else {
            viewHolder.main_new_browseSum.setText(Html.fromHtml("<font color='#666666'>" + bean.getBrowseSum() + "人已看</font>" + bean.getBrowseRealNames()));
            viewHolder.main_new_ly_browse.setVisibility(View.VISIBLE);
        }
        // 觉得赞
        if (bean.getPraiseSum() == 0) {
            viewHolder.main_new_ly_praise.setVisibility(View.GONE);
        } else {
            viewHolder.main_new_ly_praise.setVisibility(View.VISIBLE);
            viewHolder.main_new_praiseSum.setText(Html.fromHtml("<font color='#666666'>" + bean.getPraiseSum() + "人觉得赞</font>" + bean.getPraiseRealNames()));
        }
        // 有评论的人
        if (bean.getCommentSum() == 0) {
            viewHolder.main_new_ly_comment.setVisibility(View.GONE);
        } else {
            viewHolder.main_new_ly_comment.setVisibility(View.VISIBLE);
            viewHolder.main_new_commentSum.setText(Html.fromHtml("<font color='#666666'>" + bean.getCommentSum() + "人评论</font>"));
        }

        //赞和评论的按钮 状态
        drawable = convertView.getResources().getDrawable(R.drawable.no_dz);
        // setCompoundDrawables draws using the drawable's bounds, so without setBounds the icon
        // would not appear at its size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());// 设置边界
        ldrawable = convertView.getResources().getDrawable(R.drawable.dz);
        ldrawable.setBounds(0, 0, ldrawable.getMinimumWidth(), ldrawable.getMinimumHeight());// 设置边界
        // isPraise 1 shows the praised icon; any other value shows the not-praised icon.
        if (bean.getIsPraise() == 1) {   // 赞
            viewHolder.tv_praise.setCompoundDrawables(ldrawable, null, null, null);
        } else {
            viewHolder.tv_praise.setCompoundDrawables(drawable, null, null, null);
        }

        // 整改界面
        viewHolder.main_new_item_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 2 opens ZGAddActivity with the whole record as an extra, which requires
                // NewJianChaItem to be Serializable or Parcelable. Type 3 forwards to ysClick, and
                // other types do nothing.
                if (bean.getDataType() == 2) {
                    Intent intent = new Intent(mContext, ZGAddActivity.class);
                    intent.putExtra("bean", bean);
                    mContext.startActivity(intent);
                } else if (bean.getDataType() == 3) {
                    if (operClick != null)
                        operClick.ysClick(view, bean.getDataId());
                }
            }
        });
        // 赞
        final   ViewHolder finalViewHolder1 = viewHolder;
        viewHolder.tv_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The record is stored under R.id.one on the tapped view and read back from it, so
                // the listener receives the record bound when the listener was set.
                finalViewHolder1.tv_praise.setTag(R.id.one, bean);
                if(operClick!=null) {
                    NewJianChaItem item = (NewJianChaItem) view.getTag(R.id.one);
                    operClick.zanClick(view, item);
                }
            }
        });
        // 评论
        viewHolder.tv_pl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same tag round-trip as for praise, forwarding to replyClick.
                finalViewHolder1.tv_pl.setTag(R.id.one, bean);
                if(operClick!=null) {
                    NewJianChaItem item = (NewJianChaItem) view.getTag(R.id.one);
                    operClick.replyClick(view, item);
                }


            }
        });
        return convertView;
    }

    /**
     * May be called before or after rows are bound, since the handlers read the field when tapped.
     */
    public void setOperClickListener(operClick mOperClick) {
        this.operClick = mOperClick;
    }

    /**
     * Callbacks for viewing (with the record's dataId), praise and reply taps; the adapter never
     * acts on those taps itself.
     */
    public interface operClick {
        void ysClick(View view, long dataId);

        void zanClick(View view, NewJianChaItem item);

        void replyClick(View view, NewJianChaItem item);
    }

    /**
     * Child views of one row, found once when it is inflated and reused on every rebind of that
     * row.
     */
    class ViewHolder {
        private ImageView img_Stamp,baojieImg;
        private LinearLayout ly;
        private LinearLayout main_new_ly, main_ly_ly;
        private ImageView main_new_item_img;
        private TextView main_new_item_name, main_new_item_jc_name, main_new_item_jcSum, main_new_item_btn, main_new_item_check_name, main_new_item_check_time,
                main_new_item_gps, main_new_item_descriptions;
        private LinearLayout ly_wsjc;
        private ListView4ScrollView bioazhun_list, main_new_commentList;
        private LinearLayout main_new_ly_browse, main_new_ly_praise, main_new_ly_comment;// 已阅、赞、评论
        private TextView main_new_kouScore, main_new_browseSum, main_new_praiseSum, main_new_commentSum;
        private LinearLayout main_new_biaozhun_ly;

        // 整改的部分
        private LinearLayout ly_zg;
        private LinearLayout ly_ys;
        private TextView ly_zg_name, ly_zg_time, ly_zg_descriptions;
        private ListView imgListview2;

        // 验视的部分
        private TextView ly_ys_name, ly_ys_time;

        // 营销和岗点人员
        private LinearLayout ly_bb;
        private TextView bb_name, bb_time, bb_descriptions;
        // 赞， 评论
        private LinearLayout ly_doing;
        private TextView tv_praise, tv_pl;
        private TextView tagName;
        private ListView imgListview1;

    }

    /**
     * Views of the picture dialog; showImg overwrites them on each call, so they belong to the
     * last dialog opened.
     */
    private ViewArea viewArea;
    private LinearLayout ll_viewArea;
    private LinearLayout.LayoutParams parm;
    private Gallery mGallery;

    /**
     * Wraps the bitmap in a ViewArea that fills the dialog's ll_viewArea, shows the dialog and
     * lets the close button dismiss it; it is called from the HttpUtil callback of a baojieImg
     * tap.
     */
    private void showImg(final Bitmap bitmap) {
        final CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        View layout1 = LayoutInflater.from(mContext).inflate(R.layout.progress_dialog, null);
        ImageView close_btn = (ImageView) layout1.findViewById(R.id.close_btn);
        ll_viewArea = (LinearLayout) layout1.findViewById(R.id.ll_viewArea);
        parm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        parm.gravity = Gravity.CENTER;
        // A new ViewArea per call holding the given bitmap; MATCH_PARENT with centred gravity
        // fills the container.
        viewArea = new ViewArea(mContext,bitmap);
        ll_viewArea.addView(viewArea, parm);
        builder.setView(layout1);
        builder.show();
        // The listener is attached after show(); both run within this same call, before any tap on
        // the button can be handled.
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
    }
}
