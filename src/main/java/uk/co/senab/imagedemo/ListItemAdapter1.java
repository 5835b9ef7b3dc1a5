/*
 * Reuses the parent adapter's rows but starts every image grid hidden, gives the content text the
 * link colour and makes tapping that text toggle the grid. Whether a row has images is read from
 * the grid visibility the parent set, so the toggle does nothing on rows where the parent hid the
 * grid.
 */
package uk.co.senab.imagedemo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jieguanyi.R;

import java.util.ArrayList;

/**
 * 同ListItemAdapter，但图片先收起：只显示内容文字（如"查看"），点它展开或收起图片。
 */
public class ListItemAdapter1 extends ListItemAdapter {

	public ListItemAdapter1(Context context, ArrayList<ItemEntity> items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		final View grid = view.findViewById(R.id.imagedemo_grid);
		TextView content = (TextView) view.findViewById(R.id.imagedemo_content);
		// Must be read before the grid is hidden on the next line; read afterwards, every row
		// would look image-less and never toggle.
		final boolean hasImages = grid.getVisibility() == View.VISIBLE;
		grid.setVisibility(View.GONE);
		content.setTextColor(mContext.getResources().getColor(R.color.imagedemo_link));
		content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (hasImages) {
					grid.setVisibility(grid.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
				}
			}
		});
		return view;
	}
}
