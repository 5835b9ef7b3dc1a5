/*
 * Binds a list of LiveZGUserList entries to rows showing an avatar, a name, a date with its
 * weekday, a grid of content pieces and a nested list of LiveZGWorkList records. Rows are reused
 * through a ViewHolder stored in the row view's tag. Each getView call builds fresh adapters for
 * the grid and the nested list. Taps on the month button and on nested records go to the
 * operWorkClick listener if one has been set; otherwise they do nothing.
 */
package com.priledor.view.Manage.WaiQinManage;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.control.diy.ListView4ScrollView;
import com.control.diy.MyGridView;
import com.control.diy.ZQImageViewRoundOval;
import com.belrara.model.LiveZGUserList;
import com.belrara.model.LiveZGWorkList;
import com.jieguanyi.R;
import com.priledor.view.Manage.XianChang.kaoqin.LiveDakaRecordContentAdapter;

import java.util.ArrayList;
import java.util.List;

public class AllWorkAdapter extends BaseAdapter{
    private List<LiveZGUserList> userList;
    private Context mContext;
    /**
     * Holds only the grid adapter built for the row bound most recently, because each getView call
     * replaces it.
     */
    private LiveDakaRecordContentAdapter liveDakaRecordContentAdapter;
    private AllWorkRecordAdapter recordAdapter;

    public AllWorkAdapter(Context mContext, List<LiveZGUserList> userList) {
        this.mContext = mContext;
        this.userList = userList;
    }

    @Override
    public int getCount() {
        // The constructor stores the caller's list as given, so the caller's later changes to it
        // appear once notifyDataSetChanged is called.
        return userList.size();
    }

    @Override
    public Object getItem(int position) {
        return userList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item ID, so IDs follow list order rather than the entries
        // themselves.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final LiveZGUserList bean = userList.get(position);
        ViewHolder holder;

        LayoutInflater inflater = LayoutInflater.from(mContext);
        // With a null parent, the layout params on the root of item_all_work are not applied from
        // the parent at inflate time.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_all_work, null);
            holder = new ViewHolder(convertView, position);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // On reuse, the name view's tag is refreshed to the current position; on first
            // inflate, the ViewHolder constructor sets it.
            holder.tv_realName.setTag(position);
        }

        // A null or empty URL falls back to a bundled drawable: sex 1 uses the man avatar and any
        // other value uses the woman avatar.
        if (TextUtils.isEmpty(bean.getAvatarUrl())) {
            if (bean.getSex() == 1) {
                Glide.with(mContext).asBitmap().load(R.drawable.avatar_man).into(holder.img_avatarUrl);
            } else {
                Glide.with(mContext).asBitmap().load(R.drawable.avatar_woman).into(holder.img_avatarUrl);
            }
        } else {
            Glide.with(mContext).load(bean.getAvatarUrl()).into(holder.img_avatarUrl);
        }

        holder.tv_realName.setText(bean.getRealName());

        // The weekday goes in full-width parentheses, so a date of "05-01" with weeks "Mon" shows
        // as "05-01（Mon）".
        holder.tv_dateShow.setText(bean.getDateShow()+"（"+bean.getWeeks()+"）");

        ArrayList<String> contentList = new ArrayList<>();
        if (!TextUtils.isEmpty(bean.getContent())) {
            String content = bean.getContent();
            // The regex escapes both pipes so that "||" is the literal separator. For example,
            // "A||B" gives two entries. String.split drops trailing empty pieces but keeps empty
            // pieces in the middle.
            String[] contentString = content.split("\\|\\|");
            for (int i = 0; i < contentString.length; i++) {
                contentList.add(contentString[i]);
            }
        }

        liveDakaRecordContentAdapter = new LiveDakaRecordContentAdapter(mContext, contentList);
        // When the content is empty, the grid is hidden and the new adapter is never attached.
        if (!TextUtils.isEmpty(bean.getContent())){
            holder.tv_no_daka.setVisibility(View.GONE);
            holder.gv_content.setVisibility(View.VISIBLE);
            holder.gv_content.setAdapter(liveDakaRecordContentAdapter);
            liveDakaRecordContentAdapter.notifyDataSetChanged();
        }else {
            holder.tv_no_daka.setVisibility(View.VISIBLE);
            holder.gv_content.setVisibility(View.GONE);
        }


        // This list is final so that the item click listener below can index into it. It is filled
        // with the bean's records only when the bean has at least one.
        final List<LiveZGWorkList> dataList=new ArrayList<>();
        recordAdapter = new AllWorkRecordAdapter(mContext, dataList);
        if (bean.getDataList() != null && bean.getDataList().size() > 0){
            holder.item_record_list.setVisibility(View.VISIBLE);
            holder.tv_no_record.setVisibility(View.GONE);
            dataList.clear();
            dataList.addAll(bean.getDataList());
            holder.item_record_list.setAdapter(recordAdapter);
            recordAdapter.notifyDataSetChanged();
        }else {
            holder.tv_no_record.setVisibility(View.VISIBLE);
            holder.item_record_list.setVisibility(View.GONE);
        }

        holder.btn_month_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (operWorkClick!=null){
                    operWorkClick.MonthClick(view, bean.getUserId());
                }
            }
        });

        holder.item_record_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (operWorkClick!=null){
                    // The index i maps straight into dataList. The callback gets the tapped
                    // record's dept ID together with the row's user ID.
                    operWorkClick.DeptClick(view, dataList.get(i).getDeptId(), bean.getUserId());
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        private ZQImageViewRoundOval img_avatarUrl;
        private TextView tv_realName;
        private TextView tv_dateShow;
        private TextView btn_month_details;
        private MyGridView gv_content;
        private ListView4ScrollView item_record_list;
        private TextView tv_no_record;
        private TextView tv_no_daka;

        /**
         * The position parameter is used only to set the name view's tag when the view is first
         * created.
         */
        public ViewHolder(View convertView, final int position) {
            img_avatarUrl = (ZQImageViewRoundOval) convertView.findViewById(R.id.img_avatarUrl);
            tv_realName = (TextView) convertView.findViewById(R.id.tv_realName);
            tv_dateShow = (TextView) convertView.findViewById(R.id.tv_dateShow);
            btn_month_details = (TextView) convertView.findViewById(R.id.btn_month_details);
            gv_content = (MyGridView) convertView.findViewById(R.id.gv_content);
            item_record_list = (ListView4ScrollView) convertView.findViewById(R.id.item_record_list);
            tv_no_record = (TextView) convertView.findViewById(R.id.tv_no_record);
            tv_no_daka = (TextView) convertView.findViewById(R.id.tv_no_daka);

            tv_realName.setTag(position);
        }
    }

    /**
     * The listener is null until setoperWorkClick is called. It is checked at each click, so it
     * can be set after rows are already bound.
     */
    private operWorkClick operWorkClick;

    public interface operWorkClick {
        void MonthClick(View view, int userId);
        void DeptClick(View view, int deptId, int userId);
    }

    public void setoperWorkClick(operWorkClick operWorkClick) {
        this.operWorkClick = operWorkClick;
    }

}
