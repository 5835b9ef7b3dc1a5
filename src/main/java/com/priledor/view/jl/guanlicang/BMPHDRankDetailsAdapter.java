/*
 * Binds RankItem rows to the rank_age_item layout, showing each name and its score, with the score
 * text colored from the item's color value. No arrow appears in this adapter: the compound
 * drawables are cleared on every bind. Rows are recycled through a ViewHolder kept in the view's
 * tag.
 */
package com.priledor.view.jl.guanlicang;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.RankItem;
import com.jieguanyi.R;

import java.util.List;

public class BMPHDRankDetailsAdapter extends BaseAdapter  {
	
	private Context mContext;

	/**
	 * Held by reference; the owner refills this list and calls notifyDataSetChanged.
	 */
	private List<RankItem> ranklist;

	public BMPHDRankDetailsAdapter(Context context, List<RankItem> list) {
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
		// The position doubles as the id, so ids shift when the list is refilled.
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
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

		holder.name.setText(item.getName());
		holder.count.setText(item.getScore() + "");
		// Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and throws
		// IllegalArgumentException on an unknown form, so every item needs a valid color string.
		holder.count.setTextColor(Color.parseColor(item.getColorValue()));
		holder.count.setCompoundDrawables(null,null,null,null);
        return convertView;


	}

	class ViewHolder {
		private TextView name;
		private TextView count;
		
	}

	
}
