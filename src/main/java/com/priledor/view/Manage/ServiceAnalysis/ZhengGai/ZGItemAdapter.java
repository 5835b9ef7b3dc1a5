/*
 * Binds ZGItem rows showing rank, name, day, real name and a score with a "分" suffix, plus a
 * nested list of clauses built with NormaItemAdapter. Rows are recycled through ViewHolder, whose
 * views are looked up once on inflation. The constructor also fills a static position-to-Boolean
 * map with false for each item. Because the map is static, the adapter constructed most recently,
 * or the last setIsSelected call, decides which map every caller sees.
 */
package com.priledor.view.Manage.ServiceAnalysis.ZhengGai;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.NameItem;
import com.belrara.model.ZGItem;
import com.jieguanyi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZGItemAdapter extends BaseAdapter {

    private Context mContext;
    private List<ZGItem> dataList;

    public ZGItemAdapter(Context context, List<ZGItem> dataList) {
        this.mContext = context;
        this.dataList = dataList;

        isSelected = new HashMap<Integer, Boolean>();

        initDate();// 初始化数据
    }

    /**
     * The count comes from the live list, while the selection map keeps the size it had at
     * construction.
     */
    public int getCount() {
        return dataList.size();
    }

    public Object getItem(int arg0) {
        return dataList.get(arg0);
    }

    public long getItemId(int arg0) {
        return arg0;
    }

    public View getView(int position, View view, ViewGroup arg2) {
        ZGItem bean = dataList.get(position);// 当前这条数据
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        ViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.item_service_zg_item, null);
            // 绑定部件
            holder = new ViewHolder();
            holder.tv_rank = (TextView) view.findViewById(R.id.tv_rank);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.list_normal = (ListView4ScrollView) view
                    .findViewById(R.id.list_normal);
            holder.tv_day = (TextView) view.findViewById(R.id.tv_day);
            holder.tv_realName = (TextView) view.findViewById(R.id.tv_realName);
            holder.tv_kouScore = (TextView) view.findViewById(R.id.tv_kouScore);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Concatenating with "" turns numbers into text, and it renders a null field as "null".
        holder.tv_rank.setText(bean.getRank() + "");
        holder.tv_name.setText(bean.getName() + "");
        holder.tv_day.setText(bean.getDay() + "");

        holder.tv_realName.setText(bean.getRealName() + "");

        holder.tv_kouScore.setText(bean.getKouScore() + "分");

        // Each bind makes a new NormaItemAdapter over its own list, so recycled rows never keep
        // another row's clauses. Rows without clauses hide the nested list.
        List<NameItem> normalList = new ArrayList<NameItem>();
        NormaItemAdapter normaItemAdapter = new NormaItemAdapter(mContext,
                normalList);
        normalList.clear();
        if (bean.getNormalList() != null && bean.getNormalList().size() > 0) {
            holder.list_normal.setVisibility(View.VISIBLE);
            normalList.addAll(bean.getNormalList());
            holder.list_normal.setAdapter(normaItemAdapter);
            normaItemAdapter.notifyDataSetChanged();
        } else {
            holder.list_normal.setVisibility(View.GONE);
        }

        return view;
    }

    class ViewHolder {
        private TextView tv_rank;// 排名
        private TextView tv_name;// 名称
        private ListView4ScrollView list_normal;
        private TextView tv_day;// 最后检查

        private TextView tv_realName;// 检查人
        private TextView tv_kouScore;// 分数
    }

    // 存放选中条目
    private static HashMap<Integer, Boolean> isSelected;

    // 初始化数据
    private void initDate() {
        // Marks positions 0 to size-1 as unselected. For example, three items give {0=false,
        // 1=false, 2=false}, and an empty list leaves the map empty.
        for (int i = 0; i < dataList.size(); i++) {
            getIsSelected().put(i, false);
        }
    }

    /**
     * Returns whichever map was set last, shared by all instances.
     */
    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        ZGItemAdapter.isSelected = isSelected;
    }

}
