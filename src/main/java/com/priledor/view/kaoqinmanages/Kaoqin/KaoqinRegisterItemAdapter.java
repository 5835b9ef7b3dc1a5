/*
 * Binds a list of attendance DataItem records to list rows that show a name, a shift period, up to
 * five photo thumbnails, a review status, view, like and comment counts, and a register button.
 * getView hands each row to a new ViewHolder, and that holder's constructor does all the binding.
 * It looks up the views, fills in the text, loads thumbnails through the shared ImageLoader with
 * this adapter's display options, picks which controls are visible, and attaches click listeners
 * that open the photo-add, photo-edit or person-register screens. imgList is adapter-wide state
 * that every bind overwrites, so it only ever holds the images of the row bound last.
 */
package com.priledor.view.kaoqinmanages.Kaoqin;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrara.model.DataItem;
import com.belrara.model.ImgItem;
import com.jieguanyi.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentarex.util.SelfOnlyDialog;

import java.io.Serializable;
import java.util.List;

public class KaoqinRegisterItemAdapter extends BaseAdapter {
    /**
     * Built once in the constructor and shared by every thumbnail load in every row.
     */
    DisplayImageOptions options = null;
    private Context mContext;
    private List<DataItem> dataList;
    /**
     * This field is overwritten on every row bind, so it is not per-row storage.
     */
    private List<ImgItem> imgList;
    private SelfOnlyDialog selfOnlyDialog;

