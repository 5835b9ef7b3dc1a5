/*
 * Adapts a list of NewJianChaItem records into rows for an Android list, each row showing a
 * department header, a stamp image, the author's avatar and name, photo strips, deduction
 * standards, comments, view/praise/comment counts and praise/reply buttons. getView inflates or
 * recycles a row, caches its child views in a ViewHolder, then sets every section's text and
 * visibility from the record at that position. Button taps are passed on to the single
 * operJLWSJCQYClick callback set through setOperJLWSJCQYClickListener, and taps with no callback
 * set do nothing. Tapping the cleaning photo loads its bitmap through HttpUtil and opens it in a
 * dialog built by showImg. Several fields (itemEntities, biaoZhunAdapter, commentAdapter, the two
 * praise drawables and the dialog views) are replaced on each bind, so they only hold the values
 * from the most recent call.
 */
package com.priledor.view.jl.gongzuozhiyin.xmsk.wsjc;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.control.diy.CustomDialog;
import com.control.diy.ListView4ScrollView;
import com.control.diy.ViewArea;
import com.belrara.model.CommentList;
import com.belrara.model.ImgItem;
import com.belrara.model.NameItem;
import com.belrara.model.NewJianChaItem;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.check.ViolationStandardActivity;
import com.priledor.view.zhuguan.gongzuozhiying.wsjc.BiaoZhunAdapter;
import com.priledor.view.zhuguan.gongzuozhiying.wsjc.CommentAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentarex.util.HttpUtil;
import com.rentarex.util.SelfOnlyDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.imagedemo.ItemEntity;
import uk.co.senab.imagedemo.ListItemAdapter;

/**
 * BaseAdapter over the caller's list. The list is kept by reference, so the caller must call
 * notifyDataSetChanged after changing it for getCount and getView to see the change.
 */
public class JLWSJCQuYuAdapter extends BaseAdapter{

    private Context mContext;
    private List<NewJianChaItem> jianchaLists;
    private Drawable drawable;
    private Drawable ldrawable;
    /**
     * Unlike the other fields, this one is never assigned in this class, so it stays null.
     */
    private SelfOnlyDialog selfOnlyDialog;
    private operJLWSJCQYClick operJLWSJCQYClick;
    /**
     * Holds the single-entry list last handed to a ListItemAdapter. Each photo strip in getView
     * replaces it, so after a bind it refers to the later strip's data.
     */
    private ArrayList<ItemEntity> itemEntities;
    /**
     * Three placeholder resource ids, all the same drawable. They pad a photo strip up to three
     * cells when a record has fewer than three images.
     */
    int[] strings = {R.drawable.wzp,R.drawable.wzp,R.drawable.wzp};
    private Gallery mGallery;
    private ViewArea viewArea;
    private LinearLayout.LayoutParams parm;
    private LinearLayout ll_viewArea;
    private BiaoZhunAdapter biaoZhunAdapter;
    private CommentAdapter commentAdapter;

