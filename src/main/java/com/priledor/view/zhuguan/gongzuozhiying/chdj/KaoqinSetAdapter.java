/*
 * Binds a list of KaoqinUserList records to list rows, one row per person with a name column and
 * seven value columns. getView inflates or reuses a row through ViewHolder, fills each column from
 * the record's work sums, and shows or hides each column from the static KaoqinSetType1 to
 * KaoqinSetType7 flags in HappyApp. Taps on a value column are passed to the OperKQClick listener
 * given to setOperKQClick, with the record and the row position. The section-index methods find
 * rows by the first character of each record's sort letters, and a static isSelected map, shared
 * by every instance, holds one flag per row index.
 */
package com.priledor.view.zhuguan.gongzuozhiying.chdj;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.belrara.model.KaoqinUserList;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

public class KaoqinSetAdapter extends BaseAdapter implements SectionIndexer {
    private List<KaoqinUserList> list = null;
    private Context mContext;
    private OperKQClick OperKQClick;
    /**
     * Static, so each new adapter replaces the map seen by all instances and by the static
     * accessors; keys are row indices and values start false.
     */
    private static HashMap<Integer, Boolean> isSelected;
    public KaoqinSetAdapter(Context mContext, List<KaoqinUserList> list) {
        this.mContext = mContext;
        this.list = list;
        isSelected = new HashMap<Integer, Boolean>();
        // Must run after the map is created above; fills keys 0 to size-1 with false, e.g. a
        // three-item list gives {0=false, 1=false, 2=false}.
        initDate();
    }

