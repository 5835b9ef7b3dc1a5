/*
 * Binds a list of NameItem posts, showing each post's name, its content and a "已安排保洁员：" line with
 * its real name string. The edit and delete buttons are hidden on every bind but still get
 * listeners: edit starts ZYZNAddActivity with doType 2 and the post's fields, and delete reports
 * through operMIClick. The details button also reports through operMIClick, which ZYZNAdapter sets
 * so that the tap is passed on to its own listener. On construction, a static position-to-Boolean
 * map is filled with false for each post.
 */
package com.priledor.view.jl.gongzuozhiyin.gagnweizuoyezhinan;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.NameItem;
import com.jieguanyi.R;
import com.priledor.view.zhuguan.gongzuozhiying.zyzn.ZYZNAddActivity;
import com.rentarex.util.SelfOnlyDialog;

import java.util.HashMap;
import java.util.List;

public class ZYZNItemAdapter extends BaseAdapter {

    private Context mContext;
    private SelfOnlyDialog selfOnlyDialog;
    private List<NameItem> postList;
    /**
     * Static, so every instance shares it, and each new adapter replaces it; ZYZNAdapter builds a
     * new one for each row it binds.
     */
    private static HashMap<Integer,Boolean> isSelected;
    private operMIClick operMIClick;

    public ZYZNItemAdapter(Context context, List<NameItem> list){
        this.mContext = context;
        this.postList = list;
        isSelected = new HashMap<Integer, Boolean>();
        initDate();
    }
    /**
     * The list is read once here, so posts added after construction get no entry; ZYZNAdapter
     * fills the list only after this has run.
     */
    private void initDate(){
        for(int i=0; i<postList.size();i++) {
            getIsSelected().put(i,false);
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
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final NameItem bean = postList.get(position);
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        final ViewHolder holder;
        View view = null;
        // Inflates and caches the six views only for a new row; a recycled row gets its ViewHolder
        // back from the tag.
        if(convertView==null) {
            view = inflater.inflate(R.layout.item_zyzn_item, null);
            holder = new ViewHolder();
            holder.tv_post_name = (TextView) view.findViewById(R.id.tv_post_name);
            holder.tv_content = (TextView) view.findViewById(R.id.tv_content);
            holder.btn_del = (TextView) view.findViewById(R.id.btn_del);
            holder.btn_edit = (TextView) view.findViewById(R.id.btn_edit);
            holder.btn_details = (TextView) view.findViewById(R.id.btn_details);
            holder.tv_realNameStr = (TextView) view.findViewById(R.id.tv_realNameStr);
            view.setTag(holder);
        } else {
            view = convertView;
            holder= (ViewHolder) view.getTag();
        }
        holder.tv_post_name.setText(bean.getName());
        holder.tv_content.setText(bean.getContent());
        holder.tv_realNameStr.setText("已安排保洁员："+bean.getRealNameStr());

        // Both buttons are hidden on every bind, so no row, new or recycled, shows them, although
        // their listeners are still attached below.
        holder.btn_edit.setVisibility(View.GONE);
        holder.btn_del.setVisibility(View.GONE);

        holder.btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts ZYZNAddActivity with doType 2 and the bound post's dataId, name, content
                // and deptName as extras.
                Intent intent = new Intent(mContext,ZYZNAddActivity.class);
                intent.putExtra("doType",2);
                intent.putExtra("dataId",bean.getDataId());
                intent.putExtra("name",bean.getName());
                intent.putExtra("content",bean.getContent());
                intent.putExtra("deptName",bean.getDeptName());
                mContext.startActivity(intent);
            }
        });

        holder.btn_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the bound post on the button under R.id.one and reads it back from the
                // clicked view. Listeners are replaced on every bind, so a recycled row always
                // reports the post it was last bound to.
                holder.btn_del.setTag(R.id.one,bean);
                // With no listener set, the tap still tags the button but has no other effect.
                if (operMIClick != null) {
                    NameItem nameItem = (NameItem)v.getTag(R.id.one);
                    operMIClick.DelClick(v,nameItem);
                }
        }});

        holder.btn_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same tag round trip as delete, which passes the bound post to Details.
                holder.btn_details.setTag(R.id.one,bean);
                if (operMIClick != null) {
                    NameItem nameItem = (NameItem)v.getTag(R.id.one);
                    operMIClick.Details(v,nameItem);
                }
            }
        });
        return  view;
    }
    static class ViewHolder{
        private TextView tv_post_name;
        private TextView tv_content;
        private TextView btn_details;
        private TextView btn_edit;
        private TextView btn_del;
        private TextView tv_realNameStr;
    }

    public static HashMap<Integer,Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer,Boolean> isSelected) {
        ZYZNItemAdapter.isSelected = isSelected;
    }

    /**
     * The listener is read at tap time, so it may be set after the rows are bound.
     */
    public void setoperMIClick(operMIClick listener) {
        this.operMIClick = listener;
    }
    public interface operMIClick {
        void Details(View v,NameItem nameItem);
        void DelClick(View v,NameItem nameItem);
    }
}
