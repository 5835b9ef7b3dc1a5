/*
 * Adapts a list of LiveDakaList groups to an ExpandableListView. Each group row shows a date with
 * its weekday, shift, department, two counts and up to five photo thumbnails. Each child row shows
 * one LiveDakaRecordList entry with its avatar, an error marker and a grid of content pieces. Rows
 * are bound from recycled views through holder objects, so every bind resets whatever the last use
 * of that view left behind. Thumbnail taps and the child info button are passed out through two
 * optional callback interfaces that the host sets after construction.
 */
package com.priledor.view.Manage.XianChang.kaoqin;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.control.diy.MyGridView;
import com.belrara.model.ImgItem;
import com.belrara.model.LiveDakaList;
import com.belrara.model.LiveDakaRecordList;
import com.jieguanyi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KaoQinMonthExpandableListViewAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private ExpandableListView mListView;
    /**
     * Held by reference, not copied: group positions index straight into it, and each element's
     * getDakaList() supplies that group's children.
     */
    private List<LiveDakaList> list;
    /**
     * Static, so one map is shared by every adapter instance; each constructor call replaces it
     * with a fresh map.
     */
    private static HashMap<Integer, Boolean> isSelected;

    /**
     * Both callbacks may stay null; click handlers read them at tap time, so a listener set after
     * binding still receives taps.
     */
    private KaoQinMonthExpandableListViewAdapter.operKIMGclick operKIMGclick;
    private KaoQinMonthExpandableListViewAdapter.operChildClick operChildClick;


    public KaoQinMonthExpandableListViewAdapter(Context context, ExpandableListView listView, List<LiveDakaList> DakasList) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mListView = listView;
        this.list = DakasList;
        // Any earlier adapter's map is dropped here, because the field is static.
        isSelected = new HashMap<Integer, Boolean>();
        // 初始化数据
        initDate();
    }

    /**
     * Maps each group index from 0 to size-1 to false; an empty list leaves the map empty, and
     * groups added to the list later get no entry.
     */
    private void initDate() {
        for (int i = 0; i < list.size(); i++) {
            getIsSelected().put(i, false);
        }
    }


    public int getGroupCount() {
        return list.size();
    }
    /**
     * getDakaList() must not return null for any group, or counting children throws.
     */
    public int getChildrenCount(int groupPosition) {
        return list.get(groupPosition).getDakaList().size();
    }
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getDakaList().get(childPosition);
    }
    /**
     * Ids are plain positions; since hasStableIds returns false, the list does not rely on them
     * staying tied to the same data.
     */
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }
    
    /**
     * Only the child position is used, so the first child of every group has id 0.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }


    public boolean hasStableIds() {
        return false;
    }

    /**
     * Builds or reuses a group row, fills the text fields, then binds the photo slots and the
     * expand state from the item.
     */
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView==null){
            convertView = mInflater.inflate(R.layout.live_kaoqin_month_group, parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else{
            holder = (ViewHolder)convertView.getTag();
        }

        final LiveDakaList item = list.get(groupPosition);
        // Wraps the weekday in full-width parentheses after the date text.
        holder.tv_dateShow.setText(item.getDateShow() + "（" + item.getWeeks() + "）");
        holder.tv_shiftName.setText(item.getShiftName());
        holder.tv_deptName.setText(item.getDeptName());
        holder.tv_workSum.setText("在职：" + item.getWorkSum());
        holder.tv_dakaSum.setText("打卡：" + item.getDakaSum());
        holder.tv_errSum.setText("打卡异常：" + item.getErrSum());
        // The error count is written but the view is hidden on every bind, so it never shows in a
        // group row.
        holder.tv_errSum.setVisibility(View.GONE);


        // 加载默认图片
        // All five slots are reset to the default image first because a recycled convertView
        // may still show the previous group's thumbnails and click targets.
        Glide.with(mContext).asBitmap().load(R.drawable.wzp).into(holder.img1);
        Glide.with(mContext).asBitmap().load(R.drawable.wzp).into(holder.img2);
        Glide.with(mContext).asBitmap().load(R.drawable.wzp).into(holder.img3);
        Glide.with(mContext).asBitmap().load(R.drawable.wzp).into(holder.img4);
        Glide.with(mContext).asBitmap().load(R.drawable.wzp).into(holder.img5);
        holder.img1.setOnClickListener(null);
        holder.img2.setOnClickListener(null);
        holder.img3.setOnClickListener(null);
        holder.img4.setOnClickListener(null);
        holder.img5.setOnClickListener(null);
        // Each ImgItem's type picks a slot from 1 to 5, and other types are ignored. When two
        // items share a type, the later one overwrites the earlier thumbnail and listener.
        // Example: types 2, 2, 5 fill slot 2 from the second item and slot 5 from the third, while
        // slots 1, 3 and 4 keep the default image and stay unclickable.
        if (item.getImgList() != null) {
            for (final ImgItem img : item.getImgList()) {
                switch (img.getType()) {
                    case 1:
                        Glide.with(mContext).load(img.getThumbImg()).into(holder.img1);
                        holder.img1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The full-size URL is read from the captured item when tapped,
                                // not when bound.
                                String url = img.getBigImg();
                                if (operKIMGclick != null) {
                                    operKIMGclick.IMGClick(v, url);
                                }
                            }
                        });
                        break;
                    case 2:
                        Glide.with(mContext).load(img.getThumbImg()).into(holder.img2);
                        holder.img2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String url = img.getBigImg();
                                if (operKIMGclick != null) {
                                    operKIMGclick.IMGClick(v, url);
                                }
                            }
                        });
                        break;
                    case 3:
                        Glide.with(mContext).load(img.getThumbImg()).into(holder.img3);
                        holder.img3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String url = img.getBigImg();
                                if (operKIMGclick != null) {
                                    operKIMGclick.IMGClick(v, url);
                                }
                            }
                        });
                        break;
                    case 4:
                        Glide.with(mContext).load(img.getThumbImg()).into(holder.img4);
                        holder.img4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String url = img.getBigImg();
                                if (operKIMGclick != null) {
                                    operKIMGclick.IMGClick(v, url);
                                }
                            }
                        });
                        break;
                    case 5:
                        Glide.with(mContext).load(img.getThumbImg()).into(holder.img5);
                        holder.img5.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String url = img.getBigImg();
                                if (operKIMGclick != null) {
                                    operKIMGclick.IMGClick(v, url);
                                }
                            }
                        });
                        break;
                }
            }
        }

        // The adapter never changes isIschoose() itself; the host must flip it and refresh for the
        // photo strip and arrow icon to toggle.
        if (!item.isIschoose()) {
            Glide.with(mContext).asBitmap().load(R.mipmap.zhankai).into(holder.btn_status);
            holder.ly_pho.setVisibility(View.GONE);
        } else {
            Glide.with(mContext).asBitmap().load(R.mipmap.shouqi).into(holder.btn_status);
            holder.ly_pho.setVisibility(View.VISIBLE);
        }

        return convertView;
    }



    /**
     * Builds or reuses a child row and binds it to one LiveDakaRecordList, replacing its grid
     * adapter and button listener on each bind.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        KaoQinMonthExpandableListViewAdapter.ChildViewHolder holder = null;
        if (convertView==null){
            convertView = mInflater.inflate(R.layout.live_kaoqin_month_child, parent,false);
            holder = new KaoQinMonthExpandableListViewAdapter.ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else{
            holder = (KaoQinMonthExpandableListViewAdapter.ChildViewHolder)convertView.getTag();
        }

        // The cast requires every getDakaList() element to be a LiveDakaRecordList, or binding
        // throws ClassCastException.
        final LiveDakaRecordList bean = (LiveDakaRecordList) list.get(groupPosition).getDakaList().get(childPosition);
        // Any nonzero getIsErr() shows the error marker; only 0 hides it.
        if (bean.getIsErr() == 0) {
            holder.img_err.setVisibility(View.GONE);
        } else {
            holder.img_err.setVisibility(View.VISIBLE);
        }
        holder.tv_realName.setText(bean.getRealName());
        // A non-empty avatar URL wins; otherwise sex 1 gets the avatar drawable and every other
        // value gets avatar_woman.
        if (!TextUtils.isEmpty(bean.getAvatarUrl())) {
            Glide.with(mContext).load(bean.getAvatarUrl()).into(holder.img_avatarUrl);
        } else if (bean.getSex() == 1) {
            Glide.with(mContext).asBitmap().load(R.drawable.avatar).into(holder.img_avatarUrl);
        } else {
            Glide.with(mContext).asBitmap().load(R.drawable.avatar_woman).into(holder.img_avatarUrl);
        }
        // This local list shadows the list field for the rest of the method.
        ArrayList<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(bean.getContent())) {
            // Splits on the literal "||": "a||b||c" gives three grid cells, and "a||" gives one,
            // since split drops trailing empty strings. Null or empty content leaves the grid
            // empty.
            String[] contents = bean.getContent().split("\\|\\|");
            for (int i = 0; i < contents.length; i++) {
                list.add(contents[i]);
            }
        }
        // A new content adapter is created on every bind, so a recycled row never keeps the
        // previous record's cells.
        LiveDakaRecordContentAdapter adapter = new LiveDakaRecordContentAdapter(mContext, list);
        holder.gv_content.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Set again on every bind so a recycled row reports the current record's user id and query
        // date rather than the earlier one's.
        holder.btn_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operChildClick != null) {
                    operChildClick.intentClick(v, bean.getUserId(), bean.getDateQuery());
                }
            }
        });
        return convertView;
    }


    /**
     * Replaces any earlier thumbnail listener; passing null stops thumbnail taps from being
     * forwarded.
     */
    public void setoperKIMGclick(KaoQinMonthExpandableListViewAdapter.operKIMGclick listener) {
        this.operKIMGclick = listener;
    }


    /**
     * Receives the tapped thumbnail view and its full-size image URL.
     */
    public interface operKIMGclick {
        void IMGClick(View v, String picUrl);
    }
    /**
     * Replaces any earlier child listener; passing null stops info-button taps from being
     * forwarded.
     */
    public void setoperChildClick(KaoQinMonthExpandableListViewAdapter.operChildClick listener) {
        this.operChildClick = listener;
    }


    /**
     * Receives the tapped button plus the record's user id and query date.
     */
    public interface operChildClick {
        void intentClick(View v, int userId, String dateQuery);
    }


    /**
     * Returning true lets the ExpandableListView fire its own child click listener for every child
     * row.
     */
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Caches one group row's view lookups so rebinding a recycled row skips findViewById.
     */
    private class ViewHolder {
        TextView tv_dateShow;
        TextView tv_shiftName;
        TextView tv_deptName;
        ImageView btn_status;
        TextView tv_workSum;
        TextView tv_dakaSum;
        TextView tv_errSum;
        LinearLayout ly_pho;
        ImageView img1;
        ImageView img2;
        ImageView img3;
        ImageView img4;
        ImageView img5;

        public ViewHolder (View view){
            tv_dateShow = (TextView)view.findViewById(R.id.tv_dateShow);
            tv_shiftName = (TextView)view.findViewById(R.id.tv_shiftName);
            tv_deptName = (TextView)view.findViewById(R.id.tv_deptName);
            btn_status  = (ImageView)view.findViewById(R.id.btn_status);
            tv_workSum = (TextView)view.findViewById(R.id.tv_workSum);
            tv_dakaSum = (TextView)view.findViewById(R.id.tv_dakaSum);
            tv_errSum = (TextView)view.findViewById(R.id.tv_errSum);
            ly_pho = (LinearLayout) view.findViewById(R.id.ly_pho);
            img1 = (ImageView) view.findViewById(R.id.img1);
            img2 = (ImageView) view.findViewById(R.id.img2);
            img3 = (ImageView) view.findViewById(R.id.img3);
            img4 = (ImageView) view.findViewById(R.id.img4);
            img5 = (ImageView) view.findViewById(R.id.img5);
        }
    }

    /**
     * Caches one child row's view lookups; the grid is the MyGridView that receives a new content
     * adapter on each bind.
     */
    private class ChildViewHolder {
        private TextView tv_realName;
        private MyGridView gv_content;
        private LinearLayout btn_info;
        private ImageView img_avatarUrl;
        private ImageView img_err;

        public ChildViewHolder(View view) {
            tv_realName = (TextView) view.findViewById(R.id.tv_realName);
            gv_content = (MyGridView) view.findViewById(R.id.gv_content);
            btn_info = (LinearLayout) view.findViewById(R.id.btn_info);
            img_avatarUrl = (ImageView) view.findViewById(R.id.img_avatarUrl);
            img_err = (ImageView) view.findViewById(R.id.img_err);
        }
    }



    /**
     * Returns the shared static map, so changes made through it are seen by every adapter
     * instance.
     */
    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    /**
     * Swaps the shared map for all instances, and the next constructor call replaces it again.
     */
    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        KaoQinMonthExpandableListViewAdapter.isSelected = isSelected;
    }
}
