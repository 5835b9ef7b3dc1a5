/*
 * Binds RankItem entries to rows of rank_rlz_item, each showing a name, two counts, a percentage
 * and a rank. The list belongs to the caller and is held by reference. getView inflates a row only
 * when the list view offers none to recycle, and otherwise reuses the ViewHolder kept in the row's
 * tag.
 */
package com.priledor.view.jl.guanlicang;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.RankItem;
import com.jieguanyi.R;

import java.util.List;

public class RLZRankAdapter extends BaseAdapter {

	private Context mContext;
	private List<RankItem> ranklist;
    
	public RLZRankAdapter(Context mContext, List<RankItem> ranklist) {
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
		return position;
	}

	
	@Override
	public View getView(int position, View v, ViewGroup parent) {
		
		ViewHolder viewHolder;
        // A position outside 0..size-1 throws from the list's get, so the list must not shrink
        // without notifyDataSetChanged being called.
        RankItem item = ranklist.get(position);
        //初始化布局
        LayoutInflater inflater= LayoutInflater.from(mContext);
        if(v==null){
            v=inflater.inflate(R.layout.rank_rlz_item,null);
            viewHolder=new ViewHolder();
            viewHolder.name=(TextView) v.findViewById(R.id.name);
            viewHolder.count1=(TextView) v.findViewById(R.id.count1);
            viewHolder.count1=(TextView) v.findViewById(R.id.count1);
            viewHolder.count2=(TextView) v.findViewById(R.id.count2);
            viewHolder.prop=(TextView) v.findViewById(R.id.prop);
            viewHolder.rank=(TextView) v.findViewById(R.id.rank);
            //绑定ViewHolder对象
            v.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder) v.getTag();
        }
        
        viewHolder.name.setText(item.getName());
        // Appending an empty string hands setText text instead of a number, which TextView would
        // read as a string resource id.
        viewHolder.count1.setText(item.getCount1()+"");
        viewHolder.count2.setText(item.getCount2()+"");
        // The prop value is shown as it is with a % sign appended; no scaling happens here.
        viewHolder.prop.setText(item.getProp()+"%");
        viewHolder.rank.setText(item.getRank()+"");
        
        
        return v;
		
	}
	
	class ViewHolder{
        private TextView name;
        private TextView count1;
        private TextView count2;
        private TextView prop;
        private TextView rank;
    }

}
