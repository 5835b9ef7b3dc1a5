/*
 * Binds RenshiItem staff records to an employee query row showing avatar, name, position, job
 * status, join date and any missing electronic or paper archive items. getView rebinds every field
 * on each call and reuses child views through a ViewHolder in the row tag. A button in the row
 * hands its record to an optional OperRSClick callback registered with setOperRSClick. A static
 * position-to-false map, rebuilt by each constructor, is exposed through static accessors and
 * shared by all instances.
 */
package com.priledor.view.renshi;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belrara.model.RenshiItem;
import com.jieguanyi.R;

import java.util.HashMap;
import java.util.List;

/**
 * 员工查询列表 适配器
 */
public class userQueryListAdapter extends BaseAdapter {

    private Context mContext;

    private List<RenshiItem> arrayList = null;
    private static HashMap<Integer, Boolean> isSelected;// 保存根据下标记录的数据的，TRUE和FALSE

    /**
     * Optional callback; clicks on the details button do nothing while it is null.
     */
    private OperRSClick OperRSClick;

    /**
     * @param c          上下文
     * @param arrayList 列表数据
     */
    public userQueryListAdapter(Context c, List<RenshiItem> arrayList) {
        mContext = c;
        this.arrayList = arrayList;
        isSelected = new HashMap<Integer, Boolean>();
        // Must follow the map assignment, since initDate fills the map through getIsSelected().
        initDate();
    }

    // 初始化isSelected的数据
    private void initDate() {
        // Adds keys 0 to size-1 as false for the list as it was at construction.
        for (int i = 0; i < arrayList.size(); i++) {
            getIsSelected().put(i, false);
        }
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final RenshiItem bean = arrayList.get(position);
        LayoutInflater inflate = LayoutInflater.from(mContext);
        ViewHolder holder = null;
        if (convertView == null) {
            // 导入布局，引用的控件写在该布局中
            convertView = inflate.inflate(R.layout.entry_query_list, null);
            holder = new ViewHolder();
            holder.img_head = (ImageView) convertView.findViewById(R.id.img_head);
            holder.view1 = (TextView) convertView.findViewById(R.id.view1);
            holder.view5 = (TextView) convertView.findViewById(R.id.view5);
            holder.view2 = (TextView) convertView.findViewById(R.id.view2);
            holder.view3 = (TextView) convertView.findViewById(R.id.view3);
            holder.ly_defect = (LinearLayout) convertView.findViewById(R.id.ly_defect);
            holder.ly_electronicLackStr = (LinearLayout) convertView.findViewById(R.id.ly_electronicLackStr);
            holder.tv_electronicLackStr = (TextView) convertView.findViewById(R.id.tv_electronicLackStr);
            holder.ly_paperLackStr = (LinearLayout) convertView.findViewById(R.id.ly_paperLackStr);
            holder.tv_paperLackStr = (TextView) convertView.findViewById(R.id.tv_paperLackStr);
            holder.btn_defect_details = (TextView) convertView.findViewById(R.id.btn_defect_details);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null or empty avatar URL falls back to a bundled drawable chosen by sex: code 2 loads
        // the woman image and every other code the man image. Otherwise Glide loads the URL.
        if (TextUtils.isEmpty(bean.getAvatar_img())) {
            if (bean.getSex() == 2) {
                Glide.with(mContext)
                        .asBitmap()
                        .load(R.drawable.avatar_woman)//url为空
                        .into(holder.img_head);
            } else {
                Glide.with(mContext)
                        .asBitmap()
                        .load(R.drawable.avatar_man)//url为空
                        .into(holder.img_head);
            }
        } else {
            Glide.with(mContext)
                    .load(bean.getAvatar_img())
                    .into(holder.img_head);
        }

        holder.view1.setText(bean.getReal_name());// 姓名
        holder.view5.setText(bean.getU_name());// 入职职位
        holder.view2.setText(bean.getJob_status());// 入职工作状态
        // A blank join date shows nothing; otherwise 入职 is appended to the date string exactly as
        // given.
        if (TextUtils.isEmpty(bean.getJoin_date())) {
            holder.view3.setText("");
        } else {
            holder.view3.setText(bean.getJoin_date() + "入职");// 入职时间
        }

        // The archive block is hidden when both lack strings are empty. Otherwise each sub-row is
        // shown or hidden on its own, so a record missing only paper items shows just the paper
        // row.
        if (TextUtils.isEmpty(bean.getElectronicLackStr())
                && TextUtils.isEmpty(bean.getPaperLackStr())) {
            holder.ly_defect.setVisibility(View.GONE);
        } else {
            holder.ly_defect.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(bean.getElectronicLackStr())) {
                holder.ly_electronicLackStr.setVisibility(View.GONE);
            } else {
                holder.ly_electronicLackStr.setVisibility(View.VISIBLE);
                holder.tv_electronicLackStr.setText(bean.getElectronicLackStr());// 电子档案缺少
            }
            if (TextUtils.isEmpty(bean.getPaperLackStr())) {
                holder.ly_paperLackStr.setVisibility(View.GONE);
            } else {
                holder.ly_paperLackStr.setVisibility(View.VISIBLE);
                holder.tv_paperLackStr.setText(bean.getPaperLackStr());// 纸质档案缺少
            }
        }

        // A final copy lets the anonymous listener reach the holder.
        final ViewHolder clickHolder = holder;
        // A new listener is set on every bind, replacing the one from the row's previous position,
        // so a recycled button always reports the record it now shows.
        holder.btn_defect_details.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The record is stored as the button's tag under R.id.one, then read back from the
                // clicked view, which is that same button, before being passed to the callback.
                clickHolder.btn_defect_details.setTag(R.id.one, bean);
                if (OperRSClick != null) {
                    RenshiItem item = (RenshiItem) v.getTag(R.id.one);
                    OperRSClick.Click(v, item);
                }
            }
        });


        return convertView;
    }

    /**
     * Rows read this field only when clicked, so rows that are already bound also use the newest
     * callback.
     */
    public void setOperRSClick(OperRSClick click) {
        OperRSClick = click;
    }

    public interface OperRSClick {
        /**
         * Receives the clicked button and its record.
         */
        void Click(View view, RenshiItem item);
    }

    class ViewHolder {
        ImageView img_head;
        TextView view1;// 姓名
        TextView view5;// 入职 position的名称和状态
        TextView view2;// 入职工作状态
        TextView view3;// 入职时间

        LinearLayout ly_defect;//档案缺漏
        LinearLayout ly_electronicLackStr;// 电子缺漏错误提示
        TextView tv_electronicLackStr;// 电子缺漏错误提示
        LinearLayout ly_paperLackStr;// 纸质缺漏错误提示
        TextView tv_paperLackStr;// 纸质缺漏错误提示
        TextView btn_defect_details;// 去处理button
    }

    /**
     * Returns the shared map itself, so changes to it affect every instance.
     */
    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        userQueryListAdapter.isSelected = isSelected;
    }
}
