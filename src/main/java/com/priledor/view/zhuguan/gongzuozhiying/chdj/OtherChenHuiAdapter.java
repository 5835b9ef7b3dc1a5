/*
 * Shows a list in which each row has a header line, taken from a DataItem's name, and a nested
 * list of that item's child DataItems drawn by OtherChenHuiItemAdapter. Each getView call builds a
 * new child adapter for its row and passes that adapter's zan and reply clicks on to the one
 * listener given to setoperOClick. The listener field is read at click time, so it may be set
 * before or after rows are built.
 */
package com.priledor.view.zhuguan.gongzuozhiying.chdj;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

public class OtherChenHuiAdapter extends BaseAdapter{

    private Context mContext;
    private List<DataItem> dataList;
    /**
     * Holds only the child adapter of the row built most recently; each getView call replaces it.
     */
    private OtherChenHuiItemAdapter adapter;
    private Drawable drawable,lDrawable;

    /**
     * May be null; the forwarding callbacks check it and drop the click when it is unset.
     */
    private operOClick operOClick;
    public OtherChenHuiAdapter(Context mContext, List<DataItem> dataList) {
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

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final DataItem dataItem = dataList.get(position);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        ViewHolder vh;
        // A recycled row keeps its ViewHolder in its tag, so the findViewById lookups run only
        // when a row is first inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_new_chenhui_listview, null);
            vh = new ViewHolder();
            vh.ly_banci = (LinearLayout) convertView.findViewById(R.id.ly_banci);
            vh.chenhui_time = (TextView) convertView.findViewById(R.id.chenhui_time);
            vh.chenhui_listview_item = (ListView4ScrollView) convertView.findViewById(R.id.chenhui_listview_item);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        drawable = convertView.getResources().getDrawable(R.drawable.main_newshidaun);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are set
        // to its own minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        // An empty name hides the header line. getName() must not return null here.
        if (dataItem.getName().length() > 0) {
            vh.chenhui_time.setVisibility(View.VISIBLE);
            vh.chenhui_time.setText(""+dataItem.getName());
            vh.chenhui_time.setCompoundDrawables(drawable,null,null,null);

        }else {
            vh.chenhui_time.setVisibility(View.GONE);
            vh.chenhui_time.setCompoundDrawables(null,null,null,null);
        }

        // Shadows the field of the same name. It is handed to the child adapter before being
        // filled with the row item's children, and notifyDataSetChanged follows.
        List<DataItem> dataList = new ArrayList<DataItem>();
        adapter = new OtherChenHuiItemAdapter(mContext,dataList);
        dataList.addAll(dataItem.getDataList());

        vh.chenhui_listview_item.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Set again on each new child adapter, so every row's clicks reach the outer listener.
        adapter.setOperOtherClick(new OtherChenHuiItemAdapter.OperOtherClick() {
            @Override
            public void zanClick(View view, DataItem dataItem) {
                if (operOClick!=null){
                    operOClick.zanClick(view,dataItem);
                }
            }

            @Override
            public void replyClick(View view, DataItem dataItem) {
                if (operOClick!=null){
                    operOClick.replyClick(view,dataItem);
                }
            }
        });

        return convertView;
    }
    
    class ViewHolder{
        private LinearLayout ly_banci;
        private TextView chenhui_time;
        private ListView4ScrollView chenhui_listview_item;
    }

    public interface operOClick{
        void zanClick(View view, DataItem dataItem);
        void replyClick(View view, DataItem dataItem);
    }
    public void setoperOClick(operOClick operOClick){
        this.operOClick = operOClick;
    }
}
