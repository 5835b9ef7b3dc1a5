/*
 * Binds RankItem entries to rows of rank_ts_item showing a name, two counts, a shichang value and
 * a rank, recycling rows through a ViewHolder kept in the view tag. The rank cell carries a right
 * arrow only while the shared HappyApp.islookType equals 2. The arrow therefore follows that
 * global value at bind time rather than anything in the item.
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
import com.priledor.view.HappyApp;

import java.util.List;

public class TSRankAdapter extends BaseAdapter {

	private Context mContext;
	private List<RankItem> ranklist;
    
	public TSRankAdapter(Context mContext, List<RankItem> ranklist) {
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
        RankItem item = ranklist.get(position);
        //初始化布局
        LayoutInflater inflater= LayoutInflater.from(mContext);
        if(v==null){
            v=inflater.inflate(R.layout.rank_ts_item,null);
            viewHolder=new ViewHolder();
            viewHolder.name=(TextView) v.findViewById(R.id.name);
            viewHolder.count1=(TextView) v.findViewById(R.id.count1);
            viewHolder.count2=(TextView) v.findViewById(R.id.count2);
            viewHolder.shichang=(TextView) v.findViewById(R.id.shichang);
            viewHolder.rank=(TextView) v.findViewById(R.id.rank);
            //绑定ViewHolder对象
            v.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder) v.getTag();
        }
        
        Drawable arror_right = v.getResources().getDrawable(R.drawable.login_right);
        // setCompoundDrawables draws a drawable within its own bounds, and those start empty, so
        // they are set to the drawable's minimum size first.
        arror_right.setBounds(0, 0, arror_right.getMinimumWidth(), arror_right.getMinimumHeight());
        viewHolder.name.setText(item.getName());
        // Empty-string concatenation passes text, not an int that setText would treat as a
        // resource id.
        viewHolder.count1.setText(item.getCount1()+"");
        viewHolder.count2.setText(item.getCount2()+"");
        viewHolder.shichang.setText(item.getShichang()+"");
        viewHolder.rank.setText(item.getRank()+"");
        // Both branches set the drawable because a recycled row may still carry the arrow from an
        // earlier bind.
        if(HappyApp.islookType==2){
        	viewHolder.rank.setCompoundDrawables(null, null, arror_right, null);
        }else{
        	viewHolder.rank.setCompoundDrawables(null, null, null, null);
        }
        
        return v;
		
	}
	
	class ViewHolder{
        private TextView name;
        private TextView count1;
        private TextView count2;
        private TextView shichang;
        private TextView rank;
    }

}
