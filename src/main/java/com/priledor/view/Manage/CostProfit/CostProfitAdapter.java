/*
 * Supplies one list row per cost/profit item, filling the department name, billing amount, cost,
 * profit and a profit rate with "%" appended. The rate text is tinted with the item's own colour
 * string. Rows are recycled through a ViewHolder kept in each view's tag. A static
 * position-to-boolean map is reset to all false on every construction, but binding never reads it.
 */
package com.priledor.view.Manage.CostProfit;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.CostProFitItem;
import com.jieguanyi.R;

import java.util.HashMap;
import java.util.List;

public class CostProfitAdapter extends BaseAdapter {
	private Context mContext;
	private List<CostProFitItem> costList;
	//每一行的选中状态
    private static HashMap<Integer,Boolean> isSelected;

	public CostProfitAdapter(Context context, List<CostProFitItem> costFitlist){
		this.mContext = context;
		this.costList = costFitlist;
		
		isSelected = new HashMap<Integer, Boolean>();
		//对HashMap中的数据进行初始化
		initDate();
	}
	//初始化HashMap中的数据
	private void initDate() {
		// Keys run from 0 to size-1, one per row. An empty list leaves the map empty.
		for(int i=0; i<costList.size();i++) {
			getIsSelected().put(i,false);
		}
	}
	@Override
	public int getCount() {
		return costList.size();
	}

	@Override
	public Object getItem(int position) {
		return costList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids are only stable while the list order is
		// unchanged.
		return position;
	}


	class  ViewHolder {
		private TextView tv_deptName,tv_billingAmount,tv_cost,tv_profit,tv_profitRate;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		final  CostProFitItem costProFitItem = costList.get(position);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		final  ViewHolder viewHolder;
        // A recycled view already carries its ViewHolder in its tag, so the five findViewById
        // lookups happen only once per inflated row.
        if(convertView ==null){
            convertView = inflater.inflate(R.layout.item_cost_profit, null);
            viewHolder = new  ViewHolder() ;
            viewHolder.tv_deptName = (TextView) convertView.findViewById(R.id.tv_deptName);
            viewHolder.tv_billingAmount = (TextView) convertView.findViewById(R.id.tv_billingAmount);
            viewHolder.tv_cost = (TextView) convertView.findViewById(R.id.tv_cost);
            viewHolder.tv_profit = (TextView) convertView.findViewById(R.id.tv_profit);
            viewHolder.tv_profitRate = (TextView) convertView.findViewById(R.id.tv_profitRate);
             convertView.setTag(viewHolder);
        }else {
            viewHolder = ( ViewHolder) convertView.getTag();
        }

        viewHolder.tv_deptName.setText(costProFitItem.getDeptName());
        viewHolder.tv_billingAmount.setText(costProFitItem.getBillingAmount());
        viewHolder.tv_cost.setText(costProFitItem.getCost());
        viewHolder.tv_profit.setText(costProFitItem.getProfit());
		// A rate of 12.5 shows as "12.5%". The colour comes from the item, and Color.parseColor
		// throws IllegalArgumentException if the string is not a colour it can parse.
		viewHolder.tv_profitRate.setText(costProFitItem.getProfitRate()+"%");
		viewHolder.tv_profitRate.setTextColor(Color.parseColor(costProFitItem.getColorValue()));
		return convertView;
	}
	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}
	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		CostProfitAdapter.isSelected = isSelected;
	}
}
