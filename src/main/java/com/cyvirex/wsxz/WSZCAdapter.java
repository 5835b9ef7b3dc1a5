/*
 * Binds a list of NewJianChaItem records to rows of R.layout.wszc_list_item, one record per row.
 * getView inflates a row once and caches its child views in a ViewHolder stored as the view tag.
 * On every call it rebinds the row from its record: stamp, avatar, labelled texts built with
 * Html.fromHtml, two image grids, nested standard and comment lists, and counters. The praise and
 * reply buttons pass the row's record to an OperClickListener that callers register with
 * setOperClickListener. Tapping the large image loads its bitmap through HttpUtil and, if it
 * arrives for the URL still recorded on the view, opens it in a CustomDialog through showImg.
 */
package com.cyvirex.wsxz;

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
import com.cyvirex.adapter.BiaoZhunAdapter;
import com.cyvirex.yzts.CommentAdapter;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.check.ViolationStandardActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentarex.util.HttpUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.imagedemo.ItemEntity;
import uk.co.senab.imagedemo.ListItemAdapter;

/**
 * The item count, the items and the rows all come from the list passed to the constructor. Several
 * fields hold per-row helpers that each getView call overwrites, so they only reflect the row
 * bound most recently.
 */
public class WSZCAdapter extends BaseAdapter
{

    /**
     * Dialog state that showImg writes each time it opens: the container inside the inflated
     * dialog layout, its centering layout params and the ViewArea built around the bitmap.
     */
    private LinearLayout ll_viewArea;
    /**
     * Not-praised and praised icons, reloaded from resources and given bounds on every getView
     * call before one of them is attached to the praise text.
     */
    private Drawable drawable, ldrawable;
    private Gallery mGallery;
    private ViewArea viewArea;
    private LinearLayout.LayoutParams parm;
    /**
     * Adapters for the nested lists; a fresh instance replaces each field whenever a row with
     * standard or comment data is bound.
     */
    private CommentAdapter commentAdapter;
    private BiaoZhunAdapter biaoZhunAdapter;
    /**
     * Single-entry list wrapped by the ListItemAdapter of whichever image grid was bound last; it
     * is recreated for each grid.
     */
    private ArrayList<ItemEntity> itemEntities;
    /**
     * Backing data, assigned by reference without copying, so changes the caller makes to this
     * list appear after notifyDataSetChanged.
     */
    private List<NewJianChaItem> jianchaList;
    private Context mContext;

    /**
     * Fillers appended to an image grid that has fewer than three pictures. Each entry is turned
     * into a string with + "" so it can sit in the same list as the image URLs. The padding index
     * never exceeds 2, which matches the three entries.
     */
    int[] placeholderIds = new int[]{R.drawable.wzp, R.drawable.wzp, R.drawable.wzp};

    /**
     * Keeps the context for inflating views, loading resources and starting activities. Neither
     * argument is checked, and getCount fails if the list is null.
     */
    public WSZCAdapter(Context context, List<NewJianChaItem> result)
    {
        this.mContext = context;
        this.jianchaList = result;

    }

    @Override
    public int getCount()
    {
        return jianchaList.size();
    }

