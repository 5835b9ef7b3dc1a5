/*
 * Binds an editable list of expense detail rows to a List<DetailList> shared with the caller.
 * getView fills each row from its entry and attaches TextWatchers that write every edit straight
 * back into the entry at that position, so the list always holds the current input. The host
 * receives delete, type choice and total recalculation through the operFeeAddClick callback.
 * Because list rows are recycled, each watcher is kept in its EditText's tag and removed before
 * the field is refilled. Otherwise refilling would fire the old watcher and overwrite the entry
 * the row showed before.
 */
package com.priledor.view.feiyong;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.control.diy.SoftInputUtil;
import com.belrara.model.DetailList;
import com.jieguanyi.R;

import java.util.List;

public class ContentAdapter extends BaseAdapter {

	/**
	 * Held by reference, so edits made in the rows change the caller's own entries.
	 */
	private List<DetailList> detailList;
	private Context mContext;
	
	public ContentAdapter (Context mContext, List<DetailList> detailList){
		this.mContext = mContext;
		this.detailList = detailList;
	}
	
	@Override
	public int getCount() {
		// Count follows the list size; after adding or removing entries the host must call
		// notifyDataSetChanged.
		return detailList.size();
	}

	@Override
	public Object getItem(int position) {
		return detailList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final DetailList detail = detailList.get(position);
		final ViewHolder holder;
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// A new row is inflated only when there is no recycled view; its holder is attached as the
		// tag for later reuse.
		if(convertView==null){
			convertView = inflater.inflate(R.layout.item_content, null);
			holder = new ViewHolder(convertView,position);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// Rows are numbered from 1: position 0 shows 报销明细（1）.
		holder.tv_item_name.setText("报销明细（"+(position+1)+"）");
		// Removing the previous watcher first keeps the setText below from writing this entry's
		// value into the row's former entry.
		if(holder.ed_money.getTag() instanceof TextWatcher){
			holder.ed_money.removeTextChangedListener((TextWatcher)holder.ed_money.getTag());
		}
		if (TextUtils.isEmpty(detail.getMoneyStr())) {
			holder.ed_money.setText("");
		} else {
			holder.ed_money.setText(""+detail.getMoneyStr());
		}
		TextWatcher watcher_money = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Non-numeric text such as "." stores money 0.0 but keeps the raw text in
				// moneyStr, so the field shows what was typed. Example: "12.5" sets money to 12.5
				// and moneyStr to "12.5".
				if (s.length() > 0) {
					double money;
					try {
						money = Double.parseDouble(s.toString().trim());
					} catch (NumberFormatException e) {
						money = 0.0;
					}
					 detailList.get(position).setMoney(0.0);
					 detailList.get(position).setMoney(money);
					 detailList.get(position).setMoneyStr(s.toString().trim());
				}else{
					 // An emptied field resets both money and moneyStr.
					 detailList.get(position).setMoney(0.0);
					 detailList.get(position).setMoneyStr("");
				}
				// Total runs after every money change, empty or not, so the host can recompute the
				// sum.
				if (operFeeAddClick != null) {
					operFeeAddClick.Total();
				}
			}
		};
		holder.ed_money.addTextChangedListener(watcher_money);
		// Stored so the next bind of this view can remove it.
		holder.ed_money.setTag(watcher_money);
		
		// typeId 0 means no type has been chosen, shown as a blank.
		if(detail.getTypeId() == 0){
			holder.tv_type.setText("");
		}else{
			holder.tv_type.setText(detail.getTypeName());
		}
		
		if(holder.ed_name.getTag() instanceof TextWatcher){
			holder.ed_name.removeTextChangedListener((TextWatcher)holder.ed_name.getTag());
		}
		if (TextUtils.isEmpty(detail.getName())) {
			holder.ed_name.setText("");
		}else{
			holder.ed_name.setText(detail.getName());
		}
		TextWatcher watcher_name = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The name is saved trimmed: " taxi " is stored as "taxi" while the field still
				// shows the spaces.
				if(s.length() > 0){
					detailList.get(position).setName("");
					detailList.get(position).setName(s.toString().trim());
				}else{
					detailList.get(position).setName("");
				}
			}
		};
		holder.ed_name.addTextChangedListener(watcher_name);
		holder.ed_name.setTag(watcher_name);
		
		if(holder.ed_descriptions.getTag() instanceof TextWatcher){
			holder.ed_descriptions.removeTextChangedListener((TextWatcher)holder.ed_descriptions.getTag());
		}
		if (TextUtils.isEmpty(detail.getDescriptions())) {
			holder.ed_descriptions.setText("");
		}else{
			holder.ed_descriptions.setText(detail.getDescriptions());
		}
		TextWatcher watcher_describe = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(s.length() > 0){
					detailList.get(position).setDescriptions("");
					detailList.get(position).setDescriptions(s.toString().trim());
				}else{
					detailList.get(position).setDescriptions("");
				}
			}
		};
		holder.ed_descriptions.addTextChangedListener(watcher_describe);
		holder.ed_descriptions.setTag(watcher_describe);
		// The delete button is visible only for entries whose isFirst() returns true.
		if(detail.isFirst()){
			holder.btn_del.setVisibility(View.VISIBLE);
		}else{
			holder.btn_del.setVisibility(View.GONE);
		}
		// Set again on every bind so the captured position matches the entry the row now shows.
		holder.btn_del.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Hides the soft keyboard before handing the click to the host.
				SoftInputUtil.hideSoftInput(mContext, holder.btn_del);
				if (operFeeAddClick != null) {
					operFeeAddClick.Del(v,position);
				}
			}
		});
		
		holder.tv_type.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SoftInputUtil.hideSoftInput(mContext, holder.tv_type);
				if (operFeeAddClick != null) {
					operFeeAddClick.ChooseType(v,position);
				}
			}
		});
		
		return convertView;
	}
	/**
	 * Caches the row's views, looked up once when the row is inflated.
	 */
	class ViewHolder{
		private EditText ed_money;
		private EditText ed_name;
		private EditText ed_descriptions;
		private TextView tv_item_name;
		private TextView btn_del;
		private TextView tv_type;
		public ViewHolder(View convertView, int position) {			
			this.tv_item_name = (TextView) convertView.findViewById(R.id.tv_item_name);
			this.btn_del = (TextView) convertView.findViewById(R.id.btn_del);
			this.ed_money = (EditText) convertView.findViewById(R.id.ed_money);
			this.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			this.ed_name = (EditText) convertView.findViewById(R.id.ed_name);
			this.ed_descriptions = (EditText) convertView.findViewById(R.id.ed_descriptions);
		}
		
	}
	/**
	 * Callbacks to the host: Del and ChooseType get the clicked view and the row position; Total
	 * is called after a money edit.
	 */
	public interface operFeeAddClick {
		public void Del(View v,int position);
		public void ChooseType(View v,int position);
		public void Total();
	};
	/**
	 * Null until setoperFeeAddClick is called; every use checks for null first.
	 */
	private operFeeAddClick operFeeAddClick;
	
	public void setoperFeeAddClick(operFeeAddClick operFeeAddClick) {
		this.operFeeAddClick = operFeeAddClick;
	}
}
