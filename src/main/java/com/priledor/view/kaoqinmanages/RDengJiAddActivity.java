/*
 * Shows a form for registering a temporary worker on a project, then sends the entry to the
 * server. onCreate binds the views in initUI and then fills them from the launching intent in
 * loading. An existing record or a single project can preset the project, and otherwise a popup
 * list lets the user choose one. Name and ID number come from typing, from a person picked in
 * LSGUserActivity, or from a camera photo that is cropped, Base64-encoded and posted for
 * recognition. Submitting runs field checks and a confirm dialog, then a GET whose reply reaches
 * handler, which closes the screen on success.
 */
package com.priledor.view.kaoqinmanages;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.calendar.datePicker.Base64Encoder;
import com.control.diy.ListView4ScrollView;
import com.control.diy.PhotoUtils;
import com.belrara.model.DeptList;
import com.belrara.model.Empty_;
import com.belrara.model.Ocr;
import com.belrara.model.UserList;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.OtherAsyncHttpHelper;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RDengJiAddActivity extends Activity {
    private int screenWidth;
    private int screenHeight;
    /**
     * Request code for the person picker started from btn_choose_name; onActivityResult matches on
     * it to copy the returned name, ID number and mobile.
     */
    private int RequestCode = 666;
    /**
     * Sent as "dataId"; it stays 0 unless loading takes it from the passed userList because a
     * non-zero deptId extra was supplied.
     */
    private long dataId = 0;
    /**
     * Zero means no project is chosen yet; btn_choose_name refuses to open the picker while it is
     * 0. The value is sent as "deptId".
     */
    private int deptId = 0;
    private String deptName = "";//项目名称
    private RadioButton backButton;//返回按钮
    private Button cancelButton;
    private Button confirmButton;

    private LinearLayout loadImgLinear;
    private RelativeLayout main_ry;
    private TextView btn_choose,btn_choose_name;
    private TextView tv_dept_name, btn_choose_dept;
    private TextView tv_birthday;
    private Button btn_submit;
    private ImageView btn_ocr;
    private LinearLayout ly_ocr_tip;
    private ImageView btn_ocr_tip;
    private EditText ed_real_name, ed_identityCard, ed_mobile, ed_workDate, ed_workMoney;
    private List<DeptList> deptList;
    private UserList userList;
    private View popView = null;
    private ListView4ScrollView popListView;// 弹出框内容，listview替代
    private PopupWindow popWindow;// 弹窗
    private SimpleAdapter popAdapter;
    /**
     * Toggled between 1 and 0 by btn_choose and sent as "isHold"; picking a person forces it to 0
     * and locks the toggle.
     */
    private int isHold = 1;
    Drawable checkedDrawable,uncheckedDrawable;

    /**
     * Request code for the camera capture; its result starts the crop, whose result uses
     * CODE_RESULT_REQUEST5.
     */
    private static final int CODE_CAMERA_REQUEST5 = 2641;
    /*** 裁剪返回 */
    private static final int CODE_RESULT_REQUEST5 = 2642;

    /**
     * Set when the camera is launched and read again when the crop starts, so it links the two
     * activity results.
     */
    private Uri imageUri5;
    private String filePath5 = null;
    private boolean is_shoot5 = false;
    private Uri cropImageUri5;
    /**
     * The camera writes here and the crop writes to the next file; both are deleted once the
     * cropped bitmap has been read.
     */
    private File fileUri5 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo5.jpg");
    private File fileCropUri5 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo5.jpg");
    private String path = "/sdcard/myHead/";
    private SelfOnlyDialog selfOnlyDialog;

    //点击事件监听器
    private View.OnClickListener backPage = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            final SelfDialog selfDialog = new SelfDialog(RDengJiAddActivity.this);
            selfDialog.setTitle("");
            selfDialog.setMessage("确定放弃登记吗？");
            selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    selfDialog.dismiss();
                    finish();
                }
            });
            selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    selfDialog.dismiss();
                }
            });
            selfDialog.show();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The custom title feature must be requested before setContentView, and setFeatureInt can
        // only apply the title layout after the content is set.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_rdengji_add);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        TextView title = (TextView) getWindow().findViewById(R.id.top_title);
        title.setText("新增临时用工");
        // Kept for sizing the project popup: full width, and a third of the height when the list
        // has more than 3 entries.
        screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        checkedDrawable= getResources().getDrawable(R.mipmap.xuanz);
        uncheckedDrawable= getResources().getDrawable(R.mipmap.weixuanz);
        // initUI must run first, because loading writes into the bound views and builds popWindow
        // from popView.
        initUI();
        loading();
    }

    /**
     * Receives the result of the submit request in its Bundle. A null "result" is a failure, where
     * errorNum 4 stays 4 (re-login) and every other code becomes 3 (plain message); for example
     * errorNum 2 shows the message with only an OK button. Either way the loading overlay is
     * hidden first.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle data = msg.getData();
            Empty_ result = (Empty_) data.getSerializable("result");
            if (result == null) {
                int errorNum = data.getInt("errorNum");
                String msg_ = data.getString("msg");
                alarmError(errorNum == 4 ? 4 : 3, msg_);
                return;
            }
            Toast.makeText(RDengJiAddActivity.this, "提交成功！", Toast.LENGTH_SHORT).show();
            RDengJiAddActivity.this.finish();
        }
    };

    /**
     * Receives the recognition reply for the cropped ID photo. A reply without a number shows the
     * retake tip. Otherwise the name and number are filled in, and the ID text watcher then
     * derives the birthday once the text is 18 characters long.
     */
    private Handler Ocrhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle data = msg.getData();
            Ocr result = (Ocr) data.getSerializable("result");
            if (result == null) {
                int errorNum = data.getInt("errorNum");
                String msg_ = data.getString("msg");
                // The raw errorNum is passed, so codes other than 3 and 4 show nothing unless the
                // message matches the retake text.
                alarmError1(errorNum, msg_);
                return;
            }
            if (result.getNum() == null) {
                ly_ocr_tip.setVisibility(View.VISIBLE);
            } else {
                ed_real_name.setText(result.getName());
                ed_identityCard.setText(result.getNum());
            }
        }
    };

    /**
     * Reads deptList, userList, deptId and deptName from the intent and finishes at once if there
     * are no extras. A non-zero deptId means an existing record, so userList must be present to
     * supply dataId and the field values.
     */
    private void loading() {
        if (this.getIntent().getExtras() == null) {
            this.finish();
            return;
        }
        deptList = (List<DeptList>) this.getIntent().getSerializableExtra("deptList");
        userList = (UserList) this.getIntent().getSerializableExtra("userList");
        deptId = this.getIntent().getIntExtra("deptId", 0);
        deptName = this.getIntent().getStringExtra("deptName");
        if (deptId != 0) {
            dataId = userList.getDataId();
            tv_dept_name.setText(deptName);
            ed_real_name.setText(userList.getRealName());
            ed_identityCard.setText(userList.getIdentityCard());
            ed_mobile.setText(userList.getMobile());
            ed_workDate.setText(""+userList.getWorkDate());
            ed_workMoney.setText(""+userList.getWorkMoney());
        }
        // A single project fills itself in and hides the chooser, and its id replaces any passed
        // deptId. With that branch, popWindow is never built, which is why the chooser button must
        // stay hidden.
        if (deptList.size() > 0 && deptList.size() == 1) {
            btn_choose_dept.setVisibility(View.GONE);
            tv_dept_name.setText(deptList.get(0).getName());
            deptId = (int) deptList.get(0).getDataId();
        } else {
            // Each project becomes a map with one key "view1", which the adapter binds to
            // R.id.tv_view in pop_list_item.
            List<Map<String, String>> datas = new ArrayList<Map<String, String>>();
            if(deptList!=null){
                for (int i = 0; i < deptList.size(); i++) {
                    DeptList ul = deptList.get(i);
                    Map<String, String> m = new HashMap<String, String>();
                    m.put("view1", ul.getName());
                    datas.add(m);
                }
            }

            // Example: 5 projects give a popup one third of the screen high that scrolls, while 2
            // projects give one that wraps its content.
            if (deptList.size() > 3) {
                popWindow = new PopupWindow(popView, screenWidth, screenHeight / 3);
            } else {
                popWindow = new PopupWindow(popView, screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            popAdapter = new SimpleAdapter(RDengJiAddActivity.this, datas, R.layout.pop_list_item, new String[]{"view1"}, new int[]{R.id.tv_view}) {

            };
            popListView.setAdapter(popAdapter);
            popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    // The clicked position indexes deptList directly, since datas was built in the
                    // same order.
                    tv_dept_name.setText(deptList.get(position).getName());
                    deptId = (int) deptList.get(position).getDataId();
                    // 隐藏弹窗
                    popWindow.dismiss();
                    // 恢复窗口背景透明度
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    // Undoes the 0.3 dimming that setPop applied to the activity window.
                    lp.alpha = 1f;
                    getWindow().setAttributes(lp);
                }
            });
        }


    }

    /**
     * Binds every form view and attaches the click and text listeners. It also inflates the popup
     * content, whose list and buttons loading and setPop use later.
     */
    private void initUI() {

        loadImgLinear=(LinearLayout)findViewById(R.id.requestLinear);
        main_ry = (RelativeLayout) findViewById(R.id.main_ry);
        tv_dept_name = (TextView) findViewById(R.id.tv_dept_name);
        btn_choose_dept = (TextView) findViewById(R.id.btn_choose_dept);
        ed_real_name = (EditText) findViewById(R.id.ed_real_name);
        btn_choose_name = (TextView) findViewById(R.id.btn_choose_name);
        ed_identityCard = (EditText) findViewById(R.id.ed_identityCard);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        ed_mobile = (EditText) findViewById(R.id.ed_mobile);
        ed_workDate = (EditText) findViewById(R.id.ed_workDate);
        ed_workMoney = (EditText) findViewById(R.id.ed_workMoney);
        btn_choose = (TextView) findViewById(R.id.btn_choose);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_ocr = (ImageView) findViewById(R.id.btn_ocr);
        ly_ocr_tip = (LinearLayout) findViewById(R.id.ly_ocr_tip);
        btn_ocr_tip = (ImageView) findViewById(R.id.btn_ocr_tip);
        btn_ocr_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ly_ocr_tip.setVisibility(View.GONE);
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A first length check only rejects numbers shorter than 18. getData later
                // requires exactly 18, so a 19-character entry passes here but is stopped there.
                if (ed_identityCard.getText().toString().trim().length() < 18) {
                    Toast.makeText(RDengJiAddActivity.this, "请核对身份证号", Toast.LENGTH_SHORT).show();
                } else {
                    submit();
                }

            }
        });

        btn_choose_dept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPop();
            }
        });

        btn_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips isHold and swaps the left-hand icon to match, checked for 1 and unchecked
                // for 0.
                if(isHold==0){
                    isHold=1;
                    btn_choose.setCompoundDrawablesWithIntrinsicBounds(checkedDrawable, null, null, null);
                }else {
                    isHold=0;
                    btn_choose.setCompoundDrawablesWithIntrinsicBounds(uncheckedDrawable, null, null, null);
                }
            }
        });

        btn_choose_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker needs a project, so deptId is passed along as a string extra.
                if (deptId == 0) {
                    Toast.makeText(RDengJiAddActivity.this, "请先选择项目", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(RDengJiAddActivity.this, LSGUserActivity.class);
                    intent.putExtra("deptId", "" + deptId);
                    startActivityForResult(intent, RequestCode);
                }
            }
        });
        // Each edit of the ID number goes through mTextWatcher, which fills tv_birthday.
        ed_identityCard.addTextChangedListener(mTextWatcher);
        btn_ocr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A file Uri is replaced by a FileProvider content Uri on API 23 and above. The
                // camera writes the photo into fileUri5 through whichever Uri is used, and the
                // crop step reads it back through imageUri5.
                imageUri5 = Uri.fromFile(fileUri5);
                //通过FileProvider创建一个content类型的Uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    imageUri5 = FileProvider.getUriForFile(RDengJiAddActivity.this, "com.jieguanyi.fileprovider", fileUri5);
                }
                PhotoUtils.takePicture(RDengJiAddActivity.this, imageUri5, CODE_CAMERA_REQUEST5);
            }
        });

        // Inflated here so loading can wrap it in popWindow. Its confirm and cancel buttons both
        // only close the popup and restore full window opacity.
        popView = getLayoutInflater().inflate(R.layout.main_xm_popup, null);
        popListView = (ListView4ScrollView) popView.findViewById(R.id.listview_pop);
        confirmButton = (Button) popView.findViewById(R.id.v);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 隐藏弹窗
                popWindow.dismiss();
                // 恢复窗口背景透明度
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);

            }

        });
        cancelButton = (Button) popView.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 隐藏弹窗
                popWindow.dismiss();
                // 恢复窗口背景透明度
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Checks mobile, working time and unit price in that order, stopping at the first empty field
     * with a toast. It then asks for confirmation and calls getData only on "确定". The result is
     * false on every path.
     */
    private boolean submit() {
        if (TextUtils.isEmpty(ed_mobile.getText().toString().trim())) {
            Toast.makeText(RDengJiAddActivity.this, "请输入联系电话", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(ed_workDate.getText().toString().trim())) {
            Toast.makeText(RDengJiAddActivity.this, "请输入用工时长", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(ed_workMoney.getText().toString().trim())) {
            Toast.makeText(RDengJiAddActivity.this, "请输入用工单价", Toast.LENGTH_SHORT).show();
            return false;
        }
        final SelfDialog selfDialog = new SelfDialog(RDengJiAddActivity.this);
        selfDialog.setTitle("确认提交");
        selfDialog.setMessage("确认录入临时用工数据吗？");
        selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                selfDialog.dismiss();
                getData();
            }
        });
        selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                selfDialog.dismiss();
            }
        });
        selfDialog.show();

        return false;
    }

    /**
     * Checks the name and that the ID number is exactly 18 characters, then shows the loading
     * overlay, which handler hides when the reply arrives. It sends all form fields as strings,
     * including the birthday derived by the text watcher and the current isHold, in a GET to
     * "/linshigongAdd".
     */
    private boolean getData() {
        if (TextUtils.isEmpty(ed_real_name.getText().toString().trim())) {
            Toast.makeText(RDengJiAddActivity.this, "请填写姓名", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(ed_identityCard.getText().toString().trim()) || ed_identityCard.getText().toString().trim().length() != 18) {
            Toast.makeText(RDengJiAddActivity.this, "身份证号位数不正确请重新填写", Toast.LENGTH_SHORT).show();
            return false;
        }

        loadImgLinear.setVisibility(View.VISIBLE);

        Map<String, String> map = new HashMap<>();
        map.put("dataId", "" + dataId);
        map.put("deptId", "" + deptId);
        map.put("realName", ed_real_name.getText().toString().trim());
        map.put("identityCard", ed_identityCard.getText().toString().trim());
        map.put("birthday", tv_birthday.getText().toString().trim());
        map.put("workDate", ed_workDate.getText().toString().trim());
        map.put("workMoney", ed_workMoney.getText().toString().trim());
        map.put("mobile", ed_mobile.getText().toString().trim());
        map.put("isHold", "" + isHold);

        AsyncHttpHelper<Empty_> httpHelper = new AsyncHttpHelper<Empty_>(this, handler, "/linshigongAdd", Empty_.class, map);// 网络请求帮助类
        httpHelper.doGet();
        return false;
    }

    /**
     * Handles two separate flows. The first check copies a picked person whenever data is
     * returned, without looking at resultCode. The switch then drives the photo chain: camera
     * result to crop, then crop result to recognition.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RequestCode && data != null) {
            ed_real_name.setText(data.getStringExtra("name"));
            ed_identityCard.setText(data.getStringExtra("identityCard"));
            ed_mobile.setText(data.getStringExtra("mobile"));
            // A picked person forces isHold to 0 and disables the toggle, so the user cannot set
            // it back for that entry.
            isHold=0;
            btn_choose.setCompoundDrawablesWithIntrinsicBounds(uncheckedDrawable, null, null, null);
            btn_choose.setClickable(false);
        }
        if (resultCode == RESULT_OK || resultCode == CODE_CAMERA_REQUEST5) {
            switch (requestCode) {
                case CODE_CAMERA_REQUEST5:
                    cropImageUri5 = Uri.fromFile(fileCropUri5);
                    // Crops the captured photo to a 1:1 square scaled to 480 by 480, written to
                    // fileCropUri5.
                    PhotoUtils.cropImageUri(this, imageUri5, cropImageUri5, 1, 1, 480, 480, CODE_RESULT_REQUEST5);
                    break;
                case CODE_RESULT_REQUEST5:
                    is_shoot5 = true;
                    Bitmap bitmap = PhotoUtils.getBitmapFromUri(cropImageUri5, this);
                    // The temporary photos are removed as soon as the bitmap is in memory, so a
                    // later capture starts with fresh files.
                    fileUri5.delete();
                    fileCropUri5.delete();

                    if (bitmap != null) {
                        // Without mounted external storage the method returns here, and no
                        // recognition request is sent.
                        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            return;
                        }
                        File dirFile = getCacheDir();
                        dirFile.mkdirs();// 创建文件夹
                        filePath5 = dirFile.getPath() + "/temp5.jpg";
                        FileOutputStream b = null;
                        try {
                            b = new FileOutputStream(filePath5);
                            // 把位图输出到指定文件中
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 25, b);


                            String base64_img = bitmaptoString(bitmap);
                            loadImgLinear.setVisibility(View.VISIBLE);
                            Map<String, String> map = new HashMap<>();
                            map.put("base64_img", base64_img);
                            map.put("company_id", "" + HappyApp.companyId);
                            // Posts the Base64 image together with HappyApp.companyId; the reply
                            // goes to Ocrhandler, which hides the overlay shown just above.
                            OtherAsyncHttpHelper asyncHttpHelper = new OtherAsyncHttpHelper<Ocr>(this, Ocrhandler, "?a=index&m=app_h5_identity_card", Ocr.class, map);// 网络请求帮助类
                            asyncHttpHelper.doPost();

                        } catch (FileNotFoundException ex) {
                            ex.printStackTrace();
                        } finally {
                            try {
                                if (b != null) {
                                    // Flushing and closing sit in finally, so the stream is
                                    // released even when the OCR request setup throws.
                                    b.flush();
                                    b.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;

            }
        }
    }

    /**
     * Shows errorInfo in a one-button dialog. Code 3 only dismisses it, code 4 also opens
     * LoginActivity, and any other code shows nothing.
     */
    public void alarmError(int errorNum, String errorInfo) {
        if (errorNum == 3) {
            selfOnlyDialog = new SelfOnlyDialog(RDengJiAddActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(errorInfo);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
        } else if (errorNum == 4) {
            selfOnlyDialog = new SelfOnlyDialog(RDengJiAddActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(errorInfo);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    Intent intent = new Intent(RDengJiAddActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }
    }

    public void alarmError1(int errorNum, String errorInfo) {
        // errorInfo must be non-null, since equals is called on it. An exact match with the retake
        // text shows the inline tip instead of a dialog; other messages follow the same 3 and 4
        // rules as alarmError.
        if (errorInfo.equals("无法识别，请重新拍照")) {
            ly_ocr_tip.setVisibility(View.VISIBLE);
        } else if (errorNum == 3) {
            selfOnlyDialog = new SelfOnlyDialog(RDengJiAddActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(errorInfo);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
        } else if (errorNum == 4) {
            selfOnlyDialog = new SelfOnlyDialog(RDengJiAddActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(errorInfo);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    Intent intent = new Intent(RDengJiAddActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }
    }

    TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // When the entry reaches 18 characters, the birthday is read from characters 6 to 13
            // as year, month and day. For example, a number whose characters 6 to 13 are 19900101
            // gives 1990-01-01.
            if (s.length() == 18) {
                // 从身份证号中截取出生日期
                String card_id=ed_identityCard.getText().toString().trim();
                tv_birthday.setText(card_id.substring(6, 10)+"-"+card_id.substring(10, 12)+"-"+card_id.substring(12, 14));

            }
        }
    };

    /**
     * Shows the project list at the bottom of main_ry and dims the activity window to 0.3 opacity.
     * The dismiss listener resets opacity to 1, so every way of closing the popup, including taps
     * outside it, undims the screen.
     */
    private void setPop() {
        // 设置popwindow显示位置
        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.showAtLocation(main_ry, Gravity.BOTTOM, 0, 0);
        // 设置popupwindow背景透明
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
        /* 关闭popwindow恢复透明 */
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);

            }
        });
    }

    /**
     * Compresses the bitmap as JPEG at quality 50 into memory and returns the Base64 text of those
     * bytes, which becomes the base64_img parameter of the recognition request.
     */
    public String bitmaptoString(Bitmap bitmap) {
        // 将Bitmap转换成字符串
        String string = null;
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bStream);
        byte[] bytes = bStream.toByteArray();
        Base64Encoder base64Encoder = new Base64Encoder();
        string = base64Encoder.encode(bytes);
        return string;
    }

}
