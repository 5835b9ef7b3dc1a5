/*
 * Binds a list of MsgList records to list rows, reusing inflated rows through a ViewHolder kept in
 * each row's tag. The adapter reads and writes the same list the caller passed in, so toggling a
 * row's choose flag changes that caller's data directly. Each toggle then redraws the whole list
 * through notifyDataSetChanged.
 */
package com.priledor.view.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrara.model.MsgList;
import com.jieguanyi.R;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 消息列表：标题、时间、内容摘要，未读（isRead 0）显示“未读”。
 * 编辑时（isShow）显示选择框，点选框切换该条的 choose。
 */
public class MessageAdapter extends BaseAdapter {
	private Context mContext;
	private List<MsgList> msgList;

	public MessageAdapter(Context mContext, List<MsgList> msgList) {
		this.mContext = mContext;
		this.msgList = msgList;
	}

	@Override
	public int getCount() {
		return msgList.size();
	}

	@Override
	public Object getItem(int position) {
		return msgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so an item's id changes when the list is reordered or items are
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MsgList item = msgList.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.message_list_item, null);
			holder = new ViewHolder();
			holder.img_choose = (ImageView) convertView.findViewById(R.id.img_choose);
			holder.tv_unread = (TextView) convertView.findViewById(R.id.tv_unread);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_title.setText(item.getTitle());
		if (item.getAddTime() != null) {
			// A new formatter is built for every row; the pattern shows month, day, hour and
			// minute but no year.
			holder.tv_time.setText(new SimpleDateFormat("MM-dd HH:mm").format(item.getAddTime()));
		} else {
			holder.tv_time.setText("");
		}
		holder.tv_content.setText(item.getContent());
		// Every view is set on each bind, in both branches, because a recycled row still carries
		// the previous item's state.
		holder.tv_unread.setVisibility(item.getIsRead() == 0 ? View.VISIBLE : View.GONE);
		if (item.isShow()) {
			holder.img_choose.setVisibility(View.VISIBLE);
			holder.img_choose.setImageResource(item.isChoose() ? R.drawable.xz : R.drawable.wxz);
			// A fresh listener is attached on every bind and captures this position's item,
			// replacing any listener left from the row's earlier use.
			holder.img_choose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					item.setChoose(!item.isChoose());
					notifyDataSetChanged();
				}
			});
		} else {
			holder.img_choose.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		private ImageView img_choose;
		private TextView tv_unread, tv_title, tv_time, tv_content;
	}
}
