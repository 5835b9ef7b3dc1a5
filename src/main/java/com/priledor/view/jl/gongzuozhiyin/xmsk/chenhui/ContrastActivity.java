/*
 * Shows one record identified by the "dataId" intent extra: a list of categories in a list view
 * and up to five thumbnail images. onCreate sets up the custom title and image options, then
 * initUI, and then getData sends an asynchronous GET. The reply reaches the handler, which fills
 * the list or passes the error to alarmError. The handler also binds each thumbnail to a click
 * that downloads the large image and opens it in a dialog through showImg. categoryList is shared
 * with contrastAdapter, so the handler refreshes the list by changing that list in place.
 */
package com.priledor.view.jl.gongzuozhiyin.xmsk.chenhui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.control.diy.CustomDialog;
import com.control.diy.ListView4ScrollView;
import com.control.diy.ViewArea;
import com.belrara.model.CategoryList;
import com.belrara.model.ImgItem;
import com.belrara.model.PostList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.HttpUtil;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 人员实际考勤对比
 */
public class ContrastActivity extends Activity {

    private RadioButton backButton;
    private Button sendButton;

    /**
     * Defaults to "0" and is replaced by the intent extra in onCreate; getData sends it as the
     * "dataId" query parameter.
     */
    private String dataId = "0";

    private LinearLayout loadImgLinear;
    /**
     * The same instance is handed to ContrastAdapter in initUI, so it must be cleared and
     * refilled, not reassigned, for the adapter to see new rows.
     */
    private List<CategoryList> categoryList;
    private List<ImgItem> imgList;
    /**
     * Built in onCreate before getData runs, so it is ready by the time the handler loads
     * thumbnails with it.
     */
    DisplayImageOptions options = null;
    private ContrastAdapter contrastAdapter;

    private ImageView chenhui_item_img1, chenhui_item_img2, chenhui_item_img3,
            chenhui_item_img4, chenhui_item_img5;
    private LinearLayout.LayoutParams parm;
    private LinearLayout ll_viewArea;
    private ViewArea viewArea;

    private SelfDialog selfDialog;
    private SelfOnlyDialog selfOnlyDialog;

    private Gallery mGallery;
    private ListView4ScrollView user_listview;

