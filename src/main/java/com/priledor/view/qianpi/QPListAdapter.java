/*
 * Shows a list of SignOffItem records as qp_content_list rows, each with type, date and status
 * text and a status colour taken from the item. Delete and edit icons appear only on items that
 * allow editing. Icon clicks are passed, with that row's item, to an OperQPClick listener set
 * through setOperQPClick. A static map from position to Boolean is rebuilt as all false by each
 * new adapter and shared through static accessors.
 */
package com.priledor.view.qianpi;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrara.model.SignOffItem;
import com.jieguanyi.R;

import java.util.HashMap;
import java.util.List;

public class QPListAdapter extends BaseAdapter {
	private List<SignOffItem> arrayList;
	private Context mContext;
	private OperQPClick OperQPClick;
	/**
	 * Static, so every instance shares one map, and each constructor replaces it with a fresh one.
	 */
	private static HashMap<Integer, Boolean> isSelected;
	
	public QPListAdapter(Context mContext, List<SignOffItem> arrayList) {
		this.mContext = mContext;
		this.arrayList = arrayList;
		isSelected = new HashMap<Integer, Boolean>();
		// Adds an entry for each position the list holds now; items added to the list later get no
		// entry.
		initDate();
	}

	private void initDate() {
		for(int i = 0; i < arrayList.size(); i++)
			getIsSelected().put(i, false);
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
		// The row position doubles as the id, so ids follow position rather than item identity.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final SignOffItem bean = arrayList.get(position);
		ViewHolder holder = null;
		
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// Recycled rows keep their looked-up child views in the tag, so findViewById runs only
		// when a row is first inflated.
		if(null == convertView) {
			convertView = inflater.inflate(R.layout.qp_content_list, null);
			holder = new ViewHolder();
			
			holder.tv_type = (TextView)convertView.findViewById(R.id.tv_type);
			holder.tv_time = (TextView)convertView.findViewById(R.id.tv_time);
			holder.tv_status = (TextView)convertView.findViewById(R.id.tv_status);
			holder.ly_operation = (LinearLayout)convertView.findViewById(R.id.ly_operation);
			holder.btn_del = (ImageView)convertView.findViewById(R.id.btn_del);
			holder.btn_edit = (ImageView)convertView.findViewById(R.id.btn_edit);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		holder.tv_type.setText(bean.getSignTypeName() + "");
		holder.tv_time.setText(bean.getDateSign() + "");
		holder.tv_status.setText(bean.getStatusStr());
		// Color.parseColor expects a colour string such as "#FF0000" and throws
		// IllegalArgumentException for text it cannot parse.
		holder.tv_status.setTextColor(Color.parseColor(bean.getColorValue()));
		
		// INVISIBLE rather than GONE keeps the icons' space, so rows with and without actions stay
		// the same width.
		if(bean.getIsAllowEdit() == 0)
			holder.ly_operation.setVisibility(View.INVISIBLE);
		else
			holder.ly_operation.setVisibility(View.VISIBLE);
		
		// A final copy of the holder lets the anonymous listeners below reach the icons.
		final ViewHolder t = holder;
		holder.btn_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The item is stored on the icon under tag one and read back through v, which is
				// the same icon. The listener is replaced each time the row is bound, so a
				// recycled row reports its current item.
				t.btn_del.setTag(R.id.one, bean);
				if(QPListAdapter.this.OperQPClick != null) {
					SignOffItem bean = (SignOffItem)v.getTag(R.id.one);
					QPListAdapter.this.OperQPClick.DelClick(v, bean);
				}
			}
		});
		
		holder.btn_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				t.btn_edit.setTag(R.id.one, bean);
				if(QPListAdapter.this.OperQPClick != null) {
					SignOffItem bean = (SignOffItem)v.getTag(R.id.one);
					OperQPClick.EditClick(v, bean);
				}
			}
		});
		
		return convertView;
	}
	
	/**
	 * Caches a row's child views in the row's tag.
	 */
	class ViewHolder {
		TextView tv_type;
		TextView tv_time;
		TextView tv_status;
		LinearLayout ly_operation;
		ImageView btn_del;
		ImageView btn_edit;
	}
	
    public interface OperQPClick {
		public void DelClick(View v, SignOffItem bean);
		public void EditClick(View v, SignOffItem bean);
	}
	
	/**
	 * Until a listener is set, or after null is passed, icon clicks do nothing.
	 */
	public void setOperQPClick(OperQPClick operClick) {
		this.OperQPClick = operClick;
	}

	public static HashMap<Integer,Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer,Boolean> isSelected) {
		QPListAdapter.isSelected = isSelected;
	}
	

}
