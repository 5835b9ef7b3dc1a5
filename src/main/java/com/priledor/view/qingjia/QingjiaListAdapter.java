/*
 * Binds QingjiaItem records to reusable list rows, keeping the looked-up views in a ViewHolder
 * stored as each row's tag. Each bind reads only the item at that position and writes the avatar,
 * texts, dates, status and unread marker into the holder's views.
 */
package com.priledor.view.qingjia;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrara.model.QingjiaItem;
import com.bumptech.glide.Glide;
import com.jieguanyi.R;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 请假审批列表：头像、谁的请假、类型、起止时间、状态；未读的显示红点。
 */
public class QingjiaListAdapter extends BaseAdapter {

	private Context mContext;
	private List<QingjiaItem> list;

	public QingjiaListAdapter(Context mContext, List<QingjiaItem> list) {
		this.mContext = mContext;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are simply positions, so they shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		QingjiaItem item = list.get(position);
		ViewHolder viewHolder;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.item_qingjia_examine, null);
			viewHolder = new ViewHolder();
			viewHolder.img_head = (ImageView) view.findViewById(R.id.img_head);
			viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
			viewHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
			viewHolder.tv_type = (TextView) view.findViewById(R.id.tv_type);
			viewHolder.tv_date = (TextView) view.findViewById(R.id.tv_date);
			viewHolder.tv_status = (TextView) view.findViewById(R.id.tv_status);
			viewHolder.img_read = (ImageView) view.findViewById(R.id.img_read);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// 性别 1 为男，其他为女；有头像地址时再加载
		int avatar = item.getSex() == 1 ? R.drawable.avatar_man : R.drawable.avatar_woman;
		if (TextUtils.isEmpty(item.getAvatarUrl())) {
			viewHolder.img_head.setImageResource(avatar);
		} else {
			// The drawable chosen by sex is shown until Glide delivers the remote image.
			Glide.with(mContext).load(item.getAvatarUrl()).placeholder(avatar).into(viewHolder.img_head);
		}
		viewHolder.tv_name.setText(item.getRealName() + "的请假");
		viewHolder.tv_time.setText(item.getAddTimeStr());
		viewHolder.tv_type.setText("请假类型：" + item.getTypeName());
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// Both ends must be present; if either is missing the date line is blanked rather than
		// half shown.
		if (item.getDateStart() != null && item.getDateEnd() != null) {
			viewHolder.tv_date.setText(format.format(item.getDateStart()) + " 至 " + format.format(item.getDateEnd()));
		} else {
			viewHolder.tv_date.setText("");
		}
		viewHolder.tv_status.setText(item.getStatusStr());
		if (!TextUtils.isEmpty(item.getColorValue())) {
			// colorValue must be a string Color.parseColor accepts, such as #RRGGBB, or the call
			// throws IllegalArgumentException.
			viewHolder.tv_status.setTextColor(Color.parseColor(item.getColorValue()));
		}
		// isRead 0 shows the red-dot image; any other value hides it.
		viewHolder.img_read.setVisibility(item.getIsRead() == 0 ? View.VISIBLE : View.GONE);
		return view;
	}

	class ViewHolder {
		private ImageView img_head;
		private TextView tv_name;
		private TextView tv_time;
		private TextView tv_type;
		private TextView tv_date;
		private TextView tv_status;
		private ImageView img_read;
	}
}
