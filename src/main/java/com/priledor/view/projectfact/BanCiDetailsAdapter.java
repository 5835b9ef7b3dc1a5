/*
 * Renders a list of BanciItem entries as rows showing the name, the count followed by 人, and a
 * details button. getView reuses recycled rows through a ViewHolder kept in the view tag, and
 * rebinds the texts and the click listener on every call. Clicking details passes the row's dataId
 * and deptId to the callback set through setoperDetailsClick; without a callback, clicks do
 * nothing.
 */
package com.priledor.view.projectfact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.BanciItem;
import com.jieguanyi.R;

import java.util.List;

/**
 *班次适配器
 */
public class BanCiDetailsAdapter extends BaseAdapter {
	private Context mContext;//上下文对象
	private List<BanciItem> banciList;//班次数据集合
	/**
	 * Null until setoperDetailsClick is called. It is checked at click time, so it may be set
	 * after rows are already shown.
	 */
	private operDetailsClick operDetailsClick;//item中btn接口回调
	public interface operDetailsClick {//自定义接口，给按钮设监听
		public void BtnClick(long dataId,long deptId);
	}
	public void setoperDetailsClick(operDetailsClick operDetailsClickk) {//设置监听
		this.operDetailsClick = operDetailsClickk;
	}
	/*构造函数（窗口、数据集合）*/
	public BanCiDetailsAdapter(Context context, List<BanciItem> banciList) {
		this.mContext = context;
		this.banciList = banciList;
	}
	/*类中类*/
	class ViewHolder{
		private TextView tv_banci_name;
		private TextView tv_sum;
		private TextView btn_details;
		/*Viewholder构造函数*/
		public ViewHolder(View view, int position){
			this.tv_banci_name=(TextView)view.findViewById(R.id.tv_banci_name);//班次名
			this.tv_sum=(TextView)view.findViewById(R.id.tv_sum);//人数
			this.btn_details=(TextView)view.findViewById(R.id.btn_details);//查看详情
			// Holds the position the view was created for; getView refreshes it whenever the row
			// is reused.
			tv_banci_name.setTag(position);
		}
	}
	/*adapter继承BaseAdapter必须重写的方法*/
	@Override
	public int getCount() {
		return banciList.size();
	}
	@Override
	public Object getItem(int position) {
		return banciList.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id follows its place in banciList.
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder=null;
		// Captured by the click listener so that the callback sends the ids of the item this row
		// currently shows.
		final  BanciItem bean=banciList.get(position);
		LayoutInflater inflater = LayoutInflater.from(mContext);//通过LayoutInflater类中的from（）方法获取LayoutInflater类实例
		// Only a fresh row is inflated and given a holder; a recycled row already carries its
		// holder in its tag.
		if(convertView==null){
			convertView=inflater.inflate(R.layout.item_banci_details, null);//第一个参数：需要引入的布局文件、第二个参数：设置父组件（默认为null）
			viewHolder=new ViewHolder(convertView,position);//定义Viewholder
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
			viewHolder.tv_banci_name.setTag(position);//设置位置
		}
		viewHolder.tv_banci_name.setText(banciList.get(position).getName());
		// The count gets the 人 suffix, so getSum1 of 12 shows 12人.
		viewHolder.tv_sum.setText(banciList.get(position).getSum1()+"人");//人数+"人"
		// A new listener replaces the old one on each bind, so a reused row never reports a
		// previous item's ids.
		viewHolder.btn_details.setOnClickListener(new View.OnClickListener() {//给item中btn设单击监听
			@Override
			public void onClick(View v) {
				if(operDetailsClick!=null){//自定义的“查看详情”接口不空
					operDetailsClick.BtnClick(bean.getDataId(),bean.getDeptId());
				}
				
			}
		});
		return convertView;
	}

}
