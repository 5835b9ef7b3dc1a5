/*
 * Adapts BiaozhunList groups into rows made of a header and a nested ListView4ScrollView that a
 * new StandardItemAdapter fills with the group's NameItem entries. The group's isChoose flag sets
 * the arrow drawable and the nested list's visibility. A tap on a nested entry flips its choose
 * flag, redraws that nested list and adds the entry to, or removes it from, HappyApp.nItems. Each
 * redraw reads the same global list to mark entries already picked.
 */
package com.priledor.view.check;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.BiaozhunList;
import com.belrara.model.NameItem;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StandardAdapter extends BaseAdapter {
	private Context mContext;
	private List<BiaozhunList> standardList;
	/**
	 * Static and shared by every instance, and replaced whenever an adapter is constructed. Keys
	 * are filled only for positions present at construction.
	 */
	private static HashMap<Integer,Boolean> isSelected;
	private StandardItemAdapter adapter1;
	/**
	 * Replaced by the HappyApp.nItems object once that is non-null. It is written back to that
	 * global after every tap.
	 */
	private List<NameItem> nItems = new ArrayList<NameItem>();

	public StandardAdapter(Context mContext, List<BiaozhunList> standardList) {
		super();
		this.mContext = mContext;
		this.standardList = standardList;
		isSelected = new HashMap<Integer, Boolean>();
		initDate();
	}
	private void initDate(){
        for(int i=0; i<standardList.size(); i++) {
            getIsSelected().put(i,false);
        }
    }
	@Override
	public int getCount() {
		return standardList.size();
	}

	@Override
	public Object getItem(int position) {
		return standardList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final BiaozhunList item = standardList.get(position);
		LayoutInflater from = LayoutInflater.from(mContext);
		final ViewHolder holder;
		if (convertView == null) {
			convertView = from.inflate(R.layout.activity_standard_listview,
					null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView
					.findViewById(R.id.standard_listview_name);
			holder.standard_listview_lv = (ListView4ScrollView) convertView
					.findViewById(R.id.standard_listview_lv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// setCompoundDrawables uses each drawable's bounds, so they are set here to the minimum
		// size first.
		Drawable drawableUp = convertView.getResources().getDrawable(R.drawable.up);
		drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(), drawableUp.getMinimumHeight());
		Drawable drawableDown = convertView.getResources().getDrawable(R.drawable.down);
		drawableDown.setBounds(0, 0, drawableDown.getMinimumWidth(), drawableDown.getMinimumHeight());
		holder.name.setText(item.getName());
		// A new list and inner adapter per call. Because addAll shares the NameItem objects,
		// choose flags set here persist on the group's own items.
		final List<NameItem> nameLists = new ArrayList<NameItem>();
		final StandardItemAdapter rowAdapter = new StandardItemAdapter(mContext, nameLists);
		adapter1 = rowAdapter;
		nameLists.addAll(item.getNameList());
		holder.standard_listview_lv.setAdapter(adapter1);
		// Marks an entry when its dataId equals that of any globally picked entry. Example:
		// entries 3 and 4 with a global list holding 4 mark only entry 4, and no flag is cleared
		// here.
		if(HappyApp.nItems!=null){
			for(int a=0;a<nameLists.size();a++){
				for(int b=0;b<HappyApp.nItems.size();b++){
					if(nameLists.get(a).getDataId()==HappyApp.nItems.get(b).getDataId()){
						nameLists.get(a).setChoose(true);
					}
				}
			}
		}
		// Chosen groups show the up arrow and the nested list. Others show the down arrow and
		// collapse it with GONE.
		if (item.isChoose()) {
			holder.name.setCompoundDrawables(null, null, drawableUp, null); 
			holder.standard_listview_lv.setVisibility(View.VISIBLE);
		} else {
			holder.name.setCompoundDrawables(null, null, drawableDown, null); 
			holder.standard_listview_lv.setVisibility(View.GONE);
		}
		holder.standard_listview_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int loction, long arg3) {
				if(nameLists.get(loction).isChoose()){
					nameLists.get(loction).setChoose(false);
				}else{
					nameLists.get(loction).setChoose(true);
				}
				rowAdapter.notifyDataSetChanged();
				// Take the shared global list when present, so the add or remove below edits it
				// directly.
				if(HappyApp.nItems!=null){
					nItems=HappyApp.nItems;
				}
				if(nItems!=null){
					// A newly chosen entry is appended, and a cleared one is removed by matching
					// dataId. Example: global ids 8 and 9 become 8 after entry 9 is unticked.
					if(nameLists.get(loction).isChoose()){
						NameItem nameItem=nameLists.get(loction);
						nItems.add(nameItem);
					}else{
						for(int a=0;a<nItems.size();a++){
							if(nItems.get(a).getDataId()==nameLists.get(loction).getDataId()){
								nItems.remove(a);
							}
						}
					}
				}else{
					if(nameLists.get(loction).isChoose()){
						NameItem nameItem=nameLists.get(loction);
						nItems.add(nameItem);
					}
				}
				HappyApp.nItems=nItems;//给当堂检查全局变量赋值
			}
		});
		return convertView;
	}

	class ViewHolder {
		private TextView name;
		private ListView4ScrollView standard_listview_lv;
	}
	/**
	 * Returns the static map itself rather than a copy.
	 */
	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		StandardAdapter.isSelected = isSelected;
	}
}
