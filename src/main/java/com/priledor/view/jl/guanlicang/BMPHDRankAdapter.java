/*
 * Binds RankItem rows to the rank_age_item layout and picks the number to show from
 * HappyApp.islookType. When it is 2, the row shows the item's count with an arrow at the right;
 * otherwise it shows the score with no arrow. Views are recycled through a ViewHolder kept in each
 * row's tag.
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

public class BMPHDRankAdapter extends BaseAdapter  {
	
	private Context mContext;

	/**
	 * Kept by reference, so the caller edits this list and then calls notifyDataSetChanged.
	 */
	private List<RankItem> ranklist;

	public BMPHDRankAdapter(Context context, List<RankItem> list) {
		super();
		this.mContext = context;
		this.ranklist  = list;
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
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final RankItem item = ranklist.get(position);
		ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.rank_age_item, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(com.hekr.push.R.id.name);
            holder.count = (TextView) convertView.findViewById(R.id.count);
            convertView.setTag(holder);    
        }else{
        	holder = (ViewHolder) convertView.getTag();
        }
		/**这一步必须要做否则不会显示。**/
		Drawable drawable = convertView.getResources().getDrawable(R.drawable.login_right);
		// The bounds are set because setCompoundDrawables draws with whatever bounds the drawable
		// already has.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

		holder.name.setText(item.getName());
		// Text and drawable are both written in each branch, so a recycled row switches cleanly
		// between count and score.
		if(HappyApp.islookType==2){
			holder.count.setText(item.getCount() + "");
			 holder.count.setCompoundDrawables(null,null,drawable,null);
		}else{
			holder.count.setText(item.getScore() + "");
			holder.count.setCompoundDrawables(null,null,null,null);
		}
        return convertView;


	}

	class ViewHolder {
		private TextView name;
		private TextView count;
		
	}

	
}
