/*
 * Shows one row per MonthUserList in a ListView, where each row is a layout of 38 numbered text
 * cells plus companion line views, icons and frames. getView inflates or reuses a row through a
 * ViewHolder. It copies each entry of bean.getKaoqinList() into the cell whose number equals the
 * entry's dataId, then shows or hides cells 29 to 38 from static int fields on HappyApp. It also
 * attaches listeners that pass taps to an OperMonthClick callback registered through
 * setOperMonthClick. A static map of row index to Boolean is shared by every instance; the
 * constructor rebuilds it with one false entry per row.
 */
package com.priledor.view.zhuguan.gongzuozhiying.chdj;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrara.model.MonthUserList;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;

import java.util.HashMap;
import java.util.List;

/**
 * Each row's cells are driven by its own list entry plus the HappyApp fields, which are shared by
 * all rows, so one flag change affects every row on the next getView.
 */
public class DataAdapter extends BaseAdapter {
	
	/**
	 * Used only to get a LayoutInflater when a row has to be inflated.
	 */
	private Context mContext;
	/**
	 * Read by getCount, getItem and getView on every call, so it must stay non-null; the
	 * constructor already calls size() on it through initDate.
	 */
	private List<MonthUserList> list = null;
	private static HashMap<Integer,Boolean> isSelected;/**记录每一项的选中状态*/

