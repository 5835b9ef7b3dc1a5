/*
 * Fills each row of a list with one NewJianChaItem. A row shows its name, monthly quota, reported
 * and unreported counts, content, reporter, time, remark, a strip of images, and browse, praise
 * and comment summaries. getView inflates activity_zuoyebaobei_item only when no recycled row is
 * offered, and caches its views in a ViewHolder kept as the row's tag, so each bind sets the shown
 * or hidden state of the parts it controls. Tapping the reported-count text opens
 * ZYBBDetailActivity for the item's dept, jiancha id and month. The praise and comment buttons
 * hand the item to the operJLBBDeptClick listener given through setoperJLBBDeptClick, and do
 * nothing while no listener is set.
 */
package com.priledor.view.jl.gongzuozhiyin.xmsk.zuoyebaobei;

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
import com.priledor.view.zhuguan.gongzuozhiying.zybb.ZYBBDetailActivity;
import com.rentarex.util.SelfOnlyDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.imagedemo.ItemEntity;
import uk.co.senab.imagedemo.ListItemAdapter;

/**
 * 检查数据适配器
 */
public class JLZYBBDeptAdapter extends BaseAdapter {

    private ViewArea viewArea;
    private Context mContext;
    private List<NewJianChaItem> jianchaLists;
    private SelfOnlyDialog selfOnlyDialog;
    private CommentAdapter commentAdapter;
    /**
     * Receiver of praise and comment clicks; it stays null until setoperJLBBDeptClick is called,
     * and each click handler checks for null before calling it.
     */
    private operJLBBDeptClick operJLBBDeptClick;
    private Gallery mGallery;
    private ArrayList<ItemEntity> itemEntities;
    /**
     * Three copies of one drawable id used to pad the image list; they are appended as decimal
     * strings next to real image paths, and the padding loop indexes at most position 2.
     */
    int[] strings = {R.drawable.wzp,R.drawable.wzp,R.drawable.wzp,};
    private LinearLayout ll_viewArea;
    private android.widget.LinearLayout.LayoutParams parm;

