/*
 * Binds a list of NewJianChaItem records to list rows, and reuses recycled rows through a
 * ViewHolder kept as each row view's tag. getView fills each row from its item: counts, texts, an
 * image strip, a comment list and the praise icon. It also wires the row's clicks. The submit
 * button and the reported count start other activities with the item's data. Praise and comment
 * taps go to an operBBClick listener set through setoperBBClick, which is read at tap time; when
 * it is null, those taps do nothing.
 */
package com.priledor.view.zhuguan.gongzuozhiying.zybb;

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
import com.rentarex.util.SelfOnlyDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.imagedemo.ItemEntity;
import uk.co.senab.imagedemo.ListItemAdapter;

public class ZYBBAdapter extends BaseAdapter {
    private Context mContext;
    private List<NewJianChaItem> jianchaLists;
    /**
     * Three drawable resource IDs used to pad the image strip to three cells; getView adds them as
     * decimal strings, so an item with one image takes the first two entries.
     */
    int[] strings = {R.drawable.wzp, R.drawable.wzp, R.drawable.wzp};
    private operBBClick operBBClick;
    /**
     * Replaced on every getView call for an item with images, so it holds only the last such row's
     * data; each row's ListItemAdapter is built from the list current at that moment.
     */
    private ArrayList<ItemEntity> itemEntities;
    private Gallery mGallery;
    /**
     * Overwritten for each row that has comments; every row's comment list keeps the adapter it
     * was given.
     */
    private CommentAdapter commentAdapter;
    private ViewArea viewArea;
    private LinearLayout ll_viewArea;
    private LinearLayout.LayoutParams parm;
    private SelfOnlyDialog selfOnlyDialog;
    /**
     * Reloaded on each getView call: the icon for an item the user has not praised; ldrawable is
     * the praised icon.
     */
    private Drawable drawable;
    private Drawable ldrawable;

    /**
     * Keeps the caller's list itself, so getCount and getView see later changes to it, and the
     * list view picks them up only after notifyDataSetChanged.
     */
    public ZYBBAdapter(Context mContext, List<NewJianChaItem> jianchaLists) {
        this.mContext = mContext;
        this.jianchaLists = jianchaLists;

    }

    @Override
    public int getCount() {
        // Reads the list directly, so a null list given to the constructor fails here.
        return jianchaLists.size();
    }