	/**
	 * data must be non-null, because initDate walks it immediately; an empty list gives an empty
	 * map and a count of zero.
	 */
	public DataAdapter(Context context, List<MonthUserList> data) {
		this.mContext = context;
		this.list = data;
		// isSelected is static, so this assignment replaces the map seen by every caller of
		// getIsSelected, including code that was using an earlier adapter.
		isSelected = new HashMap<Integer, Boolean>(); 
		initDate();		
	}
	//初始化isSelected的数据 
	private void initDate(){  
        // Keys run from 0 to size minus 1, matching ListView positions; for 3 rows the map becomes
        // {0=false, 1=false, 2=false}.
        for(int i=0; i<list.size();i++) {  
            getIsSelected().put(i,false);  
        }  
    }
	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 */
	public void updateListView(List<MonthUserList> data){
		// Only the list is swapped; the static selection map keeps the keys built in the
		// constructor, so its size can differ from the new list's size.
		this.list = data;
		// Makes the ListView call getCount and getView again, so rows are rebuilt from the new
		// list.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The row count comes straight from the list; the selection map has no part in it.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids are not stable across updateListView calls that
		// reorder or replace rows.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// final so the anonymous listeners created below can reach the holder's views.
		final ViewHolder viewHolder;
		// final for the same reason: every listener set below captures the bean of the row it was
		// created for.
		final MonthUserList bean = list.get(position);
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// views are looked up once and stored in a new holder.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// With a null root, the row's top-level layout_ attributes are not resolved against
			// the ListView parent.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.month_listview_concent, null);
			viewHolder.tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
			viewHolder.tv_2 = (TextView) convertView.findViewById(R.id.tv_2);
			viewHolder.tv_3 = (TextView) convertView.findViewById(R.id.tv_3);
			viewHolder.tv_4 = (TextView) convertView.findViewById(R.id.tv_4);
			viewHolder.tv_5 = (TextView) convertView.findViewById(R.id.tv_5);
			viewHolder.tv_6 = (TextView) convertView.findViewById(R.id.tv_6);
			viewHolder.tv_7 = (TextView) convertView.findViewById(R.id.tv_7);
			viewHolder.tv_8 = (TextView) convertView.findViewById(R.id.tv_8);
			viewHolder.tv_9 = (TextView) convertView.findViewById(R.id.tv_9);
			viewHolder.tv_10 = (TextView) convertView.findViewById(R.id.tv_10);
			viewHolder.tv_11 = (TextView) convertView.findViewById(R.id.tv_11);
			viewHolder.tv_12 = (TextView) convertView.findViewById(R.id.tv_12);
			viewHolder.tv_13 = (TextView) convertView.findViewById(R.id.tv_13);
			viewHolder.tv_14 = (TextView) convertView.findViewById(R.id.tv_14);
			viewHolder.tv_15 = (TextView) convertView.findViewById(R.id.tv_15);
			viewHolder.tv_16 = (TextView) convertView.findViewById(R.id.tv_16);
			viewHolder.tv_17 = (TextView) convertView.findViewById(R.id.tv_17);
			viewHolder.tv_18 = (TextView) convertView.findViewById(R.id.tv_18);
			viewHolder.tv_19 = (TextView) convertView.findViewById(R.id.tv_19);
			viewHolder.tv_20 = (TextView) convertView.findViewById(R.id.tv_20);
			viewHolder.tv_21 = (TextView) convertView.findViewById(R.id.tv_21);
			viewHolder.tv_22 = (TextView) convertView.findViewById(R.id.tv_22);
			viewHolder.tv_23 = (TextView) convertView.findViewById(R.id.tv_23);
			viewHolder.tv_24 = (TextView) convertView.findViewById(R.id.tv_24);
			viewHolder.tv_25 = (TextView) convertView.findViewById(R.id.tv_25);
			viewHolder.tv_26 = (TextView) convertView.findViewById(R.id.tv_26);
			viewHolder.tv_27 = (TextView) convertView.findViewById(R.id.tv_27);
			viewHolder.tv_28 = (TextView) convertView.findViewById(R.id.tv_28);
			viewHolder.tv_29 = (TextView) convertView.findViewById(R.id.tv_29);
			viewHolder.tv_30 = (TextView) convertView.findViewById(R.id.tv_30);
			viewHolder.tv_31 = (TextView) convertView.findViewById(R.id.tv_31);
			viewHolder.tv_32 = (TextView) convertView.findViewById(R.id.tv_32);
			viewHolder.tv_33 = (TextView) convertView.findViewById(R.id.tv_33);
			viewHolder.tv_34 = (TextView) convertView.findViewById(R.id.tv_34);
			viewHolder.tv_35 = (TextView) convertView.findViewById(R.id.tv_35);
			viewHolder.tv_36 = (TextView) convertView.findViewById(R.id.tv_36);
			viewHolder.tv_37 = (TextView) convertView.findViewById(R.id.tv_37);
			viewHolder.tv_38 = (TextView) convertView.findViewById(R.id.tv_38);
			// The xian views are plain Views; the code below only toggles their visibility,
			// together with the numbered cell of the same number.
			viewHolder.xian29 = convertView.findViewById(R.id.xian29);
			viewHolder.xian30 = convertView.findViewById(R.id.xian30);
			viewHolder.xian31 = convertView.findViewById(R.id.xian31);
			viewHolder.xian32 = convertView.findViewById(R.id.xian32);
			viewHolder.xian33 = convertView.findViewById(R.id.xian33);
			viewHolder.xian34 = convertView.findViewById(R.id.xian34);
			viewHolder.xian35 = convertView.findViewById(R.id.xian35);
			viewHolder.xian36 = convertView.findViewById(R.id.xian36);
			viewHolder.xian37 = convertView.findViewById(R.id.xian37);
			viewHolder.xian38 = convertView.findViewById(R.id.xian38);
			viewHolder.img_sr = (ImageView) convertView.findViewById(R.id.img_sr);
			viewHolder.fl32 = (FrameLayout) convertView.findViewById(R.id.fl32);
			viewHolder.img_tis = (ImageView) convertView.findViewById(R.id.img_tis);
			viewHolder.fl38 = (FrameLayout) convertView.findViewById(R.id.fl38);
			// Storing the holder as the row's tag lets the else branch skip every findViewById
			// when the row is reused.
			convertView.setTag(viewHolder);
		} else {
			// A recycled row still shows the text, visibility and listeners of the row it last
			// displayed until the steps below overwrite them.
			viewHolder = (ViewHolder) convertView.getTag();
		}		
		// Each entry is routed by its dataId, not by its index; for example an entry with dataId 5
		// and name "A" sets tv_5 to "A" wherever it sits in the list. Ids outside 1 to 38 match no
		// branch and are ignored. With duplicate ids the later entry wins. A cell with no matching
		// entry is not cleared, so a reused row keeps its previous text there.
		for(int i=0;i<bean.getKaoqinList().size();i++) {
			if(bean.getKaoqinList().get(i).getDataId() == 1) {
				viewHolder.tv_1.setText(bean.getKaoqinList().get(i).getName());
			} else if(bean.getKaoqinList().get(i).getDataId() == 2) {
				viewHolder.tv_2.setText(bean.getKaoqinList().get(i).getName());
			}else if(bean.getKaoqinList().get(i).getDataId() == 3) {
				viewHolder.tv_3.setText(bean.getKaoqinList().get(i).getName());
			}else if(bean.getKaoqinList().get(i).getDataId() == 4) {
				viewHolder.tv_4.setText(bean.getKaoqinList().get(i).getName());
			}else if(bean.getKaoqinList().get(i).getDataId() == 5) {
				viewHolder.tv_5.setText(bean.getKaoqinList().get(i).getName());
			}else if(bean.getKaoqinList().get(i).getDataId() == 6) {
				viewHolder.tv_6.setText(bean.getKaoqinList().get(i).getName());
			}else if(bean.getKaoqinList().get(i).getDataId() == 7) {
				viewHolder.tv_7.setText(bean.getKaoqinList().get(i).getName());
			}else if(bean.getKaoqinList().get(i).getDataId() == 8) {
				viewHolder.tv_8.setText(bean.getKaoqinList().get(i).getName());
			}else if(bean.getKaoqinList().get(i).getDataId() == 9) {
				viewHolder.tv_9.setText(bean.getKaoqinList().get(i).getName());
			}else if(bean.getKaoqinList().get(i).getDataId() == 10) {
				viewHolder.tv_10.setText(bean.getKaoqinList().get(i).getName());
			}else if(bean.getKaoqinList().get(i).getDataId() == 11) {
				viewHolder.tv_11.setText(bean.getKaoqinList().get(i).getName());
			}else if(bean.getKaoqinList().get(i).getDataId() == 12) {
				viewHolder.tv_12.setText(bean.getKaoqinList().get(i).getName());
			}else if(bean.getKaoqinList().get(i).getDataId() == 13) {
				viewHolder.tv_13.setText(bean.getKaoqinList().get(i).getName());
			}else if(bean.getKaoqinList().get(i).getDataId() == 14) {
				viewHolder.tv_14.setText(bean.getKaoqinList().get(i).getName());
			}else if(bean.getKaoqinList().get(i).getDataId() == 15) {
				viewHolder.tv_15.setText(bean.getKaoqinList().get(i).getName());
			}else if(bean.getKaoqinList().get(i).getDataId() == 16) {
				viewHolder.tv_16.setText(bean.getKaoqinList().get(i).getName());
			}else if(bean.getKaoqinList().get(i).getDataId() == 17) {
				viewHolder.tv_17.setText(bean.getKaoqinList().get(i).getName());
			}else if(bean.getKaoqinList().get(i).getDataId() == 18) {
				viewHolder.tv_18.setText(bean.getKaoqinList().get(i).getName());
			}else if(bean.getKaoqinList().get(i).getDataId() == 19) {
				viewHolder.tv_19.setText(bean.getKaoqinList().get(i).getName());
			}else if(bean.getKaoqinList().get(i).getDataId() == 20) {
				viewHolder.tv_20.setText(bean.getKaoqinList().get(i).getName());
			}else if(bean.getKaoqinList().get(i).getDataId() == 21) {
				viewHolder.tv_21.setText(bean.getKaoqinList().get(i).getName());
			}else if(bean.getKaoqinList().get(i).getDataId() == 22) {
				viewHolder.tv_22.setText(bean.getKaoqinList().get(i).getName());
			}else if(bean.getKaoqinList().get(i).getDataId() == 23) {
				viewHolder.tv_23.setText(bean.getKaoqinList().get(i).getName());
			}else if(bean.getKaoqinList().get(i).getDataId() == 24) {
				viewHolder.tv_24.setText(bean.getKaoqinList().get(i).getName());
			}else if(bean.getKaoqinList().get(i).getDataId() == 25) {
				viewHolder.tv_25.setText(bean.getKaoqinList().get(i).getName());
			}else if(bean.getKaoqinList().get(i).getDataId() == 26) {
				viewHolder.tv_26.setText(bean.getKaoqinList().get(i).getName());
			}else if(bean.getKaoqinList().get(i).getDataId() == 27) {
				viewHolder.tv_27.setText(bean.getKaoqinList().get(i).getName());
			}else if(bean.getKaoqinList().get(i).getDataId() == 28) {
				viewHolder.tv_28.setText(bean.getKaoqinList().get(i).getName());
			}else if(bean.getKaoqinList().get(i).getDataId() == 29) {
				viewHolder.tv_29.setText(bean.getKaoqinList().get(i).getName());
			}else if(bean.getKaoqinList().get(i).getDataId() == 30) {
				viewHolder.tv_30.setText(bean.getKaoqinList().get(i).getName());
			}else if(bean.getKaoqinList().get(i).getDataId() == 31) {
				viewHolder.tv_31.setText(bean.getKaoqinList().get(i).getName());
			}else if(bean.getKaoqinList().get(i).getDataId() == 32) {
				viewHolder.tv_32.setText(bean.getKaoqinList().get(i).getName());
			}else if(bean.getKaoqinList().get(i).getDataId() == 33) {
				viewHolder.tv_33.setText(bean.getKaoqinList().get(i).getName());
			}else if(bean.getKaoqinList().get(i).getDataId() == 34) {
				viewHolder.tv_34.setText(bean.getKaoqinList().get(i).getName());
			}else if(bean.getKaoqinList().get(i).getDataId() == 35) {
				viewHolder.tv_35.setText(bean.getKaoqinList().get(i).getName());
			}else if(bean.getKaoqinList().get(i).getDataId() == 37) {
				viewHolder.tv_37.setText(bean.getKaoqinList().get(i).getName());
			}else if(bean.getKaoqinList().get(i).getDataId() == 38){
				// For dataId 38 the name must be non-null, because length() is called on it. A
				// non-empty name shows the img_tis icon and an empty one removes it.
				if(bean.getKaoqinList().get(i).getName().length()>0){
					viewHolder.img_tis.setVisibility(View.VISIBLE);
				} else {
					viewHolder.img_tis.setVisibility(View.GONE);
				}				
				viewHolder.tv_38.setText(bean.getKaoqinList().get(i).getName());
			}else if(bean.getKaoqinList().get(i).getDataId() == 36){
				viewHolder.tv_36.setText(bean.getKaoqinList().get(i).getName());
			}
		}
		// Both branches set visibility explicitly, so a recycled row never carries the previous
		// row's state; GONE also frees the cell's space. Cells 1 to 28 are never hidden here.
		if(HappyApp.month29 == 0){
			viewHolder.tv_29.setVisibility(View.GONE);
			viewHolder.xian29.setVisibility(View.GONE);
		} else {
			viewHolder.tv_29.setVisibility(View.VISIBLE);
			viewHolder.xian29.setVisibility(View.VISIBLE);
		}
		if(HappyApp.month30 == 0){
			viewHolder.tv_30.setVisibility(View.GONE);
			viewHolder.xian30.setVisibility(View.GONE);
		} else {
			viewHolder.tv_30.setVisibility(View.VISIBLE);
			viewHolder.xian30.setVisibility(View.VISIBLE);
		}
		if(HappyApp.month31 == 0){
			viewHolder.tv_31.setVisibility(View.GONE);
			viewHolder.xian31.setVisibility(View.GONE);
		} else { 
			viewHolder.tv_31.setVisibility(View.VISIBLE);
			viewHolder.xian31.setVisibility(View.VISIBLE);
		}
		// Cell 32 also has the fl32 frame, which is hidden and shown together with its text and
		// line.
		if(HappyApp.month32 == 0){
			viewHolder.fl32.setVisibility(View.GONE);
			viewHolder.tv_32.setVisibility(View.GONE);
			viewHolder.xian32.setVisibility(View.GONE);
		} else { 
			viewHolder.fl32.setVisibility(View.VISIBLE);			
			viewHolder.tv_32.setVisibility(View.VISIBLE);
			viewHolder.xian32.setVisibility(View.VISIBLE);
		}
		if(HappyApp.isAllowEdit32==1){
			viewHolder.img_sr.setVisibility(View.GONE);				
		} else{
			viewHolder.img_sr.setVisibility(View.GONE);
		}
		if(HappyApp.month33 == 0){
			viewHolder.tv_33.setVisibility(View.GONE);
			viewHolder.xian33.setVisibility(View.GONE);
		} else { 
			viewHolder.tv_33.setVisibility(View.VISIBLE);
			viewHolder.xian33.setVisibility(View.VISIBLE);
		}
		if(HappyApp.month34 == 0){
			viewHolder.tv_34.setVisibility(View.GONE);
			viewHolder.xian34.setVisibility(View.GONE);
		} else { 
			viewHolder.tv_34.setVisibility(View.VISIBLE);
			viewHolder.xian34.setVisibility(View.VISIBLE);
		}
		if(HappyApp.month35 == 0){
			viewHolder.tv_35.setVisibility(View.GONE);
			viewHolder.xian35.setVisibility(View.GONE);
		} else { 
			viewHolder.tv_35.setVisibility(View.VISIBLE);
			viewHolder.xian35.setVisibility(View.VISIBLE);
		}
		if(HappyApp.month37 == 0){
			viewHolder.tv_37.setVisibility(View.GONE);
			viewHolder.xian37.setVisibility(View.GONE);
		} else { 
			viewHolder.tv_37.setVisibility(View.VISIBLE);
			viewHolder.xian37.setVisibility(View.VISIBLE);
		}		
		// Cell 38 hides and shows its fl38 frame along with the text and line, just as cell 32
		// does.
		if(HappyApp.month38 == 0){
			viewHolder.fl38.setVisibility(View.GONE);
			viewHolder.tv_38.setVisibility(View.GONE);
			viewHolder.xian38.setVisibility(View.GONE);
		} else { 
			viewHolder.fl38.setVisibility(View.VISIBLE);			
			viewHolder.tv_38.setVisibility(View.VISIBLE);
			viewHolder.xian38.setVisibility(View.VISIBLE);
		}
		if(HappyApp.month36 == 0){
			viewHolder.tv_36.setVisibility(View.GONE);
			viewHolder.xian36.setVisibility(View.GONE);
		} else { 
			viewHolder.tv_36.setVisibility(View.VISIBLE);
			viewHolder.xian36.setVisibility(View.VISIBLE);
		}
		// Listeners are replaced on every getView, so a recycled TextView always reports the bean
		// of the row it now shows, not the row it was built for.
		viewHolder.tv_38.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag is written just before it is read back through v, which is this same
				// TextView, so tagg is always the captured bean.
				viewHolder.tv_38.setTag(R.id.one, bean);
				// The callback is checked at tap time, not bind time, so a callback set after the
				// rows are drawn still receives taps; while it is null, taps do nothing.
				if(OperMonthClick!=null) {
      				MonthUserList tagg = (MonthUserList) v.getTag(R.id.one);
      	            // Cell 38 goes to click(), while cells 1 to 31 go to click1(). The third
      	            // argument is the cell number, not the row position.
      	            OperMonthClick.click(v,tagg,38);
				}
			}
		});

		// Cells 1 to 31 all follow this pattern: tag the cell with the row's bean, then call
		// click1 with the cell's own number. Only the number passed differs from one listener to
		// the next.
		viewHolder.tv_1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewHolder.tv_1.setTag(R.id.one, bean);
				if(OperMonthClick!=null) {
					MonthUserList tagg = (MonthUserList) v.getTag(R.id.one);
					OperMonthClick.click1(v,tagg,1);
				}
			}
		});
		viewHolder.tv_2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewHolder.tv_2.setTag(R.id.one, bean);
				if(OperMonthClick!=null) {
					MonthUserList tagg = (MonthUserList) v.getTag(R.id.one);
					OperMonthClick.click1(v,tagg,2);
				}
			}
		});
		viewHolder.tv_3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewHolder.tv_3.setTag(R.id.one, bean);
				if(OperMonthClick!=null) {
					MonthUserList tagg = (MonthUserList) v.getTag(R.id.one);
					OperMonthClick.click1(v,tagg,3);
				}
			}
		});
		viewHolder.tv_4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewHolder.tv_4.setTag(R.id.one, bean);
				if(OperMonthClick!=null) {
					MonthUserList tagg = (MonthUserList) v.getTag(R.id.one);
					OperMonthClick.click1(v,tagg,4);
				}
			}
		});
		viewHolder.tv_5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewHolder.tv_5.setTag(R.id.one, bean);
				if(OperMonthClick!=null) {
					MonthUserList tagg = (MonthUserList) v.getTag(R.id.one);
					OperMonthClick.click1(v,tagg,5);
				}
			}
		});
		viewHolder.tv_6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewHolder.tv_6.setTag(R.id.one, bean);
				if(OperMonthClick!=null) {
					MonthUserList tagg = (MonthUserList) v.getTag(R.id.one);
					OperMonthClick.click1(v,tagg,6);
				}
			}
		});
		viewHolder.tv_7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewHolder.tv_7.setTag(R.id.one, bean);
				if(OperMonthClick!=null) {
					MonthUserList tagg = (MonthUserList) v.getTag(R.id.one);
					OperMonthClick.click1(v,tagg,7);
				}
			}
		});
		viewHolder.tv_8.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewHolder.tv_8.setTag(R.id.one, bean);
				if(OperMonthClick!=null) {
					MonthUserList tagg = (MonthUserList) v.getTag(R.id.one);
					OperMonthClick.click1(v,tagg,8);
				}
			}
		});
		viewHolder.tv_9.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewHolder.tv_9.setTag(R.id.one, bean);
				if(OperMonthClick!=null) {
					MonthUserList tagg = (MonthUserList) v.getTag(R.id.one);
					OperMonthClick.click1(v,tagg,9);
				}
			}
		});
		viewHolder.tv_10.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewHolder.tv_10.setTag(R.id.one, bean);
				if(OperMonthClick!=null) {
					MonthUserList tagg = (MonthUserList) v.getTag(R.id.one);
					OperMonthClick.click1(v,tagg,10);
				}
			}
		});
		viewHolder.tv_11.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewHolder.tv_11.setTag(R.id.one, bean);
				if(OperMonthClick!=null) {
					MonthUserList tagg = (MonthUserList) v.getTag(R.id.one);
					OperMonthClick.click1(v,tagg,11);
				}
			}
		});
		viewHolder.tv_12.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewHolder.tv_12.setTag(R.id.one, bean);
				if(OperMonthClick!=null) {
					MonthUserList tagg = (MonthUserList) v.getTag(R.id.one);
					OperMonthClick.click1(v,tagg,12);
				}
			}
		});
		viewHolder.tv_13.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewHolder.tv_13.setTag(R.id.one, bean);
				if(OperMonthClick!=null) {
					MonthUserList tagg = (MonthUserList) v.getTag(R.id.one);
					OperMonthClick.click1(v,tagg,13);
				}
			}
		});
		viewHolder.tv_14.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewHolder.tv_14.setTag(R.id.one, bean);
				if(OperMonthClick!=null) {
					MonthUserList tagg = (MonthUserList) v.getTag(R.id.one);
					OperMonthClick.click1(v,tagg,14);
				}
			}
		});
		viewHolder.tv_15.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewHolder.tv_15.setTag(R.id.one, bean);
				if(OperMonthClick!=null) {
					MonthUserList tagg = (MonthUserList) v.getTag(R.id.one);
					OperMonthClick.click1(v,tagg,15);
				}
			}
		});
		viewHolder.tv_16.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewHolder.tv_16.setTag(R.id.one, bean);
				if(OperMonthClick!=null) {
					MonthUserList tagg = (MonthUserList) v.getTag(R.id.one);
					OperMonthClick.click1(v,tagg,16);
				}
			}
		});
		viewHolder.tv_17.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewHolder.tv_17.setTag(R.id.one, bean);
				if(OperMonthClick!=null) {
					MonthUserList tagg = (MonthUserList) v.getTag(R.id.one);
					OperMonthClick.click1(v,tagg,17);
				}
			}
		});
		viewHolder.tv_18.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewHolder.tv_18.setTag(R.id.one, bean);
				if(OperMonthClick!=null) {
					MonthUserList tagg = (MonthUserList) v.getTag(R.id.one);
					OperMonthClick.click1(v,tagg,18);
				}
			}
		});
		viewHolder.tv_19.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewHolder.tv_19.setTag(R.id.one, bean);
				if(OperMonthClick!=null) {
					MonthUserList tagg = (MonthUserList) v.getTag(R.id.one);
					OperMonthClick.click1(v,tagg,19);
				}
			}
		});
		viewHolder.tv_20.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewHolder.tv_20.setTag(R.id.one, bean);
				if(OperMonthClick!=null) {
					MonthUserList tagg = (MonthUserList) v.getTag(R.id.one);
					OperMonthClick.click1(v,tagg,20);
				}
			}
		});
		viewHolder.tv_21.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewHolder.tv_21.setTag(R.id.one, bean);
				if(OperMonthClick!=null) {
					MonthUserList tagg = (MonthUserList) v.getTag(R.id.one);
					OperMonthClick.click1(v,tagg,21);
				}
			}
		});
		viewHolder.tv_22.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewHolder.tv_22.setTag(R.id.one, bean);
				if(OperMonthClick!=null) {
					MonthUserList tagg = (MonthUserList) v.getTag(R.id.one);
					OperMonthClick.click1(v,tagg,22);
				}
			}
		});
		viewHolder.tv_23.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewHolder.tv_23.setTag(R.id.one, bean);
				if(OperMonthClick!=null) {
					MonthUserList tagg = (MonthUserList) v.getTag(R.id.one);
					OperMonthClick.click1(v,tagg,23);
				}
			}
		});
		viewHolder.tv_24.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewHolder.tv_24.setTag(R.id.one, bean);
				if(OperMonthClick!=null) {
					MonthUserList tagg = (MonthUserList) v.getTag(R.id.one);
					OperMonthClick.click1(v,tagg,24);
				}
			}
		});
		viewHolder.tv_25.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewHolder.tv_25.setTag(R.id.one, bean);
				if(OperMonthClick!=null) {
					MonthUserList tagg = (MonthUserList) v.getTag(R.id.one);
					OperMonthClick.click1(v,tagg,25);
				}
			}
		});
		viewHolder.tv_26.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewHolder.tv_26.setTag(R.id.one, bean);
				if(OperMonthClick!=null) {
					MonthUserList tagg = (MonthUserList) v.getTag(R.id.one);
					OperMonthClick.click1(v,tagg,26);
				}
			}
		});
		viewHolder.tv_27.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewHolder.tv_27.setTag(R.id.one, bean);
				if(OperMonthClick!=null) {
					MonthUserList tagg = (MonthUserList) v.getTag(R.id.one);
					OperMonthClick.click1(v,tagg,27);
				}
			}
		});
		viewHolder.tv_28.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewHolder.tv_28.setTag(R.id.one, bean);
				if(OperMonthClick!=null) {
					MonthUserList tagg = (MonthUserList) v.getTag(R.id.one);
					OperMonthClick.click1(v,tagg,28);
				}
			}
		});
		// Cells 29 to 31 get listeners even when their HappyApp flag is 0; since those cells are
		// then GONE, they cannot be tapped.
		viewHolder.tv_29.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewHolder.tv_29.setTag(R.id.one, bean);
				if(OperMonthClick!=null) {
					MonthUserList tagg = (MonthUserList) v.getTag(R.id.one);
					OperMonthClick.click1(v,tagg,29);
				}
			}
		});
		viewHolder.tv_30.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewHolder.tv_30.setTag(R.id.one, bean);
				if(OperMonthClick!=null) {
					MonthUserList tagg = (MonthUserList) v.getTag(R.id.one);
					OperMonthClick.click1(v,tagg,30);
				}
			}
		});
		viewHolder.tv_31.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewHolder.tv_31.setTag(R.id.one, bean);
				if(OperMonthClick!=null) {
					MonthUserList tagg = (MonthUserList) v.getTag(R.id.one);
					OperMonthClick.click1(v,tagg,31);
				}
			}
		});
		// Cell 32's listener has an empty body, so a tap on it reaches no OperMonthClick method.
		// Cells 33 to 37 get no listener in this method.
		viewHolder.tv_32.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		// The same view is returned whether newly inflated or recycled; its tag still holds the
		// ViewHolder for the next reuse.
		return convertView;
	}
	/**
	 * Holds the findViewById results of one inflated row so reused rows skip the lookups. One
	 * holder exists per row view, not per data item.
	 */
	static final class ViewHolder {
		/**
		 * tv_1 to tv_38 map one to one onto the layout ids of the same number and onto the dataId
		 * values handled in getView.
		 */
		public TextView tv_1;
		public TextView tv_2;
		public TextView tv_3;
		public TextView tv_4;
		public TextView tv_5;
		public TextView tv_6;
		public TextView tv_7;
		public TextView tv_8;
		public TextView tv_9;
		public TextView tv_10;
		public TextView tv_11;
		public TextView tv_12;
		public TextView tv_13;
		public TextView tv_14;
		public TextView tv_15;
		public TextView tv_16;
		public TextView tv_17;
		public TextView tv_18;
		public TextView tv_19;
		public TextView tv_20;
		public TextView tv_21;
		public TextView tv_22;
		public TextView tv_23;
		public TextView tv_24;
		public TextView tv_25;
		public TextView tv_26;
		public TextView tv_27;
		public TextView tv_28;
		public TextView tv_29;
		public TextView tv_30;
		public TextView tv_31;
		public TextView tv_32;
		public TextView tv_33;
		public TextView tv_34;
		public TextView tv_35;
		public TextView tv_37;
		public TextView tv_36;
		public TextView tv_38;
		/**
		 * One line view per cell from 29 to 38, toggled in step with that cell.
		 */
		public View xian29;
		public View xian30;
		public View xian31;
		public View xian32;
		public View xian33;
		public View xian34;
		public View xian35;
		public View xian36;
		public View xian37;
		public View xian38;
		/**
		 * Set to GONE on every bind in getView.
		 */
		public ImageView img_sr;
		/**
		 * Wraps cell 32 and is shown or hidden with it.
		 */
		public FrameLayout fl32;		
		/**
		 * Visible only while the dataId 38 entry has a non-empty name.
		 */
		public ImageView img_tis;
		/**
		 * Wraps cell 38 and follows its HappyApp flag.
		 */
		public FrameLayout fl38;
	}

	/**
	 * The field shares the interface's name, so inside this class OperMonthClick.click refers to
	 * this instance field; it stays null until setOperMonthClick is called.
	 */
	private OperMonthClick OperMonthClick;

	/**
	 * Can be called before or after rows are drawn, because the listeners read the field only when
	 * a tap happens.
	 */
	public void setOperMonthClick(OperMonthClick operMonthclick) {
		this.OperMonthClick = operMonthclick;
	}

	/**
	 * click is used only for cell 38 and click1 for cells 1 to 31, each receiving the cell number.
	 * clickDialog is not called from this adapter.
	 */
	public interface OperMonthClick {
		/**
		 * v is the tapped TextView, and bean is the row's MonthUserList, read back from that
		 * view's R.id.one tag.
		 */
		void click(View v, MonthUserList bean, int cell);
		void click1(View v, MonthUserList bean, int cell);
		void clickDialog(View v, MonthUserList bean, int cell);
	}

	/**
	 * Returns the shared static map itself, so changes made by a caller are seen by every other
	 * user of this class.
	 */
	public static HashMap<Integer,Boolean> getIsSelected() {
		return isSelected;
	}

	/**
	 * Replaces the shared map for every instance; a later constructor call replaces it again with
	 * a fresh all-false map.
	 */
	public static void setIsSelected(HashMap<Integer,Boolean> isSelected) {
		DataAdapter.isSelected = isSelected;
	}
}