    /**
     * Stores the context used for inflating rows, loading resources, starting activities and
     * building dialogs, along with the backing list.
     */
    public JLWSJCQuYuAdapter(Context mContext, List<NewJianChaItem> jianchaLists) {
        super();
        this.mContext = mContext;
        this.jianchaLists = jianchaLists;
    }
    @Override
    public int getCount() {
        return jianchaLists.size();
    }
    @Override
    public Object getItem(int position) {
        return jianchaLists.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so ids are not stable across changes to the list.
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final NewJianChaItem bean = jianchaLists.get(position);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        final ViewHolder holder;
        // Only a newly inflated row performs the findViewById lookups. Recycled rows get the
        // cached holder back from the view's tag.
        if(convertView==null){
            convertView = inflater.inflate(R.layout.activity_jl_check_dept_listview, null);
            holder = new ViewHolder();
            holder.ly_project_title = (LinearLayout) convertView.findViewById(R.id.ly_project_title);
            holder.ly_project_name = (TextView) convertView.findViewById(R.id.ly_project_name);
            holder.img_Stamp = (ImageView) convertView.findViewById(R.id.img_Stamp);
            holder.ly = (LinearLayout) convertView.findViewById(R.id.ly);
            holder.main_new_ly = (LinearLayout) convertView.findViewById(R.id.main_new_ly);
            holder.main_ly_ly = (LinearLayout) convertView.findViewById(R.id.main_ly_ly);
            holder.main_new_item_img = (ImageView) convertView.findViewById(R.id.main_new_item_img);
            holder.main_new_item_name = (TextView) convertView.findViewById(R.id.main_new_item_name);
            holder.main_new_item_jc_name = (TextView) convertView.findViewById(R.id.main_new_item_jc_name);
            holder.main_new_item_jcSum = (TextView) convertView.findViewById(R.id.main_new_item_jcSum);
            holder.main_new_item_btn = (TextView) convertView.findViewById(R.id.main_new_item_btn);
            holder.main_new_item_check_name = (TextView) convertView.findViewById(R.id.main_new_item_check_name);
            holder.main_new_item_check_time = (TextView) convertView.findViewById(R.id.main_new_item_check_time);
            holder.main_new_item_gps = (TextView) convertView.findViewById(R.id.main_new_item_gps);
            holder.ly_wsjc = (LinearLayout) convertView.findViewById(R.id.ly_wsjc);
            holder.tagName = (TextView) convertView.findViewById(R.id.tagName);
            holder.main_new_item_descriptions = (TextView) convertView.findViewById(R.id.main_new_item_descriptions);
            holder.imgListview1= (ListView) convertView.findViewById(R.id.imgListview1);
            holder.baojieImg = (ImageView) convertView.findViewById(R.id.baojieImg);
            holder.main_new_kouScore = (TextView) convertView.findViewById(R.id.main_new_kouScore);
            holder.main_new_browseSum = (TextView) convertView.findViewById(R.id.main_new_browseSum);
            holder.main_new_praiseSum = (TextView) convertView.findViewById(R.id.main_new_praiseSum);
            holder.main_new_commentSum = (TextView) convertView.findViewById(R.id.main_new_commentSum);
            holder.bioazhun_list = (ListView4ScrollView) convertView.findViewById(R.id.bioazhun_list);
            holder.main_new_commentList = (ListView4ScrollView) convertView.findViewById(R.id.main_new_commentList);
            holder.main_new_ly_browse = (LinearLayout) convertView.findViewById(R.id.main_new_ly_browse);
            holder.main_new_ly_praise = (LinearLayout) convertView.findViewById(R.id.main_new_ly_praise);
            holder.main_new_ly_comment = (LinearLayout) convertView.findViewById(R.id.main_new_ly_comment);
            holder.main_new_biaozhun_ly = (LinearLayout) convertView.findViewById(R.id.main_new_biaozhun_ly);
            holder.ly_zg = (LinearLayout) convertView.findViewById(R.id.ly_zg);
            holder.ly_zg_name = (TextView) convertView.findViewById(R.id.ly_zg_name);
            holder.ly_zg_time = (TextView) convertView.findViewById(R.id.ly_zg_time);
            holder.imgListview2= (ListView) convertView.findViewById(R.id.imgListview2);
            holder.ly_zg_descriptions = (TextView) convertView.findViewById(R.id.ly_zg_descriptions);
            holder.ly_ys = (LinearLayout) convertView.findViewById(R.id.ly_ys);
            holder.ly_ys_name = (TextView) convertView.findViewById(R.id.ly_ys_name);
            holder.ly_ys_time = (TextView) convertView.findViewById(R.id.ly_ys_time);
            holder.ly_bb = (LinearLayout) convertView.findViewById(R.id.ly_bb);
            holder.bb_name = (TextView) convertView.findViewById(R.id.bb_name);
            holder.bb_time = (TextView) convertView.findViewById(R.id.bb_time);
            holder.bb_descriptions = (TextView) convertView.findViewById(R.id.bb_descriptions);
            holder.ly_doing = (LinearLayout) convertView.findViewById(R.id.ly_doing);
            holder.tv_praise = (TextView) convertView.findViewById(R.id.tv_praise);
            holder.tv_pl = (TextView) convertView.findViewById(R.id.tv_pl);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // The project title strip is always hidden in this list. Only the department name is
        // filled in.
        holder.ly_project_title.setVisibility(View.GONE);
        holder.ly_project_name.setText(bean.getDeptName());
        // A sealType of 1 hides the stamp, and values 2 through 13 each choose the drawable with
        // the same number. Any other value leaves the stamp visible with whatever image the row
        // held before.
        if (bean.getSealType()==1){
            holder.img_Stamp.setVisibility(View.GONE);

        }else{
            holder.img_Stamp.setVisibility(View.VISIBLE);
            if (bean.getSealType()==2){
                holder.img_Stamp.setImageResource(R.drawable.tu2);
            } else if (bean.getSealType()==3) {
                holder.img_Stamp.setImageResource(R.drawable.tu3);
            } else if (bean.getSealType()==4) {
                holder.img_Stamp.setImageResource(R.drawable.tu4);
            } else if (bean.getSealType()==5) {
                holder.img_Stamp.setImageResource(R.drawable.tu5);
            } else if (bean.getSealType()==6) {
                holder.img_Stamp.setImageResource(R.drawable.tu6);
            } else if (bean.getSealType()==7) {
                holder.img_Stamp.setImageResource(R.drawable.tu7);
            } else if (bean.getSealType()==8) {
                holder.img_Stamp.setImageResource(R.drawable.tu8);
            } else if (bean.getSealType()==9) {
                holder.img_Stamp.setImageResource(R.drawable.tu9);
            } else if (bean.getSealType()==10) {
                holder.img_Stamp.setImageResource(R.drawable.tu10);
            } else if (bean.getSealType()==11) {
                holder.img_Stamp.setImageResource(R.drawable.tu11);
            } else if (bean.getSealType()==12) {
                holder.img_Stamp.setImageResource(R.drawable.tu12);
            } else if (bean.getSealType()==13) {
                holder.img_Stamp.setImageResource(R.drawable.tu13);
            }

        }

        DisplayImageOptions options;
        // Only a sex value of 1 gets the male placeholder; any other value falls to the female
        // one. The placeholder is shown while loading, for an empty URL and on failure, and the
        // loaded image gets a rounded-corner radius of 360.
        if (bean.getSex()==1){
            options = new DisplayImageOptions.Builder()
                    .showStubImage(R.drawable.avatar_man)
                    .showImageForEmptyUri(R.drawable.avatar_man)
                    .showImageOnFail(R.drawable.avatar_man).cacheInMemory(true)
                    .cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(360))
                    .build();
        }else{//otherwise, show avatar_woman
            options = new DisplayImageOptions.Builder()
                    .showStubImage(R.drawable.avatar_woman)
                    .showImageForEmptyUri(R.drawable.avatar_woman)
                    .showImageOnFail(R.drawable.avatar_woman).cacheInMemory(true)
                    .cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(360))
                    .build();
        }

