/*
 * Lists piece-work entries, each with a name, a "unit*money" label and an editable count that is
 * written back into the entry as the user types. Each new row view gets one text watcher. The
 * watcher finds its entry through a position stored as the EditText tag, so recycled rows update
 * the row they are showing now.
 */
package com.priledor.view.kaoqinmanages.Kaoqin;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.belrara.model.KaoqinSetItem;
import com.jieguanyi.R;

import java.util.List;

public class KaoqinJiJianAdapter extends BaseAdapter {

	private List<KaoqinSetItem> jijianList;
	private Context mContext;

	/**
	 * Keeps the caller's list, and typed counts are written into its KaoqinSetItem objects.
	 */
	public KaoqinJiJianAdapter(Context context, List<KaoqinSetItem> list) {
		this.mContext = context;
		this.jijianList = list;
	}

	@Override
	public int getCount() {
		return jijianList.size();
	}

	@Override
	public Object getItem(int position) {
		return jijianList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final KaoqinSetItem kaoqinSetItem = jijianList.get(position);

		LayoutInflater inflater = LayoutInflater.from(mContext);
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_kaoqin_jijian, null);
			holder = new ViewHolder(convertView, position);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
            // The tag must be updated before setText. Setting the text fires the watcher, which
            // writes into the entry at the tag's position, so the old tag would copy this row's
            // count into the previous row.
            holder.ed_count.setTag(position);
            holder.tv1.setText(kaoqinSetItem.getName());
            holder.tv2.setText(kaoqinSetItem.getUnit() + "*" + kaoqinSetItem.getMoney());
            holder.ed_count.setText(kaoqinSetItem.getCount() + "");
        }
		return convertView;
	}

	class ViewHolder {
		private TextView tv1;
		private EditText ed_count;
		private TextView tv2;

		public ViewHolder(View view, int position) {

			tv1 = (TextView) view.findViewById(R.id.tv1);
			ed_count = (EditText) view.findViewById(R.id.ed_count);
			tv2 = (TextView) view.findViewById(R.id.tv2);

			// The tag is set and the text filled before the watcher is added, so this first
			// setText writes nothing back.
			ed_count.setTag(position);
			tv1.setText(jijianList.get(position).getName());
			tv2.setText(jijianList.get(position).getUnit() + "*"
					+ jijianList.get(position).getMoney());
			ed_count.setText(jijianList.get(position).getCount() + "");
			ed_count.addTextChangedListener(new textWatcher(this));
		}
	}

	class textWatcher implements TextWatcher {
		private ViewHolder mHolder;

		public textWatcher(ViewHolder holder) {
			mHolder = holder;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// 得到文本内容，保存起来
			int index = (Integer) mHolder.ed_count.getTag();
			// Cleared text stores a count of 0, so the sum on save leaves that entry out. Other
			// text is trimmed and parsed as an int.
			if (s.length() > 0) {
				int count = Integer.parseInt(s.toString().trim());
				jijianList.get(index).setCount(count);
			} else {
				jijianList.get(index).setCount(0);
			}
		}

	}
}
