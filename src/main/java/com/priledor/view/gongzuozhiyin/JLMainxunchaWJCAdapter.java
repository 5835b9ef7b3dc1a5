/*
 * Binds each KaoqinList to a recycled row of R.layout.qiandao_kaoqin_list_item. The row shows the
 * shift name, a real name, the add time, four counts, a description and a nested image list.
 * JLMainxunchaAdapter creates one of these per outer row, over a copy of that row's list. A row
 * whose isRest flag is 1 hides the detail block and shows tv_no_data instead. A row's image URLs
 * are packed into a single ItemEntity for a ListItemAdapter.
 */
package com.priledor.view.gongzuozhiyin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belrara.model.ImgItem;
import com.belrara.model.KaoqinList;
import com.jieguanyi.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.imagedemo.ItemEntity;
import uk.co.senab.imagedemo.ListItemAdapter;

public class JLMainxunchaWJCAdapter extends BaseAdapter {
	/**
	 * Read by reference; the owner fills this list before attaching the adapter.
	 */
	private List<KaoqinList> kaoqinLists;
	private Context mContext;
	/**
	 * Passed unchanged as the width argument of each ItemEntity built in getView.
	 */
	private int imgWidth;
	/**
	 * Replaced on each bind that has images, so it ends up holding only the entity of the last
	 * such row.
	 */
	private ArrayList<ItemEntity> itemEntities;

	public JLMainxunchaWJCAdapter(Context mContext, List<KaoqinList> arrayList) {
		this.mContext = mContext;
		kaoqinLists = arrayList;
	}

	@Override
	public int getCount() {
		return kaoqinLists.size();
	}

	@Override
	public Object getItem(int position) {
		return kaoqinLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		KaoqinList bean = kaoqinLists.get(position);
		LayoutInflater layoutInflater = LayoutInflater.from(mContext);
		// Inflation and view lookup happen only for a new row; a recycled row reuses the tagged
		// holder, so each field below is reset on every bind.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.qiandao_kaoqin_list_item, null);
			holder = new ViewHolder();
			holder.shiftName = (TextView) convertView.findViewById(R.id.shiftName);
			holder.actionRealName= (TextView) convertView.findViewById(R.id.actionRealName);
			holder.addTime = (TextView) convertView.findViewById(R.id.addTime);

			holder.ydSum = (TextView) convertView.findViewById(R.id.ydSum);
			holder.sdSum = (TextView) convertView.findViewById(R.id.sdSum);
			holder.leaveSum = (TextView) convertView.findViewById(R.id.leaveSum);
			holder.restSum = (TextView) convertView.findViewById(R.id.restSum);

			holder.description = (TextView) convertView.findViewById(R.id.description);
			holder.imgListview = (ListView) convertView.findViewById(R.id.imgListview);
			holder.qiandao_kaoqin_ly_yes = (LinearLayout) convertView.findViewById(R.id.qiandao_kaoqin_ly_yes);
			holder.tv_no_data = (TextView) convertView.findViewById(R.id.tv_no_data);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.shiftName.setText(bean.getShiftName());
		holder.actionRealName.setText(bean.getActionRealName());
		// A null time is cleared to empty text so a recycled row does not keep the previous time;
		// otherwise the time is shown as MM-dd, three spaces, then HH:mm.
		if(bean.getAddTime()!=null) {
			holder.addTime.setText(new SimpleDateFormat("MM-dd   HH:mm").format(bean.getAddTime()));
		}else{
			holder.addTime.setText("");
		}
		// Appending "" turns each count into a String. setText with a bare int would be read as a
		// string resource ID.
		holder.ydSum.setText(bean.getYdSum()+"");
		holder.sdSum.setText(bean.getSdSum()+"");
		holder.leaveSum.setText(bean.getLeaveSum()+"");
		holder.restSum.setText(bean.getRestSum()+"");
		holder.description.setText(bean.getDescription());

		// Only isRest equal to 1 hides the detail block; any other value shows it and hides
		// tv_no_data.
		if(bean.getIsRest()==1){
			holder.qiandao_kaoqin_ly_yes.setVisibility(View.GONE);
			holder.tv_no_data.setVisibility(View.VISIBLE);
		}else{
			holder.qiandao_kaoqin_ly_yes.setVisibility(View.VISIBLE);
			holder.tv_no_data.setVisibility(View.GONE);
		}

		List<ImgItem> imgList = bean.getImgList();
		// Only a null list hides the image view. An empty list still shows it, with one entity
		// holding no URLs.
		if (imgList != null) {
			holder.imgListview.setVisibility(View.VISIBLE);
			itemEntities = new ArrayList<ItemEntity>();
			ArrayList<String> imgs1 = new ArrayList<String>();
			for(int i = 0;i < imgList.size();i++){
				imgs1.add(imgList.get(i).getBigImg());
			}
			// All the big-image URLs, in list order, go into one entity, so the nested ListView
			// always gets exactly one row.
			ItemEntity entity = new ItemEntity("", "", "", 3, imgWidth, 1, imgs1);
			itemEntities.add(entity);
			ListItemAdapter adapter = new ListItemAdapter(mContext, itemEntities);
			holder.imgListview.setAdapter(adapter);
		} else {
			holder.imgListview.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ViewHolder {
		private TextView actionRealName;
		private TextView shiftName;
		private TextView addTime;
		private TextView ydSum;
		private TextView sdSum;
		private TextView leaveSum;
		private TextView restSum;
		private TextView description;
		private LinearLayout qiandao_kaoqin_ly_yes;
		private TextView tv_no_data;
		private ListView imgListview;
	}
}
