/*
 * Binds a list of ZuoyeItem records to rows of the zygl_dept_item layout, reusing row views
 * through a ViewHolder stored as each view's tag. Each row shows name and type, an optional plan
 * date, report date, content and flag icon, and a status label chosen from DoType and the report
 * date. Tapping a row whose item has a report date and DoType other than 1 opens ZYDetailActivity
 * with that item. A static position-to-boolean map is filled with false for every initial position
 * at construction and is shared by all instances.
 */
package com.priledor.view.zhuguan.gongzuozhiying.zuoyeguanli;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrara.model.ZuoyeItem;
import com.jieguanyi.R;
import com.rentarex.util.SelfOnlyDialog;

import java.util.HashMap;
import java.util.List;

public class ZYQuYuDeptItemAdapter extends BaseAdapter{

	private SelfOnlyDialog selfOnlyDialog; 
	private Context mContext;
	private List<ZuoyeItem> zuoyeList;
	/**
	 * Static, so all instances share one map and each new adapter replaces it; keys are the
	 * positions 0..size-1 at construction time and are not updated if the list later changes size.
	 */
	private static HashMap<Integer, Boolean> isSelected;
	class ViewHolder {
		private LinearLayout btn_ly;
		private TextView tv_name,tv_typeName,tv_planDate,tv_baobeiDate,tv_status,tv_content,tv_price;
		private ImageView img_jf,igm_type;
		private View xian;
	}

	public ZYQuYuDeptItemAdapter(Context context, List<ZuoyeItem> zuoyeList) {
		this.mContext = context;
		this.zuoyeList = zuoyeList;
		isSelected = new HashMap<Integer, Boolean>();
		// Must follow the map's creation, because initDate writes through getIsSelected and would
		// otherwise hit null.
		initDate();
	}
	// 初始化isSelected的数据
	private void initDate() {
		for (int i = 0; i < zuoyeList.size(); i++) {
			getIsSelected().put(i, false);
		}
	}
	@Override
	public int getCount() {
		return zuoyeList.size();
	}

	@Override
	public Object getItem(int position) {
		return zuoyeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay with an item when the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ZuoyeItem bean = zuoyeList.get(position);
		ViewHolder holder;
		// A recycled view always carries the ViewHolder set in the else branch, since every
		// inflated row gets its tag there.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			LayoutInflater layoutInflater = LayoutInflater.from(mContext);
			// Inflated without a parent, so the layout params on the XML root are not applied; the
			// ListView supplies its own.
			convertView = layoutInflater.inflate(R.layout.zygl_dept_item, null);
			holder = new ViewHolder();
			holder.btn_ly = (LinearLayout) convertView.findViewById(R.id.btn_ly);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_typeName = (TextView) convertView.findViewById(R.id.tv_typeName);
			holder.tv_planDate = (TextView) convertView.findViewById(R.id.tv_planDate);
			holder.tv_baobeiDate = (TextView) convertView.findViewById(R.id.tv_baobeiDate);
			holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			holder.xian = convertView.findViewById(R.id.xian);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.img_jf = (ImageView) convertView.findViewById(R.id.img_jf);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.igm_type = (ImageView) convertView.findViewById(R.id.igm_type);
			convertView.setTag(holder);
		}
		holder.tv_name.setText(bean.getName());
		holder.tv_typeName.setText(bean.getTypeName());
		// Both branches set visibility explicitly because a recycled row keeps whatever state the
		// previous item left on it.
		if (!TextUtils.isEmpty(bean.getPlanDate())) {
			holder.tv_planDate.setVisibility(View.VISIBLE);
			holder.tv_planDate.setText("计划日期："+bean.getPlanDate());
		}else {
			holder.tv_planDate.setVisibility(View.GONE);
		}
		// The type icon is shown and hidden together with the report date, never on its own.
		if (!TextUtils.isEmpty(bean.getBaobeiDate())) {
			holder.tv_baobeiDate.setVisibility(View.VISIBLE);
			holder.tv_baobeiDate.setText("报备时间："+bean.getBaobeiDate());
			holder.igm_type.setVisibility(View.VISIBLE);
		}else {
			holder.tv_baobeiDate.setVisibility(View.GONE);
			holder.igm_type.setVisibility(View.GONE);
		}
		//DoType=1（未报备）
		if(bean.getDoType() == 1){
			holder.tv_status.setText("未报备");
			holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.red));
		}else if(!TextUtils.isEmpty(bean.getBaobeiDate())){
			holder.tv_status.setText("详情>");
			holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.gray4));
		}else {
			holder.tv_status.setText("未报备");
			holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.red));
		}
		if (!TextUtils.isEmpty(bean.getContent())) {
			holder.xian.setVisibility(View.VISIBLE);
			holder.tv_content.setVisibility(View.VISIBLE);
			holder.tv_content.setText(bean.getContent());
		}else {
			holder.xian.setVisibility(View.GONE);
			holder.tv_content.setVisibility(View.GONE);
		}
		if (bean.getIsCyvirex() == 1) {
			holder.img_jf.setVisibility(View.VISIBLE);
		}else {
			holder.img_jf.setVisibility(View.GONE);
		}
		// The price view is hidden for every row regardless of the item.
		holder.tv_price.setVisibility(View.GONE);
		// A new listener is set on every bind so it captures this position's bean rather than the
		// one a recycled row last showed.
		holder.btn_ly.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//DoType=1（未报备）
				if(bean.getDoType() == 1){}
				else{
					// Navigation happens under exactly the condition that produces the gray "详情>"
					// label, so only rows showing that label react to a tap.
					if(!TextUtils.isEmpty(bean.getBaobeiDate())){
						Intent intent = new Intent(mContext, ZYDetailActivity.class);
						intent.putExtra("oneItem", bean);
						intent.putExtra("isShow", "1");
						mContext.startActivity(intent);
					}
				}
			}
		});
		return convertView;
	}

	/**
	 * Static accessors expose the shared map; setIsSelected replaces it for every instance at
	 * once.
	 */
	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		ZYQuYuDeptItemAdapter.isSelected = isSelected;
	}

}
