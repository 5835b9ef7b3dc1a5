/*
 * Builds editable rows for a list of OtherList entries, each with a name, a required marker and an
 * EditText whose contents are written back into the same entry. Each row's holder attaches one
 * text watcher when the row is first inflated. The EditText's tag holds the current position, so
 * the watcher stores text into whichever entry the recycled row now shows.
 */
package com.priledor.view.renshi;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.belrara.model.OtherList;
import com.jieguanyi.R;

import java.util.List;

/**
 * 其他信息修改  适配器
 */
public class UserOtherEditAdapter extends BaseAdapter{

    private Context mContext;

    private List<OtherList> otherList;

    public UserOtherEditAdapter(Context c, List<OtherList> list) {
        mContext = c;
        this.otherList = list;
    }

    @Override
    public int getCount() {
        return otherList.size();
    } //返回数量


    @Override
    public Object getItem(int position) {//取得当前位置的项。
        return otherList.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }//取得当前位置的Id。


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final OtherList item = otherList.get(position);
        LayoutInflater inflate = LayoutInflater.from(mContext);
        ViewHolder holder;
        if (convertView == null) {
            // 导入布局，引用的控件写在该布局中
            convertView = inflate.inflate(R.layout.user_other_edit, null);
            // The holder constructor tags the EditText and fills its text before adding the
            // watcher, so this first fill does not trigger a write-back.
            holder = new ViewHolder(convertView, position);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // The tag is updated before setText because setText fires the watcher, which reads the
            // tag; in the other order, this item's text would be copied into the entry the row
            // showed before.
            holder.ed_descriptions.setTag(position);
            holder.ed_descriptions.setText(item.getDescriptions());
        }

        // isMust 1 shows the marker and the required hint; any other value hides the marker and
        // shows the plain hint.
        if(item.getIsMust()==1){
            //是否必填 （1：必填）
            holder.show_isMust.setVisibility(View.VISIBLE);
            holder.ed_descriptions.setHint("请输入（必填）");
        }else {
            holder.show_isMust.setVisibility(View.GONE);
            holder.ed_descriptions.setHint("请输入");
        }
        //设置项目名称
        holder.tv_name.setText(item.getName());
        return convertView;
    }

    class textWatcher implements TextWatcher {
        private ViewHolder mHolder;

        public textWatcher(ViewHolder holder) {
            mHolder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
       public void afterTextChanged(Editable s) {
            // The position comes from the tag, not from when the watcher was made, because one
            // watcher serves every position its row is recycled for.
            int position = (Integer) mHolder.ed_descriptions.getTag();
            // Non-empty text is stored trimmed, so "  abc " becomes "abc" and text of only spaces
            // becomes empty; empty text stores an empty string.
            if (s.length() > 0) {
                otherList.get(position).setDescriptions("");
                otherList.get(position).setDescriptions(s.toString().trim());
            } else {
                otherList.get(position).setDescriptions("");
            }
        }
    }

    class ViewHolder {
        private TextView show_isMust;//必填项
        private TextView tv_name;//项目名称
        private EditText ed_descriptions;//事件描述

        public ViewHolder(View v, int position) {
            // 为控件赋值
            show_isMust= (TextView) v.findViewById(R.id.show_isMust);
            tv_name= (TextView) v.findViewById(R.id.tv_name);
            ed_descriptions= (EditText) v.findViewById(R.id.ed_descriptions);
            ed_descriptions.setTag(position);
            ed_descriptions.setText(otherList.get(position).getDescriptions());
            ed_descriptions.addTextChangedListener(new textWatcher(this));
        }
    }
}
