/*
 * Renders each TopicItems as a row with a heading, a right or wrong icon, the question, a nested
 * option list and the user's and the correct answers. It keeps the list it was given by reference,
 * so changes the owner makes appear after notifyDataSetChanged. Rows are recycled through a
 * ViewHolder stored in the view's tag, and each getView builds a new ExamOptionAdapter over its
 * own copy of that topic's options. A static map of position to false is built from the list size
 * at construction and exposed through static accessors.
 */
package com.priledor.view.train;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.control.diy.ListView4ScrollView;
import com.belrara.model.OptionList;
import com.belrara.model.TopicItems;
import com.jieguanyi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExamDetilsAdapter extends BaseAdapter {
    private Context mContext;
    private List<TopicItems> topicList;
    private ExamOptionAdapter adapter;
    /**
     * Static, so all instances share one map and each new adapter replaces it.
     */
    private static HashMap<Integer, Boolean> isSelected;

    public ExamDetilsAdapter(Context mContext, List<TopicItems> topicList) {
        this.mContext = mContext;
        this.topicList = topicList;
        isSelected = new HashMap<Integer, Boolean>();
        initDate();
    }

    // 初始化isSelected的数据
    private void initDate() {
        // Covers only positions present at construction; ExamDetailsActivity passes an empty list,
        // which leaves the map empty.
        for (int i = 0; i < topicList.size(); i++) {
            getIsSelected().put(i, false);
        }
    }
    @Override
    public int getCount() {
        return topicList.size();
    }

    @Override
    public Object getItem(int position) {
        return topicList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TopicItems topicItems = topicList.get(position);
        ViewHolder mHolder;
        LayoutInflater from = LayoutInflater.from(mContext);
        // A recycled row keeps its holder in its tag, so findViewById runs only when a row is
        // first inflated.
        if (convertView == null) {
            convertView = from.inflate(R.layout.item_exam_details, null);
            mHolder = new ViewHolder();
            mHolder.tv_numStr = (TextView) convertView.findViewById(R.id.tv_numStr);
            mHolder.img_status = (ImageView) convertView.findViewById(R.id.img_status);
            mHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            mHolder.lv_option = (ListView4ScrollView) convertView.findViewById(R.id.lv_option);
            mHolder.tv_userAnswer = (TextView) convertView.findViewById(R.id.tv_userAnswer);
            mHolder.tv_answer = (TextView) convertView.findViewById(R.id.tv_answer);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // Only isMul 1 gives the multiple-choice label; any other value is labelled single choice.
        // For numStr "1" and score 5 the text is "1（5分）（多选）".
        if(topicItems.getIsMul()==1){
            mHolder.tv_numStr.setText(topicItems.getNumStr()+"（"+topicItems.getScore()+"分）（多选）");
        }else{
            mHolder.tv_numStr.setText(topicItems.getNumStr()+"（"+topicItems.getScore()+"分）（单选）");
        }

        // Only isRight 1 loads the train_true image. Both branches load into the same ImageView,
        // so a recycled row always gets its image replaced.
        if(topicItems.getIsRight()==1){
            Glide.with(mContext).asBitmap().load(R.mipmap.train_true).into(mHolder.img_status);
        }else{
            Glide.with(mContext).asBitmap().load(R.mipmap.train_false).into(mHolder.img_status);
        }
        mHolder.tv_name.setText(topicItems.getName());
        mHolder.tv_userAnswer.setText("你的答案："+topicItems.getUserAnswer());
        mHolder.tv_answer.setText("正确答案："+topicItems.getAnswer());
        // A fresh list per row keeps each option adapter from sharing data with other rows.
        List<OptionList> myList=new ArrayList<>();
        adapter=new ExamOptionAdapter(mContext,myList);
        // The nested list gets an adapter only when the topic has options.
        if(topicItems.getList()!=null && topicItems.getList().size()>0){
            myList.clear();
            myList.addAll(topicItems.getList());
            mHolder.lv_option.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        return convertView;
    }

    /**
     * Caches a row's child views so rebinding skips the lookups.
     */
    class ViewHolder {
        private TextView tv_numStr; //题型和序号
        private ImageView img_status;  //题目状态图片
        private TextView tv_name;//题目
        private ListView4ScrollView lv_option;//选项列表
        private TextView tv_userAnswer,tv_answer;
    }
    /**
     * Returns the shared static map, which may have been replaced by setIsSelected or a newer
     * adapter.
     */
    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        ExamDetilsAdapter.isSelected = isSelected;
    }
}
