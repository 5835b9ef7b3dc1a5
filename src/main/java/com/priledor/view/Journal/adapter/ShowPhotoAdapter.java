/*
 * Shows one image per path in imagePaths, each loaded as a bitmap by Glide into its row, with a
 * delete button that hands that row's path to the registered operShowPhotoClick. The adapter only
 * reads imagePaths, so the listener must remove the path and call notifyDataSetChanged for the row
 * to disappear.
 */
package com.priledor.view.Journal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jieguanyi.R;

import java.util.List;

/**
 * 
 * <显示图片 适配器>
 * 
 */
public class ShowPhotoAdapter extends BaseAdapter {

	private List<String> imagePaths;
	private Context mContext;
	private operShowPhotoClick operShowPhotoClick;// 点击

	public ShowPhotoAdapter(Context mContext, List<String> imagePaths) {
		this.mContext = mContext;
		this.imagePaths = imagePaths;
	}

	// 重写getCount函数
	@Override
	public int getCount() {
		return imagePaths.size();
	}

	@Override
	public Object getItem(int position) {
		return imagePaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		// Final so the delete listener reports this row's path; the listener is replaced on each
		// bind, so a recycled view always reports its current path.
		final String bean = this.imagePaths.get(position);
		LayoutInflater mInflater = LayoutInflater
				.from(mContext);
		if (view == null) {
			view = mInflater.inflate(R.layout.jouranl_show_photo, null);
			holder = new ViewHolder(view, position);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
			// A recycled view keeps the position tag from when it was inflated; this resets it to
			// the row now being bound.
			holder.img_show.setTag(position);
		}

		// 加载图片
		Glide.with(mContext).asBitmap().load(bean).into(holder.img_show);
		// Glide loads the path into img_show just above; the delete click does nothing until a
		// listener is set.
		holder.btn_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (operShowPhotoClick != null) {
					operShowPhotoClick.DelClick(v, bean);
				}
			}
		});

		return view;

	}

	class ViewHolder {

		private ImageView img_show, btn_del;

		public ViewHolder(View view, int position) {
			img_show = (ImageView) view.findViewById(R.id.img_show);
			btn_del = (ImageView) view.findViewById(R.id.btn_del);
			img_show.setTag(position);
		}
	}

	// 点击事件接口
	public interface operShowPhotoClick {

		/**
		 * path is the same string the row loaded, so the listener can find it in its list with
		 * equals.
		 */
		void DelClick(View v, String path);
	}

	// 点击事件接口提供 set
	public void setoperShowPhotoClick(operShowPhotoClick click) {
		this.operShowPhotoClick = click;
	}
}
