/*
 * Binds RankItem rows to the all_dengji_item layout, showing the name and a count with the suffix
 * 次. When HappyApp.islookType is 2, an arrow is added at the right of the count. Rows are recycled
 * through a ViewHolder stored as the view's tag.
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

public class AllDengJiAdapter extends BaseAdapter  {
	
	private Context mContext;

	/**
	 * This is the same list object the caller passed in, so edits to it appear after
	 * notifyDataSetChanged.
	 */
	private List<RankItem> ranklist;

	public AllDengJiAdapter(Context context, List<RankItem> list) {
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
            convertView = inflater.inflate(R.layout.all_dengji_item, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(com.hekr.push.R.id.name);
            holder.count = (TextView) convertView.findViewById(R.id.count);
            convertView.setTag(holder);    
        }else{
        	holder = (ViewHolder) convertView.getTag();
        }
		/**这一步必须要做否则不会显示。**/
		Drawable drawable = convertView.getResources().getDrawable(R.drawable.login_right);
		// setCompoundDrawables uses the drawable's current bounds, so they are set to its minimum
		// size here.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

		holder.name.setText(item.getName());
		// A count of zero shows nothing, while for example 5 shows "5次". The text is set in both
		// cases so a recycled row never keeps an old value.
		if(item.getCount()==0){
			holder.count.setText("");
		}else{
			holder.count.setText(item.getCount() + "次");
		}
		if(HappyApp.islookType==2){
			 // For the same reason, the arrow is set or cleared on every bind.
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
