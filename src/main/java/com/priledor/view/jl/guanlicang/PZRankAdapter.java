/*
 * Binds RankItem rows into rank_pz_item views showing name, count, score and rank, with a
 * ViewHolder cached in each row's tag for reuse. Whether the rank cell carries a right-side icon
 * depends on the global HappyApp.islookType. That value is read again on every bind, so a change
 * to it takes effect as rows are next drawn.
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

public class PZRankAdapter extends BaseAdapter {

    //上下文对象
    private Context mContext;
    //排名列表
    private List<RankItem> ranklist;

    public PZRankAdapter(Context mContext,List<RankItem> ranklist) {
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
    public View getView(int position, View convertView, ViewGroup parent) {

        RankItem item = ranklist.get(position);
        ViewHolder viewHolder=null;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if(convertView==null){

            convertView = inflater.inflate(R.layout.rank_pz_item, null);
            viewHolder = new ViewHolder();
            viewHolder.name =  convertView.findViewById(com.hekr.push.R.id.name);
            viewHolder.count =  convertView.findViewById(R.id.count);
            viewHolder.score =  convertView.findViewById(R.id.score);
            viewHolder.rank =  convertView.findViewById(R.id.rank);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }

        Drawable nav_right = convertView.getResources().getDrawable(R.drawable.login_right);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; a drawable with empty bounds would not appear.
        nav_right.setBounds(0, 0, nav_right.getMinimumWidth(), nav_right.getMinimumHeight());

        viewHolder.name.setText(item.getName());
        // Appending an empty string turns the value into text before it reaches setText.
        viewHolder.count.setText(item.getCount()+"");
        viewHolder.score.setText(item.getScore()+"");
        viewHolder.rank.setText(item.getRank()+"");

        // Only islookType 2 shows the icon. The else branch clears it because a recycled row may
        // still carry the icon from an earlier bind.
        if (HappyApp.islookType == 2) {
            viewHolder.rank.setCompoundDrawables(null, null, nav_right, null);
        } else {
            viewHolder.rank.setCompoundDrawables(null, null, null, null);
        }

        return convertView;
    }

    class ViewHolder {
        private TextView name;
        private TextView count;
        private TextView score;
        private TextView rank;
    }
}
