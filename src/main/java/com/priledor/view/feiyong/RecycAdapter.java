/*
 * Binds a caller-owned list of DetailList records to editable rows, each with a numbered heading,
 * money, name and description fields, a type label and a delete button. onBindViewHolder copies
 * each record's stored values into the row and then attaches TextWatchers that write every edit
 * back into the same list entry, so the list holds what the user typed. Row events are not handled
 * here but forwarded through the single onItemClickListener: Total after each money edit, and Del
 * and ChooseType with the bound position. addData and removeData change the shared list and notify
 * the RecyclerView.
 */
package com.priledor.view.feiyong;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.control.diy.SoftInputUtil;
import com.belrara.model.DetailList;
import com.jieguanyi.R;

import java.util.List;

public class RecycAdapter extends RecyclerView.Adapter<RecycAdapter.ViewHolder> {

    /**
     * The constructor stores the caller's list reference directly, so watcher edits and add/remove
     * calls change the caller's list too.
     */
    private List<DetailList> detailList;
    private Context mContext;

    public RecycAdapter(Context context, List<DetailList> list) {
        mContext = context;
        detailList = list;
    }

    @Override
    public int getItemCount() {
        return detailList.size();
    }

    /**
     * Inserts an empty DetailList at position, which must be between 0 and size inclusive or
     * List.add throws. The whole range is re-notified because headings and captured positions
     * shift. For example, inserting at 0 into two rows renumbers the old headings 1 and 2 to 2 and
     * 3.
     */
    public void addData(int position) {//添加一条数据
        DetailList data = new DetailList();
        detailList.add(position, data);
        notifyItemInserted(position);
        notifyItemRangeChanged(0, detailList.size());
    }

    /**
     * Removes by index, which must be between 0 and size-1. Rebinding every row renumbers the
     * headings and refreshes the positions captured by the watchers and click listeners. It also
     * hides the delete button once only one row remains.
     */
    public void removeData(int position) {//移除一条数据
        detailList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(0, detailList.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int i) {
        final DetailList data = detailList.get(i);
        // The heading uses the 1-based position, so row 0 shows (1).
        holder.tv_item_name.setText("报销明细（" + (i + 1) + "）");

        // Holders are recycled, so the watcher from the previous bind is kept in the view tag and
        // detached first. Otherwise the setText below would fire it and write this row's text into
        // another record, and watchers would pile up on the field.
        if (holder.ed_money.getTag() instanceof TextWatcher) {
            holder.ed_money.removeTextChangedListener((TextWatcher) holder.ed_money.getTag());
        }

        // Restored text gets the cursor at its end; an empty value clears the field and puts the
        // cursor at 0.
        if (TextUtils.isEmpty(data.getMoneyStr())) {
            holder.ed_money.setText("");
            holder.ed_money.setSelection(0);
        } else {
            holder.ed_money.setText("" + data.getMoneyStr());
            holder.ed_money.setSelection(data.getMoneyStr().length());
        }

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text is trimmed and parsed as a double. Unparsable input such as "."
                // or "1.2.3" stores money 0, while moneyStr keeps the typed text, so a rebind
                // shows what was typed.
                if (s.length() > 0) {
                    double money;
                    try {
                        money = Double.parseDouble(s.toString().trim());
                    } catch (NumberFormatException e) {
                        money = 0;
                    }
                    detailList.get(i).setMoney(0);
                    detailList.get(i).setMoney(money);
                    detailList.get(i).setMoneyStr(s.toString().trim());
                } else {
                    detailList.get(i).setMoney(0);
                    detailList.get(i).setMoneyStr("");
                }

                // Total fires after every money change, including clearing the field, so the
                // listener can re-sum the list on each keystroke.
                if (listener != null) {
                    listener.Total();
                }
            }

        };

        // The tag keeps this watcher so the next bind of this holder can remove it before calling
        // setText.
        holder.ed_money.addTextChangedListener(watcher);
        holder.ed_money.setTag(watcher);

