/*
 * Binds a list of NameItem records to rows that show a name, content text and a choose image, and
 * passes taps on a row's choose area or details button to one registered operMIClick listener. The
 * image only reflects each item's isChoose flag, so changing that flag and refreshing the list is
 * up to the listener's owner. A static map of position-to-false entries is rebuilt by every
 * construction and exposed through static accessors.
 */
package com.priledor.view.zhuguan.gongzuozhiying.zyzn;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrara.model.NameItem;
import com.jieguanyi.R;
import com.rentarex.util.SelfOnlyDialog;

import java.util.HashMap;
import java.util.List;

public class ZYZNCopyItemAdapter extends BaseAdapter {
	private Context mContext;
    private List<NameItem> postList;
    /**
     * Static, so each new adapter of this class replaces the map that every caller of
     * getIsSelected and setIsSelected sees.
     */
    private static HashMap<Integer, Boolean> isSelected;
    private SelfOnlyDialog selfOnlyDialog;
    
    public ZYZNCopyItemAdapter(Context context, List<NameItem> postList) {
        this.mContext = context;
        this.postList = postList;
        isSelected = new HashMap<Integer, Boolean>();
        // Must run after postList is assigned, because the map is sized from the list; a list of
        // three items gives keys 0, 1 and 2, all false.
        initDate();
    }

    private void initDate() {
        for (int i = 0; i < postList.size(); i++) {
            getIsSelected().put(i, false);
        }
    }

	@Override
	public int getCount() {
		return postList.size();
	}

	@Override
	public Object getItem(int position) {
		return postList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself is the id, so ids follow list order rather than item identity.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		final NameItem bean = postList.get(position);
		LayoutInflater listContainer = LayoutInflater.from(mContext);
		// Child views are inflated and cached only for a new row; recycled rows reuse the
		// ViewHolder stored as the tag, so text, image and both listeners below are reset on every
		// call.
		if (convertView == null) {
            convertView = listContainer.inflate(R.layout.item_zyzn_copy_item, null);
			holder = new ViewHolder();
			holder.btn_ly_choose = (LinearLayout) convertView.findViewById(R.id.btn_ly_choose);
			holder.tv_post_name = (TextView) convertView.findViewById(R.id.tv_post_name);
			holder.img_choose = (ImageView) convertView.findViewById(R.id.img_choose);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.btn_details = (TextView) convertView.findViewById(R.id.btn_details);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.tv_post_name.setText(bean.getName());
		holder.tv_content.setText(bean.getContent());
		
		if (bean.isChoose()) {
			holder.img_choose.setImageDrawable(convertView.getResources().getDrawable(R.drawable.label));
		} else {
			holder.img_choose.setImageDrawable(convertView.getResources().getDrawable(R.drawable.label1));
		}
		
		// Listeners are replaced on every bind so a recycled row reports the item now at its
		// position, not the one it was first built for.
		holder.btn_ly_choose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The bound item is stored on the clicked view under R.id.one and read back from
				// v, which is the same view, so selectData is this row's bean.
				holder.btn_ly_choose.setTag(R.id.one, bean);
                if (operMIClick != null){
                	NameItem selectData = (NameItem) v.getTag(R.id.one);
                	operMIClick.Choose(v, selectData);
                }
			}
		});
		
		holder.btn_details.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				holder.btn_details.setTag(R.id.one, bean);
                if (operMIClick != null){
                	NameItem selectData = (NameItem) v.getTag(R.id.one);
                	operMIClick.Details(v, selectData);
                }
			}
		});

		return convertView;
	}
	
	public interface operMIClick{
        void Choose(View view, NameItem selectData);
        void Details(View view, NameItem selectData);
    }

    private operMIClick operMIClick;

    public void setoperMIClick(operMIClick listener){
        this.operMIClick = listener;
    }

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		ZYZNCopyItemAdapter.isSelected = isSelected;
	}

	class ViewHolder{
		private LinearLayout btn_ly_choose;
		private TextView tv_post_name;
		private ImageView img_choose;
		private TextView tv_content;
		private TextView btn_details;
	}
}
