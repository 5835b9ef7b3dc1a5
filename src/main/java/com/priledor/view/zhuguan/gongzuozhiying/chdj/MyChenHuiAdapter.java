/*
 * Shows a list of DataItem groups, where each row has an optional name header and a nested list of
 * the group's child items. getView builds a fresh MyChenHuiItemDetailsAdapter on each bind and
 * passes its zan and reply taps on to the operCClick listener set through setoperCClick.
 */
package com.priledor.view.zhuguan.gongzuozhiying.chdj;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.DataItem;
import com.jieguanyi.R;

import java.util.ArrayList;
import java.util.List;

public class MyChenHuiAdapter extends BaseAdapter {
    private Context mContext;
	/**
	 * Overwritten on every getView, so it refers only to the nested adapter built for the most
	 * recently bound row.
	 */
	private MyChenHuiItemDetailsAdapter adapter;
	private List<DataItem> dataList;
	private operCClick operCClick;
	public interface operCClick{
		void zanClick(View v, DataItem ditem);
		void replyClick(View v, DataItem ditem);
	}
    public MyChenHuiAdapter(Context mContext, List<DataItem> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    class ViewHolder { private LinearLayout ly_banci;
        private TextView chenhui_time;
        private ListView4ScrollView chenhui_listview_item;
    }
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder vHoder = null;
		final DataItem odata = dataList.get(position);
		if(view == null){
			LayoutInflater inflater = LayoutInflater.from(mContext);
			view = inflater.inflate(R.layout.activity_new_chenhui_listview, null);
			vHoder = new ViewHolder();
			vHoder.ly_banci = (LinearLayout)view.findViewById(R.id.ly_banci);
			vHoder.chenhui_time = (TextView)view.findViewById(R.id.chenhui_time);
			vHoder.chenhui_listview_item = (ListView4ScrollView)view.findViewById(R.id.chenhui_listview_item);
			view.setTag(vHoder);
		}else{
			vHoder=(ViewHolder)view.getTag();
		}
		// An empty name hides the whole header layout; the explicit VISIBLE is needed so a
		// recycled row that was hidden shows its header again.
		if(odata.getName().length()>0){
			vHoder.ly_banci.setVisibility(View.VISIBLE);
			vHoder.chenhui_time.setText(""+odata.getName());
		}else{
			vHoder.ly_banci.setVisibility(View.GONE);
		}
		// A new nested adapter and list on each bind keep a recycled row from showing the children
		// of the row it last displayed; children are added after the constructor call, and
		// notifyDataSetChanged follows setAdapter.
		List<DataItem> newDataList = new ArrayList<DataItem>();
		adapter = new MyChenHuiItemDetailsAdapter(mContext,newDataList);
		newDataList.addAll(odata.getDataList());
		vHoder.chenhui_listview_item.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// operCClick is checked for null when a tap happens, not when the row is bound, so a
		// listener set later still takes effect.
		adapter.setOperCHClick(new MyChenHuiItemDetailsAdapter.OperCHClick(){
			@Override
			public void zanClick(View v, DataItem ditem) {
				if (operCClick != null) {
					operCClick.zanClick(v,ditem);
				}
			}
			@Override
			public void replyClick(View v, DataItem ditem) {
				if (operCClick != null) {
					operCClick.replyClick(v,ditem);
				}
			}
		});
		return view;
	}
	public void setoperCClick(operCClick operCClick) {
		this.operCClick = operCClick;
	}
}
