/*
 * Shows one row per shift group: the group name above a nested list of that group's items, each
 * nested list backed by a new BanCiNameAdapter. Taps on inner items are passed up to the single
 * BanCiClick listener set on this adapter, so the owning screen handles selection across all
 * groups.
 */
package com.priledor.view.zhuguan.gongzuozhiying.zyzn;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.BanciList;
import com.belrara.model.NameItem;
import com.jieguanyi.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseBanCiAdapter extends BaseAdapter {

    private Context mContext;
    private List<BanciList> banciLists;
    /**
     * Refers only to the inner adapter made in the latest getView call; each row keeps its own
     * adapter through the nested list it was set on.
     */
    private BanCiNameAdapter banCiNameAdapter;



    public ChooseBanCiAdapter(Context mContext, List<BanciList> banciLists) {
        this.mContext = mContext;
        this.banciLists = banciLists;
    }


    @Override
    public int getCount() {

        return banciLists.size();
    }

    @Override
    public Object getItem(int position) {

        return banciLists.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final BanciList bean = banciLists.get(position);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        final ViewHolder holder;
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_choose_banci, null);

            holder = new ViewHolder();

            holder.tv_banci_name = (TextView) convertView.findViewById(R.id.tv_banci_name);//班次名
            holder.banci_listview_item = (ListView4ScrollView) convertView.findViewById(R.id.banci_listview_item);//班次名称

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_banci_name.setText(bean.getName());

        // A new list on each call, but ArrayList.addAll copies references, so the NameItem objects
        // are shared and chosen flags set by the owner show here.
        List<NameItem> nameLists = new ArrayList<>();
        // Built while the list is still empty and filled afterwards, so the static selection map
        // it creates has no entries.
        banCiNameAdapter = new BanCiNameAdapter(mContext,nameLists);
        nameLists.addAll(bean.getNameList());
        holder.banci_listview_item.setAdapter(banCiNameAdapter);
        banCiNameAdapter.notifyDataSetChanged();


        // mBanCiClick is read at tap time, so a listener set after the rows are drawn still
        // receives taps.
        banCiNameAdapter.setOperPNClick(new BanCiNameAdapter.OperPNClick() {
            @Override
            public void click(View v, NameItem bean) {
                if (mBanCiClick != null){
                    mBanCiClick.click(v,bean);
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        private TextView tv_banci_name;
        private ListView4ScrollView banci_listview_item;
    }

    /**
     * Package-private, so only code in this package can implement it.
     */
    interface BanCiClick {
        void click(View v, NameItem bean);
    }

    private BanCiClick mBanCiClick;

    public void setBanCiClick(BanCiClick mBanCiClick) {
        this.mBanCiClick = mBanCiClick;
    }
}
