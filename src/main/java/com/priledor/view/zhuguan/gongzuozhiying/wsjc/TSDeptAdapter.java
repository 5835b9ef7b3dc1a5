/*
 * Binds each NewJianChaItem of a list into one row of a recycled list layout, showing or hiding
 * sections based on the item's fields. These sections are a stamp and action sections chosen by
 * sealType, image grids, a deduction total with a standards sub-list, two follow-up detail
 * sections, comments, and counters for views, praises and comments. getView inflates a row once,
 * caches its child views in a ViewHolder kept as the row's tag, and on every bind rewrites
 * visibility and text so a recycled row does not keep another item's state. Praise and comment
 * taps go to an operTsClick callback registered through setOperTsClickListener, while the action
 * button and the standards list start activities directly.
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
import com.rentarex.util.SelfOnlyDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.imagedemo.ItemEntity;
import uk.co.senab.imagedemo.ListItemAdapter;

/**
 * Adapter over a caller-owned list; rows are looked up by position on every getView call.
 */
public class TSDeptAdapter extends BaseAdapter {

    private Context mContext;
    private List<NewJianChaItem> jianchaLists;
    /**
     * Three entries of the same drawable resource; their ids, turned into strings, pad an image
     * list out to three cells when fewer real images exist.
     */
    int[] strings = {R.drawable.wzp, R.drawable.wzp,
            R.drawable.wzp};
    private BiaoZhunAdapter biaoZhunAdapter;
    private SelfOnlyDialog selfOnlyDialog;
    private CommentAdapter commentAdapter;
    private LinearLayout.LayoutParams parm;
    private Drawable drawable;
    private Drawable ldrawable;
    private Gallery mGallery;
    private ArrayList<ItemEntity> itemEntities;
    private ViewArea viewArea;
    private LinearLayout ll_viewArea;
    /**
     * Receives praise and comment taps; it stays null until setOperTsClickListener is called, and
     * until then those taps do nothing.
     */
    private operTsClick operTsClick;

    /**
     * Callback for row actions handed to the hosting screen; getView invokes zanClick and
     * replyClick with the tapped view and that row's item.
     */
    public interface operTsClick {

        void ysClick(View v, long id);

        void zanClick(View v, NewJianChaItem item);

        void replyClick(View v, NewJianChaItem item);

    }

