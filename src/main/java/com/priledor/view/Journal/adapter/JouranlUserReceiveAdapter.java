/*
 * Shows the chosen receivers with an avatar, a name and a delete button, and reports delete taps
 * to a listener set through setoperUserReceiveClick. Each bind attaches a fresh click listener
 * that captures that row's item and position. The listener calls DelClick with the view, the
 * item's dataId and the value from getDelValue. The base getDelValue sends the item's isCanDel,
 * while JouranlSearchUserReceiveAdapter sends the position.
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
 * 写日志：已添加的接收人（头像、姓名、删除）
 */
public class JouranlUserReceiveAdapter extends BaseAdapter {
    private Context mContext;
    private List<JouranlUserItem> receiveList;
    /**
     * Stays null until setoperUserReceiveClick is called, and delete taps before then do nothing.
     */
    private operUserReceiveClick operUserReceiveClick;

    public JouranlUserReceiveAdapter(Context mContext, List<JouranlUserItem> receiveList) {
        this.mContext = mContext;
        this.receiveList = receiveList;
    }

    public int getCount() {
        return this.receiveList.size();
    }

    public Object getItem(int position) {
        return this.receiveList.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final JouranlUserItem bean = this.receiveList.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.jouranl_receive_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (TextUtils.isEmpty(bean.getUserThumb())) {
            if (bean.getSex() == 1) {
                Glide.with(mContext).asBitmap().load(R.drawable.avatar_man).into(holder.img_avatarUrl);
            } else {
                Glide.with(mContext).asBitmap().load(R.drawable.avatar_woman).into(holder.img_avatarUrl);
            }
        } else {
            Glide.with(mContext).load(bean.getUserThumb()).into(holder.img_avatarUrl);
        }
        holder.tv_name.setText(bean.getRealName());
        // A new listener is set on every bind, so a recycled button reports the row it now shows,
        // not the one it was first inflated for.
        holder.btn_del.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The null check makes the listener optional. Without it, a tap with no listener
                // set would throw.
                if (operUserReceiveClick != null) {
                    // The item's dataId goes in the slot the interface calls receiverId, and
                    // getDelValue's result goes in operType.
                    operUserReceiveClick.DelClick(v, bean.getDataId(), getDelValue(bean, position));
                }
            }
        });
        return convertView;
    }

    /** 删除时和 dataId 一起回传的值：接收人的 isCanDel（1 可删除） */
    protected int getDelValue(JouranlUserItem bean, int position) {
        return bean.getIsCanDel();
    }

    public void setoperUserReceiveClick(operUserReceiveClick click) {
        this.operUserReceiveClick = click;
    }

    /**
     * Callback for delete taps. Both ints are supplied by the adapter, and their meaning depends
     * on which getDelValue is in use.
     */
    public interface operUserReceiveClick {
        void DelClick(View v, int receiverId, int operType);
    }

    class ViewHolder {
        private ZQImageViewRoundOval img_avatarUrl;
        private TextView tv_name;
        private ImageView btn_del;

        public ViewHolder(View view) {
            img_avatarUrl = (ZQImageViewRoundOval) view.findViewById(R.id.img_avatarUrl);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            btn_del = (ImageView) view.findViewById(R.id.btn_del);
        }
    }
}
