/*
 * Adapts a list of ManyiduItem to rows of myd_main_listview and reuses inflated rows through a
 * ViewHolder stored as the row tag. Each row shows the status and title and wires three buttons.
 * One opens MYDRecordActivity with the item's dataId as a string, one opens MYDTitleDetailActivity
 * with the whole item, and one passes the item to an optional OperClickListener set by the owner.
 */
package com.priledor.view.jiafangmanyidu;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrara.model.ManyiduItem;
import com.jieguanyi.R;

import java.util.List;

public class MYDMainAdapter extends BaseAdapter {
	private Context mContext;
	private List<ManyiduItem> manyiduList;
	private OperClickListener operClickListener;

	public MYDMainAdapter(Context mContext, List<ManyiduItem> manyiduList) {
		super();
		this.mContext = mContext;
		// The list is kept by reference, so changes the caller makes to it appear after
		// notifyDataSetChanged.
		this.manyiduList = manyiduList;
	}

	@Override
	public int getCount() {
		return manyiduList.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return manyiduList.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Declared final so the click listeners created below capture the item for this position.
		final ManyiduItem bean = manyiduList.get(position);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.myd_main_listview, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_status=(TextView) convertView.findViewById(R.id.tv_status);
			viewHolder.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.btn_record=(LinearLayout) convertView.findViewById(R.id.btn_record);
			viewHolder.btn_look=(LinearLayout) convertView.findViewById(R.id.btn_look);
			viewHolder.btn_erweima=(LinearLayout) convertView.findViewById(R.id.btn_erweima);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Status 1 gets a green badge and shows the btn_erweima button, and status 2 gets a gray
		// badge and hides it. Any other status leaves the badge text, background and button
		// visibility as the recycled row last had them.
		if (bean.getStatus() == 1) {
			viewHolder.tv_status.setText("发布中");
			viewHolder.tv_status.setBackground(convertView.getResources().getDrawable(R.drawable.btn_shape_sumbit_green));
			viewHolder.btn_erweima.setVisibility(View.VISIBLE);
		} else if (bean.getStatus() == 2) {
			viewHolder.tv_status.setText("已停止");
			viewHolder.tv_status.setBackground(convertView.getResources().getDrawable(R.drawable.btn_shape_sumbit_gray2));
			viewHolder.btn_erweima.setVisibility(View.GONE);
		}
		viewHolder.tv_name.setText(bean.getTitle());
		// Listeners are set again on every bind and replace those left by the row's previous item,
		// so a recycled row never acts on a stale item.
		viewHolder.btn_record.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, MYDRecordActivity.class);
				intent.putExtra("dataId", ""+bean.getDataId());
				mContext.startActivity(intent);
			}
		});
		viewHolder.btn_look.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, MYDTitleDetailActivity.class);
				intent.putExtra("oneItem", bean);
				mContext.startActivity(intent);
			}
		});
		
	
		viewHolder.btn_erweima.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stores the item on the clicked view under R.id.one and reads it back for the
				// callback; nothing happens if no listener has been set.
				v.setTag(R.id.one, bean);
				if (operClickListener != null) {
					ManyiduItem one = (ManyiduItem) v.getTag(R.id.one);
					operClickListener.dowmClick(v, one);
				}
			}
		});
		 
		return convertView;
	}

	class ViewHolder {
		private TextView tv_status,tv_name;
		private LinearLayout btn_record,btn_look,btn_erweima;
	}

	public void setOperClickListener(OperClickListener operClickListener) {
		this.operClickListener = operClickListener;
	}

	public interface OperClickListener {
		public abstract void dowmClick(View v, ManyiduItem bean);

	}
}
