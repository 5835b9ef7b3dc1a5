/*
 * Binds a list of LiveDakaList groups to an ExpandableListView, with one group row per entry and
 * one child row per entry of that group's getDakaList2(). A group row shows its shift, department
 * and counts, up to five thumbnails placed by ImgItem type, and an embedded list of its
 * getDakaList() records. A child row shows a person's name, avatar and content pieces. Taps are
 * not handled here but passed on: thumbnail and embedded-record taps go to the operkqIMGClick
 * listener, and child info taps go to the operChildClick listener, each only if one has been set.
 * A static isSelected map, shared by every instance, is rebuilt with false for each group whenever
 * an adapter is constructed.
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
import com.control.diy.ListView4ScrollView;
import com.control.diy.MyGridView;
import com.belrara.model.ImgItem;
import com.belrara.model.LiveDakaList;
import com.belrara.model.LiveDakaRecordList;
import com.jieguanyi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LiveKaoQinExpandableListViewAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private ExpandableListView mListView;
    /**
     * Kept by reference, and the adapter reads it on every call, so changes to it show after
     * notifyDataSetChanged.
     */
    private List<LiveDakaList> list;
    /**
     * Holds only the record adapter of the most recently bound group row, because each
     * getGroupView call replaces it.
     */
    private LiveDakaRecordAdapter liveDakaRecordAdapter;
    /**
     * Holds only the content adapter of the most recently bound child row, because each
     * getChildView call replaces it.
     */
    private LiveDakaRecordContentAdapter liveDakaRecordContentAdapter;


    /**
     * IMGClick gets the tapped item's getBigImg() value. intentClick is also fired for taps inside
     * a group's embedded record list.
     */
    public interface operkqIMGClick {
        void IMGClick(View view, String bigImgUrl);

        /**
         * Receives the view, id and date exactly as LiveDakaRecordAdapter's operChildItemClick
         * passes them on.
         */
        void intentClick(View v, int i, String date);
    }

    /**
     * May be set before or after rows are bound, because each click handler reads the field at tap
     * time. While it is null, taps do nothing.
     */
    public void setoperkqIMGClick(operkqIMGClick onclick) {
        operkqIMGClick = onclick;
    }

    private operkqIMGClick operkqIMGClick;


    /**
     * Fired by a child row's btn_info tap with that record's getUserId() and getDateQuery().
     */
    public interface operChildClick {
        void intentClick(View v, int i, String date);
    }

    public void setoperChildClick(operChildClick onclick) {
        operChildClick = onclick;
    }

    private operChildClick operChildClick;


    /**
     * The list must be non-null. Its size at construction decides how many isSelected entries are
     * created.
     */
    public LiveKaoQinExpandableListViewAdapter(Context context, ExpandableListView listView, List<LiveDakaList> list) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mListView = listView;
        this.list = list;

        // Must run before initDate, which writes through getIsSelected(). It also replaces the
        // static map that any earlier instance built.
        isSelected = new HashMap<Integer, Boolean>();
        initDate();
    }

    //初始化isSelected的数据
    private void initDate() {
        // Keys are group positions 0 to size-1. For example, three groups give {0=false, 1=false,
        // 2=false}, and an empty list leaves the map empty.
        for (int i = 0; i < list.size(); i++) {
            getIsSelected().put(i, false);
        }
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's getDakaList2() must be non-null. An empty list gives a group with no child
        // rows.
        return list.get(groupPosition).getDakaList2().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getDakaList2().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are only positions, so they shift when the list changes, and hasStableIds reports
        // false to match.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in each group, so they are unique only within one group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {

        // A recycled row reuses the ViewHolder stored in its tag, so every value set below has to
        // be set again on each bind.
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.live_details_kaoqin_group, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        final ViewHolder holder = (ViewHolder) convertView.getTag();

        final LiveDakaList bean = list.get(groupPosition);
        holder.tv_shiftName.setText(bean.getShiftName());
        holder.tv_deptName.setText(bean.getDeptName());
        holder.tv_workSum.setText("在职：" + bean.getWorkSum());
        holder.tv_dakaSum.setText("打卡：" + bean.getDakaSum());

        // Each of the five slots is first reset to the wzp placeholder with no click handler, so a
        // recycled row never keeps another group's thumbnails or taps. Slots with no matching
        // ImgItem stay in this state.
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
        if (bean.getImgList() != null) {

            for (final ImgItem item : bean.getImgList()) {
                // The type picks the slot: types 1 to 5 map to img1 to img5, and any other type is
                // skipped. If two items share a type, the later item's thumbnail and handler
                // replace the earlier one's.
                switch (item.getType()) {
                    case 1:
                        Glide.with(mContext).load(item.getThumbImg()).into(holder.img1);
                        holder.img1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // item is captured separately on each loop pass, so each handler
                                // reports the big image of its own item.
                                String bigImgUrl = item.getBigImg();
                                if (operkqIMGClick != null) {
                                    operkqIMGClick.IMGClick(v, bigImgUrl);
                                }
                            }
                        });
                        break;
                    case 2:
                        Glide.with(mContext).load(item.getThumbImg()).into(holder.img2);
                        holder.img2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String bigImgUrl = item.getBigImg();
                                if (operkqIMGClick != null) {
                                    operkqIMGClick.IMGClick(v, bigImgUrl);
                                }
                            }
                        });
                        break;
                    case 3:
                        Glide.with(mContext).load(item.getThumbImg()).into(holder.img3);
                        holder.img3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String bigImgUrl = item.getBigImg();
                                if (operkqIMGClick != null) {
                                    operkqIMGClick.IMGClick(v, bigImgUrl);
                                }
                            }
                        });
                        break;
                    case 4:
                        Glide.with(mContext).load(item.getThumbImg()).into(holder.img4);
                        holder.img4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String bigImgUrl = item.getBigImg();
                                if (operkqIMGClick != null) {
                                    operkqIMGClick.IMGClick(v, bigImgUrl);
                                }
                            }
                        });
                        break;
                    case 5:
                        Glide.with(mContext).load(item.getThumbImg()).into(holder.img5);
                        holder.img5.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String bigImgUrl = item.getBigImg();
                                if (operkqIMGClick != null) {
                                    operkqIMGClick.IMGClick(v, bigImgUrl);
                                }
                            }
                        });
                        break;

                }


            }
        }
        // A fresh list and adapter are made on every bind, so the embedded list shows only this
        // group's getDakaList() entries. getDakaList() must be non-null.
        final List<LiveDakaRecordList> data = new ArrayList<>();
        //设置显示数据
        liveDakaRecordAdapter = new LiveDakaRecordAdapter(mContext, data);
        holder.list_kaoqin.setAdapter(liveDakaRecordAdapter);
        if (bean.getDakaList().size() > 0) {
            holder.btn_status.setVisibility(View.VISIBLE);
            data.clear();
            data.addAll(bean.getDakaList());
            liveDakaRecordAdapter.notifyDataSetChanged();
            // The record listener is set only when the group has records. It relays taps to
            // whatever operkqIMGClick listener is set at tap time.
            liveDakaRecordAdapter.setoperChildItemClick(new LiveDakaRecordAdapter.operChildItemClick() {
                @Override
                public void intentClick(View v, int i, String date) {
                    if (operkqIMGClick != null) {
                        operkqIMGClick.intentClick(v, i, date);
                    }
                }
            });

        } else {
            holder.btn_status.setVisibility(View.GONE);
        }
        // This check runs after the one above and decides the final state. btn_status ends up
        // visible only when the group has child rows, so a group with records but no children has
        // it hidden.
        if (list.get(groupPosition).getDakaList2().size() > 0) {
            holder.btn_status.setVisibility(View.VISIBLE);
        } else {
            holder.btn_status.setVisibility(View.GONE);
        }
        // isIschoose() false shows the zhankai icon and true shows shouqi. The icon is loaded even
        // when btn_status is hidden.
        if (!bean.isIschoose()) {
            //没有选中，就是展开
            Glide.with(mContext).asBitmap().load(R.mipmap.zhankai).into(holder.btn_status);
        } else {
            //显示打卡信息
            Glide.with(mContext).asBitmap().load(R.mipmap.shouqi).into(holder.btn_status);
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.live_details_kaoqin_child, parent, false);
            convertView.setTag(new ChildViewHolder(convertView));
        }
        ChildViewHolder holder = (ChildViewHolder) convertView.getTag();

        // Follows the same path as getChild: the child is the childPosition entry of the group's
        // getDakaList2().
        final LiveDakaRecordList bean = list.get(groupPosition).getDakaList2().get(childPosition);
        holder.tv_realName.setText(bean.getRealName());
        // A non-empty avatar URL is used first. Otherwise sex 1 picks the avatar drawable, and any
        // other value, including 0, picks avatar_woman.
        if (!TextUtils.isEmpty(bean.getAvatarUrl())) {
            Glide.with(mContext).load(bean.getAvatarUrl()).into(holder.img_avatarUrl);
        } else if (bean.getSex() == 1) {
            Glide.with(mContext).asBitmap().load(R.drawable.avatar).into(holder.img_avatarUrl);
        } else {
            Glide.with(mContext).asBitmap().load(R.drawable.avatar_woman).into(holder.img_avatarUrl);
        }
        ArrayList<String> arrayList = new ArrayList<>();
        if (!TextUtils.isEmpty(bean.getContent())) {
            // The argument is a regex for a literal "||". For example, "A||B||C" gives three grid
            // items A, B and C, and because String.split drops trailing empty pieces, "A||" gives
            // only A.
            String[] strings = bean.getContent().split("\\|\\|");
            for (int i = 0; i < strings.length; i++) {
                arrayList.add(strings[i]);
            }
        }
        // A new content adapter on each bind keeps a recycled row from showing another person's
        // pieces.
        liveDakaRecordContentAdapter = new LiveDakaRecordContentAdapter(mContext, arrayList);
        // With empty content, gv_content gets an adapter with no items.
        holder.gv_content.setAdapter(liveDakaRecordContentAdapter);
        if (!TextUtils.isEmpty(bean.getContent())) {
            liveDakaRecordContentAdapter.notifyDataSetChanged();
        }
        // Each rebind replaces this listener, so a tap always reports the userId and dateQuery of
        // the record the row currently shows.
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

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Looks up the group row's subviews once per inflated view, so rebinding skips findViewById.
     */
    private class ViewHolder {
        TextView tv_shiftName;
        TextView tv_deptName;
        ImageView btn_status;
        TextView tv_workSum;
        TextView tv_dakaSum;
        ImageView img1, img2, img3, img4, img5;
        ListView4ScrollView list_kaoqin;

        public ViewHolder(View view) {
            tv_shiftName = view.findViewById(R.id.tv_shiftName);
            tv_deptName = view.findViewById(R.id.tv_deptName);
            btn_status = view.findViewById(R.id.btn_status);
            tv_workSum = view.findViewById(R.id.tv_workSum);
            tv_dakaSum = view.findViewById(R.id.tv_dakaSum);
            img1 = view.findViewById(R.id.img1);
            img2 = view.findViewById(R.id.img2);
            img3 = view.findViewById(R.id.img3);
            img4 = view.findViewById(R.id.img4);
            img5 = view.findViewById(R.id.img5);
            list_kaoqin = view.findViewById(R.id.list_kaoqin);
        }
    }

    /**
     * Looks up the child row's subviews once per inflated view, so rebinding skips findViewById.
     */
    private class ChildViewHolder {
        private LinearLayout btn_info;
        private TextView tv_realName;
        private MyGridView gv_content;
        private ImageView img_avatarUrl;

        public ChildViewHolder(View view) {
            tv_realName = view.findViewById(R.id.tv_realName);
            gv_content = view.findViewById(R.id.gv_content);
            btn_info = view.findViewById(R.id.btn_info);
            img_avatarUrl = view.findViewById(R.id.img_avatarUrl);
        }
    }

    /**
     * Static, so one map is shared by every adapter instance, and each constructor call replaces
     * it.
     */
    private static HashMap<Integer, Boolean> isSelected;

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    /**
     * Replaces the shared map for all instances. The next constructor call replaces it again.
     */
    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        LiveKaoQinExpandableListViewAdapter.isSelected = isSelected;
    }
}
