/*
 * Binds a list of on-site inspection records to rows that show the inspected person, photos,
 * deduction score, failed standards, remarks, inspector, time and location. getView takes the
 * record at the row's position and fills a recycled or newly inflated row through a ViewHolder.
 * Each row gets fresh adapters for its photo strip and its standards list. Taps on the cleaning
 * photo go to an optional operZGclick callback. Taps on a standard open ViolationStandardActivity
 * directly.
 */
package com.priledor.view.Manage.XianChang.zhenggai;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.control.diy.ListView4ScrollView;
import com.control.diy.ZQImageViewRoundOval;
import com.belrara.model.ImgItem;
import com.belrara.model.LiveJianChaItem;
import com.belrara.model.NameItem;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.Manage.XianChang.ProjectItemAdapter;
import com.priledor.view.check.ViolationStandardActivity;
import com.priledor.view.zhuguan.gongzuozhiying.wsjc.BiaoZhunAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.imagedemo.ItemEntity;
import uk.co.senab.imagedemo.ListItemAdapter;

public class LiveZGaiAdapter extends BaseAdapter {
    private List<LiveJianChaItem> dataList;
    private Context mContext;
    /**
     * Three placeholder drawable ids, used to pad a record's photo list up to three entries.
     */
    int[] strings = {R.drawable.wzp,R.drawable.wzp,R.drawable.wzp};
    /**
     * Reassigned on every getView call, so it only ever holds the photo entry of the row bound
     * last.
     */
    private ArrayList<ItemEntity> itemEntities;
    private operZGclick operZGclick;
    private BiaoZhunAdapter biaoZhunAdapter;
    private ProjectItemAdapter adapter;

    public LiveZGaiAdapter(Context mContext, List<LiveJianChaItem> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    /**
     * Callback the host registers with setoperZGclick to display a tapped image; getView calls it
     * only when it is non-null.
     */
    public interface operZGclick{
        void LookIMG(View v, String url);
    }

    /**
     * Caches the row's child views so a recycled row does not repeat findViewById on each bind.
     */
    class ViewHolder {
        private TextView tv_name;
        private ZQImageViewRoundOval img_avatarUrl;
        private TextView tv_realName;
        private ListView imgListview1;
        private LinearLayout ly_baojie;
        private ImageView baojieImg;
        /**
         * 扣分
         */
        private TextView tv1;
        private TextView tv_kouScore;
        private TextView tv2;
        /**
         * 条件不达标
         */
        private LinearLayout ly_biaozhun;
        private ListView4ScrollView bioazhun_list;
        private TextView tv_descriptions;
        private TextView tv_actionRealName;
        private TextView tv_addTime;
        private TextView tv_gps;
        private TextView tv_tagName;

        public ViewHolder(View view, final int position) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            img_avatarUrl = (ZQImageViewRoundOval) view.findViewById(R.id.img_avatarUrl);
            tv_realName = (TextView) view.findViewById(R.id.tv_realName);
            imgListview1 = (ListView) view.findViewById(R.id.imgListview1);
            ly_baojie = (LinearLayout) view.findViewById(R.id.ly_baojie);
            baojieImg = (ImageView) view.findViewById(R.id.baojieImg);
            tv1 = (TextView) view.findViewById(R.id.tv1);
            tv_kouScore = (TextView) view.findViewById(R.id.tv_kouScore);
            tv2 = (TextView) view.findViewById(R.id.tv2);
            ly_biaozhun = (LinearLayout) view.findViewById(R.id.ly_biaozhun);
            bioazhun_list = (ListView4ScrollView) view.findViewById(R.id.bioazhun_list);
            tv_descriptions = (TextView) view.findViewById(R.id.tv_descriptions);
            tv_actionRealName = (TextView) view.findViewById(R.id.tv_actionRealName);
            tv_addTime = (TextView) view.findViewById(R.id.tv_addTime);
            tv_gps = (TextView) view.findViewById(R.id.tv_gps);
            tv_tagName = (TextView) view.findViewById(R.id.tv_tagName);
            // Records the position the row was first built for; getView overwrites this tag
            // whenever the row is reused.
            tv_name.setTag(position);
        }
    }

    public void setoperZGclick(operZGclick operZGclick) {
        this.operZGclick = operZGclick;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Throws IndexOutOfBoundsException if position is outside dataList, since the list is read
        // directly.
        final LiveJianChaItem bean = dataList.get(position);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the layout's root layout parameters are not applied;
            // the holder is stored as the view tag for later reuse.
            convertView = inflater.inflate(R.layout.live_details_zgai, null);
            holder = new LiveZGaiAdapter.ViewHolder(convertView, position);
            convertView.setTag(holder);
        } else {
            holder = (LiveZGaiAdapter.ViewHolder) convertView.getTag();
            holder.tv_name.setTag(Integer.valueOf(position));
        }

        holder.tv_name.setText(bean.getName());

        // With no avatar URL, a default avatar is chosen by sex: 1 gets the man drawable and any
        // other value gets the woman drawable.
        if (TextUtils.isEmpty(bean.getAvatarUrl())) {
            if (bean.getSex() == 1) {
                Glide.with(mContext).asBitmap().load(R.drawable.avatar_man).into(holder.img_avatarUrl);
            } else {
                Glide.with(mContext).asBitmap().load(R.drawable.avatar_woman).into(holder.img_avatarUrl);
            }
        } else {
            Glide.with(mContext).load(bean.getAvatarUrl()).into(holder.img_avatarUrl);
        }
        holder.tv_realName.setText(bean.getRealName());
        if (TextUtils.isEmpty(bean.getTagName())){
            holder.tv_tagName.setVisibility(View.GONE);
        }else {
            holder.tv_tagName.setVisibility(View.VISIBLE);
            holder.tv_tagName.setText(bean.getTagName());
        }

