/*
 * Binds a list of LivePeiXunItem records to list rows, one record per row. The list widget sizes
 * itself through getCount and reads records through getItem. It then calls getView for each
 * visible row, which inflates a fresh row only when no recycled view is offered; otherwise it
 * reuses the ViewHolder kept in that view's tag. Each row shows the name and clock time, an
 * address block chosen by rail type, a nested image list padded to at least three entries, the
 * department name and a remark.
 */
package com.priledor.view.Manage.XianChang.peixun;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrara.model.ImgItem;
import com.belrara.model.LivePeiXunItem;
import com.jieguanyi.R;
import com.priledor.view.Manage.XianChang.ProjectItemAdapter;
import com.priledor.view.zhuguan.gongzuozhiying.wsjc.BiaoZhunAdapter;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.imagedemo.ItemEntity;
import uk.co.senab.imagedemo.ListItemAdapter;

public class LivePXAdapter extends BaseAdapter {

    private Context mContext;
    private List<LivePeiXunItem> dataList;
    private ProjectItemAdapter adapter;
    /**
     * Padding sources for the image strip. Slot j of the padding takes strings[j], so the three
     * entries cover at most three missing images; all three hold the same drawable.
     */
    int []strings={R.drawable.wzp,R.drawable.wzp,R.drawable.wzp};
    private BiaoZhunAdapter biaoZhunAdapter;
    /**
     * Shared across calls and replaced with a new list on each bind that has images, so it only
     * ever holds the most recently built row.
     */
    private ArrayList<ItemEntity> itemEntities;//要显示的数据集
    /**
     * Keeps the caller's list reference without copying it, so getCount and getItem read the live
     * list.
     */
    public LivePXAdapter(Context context, List<LivePeiXunItem> dataList) {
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
        // The id is just the position, so it changes whenever items before it are inserted or
        // removed.
        return i;
    }


        @Override
    public View getView(int i, View view, ViewGroup parent) {
        // A fresh row gets its child views looked up once and cached in the tag. A recycled row
        // skips inflation and findViewById and reuses that holder, so every field below must be
        // set on each call to overwrite the previous row's content.
        ViewHolder viewHolder;
            LivePeiXunItem item = dataList.get(i);
             LayoutInflater inflater = LayoutInflater.from(mContext);
            View view1;
            if (view==null){
                view1 = inflater.inflate(R.layout.live_details_peixun, null);
                viewHolder= new ViewHolder(view1,i);
                view1.setTag(viewHolder);
            } else{
                viewHolder = (ViewHolder) view.getTag();
                // Keeps the name view's tag equal to the current position, matching what the
                // ViewHolder constructor sets on a fresh row.
                viewHolder.tv_name.setTag(i);
                view1 = view;
            }
        viewHolder.tv_name.setText(item.getName());
        viewHolder.tv_clockTime.setText(item.getClockTime());

        // Type 1 shows only the rail name, with a WIFI suffix. Type 2 shows both rail and GPS
        // text. Type 3 shows only the GPS text, though the rail text is still written while
        // hidden. Any other value touches neither view, so a recycled row keeps its prior
        // visibility and text.
        if (item.getRailType()==1){
            viewHolder.tv_railAddress.setVisibility(View.VISIBLE);
            viewHolder.tv_locationAddress.setVisibility(View.GONE);
            viewHolder.tv_railAddress.setText("围栏名称："+item.getRailAddress()+"(WIFI)");
        }else if (item.getRailType()==2){
            viewHolder.tv_railAddress.setVisibility(View.VISIBLE);
            viewHolder.tv_locationAddress.setVisibility(View.VISIBLE);
            viewHolder.tv_locationAddress.setText("GPS位置：" +item.getLocationAddress());
            viewHolder.tv_railAddress.setText("围栏名称："+item.getRailAddress());
        }else if (item.getRailType()==3){
            viewHolder.tv_railAddress.setVisibility(View.GONE);
            viewHolder.tv_locationAddress.setVisibility(View.VISIBLE);
            viewHolder.tv_locationAddress.setText("GPS位置："+item.getLocationAddress());
            viewHolder.tv_railAddress.setText("围栏名称："+item.getRailAddress());
        }
        // Only null hides the image list. An empty list still shows it, filled with three padding
        // entries.
        List<ImgItem> imgList = item.getImgList();
        if (imgList!=null){
            viewHolder.imgListview1.setVisibility(View.VISIBLE);
            itemEntities = new ArrayList<>();
            ArrayList<String> imgUrls = new ArrayList<>();




            for (int j = 0; j < imgList.size(); j++) {
                imgUrls.add(imgList.get(j).getBigImg());
            }

            // Example: two images give two big-image URLs plus one padding entry built as the
            // decimal string of strings[0], three in total. Three or more images get no padding.
            if (imgList.size()<3){
                for (int j=0;j<3-imgList.size();j++){
                    imgUrls.add(""+strings[j]);
                }
            }

            // Example: a parent 1080 px wide gives (1080 - 210) / 3 = 290 as the fifth argument.
            // Before the parent is laid out its width is 0, which gives -70.
            ItemEntity itemEntity = new ItemEntity("", "", "", 3, (parent.getWidth()-70*3)/3, 1, imgUrls);
            itemEntities.add(itemEntity);
            // A new ListItemAdapter is built on every bind, so recycled rows never share image
            // data with the previous record.
            ListItemAdapter listItemAdapter = new ListItemAdapter(mContext, itemEntities);
            viewHolder.imgListview1.setAdapter(listItemAdapter);
        }else {
            viewHolder.imgListview1.setVisibility(View.GONE);
        }
        viewHolder.tv_deptName.setText("签到项目："+item.getDeptName());
        // Null and empty descriptions both show the label with nothing after it.
        if (TextUtils.isEmpty(item.getDescriptions())){
            viewHolder.tv_descriptions.setText("备注：");
        }else{
            viewHolder.tv_descriptions.setText("备注："+item.getDescriptions());
        }



        return view1;
    }

    /**
     * Caches the row's child views so recycled rows avoid repeated findViewById calls. It also
     * tags the name view with the position the row was first created for.
     */
    class ViewHolder {
        private TextView tv_name;
        private TextView tv_clockTime;
        private TextView tv_locationAddress;
        private ListView imgListview1;
        private TextView tv_railAddress;
        private TextView tv_deptName;
        private TextView tv_descriptions;

        public ViewHolder(View view, int pos) {

            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_clockTime = (TextView) view.findViewById(R.id.tv_clockTime);
            tv_locationAddress = (TextView) view.findViewById(R.id.tv_locationAddress);
            imgListview1 = (ListView) view.findViewById(R.id.imgListview1);
            tv_railAddress = (TextView) view.findViewById(R.id.tv_railAddress);
            tv_deptName = (TextView) view.findViewById(R.id.tv_deptName);
            tv_descriptions = (TextView) view.findViewById(R.id.tv_descriptions);

            tv_name.setTag(pos);

        }

    }

}