    /**
     * Keeps the given list by reference, so later changes to it show up after
     * notifyDataSetChanged; getCount, getItem and getView all read it by position.
     */
    public TSDeptAdapter(Context mContext, List<NewJianChaItem> jianchaLists) {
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
        // Uses the position itself as the row id, so a row's id changes when items are inserted or
        // removed before it.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final NewJianChaItem bean = jianchaLists.get(position);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        final ViewHolder holder;
        // A null convertView means there is no row to recycle: the layout is inflated, every child
        // view is looked up once and stored in a ViewHolder set as the view's tag, so later binds
        // skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_ts_dept_listview, null);
            holder = new ViewHolder();
            holder.ly_zybb_project_title = convertView.findViewById(R.id.ly_zybb_project_title);
            holder.img_Stamp = convertView.findViewById(R.id.img_Stamp);
            holder.ly = (LinearLayout) convertView.findViewById(R.id.ly);
            holder.main_new_ly = (LinearLayout) convertView.findViewById(R.id.main_new_ly);
            holder.main_ly_ly = (LinearLayout) convertView.findViewById(R.id.main_ly_ly);
            holder.num = convertView.findViewById(R.id.num);
            holder.ts_name = convertView.findViewById(R.id.ts_name);
            holder.main_new_item_btn = convertView.findViewById(R.id.main_new_item_btn);
            holder.main_new_item_check_name = (TextView) convertView.findViewById(R.id.main_new_item_check_name);
            holder.main_new_item_check_time = (TextView) convertView.findViewById(R.id.main_new_item_check_time);
            holder.main_new_item_gps = (TextView) convertView.findViewById(R.id.main_new_item_gps);
            holder.ly_wsjc = (LinearLayout) convertView.findViewById(R.id.ly_wsjc);
            holder.tagName = convertView.findViewById(R.id.tagName);
            holder.main_new_item_descriptions = (TextView) convertView.findViewById(R.id.main_new_item_descriptions);//投诉说明
            holder.imgListview1 = (ListView) convertView.findViewById(R.id.imgListview1);//图片
            holder.baojieImg = convertView.findViewById(R.id.baojieImg);
            holder.main_new_kouScore = (TextView) convertView.findViewById(R.id.main_new_kouScore);
            holder.main_new_browseSum = (TextView) convertView.findViewById(R.id.main_new_browseSum);
            holder.main_new_praiseSum = (TextView) convertView.findViewById(R.id.main_new_praiseSum);
            holder.main_new_commentSum = convertView.findViewById(R.id.main_new_commentSum);
            holder.bioazhun_list = (ListView4ScrollView) convertView.findViewById(R.id.bioazhun_list);
            holder.main_new_commentList = (ListView4ScrollView) convertView.findViewById(R.id.main_new_commentList);
            holder.main_new_ly_browse = (LinearLayout) convertView.findViewById(R.id.main_new_ly_browse);
            holder.main_new_ly_praise = (LinearLayout) convertView.findViewById(R.id.main_new_ly_praise);
            holder.main_new_ly_comment = convertView.findViewById(R.id.main_new_ly_comment);
            holder.main_new_biaozhun_ly = (LinearLayout) convertView.findViewById(R.id.main_new_biaozhun_ly);
            holder.ly_zg = (LinearLayout) convertView.findViewById(R.id.ly_zg);
            holder.ly_zg_name = (TextView) convertView.findViewById(R.id.ly_zg_name);
            holder.ly_zg_time = (TextView) convertView.findViewById(R.id.ly_zg_time);
            holder.imgListview2 = (ListView) convertView.findViewById(R.id.imgListview2);
            holder.ly_zg_descriptions = (TextView) convertView.findViewById(R.id.ly_zg_descriptions);
            holder.ly_ys = convertView.findViewById(R.id.ly_ys);
            holder.ly_ys_name = convertView.findViewById(R.id.ly_ys_name);
            holder.ly_ys_time = convertView.findViewById(R.id.ly_ys_time);
            holder.ly_bb = convertView.findViewById(R.id.ly_bb);
            holder.bb_name = convertView.findViewById(R.id.bb_name);
            holder.bb_time = convertView.findViewById(R.id.bb_time);
            holder.bb_descriptions = convertView.findViewById(R.id.bb_descriptions);
            holder.ly_doing = (LinearLayout) convertView.findViewById(R.id.ly_doing);
            holder.tv_praise = (TextView) convertView.findViewById(R.id.tv_praise);
            holder.tv_pl = (TextView) convertView.findViewById(R.id.tv_pl);
            holder.main_new_item_typeName = convertView.findViewById(R.id.main_new_item_typeName);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // This title section is hidden on every bind, whatever the item holds.
        holder.ly_zybb_project_title.setVisibility(View.GONE);

        // sealType 1, 2 and 3 each pick their own stamp drawable; any other value hides the stamp,
        // which matters when a recycled row had one showing.
        if (bean.getSealType() == 1) {

            holder.img_Stamp.setVisibility(View.VISIBLE);
            holder.img_Stamp.setImageResource(R.drawable.wzg);
        } else if (bean.getSealType() == 2) {
            holder.img_Stamp.setVisibility(View.VISIBLE);
            holder.img_Stamp.setImageResource(R.drawable.yzg);
        } else if (bean.getSealType() == 3) {
            holder.img_Stamp.setVisibility(View.VISIBLE);
            holder.img_Stamp.setImageResource(R.drawable.yys);
        } else {
            holder.img_Stamp.setVisibility(View.GONE);


        }

        holder.num.setText(bean.getNum());
        holder.ts_name.setText(bean.getName());
        // The ly_bb section is hidden on every bind, though its name, reason and time texts are
        // still filled in below.
        holder.ly_bb.setVisibility(View.GONE);
        holder.main_ly_ly.setVisibility(View.VISIBLE);
        holder.main_new_ly.setVisibility(View.VISIBLE);
        // The same sealType decides which sections show: 1 shows only the action button, 2 shows
        // ly_zg, 3 shows both ly_zg and ly_ys, and any other value hides all three.
        if (bean.getSealType() == 1) {
            holder.ly_zg.setVisibility(View.GONE);
            holder.main_new_item_btn.setVisibility(View.VISIBLE);
            holder.ly_ys.setVisibility(View.GONE);
            holder.main_new_item_btn.setText("整改");
        } else if (bean.getSealType() == 2) {
            holder.ly_zg.setVisibility(View.VISIBLE);
            holder.ly_ys.setVisibility(View.GONE);
            holder.main_new_item_btn.setVisibility(View.GONE);
        } else if (bean.getSealType() == 3) {
            holder.ly_ys.setVisibility(View.VISIBLE);
            holder.ly_zg.setVisibility(View.VISIBLE);
            holder.main_new_item_btn.setVisibility(View.GONE);

        } else {
            holder.ly_zg.setVisibility(View.GONE);
            holder.ly_ys.setVisibility(View.GONE);
            holder.main_new_item_btn.setVisibility(View.GONE);
        }


        holder.bb_name.setText(Html.fromHtml("<font color='#666666'>报备人：</font><font color='#536891'>" + bean.getActionRealName() + "</font>"));
        holder.bb_descriptions.setText(Html.fromHtml("<font color='#666666'>原因：</font><font color='#333333'>" + bean.getBaobeiReason() + "</font>"));
        if (bean.getAddTime() != null)
            holder.bb_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(bean.getAddTime()) + "");


