/*
 * Binds a list of RankItem rows to a list view, showing each item's name and count. When
 * HappyApp.islookType is 2, an arrow drawable is added at the right of the count. Rows are
 * inflated once and then recycled through a ViewHolder stored as the row view's tag.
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

public class AGERankAdapter extends BaseAdapter  {
	
	private Context mContext;

	/**
	 * This is the same list object the caller passed in, not a copy, so the owner changes rows by
	 * editing it and then calling notifyDataSetChanged.
	 */
	private List<RankItem> ranklist;

	public AGERankAdapter(Context context, List<RankItem> list) {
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
		// The position doubles as the id, so ids shift whenever the list is reordered or refilled.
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
		// setCompoundDrawables draws with whatever bounds the drawable already has, so they are
		// set to its minimum size first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

		holder.name.setText(item.getName());
		holder.count.setText(item.getCount() + "");
		if(HappyApp.islookType==2){
			 // Both branches set the drawables because a recycled row may still carry the arrow
			 // from an earlier item.
			 holder.count.setCompoundDrawables(null,null,drawable,null);
		}else{
			holder.count.setCompoundDrawables(null,null,null,null);
		}
        return convertView;


	}

	class ViewHolder {
		private TextView name;
		private TextView count;
		
	}

	
}
