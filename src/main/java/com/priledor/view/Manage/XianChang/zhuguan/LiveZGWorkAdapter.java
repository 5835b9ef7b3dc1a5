/*
 * Adapter for a flat list of work entries, each row showing a time and a name with a details
 * button. The button opens one of four detail screens chosen by the entry's type. getView looks up
 * the entry at the row's position, and rows are recycled through a ViewHolder kept in the view
 * tag. The expandable person adapter creates one of these per group for its nested list.
 */
package com.priledor.view.Manage.XianChang.zhuguan;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.LiveZGWorkList;
import com.jieguanyi.R;
import com.priledor.view.Manage.MingXi.BuKaDetailedActivity;
import com.priledor.view.Manage.MingXi.DaKaDetailedActivity;
import com.priledor.view.Manage.MingXi.JianChaDetailedActivity;
import com.priledor.view.Manage.MingXi.KaoQinDetailedActivity;

import java.util.List;

public class LiveZGWorkAdapter extends BaseAdapter {
    private Context mContext;
    private List<LiveZGWorkList> dataList;

    public LiveZGWorkAdapter(Context mContext, List<LiveZGWorkList> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    class ViewHolder {
        private TextView tv_addTime;
        private View xian_v1;
        private TextView tv_name;
        private TextView btn_details;

        /**
         * Tags the time view with the position the row was built for. getView refreshes this tag
         * when the row is reused for another position.
         */
        public ViewHolder(View view, final int position) {
            this.tv_addTime = (TextView) view.findViewById(R.id.tv_addTime);
            this.xian_v1 = view.findViewById(R.id.xian_v1);
            this.tv_name = (TextView) view.findViewById(R.id.tv_name);
            this.btn_details = (TextView) view.findViewById(R.id.btn_details);
            tv_addTime.setTag(Integer.valueOf(position));
        }
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Throws IndexOutOfBoundsException for a position outside dataList, so getCount must match
        // the list the caller passed in.
        final LiveZGWorkList bean = dataList.get(position);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so root layout parameters from the XML are not applied.
            convertView = inflater.inflate(R.layout.live_zg_work, null);
            holder = new LiveZGWorkAdapter.ViewHolder(convertView, position);
            convertView.setTag(holder);
        } else {
            holder = (LiveZGWorkAdapter.ViewHolder) convertView.getTag();
            holder.tv_addTime.setTag(Integer.valueOf(position));
        }

        holder.tv_addTime.setText(bean.getAddTime());
        holder.tv_name.setText(bean.getName());

        // Re-registered on each bind so the click uses this row's entry. Types 1 to 4 open the
        // punch, attendance, inspection and missed-punch detail screens with the entry's dataId,
        // and any other type does nothing.
        holder.btn_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean.getType() == 1) {
                    Intent intent = new Intent(mContext, DaKaDetailedActivity.class);
                    intent.putExtra("dataId", bean.getDataId());
                    mContext.startActivity(intent);
                } else if (bean.getType() == 2) {
                    Intent intent = new Intent(mContext, KaoQinDetailedActivity.class);
                    intent.putExtra("dataId", bean.getDataId());
                    mContext.startActivity(intent);
                } else if (bean.getType() == 3) {
                    Intent intent = new Intent(mContext, JianChaDetailedActivity.class);
                    intent.putExtra("dataId", bean.getDataId());
                    mContext.startActivity(intent);
                } else if (bean.getType() == 4) {
                    Intent intent = new Intent(mContext, BuKaDetailedActivity.class);
                    intent.putExtra("dataId", bean.getDataId());
                    mContext.startActivity(intent);
                }
            }
        });

        return convertView;
    }
}