        List<ImgItem> imgList = bean.getImgList();
        // A null image list hides both the photo strip and the cleaning-photo block, while an
        // empty but non-null list still shows them.
        if (imgList != null) {
            holder.imgListview1.setVisibility(View.VISIBLE);
            holder.ly_baojie.setVisibility(View.VISIBLE);
            itemEntities = new ArrayList<>();
            ArrayList<String> stUrls = new ArrayList<>();
            for (int m = 0; m < imgList.size(); m++) {
                stUrls.add(imgList.get(m).getBigImg());
            }
            // Pads the URL list to three entries with resource ids turned into strings. With one
            // photo, tubaishu = 2, so strings[0] and strings[1] are appended after that photo's
            // big-image URL. With three or more photos nothing is added.
            if (imgList.size()<3){
                int tubaishu = 3-imgList.size();
                for (int a = 0;a<tubaishu;a++){
                    stUrls.add(""+strings[a]);
                }
            }
            // The fifth argument comes from the parent's current width. For a width of 1080 it is
            // (1080 - 210) / 4 = 217. Before layout getWidth() is 0, which gives -52 under integer
            // division.
            ItemEntity itemEntity = new ItemEntity("", "", ""
                    , 3
                    , (parent.getWidth() - 210) / 4
                    , 1
                    , stUrls);
            itemEntities.add(itemEntity);
            holder.imgListview1.setAdapter(new ListItemAdapter(mContext, itemEntities));
        } else {
            holder.imgListview1.setVisibility(View.GONE);
            holder.ly_baojie.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(bean.getBaojieImg())) {
            Glide.with(mContext).asBitmap().load(R.drawable.wzp).into(holder.baojieImg);
        } else {
            Glide.with(mContext).load(bean.getBaojieImg()).into(holder.baojieImg);
        }
        // The HappyApp.isShowkoufen check below runs after this and sets the same three views
        // again, so it decides their final visibility; it writes the score text when it shows them.
        if (bean.getKouScore() == 0) {
            holder.tv1.setVisibility(View.GONE);
            holder.tv_kouScore.setVisibility(View.GONE);
            holder.tv2.setVisibility(View.GONE);
        } else {
            holder.tv1.setVisibility(View.VISIBLE);
            holder.tv_kouScore.setVisibility(View.VISIBLE);
            holder.tv2.setVisibility(View.VISIBLE);
            holder.tv_kouScore.setText(bean.getKouScore() + "");
        }
        if (HappyApp.isShowkoufen == 0){
            holder.tv1.setVisibility(View.GONE);
            holder.tv_kouScore.setVisibility(View.GONE);
            holder.tv2.setVisibility(View.GONE);
        }else {
            holder.tv1.setVisibility(View.VISIBLE);
            holder.tv_kouScore.setVisibility(View.VISIBLE);
            holder.tv2.setVisibility(View.VISIBLE);
            holder.tv_kouScore.setText(bean.getKouScore() + "");
        }
        // The standards block appears only for a non-null, non-empty normal list. A copy of that
        // list is handed to a new BiaoZhunAdapter for this row.
        if (bean.getNormalList() != null && bean.getNormalList().size() > 0) {
            holder.bioazhun_list.setVisibility(View.VISIBLE);
            holder.ly_biaozhun.setVisibility(View.VISIBLE);
            List<NameItem> normalList = new ArrayList<>();
            biaoZhunAdapter = new BiaoZhunAdapter(mContext, normalList);
            normalList.addAll(bean.getNormalList());
            holder.bioazhun_list.setAdapter(biaoZhunAdapter);
            biaoZhunAdapter.notifyDataSetChanged();
        } else {
            holder.bioazhun_list.setVisibility(View.GONE);
            holder.ly_biaozhun.setVisibility(View.GONE);
        }
        // Set on every bind, even when the list is hidden. Any item opens
        // ViolationStandardActivity with this row's record id as a string, whichever standard was
        // tapped.
        holder.bioazhun_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, ViolationStandardActivity.class);
                intent.putExtra("dataId", bean.getDataId() + "");
                mContext.startActivity(intent);
            }
        });

        // Each label keeps its prefix when the value is empty, so the row shows the bare caption
        // rather than hiding the line.
        if (TextUtils.isEmpty(bean.getDescriptions())) {
            holder.tv_descriptions.setText("备注：");
        } else {
            holder.tv_descriptions.setText("备注：" + bean.getDescriptions());
        }
        if (TextUtils.isEmpty(bean.getActionRealName())) {
            holder.tv_actionRealName.setText("检查：");
        } else {
            holder.tv_actionRealName.setText("检查：" + bean.getActionRealName());
        }
        if (bean.getAddTime() != null) {
            // Formats the time as, for example, 2.5.3 14:07 rendered as yyyy.MM.dd HH:mm with
            // zero-padded fields.
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            holder.tv_addTime.setText("" + format.format(bean.getAddTime()));
        }
        if (TextUtils.isEmpty(bean.getLocationAddress())) {
            holder.tv_gps.setText("GPS位置：");
        } else {
            holder.tv_gps.setText("GPS位置：" + bean.getLocationAddress());
        }

        // Passes the record's cleaning-photo URL, which may be empty when the default drawable is
        // shown. Nothing happens if no callback was registered.
        holder.baojieImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operZGclick != null) {
                    operZGclick.LookIMG(v, bean.getBaojieImg());
                }
            }
        });

        return convertView;
    }
}