    private void initDate(){
        for(int i=0; i<list.size();i++) {
            getIsSelected().put(i,false);
        }
    }
    /**
     * Swaps in the new list and redraws; isSelected keeps the keys built from the constructor's
     * list.
     */
    public void updateListView(List<KaoqinUserList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Rows are recycled, so every text, visibility and click listener is set again on each call;
     * otherwise a reused row would keep another person's values or callbacks.
     */
    public View getView(final int position, View view, ViewGroup arg2) {
        ViewHolder viewHolder = null;
        final KaoqinUserList mContent = list.get(position);
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.activity_execl_item, null);
            viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
            viewHolder.tv_1 = (TextView) view.findViewById(R.id.tv_1);
            viewHolder.tv_2 = (TextView) view.findViewById(R.id.tv_2);
            viewHolder.tv_3 = (TextView) view.findViewById(R.id.tv_3);
            viewHolder.tv_4 = (TextView) view.findViewById(R.id.tv_4);
            viewHolder.tv_5 = (TextView) view.findViewById(R.id.tv_5);
            viewHolder.tv_6 = (TextView) view.findViewById(R.id.tv_6);
            viewHolder.tv_7 = (TextView) view.findViewById(R.id.tv_7);
            viewHolder.tv_8 = (TextView) view.findViewById(R.id.tv_8);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tv_1.setText(this.list.get(position).getRealName());
		// Each sum is shown only when strictly greater than zero; BigDecimal.compareTo returns 1
		// only in that case, so zero or negative values show a dash.
		BigDecimal decimal = new BigDecimal(0);
		BigDecimal workSum1 = new BigDecimal(this.list.get(position).getWorkSum1());
		int c = workSum1.compareTo(decimal);
		// Only the first column goes through this pattern, which gives one decimal place, e.g. 3
		// becomes "3.0" and 7.46 becomes "7.5"; the other columns print the raw value by string
		// concatenation.
		DecimalFormat df = new DecimalFormat("######0.0");
		if(c == 1){
            viewHolder.tv_2.setText(df.format(this.list.get(position).getWorkSum1())+"\n小时");
		}else{
            viewHolder.tv_2.setText("-");
		}
		BigDecimal workSum2 = new BigDecimal(this.list.get(position).getWorkSum2());
		int c2 = workSum2.compareTo(decimal);
		if(c2 == 1){
            viewHolder.tv_3.setText(this.list.get(position).getWorkSum2()+"\n小时");
		}else{
            viewHolder.tv_3.setText("-");
		}
		BigDecimal workSum3 = new BigDecimal(this.list.get(position).getWorkSum3());
		int c3 = workSum3.compareTo(decimal);
		if(c3 == 1){
            viewHolder.tv_4.setText(this.list.get(position).getWorkSum3()+"\n小时");
		}else{
            viewHolder.tv_4.setText("-");
		}
		BigDecimal workSum4 = new BigDecimal(this.list.get(position).getWorkSum4());
		int c4 = workSum4.compareTo(decimal);
		if(c4 == 1){
            viewHolder.tv_5.setText(this.list.get(position).getWorkSum4()+"\n小时");
		}else{
            viewHolder.tv_5.setText("-");
		}
		BigDecimal workSum5 = new BigDecimal(this.list.get(position).getWorkSum5());
		int c5 = workSum5.compareTo(decimal);
		if(c5 == 1){
            viewHolder.tv_6.setText(this.list.get(position).getWorkSum5()+"\n小时");
		}else{
            viewHolder.tv_6.setText("-");
		}
		// The sixth value is compared directly as a number and gets a total label instead of the
		// hours label used by the other columns.
		if(this.list.get(position).getWorkSum6() > 0){
            viewHolder.tv_7.setText(this.list.get(position).getWorkSum6()+"\n总数");
		}else{
            viewHolder.tv_7.setText("-");
		}
		BigDecimal workSum7 = new BigDecimal(this.list.get(position).getWorkSum7());
		int c7 = workSum7.compareTo(decimal);
		if(c7 == 1){
            viewHolder.tv_8.setText(this.list.get(position).getWorkSum7()+"\n小时");
		}else{
            viewHolder.tv_8.setText("-");
		}

		// Columns tv_2 to tv_8 map in order to KaoqinSetType1 to KaoqinSetType7; a non-zero flag
		// shows the column and zero removes it from layout with GONE. The flags are read on every
		// bind, so a change takes effect on the next redraw.
		if(HappyApp.KaoqinSetType1 != 0){
            viewHolder.tv_2.setVisibility(View.VISIBLE);
		}else{
            viewHolder.tv_2.setVisibility(View.GONE);
		}
		if(HappyApp.KaoqinSetType2 != 0){
            viewHolder.tv_3.setVisibility(View.VISIBLE);
		}else{
            viewHolder.tv_3.setVisibility(View.GONE);
		}
		if(HappyApp.KaoqinSetType3 != 0){
            viewHolder.tv_4.setVisibility(View.VISIBLE);
		}else{
            viewHolder.tv_4.setVisibility(View.GONE);
		}
		if(HappyApp.KaoqinSetType4 != 0){
            viewHolder.tv_5.setVisibility(View.VISIBLE);
		}else{
            viewHolder.tv_5.setVisibility(View.GONE);
		}
		if(HappyApp.KaoqinSetType5 != 0){
            viewHolder.tv_6.setVisibility(View.VISIBLE);
		}else{
            viewHolder.tv_6.setVisibility(View.GONE);
		}
		if(HappyApp.KaoqinSetType6 != 0){
            viewHolder.tv_7.setVisibility(View.VISIBLE);
		}else{
            viewHolder.tv_7.setVisibility(View.GONE);
		}
		if(HappyApp.KaoqinSetType7 != 0){
            viewHolder.tv_8.setVisibility(View.VISIBLE);
		}else{
            viewHolder.tv_8.setVisibility(View.GONE);
		}

        final ViewHolder finalViewHolder = viewHolder;
        viewHolder.tv_2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v){
                    // The record is stored on the tapped view under R.id.one and read back from v,
                    // which is that same view, so the callback gets this row's record; position is
                    // captured from this bind. The same pattern repeats for tv_3 to tv_8, calling
                    // click2 to click7.
                    finalViewHolder.tv_2.setTag(R.id.one, mContent);
					if(OperKQClick != null){
						KaoqinUserList mContent = (KaoqinUserList) v.getTag(R.id.one);
                        OperKQClick.click1(v, mContent,position);
					}
				}
			});
        viewHolder.tv_3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v){
                    finalViewHolder.tv_3.setTag(R.id.one, mContent);
					if(OperKQClick != null){
						KaoqinUserList mContent = (KaoqinUserList) v.getTag(R.id.one);
                        OperKQClick.click2(v, mContent,position);
					}
				}
			});
        viewHolder.tv_4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v){
                    finalViewHolder.tv_4.setTag(R.id.one, mContent);
					if(OperKQClick != null){
						KaoqinUserList mContent = (KaoqinUserList) v.getTag(R.id.one);
                        OperKQClick.click3(v, mContent,position);
					}
				}
			});
        viewHolder.tv_5.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v){
                    finalViewHolder.tv_5.setTag(R.id.one, mContent);
					if(OperKQClick != null){
						KaoqinUserList mContent = (KaoqinUserList) v.getTag(R.id.one);
                        OperKQClick.click4(v, mContent,position);
					}
				}
			});
        viewHolder.tv_6.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v){
                    finalViewHolder.tv_6.setTag(R.id.one, mContent);
					if(OperKQClick != null){
						KaoqinUserList mContent = (KaoqinUserList) v.getTag(R.id.one);
                        OperKQClick.click5(v, mContent,position);
					}
				}
			});
        viewHolder.tv_7.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v){
                    finalViewHolder.tv_7.setTag(R.id.one, mContent);
					if(OperKQClick != null){
						KaoqinUserList mContent = (KaoqinUserList) v.getTag(R.id.one);
                        OperKQClick.click6(v, mContent,position);
					}
				}
			});
        viewHolder.tv_8.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v){
                    finalViewHolder.tv_8.setTag(R.id.one, mContent);
					if(OperKQClick != null){
						KaoqinUserList mContent = (KaoqinUserList) v.getTag(R.id.one);
                        OperKQClick.click7(v, mContent,position);
					}
				}
			});
        return view;
    }
    /**
     * Holds the row's child views in the row's tag, so findViewById runs only when a row is first
     * inflated.
     */
    final static class ViewHolder {
        TextView tvLetter;
        TextView tv_1;
        TextView tv_2;
        TextView tv_3;
        TextView tv_4;
        TextView tv_5;
        TextView tv_6;
        TextView tv_7;
        TextView tv_8;

    }
    /**
     * Returns the character code of the first sort letter as the section number, without
     * upper-casing; an empty sort string throws.
     */
    public int getSectionForPosition(int position) {
        return list.get(position).getSortLetters().charAt(0);
    }

    /**
     * Linear scan for the first row whose upper-cased first sort letter equals the section code,
     * e.g. section 66 ('B') matches a row sorted as "bob"; returns -1 when no row matches.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Trims, then upper-cases the first character and keeps it only if it is A to Z, e.g. " abc"
     * gives "A" and "9x" gives "#"; a blank string throws.
     */
    private String getAlpha(String str) {
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }

    public Object[] getSections() {
        return null;
    }
    /**
     * One callback per value column, click1 for tv_2 through click7 for tv_8, each given the
     * tapped view, the row's record and its position.
     */
    public interface OperKQClick {
        void click1(View v, KaoqinUserList mContent,int position);
        void click2(View v, KaoqinUserList mContent,int position);
        void click3(View v, KaoqinUserList mContent,int position);
        void click4(View v, KaoqinUserList mContent,int position);
        void click5(View v, KaoqinUserList mContent,int position);
        void click6(View v, KaoqinUserList mContent,int position);
        void click7(View v, KaoqinUserList mContent,int position);
    }
    /**
     * The field is read at tap time, so a listener set after rows are bound still receives taps;
     * null turns forwarding off.
     */
    public void setOperKQClick(OperKQClick operKQClick) {
        this.OperKQClick = operKQClick;
    }
    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        KaoqinSetAdapter.isSelected = isSelected;
    }
}
