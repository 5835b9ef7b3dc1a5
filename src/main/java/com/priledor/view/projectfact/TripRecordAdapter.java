/*
 * Backs the trip ListView with the activity's own DynamicItem list. Because the list is not
 * copied, the activity's clear/addAll followed by notifyDataSetChanged is what refreshes the rows.
 * getView inflates item_record_trip only when no recycled view is given. On every call it builds a
 * new ViewHolder, which finds the child views and binds the item at that position.
 */
package com.priledor.view.projectfact;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrara.model.DynamicItem;
import com.jieguanyi.R;

import java.util.List;

public class TripRecordAdapter extends BaseAdapter {

	private Context mContext;
	private List<DynamicItem> dataList;

	public TripRecordAdapter(Context context,List<DynamicItem> dataList) {
		this.mContext = context;
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		// Reads the shared list live, so the list must not be null.
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions and change whenever the list is refilled.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		DynamicItem item = dataList.get(position);
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		// Both branches create a new ViewHolder, so a recycled row repeats its findViewById
		// lookups and is rebound to the current position.
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.item_record_trip, null);
			convertView.setTag(holder = new ViewHolder(convertView,position));
		}else{
			// 复用的行需重新绑定当前位置的数据
			convertView.setTag(holder = new ViewHolder(convertView,position));
		}
		return convertView;
	}
	
	class ViewHolder {
		private TextView tv_date,tv_dept_name,tv_count_1,tv_count_2;
		private LinearLayout ly1,ly2;
		private TextView score1,score2,score3;
		private LinearLayout ly3;
		private TextView tv_train_count;
		
				
		public ViewHolder(View view,int position){
			tv_date = (TextView) view.findViewById(R.id.tv_date);
			tv_dept_name = (TextView) view.findViewById(R.id.tv_dept_name);
			ly1 = (LinearLayout) view.findViewById(R.id.ly1);
			tv_count_1 = (TextView) view.findViewById(R.id.tv_count_1);
			tv_count_2 = (TextView) view.findViewById(R.id.tv_count_2);
			
			ly2 = (LinearLayout) view.findViewById(R.id.ly2);
			score1 = (TextView) view.findViewById(R.id.score1);
			score2 = (TextView) view.findViewById(R.id.score2);
			score3 = (TextView) view.findViewById(R.id.score3);
			ly3 = (LinearLayout) view.findViewById(R.id.ly3);
			tv_train_count = (TextView) view.findViewById(R.id.tv_train_count);
			
			// The row's position is kept as the date view's tag.
			tv_date.setTag(position);
			tv_date.setText(dataList.get(position).getAddTime());
			tv_dept_name.setText(dataList.get(position).getDeptName());
			tv_count_1.setText(""+dataList.get(position).getSum1());
			tv_count_2.setText(""+dataList.get(position).getSum2());

			tv_train_count.setText(dataList.get(position).getSum3()+"次");
			
			score1.setText("摆放："+dataList.get(position).getScore1());
			score2.setText("安全分类："+dataList.get(position).getScore2());
			score3.setText("整洁度："+dataList.get(position).getScore3());
			// TextUtils.isEmpty treats null as empty, so the score block is hidden only when all
			// three scores are null or "".
			if(TextUtils.isEmpty(dataList.get(position).getScore1()) && TextUtils.isEmpty(dataList.get(position).getScore2()) && TextUtils.isEmpty(dataList.get(position).getScore3())){
				ly2.setVisibility(View.GONE);
			}else{
				ly2.setVisibility(View.VISIBLE);
			}
			
			// The training-count block is hidden when sum3 is 0, even though its text was set
			// above.
			if(dataList.get(position).getSum3() == 0){
				ly3.setVisibility(View.GONE);
			}else{
				ly3.setVisibility(View.VISIBLE);
			}
		}
	}
}