    /**
     * The list is kept by reference, and getCount, getView and the click listeners all read it
     * directly.
     */
    public KaoqinRegisterItemAdapter(Context mContext, List<DataItem> dataList) {
        super();
        this.mContext = mContext;
        this.dataList = dataList;
        // The same drawable covers loading, empty-URI and failed loads, so a slot never stays
        // blank. Bitmaps are cached in memory and on disc, and a rounded displayer with radius 0
        // gives square corners.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.wzp)
                .showImageForEmptyUri(R.drawable.wzp)
                .showImageOnFail(R.drawable.wzp)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(0))
                .build();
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
        // The row id is simply the position, not the record's data id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final DataItem item = dataList.get(position);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        final ViewHolder holder;
        // Both branches build a new ViewHolder because all binding happens in its constructor, so
        // a recycled row is fully rebound. The holder stored as the tag is never read back here.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_kaoqin_register_item, null);
            holder = new ViewHolder(convertView, position);
            convertView.setTag(holder);
        } else {
            holder = new ViewHolder(convertView, position);
            convertView.setTag(holder);
            // This runs after the constructor, so on a recycled row the name view's tag ends up as
            // the position rather than the data id set during binding.
            holder.tv_name.setTag(position);
        }
        return convertView;
    }

    class ViewHolder {
        private TextView tv_name, tv_time, btn_photo, btn_register, tv_pl, tv_look, tv_zan, tv_iscomment;
        private LinearLayout btn_photo_come, ly_look, ly_item;
        private ImageView img1, img2, img3, img4, img5, img_come;


        /**
         * The position is captured by the click listeners below, so each click acts on the record
         * bound at this moment.
         */
        public ViewHolder(View view, final int position) {
            ly_item = (LinearLayout) view.findViewById(R.id.ly_item);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_time = (TextView) view.findViewById(R.id.tv_time);

            btn_photo = (TextView) view.findViewById(R.id.btn_photo);

            btn_register = (TextView) view.findViewById(R.id.btn_register);

            btn_photo_come = (LinearLayout) view.findViewById(R.id.btn_photo_come);

            img1 = (ImageView) view.findViewById(R.id.img1);
            img2 = (ImageView) view.findViewById(R.id.img2);
            img3 = (ImageView) view.findViewById(R.id.img3);
            img4 = (ImageView) view.findViewById(R.id.img4);
            img5 = (ImageView) view.findViewById(R.id.img5);

            img_come = (ImageView) view.findViewById(R.id.img_come);
            ly_look = (LinearLayout) view.findViewById(R.id.ly_look);
            tv_look = (TextView) view.findViewById(R.id.tv_look);
            tv_zan = (TextView) view.findViewById(R.id.tv_zan);
            tv_pl = (TextView) view.findViewById(R.id.tv_pl);
            tv_iscomment = (TextView) view.findViewById(R.id.tv_iscomment);

            tv_name.setTag(position);
            tv_name.setText(dataList.get(position).getName());
            tv_time.setText("（" + dataList.get(position).getShiftShiduan() + "）");

            imgList = dataList.get(position).getImgList();
            // This replaces the position tag set just above. The comparison below reads this
            // data-id tag.
            tv_name.setTag(dataList.get(position).getDataId());
            //如果已评
            if (dataList.get(position).getIsComment() == 1) {
                tv_iscomment.setTextColor(mContext.getResources().getColor(R.color.black1));
                tv_iscomment.setText("已评");
            } else {
                tv_iscomment.setTextColor(mContext.getResources().getColor(R.color.font_red));
                tv_iscomment.setText("未评");
            }

            // When this tag does not equal the id's string form, all five slots are reset to the
            // placeholder before any thumbnails load.
            if (!tv_name.getTag().equals(dataList.get(position).getDataId() + "")) {
                img1.setImageDrawable(view.getResources().getDrawable(R.mipmap.wuzhaopian));
                img2.setImageDrawable(view.getResources().getDrawable(R.mipmap.wuzhaopian));
                img3.setImageDrawable(view.getResources().getDrawable(R.mipmap.wuzhaopian));
                img4.setImageDrawable(view.getResources().getDrawable(R.mipmap.wuzhaopian));
                img5.setImageDrawable(view.getResources().getDrawable(R.mipmap.wuzhaopian));
            }
            if (imgList != null) {
                // Type values 1 to 5 pick slots img1 to img5, and any other type is ignored. For
                // example, images of types 2 and 5 load into img2 and img5, while the other three
                // slots keep whatever they already show.
                for (int imageIndex = 0; imageIndex < imgList.size(); imageIndex++) {
                    if (imgList.get(imageIndex).getType() == 1) {
                        ImageLoader.getInstance().displayImage(imgList.get(imageIndex).getThumbImg(), img1, options);
                    } else if (imgList.get(imageIndex).getType() == 2) {
                        ImageLoader.getInstance().displayImage(imgList.get(imageIndex).getThumbImg(), img2, options);
                    } else if (imgList.get(imageIndex).getType() == 3) {
                        ImageLoader.getInstance().displayImage(imgList.get(imageIndex).getThumbImg(), img3, options);
                    } else if (imgList.get(imageIndex).getType() == 4) {
                        ImageLoader.getInstance().displayImage(imgList.get(imageIndex).getThumbImg(), img4, options);
                    } else if (imgList.get(imageIndex).getType() == 5) {
                        ImageLoader.getInstance().displayImage(imgList.get(imageIndex).getThumbImg(), img5, options);
                    }
                }
            }
            //如果有照片，就是有考勤结果，就是已登记
            if (imgList != null && imgList.size() != 0) {
                // The photo indicator and the view, like and comment area appear, and the
                // add-photo button is hidden.
                img_come.setVisibility(View.VISIBLE);
                btn_photo.setVisibility(View.GONE);
                ly_look.setVisibility(View.VISIBLE);
            } else {//如果没照片，没考勤结果，考勤明细并且是今天
                // A value of 1 means today, and only then can photos still be added. Either way
                // the counts area stays INVISIBLE, so it keeps its space in the layout.
                if (dataList.get(position).getIsToday() == 1) {
                    img_come.setVisibility(View.GONE);
                    btn_photo.setVisibility(View.VISIBLE);
                    ly_look.setVisibility(View.INVISIBLE);
                } else {//如果没照片，没考勤结果，考勤明细并且不是今天
                    img_come.setVisibility(View.GONE);
                    btn_photo.setVisibility(View.GONE);
                    ly_look.setVisibility(View.INVISIBLE);
                }
            }
            // The counts are appended to their labels as plain numbers, with no separator.
            tv_look.setText("已看" + dataList.get(position).getBrowseSum());
            tv_zan.setText("点赞" + dataList.get(position).getPraiseSum());
            tv_pl.setText("评论" + dataList.get(position).getCommentSum());
            //查看是否登记
            if (dataList.get(position).getSignType() == 1) {//登记
                //是否已经登记
                if (dataList.get(position).getIsAllowEdit() == 0) {
                    // A sign-type row whose editing is not allowed shows the "not registered"
                    // label.
                    btn_register.setText("未登记");
                } else {
                    btn_register.setText("登记");
                }
            } else {//考勤明细
                btn_register.setText("考勤明细");
            }

            btn_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, PhotoAddActivity.class);
                    // The cast needs DataItem to be Serializable, or it throws when clicked. The
                    // whole record is passed under the key "item".
                    intent.putExtra("item", (Serializable) dataList.get(position));
                    mContext.startActivity(intent);
                }
            });

            btn_photo_come.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The list is read again at click time, and nothing happens when it is null or
                    // empty.
                    if (dataList.get(position).getImgList() != null) {
                        if (dataList.get(position).getImgList().size() != 0) {

                            Intent intent = new Intent(mContext, PhotoEditActivity.class);
                            intent.putExtra("dataId", dataList.get(position).getDataId() + "");
                            mContext.startActivity(intent);
                        }
                    }
                }
            });

            btn_register.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This check runs before the edit check and regardless of sign type, so rows
                    // showing attendance details also get the toast.
                    if (dataList.get(position).getIsAllowAdd() == 0) {
                        Toast.makeText(mContext, "该班次下无保洁员，无法进行考勤登记", Toast.LENGTH_SHORT).show();
                    } else {
                        //判断是否可以登记
                        if (dataList.get(position).getIsAllowEdit() == 1) {
                            // Both extras are turned into strings by concatenation. When
                            // isAllowEdit is not 1, the click does nothing.
                            Intent intent = new Intent(mContext, PersonRegisterActivity.class);
                            intent.putExtra("dateShift", dataList.get(position).getDateKaoqin() + "");
                            intent.putExtra("shiftId", dataList.get(position).getShiftId() + "");
                            mContext.startActivity(intent);
                        }
                    }
                }
            });
        }
    }
}
