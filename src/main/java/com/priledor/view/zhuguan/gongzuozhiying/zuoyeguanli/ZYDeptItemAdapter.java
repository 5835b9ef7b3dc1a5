/*
 * Renders one department's jobs as rows and routes a tap on a row to the matching screen. Each
 * optional field (plan date, report time, content, price) hides its view when blank, and the
 * reported image follows the report time. The status label and the tap handler test the same two
 * conditions, doType equal to 1 and a non-empty report date, so the label and the tap always fall
 * into the same case: report, details, or a toast. isSelected is static and is replaced by every
 * new instance.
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
import android.widget.Toast;

import com.belrara.model.ZuoyeItem;
import com.jieguanyi.R;
import com.rentarex.util.SelfOnlyDialog;

import java.util.HashMap;
import java.util.List;

/**
 * 作业查询-部门item
 */
public class ZYDeptItemAdapter extends BaseAdapter {

	private List<ZuoyeItem> zuoyeList;
	private Context mContext;
	private SelfOnlyDialog selfOnlyDialog;
	private static HashMap<Integer, Boolean> isSelected;

	public ZYDeptItemAdapter(Context mContext,List<ZuoyeItem> zuoyeList) {
		this.mContext = mContext;
		this.zuoyeList = zuoyeList;
		// Every construction replaces the shared static map, and initDate only covers the rows in
		// zuoyeList at this moment.
		isSelected = new HashMap<Integer, Boolean>();
		initDate();
	}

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
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Declared final so the click listener below can capture this row's own item.
		final ZuoyeItem bean = zuoyeList.get(position);
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.zygl_dept_item, null);
			holder = new ViewHolder();
			
			holder.btn_ly = (LinearLayout) convertView.findViewById(R.id.btn_ly);//整体
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);//名称
			holder.tv_typeName = (TextView) convertView.findViewById(R.id.tv_typeName);//作业类型
			holder.tv_planDate = (TextView) convertView.findViewById(R.id.tv_planDate);//计划日期
			holder.tv_baobeiDate = (TextView) convertView.findViewById(R.id.tv_baobeiDate);//报备时间
			
			holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);//状态
			holder.xian = convertView.findViewById(R.id.xian);//虚线
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);//作业内容
			holder.img_jf = (ImageView) convertView.findViewById(R.id.img_jf);//是否甲方
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);//报备成功后,价格
			
			holder.igm_type = (ImageView) convertView.findViewById(R.id.igm_type);//是否报备
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.tv_name.setText(bean.getName());//名称
		holder.tv_typeName.setText(bean.getTypeName());//作业类型
		
		// Each optional field sets visibility in both branches, because a recycled row may still
		// show a previous item's value; TextUtils.isEmpty treats null and "" alike.
		if(!TextUtils.isEmpty(bean.getPlanDate())){//计划日期
			holder.tv_planDate.setVisibility(View.VISIBLE);
			holder.tv_planDate.setText("计划日期："+bean.getPlanDate());
		}else{
			holder.tv_planDate.setVisibility(View.GONE);
		}
		
		if(!TextUtils.isEmpty(bean.getBaobeiDate())){//报备时间
			holder.tv_baobeiDate.setVisibility(View.VISIBLE);
			holder.tv_baobeiDate.setText("报备时间："+bean.getBaobeiDate());
			// The reported image appears exactly when a report time exists.
			holder.igm_type.setVisibility(View.VISIBLE);
		}else{
			holder.tv_baobeiDate.setVisibility(View.GONE);
			holder.igm_type.setVisibility(View.GONE);
		}
		
		// There are three cases. doType 1 gives an orange 报备>. Otherwise, a report time gives a
		// grey 详情>, and no report time gives a grey 报备> that cannot be used. For example, doType 0
		// with baobeiDate set shows 详情>.
		if(bean.getDoType() == 1){//可报备
			holder.tv_status.setText("报备>");
			holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.chengse));
		}else{
			if(!TextUtils.isEmpty(bean.getBaobeiDate())){
				holder.tv_status.setText("详情>");//详情
				holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.gray4));
			}else{
				holder.tv_status.setText("报备>");
				holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.gray4));
			}
		}

		if(!TextUtils.isEmpty(bean.getContent())){//作业内容
			holder.xian.setVisibility(View.VISIBLE);
			holder.tv_content.setVisibility(View.VISIBLE);
			holder.tv_content.setText(bean.getContent());
		}else{
			holder.xian.setVisibility(View.GONE);
			holder.tv_content.setVisibility(View.GONE);
		}
		
		// Only getIsCyvirex() equal to 1 shows img_jf; any other value hides it.
		if(bean.getIsCyvirex() == 1){//是否甲方
			holder.img_jf.setVisibility(View.VISIBLE);
		}else{
			holder.img_jf.setVisibility(View.GONE);
		}
		
		if(!TextUtils.isEmpty(bean.getPrice())){//报备成功后,价格
			holder.tv_price.setVisibility(View.VISIBLE);
			holder.tv_price.setText(bean.getPrice());
		}else{
			holder.tv_price.setVisibility(View.GONE);
		}
		
		// A new listener replaces the old one on every bind, so a recycled row never opens the
		// item it showed before.
		holder.btn_ly.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(bean.getDoType() == 1){//可报备
					// The whole item is passed to ZYAddActivity under the extra key oneItem.
					Intent intent = new Intent(mContext,ZYAddActivity.class);
					intent.putExtra("oneItem", bean);
					mContext.startActivity(intent);
				}else{
					if(!TextUtils.isEmpty(bean.getBaobeiDate())){
						// The detail screen gets the item plus isShow set to the string "0".
						Intent intent = new Intent(mContext,ZYDetailActivity.class);
						intent.putExtra("oneItem", bean);
						intent.putExtra("isShow", "0");
						mContext.startActivity(intent);
					}else{
						// Not reportable and never reported: only a toast is shown, and no screen
						// opens.
						Toast.makeText(mContext, "非当月事项无法报备", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		
		
		return convertView;
	}

	class ViewHolder {
		private LinearLayout btn_ly;//整体
		private TextView tv_name;//名称
		private TextView tv_typeName;//作业类型
		private TextView tv_planDate;//计划日期
		private TextView tv_baobeiDate;//报备时间
		private TextView tv_status;//状态
		private View xian;//虚线
		private TextView tv_content;//作业内容
		private ImageView img_jf;//是否甲方
		private TextView tv_price;//报备成功后,价格
		
		private ImageView igm_type;//是否报备
	}
	
	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		ZYDeptItemAdapter.isSelected = isSelected;
	}

}
