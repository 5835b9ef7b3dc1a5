/*
 * Shows one daily, weekly or monthly report fetched by its dataId, and lets the viewer comment on
 * it, reply to comments, like it and score it. initUI reads dataId and type from the intent, binds
 * the views and builds the lists the three adapters wrap. onResume calls getData, which sends a
 * GET to /reportDetail; Handler receives the answer, fills the screen and sets dataId, userId,
 * dateQuery, BtnType, type, isScore and isPraised. The click listeners from initClick read those
 * fields: comments and scores go through getReplySet and likes through getPraise, and both report
 * to praiseHandler, which resets the input and calls getData again on success. Failures from
 * either handler go to alarmError.
 */
package com.priledor.view.Journal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.control.diy.ListView4ScrollView;
import com.control.diy.MyGridView;
import com.control.diy.ZQImageViewRoundOval;
import com.belrara.model.Empty_;
import com.belrara.model.ImgItem;
import com.belrara.model.JouranlList;
import com.belrara.model.JouranlReportList;
import com.belrara.model.JouranlReviewItem;
import com.belrara.model.JouranlTemplateItem;
import com.belrara.model.NameItem;
import com.jieguanyi.R;
import com.priledor.view.GongzuotaiMainActivity;
import com.priledor.view.Journal.adapter.JouranlCommentItemAdapter;
import com.priledor.view.Journal.adapter.JouranlContentItemAdapter;
import com.priledor.view.Journal.adapter.JouranlScoreAdapter;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.imagedemo.ItemEntity;
import uk.co.senab.imagedemo.ListItemAdapter;

public class JouranlDetailsActivity extends Activity {

    /**
     * Starts as the intent extra, is replaced by the id in each detail response, and is sent with
     * every request this screen makes.
     */
    private int dataId = 0;     //日志的data_id
    /**
     * Taken from the detail response and passed to the month view when btn_type opens it.
     */
    private int userId = 0;      //月历查询用户ID

    /**
     * Loading indicator: getData shows it and Handler hides it first, on both success and error.
     */
    private LinearLayout loadImgLinear;
    /**
     * Overlay behind the comment box. Starting an edit shows it, and tapping it cancels the edit.
     */
    private LinearLayout ly_content;     //评论

    private ZQImageViewRoundOval img_avatarUrl;  //头像
    private TextView tv_name;           //投稿人对象
    private TextView tv_time;           //投稿时间
    private TextView btn_user;          //接收人
    private TextView btn_type;          //修改 / 更多
    private LinearLayout btn_content;
    private TextView tv_localAddress;   //地址
    private ImageView backButton;
    private TextView tv_all_read;       //全部已读

    private TextView tv_comment;         //评论
    private TextView tv_praise;         //赞
    private TextView tv_score;          //评分
    private TextView tv_show_praise;    //显示点赞

    private EditText ed_comment;
    private TextView btn_send;

    private LinearLayout ly_part_1;

    private LinearLayout ly_bottom_doning;
    /**
     * A plain layout shown and hidden by visibility, not a Dialog, so the score buttons work as
     * ordinary views.
     */
    private LinearLayout jouranl_dialog_score;  //评分窗口
    private TextView score_btn_cancel, score_btn_sure;
    private MyGridView score_list_score;   //评分列表

    /**
     * The adapter keeps this same instance, so the list is cleared and refilled in place and never
     * reassigned. Each time the panel opens it gets ten items with counts 1 to 10.
     */
    private List<NameItem> ScoreList;
    private JouranlScoreAdapter jouranlScoreAdapter;       //评分

    /**
     * jouranlContentItemAdapter wraps this list, so Handler clears and refills it rather than
     * replacing it.
     */
    private List<JouranlTemplateItem> contentList;
    private JouranlContentItemAdapter contentItemAdapter;         //内容

    /**
     * Backs commentItemAdapter. Row positions in list_comment index straight into this list when a
     * reply target is picked.
     */
    private List<JouranlReviewItem> reviewItems;
    private JouranlCommentItemAdapter commentItemAdapter;       //评论

