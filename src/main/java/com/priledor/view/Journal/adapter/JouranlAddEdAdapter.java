/*
 * Feeds a ListView with editable template items, each row a name label over an edit field whose
 * text is written back into the shared list. Each row's ViewHolder attaches one textWatcher for
 * its whole lifetime. getView retags the label with the row's current position, so that watcher
 * writes to whichever item the recycled row now shows. Label color and size react to focus, to
 * typing and to whether stored content exists. A static map of per-index false flags is rebuilt by
 * each constructor call.
 */
package com.priledor.view.Journal.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.util.TypedValue;

import com.control.diy.MyEditText;
import com.belrara.model.JouranlTemplateItem;
import com.jieguanyi.R;

import java.util.HashMap;
import java.util.List;

public class JouranlAddEdAdapter extends BaseAdapter {
    private List<JouranlTemplateItem> templateList;
    private Context mContext;
    /**
     * 用来存放每项的选中状态，true为选中,false为没有选中
     */
    private static HashMap<Integer, Boolean> isSelected;


    public JouranlAddEdAdapter(Context context, List<JouranlTemplateItem> templateItems) {
        this.mContext = context;
        this.templateList = templateItems;
        // isSelected is static, so each new adapter replaces the one map that all instances share.
        isSelected = new HashMap<Integer, Boolean>();
        initDate();
    }

    /**
     * Seeds a false flag for each index from 0 to size-1; items added to the list afterwards get
     * no entry.
     */
    private void initDate() {
        for (int i = 0; i < templateList.size(); i++) {
            getIsSelected().put(i, false);
        }
    }

    @Override
    public int getCount() {
        return templateList.size();
    }

    @Override
    public Object getItem(int position) {
        return templateList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JouranlTemplateItem jouranlTemplateItem = templateList.get(position);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        ViewHolder holder;

        if (convertView != null) {
            // The label's tag is the index the watcher reads. It is updated before the setText
            // below, so when setText fires the watcher, the write goes to this position's item and
            // not the one the row held before.
            holder = (ViewHolder) convertView.getTag();
            holder.tv_name.setTag(position);

        } else {
            convertView = inflater.inflate(R.layout.jouranl_add_ed, null);
            holder = new ViewHolder(convertView, position);
            convertView.setTag(holder);

        }
        holder.tv_name.setText(jouranlTemplateItem.getItemName());


        if (TextUtils.isEmpty(jouranlTemplateItem.getContent())) {
            holder.ed_content.setText("");
        } else {
            holder.ed_content.setText(jouranlTemplateItem.getContent());
        }
        // Resets the resting label style from the stored content, since a recycled row may carry
        // another item's style: black1 at 18dip when empty, and 16dip otherwise.
        if ((TextUtils.isEmpty(jouranlTemplateItem.getContent()))) {
            holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.black1));
            holder.tv_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        } else {
            holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.black1));
            holder.tv_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }
        return convertView;
    }

    /**
     * Returns the shared static map itself; setIsSelected swaps it for every instance at once.
     */
    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        JouranlAddEdAdapter.isSelected = isSelected;
    }

    /**
     * Created once per inflated row. It sets the starting tags and attaches the watcher and focus
     * listener that serve the row for each item it later shows.
     */
    class ViewHolder {
        private TextView tv_name;
        private MyEditText ed_content;


        public ViewHolder(View view, int position) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            ed_content = (MyEditText) view.findViewById(R.id.ed_content);
            tv_name.setTag(position);
            ed_content.setTag(position);
            ed_content.addTextChangedListener(new textWatcher(this));
            ed_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Focus turns the label biaotilan at 16dip and requests the soft keyboard.
                    // Losing focus restores black1, at 16dip with text and 18dip without.
                    if (hasFocus) {
                        //此处为得到焦点时的处理内容
                        tv_name.setTextColor(mContext.getResources().getColor(R.color.biaotilan));

                        tv_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.showSoftInputFromInputMethod(ed_content.getWindowToken(), 0);
                    } else {
                        // 此处为失去焦点时的处理内容
                        if (ed_content.getText().toString().length() > 0) {
                            tv_name.setTextColor(mContext.getResources().getColor(R.color.black1));
                            tv_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                        } else {
                            tv_name.setTextColor(mContext.getResources().getColor(R.color.black1));
                            tv_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                        }
                    }
                }
            });
        }
    }

    /**
     * Writes a row's text into the item whose index is in the label's tag. The tag is read on
     * every change, so a reused row follows its current item.
     */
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
            int position = (int) mHolder.tv_name.getTag();
            // Non-empty text is stored trimmed, marks the item edited and shrinks the label to
            // 10dip in biaotilan. An empty field only clears the content.
            if (s.length() > 0) {
                templateList.get(position).setContent("");
                templateList.get(position).setContent(s.toString().trim());
                templateList.get(position).setEdit(true);
                mHolder.tv_name.setTextColor(mContext.getResources().getColor(R.color.biaotilan));

                mHolder.tv_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                // Keeps the caret where it is when it lies strictly inside the text, and otherwise
                // moves it to the end. With "abc", a selection end of 1 stays at 1, while 0 or 3
                // becomes 3.
                if (mHolder.ed_content.getSelectionEnd() < s.length() && mHolder.ed_content.getSelectionEnd() > 0) {
                    mHolder.ed_content.setSelection(mHolder.ed_content.getSelectionEnd());
                } else {
                    mHolder.ed_content.setSelection(s.length());
                }
            } else {
                templateList.get(position).setContent("");

            }
        }
    }
}