    @Override
    public Object getItem(int i)
    {
        return jianchaList.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        // The position doubles as the id, so ids change whenever records are inserted or removed
        // ahead of a row.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // convertView is null for a new row; otherwise it is a recycled row whose holder is
        // reused. Each view touched below is set again because the recycled row still carries the
        // values of the record it showed before.
        View view = convertView;
        ViewHolder viewHolder;
        final NewJianChaItem bean = jianchaList.get(position);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (view == null)
        {
            // Inflated with a null parent, so the list does not supply layout params for the root.
            // Each child view is looked up once here and cached in the holder.
            view = inflater.inflate(R.layout.wszc_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.img_Stamp = (ImageView) view.findViewById(R.id.img_Stamp);
            viewHolder.main_new_ly = (LinearLayout) view.findViewById(R.id.main_new_ly);
            viewHolder.main_ly_ly = (LinearLayout) view.findViewById(R.id.main_ly_ly);
            viewHolder.tagName = (TextView) view.findViewById(R.id.tagName);
            viewHolder.main_new_item_img = (ImageView) view.findViewById(R.id.main_new_item_img);
            viewHolder.main_new_item_name = (TextView) view.findViewById(R.id.main_new_item_name);
            viewHolder.main_new_item_jc_name = (TextView) view.findViewById(R.id.main_new_item_jc_name);
            viewHolder.main_new_item_check_name = (TextView) view.findViewById(R.id.main_new_item_check_name);
            viewHolder.main_new_item_check_time = (TextView) view.findViewById(R.id.main_new_item_check_time);
            viewHolder.main_new_item_gps = (TextView) view.findViewById(R.id.main_new_item_gps);
            viewHolder.ly_wsjc = (LinearLayout) view.findViewById(R.id.ly_wsjc);
            viewHolder.main_new_item_descriptions = (TextView) view.findViewById(R.id.main_new_item_descriptions);
            viewHolder.imgListview1 = (ListView) view.findViewById(R.id.imgListview1);
            viewHolder.ly_baojie = (LinearLayout) view.findViewById(R.id.ly_baojie);
            viewHolder.baojieImg = (ImageView) view.findViewById(R.id.baojieImg);
            viewHolder.main_new_kouScore = (TextView) view.findViewById(R.id.main_new_kouScore);
            viewHolder.main_new_browseSum = (TextView) view.findViewById(R.id.main_new_browseSum);
            viewHolder.main_new_praiseSum = (TextView) view.findViewById(R.id.main_new_praiseSum);
            viewHolder.main_new_commentSum = (TextView) view.findViewById(R.id.main_new_commentSum);
            viewHolder.bioazhun_list = (ListView4ScrollView) view.findViewById(R.id.bioazhun_list);
            viewHolder.main_new_commentList = (ListView4ScrollView) view.findViewById(R.id.main_new_commentList);
            viewHolder.main_new_ly_browse = (LinearLayout) view.findViewById(R.id.main_new_ly_browse);
            viewHolder.main_new_ly_praise = (LinearLayout) view.findViewById(R.id.main_new_ly_praise);
            viewHolder.main_new_ly_comment = (LinearLayout) view.findViewById(R.id.main_new_ly_comment);
            viewHolder.main_new_biaozhun_ly = (LinearLayout) view.findViewById(R.id.main_new_biaozhun_ly);
            viewHolder.ly_zg = (LinearLayout) view.findViewById(R.id.ly_zg);
            viewHolder.ly_zg_name = (TextView) view.findViewById(R.id.ly_zg_name);
            viewHolder.ly_zg_time = (TextView) view.findViewById(R.id.ly_zg_time);
            viewHolder.imgListview2 = (ListView) view.findViewById(R.id.imgListview2);
            viewHolder.ly_zg_descriptions = (TextView) view.findViewById(R.id.ly_zg_descriptions);
            viewHolder.ly_ys = (LinearLayout) view.findViewById(R.id.ly_ys);
            viewHolder.ly_ys_name = (TextView) view.findViewById(R.id.ly_ys_name);
            viewHolder.ly_ys_time = (TextView) view.findViewById(R.id.ly_ys_time);
            viewHolder.ly_bb = (LinearLayout) view.findViewById(R.id.ly_bb);
            viewHolder.bb_name = (TextView) view.findViewById(R.id.bb_name);
            viewHolder.bb_time = (TextView) view.findViewById(R.id.bb_time);
            viewHolder.bb_descriptions = (TextView) view.findViewById(R.id.bb_descriptions);
            viewHolder.ly_doing = (LinearLayout) view.findViewById(R.id.ly_doing);
            viewHolder.tv_praise = (TextView) view.findViewById(R.id.tv_praise);
            viewHolder.tv_pl = (TextView) view.findViewById(R.id.tv_pl);
            // Storing the holder as the tag lets the else branch skip every findViewById lookup
            // for recycled rows.
            view.setTag(viewHolder);
        } else
        {
            viewHolder = (ViewHolder) view.getTag();
        }
        // sealType 1 hides the stamp, and values 2 to 13 each pick the drawable tu2 to tu13 with
        // the same number. Any other value makes the stamp visible without setting an image.
        if (bean.getSealType() == 1)
        {
            viewHolder.img_Stamp.setVisibility(View.GONE);
        } else
        {
            viewHolder.img_Stamp.setVisibility(View.VISIBLE);
            if (bean.getSealType() == 2)
            {
                viewHolder.img_Stamp.setImageResource(R.drawable.tu2);
            } else if (bean.getSealType() == 3)
            {
                viewHolder.img_Stamp.setImageResource(R.drawable.tu3);
            } else if (bean.getSealType() == 4)
            {
                viewHolder.img_Stamp.setImageResource(R.drawable.tu4);
            } else if (bean.getSealType() == 5)
            {
                viewHolder.img_Stamp.setImageResource(R.drawable.tu5);
            } else if (bean.getSealType() == 6)
            {
                viewHolder.img_Stamp.setImageResource(R.drawable.tu6);
            } else if (bean.getSealType() == 7)
            {
                viewHolder.img_Stamp.setImageResource(R.drawable.tu7);
            } else if (bean.getSealType() == 8)
            {
                viewHolder.img_Stamp.setImageResource(R.drawable.tu8);
            } else if (bean.getSealType() == 9)
            {
                viewHolder.img_Stamp.setImageResource(R.drawable.tu9);
            } else if (bean.getSealType() == 10)
            {
                viewHolder.img_Stamp.setImageResource(R.drawable.tu10);
            } else if (bean.getSealType() == 11)
            {
                viewHolder.img_Stamp.setImageResource(R.drawable.tu11);
            } else if (bean.getSealType() == 12)
            {
                viewHolder.img_Stamp.setImageResource(R.drawable.tu12);
            } else if (bean.getSealType() == 13)
            {
                viewHolder.img_Stamp.setImageResource(R.drawable.tu13);
            }
        }

        // The two option sets differ only in the placeholder. Sex 1 uses avatar_man for loading,
        // an empty URI and failure, and every other value uses avatar_woman. Both round the loaded
        // avatar with a 360-pixel corner radius and cache it in memory and on disk.
        DisplayImageOptions options = null;
        if (bean.getSex() == 1)
        {
            options = new DisplayImageOptions.Builder()
                    .showStubImage(R.drawable.avatar_man) // 设置图片下载期间显示的图片
                    .showImageForEmptyUri(R.drawable.avatar_man) // 设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.drawable.avatar_man)  // 设置图片加载或解码过程中发生错误显示的图片
                    .cacheInMemory(true)  // 设置下载的图片是否缓存在内存中
                    .cacheOnDisc(true)  // 设置下载的图片是否缓存在SD卡中
                    .displayer(new RoundedBitmapDisplayer(360)).build();
        } else
        {
            options = new DisplayImageOptions.Builder()
                    .showStubImage(R.drawable.avatar_woman) // 设置图片下载期间显示的图片
                    .showImageForEmptyUri(R.drawable.avatar_woman) // 设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.drawable.avatar_woman)  // 设置图片加载或解码过程中发生错误显示的图片
                    .cacheInMemory(true)  // 设置下载的图片是否缓存在内存中
                    .cacheOnDisc(true)  // 设置下载的图片是否缓存在SD卡中
                    .displayer(new RoundedBitmapDisplayer(360)).build();
        }
        // Loads the avatar asynchronously into the cached ImageView with the options chosen above;
        // a null or empty URL shows the placeholder set through showImageForEmptyUri.
        ImageLoader
                .getInstance()
                .displayImage(bean.getAvatarUrl(), viewHolder.main_new_item_img,
                        options);
        viewHolder.main_new_item_name.setText(bean.getRealName()); // 显示用户名
        viewHolder.main_new_item_jc_name.setText(bean.getName());

        // The label is grey and the value blue or dark. Values are concatenated into the HTML, so
        // a null value renders as the text null.
        viewHolder.bb_name.setText(Html.fromHtml("<font color='#666666'>"
                + "报备人：" + "</font>"
                + "<font color='#536891'>" + bean.getActionRealName() + "</font>"
        ));
        viewHolder.bb_descriptions.setText(Html.fromHtml("<font color='#666666'>"
                + "原因：" + "</font>"
                + "<font color='#333333'>" + bean.getBaobeiReason() + "</font>"
        ));
        // A null add time leaves bb_time as it was. A new SimpleDateFormat is built for each call
        // and uses the default locale and time zone.
        if (bean.getAddTime() != null)
        {

            viewHolder.bb_time.setText(
                    "" + new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm").format(bean.getAddTime())
            );
        }


        // The tag line collapses completely when the tag name is null or empty.
        if (TextUtils.isEmpty(bean.getTagName()))
        {
            viewHolder.tagName.setVisibility(View.GONE);
        } else
        {
            viewHolder.tagName.setVisibility(View.VISIBLE);
            viewHolder.tagName.setText(bean.getTagName());  // 显示内容
        }

        // First image grid. A null list hides the grid and the ly_baojie block. A non-null list,
        // even an empty one, builds a single ItemEntity that carries every image URL plus the
        // placeholders.
        List<ImgItem> imgItems = bean.getImgList();
        if (imgItems != null)
        {
            viewHolder.imgListview1.setVisibility(View.VISIBLE);
            viewHolder.ly_baojie.setVisibility(View.VISIBLE);
            itemEntities = new ArrayList<>();
            ItemEntity item;
            ArrayList<String> stringItems = new ArrayList<>();
            for (int i = 0; i < imgItems.size(); i++)
            {
                stringItems.add(imgItems.get(i).getBigImg());
            }
            // Pads the grid to three cells. With 1 image, size is 2 and placeholderIds[0] and [1]
            // are appended, giving 3 strings. With 3 or more images nothing is added and every URL
            // is kept.
            if (imgItems.size() < 3)
            {
                int size = 3 - imgItems.size();
                for (int i = 0; i < size; i++)
                {
                    stringItems.add(placeholderIds[i] + "");
                }
            }
            // Cell width comes from the list's current width: a parent 1080 pixels wide gives
            // (1080 - 210) / 4 = 217.
            item = new ItemEntity("", "", "", 3, (parent.getWidth() - 210) / 4, 1, stringItems);
            itemEntities.add(item);
            viewHolder.imgListview1.setAdapter(new ListItemAdapter(
                    mContext, itemEntities));
        } else
        {
            viewHolder.imgListview1.setVisibility(View.GONE);
            viewHolder.ly_baojie.setVisibility(View.GONE);
        }
        // Options for the large image use wzp for every placeholder and a corner radius of 0, so
        // the picture keeps square corners.
        DisplayImageOptions options2 = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.wzp) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.wzp) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.wzp)  // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)  // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)  // 设置下载的图片是否缓存在SD卡中
                .displayer(new RoundedBitmapDisplayer(0)).build();
        ImageLoader
                .getInstance()
                .displayImage(bean.getBaojieImg(), viewHolder.baojieImg,
                        options2);
        // Final copy of the holder so the anonymous listeners below can reach its views.
        final ViewHolder holder = viewHolder;
        // Each bind replaces the listener, so a click acts on the record the row currently shows.
        viewHolder.baojieImg.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                final String baojieImg = bean.getBaojieImg();
                // The requested URL is recorded on the view before loading starts. The callback
                // compares against it, so a response for an earlier URL that arrives after the tag
                // has moved on is dropped.
                holder.baojieImg.setTag(baojieImg);
                HttpUtil.loadImage(baojieImg, new HttpUtil.ImageCallback()
                {
                    @Override
                    public void imageLoaded(Bitmap bitmap, String imageUrl)
                    {
                        // Nothing is shown when the bitmap fails to load.
                        if (bitmap != null)
                        {
                            // only show the image if the view still expects this url
                            if (imageUrl.equals(holder.baojieImg.getTag()))
                            {
                                showImg(bitmap);
                            }
                        }
                    }
                });
            }
        });
        // Shows actionRealName, the same value used in bb_name and ly_zg_name.
        viewHolder.main_new_item_check_name.setText(Html.fromHtml("<font color='#666666'>"
                + "检查人：" + "</font>"
                + "<font color='#333333'>" + bean.getActionRealName() + "</font>"
        ));

        if (bean.getAddTime() != null)
        {

            viewHolder.main_new_item_check_time.setText(
                    new SimpleDateFormat("yyyy-MM-dd HH:mm").format(bean.getAddTime())
            );
        }

        // The GPS line stays visible either way. An empty address shows the label alone; otherwise
        // the address follows in blue.
        if (TextUtils.isEmpty(bean.getLocationAddress()))
        {
            viewHolder.main_new_item_gps.setVisibility(View.VISIBLE);
            viewHolder.main_new_item_gps.setText(Html.fromHtml("<font color='#666666'>"
                    + "GPS位置：" + "</font>"
            ));
        } else
        {
            viewHolder.main_new_item_gps.setVisibility(View.VISIBLE);
            viewHolder.main_new_item_gps.setText(Html.fromHtml("<font color='#666666'>"
                    + "GPS位置：" + "</font>"
                    + "<font color='#536891'>" + bean.getLocationAddress() + "</font>"
            ));
        }

        if (TextUtils.isEmpty(bean.getDescriptions()))
        {
            viewHolder.main_new_item_descriptions.setVisibility(View.GONE);
        } else
        {
            viewHolder.main_new_item_descriptions.setVisibility(View.VISIBLE);
            viewHolder.main_new_item_descriptions.setText(Html.fromHtml("<font color='#666666'>"
                    + "检查说明：" + "</font>"
                    + "<font color='#333333'>" + bean.getDescriptions() + "</font>"
            ));
        }
        // The score text is set on every bind but shown only when the app-wide static
        // HappyApp.isShowkoufen is non-zero. For example, a kouScore of 5 renders the surrounding
        // text with 5 in red.
        viewHolder.main_new_kouScore.setText(Html.fromHtml("共扣<font color='#ff0000'>" +
                bean.getKouScore() + "</font>分"
        ));
        if (HappyApp.isShowkoufen == 0)
        {
            viewHolder.main_new_kouScore.setVisibility(View.GONE);
        } else
        {
            viewHolder.main_new_kouScore.setVisibility(View.VISIBLE);
        }
        // The list handed to BiaoZhunAdapter is filled after the adapter is constructed but before
        // setAdapter. A null or empty normal list hides both the list and its header block.
        if (bean.getNormalList() != null && bean.getNormalList().size() > 0)
        {
            viewHolder.bioazhun_list.setVisibility(View.VISIBLE);
            viewHolder.main_new_biaozhun_ly.setVisibility(View.VISIBLE);
            List<NameItem> nameItems = new ArrayList<>();
            biaoZhunAdapter = new BiaoZhunAdapter(mContext, nameItems);
            nameItems.addAll(bean.getNormalList());
            viewHolder.bioazhun_list.setAdapter(biaoZhunAdapter);
        } else
        {
            viewHolder.bioazhun_list.setVisibility(View.GONE);
            viewHolder.main_new_biaozhun_ly.setVisibility(View.GONE);
        }
        // dataType 3 shows only the ly_zg section, 4 shows only ly_ys, and any other value hides
        // both. The texts of both sections below are filled in whatever their visibility.
        if (bean.getDataType() == 3)
        {
            viewHolder.ly_zg.setVisibility(View.VISIBLE);
            viewHolder.ly_ys.setVisibility(View.GONE);
        } else if (bean.getDataType() == 4)
        {
            viewHolder.ly_zg.setVisibility(View.GONE);
            viewHolder.ly_ys.setVisibility(View.VISIBLE);
        } else
        {
            viewHolder.ly_zg.setVisibility(View.GONE);
            viewHolder.ly_ys.setVisibility(View.GONE);
        }
        viewHolder.ly_zg_name.setText(Html.fromHtml("<font color='#666666'>"
                + "整改人：" + "</font>"
                + "<font color='#333333'>" + bean.getActionRealName() + "</font>"
        ));
        // A null rectification date leaves ly_zg_time as it was.
        if (bean.getZgDate() != null)
        {
            viewHolder.ly_zg_time.setText(
                    new SimpleDateFormat("yyyy-MM-dd HH:mm").format(bean.getZgDate())
            );
        }

        List<ImgItem> imgItems1 = bean.getZgImgList();
        if (imgItems1 != null)
        {
            viewHolder.imgListview2.setVisibility(View.VISIBLE);
            itemEntities = new ArrayList<>();
            ItemEntity item;
            ArrayList<String> stringItems = new ArrayList<>();
            for (int i = 0; i < imgItems1.size(); i++)
            {
                stringItems.add(imgItems1.get(i).getBigImg());
            }
            // Uses a signed gap instead of a size check: 4 images give -1, so the if skips
            // padding; 1 image gives 2 and appends two placeholders.
            int size = 3 - imgItems1.size();
            if (size > 0)
            {
                for (int i = 0; i < size; i++)
                {
                    stringItems.add(placeholderIds[i] + "");
                }
            }
            // This grid divides by 3 rather than 4, so a 1080-pixel parent gives (1080 - 210) / 3
            // = 290 per cell.
            item = new ItemEntity("", "", "", 3, (parent.getWidth() - 210) / 3, 1, stringItems);
            itemEntities.add(item);
            viewHolder.imgListview2.setAdapter(new ListItemAdapter(
                    mContext, itemEntities));
        } else
        {
            viewHolder.imgListview2.setVisibility(View.GONE);
        }
        // The explanation line collapses when the text is null or empty.
        if (TextUtils.isEmpty(bean.getZgDescriptions()))
        {
            viewHolder.ly_zg_descriptions.setVisibility(View.GONE);
        } else
        {
            viewHolder.ly_zg_descriptions.setVisibility(View.VISIBLE);
            viewHolder.ly_zg_descriptions.setText(Html.fromHtml("<font color='#666666'>"
                    + "整改说明：" + "</font>"
                    + "<font color='#333333'>" + bean.getZgDescriptions() + "</font>"
            ));
        }
        viewHolder.ly_ys_name.setText(Html.fromHtml("<font color='#666666'>"
                + "验视人：" + "</font>"
                + "<font color='#333333'>" + bean.getYsRealName() + "</font>"
        ));
        if (bean.getYsDate() != null)
        {
            viewHolder.ly_ys_time.setText(
                    new SimpleDateFormat("yyyy-MM-dd HH:mm").format(bean.getYsDate())
            );
        }
        // Tapping any row of the nested standard list opens ViolationStandardActivity with the
        // record's dataId as a string extra. The tapped position is not read, so every row opens
        // the same record.
        viewHolder.bioazhun_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Intent intent = new Intent(
                        mContext, ViolationStandardActivity.class);
                intent.putExtra("dataId", bean.getDataId() + ""); // 检查id
                mContext.startActivity(intent);
            }
        });
        // A non-null comment list, even an empty one, shows the nested list with a fresh
        // CommentAdapter filled before it is attached; null hides the list.
        if (bean.getCommentList() != null)
        {
            viewHolder.main_new_commentList.setVisibility(View.VISIBLE);
            List<CommentList> commentList = new ArrayList<>();
            commentAdapter = new CommentAdapter(mContext, commentList);
            commentList.addAll(bean.getCommentList());
            viewHolder.main_new_commentList.setAdapter(commentAdapter);
        } else
        {
            viewHolder.main_new_commentList.setVisibility(View.GONE);
        }

        // Each counter block collapses at zero. For browse and praise, the names string is
        // appended after the closing font tag, so it takes the view's default colour; a browseSum
        // of 3 shows 3 and the label in grey, then the names.
        if (bean.getBrowseSum() == 0)
        {
            viewHolder.main_new_ly_browse.setVisibility(View.GONE);
        } else
        {
            viewHolder.main_new_browseSum.setText(Html.fromHtml("<font color='#666666'>"
                            + bean.getBrowseSum() + "人已看</font>"
                            + bean.getBrowseRealNames()
            ));
            viewHolder.main_new_ly_browse.setVisibility(View.VISIBLE);
        }

        if (bean.getPraiseSum() == 0)
        {

            viewHolder.main_new_ly_praise.setVisibility(View.GONE);
        } else
        {
            viewHolder.main_new_ly_praise.setVisibility(View.VISIBLE);
            viewHolder.main_new_praiseSum.setText(Html.fromHtml("<font color='#666666'>"
                            + bean.getPraiseSum() + "人觉得赞</font>"
                            + bean.getPraiseRealNames()
            ));
        }

        // The comment counter shows only the number and its label, with no names.
        if (bean.getCommentSum() == 0)
        {
            viewHolder.main_new_ly_comment.setVisibility(View.GONE);
        } else
        {
            viewHolder.main_new_ly_comment.setVisibility(View.VISIBLE);
            viewHolder.main_new_commentSum.setText(Html.fromHtml("<font color='#666666'>"
                            + bean.getCommentSum() + "人评论</font>"
            ));
        }
        // 点赞图标：未赞 / 已赞
        drawable = view.getResources().getDrawable(R.drawable.no_dz);
        // setCompoundDrawables draws with the drawable's own bounds, so each icon gets bounds of
        // its minimum size before being attached.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        ldrawable = view.getResources().getDrawable(R.drawable.dz);
        ldrawable.setBounds(0, 0, ldrawable.getMinimumWidth(),
                ldrawable.getMinimumHeight());
        // isPraise 1 shows the dz icon; any other value shows no_dz.
        if (bean.getIsPraise() == 1)
        {
            viewHolder.tv_praise.setCompoundDrawables(ldrawable, null, null,
                    null);
        } else
        {
            viewHolder.tv_praise.setCompoundDrawables(drawable, null, null, null);
        }
        // The record is put on the clicked view under R.id.one and read straight back, so the
        // listener receives the record bound to this row. With no listener registered the click
        // does nothing.
        viewHolder.tv_praise.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                holder.tv_praise.setTag(R.id.one, bean);
                if (operClickListener != null)
                {
                    NewJianChaItem ti = (NewJianChaItem) v.getTag(R.id.one);
                    operClickListener.zanClick(v, ti);
                }
            }
        });
        // Uses the same pattern as the praise button, passing the record to replyClick.
        viewHolder.tv_pl.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                holder.tv_pl.setTag(R.id.one, bean);
                if (operClickListener != null)
                {
                    NewJianChaItem ti = (NewJianChaItem) v.getTag(R.id.one);
                    operClickListener.replyClick(v, ti);
                }

            }
        });
        return view;
    }

    /**
     * Caches each child view found at inflation, so a recycled row can be rebound without new
     * lookups.
     */
    class ViewHolder
    {
        private TextView tv_praise, tv_pl;
        private LinearLayout ly_doing;
        private LinearLayout ly_bb;
        private TextView bb_name, bb_time;
        private TextView bb_descriptions;

        private LinearLayout ly_ys;

        private TextView ly_ys_time;
        private TextView ly_ys_name;

        private TextView ly_zg_descriptions;


        private ListView imgListview1;

        private ImageView baojieImg;

        private LinearLayout ly_zg;

        private TextView ly_zg_name, ly_zg_time;

        private ListView imgListview2;

        private TextView main_new_item_descriptions;
        private TextView main_new_item_check_time;

        private TextView main_new_item_check_name;

        private TextView main_new_item_gps;

        private LinearLayout ly_wsjc;
        private LinearLayout ly_baojie;


        private TextView main_new_item_jc_name;

        private TextView main_new_browseSum;
        private TextView main_new_praiseSum;
        private TextView main_new_commentSum;
        private TextView main_new_kouScore;

        private ListView4ScrollView bioazhun_list;
        private ListView4ScrollView main_new_commentList;
        private LinearLayout main_new_ly_browse;
        private LinearLayout main_new_ly_praise;
        private LinearLayout main_new_ly_comment;
        private LinearLayout main_new_biaozhun_ly;


        private TextView main_new_item_name;

        private ImageView main_new_item_img;
        private ImageView img_Stamp;
        private LinearLayout main_new_ly;
        private LinearLayout main_ly_ly;
        private TextView tagName;
    }

    /**
     * Optional receiver of praise and reply clicks. The click handlers read it when a click
     * happens, not at bind time, so it can be set or replaced at any point.
     */
    private OperClickListener operClickListener;

    public void setOperClickListener(OperClickListener operClickListener)
    {
        this.operClickListener = operClickListener;
    }

    /**
     * Each callback receives the clicked view and the record of its row.
     */
    public interface OperClickListener
    {
        public void zanClick(View view, NewJianChaItem item);

        public void replyClick(View view, NewJianChaItem item);
    }

    /**
     * Inflates progress_dialog, adds a new ViewArea holding the bitmap to ll_viewArea so that it
     * fills the container and is centred, then shows the layout through CustomDialog.Builder. Each
     * call inflates a fresh layout, so repeated opens do not add views to the same container.
     */
    private void showImg(Bitmap bitmap)
    {
        final CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View layout = layoutInflater.inflate(R.layout.progress_dialog, null);
        ImageView close_btn = (ImageView) layout.findViewById(R.id.close_btn);
        ll_viewArea = (LinearLayout) layout.findViewById(R.id.ll_viewArea);
        parm = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        parm.gravity = Gravity.CENTER;

        viewArea = new ViewArea(mContext, bitmap);

        ll_viewArea.addView(viewArea, parm);

        builder.setView(layout);
        builder.show();

        // The close listener is attached after show() and dismisses through the builder, which is
        // final so this closure can reach it.
        close_btn.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                builder.dismiss();
            }
        });
    }
}