    private ListView4ScrollView list_content;                //内容
    private ListView4ScrollView list_comment;                //评论

    private String dateQuery = "";     //月份查询格式 yyyy-MM
    /**
     * Sent unchanged as isPraise to /reportPraiseSet. The server is told the current state and the
     * result comes back in the next detail response.
     */
    private int isPraised = 0;         //是否被点赞了   0:没有   1：有

    /**
     * Set in Handler and read only by the btn_type click: 1 opens the edit page and 2 opens the
     * month view.
     */
    private int BtnType = 0;            //是否含有修改操作  0：都不是，1："修改" ，2："更多"
    /**
     * Holds the intent extra until the first response. Handler then overwrites it with 4, 5 or 6
     * for the add page, so the intent value survives only in the avatar tag.
     */
    private int type = 0;               //传递过来的type
    /**
     * 0 means no choice. A tap on the grid sets 1 to 10, and both cancel and any successful
     * praiseHandler response reset it to 0. The confirm button refuses 0.
     */
    private int Score = 0;              //日报评分  1 -- 10
    /**
     * Copied from the response. The score panel opens only while it is 0.
     */
    private int isScore = 0;               //是否评分

    /**
     * Each pair holds the "done" icon first and the "not done" icon second. setCompoundDrawables
     * needs bounds, so onCreate sets them once.
     */
    private Drawable read, read1;
    private Drawable praise, praise1;
    private Drawable score, score1;

    /**
     * 0 posts a top-level comment. Tapping a comment row sets it to that review's dataId, and
     * getReplySet sends it with type 1.
     */
    private int replyId = 0;