    @Override
    public Object getItem(int position) {
        return jianchaLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Final so the click listeners created below capture this row's item.
        final NewJianChaItem bean = jianchaLists.get(position);
        ViewHolder holder;
        View view;
        LayoutInflater inflate = LayoutInflater.from(mContext);
        // A new row is inflated and its child views looked up once; recycled rows take those
        // lookups from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflate.inflate(R.layout.activity_zuoyebaobei_item, null);
            holder.zybb_item_name = (TextView) view.findViewById(R.id.zybb_item_name);
            holder.zybb_item_btn_baobei = (TextView) view.findViewById(R.id.zybb_item_btn_baobei);
            holder.zybb_item_allSum = (TextView) view.findViewById(R.id.zybb_item_allSum);
            holder.zybb_item_no_Sum = (TextView) view.findViewById(R.id.zybb_item_no_Sum);
            holder.zybb_item_jcSum = (TextView) view.findViewById(R.id.zybb_item_jcSum);
            holder.zybb_item_content = (TextView) view.findViewById(R.id.zybb_item_content);
            holder.zybb_ly_details = (LinearLayout) view.findViewById(R.id.zybb_ly_details);

            holder.zybb_item_actionRealName = (TextView) view.findViewById(R.id.zybb_item_actionRealName);
            holder.zybb_item_time = (TextView) view.findViewById(R.id.zybb_item_time);
            holder.zybb_item_descriptions = (TextView) view.findViewById(R.id.zybb_item_descriptions);
            holder.bb_imgListview = (ListView) view.findViewById(R.id.bb_imgListview);
            holder.zybb_ly_browse = (LinearLayout) view.findViewById(R.id.zybb_ly_browse);
            holder.zybb_browse_name = (TextView) view.findViewById(R.id.zybb_browse_name);
            holder.zybb_ly_praise = (LinearLayout) view.findViewById(R.id.zybb_ly_praise);
            holder.zybb_praise_name = (TextView) view.findViewById(R.id.zybb_praise_name);
            holder.zybb_ly_comment = (LinearLayout) view.findViewById(R.id.zybb_ly_comment);
            holder.zybb_comment_name = (TextView) view.findViewById(R.id.zybb_comment_name);
            holder.zybb_commentList = (ListView4ScrollView) view.findViewById(R.id.zybb_commentList);
            //赞和评论
            holder.ly_doing = (LinearLayout) view.findViewById(R.id.ly_doing);
            holder.btn_praise = (TextView) view.findViewById(R.id.btn_praise);
            holder.btn_pl = (TextView) view.findViewById(R.id.btn_pl);
            holder.xian = view.findViewById(R.id.xian);


            // Storing the holder as the tag is what lets the else branch skip the findViewById
            // calls.
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        holder.zybb_item_name.setText(bean.getName());
        // Only doType 1 enables the submit button; in the other branch the button is disabled, so
        // a listener left from an earlier binding of a recycled row does not fire.
        if (bean.getDoType() == 1) {
            holder.zybb_item_btn_baobei.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.zybb_item_btn_baobei.setBackground(mContext.getResources().getDrawable(R.drawable.btn_shape_sumbit_cheng1));
            holder.zybb_item_btn_baobei.setEnabled(true);
            holder.zybb_item_btn_baobei.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ZYBBAddActivity.class);
                    // Passing the item as an extra requires NewJianChaItem to be Serializable or
                    // Parcelable.
                    intent.putExtra("bean", bean);
                    mContext.startActivity(intent);
                }
            });
        } else {
            holder.zybb_item_btn_baobei.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.zybb_item_btn_baobei.setBackground(mContext.getResources().getDrawable(R.drawable.btn_shape_sumbit_gray2));
            holder.zybb_item_btn_baobei.setEnabled(false);
        }
        holder.zybb_item_allSum.setText(bean.getAllSum() + "次/月");

        // For example, allSum 4 and jcSum 1 give 3 shown in red; jcSum 5 gives -1, and the else
        // branch shows 0 instead of a negative count.
        int noSum = bean.getAllSum() - bean.getJcSum();
        if (noSum > 0) {
            holder.zybb_item_no_Sum.setText(Html.fromHtml("未报备：" + "<font color=\'#ff0000\'>" + noSum + "</font>次"));
        } else {
            holder.zybb_item_no_Sum.setText(Html.fromHtml("未报备：" + "<font color=\'#ff0000\'>0</font>次"));

        }

        // Content is parsed as HTML, so tags in it are rendered rather than shown as text.
        holder.zybb_item_content.setText(Html.fromHtml(bean.getContent()));

        //已报备
        if (bean.getJcSum() > 0) {
            holder.zybb_item_jcSum.setVisibility(View.VISIBLE);
            holder.zybb_item_jcSum.setText("已报备：" + bean.getJcSum() + "次>>");
            holder.zybb_ly_details.setVisibility(View.VISIBLE);
            holder.xian.setVisibility(View.VISIBLE);
            holder.ly_doing.setVisibility(View.VISIBLE);
            /**
             * 打开详情页面。
             */
            holder.zybb_item_jcSum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ZYBBDetailActivity.class);
                    // The ids are sent as strings through concatenation, so the receiving activity
                    // must read them as strings.
                    intent.putExtra("deptId", "" + bean.getDeptId());
                    intent.putExtra("jianchaId", "" + bean.getJianchaId());
                    // The detail query is by month, in yyyy-MM form, taken from the bean's add
                    // time, or empty when it has none.
                    intent.putExtra("dateQuery", bean.getAddTime() == null ? "" : "" + new SimpleDateFormat("yyyy-MM").format(bean.getAddTime()));

                    mContext.startActivity(intent);
                }
            });
        } else {
            // INVISIBLE keeps the count's space in the row layout, while the other views here use
            // GONE and free theirs.
            holder.zybb_item_jcSum.setVisibility(View.INVISIBLE);
            holder.zybb_ly_details.setVisibility(View.GONE);
            holder.ly_doing.setVisibility(View.GONE);
            holder.xian.setVisibility(View.GONE);
        }
        holder.zybb_item_actionRealName.setText(Html.fromHtml("<font color=\"#666666\">报备人：</font>" + "<font color=\"#333333\">"
                + bean.getActionRealName() + "</font>"));
        if (bean.getAddTime() != null) {
            // The row shows the full add time to the minute, while the detail query above uses
            // only its year and month.
            holder.zybb_item_time.setText("" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(bean.getAddTime()));
        }
        holder.zybb_item_descriptions.setText("备注：" + bean.getDescriptions());

        List<ImgItem> itemList = bean.getImgList();
        // A non-null image list shows a single-entry strip: one ItemEntity holding all image paths
        // for the row.
        if (itemList != null) {
            holder.bb_imgListview.setVisibility(View.VISIBLE);
            itemEntities = new ArrayList<>();
            ArrayList<String> list1 = new ArrayList<>();
            for (int i = 0; i < itemList.size(); i++) {
                list1.add(itemList.get(i).getBigImg());
            }
            // With fewer than three images the paths are padded to three; for example, two images
            // add one entry from strings[0].
            if (itemList.size() < 3) {
                for (int i = 0; i < 3 - itemList.size(); i++) {
                    list1.add("" + strings[i]);
                }
            }
            // The cell width is one third of the parent width after 210 pixels are subtracted; a
            // parent 1080 wide gives (1080 - 210) / 3 = 290.
            itemEntities.add(new ItemEntity("", "", "", 3, ((parent.getWidth() - 210) / 3), 1, list1));
            ListItemAdapter adapter = new ListItemAdapter(mContext, itemEntities);
            holder.bb_imgListview.setAdapter(adapter);
        } else {
            holder.bb_imgListview.setVisibility(View.GONE);
        }

        // A zero browse count hides the section; otherwise the count is shown in gray, followed by
        // the names as HTML.
        if (bean.getBrowseSum() == 0) {
            holder.zybb_ly_browse.setVisibility(View.GONE);
        } else {
            holder.zybb_ly_browse.setVisibility(View.VISIBLE);
            holder.zybb_browse_name.setText(Html.fromHtml("<font color=\"#666666\">" + bean.getBrowseSum() + "人已看</font>" + bean.getBrowseRealNames()));

        }
        // Same rule as the browse section, for the praise count and names.
        if (bean.getPraiseSum() == 0) {
            holder.zybb_ly_praise.setVisibility(View.GONE);
        } else {
            holder.zybb_ly_praise.setVisibility(View.VISIBLE);
            holder.zybb_praise_name.setText(Html.fromHtml("<font color=\"#666666\">" + bean.getPraiseSum() + "人觉得赞</font>" + bean.getPraiseRealNames()));
        }
        if (bean.getCommentSum() == 0) {
            holder.zybb_ly_comment.setVisibility(View.GONE);
        } else {
            holder.zybb_ly_comment.setVisibility(View.GONE);
            holder.zybb_comment_name.setText(Html.fromHtml("<font color=\"#666666\">" + bean.getCommentSum() + "人评论</font>"));
        }

        // The comments are copied into a new list owned by this row's adapter; the adapter is
        // created first and notified after the copy.
        if (bean.getCommentList() != null) {
            holder.zybb_commentList.setVisibility(View.VISIBLE);
            List<CommentList> commentLists = new ArrayList<>();
            commentAdapter = new CommentAdapter(mContext, commentLists);
            commentLists.addAll(bean.getCommentList());
            holder.zybb_commentList.setAdapter(commentAdapter);
            commentAdapter.notifyDataSetChanged();
        } else {
            holder.zybb_commentList.setVisibility(View.GONE);
        }


        //赞。评论
        drawable = view.getResources().getDrawable(
                R.drawable.no_dz);
        // setCompoundDrawables does not size its drawables itself, so the bounds are set here from
        // each icon's minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        ldrawable = view.getResources().getDrawable(
                R.drawable.dz);
        ldrawable.setBounds(0, 0, ldrawable.getMinimumWidth(), ldrawable.getMinimumHeight());
        // isPraise 1 shows the praised icon; any other value shows the unpraised one.
        if (bean.getIsPraise() == 1) {
            holder.btn_praise.setCompoundDrawables(ldrawable, null, null, null);
        } else {
            holder.btn_praise.setCompoundDrawables(drawable, null, null, null);
        }
        holder.btn_praise.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The clicked view v is btn_praise itself, so the item stored here is the one read
                // back on the next line.
                holder.btn_praise.setTag(R.id.one, bean);
                if (operBBClick != null) {
                    NewJianChaItem newJianChaItem = (NewJianChaItem) v.getTag(R.id.one);
                    // The item and view are handed to the listener; any praise change or refresh
                    // is left to it.
                    operBBClick.zanClick(v, newJianChaItem);
                }

            }
        });
        //评论
        holder.btn_pl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same pattern as praise: tag the button with this row's item, then forward it to
                // the listener.
                holder.btn_pl.setTag(R.id.one, bean);
                if (operBBClick != null) {
                    NewJianChaItem newJianChaItem = (NewJianChaItem) v.getTag(R.id.one);
                    operBBClick.replyClick(v, newJianChaItem);
                }
            }
        });
        return view;
    }


    /**
     * Caches one row's child views so a recycled row can be rebound without looking them up again.
     */
    class ViewHolder {
        private TextView zybb_item_name, zybb_item_btn_baobei, zybb_item_allSum, zybb_item_no_Sum,
                zybb_item_jcSum, zybb_item_content, zybb_item_actionRealName, zybb_item_time, zybb_item_descriptions,
                zybb_browse_name, zybb_praise_name, zybb_comment_name
                ;
        private LinearLayout zybb_ly_details, zybb_ly_browse, zybb_ly_praise, zybb_ly_comment;
        private ListView bb_imgListview;
        private ListView4ScrollView zybb_commentList;
        //赞和评论
        private TextView btn_praise, btn_pl;
        private LinearLayout ly_doing;
        private View xian;

    }

    /**
     * 赞和评论 监听
     */
    public interface operBBClick {
        /**
         * Called when a row's praise button is tapped, with that button and the row's item.
         */
        void zanClick(View v, NewJianChaItem bean);

        /**
         * Called when a row's comment button is tapped, with that button and the row's item.
         */
        void replyClick(View v, NewJianChaItem bean);
    }

    /**
     * Replaces any earlier listener; rows already shown use the new one on their next tap.
     */
    public void setoperBBClick(operBBClick click) {
        this.operBBClick = click;
    }

}
