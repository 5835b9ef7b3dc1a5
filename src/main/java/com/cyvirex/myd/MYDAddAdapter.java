/*
 * Binds the survey topics to editable rows and writes each typed score back into the list it
 * shares with MYDAddActivity. getView fills a row's title and score and stores the row position in
 * the EditText tag. The textWatcher, attached once per inflated row, reads that tag to find which
 * item to update. Scores above 10 are rejected and cleared.
 */
package com.cyvirex.myd;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belrara.model.ManyiduItem;
import com.jieguanyi.R;

import java.util.List;

public class MYDAddAdapter extends BaseAdapter
{
	/**
	 * The same list object that the activity fills in loadInfo and reads later in sendSubmit.
	 */
	private List<ManyiduItem> topicList;
	private Context mContext;

	public MYDAddAdapter(Context context, List<ManyiduItem> topicList)
	{
		this.mContext = context;
		this.topicList = topicList;
	}

	@Override
	public int getCount()
	{
		return topicList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return topicList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		final ManyiduItem oneItem = topicList.get(position);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		if (convertView != null)
		{
			holder = (ViewHolder) convertView.getTag();
		} else
		{
			convertView = inflater.inflate(R.layout.myd_add_listview, null);
			holder = new ViewHolder(convertView, position);
			convertView.setTag(holder);
		}

		String text = "";
		// Shows the question number in bold dark grey, followed by the plain title, for example a
		// bold "3：" and then the topic text.
		text = "<strong><font color='#333333'>" + oneItem.getNumberName() + "</font></strong>" + oneItem.getTitle();
		holder.tv_name.setText(Html.fromHtml(text));
		// The tag is updated before setText because setText fires the watcher. The watcher must
		// then write to this row's item, not the item the recycled view showed before.
		holder.ed_num.setTag(position);
		holder.ed_num.setText(oneItem.getEd_score());

		return convertView;
	}

	// view 初始化
	class ViewHolder
	{
		private TextView tv_name;
		private EditText ed_num;

		public ViewHolder(View view, int position)
		{
			tv_name = (TextView) view.findViewById(R.id.tv_name);
			ed_num = (EditText) view.findViewById(R.id.ed_num);
			// The row position is stored as the EditText tag and refreshed in getView. The watcher
			// uses it to find which item to update.
			ed_num.setTag(position);
			ed_num.addTextChangedListener(new textWatcher(this));
		}
	}

	class textWatcher implements TextWatcher
	{
		private ViewHolder mHolder;

		public textWatcher(ViewHolder holder)
		{
			this.mHolder = holder;
		}

		@Override
		public void onTextChanged(CharSequence text, int start, int before, int count)
		{
		}

		@Override
		public void beforeTextChanged(CharSequence text, int start, int count, int after)
		{
		}

		@Override
		public void afterTextChanged(Editable editable)
		{
			// For example, "12" shows the toast and clears the field; clearing fires the watcher
			// again with empty text, which stores "". Typing "7" stores "7".
			int positon = (Integer) mHolder.ed_num.getTag();
			if (editable.length() > 0)
			{
				int num = Integer.parseInt(editable.toString().trim());
				if (num > 10)
				{
					Toast.makeText(mContext, "单题分值满分10分，请重新填写", Toast.LENGTH_SHORT).show();
					mHolder.ed_num.setText("");
					topicList.get(positon).setEd_score("");
				} else
				{
					topicList.get(positon).setEd_score("");
					topicList.get(positon).setEd_score(editable.toString().trim());
				}
			} else
			{
				topicList.get(positon).setEd_score("");
			}
		}
	}
}