    /**
     * Receives the reply to the request made in getData. The message bundle carries either a
     * PostList under "result", or an error code "errorNum" and text "msg" when "result" is null.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Hides the loading panel shown by getData before branching, so it disappears for both
            // success and error replies.
            loadImgLinear.setVisibility(View.GONE);
            final Bundle b = msg.getData();
            PostList bData = (PostList) b.getSerializable("result");

            if (bData == null) {
                int errorNum = b.getInt("errorNum");
                String error = b.getString("msg");
                alarmError(errorNum, error);
            } else {
                // Empties rows from any earlier reply so that a second response replaces the list
                // rather than appending to it.
                if (categoryList != null) {
                    categoryList.clear();
                }
                categoryList.addAll(bData.getCategoryList());
                // Attaches the adapter once data exists; notifyDataSetChanged then redraws it from
                // the refilled categoryList.
                user_listview.setAdapter(contrastAdapter);
                contrastAdapter.notifyDataSetChanged();

                imgList = bData.getImgList();
                // A null image list leaves the five thumbnails untouched. Items whose type is not
                // 1 to 5 are skipped. If two items share a type, the later one overwrites the
                // thumbnail and click listener of that slot.
                if (imgList != null) {
                    for (int i = 0; i < imgList.size(); i++) {
                        // Each type value picks a fixed slot, for example an item of type 3 goes
                        // to chenhui_item_img3. The five branches differ only in which ImageView
                        // they use.
                        if (imgList.get(i).getType() == 1) {
                            ImageLoader.getInstance().displayImage(
                                    imgList.get(i).getThumbImg(),
                                    chenhui_item_img1, options);
                            // Copied into a final local so the anonymous listener can capture the
                            // large-image URL of this item.
                            final String imgUrl1 = imgList.get(i).getBigImg();
                            chenhui_item_img1.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Tagging the view with the requested URL lets the callback
                                    // below check that the bitmap still belongs to the URL this
                                    // view last asked for.
                                    chenhui_item_img1.setTag(imgUrl1);
                                    HttpUtil.loadImage(imgUrl1, new HttpUtil.ImageCallback() {
                                        @Override
                                        public void imageLoaded(Bitmap imageBitmap, String imageUrl) {
                                            // Drops the result when loading failed (null bitmap)
                                            // or when the tag has since changed to another URL, so
                                            // a late download cannot open the wrong picture.
                                            if (imageBitmap != null && imageUrl.equals(chenhui_item_img1.getTag())) {
                                                showImg(imageBitmap);
                                            }
                                        }
                                    });
                                }
                            });
                        } else if (imgList.get(i).getType() == 2) {
                            ImageLoader.getInstance().displayImage(
                                    imgList.get(i).getThumbImg(),
                                    chenhui_item_img2, options);
                            final String imgUrl2 = imgList.get(i).getBigImg();
                            chenhui_item_img2.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    chenhui_item_img2.setTag(imgUrl2);
                                    HttpUtil.loadImage(imgUrl2, new HttpUtil.ImageCallback() {
                                        @Override
                                        public void imageLoaded(Bitmap imageBitmap, String imageUrl) {
                                            if (imageBitmap != null && imageUrl.equals(chenhui_item_img2.getTag())) {
                                                showImg(imageBitmap);
                                            }
                                        }
                                    });
                                }
                            });
                        } else if (imgList.get(i).getType() == 3) {
                            ImageLoader.getInstance().displayImage(
                                    imgList.get(i).getThumbImg(),
                                    chenhui_item_img3, options);
                            final String imgUrl3 = imgList.get(i).getBigImg();
                            chenhui_item_img3.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    chenhui_item_img3.setTag(imgUrl3);
                                    HttpUtil.loadImage(imgUrl3, new HttpUtil.ImageCallback() {
                                        @Override
                                        public void imageLoaded(Bitmap imageBitmap, String imageUrl) {
                                            if (imageBitmap != null && imageUrl.equals(chenhui_item_img3.getTag())) {
                                                showImg(imageBitmap);
                                            }
                                        }
                                    });
                                }
                            });
                        } else if (imgList.get(i).getType() == 4) {
                            ImageLoader.getInstance().displayImage(
                                    imgList.get(i).getThumbImg(),
                                    chenhui_item_img4, options);
                            final String imgUrl4 = imgList.get(i).getBigImg();
                            chenhui_item_img4.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    chenhui_item_img4.setTag(imgUrl4);
                                    HttpUtil.loadImage(imgUrl4, new HttpUtil.ImageCallback() {
                                        @Override
                                        public void imageLoaded(Bitmap imageBitmap, String imageUrl) {
                                            if (imageBitmap != null && imageUrl.equals(chenhui_item_img4.getTag())) {
                                                showImg(imageBitmap);
                                            }
                                        }
                                    });
                                }
                            });
                        } else if (imgList.get(i).getType() == 5) {
                            ImageLoader.getInstance().displayImage(
                                    imgList.get(i).getThumbImg(),
                                    chenhui_item_img5, options);
                            final String imgUrl5 = imgList.get(i).getBigImg();
                            chenhui_item_img5.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    chenhui_item_img5.setTag(imgUrl5);
                                    HttpUtil.loadImage(imgUrl5, new HttpUtil.ImageCallback() {
                                        @Override
                                        public void imageLoaded(Bitmap imageBitmap, String imageUrl) {
                                            if (imageBitmap != null && imageUrl.equals(chenhui_item_img5.getTag())) {
                                                showImg(imageBitmap);
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with the ExitApp singleton before any layout work.
        ExitApp.getInstance().addActivity(this);

        // A custom title feature must be requested before setContentView; setFeatureInt then
        // applies the title layout after the content is set.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_contrast);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.custom_title_7_1);

        // Looked up through the window so the search covers the custom title views as well as the
        // content.
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);

        ((TextView) getWindow().findViewById(R.id.top_title)).setText("人员实际对比");

        sendButton = (Button) findViewById(R.id.top_caozuo);
        // INVISIBLE keeps the button's space in the title bar, so the title layout does not shift.
        sendButton.setVisibility(View.INVISIBLE);

        // The stub, empty-URI and failure cases all show the same wzp drawable. Images are cached
        // in memory and on disc. A corner radius of 0 makes the displayer draw square corners.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.wzp)
                .showImageForEmptyUri(R.drawable.wzp)
                .showImageOnFail(R.drawable.wzp).cacheInMemory(true)
                .cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(0))
                .build();

        // finish() only asks for the activity to close, so initUI and getData still run
        // afterwards. In that case dataId stays "0". If extras exist but lack "dataId",
        // getStringExtra returns null and getData sends the text "null".
        if (getIntent().getExtras() == null) {
            finish();
        } else {
            dataId = getIntent().getStringExtra("dataId");
        }

        // initUI must run before getData, because getData shows loadImgLinear and the handler uses
        // the views and the adapter created here.
        initUI();
        getData();
    }

    private void initUI() {
        // Loading panel, shown by getData and hidden by the handler.
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);

        chenhui_item_img1 = (ImageView) findViewById(R.id.chenhui_item_img1);
        chenhui_item_img2 = (ImageView) findViewById(R.id.chenhui_item_img2);
        chenhui_item_img3 = (ImageView) findViewById(R.id.chenhui_item_img3);
        chenhui_item_img4 = (ImageView) findViewById(R.id.chenhui_item_img4);
        chenhui_item_img5 = (ImageView) findViewById(R.id.chenhui_item_img5);

        user_listview = (ListView4ScrollView) findViewById(R.id.user_listview);

        // A fresh list shared with the adapter; the handler fills it later.
        categoryList = new ArrayList<>();
        contrastAdapter = new ContrastAdapter(this, categoryList);

    }

    /**
     * Shows the loading panel, then starts an asynchronous GET to "/kaoqinDuibi" that parses the
     * reply as PostList and answers through handler. Appending "" turns a null dataId into the
     * text "null".
     */
    private void getData() {
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put("dataId", dataId + "");
        new AsyncHttpHelper<PostList>(this, handler, "/kaoqinDuibi", PostList.class, params).doGet();
    }

