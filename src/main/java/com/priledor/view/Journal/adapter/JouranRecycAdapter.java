/*
 * Binds an editable list of template items into RecyclerView rows, each a name label over an edit
 * field whose typed text is written back into the shared list. addData and removeData change that
 * list in place and then rebind every row. onBindViewHolder swaps each row's text watcher on every
 * bind, so edits land on the item the row now shows. The label's color and size follow the field's
 * focus and whether it holds text.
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
import android.widget.TextView;
import android.util.TypedValue;

import androidx.recyclerview.widget.RecyclerView;

import com.control.diy.MyEditText;
import com.belrara.model.JouranlTemplateItem;
import com.jieguanyi.R;

import java.util.List;

/**
 * 增减日志
 */
public class JouranRecycAdapter extends RecyclerView.Adapter<JouranRecycAdapter.ViewHolder> {
    private Context mContext;
    /**
     * This holds the caller's list reference: rows edit its items, and addData and removeData
     * insert into it and remove from it directly.
     */
    private List<JouranlTemplateItem> templateList;

    public JouranRecycAdapter(Context context, List<JouranlTemplateItem> templateItems) {
        mContext = context;
        templateList = templateItems;
    }

    @Override
    public int getItemCount() {
        return templateList.size();
    }

    /**
     * Inserts a blank item at position, which must be within 0..size. The whole range is rebound,
     * not only from position onward, so every row's watcher picks up its shifted index.
     */
    public void addData(int position) {
        JouranlTemplateItem nTemplateItem = new JouranlTemplateItem();
        templateList.add(position, nTemplateItem);
        //添加动画
        notifyItemInserted(position);
        notifyItemRangeChanged(0, templateList.size());
    }

    /**
     * Removes the item at position, which throws IndexOutOfBoundsException outside 0..size-1. As
     * in addData, all remaining rows are rebound so their watchers point at the shifted indices.
     */
    public void removeData(int position) {
        templateList.remove(position);
        //删除动画
        notifyItemRemoved(position);
        notifyItemRangeChanged(0, templateList.size());
    }


    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.jouranl_add_ed, viewGroup, false);
        return new JouranRecycAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final JouranRecycAdapter.ViewHolder holder, final int position) {
        JouranlTemplateItem jouranlTemplateItem = templateList.get(position);
        holder.tv_name.setText(jouranlTemplateItem.getItemName());
        // 移除上一次绑定的监听，防止数值错乱
        if (holder.ed_content.getTag() instanceof TextWatcher) {
            // The previous bind's watcher is kept in the field's tag. Removing it before setText
            // stops it from writing this item's text into the item the row showed before.
            holder.ed_content.removeTextChangedListener((TextWatcher) holder.ed_content.getTag());
        }
        if (TextUtils.isEmpty(jouranlTemplateItem.getContent())) {
            holder.ed_content.setText("");
        } else {
            holder.ed_content.setText(jouranlTemplateItem.getContent());
        }


        // Puts the caret after any stored text, or at 0 when the content is empty, so further
        // typing appends.
        if (TextUtils.isEmpty(jouranlTemplateItem.getContent())) {
            holder.ed_content.setText("");
            holder.ed_content.setSelection(0);
        } else {
            holder.ed_content.setText("" + jouranlTemplateItem.getContent());

            holder.ed_content.setSelection(jouranlTemplateItem.getContent().length());
        }

        // This watcher is added only after the setText calls above, so the programmatic fill does
        // not mark the item edited. From then on, each change writes to templateList at the
        // position captured in this bind.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text is stored trimmed and flags the item edited; for example, typing
                // " ab " stores "ab" while the field keeps the spaces. Clearing the field empties
                // the content but leaves the edited flag as it was.
                if (s.length() > 0) {
                    templateList.get(position).setContent("");
                    templateList.get(position).setContent(s.toString().trim());
                    templateList.get(position).setEdit(true);
                } else {
                    templateList.get(position).setContent("");

                }
            }
        };
        holder.ed_content.addTextChangedListener(textWatcher);
        holder.ed_content.setTag(textWatcher);
        holder.ed_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus sets the label to biaotilan at 16dip and requests the soft
                // keyboard. Losing focus returns it to black1, at 16dip if the field has text and
                // 18dip if it is empty.
                if (hasFocus) {
                    //此处为得到焦点时的处理内容
                    holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.biaotilan));

                    holder.tv_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInputFromInputMethod(holder.ed_content.getWindowToken(), 0);

                } else {
                    // 此处为失去焦点时的处理内容
                    if (holder.ed_content.getText().toString().length() > 0) {
                        holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.black1));
                        holder.tv_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    } else {
                        holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.black1));
                        holder.tv_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    }
                }
            }
        });
    }

    /**
     * 点击事件
     */
    public interface onItemClickListener {
    }

    private onItemClickListener listener;

    public void setonItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Finds the label and edit field once per inflated row, so binding does not repeat
     * findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        MyEditText ed_content;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            ed_content = itemView.findViewById(R.id.ed_content);
        }
    }
}
