/*
 * Binds NameItem records to rows showing name, content and the assigned staff names, each with
 * edit, delete and details buttons. Edit starts ZYZNAddActivity directly with the item's fields.
 * Delete and details go to one registered operMIClick listener, so the owning screen decides how
 * to confirm a delete or show details. A static position-to-false map is rebuilt by each
 * construction and shared through static accessors.
 */
package com.priledor.view.zhuguan.gongzuozhiying.zyzn;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.NameItem;
import com.jieguanyi.R;
import com.rentarex.util.SelfOnlyDialog;

import java.util.HashMap;
import java.util.List;

public class ZYZNItemAdapter extends BaseAdapter {
	private Context mContext;
    private List<NameItem> postList;
    /**
     * Static, so constructing another ZYZNItemAdapter replaces the map for every caller of
     * getIsSelected and setIsSelected.
     */
    private static HashMap<Integer, Boolean> isSelected;
    private SelfOnlyDialog selfOnlyDialog;
    
    public ZYZNItemAdapter(Context context, List<NameItem> postList) {
        this.mContext = context;
        this.postList = postList;
        isSelected = new HashMap<Integer, Boolean>();
        // Depends on postList being set first; for five items it fills keys 0 to 4 with false.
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
		// The position doubles as the id, so it changes if items are reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		final NameItem mission = postList.get(position);
		LayoutInflater listContainer = LayoutInflater.from(mContext);
		// Only a new row inflates its layout and builds a ViewHolder; a recycled row takes the
		// holder from its tag, which is why all text and listeners below are set again each time.
		if (convertView == null) {
            convertView = listContainer.inflate(R.layout.item_zyzn_item, null);
			holder = new ViewHolder();
			holder.tv_post_name = (TextView) convertView.findViewById(R.id.tv_post_name);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.btn_del = (TextView) convertView.findViewById(R.id.btn_del);
			holder.btn_edit = (TextView) convertView.findViewById(R.id.btn_edit);
			holder.btn_details = (TextView) convertView.findViewById(R.id.btn_details);
			holder.tv_realNameStr = (TextView) convertView.findViewById(R.id.tv_realNameStr);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.tv_post_name.setText(mission.getName());
		holder.tv_content.setText(mission.getContent());
		holder.tv_realNameStr.setText("已安排保洁员：" + mission.getRealNameStr());
		
		holder.btn_edit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ZYZNAddActivity.class);
				// doType 2 with the item's dataId as a string distinguishes this launch from the
				// main screen's add button, which sends doType 1 and dataId "0".
				intent.putExtra("doType", 2);
				intent.putExtra("dataId", mission.getDataId()+"");
				intent.putExtra("name", mission.getName());
				intent.putExtra("content", mission.getContent());
				intent.putExtra("deptName", mission.getDeptName());
				// mContext is the Context given at construction; no new-task flag is added, so
				// this relies on it being an Activity.
				mContext.startActivity(intent);
			}
		});
		
		holder.btn_del.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The row's item is put on the button under R.id.one and read back from v, the
				// same button, so the listener receives the item bound in this getView call.
				holder.btn_del.setTag(R.id.one, mission);
                // With no listener registered, delete and details taps do nothing.
                if (operMIClick != null){
                	NameItem selectData = (NameItem) v.getTag(R.id.one);
                    operMIClick.DelClick(v, selectData);
                }
			}
		});
		
		holder.btn_details.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				holder.btn_details.setTag(R.id.one, mission);
                if (operMIClick != null){
                	NameItem selectData = (NameItem) v.getTag(R.id.one);
                    operMIClick.Details(v, selectData);
                }
			}
		});

		return convertView;
	}
	
	public interface operMIClick{
        void DelClick(View view, NameItem selectData);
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
		ZYZNItemAdapter.isSelected = isSelected;
	}

	class ViewHolder{
		private TextView tv_post_name;
		private TextView tv_content;
		private TextView btn_del;
		private TextView btn_edit;
		private TextView btn_details;
		private TextView tv_realNameStr;
	}
}