        // ImageLoader loads the avatar asynchronously into the holder's image view, caching it in
        // memory and on disk.
        ImageLoader.getInstance().displayImage(bean.getAvatarUrl(), holder.main_new_item_img, options);
        holder.main_new_item_name.setText(bean.getRealName());
        holder.main_new_item_jc_name.setText(bean.getName());
        holder.main_new_item_jcSum.setVisibility(View.GONE);
        // A doType of 3 shows the reporting block (ly_bb) in place of the inspection block
        // (ly_wsjc). All other values do the reverse, and both cases keep the two main containers
        // visible.
        if (bean.getDoType()==3){
            holder.ly_bb.setVisibility(View.VISIBLE);
            holder.main_ly_ly.setVisibility(View.VISIBLE);
            holder.main_new_ly.setVisibility(View.VISIBLE);
            holder.ly_wsjc.setVisibility(View.GONE);

        }else{
            holder.ly_bb.setVisibility(View.GONE);
            holder.main_ly_ly.setVisibility(View.VISIBLE);
            holder.main_new_ly.setVisibility(View.VISIBLE);
            holder.ly_wsjc.setVisibility(View.VISIBLE);
        }
        // dataType chooses the action button and which follow-up blocks appear. With 2, the button
        // is hidden whatever lookType is; with 3, the rectification block shows; with 4, both the
        // rectification and acceptance blocks show; with 1, none of them show. Values outside 1–4
        // change none of these three views, so they keep the state from the row's previous use.
        if (bean.getDataType()==2){//问题未整改
            if (HappyApp.lookType==0){
                    holder.main_new_item_btn.setVisibility(View.GONE);
                    holder.main_new_item_btn.setText("整改");

            }else{
                holder.main_new_item_btn.setVisibility(View.GONE);

            }
            holder.ly_zg.setVisibility(View.GONE);
            holder.ly_ys.setVisibility(View.GONE);
        }else if (bean.getDataType()==3){//问题已整改-待验收
            // The button is shown and wired only when isAllowYs is 1. The listener is set anew on
            // each bind, so a recycled row reports this record's dataId and not the one it showed
            // before.
            if (bean.getIsAllowYs()==1){//已整改-待验收
                holder.main_new_item_btn.setVisibility(View.VISIBLE);
                holder.main_new_item_btn.setText("验视");
                holder.main_new_item_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(operJLWSJCQYClick != null){
                            operJLWSJCQYClick.ysClick(v, bean.getDataId());
                        }
                    }
                });
            }else{
                holder.main_new_item_btn.setVisibility(View.GONE);
                holder.main_new_item_btn.setText("验视");
            }
            holder.ly_zg.setVisibility(View.VISIBLE);
            holder.ly_ys.setVisibility(View.GONE);
        }else if (bean.getDataType()==4){//问题已整改-已完成
            holder.main_new_item_btn.setVisibility(View.GONE);
            holder.ly_zg.setVisibility(View.VISIBLE);
            holder.ly_ys.setVisibility(View.VISIBLE);
        }else if (bean.getDataType()==1){//未发现问题
            holder.main_new_item_btn.setVisibility(View.GONE);
            holder.ly_zg.setVisibility(View.GONE);
            holder.ly_ys.setVisibility(View.GONE);
        }


        // The reporter line and the inspector line further down both take their name from
        // getActionRealName. HTML font tags colour the label and the value separately.
        holder.bb_name.setText(Html.fromHtml("<font color='#666666'>报备人：</font><font color='#536891'>"+bean.getActionRealName() +"</font>"));
        holder.bb_descriptions.setText(Html.fromHtml("<font color='#666666'>原因：</font><font color='#333333'>"+bean.getBaobeiReason() +"</font>"));
        // The time is set only for a non-null addTime, formatted to minute precision.
        if (bean.getAddTime()!=null){
            holder.bb_time.setText(""+ new SimpleDateFormat("yyyy-MM-dd HH:mm").format(bean.getAddTime()));
        }
        // The tag label is hidden when the tag name is null or empty.
        if (TextUtils.isEmpty(bean.getTagName())){
            holder.tagName.setVisibility(View.GONE);
        }else{
            holder.tagName.setVisibility(View.VISIBLE);
            holder.tagName.setText(bean.getTagName());
        }

        // The first photo strip is built only when the image list is non-null; a null list hides
        // both the strip and the cleaning photo. An empty list still shows the strip, filled with
        // three placeholders.
        List<ImgItem> imgItemList = bean.getImgList();
        if (imgItemList!=null){
            holder.imgListview1.setVisibility(View.VISIBLE);
            holder.baojieImg.setVisibility(View.VISIBLE);
            itemEntities = new ArrayList<ItemEntity>();
            ArrayList<String> mvalues = new ArrayList<String>();
            for (int j = 0; j < imgItemList.size(); j++) {
                mvalues.add(imgItemList.get(j).getBigImg());
            }
            // Pads the strip to three cells with placeholder resource ids written as strings. With
            // one image, i = 3 - 1 = 2, so strings[0] and strings[1] are added. Four or more
            // images get no padding, and j never goes past index 2.
            if (imgItemList.size()<3){
                int i = 3-imgItemList.size();
                for (int j = 0; j < i; j++) {
                    mvalues.add(""+strings[j]);
                }
            }
            // The cell size is the parent's width minus fixed margins, divided by 4. For a
            // 1080-pixel parent this gives (1080 - 90 - 120) / 4 = 217. Before the parent is laid
            // out its width is 0, which makes the value negative.
            ItemEntity itemEntity = new ItemEntity("","","",3,(parent.getWidth() - 3*30-120)/4,1,mvalues);
            itemEntities.add(itemEntity);
            holder.imgListview1.setAdapter(new ListItemAdapter(mContext, itemEntities));
        }else{
            holder.imgListview1.setVisibility(View.GONE);
            holder.baojieImg.setVisibility(View.GONE);
        }
        DisplayImageOptions options2;
        // Options for the cleaning photo: the placeholder shows while loading, for an empty URL
        // and on failure, and a corner radius of 0 draws square corners.
        options2 = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.wzp)
                .showImageForEmptyUri(R.drawable.wzp)
                .showImageOnFail(R.drawable.wzp).cacheInMemory(true)
                .cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(0))
                .build();
        ImageLoader.getInstance().displayImage(bean.getBaojieImg(), holder.baojieImg, options2);
        // A final alias is needed because the anonymous listener and callback below read the
        // holder.
        final ViewHolder finalHolder = holder;
        holder.baojieImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap stores the URL as the view's tag before the asynchronous load. The
                // callback then opens the dialog only if the bitmap is non-null and the URL it
                // returns still equals the tag, so a later tap on the same recycled view with
                // another URL cancels this one's dialog.
                final String imgUrl = bean.getBaojieImg();
                finalHolder.baojieImg.setTag(imgUrl);
                HttpUtil.loadImage(imgUrl, new HttpUtil.ImageCallback() {
                    @Override
                    public void imageLoaded(Bitmap imageBitmap, String url) {
                        if (imageBitmap != null && url.equals(finalHolder.baojieImg.getTag())) {
                            showImg(imageBitmap);
                        }
                    }
                });
            }
        });

        holder.main_new_item_check_name.setText(Html.fromHtml("<font color='#666666'>检查人：</font><font color='#333333'>"+bean.getActionRealName() +"</font>"));

        if (bean.getAddTime()!=null){
            holder.main_new_item_check_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(bean.getAddTime()));
        }
        // The GPS line is always visible. When the address is empty only the label appears,
        // otherwise the address is added after it in a second colour.
        if (TextUtils.isEmpty(bean.getLocationAddress())){
            holder.main_new_item_gps.setVisibility(View.VISIBLE);
            holder.main_new_item_gps.setText(Html.fromHtml("<font color='#666666'>GPS位置：</font>"));
        }else{
            holder.main_new_item_gps.setVisibility(View.VISIBLE);
            holder.main_new_item_gps.setText(Html.fromHtml("<font color='#666666'>GPS位置：</font><font color='#536891'>"+bean.getLocationAddress() +"</font>"));
        }
        if (TextUtils.isEmpty(bean.getDescriptions())){
            holder.main_new_item_descriptions.setVisibility(View.GONE);
        }else{
            holder.main_new_item_descriptions.setVisibility(View.VISIBLE);
            holder.main_new_item_descriptions.setText(Html.fromHtml("<font color='#666666'>检查说明：</font><font color='#333333'>"+bean.getDescriptions() +"</font>"));
        }
        // The standards section is hidden when the deduction score is exactly 0.
        if(bean.getKouScore()==0){
            holder.main_new_biaozhun_ly.setVisibility(View.GONE);
        } else{
            holder.main_new_biaozhun_ly.setVisibility(View.VISIBLE);
        }
        // The deduction text is always set, but the global HappyApp.isShowkoufen flag decides
        // whether it is visible; 0 hides it.
        holder.main_new_kouScore.setText(Html.fromHtml("共扣<font color='#ff0000'>"+bean.getKouScore() +"</font>分"));
        if (HappyApp.isShowkoufen==0){
            holder.main_new_kouScore.setVisibility(View.GONE);
        }else{
            holder.main_new_kouScore.setVisibility(View.VISIBLE);
        }
        // The record's standards are copied into a new list behind a new BiaoZhunAdapter for this
        // row. Inside this block, strings is a local List<NameItem> that hides the placeholder
        // array field.
        if (bean.getNormalList()!=null){
            holder.bioazhun_list.setVisibility(View.VISIBLE);
            List<NameItem> nameItemList = new ArrayList<NameItem>();
            biaoZhunAdapter = new BiaoZhunAdapter(mContext, nameItemList);
            List<NameItem> strings = bean.getNormalList();
            nameItemList.addAll(strings);
            holder.bioazhun_list.setAdapter(biaoZhunAdapter);
            biaoZhunAdapter.notifyDataSetChanged();

        }else{
            holder.bioazhun_list.setVisibility(View.GONE);
        }

        // Name and time for the rectification block are set even when dataType hides that block.
        // The time is set only for a non-null zgDate.
        holder.ly_zg_name.setText(Html.fromHtml("<font color='#666666'>整改人：</font><font color='#333333'>"+bean.getZgRealName() +"</font>"));
        if (bean.getZgDate()!=null){
            holder.ly_zg_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(bean.getZgDate()));
        }

        // The second photo strip pads to three cells in the same way as the first. Here i is
        // checked for being positive, which only skips the loop when there are three or more
        // images.
        List<ImgItem> imgItemList2 = bean.getZgImgList();
        if (imgItemList2!=null){
            holder.imgListview2.setVisibility(View.VISIBLE);
            itemEntities = new ArrayList<ItemEntity>();
            ArrayList<String> mvalues = new ArrayList<String>();
            for (int j = 0; j < imgItemList2.size(); j++) {
                mvalues.add(imgItemList2.get(j).getBigImg());
            }
            int i = 3-imgItemList2.size();
            if (i>0){
                for (int j = 0; j < i; j++) {
                    mvalues.add(""+strings[j]);
                }
            }

            // This strip divides by 3 rather than 4, so its cells are wider. For a 1080-pixel
            // parent, (1080 - 90 - 120) / 3 = 290.
            ItemEntity itemEntity = new ItemEntity("","","",3,(parent.getWidth() - 3*30-120)/3,1,mvalues);
            itemEntities.add(itemEntity);
            holder.imgListview2.setAdapter(new ListItemAdapter(mContext, itemEntities));
        }else{
            holder.imgListview2.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(bean.getZgDescriptions())){
            holder.ly_zg_descriptions.setVisibility(View.GONE);
        }else{
            holder.ly_zg_descriptions.setVisibility(View.VISIBLE);
            holder.ly_zg_descriptions.setText(Html.fromHtml("<font color='#666666'>整改说明：</font><font color='#333333'>"+bean.getZgDescriptions() +"</font>"));
        }
        // Acceptance name and time are filled in whether or not the acceptance block is visible.
        holder.ly_ys_name.setText(Html.fromHtml("<font color='#666666'>验视人：</font><font color='#333333'>"+bean.getYsRealName() +"</font>"));
        if (bean.getYsDate()!=null) {
            holder.ly_ys_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(bean.getYsDate()));
        }

        // A tap on any standard opens ViolationStandardActivity with this record's dataId passed
        // as a string extra. The position of the tapped item is not used.
        holder.bioazhun_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(mContext, ViolationStandardActivity.class);
                i.putExtra("dataId",""+bean.getDataId());    //问题PK值
                mContext.startActivity(i);
            }
        });
        // Comments are copied into a new list behind a new CommentAdapter, just as the standards
        // are. A null list hides the comment list; an empty list shows it with no rows.
        if (bean.getCommentList()!=null){
            holder.main_new_commentList.setVisibility(View.VISIBLE);
            List<CommentList> nameItemList = new ArrayList<CommentList>();
            commentAdapter = new CommentAdapter(mContext, nameItemList);
            List<CommentList> strings = bean.getCommentList();
            nameItemList.addAll(strings);
            holder.main_new_commentList.setAdapter(commentAdapter);
            commentAdapter.notifyDataSetChanged();

        }else{
            holder.main_new_commentList.setVisibility(View.GONE);
        }
        // A count of 0 hides that row. Otherwise the count is shown in grey and the names returned
        // by the record are added after it without styling.
        if (bean.getBrowseSum()==0){
            holder.main_new_ly_browse.setVisibility(View.GONE);
        }else{
            holder.main_new_browseSum.setText(Html.fromHtml("<font color='#666666'>" +bean.getBrowseSum() +"人已看</font>"+bean.getBrowseRealNames()));
            holder.main_new_ly_browse.setVisibility(View.VISIBLE);
        }
        if (bean.getPraiseSum()==0){
            holder.main_new_ly_praise.setVisibility(View.GONE);
        } else{
            holder.main_new_ly_praise.setVisibility(View.VISIBLE);
            holder.main_new_praiseSum.setText(Html.fromHtml("<font color='#666666'>" +bean.getPraiseSum() +"人觉得赞</font>"+bean.getPraiseRealNames()));
        }
        if (bean.getCommentSum()==0){
            holder.main_new_ly_comment.setVisibility(View.GONE);
        } else{
            holder.main_new_ly_comment.setVisibility(View.VISIBLE);
            holder.main_new_commentSum.setText(Html.fromHtml("<font color='#666666'>" +bean.getCommentSum() +"人评论</font>"));
        }

        // Both praise icons are loaded from resources on every bind and given explicit bounds.
        // setCompoundDrawables draws a drawable at the bounds it already has, so without setBounds
        // the icon would be 0×0 and not visible.
        drawable = convertView.getResources().getDrawable(R.drawable.no_dz);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ldrawable = convertView.getResources().getDrawable(R.drawable.dz);
        ldrawable.setBounds(0, 0, ldrawable.getMinimumWidth(), ldrawable.getMinimumHeight());
        // An isPraise of 1 shows the praised icon; any other value shows the unpraised one.
        if(bean.getIsPraise()==1){
            //已赞
            holder.tv_praise.setCompoundDrawables(ldrawable, null, null, null);
        }else{
            //没赞
            holder.tv_praise.setCompoundDrawables(drawable, null, null, null);
        }
        // On a tap, the listener puts this row's record into the tapped view's tag under R.id.one,
        // then reads it back from v, which is that same view. The callback therefore gets the
        // record bound when the listener was set.
        holder.tv_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.tv_praise.setTag(R.id.one, bean);
                if(operJLWSJCQYClick != null){
                    NewJianChaItem modelCheckTab = (NewJianChaItem)v.getTag(R.id.one);
                    operJLWSJCQYClick.zanClick(v,modelCheckTab);
                }
            }
        });
        // The reply button passes its record to replyClick the same way the praise button passes
        // its record.
        holder.tv_pl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.tv_pl.setTag(R.id.one, bean);
                if(operJLWSJCQYClick != null){
                    NewJianChaItem modelCheckTab = (NewJianChaItem)v.getTag(R.id.one);
                    operJLWSJCQYClick.replyClick(v,modelCheckTab);
                }
            }
        });
        return convertView;
    }

    /**
     * Replaces the single callback shared by every row. Passing null turns off all three kinds of
     * tap callbacks.
     */
    public void setOperJLWSJCQYClickListener(operJLWSJCQYClick operJLWSJCQYClick){
        this.operJLWSJCQYClick = operJLWSJCQYClick;
    }

    /**
     * Row actions passed back to the host: ysClick receives only the record's dataId, while
     * zanClick and replyClick receive the whole record.
     */
    public interface operJLWSJCQYClick{
        void ysClick(View v,long dataId);
        void zanClick(View v,NewJianChaItem modelCheckTab);
        void replyClick(View v,NewJianChaItem modelCheckTab);
    }



    /**
     * Builds a CustomDialog around the dialog layout and adds a ViewArea, which displays the
     * bitmap, filling the area and centred. The close button dismisses the dialog. The fields used
     * here are replaced on each call, so they refer to the dialog opened most recently.
     */
    private void showImg(Bitmap imageBitmap) {
        final CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        View views = LayoutInflater.from(mContext).inflate(R.layout.progress_dialog, null);
        ImageView close_btn = (ImageView) views.findViewById(R.id.close_btn);
        ll_viewArea = (LinearLayout) views.findViewById(R.id.ll_viewArea);
        parm = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        parm.gravity = Gravity.CENTER;

        viewArea = new ViewArea(mContext, imageBitmap);
        ll_viewArea.addView(viewArea, parm);
        builder.setView(views);
        builder.show();

        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
    }

    /**
     * Caches a row's child views so a recycled row skips findViewById. It is attached to the row
     * through setTag when the row is inflated.
     */
    class ViewHolder{

        private LinearLayout ly_project_title;
        private TextView ly_project_name;
        private ImageView img_Stamp;

        private LinearLayout ly,main_new_ly,main_ly_ly;
        private ImageView main_new_item_img;
        private TextView main_new_item_name,main_new_item_jc_name,main_new_item_jcSum
                ,main_new_item_btn,main_new_item_check_name,main_new_item_check_time,
                main_new_item_gps,tagName,main_new_item_descriptions;
        private ImageView baojieImg;
        private LinearLayout ly_wsjc;

        private TextView main_new_kouScore;
        private TextView main_new_browseSum;
        private TextView main_new_praiseSum;
        private TextView main_new_commentSum;
        private ListView imgListview1,imgListview2;
        private ListView4ScrollView bioazhun_list,main_new_commentList;

        private LinearLayout main_new_ly_browse,main_new_ly_praise,main_new_biaozhun_ly,main_new_ly_comment;

        private LinearLayout ly_zg,ly_ys;
        private TextView ly_zg_name,ly_zg_time,ly_zg_descriptions;
        private TextView ly_ys_name,ly_ys_time;
        private LinearLayout ly_bb;
        private TextView bb_name,bb_time,bb_descriptions;
        private LinearLayout ly_doing;
        private TextView tv_praise,tv_pl;

    }
}
