/*
 * Feeds a photo grid or list from a list of image paths plus one extra trailing cell. Each real
 * position loads its path with Glide, and the extra position shows the staff_pho placeholder.
 * Whether the delete icons and the trailing cell appear depends on the global
 * HappyApp.isAllowEditPho flag, where 0 hides them. A delete tap passes that photo's path to the
 * callback set through setoperShowPhotoClick.
 */
package com.priledor.view.OAQP.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;

import java.util.List;

public class QPShowPhotoAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> imagePaths;
    /**
     * Delete callback. It stays null until setoperShowPhotoClick is called, and until then delete
     * taps are ignored.
     */
    private operShowPhotoClick operShowPhotoClick;


    public QPShowPhotoAdapter(Context mContext, List<String> imagePaths) {
        this.mContext = mContext;
        this.imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        // One more than the number of paths: with 2 paths, positions 0 and 1 are photos and
        // position 2 is the placeholder cell.
        return imagePaths.size()+1;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        ViewHolder vh;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_show_photo,null);
            // The holder constructor looks up both image views once and tags img_show with the
            // position it was created for.
            vh = new ViewHolder(convertView,position);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
            // Recycled rows get their position tag refreshed here, because the constructor only
            // sets it for fresh rows.
            vh.img_show.setTag(position);
        }
        // Positions below the path count are photos, and the single position equal to the count is
        // the placeholder.
        if(position<imagePaths.size()){
            vh.img_show.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(imagePaths.get(position)).into(vh.img_show);
            if (HappyApp.isAllowEditPho == 0) {
                vh.btn_del.setVisibility(View.GONE);
            } else {
                vh.btn_del.setVisibility(View.VISIBLE);
            }
        }else{
            // The placeholder cell never shows a delete icon, so the listener below can only be
            // reached from photo positions.
            vh.img_show.setImageResource(R.mipmap.staff_pho);
            vh.btn_del.setVisibility(View.GONE);
            if (HappyApp.isAllowEditPho == 0) {
                vh.img_show.setVisibility(View.GONE);
            } else {
                vh.img_show.setVisibility(View.VISIBLE);
            }
        }
        // Rebound on every call so the captured position matches the content the row currently
        // shows.
        vh.btn_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operShowPhotoClick != null) {
                    operShowPhotoClick.DelClick(v, imagePaths.get(position));
                }
            }
        });
        return convertView;
    }

    class ViewHolder{
        private ImageView img_show;
        private ImageView btn_del;
        public ViewHolder(View view,int position) {
            img_show = (ImageView) view.findViewById(R.id.img_show);
            btn_del =(ImageView) view.findViewById(R.id.btn_del);
            img_show.setTag(position);
        }
    }

    public interface operShowPhotoClick {
        void DelClick(View view, String path);
    }

    public void setoperShowPhotoClick(operShowPhotoClick operShowPhotoClick){
        this.operShowPhotoClick = operShowPhotoClick;
    }

}