        // TextUtils.isEmpty treats null and an empty string alike, so either one hides the tag
        // label.
        if (TextUtils.isEmpty(bean.getTagName())) {
            holder.tagName.setVisibility(View.GONE);
        } else {
            holder.tagName.setVisibility(View.VISIBLE);
            holder.tagName.setText(bean.getTagName());
        }

        // A non-null image list, even an empty one, shows the first image grid; only null hides
        // it.
        List<ImgItem> imglist = bean.getImgList();
        if (imglist != null) {
            holder.imgListview1.setVisibility(View.VISIBLE);
            holder.baojieImg.setVisibility(View.GONE);
            // itemEntities is a field that is replaced here and again for the second image list;
            // each ListItemAdapter gets the list built just before it.
            itemEntities = new ArrayList<>();
            ArrayList<String> images = new ArrayList<String>();
            for (int k = 0; k < imglist.size(); k++) {
                images.add(imglist.get(k).getBigImg());
            }
            // Pads to three cells: with one image, numberEle is 3 - 1 = 2, so strings[0] and
            // strings[1] are added for three entries in all; with an empty list all three padding
            // entries are added, and with three or more images nothing is added.
            if (imglist.size() < 3) {
                int numberEle = 3 - imglist.size();
                for (int j = 0; j < numberEle; j++) {
                    images.add(strings[j]+"");
                }
            }
            // One entity carries every image path together with 3 and a width of (parent width -
            // 210) / 3; for a 1080-pixel parent that is 870 / 3 = 290.
            ItemEntity entityFirst = new ItemEntity("", "", "", 3,
                    (parent.getWidth() - 210) / 3, 1, images);

            itemEntities.add(entityFirst);
            holder.imgListview1.setAdapter(new ListItemAdapter(mContext,
                    itemEntities));

        } else {
            holder.imgListview1.setVisibility(View.GONE);
            holder.baojieImg.setVisibility(View.GONE);

        }

