/*
 * Lists people to pick from, each row with an avatar, real name, role text and a check mark.
 * getView loads the avatar through Glide, falling back to a man or woman drawable by sex when
 * there is no thumb URL. It asks the overridable isChoose hook which check image to show.
 * JouranlUserAdapter overrides only that hook, so both pickers share this row code.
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

import java.util.List;

/**
 * 日志搜索选人：头像、姓名、岗位，右侧勾选状态跟随 isChoose
 */
public class JouranlSearchUserAdapter extends BaseAdapter {
    private Context mContext;
    private List<JouranlUserItem> userList;

    public JouranlSearchUserAdapter(Context mContext, List<JouranlUserItem> userList) {
        this.mContext = mContext;
        this.userList = userList;
    }

    public int getCount() {
        return this.userList.size();
    }

    public Object getItem(int position) {
        return this.userList.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        JouranlUserItem bean = this.userList.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.jouranl_user_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // TextUtils.isEmpty treats both null and an empty thumb string as missing. Sex 1 picks the
        // man avatar; any other value, 0 included, picks the woman avatar.
        if (TextUtils.isEmpty(bean.getUserThumb())) {
            if (bean.getSex() == 1) {
                // Loading into a recycled image view makes Glide drop that view's earlier request,
                // so a slow load for a previous row cannot overwrite this row's avatar.
                Glide.with(mContext).asBitmap().load(R.drawable.avatar_man).into(holder.img_avatarUrl);
            } else {
                Glide.with(mContext).asBitmap().load(R.drawable.avatar_woman).into(holder.img_avatarUrl);
            }
        } else {
            Glide.with(mContext).load(bean.getUserThumb()).into(holder.img_avatarUrl);
        }
        holder.tv_name.setText(bean.getRealName());
        holder.tv_post.setText(bean.getRoleStr());
        // The mark is made visible on every bind, so a recycled row always shows one of the two
        // check images.
        holder.img_status.setVisibility(View.VISIBLE);
        if (isChoose(bean)) {
            holder.img_status.setImageResource(R.mipmap.jouranl_xuan);
        } else {
            holder.img_status.setImageResource(R.mipmap.jouranl_weixuan);
        }
        return convertView;
    }

    /** 该人员是否已勾选 */
    protected boolean isChoose(JouranlUserItem bean) {
        // The base rule reads the item's boolean choose flag. Subclasses replace it when selection
        // is stored another way.
        return bean.isChoose();
    }

    class ViewHolder {
        private ZQImageViewRoundOval img_avatarUrl;
        private TextView tv_name;
        private TextView tv_post;
        private ImageView img_status;

        public ViewHolder(View view) {
            img_avatarUrl = (ZQImageViewRoundOval) view.findViewById(R.id.img_avatarUrl);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_post = (TextView) view.findViewById(R.id.tv_post);
            img_status = (ImageView) view.findViewById(R.id.img_status);
        }
    }
}