    private OnClickListener backPage = new OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Called by the handler when no result came back. Code 3 shows the message with a single
     * confirm button that only closes the dialog. Code 4 shows the same dialog, but confirming
     * also opens LoginActivity. Any other code shows nothing.
     */
    public void alarmError(int errorNum, String error) {
        if (errorNum == 3) {
            // A new dialog is created on each call and stored in the field, so the listener below
            // dismisses the most recent one.
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(error);
            selfOnlyDialog.setYesOnclickListener("确定",
                    new SelfOnlyDialog.onYesOnlyOnclickListener() {
                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                        }
                    });
            selfOnlyDialog.show();
        } else if (errorNum == 4) {
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(error);
            selfOnlyDialog.setYesOnclickListener("确定",
                    new SelfOnlyDialog.onYesOnlyOnclickListener() {
                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                            // The intent starts LoginActivity on top of this activity and does not
                            // close it.
                            Intent detail = new Intent(ContrastActivity.this, LoginActivity.class);
                            startActivity(detail);
                        }
                    });
            selfOnlyDialog.show();
        }
    }

    /**
     * Opens a dialog holding a ViewArea built from the downloaded bitmap. The dialog is created
     * fresh on each call, and ll_viewArea, parm and viewArea are overwritten each time.
     */
    private void showImg(Bitmap bitmap) {
        final CustomDialog.Builder b = new CustomDialog.Builder(this);
        @SuppressLint("InflateParams") View view = LayoutInflater.from(this).inflate(R.layout.progress_dialog, null);
        ImageView close_btn = (ImageView) view.findViewById(R.id.close_btn);
        ll_viewArea = (LinearLayout) view.findViewById(R.id.ll_viewArea);
        // MATCH_PARENT in both directions with centred gravity makes the ViewArea fill the
        // dialog's container.
        parm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        parm.gravity = Gravity.CENTER;
        viewArea = new ViewArea(this, bitmap);
        ll_viewArea.addView(viewArea, parm);
        b.setView(view);
        b.show();
        // The close button is wired after show(); it dismisses through the builder that created
        // the dialog.
        close_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                b.dismiss();
            }
        });
    }

}
