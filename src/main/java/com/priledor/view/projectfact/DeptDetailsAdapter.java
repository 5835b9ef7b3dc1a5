/*
 * Renders the activity's record list. Each row shows a record's time, its name and real name, and
 * a check name. When the check name is non-empty, the row also shows a details button that opens
 * JianChaDetailActivity for that record's dataId. The list object is shared with the caller, which
 * changes its contents and then calls notifyDataSetChanged.
 */
package com.priledor.view.projectfact;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.DynamicItem;
import com.jieguanyi.R;

import java.util.List;

public class DeptDetailsAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * The same List instance the caller passed in. getCount and every row read it live.
	 */
	private List<DynamicItem> dataList;
	
	public DeptDetailsAdapter(Context context, List<DynamicItem> data) {
		this.mContext =  context;
		this.dataList=data;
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
		// The row position doubles as the id, so ids are not stable across refills.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	    DynamicItem item = dataList.get(position);
		LayoutInflater _LayoutInflater=LayoutInflater.from(mContext);
		// A row view is inflated only when no recycled view is given. Either way a new ViewHolder
		// rebinds every field.
		if (convertView==null) {
			convertView=_LayoutInflater.inflate(R.layout.item_dept_details, null);
			// The holder fills the row and binds the click to the position current at bind
			// time.
			convertView.setTag(new ViewHolder(convertView,position));
		}else {
			convertView.setTag(new ViewHolder(convertView,position));
		}
		return convertView;
	}
	
	class ViewHolder {
        private TextView tv_time,tv_content,tv_jianchaName,btn_details;
        public ViewHolder(View convertView, final int position){
            tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            tv_jianchaName = (TextView) convertView.findViewById(R.id.tv_jianchaName);
            btn_details = (TextView) convertView.findViewById(R.id.btn_details);
            // tv_time carries the row's position as its tag.
            tv_time.setTag(Integer.valueOf(position));
            tv_time.setText(dataList.get(position).getAddTime());
            tv_content.setText(dataList.get(position).getName()+"  "+dataList.get(position).getRealName());
            tv_jianchaName.setText(dataList.get(position).getJianchaName());
            // TextUtils.isEmpty is true for both null and "", so the details button is hidden in
            // either case.
            if(TextUtils.isEmpty(dataList.get(position).getJianchaName())){
                btn_details.setVisibility(View.GONE);
            }else{
                btn_details.setVisibility(View.VISIBLE);
            }
            btn_details.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, JianChaDetailActivity.class);
                    // dataId is sent as a String extra, converted with +"", and read from the list
                    // at click time.
                    intent.putExtra("dataId", dataList.get(position).getDataId()+"");
                    mContext.startActivity(intent);
                }
            });
            
        }
    }
}
