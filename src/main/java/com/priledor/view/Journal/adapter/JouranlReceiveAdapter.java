/*
 * Lists journal recipients as rows of the jouranl_user_item layout, each showing an avatar, the
 * real name and the role text. It also keeps a selection map from row position to a boolean flag.
 * The map is a static field, so every instance shares one map, and each constructor call replaces
 * it with a new map in which all current positions are false. Other code reads or swaps the map
 * through the static getter and setter.
 */
package com.priledor.view.Journal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.control.diy.ZQImageViewRoundOval;
import com.belrara.model.JouranlUserItem;
import com.jieguanyi.R;

import java.util.HashMap;
import java.util.List;

public class JouranlReceiveAdapter extends BaseAdapter {
    private Context mContext;
    private List<JouranlUserItem> receiveList;
    private static HashMap<Integer, Boolean> isSelected;

    public JouranlReceiveAdapter(Context mContext, List<JouranlUserItem> receiveList) {
        this.mContext = mContext;
        this.receiveList = receiveList;
        isSelected = new HashMap<Integer, Boolean>();
        initDate();

    }

    /**
     * Marks positions 0 to size minus one as unselected; positions added to the list later have no
     * entry, so looking them up returns null.
     */
    private void initDate()
    {
        for (int i = 0; i < receiveList.size(); i++)
        {
            getIsSelected().put(i, false);
        }
    }
    public int getCount() {
        return this.receiveList.size();
    }
    public Object getItem(int position) {
        return this.receiveList.get(position);
    }
    public  long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        JouranlUserItem bean= this.receiveList.get(position);
        LayoutInflater inflater = LayoutInflater.from(this.mContext);
        // A row is inflated only when no recycled view is offered; a recycled row reuses its
        // tagged ViewHolder and refreshes the position tag on tv_name.
        if (convertView == null) {
            view = inflater.inflate(R.layout.jouranl_user_item, null);
            holder = new ViewHolder(view, position);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
            holder.tv_name.setTag(Integer.valueOf(position));

        }
        // The status icon is hidden on every bind, so this adapter never shows it, whatever the
        // selection map holds.
        holder.img_status.setVisibility(View.GONE);
        // With no thumbnail URL, sex 1 gets the bundled man avatar and any other value gets the
        // woman avatar.
        if (TextUtils.isEmpty(bean.getUserThumb()))
        {
            if (bean.getSex()==1)
            {
                Glide.with(mContext).asBitmap().load(R.drawable.avatar_man).into(holder.img_avatarUrl);
            }
            else
            {
                Glide.with(mContext).asBitmap().load(R.drawable.avatar_woman).into(holder.img_avatarUrl);
            }

        } else
        {
            Glide.with(mContext).load(bean.getUserThumb()).into(holder.img_avatarUrl);
        }

        holder.tv_name.setText(bean.getRealName());
        holder.tv_post.setText(bean.getRoleStr());
        return view;
    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    /**
     * Replaces the map shared by all instances; its keys are read as list positions.
     */
    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        JouranlReceiveAdapter.isSelected = isSelected;
    }


    /**
     * Holds the row's child views, looked up once when the row is inflated.
     */
    class ViewHolder
    {
        private ZQImageViewRoundOval img_avatarUrl;
        private TextView tv_name;
        private TextView tv_post;
        private ImageView img_status;
        public ViewHolder(View view, int position)
        {
            img_avatarUrl = (ZQImageViewRoundOval) view.findViewById(R.id.img_avatarUrl);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_post = (TextView) view.findViewById(R.id.tv_post);
            img_status = (ImageView) view.findViewById(R.id.img_status);
            tv_name.setTag(Integer.valueOf(position));
        }
    }
}
