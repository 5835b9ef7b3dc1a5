/*
 * Binds a list of map-backed records to rows showing department, a content line and a time, plus
 * delete and send buttons that hand the row's map to an OperUPClick set by the page. getView fills
 * each row from one map; subclasses change only getContent, so all three record kinds share this
 * layout and click path. The list is held by reference, so the page edits it and then calls
 * notifyDataSetChanged.
 */
package com.priledor.view.zhuguan.gongzuozhiying.NoUpload;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jieguanyi.R;

import java.util.List;
import java.util.Map;

/**
 * 未上传的考勤记录：每行一条本地暂存的记录（项目、班次和日期、保存时间），
 * 带“删除”“上传”两个按钮，点击交给 OperUPClick，由页面确认后处理。
 */
public class UpkaoqinAdapter extends BaseAdapter {

	private Context mContext;
	private List<Map<String, Object>> lists;

	/**
	 * Callbacks get the tapped button and the very map object held in the list, so the page can
	 * remove that exact entry.
	 */
	public interface OperUPClick {
		void Del(View view, Map<String, Object> bean);

		void Send(View view, Map<String, Object> bean);
	}

	private OperUPClick operUPClick;

	public UpkaoqinAdapter(Context mContext, List<Map<String, Object>> lists) {
		this.mContext = mContext;
		this.lists = lists;
	}

	/**
	 * 一行的内容。考勤记录显示班次名和考勤日期。
	 */
	protected String getContent(Map<String, Object> bean) {
		// Two spaces separate the values, and a missing key prints as null; e.g. shiftName Day
		// with no dateShift gives "Day  null".
		return bean.get("shiftName") + "  " + bean.get("dateShift");
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Map<String, Object> bean = lists.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.group_a_upload_item, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.btn_del = (TextView) convertView.findViewById(R.id.btn_del);
			holder.btn_send = (TextView) convertView.findViewById(R.id.btn_send);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_name.setText(bean.get("deptName") + "");
		holder.tv_content.setText(getContent(bean));
		holder.tv_time.setText(bean.get("time") + "");
		// 每次绑定都重设监听，复用的行作用于当前这条记录
		holder.btn_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener field is read at click time, so setOperUPClick may be called after
				// rows are already shown; with none set, taps do nothing.
				if (operUPClick != null) {
					operUPClick.Del(v, bean);
				}
			}
		});
		holder.btn_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (operUPClick != null) {
					operUPClick.Send(v, bean);
				}
			}
		});
		return convertView;
	}

	public void setOperUPClick(OperUPClick operUPClick) {
		this.operUPClick = operUPClick;
	}

	class ViewHolder {
		private TextView tv_name;
		private TextView tv_content;
		private TextView tv_time;
		private TextView btn_del;
		private TextView btn_send;
	}
}
