/*
 * Binds a list of DeptList records to the second-level list, one row per department. getView
 * inflates a row or reuses one, and caches its six text views in a ViewHolder stored as the view's
 * tag. It then fills in the name, the count and four yes/no flags. The list is held by reference,
 * so changes made to it show up after notifyDataSetChanged.
 */
package com.priledor.view.jl.gongzuozhiyin.wdxc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.DeptList;
import com.jieguanyi.R;

import java.util.List;

/**
 * 二级列表 Adapter
 */
public class JLXCItemAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Not copied; JLXCMainAdapter fills this same list after building the adapter.
     */
    private List<DeptList> nameLists;

    public JLXCItemAdapter(Context context, List<DeptList> nameLists) {
        mContext = context;
        this.nameLists = nameLists;
    }

    @Override
    public int getCount() {
        return nameLists.size();
    }

    @Override
    public Object getItem(int i) {
        return nameLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids only match items while the list order is
        // unchanged.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder = null;
        DeptList nameList = nameLists.get(i);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (view == null) {
            // With a null parent, the layout's own root layout parameters are dropped and the list
            // view applies its defaults.
            view = inflater.inflate(R.layout.activity_jl_xc_item, null);
            viewHolder = new ViewHolder();
            viewHolder.deptName = (TextView) view.findViewById(R.id.deptName);
            viewHolder.sum = (TextView) view.findViewById(R.id.sum);
            viewHolder.isBaojieshi = (TextView) view.findViewById(R.id.isBaojieshi);
            viewHolder.isPeixun = (TextView) view.findViewById(R.id.isPeixun);
            viewHolder.isFankui = (TextView) view.findViewById(R.id.isFankui);
            viewHolder.isManyidu = (TextView) view.findViewById(R.id.isManyidu);

            // A reused row keeps the holder set here, so findViewById runs only once per row view.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.deptName.setText(nameList.getDeptName());
        // A count of 0 shows "--" instead of "0"; a count of 12 shows "12".
        if(nameList.getSum() == 0){
            viewHolder.sum.setText("--");
        }else{
            viewHolder.sum.setText(nameList.getSum()+"");
        }

        // A flag equal to 1 shows a green check; any other value, such as 0 or 2, shows a black
        // "--". Both branches set the text and the color because a reused row still carries the
        // previous department's state.
        if(nameList.getIsBaojieshi() == 1){
            viewHolder.isBaojieshi.setText("√");
            viewHolder.isBaojieshi.setTextColor(view.getResources().getColor(R.color.green));
        }else{
            viewHolder.isBaojieshi.setText("--");
            viewHolder.isBaojieshi.setTextColor(view.getResources().getColor(R.color.black1));
        }
        if(nameList.getIsPeixun() == 1){
            viewHolder.isPeixun.setText("√");
            viewHolder.isPeixun.setTextColor(view.getResources().getColor(R.color.green));
        }else{
            viewHolder.isPeixun.setText("--");
            viewHolder.isPeixun.setTextColor(view.getResources().getColor(R.color.black1));
        }
        if(nameList.getIsFankui() == 1){
            viewHolder.isFankui.setText("√");
            viewHolder.isFankui.setTextColor(view.getResources().getColor(R.color.green));
        }else{
            viewHolder.isFankui.setText("--");
            viewHolder.isFankui.setTextColor(view.getResources().getColor(R.color.black1));
        }
        if(nameList.getIsManyidu() == 1){
            viewHolder.isManyidu.setText("√");
            viewHolder.isManyidu.setTextColor(view.getResources().getColor(R.color.green));
        }else{
            viewHolder.isManyidu.setText("--");
            viewHolder.isManyidu.setTextColor(view.getResources().getColor(R.color.black1));
        }
        return view;
    }

    /**
     * 优化，列表复用
     */
    class ViewHolder {
    	/**
    	 * The enclosing adapter reads these directly, since an inner class's private members are
    	 * visible to it.
    	 */
    	private TextView deptName;
    	private TextView sum;
    	private TextView isBaojieshi;
    	private TextView isPeixun;
    	private TextView isFankui;
    	private TextView isManyidu;

    }

}