    /**
     * Keeps the caller's list itself rather than a copy, and getCount and getView read it
     * directly, so it must not be null and the caller's changes appear after notifyDataSetChanged.
     */
    public JLZYBBDeptAdapter(Context mContext,List<NewJianChaItem> jianchaLists) {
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
        // The id is only the position, so an id does not follow its item when the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Declared final so the click listeners created below capture this row's item.
        final NewJianChaItem bean = jianchaLists.get(position);
        final ViewHolder holder;
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // A recycled row reuses the holder from its tag, and findViewById runs only for a newly
        // inflated row.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.activity_zuoyebaobei_item, null);
            holder = new ViewHolder();
            holder.zybb_item_name = (TextView) convertView.findViewById(R.id.zybb_item_name);
            holder.zybb_item_btn_baobei = (TextView) convertView.findViewById(R.id.zybb_item_btn_baobei);//报备
            holder.zybb_item_allSum =(TextView)convertView.findViewById(R.id.zybb_item_allSum);
            holder.zybb_item_no_Sum = (TextView) convertView.findViewById(R.id.zybb_item_no_Sum);//未报备
            holder.zybb_item_jcSum =(TextView)convertView.findViewById(R.id.zybb_item_jcSum);
            holder.zybb_item_content = (TextView) convertView.findViewById(R.id.zybb_item_content);
            holder.zybb_ly_details = (LinearLayout) convertView.findViewById(R.id.zybb_ly_details);
            holder.zybb_item_actionRealName = (TextView) convertView.findViewById(R.id.zybb_item_actionRealName);
            holder.zybb_item_time = (TextView) convertView.findViewById(R.id.zybb_item_time);//时间
            holder.zybb_item_descriptions = (TextView) convertView.findViewById(R.id.zybb_item_descriptions);
            holder.bb_imgListview=(ListView)convertView.findViewById(R.id.bb_imgListview);
            holder.ly_tv = (LinearLayout) convertView.findViewById(R.id.ly_tv);

            holder.zybb_ly_browse = (LinearLayout) convertView.findViewById(R.id.zybb_ly_browse);
            holder.zybb_browse_name = (TextView) convertView.findViewById(R.id.zybb_browse_name);
            holder.zybb_ly_praise = (LinearLayout) convertView.findViewById(R.id.zybb_ly_praise);
            holder.zybb_praise_name = (TextView) convertView.findViewById(R.id.zybb_praise_name);
            holder.zybb_ly_comment = (LinearLayout) convertView.findViewById(R.id.zybb_ly_comment);
            holder.zybb_comment_name = (TextView) convertView.findViewById(R.id.zybb_comment_name);

            holder.zybb_commentList = (ListView4ScrollView) convertView.findViewById(R.id.zybb_commentList);
            holder.ly_doing = (LinearLayout) convertView.findViewById(R.id.ly_doing);
            holder.btn_praise = (TextView) convertView.findViewById(R.id.btn_praise);//赞
            holder.btn_pl = (TextView) convertView.findViewById(R.id.btn_pl);//评论
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.zybb_item_name.setText(bean.getName());
        // The report button is hidden for every row in this list.
        holder.zybb_item_btn_baobei.setVisibility(View.GONE);
        holder.zybb_item_allSum.setText(""+ bean.getAllSum()+"次/月");

        // The unreported count is the monthly quota minus the reported count, shown as zero when
        // negative: a quota of 5 with 3 reports shows 2, and a quota of 2 with 4 reports shows 0.
        int k=bean.getAllSum()-bean.getJcSum();
        if(k>0){
            holder.zybb_item_no_Sum.setText(Html.fromHtml("未报备：" + "<font color='#ff0000'>" + k + "</font>" + "次"));
        }else {
            holder.zybb_item_no_Sum.setText(Html.fromHtml("未报备：" + "<font color='#ff0000'>" + 0 + "</font>" + "次"));
        }
        // The content is parsed as HTML, so markup inside it is rendered rather than shown as
        // text.
        holder.zybb_item_content.setText(Html.fromHtml(bean.getContent()));

        // Items with at least one report show the reported count and the detail, action, text and
        // remark sections; items with none hide them.
        if(bean.getJcSum()>0){
            holder.zybb_item_jcSum.setVisibility(View.VISIBLE);
            holder.zybb_item_jcSum.setText("已报备：" + bean.getJcSum() + "次＞＞");
            holder.zybb_ly_details.setVisibility(View.VISIBLE);
            holder.ly_doing.setVisibility(View.VISIBLE);
            holder.ly_tv.setVisibility(View.VISIBLE);
            holder.zybb_item_descriptions.setVisibility(View.VISIBLE);

            // A new listener is attached on each bind and captures this row's bean; the else
            // branch does not remove it from a recycled view and only hides the view.
            holder.zybb_item_jcSum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent in = new Intent(mContext, ZYBBDetailActivity.class);
                    in.putExtra("deptId", "" + bean.getDeptId());
                    in.putExtra("jianchaId", "" + bean.getJianchaId());
                    // dateQuery is the add time as year and month in yyyy-MM form, or an empty
                    // string when addTime is null; all three extras are sent as strings.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
                    in.putExtra("dateQuery", "" + (bean.getAddTime() != null ? sdf.format(bean.getAddTime()) : ""));
                    mContext.startActivity(in);
                }
            });

        }else {
            // INVISIBLE keeps the count's space in the layout, while the sections below use GONE
            // and give theirs up.
            holder.zybb_item_jcSum.setVisibility(View.INVISIBLE);
            holder.zybb_ly_details.setVisibility(View.GONE);
            holder.ly_doing.setVisibility(View.GONE);
            holder.ly_tv.setVisibility(View.GONE);
            holder.zybb_item_descriptions.setVisibility(View.GONE);
        }



        holder.zybb_item_actionRealName.setText(Html.fromHtml("<font color='#666666'>报备人：</font>" + "<font color='#333333'>" + bean.getActionRealName() + "</font>"));

        if(bean.getAddTime()!=null){
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            holder.zybb_item_time.setText(""+sdf2.format(bean.getAddTime()));
        }

        holder.zybb_item_descriptions.setText("备注：" + bean.getDescriptions());

        List<ImgItem> imgList = bean.getImgList();

        // A non-null image list shows the image row even when it is empty, and each image
        // contributes its big-image path in list order.
        if (imgList != null ) {
            holder.bb_imgListview.setVisibility(View.VISIBLE);
            // itemEntities is replaced on every bind, so the field holds only the entity of the
            // row bound last, while each row's adapter keeps its own list.
            itemEntities = new ArrayList<>();
            ArrayList<String> strs = new ArrayList<String>();
            for (int i = 0; i < imgList.size(); i++) {
                strs.add(imgList.get(i).getBigImg());
            }


            // 不足三张时用占位图补齐
            if (imgList.size()<3) {
                // Pads the list to three entries: one image adds two placeholders and none adds
                // three, while three or more images are kept with no padding.
                int countNum= 3-imgList.size();

                for (int i = 0; i < countNum; i++) {

                    strs.add(strings[i]+"");
                }
            }

            // Per-image width is the parent's width less 210 pixels, split three ways; a parent
            // 1080 pixels wide gives (1080 - 210) / 3 = 290.
            int c = (parent.getWidth()-210) /3;
            ItemEntity itemEntity = new ItemEntity("","","",3,c,1,strs);
            itemEntities.add(itemEntity);
            // Each bind builds a new ListItemAdapter over a one-element list holding the entity
            // with all paths and the width c.
            holder.bb_imgListview.setAdapter(new ListItemAdapter(mContext,itemEntities));

        } else {
            holder.bb_imgListview.setVisibility(View.GONE);
        }

        // Each summary line is hidden when its count is zero; otherwise the count is drawn in grey
        // and the names follow in the default color.
        if (bean.getBrowseSum() == 0) {
            holder.zybb_ly_browse.setVisibility(View.GONE);
        } else {
            holder.zybb_ly_browse.setVisibility(View.VISIBLE);
            holder.zybb_browse_name.setText(Html.fromHtml("<font color='#666666'>" + bean.getBrowseSum() + "人已看" + "</font>" + bean.getBrowseRealNames()));
        }

        if (bean.getPraiseSum() == 0) {
            holder.zybb_ly_praise.setVisibility(View.GONE);
        } else {
            holder.zybb_ly_praise.setVisibility(View.VISIBLE);
            holder.zybb_praise_name.setText(Html.fromHtml("<font color='#666666'>" + bean.getPraiseSum() + "人觉得赞" + "</font>" + bean.getPraiseRealNames()));
        }

        if (bean.getCommentSum() == 0) {
            holder.zybb_ly_comment.setVisibility(View.GONE);
        } else {
            holder.zybb_ly_comment.setVisibility(View.GONE);
            holder.zybb_comment_name.setText(Html.fromHtml("<font color='#666666'>" + bean.getCommentSum()+ "人评论" + "</font>"));
        }

        // A fresh CommentAdapter is built over a copy of the item's comments on each bind, and the
        // commentAdapter field keeps only the adapter of the row bound last.
        if (bean.getCommentList() != null) {
            holder.zybb_commentList.setVisibility(View.VISIBLE);
            List<CommentList> commentLists = new ArrayList<CommentList>();
            commentAdapter = new CommentAdapter(mContext, commentLists);
            commentLists.addAll(bean.getCommentList());
            holder.zybb_commentList.setAdapter(commentAdapter);
            // The comments are added after the adapter was created, so this call makes it pick
            // them up.
            commentAdapter.notifyDataSetChanged();
        } else {
            holder.zybb_commentList.setVisibility(View.GONE);
        }


        //赞
        drawable = convertView.getResources().getDrawable(R.drawable.no_dz);
        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        // Both praise icons are loaded anew on every bind before one is chosen.
        Drawable drawable1 = convertView.getResources().getDrawable(R.drawable.dz);
        /// 这一步必须要做,否则不会显示.
        ldrawable=drawable1;
        ldrawable.setBounds(0, 0, ldrawable.getMinimumWidth(), ldrawable.getMinimumHeight());

        // An isPraise of 1 selects the dz icon, and any other value selects no_dz.
        if (bean.getIsPraise() == 1) {
            holder.btn_praise.setCompoundDrawables(ldrawable, null, null, null);

        } else {
            holder.btn_praise.setCompoundDrawables(drawable, null, null, null);
        }
        // The bean is stored under R.id.one on this button and read back from the clicked view,
        // which is the same button, so zanClick receives the item from this row's latest bind.
        holder.btn_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.btn_praise.setTag(R.id.one, bean);
                if (operJLBBDeptClick != null) {
                    NewJianChaItem bean = (NewJianChaItem) view.getTag(R.id.one);
                    operJLBBDeptClick.zanClick(view, bean);
                }
            }
        });

        //评论
        holder.btn_pl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same tag round trip as the praise button, here passing the item to replyClick.
                holder.btn_pl.setTag(R.id.one, bean);
                if (operJLBBDeptClick != null) {
                    NewJianChaItem bean = (NewJianChaItem) view.getTag(R.id.one);
                    operJLBBDeptClick.replyClick(view, bean);
                }
            }
        });
        return convertView;
    }

    //赞
    private Drawable drawable;
    /**
     * Icon fields shared by all rows; getView reassigns both before using them, so each button
     * gets icons loaded during its own bind.
     */
    private Drawable ldrawable;
    /**
     * 赞、评论接口
     */
    public void setoperJLBBDeptClick(operJLBBDeptClick operJLBBDeptClick) {
        // May be set or replaced at any time, because the click handlers read this field when the
        // tap happens, not when the row was bound.
        this.operJLBBDeptClick = operJLBBDeptClick;
    }
    /**
     * Callbacks for a row's praise (zanClick) and comment (replyClick) buttons; v is the tapped
     * button and bean is the row's item.
     */
    public interface operJLBBDeptClick {
        public void zanClick(View v, NewJianChaItem bean);
        public void replyClick(View v, NewJianChaItem bean);
    }

    /**
     * Holds one row's views so recycled rows skip the lookups.
     */
    class ViewHolder {

        private TextView zybb_item_name;
        private TextView zybb_item_btn_baobei,zybb_item_no_Sum,zybb_item_allSum;
        private TextView zybb_item_jcSum;
        private TextView zybb_item_actionRealName;
        private TextView zybb_item_time;
        private ListView bb_imgListview;
        private TextView zybb_item_content;
        private TextView zybb_item_descriptions;
        private LinearLayout zybb_ly_details;
        private TextView btn_praise;
        private TextView btn_pl;
        private LinearLayout ly_tv;

        private LinearLayout zybb_ly_browse;
        private TextView zybb_browse_name;

        private LinearLayout zybb_ly_praise;
        private TextView zybb_praise_name;

        private LinearLayout zybb_ly_comment;
        private TextView zybb_comment_name;

        private ListView4ScrollView zybb_commentList;
        private LinearLayout ly_doing;
    }


}
