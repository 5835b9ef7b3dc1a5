/*
 * Binds RankItem entries to rows of rank_wsjc_item showing a name, a combined count pair, a third
 * count, a percentage and a rank. Each row also has an image whose visibility follows the shared
 * HappyApp.islookType. The caller's list is read by reference, and rows are recycled through a
 * ViewHolder kept in the view tag.
 */
package com.priledor.view.jl.guanlicang;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrara.model.RankItem;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;

import java.util.List;

public class WSJCRankAdapter extends BaseAdapter {

	private Context mContext;
	private List<RankItem> ranklist;
    
	public WSJCRankAdapter(Context mContext, List<RankItem> ranklist) {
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
            v=inflater.inflate(R.layout.rank_wsjc_item,null);
            viewHolder=new ViewHolder();
            viewHolder.name=(TextView) v.findViewById(R.id.name);
            viewHolder.count1_2=(TextView) v.findViewById(R.id.count1_2);
            viewHolder.count3=(TextView) v.findViewById(R.id.count3);
            viewHolder.prop=(TextView) v.findViewById(R.id.prop);
            viewHolder.rank=(TextView) v.findViewById(R.id.rank);
            viewHolder.img=(ImageView) v.findViewById(R.id.img);
            //绑定ViewHolder对象
            v.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder) v.getTag();
        }
        
        viewHolder.name.setText(item.getName());
        // Count1 and count2 share one cell as count1/count2, so counts 3 and 10 show 3/10.
        viewHolder.count1_2.setText(item.getCount1()+"/"+item.getCount2());
        viewHolder.count3.setText(item.getCount3()+"");
        // The % sign is appended to prop without scaling, so a prop that prints as 45 shows 45%.
        viewHolder.prop.setText(item.getProp()+"%");
        viewHolder.rank.setText(item.getRank()+"");

        // Visibility is set in both branches because rows are reused. GONE rather than INVISIBLE
        // makes the image give up its space when islookType is not 2.
        if(HappyApp.islookType==2){
        	viewHolder.img.setVisibility(View.VISIBLE);
        }else{
        	viewHolder.img.setVisibility(View.GONE);
        }
        return v;
		
	}
	
	class ViewHolder{
        private TextView name;
        private TextView count1_2;
        private TextView count3;
        private TextView prop;
        private TextView rank;
        private ImageView img;
    }

}
