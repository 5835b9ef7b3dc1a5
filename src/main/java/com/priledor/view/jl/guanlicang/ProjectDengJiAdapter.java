/*
 * Feeds a list view from a caller-supplied list of RankItem, with one row per item showing its
 * name and a count. Rows are inflated from all_dengji_item only when none is offered for reuse.
 * Otherwise the ViewHolder kept in the row's tag is reused, so later binds skip the view lookups.
 * Every field of a row is set again on each bind.
 */
package com.priledor.view.jl.guanlicang;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.RankItem;
import com.jieguanyi.R;

import java.util.List;

public class ProjectDengJiAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Held by reference as the constructor received it, so changes the caller makes appear after
	 * notifyDataSetChanged.
	 */
	private List<RankItem> ranklist;
    
	public ProjectDengJiAdapter(Context mContext, List<RankItem> ranklist) {
		super();
		this.mContext = mContext;
		this.ranklist = ranklist;
	}

	@Override
	public int getCount() {
		
		return ranklist.size();
		
	}

	@Override
	public Object getItem(int position) {
		return ranklist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id names a slot rather than a particular item.
		return position;
	}

	
	@Override
	public View getView(int position, View v, ViewGroup parent) {
		
		ViewHolder viewHolder;
        RankItem item = ranklist.get(position);
        //初始化布局
        LayoutInflater inflater= LayoutInflater.from(mContext);
        if(v==null){
            v=inflater.inflate(R.layout.all_dengji_item,null);
            viewHolder=new ViewHolder();
            viewHolder.name=(TextView) v.findViewById(R.id.name);
            viewHolder.count=(TextView) v.findViewById(R.id.count);
            //绑定ViewHolder对象
            v.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder) v.getTag();
        }
        
        Drawable arror_right = v.getResources().getDrawable(R.drawable.login_right);
        arror_right.setBounds(0, 0, arror_right.getMinimumWidth(), arror_right.getMinimumHeight());
        viewHolder.name.setText(item.getName());
        // A count of zero shows a blank cell rather than 0; a count of 5 shows 5次.
        if(item.getCount()==0){
        	viewHolder.count.setText("");
        }else{
        	viewHolder.count.setText(item.getCount()+"次");
        }
        
        // Clears any compound drawable so a recycled row never keeps one from an earlier bind.
        viewHolder.count.setCompoundDrawables(null, null, null, null);
        
        return v;
		
	}
	
	class ViewHolder{
        private TextView name;
        private TextView count;
    }

}
