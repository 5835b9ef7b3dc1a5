/*
 * Binds each LiveJianChaItem into one card of the inspection detail list. A card holds the avatar,
 * name and tag, two nested image lists, a score line and a nested list of NameItem clauses. It
 * also holds text fields and a block shown only when the item has a zg real name. Views are
 * inflated once and reused through ViewHolder, so each toggled section sets both its shown and
 * hidden state to overwrite what a recycled card displayed. The list is held by reference, so the
 * owner edits it and calls notifyDataSetChanged. Taps on the baojie image go to the operZGclick
 * listener, and taps on a clause start ViolationStandardActivity with the item's data id.
 */
package com.priledor.view.Manage.ServiceAnalysis.ZhengGai;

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

public class ZGDetailAdapter extends BaseAdapter {

    private Context mContext;
    private List<LiveJianChaItem> dataList;

    /**
     * dataList is kept as given. ZGDetailActivity fills and clears this same list and then
     * notifies.
     */
    public ZGDetailAdapter(Context context, List<LiveJianChaItem> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return dataList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The position doubles as the id, so ids follow list order rather than the records.
        return arg0;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        final LiveJianChaItem bean = dataList.get(position);// 当前这条数据
        ViewHolder holder = null;
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        // A new card is inflated only when the ListView has nothing to recycle. Otherwise the
        // holder stored as the view's tag is reused, and the tv_name tag is moved to the current
        // position.
        if (view == null) {
            view = inflater.inflate(R.layout.live_details_zgai, null);
            // 绑定部件
            holder = new ViewHolder(view, position);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
            holder.tv_name.setTag(position);
        }
        // 绑定数据
        holder.tv_name.setText(bean.getName());
        // Without an avatar URL, a bundled drawable is chosen by sex: 1 gets avatar_man and any
        // other value gets avatar_woman.
        if (TextUtils.isEmpty(bean.getAvatarUrl())) {
            if (bean.getSex() == 1) {
                Glide.with(mContext).asBitmap().load(R.drawable.avatar_man).into(holder.img_avatarUrl);
            } else {
                Glide.with(mContext).asBitmap().load(R.drawable.avatar_woman).into(holder.img_avatarUrl);
            }
        } else {
            Glide.with(mContext).load(bean.getAvatarUrl()).into(holder.img_avatarUrl);
        }
        // 检查人
        holder.tv_realName.setText(bean.getRealName());
        if (TextUtils.isEmpty(bean.getTagName())) {
            holder.tv_tagName.setVisibility(View.GONE);
        } else {
            holder.tv_tagName.setVisibility(View.VISIBLE);
            holder.tv_tagName.setText(bean.getTagName());
        }
        // 隐患图片
        List<ImgItem> iList = bean.getImgList();
        // A null image list hides both the first image list and the baojie block. An empty but
        // non-null list still shows them, with three padding entries.
        if (iList != null) {
            holder.imgListview1.setVisibility(View.VISIBLE);
            holder.ly_baojie.setVisibility(View.VISIBLE);
            itemEntities = new ArrayList<ItemEntity>();
            ArrayList<String> list1 = new ArrayList<String>();
            for (int a = 0; a < iList.size(); a++) {
                list1.add(iList.get(a).getBigImg());
            }
            // Pads short lists to three entries using the wzp resource id turned into text. For
            // example, one image gives one URL plus two ids. Lists of three or more are neither
            // padded nor cut.
            if (iList.size() < 3) {
                int num = 3 - iList.size();
                for (int b = 0; b < num; b++) {
                    list1.add(strings[b] + "");
                }
            }
            // The cell size comes from the parent width. At 1080 px, (1080 - 210) / 4 = 217 with
            // integer division. The itemEntities field is replaced on each bind before being
            // handed to ListItemAdapter.
            ItemEntity itemEntity1 = new ItemEntity("", "", "", 3,
                    (arg2.getWidth() - 210) / 4, 1, list1);
            itemEntities.add(itemEntity1);
            holder.imgListview1.setAdapter(new ListItemAdapter(mContext,
                    itemEntities));
        } else {
            holder.imgListview1.setVisibility(View.GONE);
            holder.ly_baojie.setVisibility(View.GONE);
        }
        // Falls back to the wzp drawable when the item has no baojie image.
        if (TextUtils.isEmpty(bean.getBaojieImg())) {
            Glide.with(mContext).asBitmap().load(R.drawable.wzp).into(holder.baojieImg);
        } else {
            Glide.with(mContext).load(bean.getBaojieImg()).into(holder.baojieImg);
        }
        // The isShowkoufen block below sets visibility last, so it wins. The score text is written
        // whenever the score views are made visible.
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

        // An isShowkoufen of 0 hides the score line on every card. Any other value shows it even
        // for a score of 0, which then displays "0".
        if (HappyApp.isShowkoufen == 0) {
            holder.tv1.setVisibility(View.GONE);
            holder.tv_kouScore.setVisibility(View.GONE);
            holder.tv2.setVisibility(View.GONE);
        } else {
            holder.tv1.setVisibility(View.VISIBLE);
            holder.tv_kouScore.setVisibility(View.VISIBLE);
            holder.tv2.setVisibility(View.VISIBLE);
            holder.tv_kouScore.setText(bean.getKouScore() + "");
        }
        // 违规条款
        List<NameItem> nList = bean.getNormalList();
        // Each bind creates a new BiaoZhunAdapter over a fresh copy of this item's clauses, so
        // cards never share a clause list. The biaoZhunAdapter field only holds the latest one.
        if (nList != null && nList.size() > 0) {
            holder.bioazhun_list.setVisibility(View.VISIBLE);
            holder.ly_biaozhun.setVisibility(View.VISIBLE);
            List<NameItem> biaozzlist = new ArrayList<NameItem>();
            biaoZhunAdapter = new BiaoZhunAdapter(mContext, biaozzlist);
            biaozzlist.addAll(bean.getNormalList());
            holder.bioazhun_list.setAdapter(biaoZhunAdapter);
            biaoZhunAdapter.notifyDataSetChanged();
        } else {
            holder.bioazhun_list.setVisibility(View.GONE);
            holder.ly_biaozhun.setVisibility(View.GONE);
        }
        // The listener is reset on every bind so that the click captures this position's bean.
        // Every row of the clause list sends the same data id, as a string.
        holder.bioazhun_list
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView,
                                            View view, int i, long l) {
                        Intent intent = new Intent(mContext, ViolationStandardActivity.class);

                        intent.putExtra("dataId", bean.getDataId() + "");
                        mContext.startActivity(intent);
                    }
                });
        // 描述
        if (TextUtils.isEmpty(bean.getDescriptions())) {
            holder.tv_descriptions.setText("备注：");
        } else {
            holder.tv_descriptions.setText("备注：" + bean.getDescriptions());
        }

        // 检查人
        if (TextUtils.isEmpty(bean.getActionRealName())) {
            holder.tv_actionRealName.setText("检查：");
        } else {
            holder.tv_actionRealName.setText("检查：" + bean.getActionRealName());
        }

        // 日期
        if (bean.getAddTime() != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            holder.tv_addTime.setText(sdf.format(bean.getAddTime()) + "");
        }
        if (TextUtils.isEmpty(bean.getLocationAddress())) {
            holder.tv_gps.setText("GPS位置：");
        } else {
            holder.tv_gps.setText("GPS位置：" + bean.getLocationAddress());
        }

        // 整改
        if (TextUtils.isEmpty(bean.getZgRealName())) {
            holder.ly_zhenggai.setVisibility(View.GONE);
        } else {
            holder.ly_zhenggai.setVisibility(View.VISIBLE);
            SimpleDateFormat zgData = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            holder.tv_zgDate.setText(zgData.format(bean.getZgDate()));
        }
        holder.tv_zgRealName.setText(bean.getZgRealName());


        // 整改图片
        List<ImgItem> zgList = bean.getZgImgList();
        // Uses the same padding as the first image list, but the cell size divides by 3: at 1080
        // px, 870 / 3 = 290. Unlike the first list, no surrounding block is toggled.
        if (zgList != null) {
            holder.imgListview2.setVisibility(View.VISIBLE);
            itemEntities = new ArrayList<ItemEntity>();
            ArrayList<String> zgList1 = new ArrayList<String>();
            for (int a = 0; a < zgList.size(); a++) {
                zgList1.add(zgList.get(a).getBigImg());
            }
            if (zgList.size() < 3) {
                int num = 3 - zgList.size();
                for (int b = 0; b < num; b++) {
                    zgList1.add(strings[b] + "");
                }
            }
            ItemEntity itemEntity = new ItemEntity("", "", "", 3,
                    (arg2.getWidth() - 210) / 3, 1, zgList1);
            itemEntities.add(itemEntity);
            holder.imgListview2.setAdapter(new ListItemAdapter(mContext,
                    itemEntities));
        } else {
            holder.imgListview2.setVisibility(View.GONE);
        }

        // 整改说明
        if (TextUtils.isEmpty(bean.getZgDescriptions())) {
            holder.tv_zgDescriptions.setText("整改说明：");
        } else {
            holder.tv_zgDescriptions.setText("整改说明：" + bean.getZgDescriptions());
        }


        // Passes the baojie image URL, possibly empty, to the listener. Nothing happens until
        // setoperZGclick has been called.
        holder.baojieImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operZGclick != null) {
                    operZGclick.LookIMG(v, bean.getBaojieImg());
                }
            }
        });

        return view;
    }

    /**
     * The owner implements this callback to show an image. ZGDetailActivity opens its overlay with
     * the given URL.
     */
    public interface operZGclick {
        void LookIMG(View v, String imgUrl);
    }

    private operZGclick operZGclick;

    public void setoperZGclick(operZGclick listener) {
        operZGclick = listener;
    }


    /**
     * Looks up each child view once per inflated card. getView refreshes the position tag it sets
     * when the card is reused.
     */
    class ViewHolder {
        private TextView tv_name;

        private ZQImageViewRoundOval img_avatarUrl;// 检查人头像
        private TextView tv_realName;// 检查人
        private ListView imgListview1;
        private LinearLayout ly_baojie;
        private ImageView baojieImg;
        private TextView tv1; // 扣分
        private TextView tv_kouScore; // 扣分分数
        private TextView tv2; // 分

        private LinearLayout ly_biaozhun;
        private ListView4ScrollView bioazhun_list;// 违规条款

        private TextView tv_descriptions;// 描述
        private TextView tv_actionRealName;// 跟进人
        private TextView tv_addTime;// 添加时间
        private TextView tv_gps;// GPS位置
        private TextView tv_tagName;// 岗位

        private LinearLayout ly_zhenggai;
        private TextView tv_zgRealName;// 整改人姓名
        private TextView tv_zgDate;// 整改时间
        private ListView imgListview2;
        private TextView tv_zgDescriptions;// 整改说明


        public ViewHolder(View view, int position) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            img_avatarUrl = (ZQImageViewRoundOval) view.findViewById(R.id.img_avatarUrl);
            tv_realName = (TextView) view.findViewById(R.id.tv_realName);
            imgListview1 = (ListView) view.findViewById(R.id.imgListview1);

            ly_baojie = (LinearLayout) view.findViewById(R.id.ly_baojie);// 合作方
            baojieImg = (ImageView) view.findViewById(R.id.baojieImg);// 合作方-图片
            tv1 = (TextView) view.findViewById(R.id.tv1); // 扣分
            tv_kouScore = (TextView) view.findViewById(R.id.tv_kouScore); // 扣分分数
            tv2 = (TextView) view.findViewById(R.id.tv2); // 分

            ly_biaozhun = (LinearLayout) view.findViewById(R.id.ly_biaozhun);
            bioazhun_list = (ListView4ScrollView) view.findViewById(R.id.bioazhun_list);

            tv_descriptions = (TextView) view.findViewById(R.id.tv_descriptions);
            tv_actionRealName = (TextView) view.findViewById(R.id.tv_actionRealName);
            tv_addTime = (TextView) view.findViewById(R.id.tv_addTime);
            tv_gps = (TextView) view.findViewById(R.id.tv_gps);
            tv_tagName = (TextView) view.findViewById(R.id.tv_tagName);

            ly_zhenggai = (LinearLayout) view.findViewById(R.id.ly_zhenggai);
            tv_zgRealName = (TextView) view.findViewById(R.id.tv_zgRealName);
            tv_zgDate = (TextView) view.findViewById(R.id.tv_zgDate);

            imgListview2 = (ListView) view.findViewById(R.id.imgListview2);
            tv_zgDescriptions = (TextView) view.findViewById(R.id.tv_zgDescriptions);
            tv_name.setTag(position);
        }
    }

    private ArrayList<ItemEntity> itemEntities;
    /**
     * Resource ids used to pad image lists. Padding reads indexes 0 to 2, which covers the largest
     * possible gap of three.
     */
    int[] strings = {R.drawable.wzp, R.drawable.wzp, R.drawable.wzp};
    private BiaoZhunAdapter biaoZhunAdapter;
    private ProjectItemAdapter adapter;
}