    /**
     * Created with the no-argument constructor, so it runs on the thread that builds the activity,
     * the UI thread. The result bundle is read under the keys "result", "errorNum" and "msg".
     */
    private Handler Handler = new Handler() {
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle b = msg.getData();
            // A null result means the request failed, and the bundle then carries errorNum and msg
            // instead.
            JouranlList result = (JouranlList) b.getSerializable("result");
            if (result != null) {
                // Only the first report in the list is used.
                JouranlReportList dataItem = result.getReportList().get(0);
                dataId = dataItem.getDataId();
                userId = dataItem.getUserId();
                // Year-month string of the report time, handed to the month view as its query.
                dateQuery = "" + new SimpleDateFormat("yyyy-MM").format(dataItem.getAddTime());
                //传入的type，保存在头像的tag中
                int ac = (int) img_avatarUrl.getTag();
                // Own report: "修改" appears only when editing is allowed. Someone else's report:
                // "更多" appears only when the screen was opened with type 0. For example, type 0 on
                // another user's report gives BtnType 2, so btn_type opens the month view.
                if (dataItem.getIsMySelf() == 1) {   //自己
                    //为1时显示修改,否则不显示
                    if (dataItem.getIsAllowEdit() == 1) {
                        btn_type.setVisibility(View.VISIBLE);
                        btn_type.setText("修改");
                        BtnType = 1;
                    } else {
                        btn_type.setVisibility(View.GONE);
                        BtnType = 0;
                    }
                } else {
                    if (ac == 0) {
                        btn_type.setVisibility(View.VISIBLE);
                        btn_type.setText("更多");
                        BtnType = 2;
                    } else {
                        btn_type.setVisibility(View.GONE);
                        BtnType = 0;
                    }
                }

                isScore = dataItem.getIsScore();

                //转换为添加页面所用的type
                if (dataItem.getType() == 1) {   //日报
                    type = 4;
                } else if (dataItem.getType() == 2) {  //周报跳转
                    type = 5;
                } else if (dataItem.getType() == 3) {    //月报跳转
                    type = 6;
                }
                // With no thumbnail URL, a bundled avatar is chosen by sex: 1 gives the man image
                // and anything else the woman image.
                if (TextUtils.isEmpty(dataItem.getUserThumb())) {
                    if (dataItem.getSex() == 1) {
                        Glide.with(JouranlDetailsActivity.this)
                                .asBitmap().load(R.drawable.avatar_man)
                                .into(img_avatarUrl);
                    } else {
                        Glide.with(JouranlDetailsActivity.this)
                                .asBitmap().load(R.drawable.avatar_woman)
                                .into(img_avatarUrl);
                    }
                } else {
                    Glide.with(JouranlDetailsActivity.this)
                            .load(dataItem.getUserThumb())
                            .into(img_avatarUrl);
                }

                //设置接收人
                if (dataItem.getType() == 1) {
                    tv_name.setText(dataItem.getRealName() + "的" + "日报");
                    btn_user.setText("日报接收人>");
                } else if (dataItem.getType() == 2) {
                    tv_name.setText(dataItem.getRealName() + "的" + "周报");
                    btn_user.setText("周报接收人>");
                } else if (dataItem.getType() == 3) {
                    tv_name.setText(dataItem.getRealName() + "的" + "月报");
                    btn_user.setText("月报接收人>");
                }
                tv_time.setText("" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(dataItem.getAddTime()));

                //内容
                if (contentList != null) {
                    contentList.clear();
                }
                if (dataItem.getContentList() != null && dataItem.getContentList().size() > 0) {
                    list_content.setVisibility(View.VISIBLE);
                    contentList.addAll(dataItem.getContentList());
                    list_content.setAdapter(contentItemAdapter);
                    contentItemAdapter.notifyDataSetChanged();
                } else {
                    list_content.setVisibility(View.GONE);
                }

                //是否展示附件
                if (dataItem.getIsOpenUploadImg() == 1) { //1可以上传，0不可以上传
                    //展示附件
                    List<ImgItem> imgItem = dataItem.getImgList();
                    if (imgItem != null && !imgItem.isEmpty()) {
                        imgListview1.setVisibility(View.VISIBLE);
                        itemEntities = new ArrayList<>();
                        ArrayList<String> ImgList = new ArrayList<>();
                        for (int i = 0; i < imgItem.size(); i++) {
                            ImgList.add(imgItem.get(i).getBigImg());
                        }
                        ItemEntity entity = new ItemEntity("", "", "", ImgList);
                        itemEntities.add(entity);
                        imgListview1.setAdapter(new ListItemAdapter(JouranlDetailsActivity.this, itemEntities));
                    } else {
                        imgListview1.setVisibility(View.GONE);
                    }
                } else {
                    imgListview1.setVisibility(View.GONE);
                }

                //是否展示地址
                if (dataItem.getIsOpenGps() == 1) {
                    if (TextUtils.isEmpty(dataItem.getLocalAddress())) {
                        tv_localAddress.setVisibility(View.GONE);
                    } else {
                        tv_localAddress.setVisibility(View.VISIBLE);
                        tv_localAddress.setText(dataItem.getLocalAddress());
                    }
                } else {
                    tv_localAddress.setVisibility(View.GONE);
                }

                //是否已经全部已读
                if (dataItem.getIsAllBrowse() == 1) {
                    tv_all_read.setText("全部已读");
                    tv_all_read.setCompoundDrawables(read, null, null, null);
                } else {
                    tv_all_read.setText(dataItem.getBrowseSum() + "人已读");
                    tv_all_read.setCompoundDrawables(read1, null, null, null);
                }

                //是否被点赞了
                if (dataItem.getIsPraised() == 1) {
                    isPraised = 1;
                    tv_praise.setCompoundDrawables(praise, null, null, null);
                } else {
                    isPraised = 0;
                    tv_praise.setCompoundDrawables(praise1, null, null, null);
                }

                //评分
                if (dataItem.getHasScore() == 1) {
                    tv_score.setVisibility(View.VISIBLE);
                    if (dataItem.getIsScore() == 1) {
                        tv_score.setCompoundDrawables(score, null, null, null);
                    } else {
                        tv_score.setCompoundDrawables(score1, null, null, null);
                    }
                } else {
                    tv_score.setVisibility(View.GONE);
                }

                if (TextUtils.isEmpty(dataItem.getPraiseNameStr())) {
                    tv_show_praise.setVisibility(View.GONE);
                } else {
                    tv_show_praise.setVisibility(View.VISIBLE);
                    tv_show_praise.setText(dataItem.getPraiseNameStr());
                }

                //评论
                if (reviewItems != null) {
                    reviewItems.clear();
                }
                if (dataItem.getReviewItems() != null && dataItem.getReviewItems().size() > 0) {
                    list_comment.setVisibility(View.VISIBLE);
                    reviewItems.addAll(dataItem.getReviewItems());
                    list_comment.setAdapter(commentItemAdapter);
                    commentItemAdapter.notifyDataSetChanged();
                } else {
                    list_comment.setVisibility(View.GONE);
                }

                // The comment-and-praise section hides only when there are no comments and no
                // praise names together.
                if (dataItem.getReviewItems() == null || dataItem.getReviewItems().size() == 0) {
                    if (TextUtils.isEmpty(dataItem.getPraiseNameStr())) {
                        ly_part_1.setVisibility(View.GONE);
                    } else {
                        ly_part_1.setVisibility(View.VISIBLE);
                    }
                } else {
                    ly_part_1.setVisibility(View.VISIBLE);
                }
            } else {
                // Failure path: the helper's error code and message go to alarmError.
                int errorNum = b.getInt("errorNum");
                String msgStr = b.getString("msg");
                alarmError(errorNum, msgStr);
            }
        }
    };

    /**
     * Shared by like, comment and score requests. On success it clears the comment text, hides
     * send, resets Score and reloads with getData, so icons and counts always come from the
     * server.
     */
    private Handler praiseHandler = new Handler() {
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();
            Empty_ result = (Empty_) b.getSerializable("result");
            if (result != null) {
                Toast.makeText(JouranlDetailsActivity.this, "操作成功", Toast.LENGTH_SHORT).show();
                ed_comment.setText("");
                btn_send.setVisibility(View.GONE);
                Score = 0;
                getData();
            } else {
                int errorNum = b.getInt("errorNum");
                String msgStr = b.getString("msg");
                alarmError(errorNum, msgStr);
            }
        }
    };

    /**
     * Rebuilt on each response that has images, then wrapped in a new ListItemAdapter.
     */
    private ArrayList<ItemEntity> itemEntities;
    private int imgWidth;
    private ListView imgListview1;           //动态图片
    private ImageView delButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, and setFeatureInt after it. Only
        // then are the custom title's back, del and title views found through getWindow().
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.jouranl_details);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_search);
        backButton = (ImageView) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        delButton = (ImageView) getWindow().findViewById(R.id.del);
        delButton.setOnClickListener(delPage);
        TextView titleView = (TextView) getWindow().findViewById(R.id.top_title);
        titleView.setText("日志");

        // Screen width minus 210 pixels, split three ways. A 1080-pixel-wide screen gives (1080 -
        // 210) / 3 = 290.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        imgWidth = (dm.widthPixels - 210) / 3;

        read = getResources().getDrawable(R.mipmap.jouranl_read);
        read.setBounds(0, 0, read.getMinimumWidth(), read.getMinimumHeight());

        read1 = getResources().getDrawable(R.mipmap.jouranl_read_no);
        read1.setBounds(0, 0, read1.getMinimumWidth(), read1.getMinimumHeight());

        praise = getResources().getDrawable(R.mipmap.jouranl_dzan);
        praise.setBounds(0, 0, praise.getMinimumWidth(), praise.getMinimumHeight());
        praise1 = getResources().getDrawable(R.mipmap.jouranl_dz);
        praise1.setBounds(0, 0, praise1.getMinimumWidth(), praise1.getMinimumHeight());

        score = getResources().getDrawable(R.mipmap.jouranl_pingfenl);
        score.setBounds(0, 0, score.getMinimumWidth(), score.getMinimumHeight());
        score1 = getResources().getDrawable(R.mipmap.jouranl_pf);
        score1.setBounds(0, 0, score.getMinimumWidth(), score.getMinimumHeight());
        //初始化
        initUI();
        //初始化点击事件
        initClick();
    }

    private View.OnClickListener backPage = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    /**
     * Opens GongzuotaiMainActivity and closes this screen.
     */
    private View.OnClickListener delPage = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent it = new Intent(JouranlDetailsActivity.this, GongzuotaiMainActivity.class);
            startActivity(it);
            finish();
        }
    };

    //日志详情访问
    private void getData() {
        // Shows the loading indicator. Handler hides it when the reply arrives.
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put("dataId", "" + dataId);
        // Handler is given to the helper and reads the parsed JouranlList from the message bundle.
        AsyncHttpHelper<JouranlList> helper =
                new AsyncHttpHelper<>(this, Handler, "/reportDetail", JouranlList.class, params);
        helper.doGet();
    }

    //点击事件
    private void initClick() {
        //对评论去编辑
        ed_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the box starts a top-level comment, so any reply target is dropped.
                replyId = 0;
                ed_comment.setFocusable(true);
                ed_comment.setFocusableInTouchMode(true);
                ed_comment.requestFocus();
                InputMethodManager mm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                mm.showSoftInputFromInputMethod(ed_comment.getWindowToken(), 0);
                ly_content.setVisibility(View.VISIBLE);
                btn_send.setVisibility(View.VISIBLE);
                ed_comment.setText("");
            }
        });
        // Tapping the overlay cancels editing. It hides the keyboard and the send button, and
        // makes the box unfocusable so it does not take focus again until tapped.
        ly_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(ed_comment.getWindowToken(), 0);
                btn_send.setVisibility(View.GONE);
                ly_content.setVisibility(View.GONE);
                ed_comment.setFocusable(false);
                ed_comment.setFocusableInTouchMode(false);
                ed_comment.clearFocus();
                ed_comment.setText("");
            }
        });

        //接收人
        btn_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The receiver screen gets the report id and the current title text, such as the
                // author's name plus "日报".
                Intent it = new Intent(JouranlDetailsActivity.this, JouranlReceiveActivity.class);
                it.putExtra("dataId", dataId);
                it.putExtra("realName", tv_name.getText().toString().trim());
                startActivity(it);
            }
        });

        //修改 、 更多
        btn_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the mapped type 4 to 6 and dataId for editing, or dateQuery and userId for
                // the month view. BtnType 0 does nothing.
                if (BtnType == 1) {
                    Intent it = new Intent(JouranlDetailsActivity.this, JouranlAddActivity.class);
                    it.putExtra("type", type);
                    it.putExtra("dataId", dataId);
                    startActivity(it);
                } else if (BtnType == 2) {
                    Intent it = new Intent(JouranlDetailsActivity.this, JouranlMonthDetailsActivity.class);
                    it.putExtra("dateQuery", dateQuery);
                    it.putExtra("userId", userId);
                    startActivity(it);
                }
            }
        });

        //拦截点击，不做处理
        btn_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Same steps as tapping the comment box: a fresh top-level comment with replyId 0.
        tv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyId = 0;
                ed_comment.setFocusable(true);
                ed_comment.setFocusableInTouchMode(true);
                ed_comment.requestFocus();
                InputMethodManager mm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                mm.showSoftInputFromInputMethod(ed_comment.getWindowToken(), 0);
                ly_content.setVisibility(View.VISIBLE);
                btn_send.setVisibility(View.VISIBLE);
                ed_comment.setText("");
            }
        });
        tv_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current like state. praiseHandler reloads the details, which set the
                // new state.
                getPraise(isPraised, dataId);
            }
        });
        tv_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens only when this viewer has not scored yet. The list is rebuilt from scratch
                // so an earlier selection flag does not carry over.
                if (isScore == 0) {
                    if (ScoreList != null) {
                        ScoreList.clear();
                    }
                    for (int i = 0; i < 10; i++) {
                        NameItem item = new NameItem();
                        item.setCount(i + 1);
                        ScoreList.add(item);
                    }
                    score_list_score.setAdapter(jouranlScoreAdapter);
                    jouranlScoreAdapter.notifyDataSetChanged();
                    jouranl_dialog_score.setVisibility(View.VISIBLE);
                }
            }
        });

        list_comment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped row's dataId becomes replyId, so the next send is a reply to that
                // comment.
                replyId = reviewItems.get(i).getDataId();
                ed_comment.setFocusable(true);
                ed_comment.setFocusableInTouchMode(true);
                ed_comment.requestFocus();
                InputMethodManager mm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                mm.showSoftInputFromInputMethod(ed_comment.getWindowToken(), 0);
                ly_content.setVisibility(View.VISIBLE);
                btn_send.setVisibility(View.VISIBLE);
                ed_comment.setText("");
            }
        });


        ed_comment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus gained by any route shows the send button and overlay, and asks the input
                // method to show.
                if (hasFocus) {
                    btn_send.setVisibility(View.VISIBLE);
                    ly_content.setVisibility(View.VISIBLE);
                    //此处为得到焦点时的处理内容
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInputFromInputMethod(ed_comment.getWindowToken(), 0);

                    btn_send.setVisibility(View.VISIBLE);
                }
            }
        });

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only text is refused with a toast. getReplySet reads the box
                // before anything clears it, and the text is emptied only by praiseHandler on
                // success.
                if (!TextUtils.isEmpty(ed_comment.getText().toString().trim())) {
                    getReplySet(1, dataId);
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(ed_comment.getWindowToken(), 0);
                    ly_content.setVisibility(View.GONE);
                    btn_send.setVisibility(View.GONE);
                    ed_comment.setFocusable(false);
                    ed_comment.setFocusableInTouchMode(false);
                    ed_comment.clearFocus();
                } else {
                    Toast.makeText(JouranlDetailsActivity.this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });

        score_list_score.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Marks the item whose count equals the tapped one. Counts are 1 to 10 with no
                // repeats, so exactly one is chosen: tapping position 6 selects count 7 and sets
                // Score to 7.
                for (int k = 0; k < ScoreList.size(); k++) {
                    if (ScoreList.get(k).getCount() == ScoreList.get(i).getCount()) {
                        Score = ScoreList.get(k).getCount();
                        ScoreList.get(k).setChoose(true);
                    } else {
                        ScoreList.get(k).setChoose(false);
                    }
                }
                // Restyles the confirm button as active once a score is picked.
                score_btn_sure.setTextColor(getResources().getColor(R.color.white));
                score_btn_sure.setBackground(getResources().getDrawable(R.drawable.btn_shape_sumbit_jouranl));
                jouranlScoreAdapter.notifyDataSetChanged();
            }
        });

        score_btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消
                jouranl_dialog_score.setVisibility(View.GONE);
                // Cancel restores the inactive confirm style and clears Score, so a later confirm
                // needs a new pick.
                score_btn_sure.setTextColor(getResources().getColor(R.color.black1));
                score_btn_sure.setBackground(getResources().getDrawable(R.drawable.btn_shape_jouranl_gray));
                Score = 0;
            }
        });

        score_btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确定
                if (Score > 0) {
                    jouranl_dialog_score.setVisibility(View.GONE);
                    score_btn_sure.setTextColor(getResources().getColor(R.color.black1));
                    score_btn_sure.setBackground(getResources().getDrawable(R.drawable.btn_shape_jouranl_gray));
                    getReplySet(2, dataId);
                } else {
                    Toast.makeText(JouranlDetailsActivity.this, "请选择分数", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //提交评论(type 1)或评分(type 2)
    private void getReplySet(int type, int dataId) {
        // Returns without sending when Util.isFastDoubleClick reports true.
        if (Util.isFastDoubleClick()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("dataId", "" + dataId);
        // Type 1 sends replyId and the trimmed comment text. Type 2 sends the score as content, so
        // Score 7 gives content "7" with type "2".
        if (type == 1) {
            params.put("replyId", "" + replyId);
            params.put("content", ed_comment.getText().toString().trim());
        } else {
            params.put("content", "" + Score);
        }
        params.put("type", "" + type);
        // The reply goes to praiseHandler, the same as a like.
        AsyncHttpHelper<Empty_> helper =
                new AsyncHttpHelper<>(this, praiseHandler, "/reportReplySet", Empty_.class, params);
        helper.doGet();
    }

    //对该日报点赞
    private void getPraise(int isPraised, int dataId) {
        // Uses the same fast-click guard as getReplySet.
        if (Util.isFastDoubleClick()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("dataId", "" + dataId);
        // dataId and the current like state are sent as strings.
        params.put("isPraise", "" + isPraised);
        AsyncHttpHelper<Empty_> helper =
                new AsyncHttpHelper<>(this, praiseHandler, "/reportPraiseSet", Empty_.class, params);
        helper.doGet();
    }

    private void initUI() {
        // With no extras the screen closes before any view is bound.
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }
        // A missing extra leaves dataId and type at 0.
        dataId = getIntent().getIntExtra("dataId", 0);
        type = getIntent().getIntExtra("type", 0);

        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        ly_content = (LinearLayout) findViewById(R.id.ly_content);
        img_avatarUrl = (ZQImageViewRoundOval) findViewById(R.id.img_avatarUrl);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        btn_user = (TextView) findViewById(R.id.btn_user);
        btn_type = (TextView) findViewById(R.id.btn_type);
        btn_content = (LinearLayout) findViewById(R.id.btn_content);
        list_content = (ListView4ScrollView) findViewById(R.id.list_content);
        imgListview1 = (ListView) findViewById(R.id.imgListview1);
        tv_localAddress = (TextView) findViewById(R.id.tv_localAddress);
        tv_all_read = (TextView) findViewById(R.id.tv_all_read);
        tv_comment = (TextView) findViewById(R.id.tv_comment);
        tv_praise = (TextView) findViewById(R.id.tv_praise);
        tv_score = (TextView) findViewById(R.id.tv_score);
        tv_show_praise = (TextView) findViewById(R.id.tv_show_praise);
        list_comment = (ListView4ScrollView) findViewById(R.id.list_comment);
        ed_comment = (EditText) findViewById(R.id.ed_comment);
        btn_send = (TextView) findViewById(R.id.btn_send);

        ly_part_1 = (LinearLayout) findViewById(R.id.ly_part_1);

        ly_bottom_doning = (LinearLayout) findViewById(R.id.ly_bottom_doning);

        jouranl_dialog_score = (LinearLayout) findViewById(R.id.jouranl_dialog_score);
        score_list_score = (MyGridView) findViewById(R.id.score_list_score);
        score_btn_cancel = (TextView) findViewById(R.id.score_btn_cancel);
        score_btn_sure = (TextView) findViewById(R.id.score_btn_sure);

        // The lists are created once here and the adapters keep these instances, so everything
        // else mutates them in place.
        ScoreList = new ArrayList<>();
        jouranlScoreAdapter = new JouranlScoreAdapter(this, ScoreList);

        contentList = new ArrayList<>();
        contentItemAdapter = new JouranlContentItemAdapter(this, contentList);

        reviewItems = new ArrayList<>();
        commentItemAdapter = new JouranlCommentItemAdapter(this, reviewItems);

        // Saves the intent's type for Handler, which reads it by casting the tag to int. It is set
        // before onResume starts the first request.
        img_avatarUrl.setTag(type);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen returns to the foreground, so edits made in
        // JouranlAddActivity show up on return.
        getData();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back closes the screen.
            case KeyEvent.KEYCODE_BACK:
                this.finish();
                break;
        }
        return false;
    }

    /**
     * 错误提示
     */
    public void alarmError(int errorNum, String msg) {
        // Code 3 shows a message that only dismisses. Code 4 dismisses and opens LoginActivity.
        // Other codes show nothing.
        if (errorNum == 3) {
            final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener(
                    "确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {

                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                        }
                    });
            selfOnlyDialog.show();
        } else if (errorNum == 4) {
            final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener(
                    "确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                            Intent intent = new Intent(JouranlDetailsActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    });
            selfOnlyDialog.show();
        }
    }
}
