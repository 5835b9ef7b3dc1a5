/*
 * Binds ItemEntity rows into a list. getView reuses a ViewHolder, hides empty avatar, title and
 * content views, and turns the image list into strings for bindGrid. bindGrid sizes the nested
 * GridView by hand from the row count, gives it its own adapter that loads each cell through load,
 * and opens showBigImage on a tap. load hands Glide either a resource id or an address, and
 * subclasses can replace load and showBigImage.
 */
package uk.co.senab.imagedemo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.jieguanyi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 每个ItemEntity一行：头像、标题、内容（为空的不显示），下面按numColumns一行几张排开图片，
 * 每张imgWidth见方。点一张图全屏看大图，再点关闭。
 */
public class ListItemAdapter extends BaseAdapter {

	protected Context mContext;
	private ArrayList<ItemEntity> items;

	public ListItemAdapter(Context context, ArrayList<ItemEntity> items) {
		this.mContext = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty here, but getItem still expects a real one.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated against parent so the grid has layout params that bindGrid can change.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.senab_image_list_item, parent, false);
			holder = new ViewHolder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.imagedemo_avatar);
			holder.title = (TextView) convertView.findViewById(R.id.imagedemo_title);
			holder.content = (TextView) convertView.findViewById(R.id.imagedemo_content);
			holder.grid = (GridView) convertView.findViewById(R.id.imagedemo_grid);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ItemEntity item = items.get(position);

		// Visibility is set both ways because rows are recycled.
		if (TextUtils.isEmpty(item.getAvatar())) {
			holder.avatar.setVisibility(View.GONE);
		} else {
			holder.avatar.setVisibility(View.VISIBLE);
			load(item.getAvatar()).into(holder.avatar);
		}
		setText(holder.title, item.getTitle());
		setText(holder.content, item.getContent());

		// Built on each bind and captured by the grid's adapter and click listener, so each row's
		// cells use that row's images.
		final List<String> images = new ArrayList<String>();
		if (item.getImageUrls() != null) {
			for (Object o : item.getImageUrls()) {
				// String.valueOf lets addresses and numeric resource ids share one list.
				images.add(String.valueOf(o));
			}
		}
		if (images.isEmpty()) {
			holder.grid.setVisibility(View.GONE);
		} else {
			holder.grid.setVisibility(View.VISIBLE);
			bindGrid(holder.grid, item, images);
		}
		return convertView;
	}

	private void setText(TextView view, String text) {
		if (TextUtils.isEmpty(text)) {
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
			view.setText(text);
		}
	}

	/**
	 * 网格放在列表的行里量不出全部高度，所以按行数把高度算好给它
	 */
	private void bindGrid(GridView grid, ItemEntity item, final List<String> images) {
		float density = mContext.getResources().getDisplayMetrics().density;
		final int size = item.getImgWidth() > 0 ? item.getImgWidth()
				: mContext.getResources().getDimensionPixelSize(R.dimen.imagedemo_cell_size);
		// At least one column, so the row count never divides by zero.
		int columns = Math.max(item.getNumColumns(), 1);
		int spacing = (int) (item.getSpacing() * density);
		// Rows round up: 5 images in 3 columns give (5 + 2) / 3 = 2.
		int rows = (images.size() + columns - 1) / columns;

		grid.setNumColumns(columns);
		grid.setColumnWidth(size);
		// NO_STRETCH keeps every column exactly size wide, matching the width set below.
		grid.setStretchMode(GridView.NO_STRETCH);
		grid.setHorizontalSpacing(spacing);
		grid.setVerticalSpacing(spacing);
		ViewGroup.LayoutParams lp = grid.getLayoutParams();
		// Example: with size 100 px, 3 columns and 1 dp at density 3.0 (3 px), the width is 300 +
		// 6 and the height 200 + 3, plus padding.
		lp.width = columns * size + (columns - 1) * spacing + grid.getPaddingLeft() + grid.getPaddingRight();
		lp.height = rows * size + (rows - 1) * spacing + grid.getPaddingTop() + grid.getPaddingBottom();
		grid.setLayoutParams(lp);

		grid.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return images.size();
			}

			@Override
			public Object getItem(int position) {
				return images.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView image = (ImageView) convertView;
				if (image == null) {
					image = new ImageView(mContext);
					image.setLayoutParams(new AbsListView.LayoutParams(size, size));
					image.setScaleType(ImageView.ScaleType.CENTER_CROP);
					image.setBackgroundResource(R.color.imagedemo_placeholder);
				}
				// Glide replaces any earlier request on a recycled ImageView, so a reused cell
				// shows only its new image.
				load(images.get(position)).into(image);
				return image;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showBigImage(images.get(position));
			}
		});
	}

	/**
	 * 全是数字的按drawable资源id加载，其它按地址加载
	 */
	protected RequestBuilder<Drawable> load(String image) {
		// Digits only means a resource id; anything else is passed on as an address.
		if (image.matches("\\d+")) {
			return Glide.with(mContext).load(Integer.valueOf(image));
		}
		return Glide.with(mContext).load(image);
	}

	/** 全屏显示一张大图，点一下关闭 */
	protected void showBigImage(String image) {
		// Fullscreen theme with no title bar; FIT_CENTER shows the whole image.
		final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		ImageView big = new ImageView(mContext);
		big.setScaleType(ImageView.ScaleType.FIT_CENTER);
		big.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(big, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		load(image).into(big);
		dialog.show();
	}

	static class ViewHolder {
		ImageView avatar;
		TextView title;
		TextView content;
		GridView grid;
	}
}
