/*
 * Builder collects the strings and the listener. Its show inflates a new dialog on every call and
 * copies the strings into the adapter's backing list. It then refilters that copy on each text
 * change and reports the tapped entry.
 */
package com.SearchDialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.jieguanyi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 可搜索的单选列表框：上面输入文字，下面只留含有这些文字的项，点一项回调它的文字并关闭。
 * 用Builder设数据和监听后show。
 */
public class SerachSelectDialog extends Dialog {

	public SerachSelectDialog(Context context) {
		super(context);
	}

	/**
	 * 按屏幕的比例设对话框的宽和高，如 0.9, 0.5 为屏宽的九成、屏高的一半
	 */
	public void setDialogWindowAttr(double widthRatio, double heightRatio, Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// On a 1080 by 1920 screen, ratios 0.9 and 0.5 give 972 by 960 pixels; the int casts drop
		// any fraction.
		lp.width = (int) (dm.widthPixels * widthRatio);
		lp.height = (int) (dm.heightPixels * heightRatio);
		getWindow().setAttributes(lp);
	}

	public static class Builder {
		private Context context;
		private List<String> listData = new ArrayList<String>();
		private OnSelectedListiner selectedListiner;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setListData(List<String> listData) {
			// The caller's list is kept without copying, so later changes to it appear at the next
			// filtering.
			this.listData = listData == null ? new ArrayList<String>() : listData;
			return this;
		}

		public Builder setSelectedListiner(OnSelectedListiner selectedListiner) {
			this.selectedListiner = selectedListiner;
			return this;
		}

		public SerachSelectDialog show() {
			final SerachSelectDialog dialog = new SerachSelectDialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.search_select_dialog);
			EditText keyword = (EditText) dialog.findViewById(R.id.search_select_keyword);
			ListView listView = (ListView) dialog.findViewById(R.id.search_select_list);
			// A copy, so filtering can clear and refill what the adapter shows without touching
			// listData.
			final List<String> shown = new ArrayList<String>(listData);
			final ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
					android.R.layout.simple_list_item_1, shown);
			listView.setAdapter(adapter);
			keyword.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Matching is a case-sensitive substring test on the trimmed text; an empty
					// box matches every non-null item, and null items drop out once any filtering
					// has run.
					String text = s.toString().trim();
					shown.clear();
					for (String item : listData) {
						if (item != null && item.contains(text)) {
							shown.add(item);
						}
					}
					adapter.notifyDataSetChanged();
				}
			});
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// position indexes shown, which is the adapter's own list, so it maps to the
					// filtered entry rather than to listData.
					dialog.dismiss();
					if (selectedListiner != null) {
						selectedListiner.onSelected(shown.get(position));
					}
				}
			});
			dialog.show();
			return dialog;
		}

		public interface OnSelectedListiner {
			void onSelected(String selected);
		}
	}
}
