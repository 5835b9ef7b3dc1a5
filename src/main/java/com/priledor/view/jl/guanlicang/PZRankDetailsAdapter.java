/*
 * Binds RankItem rows into rank_pz_item views with name, count, score and rank, reusing each row's
 * views through a ViewHolder stored in its tag. It reads the list handed in by its owner on every
 * call, so the owning screen refills that list and calls notifyDataSetChanged to redraw. The rank
 * cell never carries a compound drawable here.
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

import java.util.List;

public class PZRankDetailsAdapter extends BaseAdapter {

    //上下文对象
    private Context mContext;
    //排名列表
    private List<RankItem> ranklist;

    public PZRankDetailsAdapter(Context mContext,List<RankItem> ranklist) {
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
        // Views are looked up only when a row is first inflated. Later binds take them from the
        // tag, which holds a ViewHolder only because this branch set it.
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
        nav_right.setBounds(0, 0, nav_right.getMinimumWidth(), nav_right.getMinimumHeight());


        viewHolder.name.setText(item.getName());
        viewHolder.count.setText(item.getCount()+"");
        // Score and the other values are joined to an empty string so that setText receives text.
        viewHolder.score.setText(item.getScore()+"");
        viewHolder.rank.setText(item.getRank()+"");

        // Clearing the drawables on each bind keeps recycled rank views free of any icon.
        viewHolder.rank.setCompoundDrawables(null, null, null, null);

        return convertView;
    }

    class ViewHolder {
        private TextView name;
        private TextView count;
        private TextView score;
        private TextView rank;
    }
}