        holder.main_new_item_check_name.setText(Html.fromHtml("<font color='#666666'>投诉人：</font><font color='#333333'>" + bean.getActionRealName() + "</font>"));
        if (bean.getAddTime() != null)
            holder.main_new_item_check_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(bean.getAddTime()));

        // Unlike the other optional texts, this checks length directly, so it relies on
        // getTypeName returning a non-null string.
        if (bean.getTypeName().length() > 0) {
            holder.main_new_item_typeName.setVisibility(View.VISIBLE);
            holder.main_new_item_typeName.setText(Html.fromHtml("<font color='#666666'>投诉类型：</font><font color='#333333'>" + bean.getTypeName() + "</font>"));
        } else {
            holder.main_new_item_typeName.setVisibility(View.GONE);
        }


        if (TextUtils.isEmpty(bean.getLocationAddress())) {
            holder.main_new_item_gps.setVisibility(View.GONE);
        } else {
            holder.main_new_item_gps.setVisibility(View.VISIBLE);
            holder.main_new_item_gps.setText(Html.fromHtml("<font color='#666666'>GPS位置：</font><font color='#536891'>" + bean.getLocationAddress() + "</font>"));
        }
        if (TextUtils.isEmpty(bean.getDescriptions())) {
            holder.main_new_item_descriptions.setVisibility(View.GONE);
        } else {
            holder.main_new_item_descriptions.setVisibility(View.VISIBLE);
            holder.main_new_item_descriptions.setText(Html.fromHtml("<font color='#666666'>投诉说明：</font><font color='#333333'>"+bean.getDescriptions()+"</font>"));

        }
        //扣分
        if (bean.getKouScore() == 0) {

            // A zero deduction hides the standards block; any other value, including a negative
            // one, shows it.
            holder.main_new_biaozhun_ly.setVisibility(View.GONE);

        } else {
            holder.main_new_biaozhun_ly.setVisibility(View.VISIBLE);
        }

        holder.main_new_kouScore.setText(Html.fromHtml("共扣<font color='#ff0000'>" + bean.getKouScore() + "</font>分"));
        // HappyApp.isShowkoufen is app-wide state: 0 hides the deduction total on every row, and
        // any other value shows it, independently of whether the standards block is visible.
        if (HappyApp.isShowkoufen == 0) {
            holder.main_new_kouScore.setVisibility(View.GONE);
        } else {
            holder.main_new_kouScore.setVisibility(View.VISIBLE);
        }
        //标准
        if (bean.getNormalList() != null) {
            holder.bioazhun_list.setVisibility(View.VISIBLE);
            List<NameItem> msg = new ArrayList<>();

            // msg is handed to BiaoZhunAdapter while still empty and filled afterwards; the
            // notifyDataSetChanged call after the fill tells the adapter that its data changed.
            biaoZhunAdapter = new BiaoZhunAdapter(mContext, msg);
            msg.addAll(bean.getNormalList());
            holder.bioazhun_list.setAdapter(biaoZhunAdapter);
            biaoZhunAdapter.notifyDataSetChanged();
        } else {
            holder.bioazhun_list.setVisibility(View.GONE);
        }
        //整改情况
        holder.ly_zg_name.setText(Html.fromHtml("<font color='#666666'>整改人：</font><font color='#333333'>" + bean.getZgRealName() + "</font>"));
        // The ly_zg texts are filled even when sealType keeps ly_zg hidden, so they are already
        // current if the section shows.
        if (bean.getZgDate() != null)
            holder.ly_zg_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(bean.getZgDate()));
        List<ImgItem> zgimgs = bean.getZgImgList();
        if (zgimgs != null) {
            holder.imgListview2.setVisibility(View.VISIBLE);
            itemEntities = new ArrayList<>();
            ArrayList<String> images = new ArrayList<String>();
            for (int k = 0; k < zgimgs.size(); k++) {
                images.add(zgimgs.get(k).getBigImg());
            }

            // Same grid building as the first image list, but the guard sits on numberEle: four
            // images give 3 - 4 = -1, and the padding loop is skipped.
            int numberEle = 3 - zgimgs.size();
            if (numberEle > 0) {
                for (int j = 0; j < numberEle; j++) {
                    images.add(strings[j]+"");
                }

            }
            ItemEntity entityFirst = new ItemEntity("", "", "", 3,
                    (parent.getWidth() - 210) / 3, 1, images);

            itemEntities.add(entityFirst);
            holder.imgListview2.setAdapter(new ListItemAdapter(mContext,
                    itemEntities));
        } else {
            holder.imgListview2.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(bean.getZgDescriptions())) {
            holder.ly_zg_descriptions.setVisibility(View.GONE);
        } else {
            holder.ly_zg_descriptions.setVisibility(View.VISIBLE);
            holder.ly_zg_descriptions.setText(Html.fromHtml("<font color='#666666'>整改说明：</font><font color='#333333'>" + bean.getZgDescriptions() + "</font>"));
        }
        // The ly_ys texts are likewise always filled, but they are visible only for sealType 3.
        holder.ly_ys_name.setText(Html.fromHtml("<font color='#666666'>验视人：</font><font color='#333333'>" + bean.getYsRealName() + "</font>"));
        if (bean.getYsDate() != null)
            holder.ly_ys_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(bean.getYsDate()));


        // The listener is set again on each bind so that it captures this row's bean; whichever
        // standard row is tapped, only the item's dataId, as a string, is passed to
        // ViolationStandardActivity.
        holder.bioazhun_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(mContext, ViolationStandardActivity.class);
                intent.putExtra("dataId", bean.getDataId() + "");
                mContext.startActivity(intent);
            }
        });


        if (bean.getCommentList() != null) { //评论列表
            holder.main_new_commentList.setVisibility(View.VISIBLE);
            List<CommentList> commentlist = new ArrayList<>();

            // Same pattern as the standards list: the comment list is given to CommentAdapter
            // first, filled, and then notifyDataSetChanged is called.
            commentAdapter = new CommentAdapter(mContext, commentlist);
            commentlist.addAll(bean.getCommentList());
            holder.main_new_commentList.setAdapter(commentAdapter);
            commentAdapter.notifyDataSetChanged();
        } else {
            holder.main_new_commentList.setVisibility(View.GONE);
        }


        // Each counter row is hidden when its count is zero; otherwise the count is shown in grey,
        // with the matching names appended for views and praises, while comments show only the
        // count.
        if (bean.getBrowseSum() == 0) { //浏览人
            holder.main_new_ly_browse.setVisibility(View.GONE);
        } else {
            holder.main_new_browseSum.setText(Html.fromHtml("<font color='#666666'>" + bean.getBrowseSum() + "人已看</font>" + bean.getBrowseRealNames()));
            holder.main_new_ly_browse.setVisibility(View.VISIBLE);
        }

        if (bean.getPraiseSum() == 0) { //点赞人
            holder.main_new_ly_praise.setVisibility(View.GONE);
        } else {
            holder.main_new_ly_praise.setVisibility(View.VISIBLE);
            holder.main_new_praiseSum.setText(Html.fromHtml("<font color='#666666'>" + bean.getPraiseSum() + "人觉得赞</font>" + bean.getPraiseRealNames()));
        }

        if (bean.getCommentSum() == 0) { //评论人
            holder.main_new_ly_comment.setVisibility(View.GONE);

        } else {
            holder.main_new_ly_comment.setVisibility(View.VISIBLE);
            holder.main_new_commentSum.setText(Html.fromHtml("<font color='#666666'>" + bean.getCommentSum() + "人评论</font>"));
        }
        //设置监听事件
        holder.main_new_item_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the whole item as an extra, which works only because NewJianChaItem is
                // Serializable or Parcelable, as putExtra requires.
                Intent intent = new Intent(mContext, TSAddActivity.class);
                intent.putExtra("bean", bean);
                mContext.startActivity(intent);

            }
        });

        //处理赞按钮
        drawable = convertView.getResources().getDrawable(R.drawable.no_dz);
        // setCompoundDrawables draws each drawable within its bounds, so bounds are set to the
        // minimum size first; drawables left with empty bounds would draw nothing.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ldrawable = convertView.getResources().getDrawable(R.drawable.dz);
        ldrawable.setBounds(0, 0, ldrawable.getMinimumWidth(), ldrawable.getMinimumHeight());
        // An isPraise value of 1 picks the dz icon, and any other value picks no_dz, so a recycled
        // row always gets the icon matching its own item.
        if (bean.getIsPraise() == 1) { //点赞
            holder.tv_praise.setCompoundDrawables(ldrawable, null, null, null);
        } else {    //没有点赞
            holder.tv_praise.setCompoundDrawables(drawable, null, null, null);
        }


        holder.tv_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is stored on the tapped view under R.id.one and read back from v, which
                // is that same view, so the callback gets this row's bean; with no listener set,
                // the tap does nothing.
                holder.tv_praise.setTag(R.id.one, bean);
                if (operTsClick != null) {
                    NewJianChaItem newJianChaItem = (NewJianChaItem) v.getTag(R.id.one);
                    operTsClick.zanClick(v, newJianChaItem);

                }
            }
        });

        holder.tv_pl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same tag round trip as the praise tap, ending in replyClick instead of zanClick.
                holder.tv_pl.setTag(R.id.one, bean);
                if (operTsClick != null) {
                    NewJianChaItem newJianChaItem = (NewJianChaItem) v.getTag(R.id.one);
                    operTsClick.replyClick(v, newJianChaItem);

                }
            }
        });
        // When recycling, this is the same view that was passed in, now rebound to this position.
        return convertView;
    }

    /**
     * Must be called by the host before praise and comment taps report anything; a second call
     * replaces the earlier listener.
     */
    public void setOperTsClickListener(operTsClick opear) {
        this.operTsClick = opear;
    }

    /**
     * Holds the child views found once per inflated row; getView stores it as the row's tag and
     * reads it back when that row is recycled.
     */
    class ViewHolder {
        private TextView ts_name;
        private LinearLayout ly;
        private LinearLayout ly_wsjc;
        private LinearLayout ly_doing;
        private ListView4ScrollView bioazhun_list;
        private ListView4ScrollView main_new_commentList;
        private ImageView img_Stamp, baojieImg;
        private LinearLayout ly_zg, main_ly_ly, main_new_ly;
        private ListView imgListview1, imgListview2;
        private TextView main_new_item_check_time, main_new_item_descriptions, num, tv_pl, main_new_commentSum,
                ly_zg_name, ly_zg_time, ly_zg_descriptions, ly_ys_name, ly_ys_time, bb_name,
                bb_descriptions, bb_time, tv_praise, main_new_browseSum, main_new_praiseSum, main_new_item_check_name;
        private LinearLayout main_new_ly_browse, main_new_ly_praise, ly_bb, main_new_ly_comment;
        private TextView main_new_item_gps, main_new_item_btn, main_new_kouScore, tagName, main_new_item_typeName;
        private LinearLayout ly_zybb_project_title, main_new_biaozhun_ly;
        private LinearLayout ly_ys;

    }

    /**
     * Shows the bitmap in a CustomDialog: the progress_dialog layout is inflated, a ViewArea
     * wrapping the bitmap is added to ll_viewArea so that it fills the area and is centered, and
     * the close button dismisses the dialog.
     */
    private void showImg(Bitmap bitmap) {
        final CustomDialog.Builder b = new CustomDialog.Builder(mContext);
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.progress_dialog, null);
        ImageView close_btn = (ImageView) view.findViewById(R.id.close_btn);
        ll_viewArea = (LinearLayout) view.findViewById(R.id.ll_viewArea);
        parm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        parm.gravity = Gravity.CENTER;

        // viewArea, ll_viewArea and parm are fields overwritten on each call, so they refer only
        // to the most recently built dialog.
        viewArea = new ViewArea(mContext, bitmap);
        ll_viewArea.addView(viewArea, parm);
        b.setView(view);
        b.show();
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                b.dismiss();
            }
        });
    }

}