        // A typeId of 0 shows a blank label; any other value shows typeName.
        if (data.getTypeId() == 0) {
            holder.tv_type.setText("");
        } else {
            holder.tv_type.setText(data.getTypeName());
        }

        if (holder.ed_name.getTag() instanceof TextWatcher) {
            holder.ed_name.removeTextChangedListener((TextWatcher) holder.ed_name.getTag());
        }

        if (TextUtils.isEmpty(data.getName())) {
            holder.ed_name.setText("");
            holder.ed_name.setSelection(0);
        } else {
            holder.ed_name.setText(data.getName());
            holder.ed_name.setSelection(data.getName().length());
        }

        TextWatcher watcher2 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The name is stored trimmed. Unlike the money watcher, this one does not call
                // Total.
                if (s.length() > 0) {
                    detailList.get(i).setName("");
                    detailList.get(i).setName(s.toString().trim());
                } else {
                    detailList.get(i).setName("");
                }
            }

        };

        holder.ed_name.addTextChangedListener(watcher2);
        holder.ed_name.setTag(watcher2);

        if (holder.ed_descriptions.getTag() instanceof TextWatcher) {
            holder.ed_descriptions.removeTextChangedListener((TextWatcher) holder.ed_descriptions.getTag());
        }

        if (TextUtils.isEmpty(data.getDescriptions())) {
            holder.ed_descriptions.setText("");
            holder.ed_descriptions.setSelection(0);
        } else {
            holder.ed_descriptions.setText(data.getDescriptions());
            holder.ed_descriptions.setSelection(data.getDescriptions().length());
        }

        TextWatcher watcher2_ = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Descriptions follow the same pattern: trimmed text, or "" when the field is
                // empty, with no listener call.
                if (s.length() > 0) {
                    detailList.get(i).setDescriptions("");
                    detailList.get(i).setDescriptions(s.toString().trim());
                } else {
                    detailList.get(i).setDescriptions("");
                }
            }

        };

        holder.ed_descriptions.addTextChangedListener(watcher2_);
        holder.ed_descriptions.setTag(watcher2_);

        // The delete button appears only when the list has more than one row, so the last row
        // cannot be deleted from here.
        if (detailList.size() > 1) {
            holder.btn_del.setVisibility(View.VISIBLE);
        } else {
            holder.btn_del.setVisibility(View.GONE);
        }

        holder.btn_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the hand-off. Del receives the position i captured
                // at bind time; the row is removed only if the listener calls removeData.
                SoftInputUtil.hideSoftInput(mContext, holder.btn_del);
                if (listener != null) {
                    listener.Del(v, i);
                }
            }
        });

        holder.tv_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ChooseType gets the bind-time position; the chosen type shows up in this row
                // only after the record changes and the row is rebound.
                SoftInputUtil.hideSoftInput(mContext, holder.tv_type);
                if (listener != null) {
                    listener.ChooseType(v, i);
                }
            }
        });
    }

    /**
     * Looks up the six views once per inflated row so that binds never repeat findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView btn_del;
        EditText ed_money;
        TextView tv_type;
        EditText ed_name;
        EditText ed_descriptions;
        TextView tv_item_name;

        public ViewHolder(View view) {
            super(view);
            tv_item_name = (TextView) view.findViewById(R.id.tv_item_name);
            btn_del = (TextView) view.findViewById(R.id.btn_del);
            ed_money = (EditText) view.findViewById(R.id.ed_money);
            tv_type = (TextView) view.findViewById(R.id.tv_type);
            ed_name = (EditText) view.findViewById(R.id.ed_name);
            ed_descriptions = (EditText) view.findViewById(R.id.ed_descriptions);
        }
    }

    /**
     * While this is null, edits still update the list, but Total, Del and ChooseType are skipped.
     */
    private onItemClickListener listener;

    public void setonItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    //提供一个接口回调
    public interface onItemClickListener {
        void Total();

        void Del(View view, int position);

        void ChooseType(View view, int position);
    }
}
