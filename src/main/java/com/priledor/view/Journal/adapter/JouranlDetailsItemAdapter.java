/*
 * Binds each journal report in reportList to a row of the jouranl_details_item layout. A row shows
 * the author's avatar, the report kind and time, its content items and first image, its read,
 * praise and score state, and its praise names and comments. getView reuses recycled rows through
 * a ViewHolder kept in the view tag, and it builds two new nested list adapters on every bind, one
 * for content items and one for reviews. Taps on parts of the row are forwarded to the
 * operJouranlClick listener set through setoperJouranlClick, with the report's dataId or the
 * author's userId. While no listener is set, taps are ignored.
 */
package com.priledor.view.Journal.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.control.diy.ListView4ScrollView;
import com.control.diy.ZQImageViewRoundOval;
import com.belrara.model.ImgItem;
import com.belrara.model.JouranlReportList;
import com.belrara.model.JouranlReviewItem;
import com.belrara.model.JouranlTemplateItem;
import com.jieguanyi.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class JouranlDetailsItemAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * These hold only the child adapters built by the most recent getView call; each row's nested
     * lists keep the adapter instance they were given.
     */
    private JouranlCommentItemDetailsAdapter commentItemAdapter;
    private JouranlContentItemDetailsAdapter contentItemAdapter;
    /**
     * Read live on every count and bind, so callers that change this list must call
     * notifyDataSetChanged for rows to update.
     */
    private List<JouranlReportList> reportList;
    private  operJouranlClick operJouranlClick;

    public JouranlDetailsItemAdapter(Context mContext, List<JouranlReportList> reportList) {
        this.mContext = mContext;
        this.reportList= reportList;
    }

    public int getCount() {
        return this.reportList.size();

    }
    public Object getItem(int position) {

        return this.reportList.get(position);
    }

    /**
     * The position doubles as the id, so ids are not stable when items are inserted or removed.
     */
    public  long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;

        // Final so the click handlers created below capture this row's report; the handlers are
        // replaced on every bind, so a recycled row never fires for the report it showed before.
        final JouranlReportList bean= this.reportList.get(position);
        LayoutInflater inflater = LayoutInflater.from(this.mContext);
        // A row is inflated only when no recycled view is offered; a recycled view already carries
        // its ViewHolder, so only the position tag on tv_name is refreshed.
        if (convertView == null) {
            view = inflater.inflate(R.layout.jouranl_details_item, null);
            holder = new ViewHolder(view, position);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
            holder.tv_name.setTag(Integer.valueOf(position));

        }
        //设置数据

        Drawable drawableRead = view.getResources().getDrawable(R.mipmap.jouranl_read);
        // setCompoundDrawables draws each drawable at its existing bounds, so every icon is given
        // bounds of its minimum size first; without them the icons would have empty bounds and not
        // appear.
        drawableRead.setBounds(0, 0, drawableRead.getMinimumWidth(), drawableRead.getMinimumHeight());//第一0是距左边距离，第二0是距上边距离
        //设置数据

        Drawable drawableNoRead = view.getResources().getDrawable(R.mipmap.jouranl_read_no);
        drawableNoRead.setBounds(0, 0, drawableNoRead.getMinimumWidth(), drawableNoRead.getMinimumHeight());//第一0是距左边距离，第二0是距上边距离

        //设置数据

        Drawable drawablePraise = view.getResources().getDrawable(R.mipmap.jouranl_dzan);
        drawablePraise.setBounds(0, 0, drawablePraise.getMinimumWidth(), drawablePraise.getMinimumHeight());//第一0是距左边距离，第二0是距上边距离

        //设置数据

        Drawable drawableNoPraise = view.getResources().getDrawable(R.mipmap.jouranl_dz);
        drawableNoPraise.setBounds(0, 0, drawableNoPraise.getMinimumWidth(), drawableNoPraise.getMinimumHeight());//第一0是距左边距离，第二0是距上边距离

        //设置数据

        Drawable drawableScoreYes = view.getResources().getDrawable(R.mipmap.jouranl_pingfenl);
        drawableScoreYes.setBounds(0, 0, drawableScoreYes.getMinimumWidth(), drawableScoreYes.getMinimumHeight());//第一0是距左边距离，第二0是距上边距离

        //设置数据

        Drawable drawableScoreNo = view.getResources().getDrawable(R.mipmap.jouranl_pf);
        drawableScoreNo.setBounds(0, 0, drawableScoreYes.getMinimumWidth(), drawableScoreYes.getMinimumHeight());//第一0是距左边距离，第二0是距上边距离


        // These are defaults; the state checks below overwrite the read and praise icons, and the
        // score icon when the score button is shown.
        holder.tv_all_read.setCompoundDrawables(drawableRead,null,null,null);
        holder.tv_praise.setCompoundDrawables(drawablePraise,null,null,null);
        holder.tv_score.setCompoundDrawables(drawableScoreYes,null,null,null);



        // With no thumbnail URL, a bundled avatar is chosen by sex: 1 gets the man avatar and any
        // other value gets the woman avatar.
        if (TextUtils.isEmpty(bean.getUserThumb()))
        {
            if (bean.getSex()==1)
            {
                Glide.with(mContext).asBitmap().load(R.drawable.avatar_man).into(holder.img_avatarUrl);
            }
            else
            {
                Glide.with(mContext).asBitmap().load(R.drawable.avatar_woman).into(holder.img_avatarUrl);
            }

        } else
        {
            Glide.with(mContext).load(bean.getUserThumb()).into(holder.img_avatarUrl);
        }

        // Types 1, 2 and 3 append the daily, weekly and monthly report suffix to the author's real
        // name; any other type leaves tv_name's existing text in place.
        if(bean.getType()==1)
        {
            holder.tv_name.setText(bean.getRealName()+"的日报");
        }else if(bean.getType()==2)
        {
            holder.tv_name.setText(bean.getRealName()+"的周报");
        }else if(bean.getType()==3)
        {
            holder.tv_name.setText(bean.getRealName()+"的月报");
        }

        // The pattern gives year-month-day followed by 24-hour hours and minutes; a new formatter
        // is built on each bind.
        holder.tv_time.setText(""+new SimpleDateFormat(
                "yyyy-MM-dd HH:mm").format(bean.getAddTime()));

        //内容
        ArrayList<JouranlTemplateItem> contentList = new ArrayList<>();
        // The fresh adapter wraps contentList, which is filled only below. The adapter is attached
        // only when the report has content items; otherwise the list is hidden.
        contentItemAdapter = new JouranlContentItemDetailsAdapter(mContext,contentList);
        contentList.clear();
        if (bean.getContentList()!=null&&bean.getContentList().size()>0)
        {
            holder.list_content.setVisibility(View.VISIBLE);
            contentList.addAll(bean.getContentList());
            holder.list_content.setAdapter(contentItemAdapter);
            contentItemAdapter.notifyDataSetChanged();
        }else
        {
            holder.list_content.setVisibility(View.GONE);
        }



        // Only the first image's thumbnail is shown, and only when image upload is on (flag 1) and
        // the image list is non-empty.
        if (bean.getIsOpenUploadImg()==1)
        {
            List<ImgItem> imgList =bean.getImgList();
            if (imgList.size()>0)
            {
                holder.img_pho.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(imgList.get(0).getThumbImg()).into(holder.img_pho);
            }else
            {
                holder.img_pho.setVisibility(View.GONE);
            }

        }else
        {
            holder.img_pho.setVisibility(View.GONE);
        }

        // Flag 1 shows the all-read text with the read icon. Otherwise the reader count is shown
        // with the unread icon; a browse sum of 3, for example, gives "3人已读".
        if (bean.getIsAllBrowse()==1)
        {
            holder.tv_all_read.setText("全部已读");
            holder.tv_all_read.setCompoundDrawables(drawableRead,null,null,null);
        }else
        {
            holder.tv_all_read.setText(bean.getBrowseSum()+"人已读");
            holder.tv_all_read.setCompoundDrawables(drawableNoRead,null,null,null);
        }

        if (bean.getIsPraised()==1)
        {
            holder.tv_praise.setCompoundDrawables(drawablePraise,null,null,null);
        }else
        {
            holder.tv_praise.setCompoundDrawables(drawableNoPraise,null,null,null);
        }


        // The score button appears only when the report takes scores, and its icon then shows
        // whether this report has already been scored.
        if (bean.getHasScore()==1)
        {
            holder.tv_score.setVisibility(View.VISIBLE);
            if (bean.getIsScore()==1)
            {
                holder.tv_score.setCompoundDrawables(drawableScoreYes,null,null,null);
            }else
            {
                holder.tv_score.setCompoundDrawables(drawableScoreNo,null,null,null);
            }
        }else
        {
            holder.tv_score.setVisibility(View.GONE);
        }
       if (TextUtils.isEmpty(bean.getPraiseNameStr()))
       {
           holder.tv_show_praise.setVisibility(View.GONE);
       }else
       {
           holder.tv_show_praise.setVisibility(View.VISIBLE);
           holder.tv_show_praise.setText(bean.getPraiseNameStr());
       }
       //评论

        final List<JouranlReviewItem> reviewItems = new ArrayList<>();
        // reviewItems is final so the comment item handler can map a tapped position straight to
        // the review that this adapter shows at that position.
        commentItemAdapter = new JouranlCommentItemDetailsAdapter(mContext,reviewItems);
        reviewItems.clear();
        if (bean.getReviewItems()!=null&&bean.getReviewItems().size()>0)
        {
            holder.list_comment.setVisibility(View.VISIBLE);
            reviewItems.addAll(bean.getReviewItems());
            holder.list_comment.setAdapter(commentItemAdapter);
            commentItemAdapter.notifyDataSetChanged();
        }else
        {
            holder.list_comment.setVisibility(View.GONE);
        }



        // The section holding praise names and comments is hidden only when both are empty, which
        // matches the visibility set above for tv_show_praise and list_comment.
        if ((bean.getReviewItems()==null||bean.getReviewItems().size()==0)&&TextUtils.isEmpty(bean.getPraiseNameStr()))
        {
            holder.ly_part_1.setVisibility(View.GONE);
        }else
        {
            holder.ly_part_1.setVisibility(View.VISIBLE);
        }

        if (bean.getIsAllowDel()==1)
        {
            holder.btn_del.setVisibility(View.VISIBLE);
        }else
        {
            holder.btn_del.setVisibility(View.GONE);
        }




        // Each handler looks up the listener when the tap happens; the avatar passes the author's
        // userId, and the handlers below pass the report's dataId.
        holder.img_avatarUrl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (operJouranlClick != null) {
                    operJouranlClick.MonthClick(v, bean.getUserId());
                }
            }
        });
        holder.btn_content.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (operJouranlClick != null) {
                    operJouranlClick.DetailsClick(v, bean.getDataId());
                }
            }
        });


        // Tapping any content item opens the same details as btn_content; the tapped position is
        // not used.
        holder.list_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (operJouranlClick != null) {
                    operJouranlClick.DetailsClick(view, bean.getDataId());
                }
            }
        });

        holder.tv_comment.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (operJouranlClick != null) {
                    // A new comment is sent with reviewId 0 and type 1; tapping an existing review
                    // below sends that review's dataId with type 1, and scoring sends type 2.
                    operJouranlClick.DoClick(v, bean.getDataId(),0,1);
                }
            }
        });

        holder.tv_praise.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (operJouranlClick != null) {
                    // The current isPraised value is passed as op, so the listener receives the
                    // state as it was before the tap.
                    operJouranlClick.PraiseClick(v, bean.getDataId(),bean.getIsPraised());
                }
            }
        });


        holder.tv_score.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Scoring is forwarded only while the report is unscored (isScore 0); once it has
                // been scored, taps do nothing.
                if (bean.getIsScore()==0)
                {
                    if (operJouranlClick != null) {
                        operJouranlClick.DoClick(v, bean.getDataId(),0,2);
                    }
                }

            }
        });


        holder.list_comment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (operJouranlClick != null) {
                    // The position indexes reviewItems directly because the comment adapter
                    // displays that same list.
                    int reviewId =reviewItems.get(position).getDataId();
                    operJouranlClick.DoClick(view, bean.getDataId(),reviewId,1);
                }
            }
        });


        holder.btn_del.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (operJouranlClick != null) {
                    operJouranlClick.DelClick(v, bean.getDataId());
                }
            }
        });
        return view;
    }

    /**
     * This may be called before or after rows are bound, since every handler reads the field at
     * tap time.
     */
    public  void  setoperJouranlClick(operJouranlClick l)
    {
        operJouranlClick =l;
    }

    /**
     * Caches a row's child views once per inflated row, so rebinding skips the findViewById
     * lookups.
     */
    class ViewHolder {
        private ZQImageViewRoundOval img_avatarUrl;
        private TextView tv_name;
        private TextView tv_time;
        private LinearLayout btn_content;
        private ListView4ScrollView list_content;
        private ImageView img_pho;
        private TextView tv_all_read;
        private TextView tv_comment;
        private TextView tv_praise;
        private TextView tv_score;
        private TextView tv_show_praise;
        private ListView4ScrollView list_comment;
        private TextView btn_del;
        private LinearLayout ly_part_1;


        public ViewHolder(View view, int position) {

            img_avatarUrl = (ZQImageViewRoundOval) view.findViewById(R.id.img_avatarUrl);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            btn_content = (LinearLayout) view.findViewById(R.id.btn_content);
            list_content = (ListView4ScrollView) view.findViewById(R.id.list_content);
            img_pho = (ImageView) view.findViewById(R.id.img_pho);
            tv_all_read = (TextView) view.findViewById(R.id.tv_all_read);
            tv_comment = (TextView) view.findViewById(R.id.tv_comment);
            tv_praise = (TextView) view.findViewById(R.id.tv_praise);
            tv_score = (TextView) view.findViewById(R.id.tv_score);
            tv_show_praise = (TextView) view.findViewById(R.id.tv_show_praise);
            list_comment = (ListView4ScrollView) view.findViewById(R.id.list_comment);
            btn_del = (TextView) view.findViewById(R.id.btn_del);
            ly_part_1 = (LinearLayout) view.findViewById(R.id.ly_part_1);

            // tv_name's tag holds the row's position; getView refreshes it whenever the row is
            // recycled.
            tv_name.setTag(position);


        }
    }

    /**
     * In this adapter, parentId is the report's dataId, userId is the author's id, reviewId is 0
     * or a review's dataId, and type is 1 for comments and 2 for scores.
     */
    public interface operJouranlClick {
        void PraiseClick(View view, int parentId,int op);
        void DoClick(View view, int parentId,int reviewId,int type);
        void MonthClick(View view, int userId);
        void DetailsClick(View view, int parentId);
        void DelClick(View view, int parentId);
        void LookClick(View view, String status);
    }
}
