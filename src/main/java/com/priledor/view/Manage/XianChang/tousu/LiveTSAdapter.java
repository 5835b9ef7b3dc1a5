/*
 * Binds a list of LiveTSItem records to list rows, one record per row. It recycles rows through a
 * ViewHolder stored in each view's tag, the same way the other row adapter does. Each row shows a
 * number, the name and an avatar, and the real name and type. Two nested image lists are padded to
 * three entries: one for the record itself and one for its rectification section. The
 * rectification section is shown only when a rectification real name is present. Both nested lists
 * reuse the shared itemEntities field in turn within a single getView call.
 */
package com.priledor.view.Manage.XianChang.tousu;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.control.diy.ZQImageViewRoundOval;
import com.belrara.model.ImgItem;
import com.belrara.model.LiveTSItem;
import com.jieguanyi.R;
import com.priledor.view.Manage.XianChang.ProjectItemAdapter;
import com.priledor.view.zhuguan.gongzuozhiying.wsjc.BiaoZhunAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.imagedemo.ItemEntity;
import uk.co.senab.imagedemo.ListItemAdapter;

public class LiveTSAdapter extends BaseAdapter {

    private Context mContext;
    private List<LiveTSItem> dataList;
    private ProjectItemAdapter adapter;
    /**
     * Padding sources used in order for missing image slots in both image lists. All three entries
     * hold the same drawable.
     */
    int []strings={R.drawable.wzp,R.drawable.wzp,R.drawable.wzp};
    private BiaoZhunAdapter biaoZhunAdapter;
    /**
     * Rebuilt up to twice per bind, first for imgList and then for zgImgList, so after getView it
     * holds the rectification entity whenever zgImgList was non-null.
     */
    private ArrayList<ItemEntity> itemEntities;//要显示的数据集
    /**
     * Stores the caller's list reference directly; nothing is copied.
     */
    public LiveTSAdapter(Context context, List<LiveTSItem> dataList) {
        this.mContext = context;
        this.dataList = dataList;
      }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


        @Override
    public View getView(int i, View view, ViewGroup parent) {
        ViewHolder viewHolder;
            LiveTSItem item = dataList.get(i);
             LayoutInflater inflater = LayoutInflater.from(mContext);
            View view1;
            // A fresh row is inflated and its holder cached in the tag. A recycled row reuses that
            // holder, so each field needs setting on every call or it will show the prior record's
            // value.
            if (view==null){
                view1 = inflater.inflate(R.layout.live_details_tousu, null);
                viewHolder= new ViewHolder(view1,i);
                view1.setTag(viewHolder);
            } else{
                viewHolder = (ViewHolder) view.getTag();
                // Refreshes the number view's tag to the current position, as the constructor does
                // for new rows.
                viewHolder.tv_num.setTag(i);
                view1 = view;
            }

        viewHolder.tv_num.setText("投诉单号："+item.getNum());
         viewHolder.tv_name.setText(item.getName());
        // An empty or null avatar URL falls back to a bundled drawable. Sex 1 picks one image, and
        // every other value, including 0, picks the other. Both load through Glide as a bitmap
        // into the round image view.
        if (TextUtils.isEmpty(item.getAvatarUrl())){
            if (item.getSex()==1) {
                Glide.with(mContext).asBitmap().load(R.drawable.avatar_man).into(viewHolder.img_avatarUrl);
            }else {
                Glide.with(mContext).asBitmap().load(R.drawable.avatar_woman).into(viewHolder.img_avatarUrl);
            }
        }else {
            Glide.with(mContext).load(item.getAvatarUrl()).into(viewHolder.img_avatarUrl);
        }

        viewHolder.tv_realName.setText(item.getRealName());
        viewHolder.tv_typeName.setText("投诉类型："+item.getTypeName());

        List<ImgItem> imgList = item.getImgList();
        // Only null hides the list. An empty list still shows three padding entries.
        if (imgList!=null){
            viewHolder.imgListview1.setVisibility(View.VISIBLE);
            itemEntities = new ArrayList<>();
            ArrayList<String> imgUrls = new ArrayList<>();
            for (int j = 0; j < imgList.size(); j++) {
                imgUrls.add(imgList.get(j).getBigImg());
            }

            // Example: one image yields one URL plus padding from strings[0] and strings[1], three
            // entries in total.
            if (imgList.size()<3){
                for (int j=0;j<3-imgList.size();j++){
                    imgUrls.add(""+strings[j]);
                }
            }

            // Example: with a parent width of 720, (720 - 210) / 3 = 170 goes in as the fifth
            // argument.
            ItemEntity itemEntity = new ItemEntity("", "", "", 3, (parent.getWidth()-70*3)/3, 1, imgUrls);
            itemEntities.add(itemEntity);
            ListItemAdapter listItemAdapter = new ListItemAdapter(mContext, itemEntities);
            viewHolder.imgListview1.setAdapter(listItemAdapter);
        }else {
            viewHolder.imgListview1.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(item.getDescriptions())){
            viewHolder.tv_descriptions.setText("备注：");
        }else{
            viewHolder.tv_descriptions.setText("备注："+item.getDescriptions());
        }

        if (TextUtils.isEmpty(item.getActionRealName())){
            viewHolder.tv_actionRealName.setText("投诉人：");
        }else{
            viewHolder.tv_actionRealName.setText("投诉人："+item.getActionRealName());
        }

        // When the add time is null the view is left unchanged, so a recycled row keeps the
        // previous record's time. The format uses dots, unlike the dashes used for the
        // rectification date.
        if (item.getAddTime()!=null){
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            viewHolder.tv_addTime.setText(""+dateFormat.format(item.getAddTime()));
        }

        // Null or empty rectification name hides the whole rectification layout. Otherwise the
        // layout is shown and its date is formatted, with the date read straight into format.
        if (TextUtils.isEmpty(item.getZgRealName())){
            viewHolder.ly_zhenggai.setVisibility(View.GONE);
        }else{
            viewHolder.ly_zhenggai.setVisibility(View.VISIBLE);
            SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String date = df2.format(item.getZgDate());
            viewHolder.tv_zgDate.setText(date);
        }
        // Set outside the branch above, so the name view is always overwritten, even when its
        // layout is hidden.
        viewHolder.tv_zgRealName.setText(item.getZgRealName());

        List<ImgItem> zgImgList = item.getZgImgList();
        // Same padding and width steps as the first image list, but into imgListview2. It replaces
        // itemEntities with a new list, so the first list's adapter keeps its own separate list.
        if (zgImgList!=null){
            viewHolder.imgListview2.setVisibility(View.VISIBLE);
            itemEntities = new ArrayList<>();
            ArrayList<String> imgUrls = new ArrayList<>();
            for (int j = 0; j < zgImgList.size(); j++) {
                imgUrls.add(zgImgList.get(j).getBigImg());
            }

            if (zgImgList.size()<3){
                for (int j=0;j<3-zgImgList.size();j++){
                    imgUrls.add(""+strings[j]);
                }
            }

            ItemEntity itemEntity = new ItemEntity("", "", "", 3, (parent.getWidth()-70*3)/3, 1, imgUrls);
            itemEntities.add(itemEntity);
            ListItemAdapter listItemAdapter = new ListItemAdapter(mContext, itemEntities);
            viewHolder.imgListview2.setAdapter(listItemAdapter);
        }else {
            viewHolder.imgListview2.setVisibility(View.GONE);
        }

        // Empty or null explanations show just the label.
        if (TextUtils.isEmpty(item.getZgDescriptions())){
            viewHolder.tv_zgDescriptions.setText("整改说明：");
        }else{
            viewHolder.tv_zgDescriptions.setText("整改说明："+item.getZgDescriptions());
        }



        return view1;
    }

    /**
     * Caches every child view of the row, including those of the rectification layout. It tags the
     * number view with the position the row was created for.
     */
    class ViewHolder {
        private TextView tv_num;
        private TextView tv_name;
        private ZQImageViewRoundOval img_avatarUrl;
        private TextView tv_realName;
        private ListView imgListview1;
        private TextView tv_typeName;
        private TextView tv_descriptions;
        private TextView tv_actionRealName;
        private TextView tv_addTime;
        private LinearLayout ly_zhenggai;
        private TextView tv_zgRealName;
        private TextView tv_zgDate;
        private ListView imgListview2;
        private TextView tv_zgDescriptions;

        public ViewHolder(View view, int pos) {

            tv_num = (TextView) view.findViewById(R.id.tv_num);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            img_avatarUrl = (ZQImageViewRoundOval) view.findViewById(R.id.img_avatarUrl);
            tv_realName = (TextView) view.findViewById(R.id.tv_realName);
            imgListview1 = (ListView) view.findViewById(R.id.imgListview1);
            tv_typeName = (TextView) view.findViewById(R.id.tv_typeName);
            tv_descriptions = (TextView) view.findViewById(R.id.tv_descriptions);
            tv_actionRealName = (TextView) view.findViewById(R.id.tv_actionRealName);
            tv_addTime = (TextView) view.findViewById(R.id.tv_addTime);

            ly_zhenggai = (LinearLayout) view.findViewById(R.id.ly_zhenggai);
            tv_zgRealName = (TextView) view.findViewById(R.id.tv_zgRealName);
            tv_zgDate = (TextView) view.findViewById(R.id.tv_zgDate);
            imgListview2 = (ListView) view.findViewById(R.id.imgListview2);
            tv_zgDescriptions = (TextView) view.findViewById(R.id.tv_zgDescriptions);

            tv_num.setTag(pos);

        }

    }

}
