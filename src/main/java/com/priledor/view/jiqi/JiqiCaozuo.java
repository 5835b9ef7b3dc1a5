/*
 * Shows one machine's details and sends a report for it as a multipart POST, to /patrolAdd when
 * `type` is 1 and to /weixiuAdd when `type` is 2. `onCreate` binds the views and calls `loadInfo`,
 * which reads the machine id from the intent and fetches the details into the `jqDetail` handler.
 * Each of six image slots starts the camera only after `init_permission` confirms storage and
 * camera permissions. `onActivityResult` then saves a compressed copy and sets that slot's
 * `is_shootN` and `filePathN`, which `sendSubmit` reads. `type` picks which three slots count, and
 * `handlerAdd` uses it again to choose the next screen.
 */
package com.priledor.view.jiqi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.control.diy.ImageFactory;
import com.control.diy.PhotoUtils;
import com.belrara.model.Empty_;
import com.belrara.model.JiqiDetail;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 巡检、维修
 *
 */
public class JiqiCaozuo extends Activity {
    /**
     * Lives in the custom title bar, so it is looked up through the window; its click runs
     * `backPage`, which finishes the activity.
     */
    private RadioButton backButton;

    /**
     * Backs the status spinner with the labels in `list`.
     */
    private ArrayAdapter<String> adapter1;
    /**
     * Spinner labels. Position i here pairs with position i in `statusList`, so the two lists must
     * be kept the same length and order.
     */
    private List<String> list = new ArrayList<String>();
    /**
     * Status codes sent to the server, parallel to `list`: position 0 gives 1, position 1 gives 2,
     * position 2 gives 3.
     */
    private List<Integer> statusList = new ArrayList<Integer>();

    private TextView change1; //维修
    private TextView change2; //巡检
    private LinearLayout ly1; //巡检布局
    private LinearLayout ly2; //维修布局
    /**
     * Shown and hidden opposite to `linearLayout2` by the `change1` and `change2` listeners,
     * together with `ly1`/`ly2` and the two `jiaban` lists.
     */
    private LinearLayout linearLayout1;
    private LinearLayout linearLayout2;

    private LinearLayout jiabanList; //巡检请加班列表
    private LinearLayout jiabanList1; //维修加班列表
    private TextView shuoming;

    private Spinner spinner;

    /**
     * Status code posted with the report; starts at 1, the code of the first spinner entry, and is
     * replaced on every spinner selection.
     */
    private int status = 1;
    private Button sendButton; //提交按钮

    /**
     * Form mode, 1 or 2, set only by the `change2` (1) and `change1` (2) listeners. It chooses the
     * endpoint, the photo slots that count (1–3 or 4–6), whether a price is required, and the
     * activity opened after success.
     */
    private int type = 1;
    /**
     * Machine id from the launching intent's "id" extra; it stays 0 until `loadInfo` reads it, and
     * is sent as both the detail query and the report's `m_id`.
     */
    private long machine_id = 0;

    private ImageView img1;
    private TextView del1;

    private ImageView img2;
    private TextView del2;

    private ImageView img3;
    private TextView del3;

    private ImageView img4;
    private TextView del4;

    private ImageView img5;
    private TextView del5;

    private ImageView img6;
    private TextView del6;

    /**
     * Loading overlay: made visible just before the report POST and hidden first thing in both
     * response handlers.
     */
    private LinearLayout loadImgLinear; // 加载动画

    /**
     * Raised by one on each RESULT_OK result and reset to 0 on any other result code and before
     * each camera launch.
     */
    private int resultCount = 0;//拍照结果计数器  点取消拍照时 resultCode =0

    /**
     * One request code per image slot. `initPho` launches the camera with the slot's code, and
     * `onActivityResult` matches it to find which slot the photo belongs to.
     */
    private static final int CODE_CAMERA_REQUEST1 = 0xa1;
    private static final int CODE_CAMERA_REQUEST2 = 0xa2;
    private static final int CODE_CAMERA_REQUEST3 = 0xa3;
    private static final int CODE_CAMERA_REQUEST4 = 0xa4;
    private static final int CODE_CAMERA_REQUEST5 = 0xa5;
    private static final int CODE_CAMERA_REQUEST6 = 0xa6;

    /**
     * Machine details from the GET; null until `jqDetail` receives them. It is passed as the
     * "info" extra when `zhinan` is tapped.
     */
    private JiqiDetail jiqiDetail;
    private TextView bianhao;
    private TextView mingcheng;
    private TextView xiangmu;
    private TextView danhao;
    private TextView zhinan;
    /**
     * Number from the loaded details, shown prefixed with "W" and sent as `odd_num`; it is 0 if
     * the details have not arrived.
     */
    private int odd_num;
    private EditText price;
    private EditText description;
    /**
     * Holds the most recently created single-button dialog. Each OK listener dismisses through
     * this field, so it acts on whichever dialog was created last.
     */
    private SelfOnlyDialog selfOnlyDialog;

    /**
     * Directory for the compressed upload copies, tempN.jpg: the external storage, as for the photos.
     */
    private String path = Environment.getExternalStorageDirectory().getPath() + "/";

    /**
     * Path of slot 1's compressed upload copy (`path` + "temp1.jpg"), set after a photo is saved.
     * `sendSubmit` reads it only while `is_shoot1` is true.
     */
    private String filePath1 = null;
    /**
     * Where the camera writes slot 1's photo: a file URI below API 23, a FileProvider content URI
     * from 23 on. It is set in `initPho` and read back in `onActivityResult`.
     */
    private Uri imageUri1;

    /**
     * True once slot 1's compressed copy has been written; `delImg` clears it. It counts toward
     * the type-1 photo requirement and decides whether "file1" is uploaded.
     */
    private boolean is_shoot1 = false;

    /**
     * Slots 4–6 follow the same pattern but belong to the type-2 form, whose uploads reuse the
     * keys file1–file3.
     */
    private String filePath2 = null;
    private Uri imageUri2;
    private boolean is_shoot2 = false;

    private String filePath3 = null;
    private Uri imageUri3;
    private boolean is_shoot3 = false;

    private String filePath4 = null;
    private Uri imageUri4;
    private boolean is_shoot4 = false;

    private String filePath5 = null;
    private Uri imageUri5;
    private boolean is_shoot5 = false;

    private String filePath6 = null;
    private Uri imageUri6;
    private boolean is_shoot6 = false;

    //裁剪图片的Uri
    private Uri cropImageUri1, cropImageUri2, cropImageUri3, cropImageUri4, cropImageUri5, cropImageUri6;

    // 创建File对象，用于存储拍照后的图片
    private File fileUri1 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo1.jpg");
    /**
     * Crop file path; `onActivityResult` only turns it into `cropImageUri1`.
     */
    private File fileCropUri1 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo1.jpg");

    /**
     * Full-size camera output for slot 2 (photo2.jpg); the file uploaded is the separate
     * compressed temp2.jpg written from it.
     */
    private File fileUri2 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo2.jpg");; // 拍照后file 对象
    private File fileCropUri2 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo2.jpg");

    private File fileUri3 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo3.jpg");
    private File fileCropUri3 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo3.jpg");

    private File fileUri4 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo4.jpg");
    private File fileCropUri4 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo4.jpg");

    private File fileUri5 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo5.jpg");
    private File fileCropUri5 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo5.jpg");

    private File fileUri6 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo6.jpg");
    private File fileCropUri6 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo6.jpg");

    /**
     * Slot (1–6) for the next camera launch. It is set before `init_permission` because, when
     * permissions must be requested, `initPho` runs later from `onRequestPermissionsResult` and
     * reads it then.
     */
    private int isPho = 1;
    
    private boolean mShowRequestPermission = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ExitApp.getInstance().addActivity(this);

        // Must come before `setContentView`; Android rejects a window feature requested after
        // content is added. `setFeatureInt` below must come after it.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

        setContentView(R.layout.jiqi_caozuo);

        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        TextView title = (TextView) getWindow().findViewById(R.id.top_title);
        title.setText(R.string.jiqi_title);

        linearLayout1 = (LinearLayout) findViewById(R.id.linearLayout1);
        linearLayout2 = (LinearLayout) findViewById(R.id.linearLayout2);

        ly1 = (LinearLayout) findViewById(R.id.ly1);

        ly2 = (LinearLayout) findViewById(R.id.ly2);

        jiabanList = (LinearLayout) findViewById(R.id.jiabanList);
        jiabanList1 = (LinearLayout) findViewById(R.id.jiabanList1);

        shuoming = (TextView) findViewById(R.id.shuoming);
        change1 = (TextView) findViewById(R.id.change1);
        // Switches to the type-2 form. Photos already taken for slots 1–3 keep their flags, but
        // `sendSubmit` reads only the slots of the current type.
        change1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                linearLayout1.setVisibility(View.GONE);
                linearLayout2.setVisibility(View.VISIBLE);

                shuoming.setText("维修说明：");
                ly1.setVisibility(View.GONE);
                ly2.setVisibility(View.VISIBLE);

                jiabanList.setVisibility(View.GONE);
                jiabanList1.setVisibility(View.VISIBLE);
                type = 2;
            }
        });

        change2 = (TextView) findViewById(R.id.change2);
        // Switches back to the type-1 form, the state the activity starts in with `type` = 1.
        change2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                linearLayout1.setVisibility(View.VISIBLE);
                linearLayout2.setVisibility(View.GONE);
                shuoming.setText("巡查说明：");
                ly1.setVisibility(View.VISIBLE);
                ly2.setVisibility(View.GONE);

                jiabanList.setVisibility(View.VISIBLE);
                jiabanList1.setVisibility(View.GONE);
                type = 1;
            }
        });

        bianhao = (TextView) findViewById(R.id.bianhao);
        mingcheng = (TextView) findViewById(R.id.mingcheng);
        xiangmu = (TextView) findViewById(R.id.xiangmu);

        zhinan = (TextView) findViewById(R.id.zhinan);
        // Opens `BaoyangDetails` with the loaded details and the machine id; before the GET
        // returns, the "info" extra is null.
        zhinan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(JiqiCaozuo.this, BaoyangDetails.class);
                intent.putExtra("info",jiqiDetail);
                intent.putExtra("id", machine_id);
                startActivity(intent);
            }
        });

        danhao = (TextView) findViewById(R.id.danhao);

        price = (EditText) findViewById(R.id.price);

        description = (EditText) findViewById(R.id.description);
        spinner = (Spinner) findViewById(R.id.spinner);
        // Added in the same order as the codes in `statusList`, so the spinner position indexes
        // both lists.
        list.add("正常");
        list.add("待修");
        list.add("返厂");

        statusList.add(1);
        statusList.add(2);
        statusList.add(3);

        adapter1 = new ArrayAdapter<String>(JiqiCaozuo.this, R.layout.spinner, list);
        adapter1.setDropDownViewResource(R.layout.spinner_item);
        spinner.setAdapter(adapter1);
        spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Recolours the selected item's view for positions other than 0; position 0 keeps
                // the layout's colour. The cast requires `R.layout.spinner` to produce a TextView.
                if (arg2 != 0) {
                    ((TextView) arg1).setTextColor(getResources().getColor(R.color.default_font));
                }
                // Maps spinner position to status code, e.g. choosing the third entry (position 2)
                // sets `status` to 3.
                status = statusList.get(arg2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        sendButton = (Button) findViewById(R.id.send_button);
        sendButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The boolean `sendSubmit` returns is ignored here.
                sendSubmit();
            }
        });

        img1 = (ImageView) this.findViewById(R.id.img1);
        del1 = (TextView) this.findViewById(R.id.del1);
        del1.setOnClickListener(delImg);
        // Each image view records its slot in `isPho` and then goes through the permission check,
        // which starts the camera when permissions are granted.
        img1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isPho = 1;
                init_permission();
            }
        });

        img2 = (ImageView) this.findViewById(R.id.img2);
        del2 = (TextView) this.findViewById(R.id.del2);
        del2.setOnClickListener(delImg);
        img2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isPho = 2;
                init_permission();
            }
        });

        img3 = (ImageView) this.findViewById(R.id.img3);
        del3 = (TextView) this.findViewById(R.id.del3);
        del3.setOnClickListener(delImg);
        img3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isPho = 3;
                init_permission();
            }
        });

        img4 = (ImageView) this.findViewById(R.id.img4);
        del4 = (TextView) this.findViewById(R.id.del4);
        del4.setOnClickListener(delImg);
        img4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isPho = 4;
                init_permission();
            }
        });

        img5 = (ImageView) this.findViewById(R.id.img5);
        del5 = (TextView) this.findViewById(R.id.del5);
        del5.setOnClickListener(delImg);
        img5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isPho = 5;
                init_permission();
            }
        });

        img6 = (ImageView) this.findViewById(R.id.img6);
        del6 = (TextView) this.findViewById(R.id.del6);
        del6.setOnClickListener(delImg);
        img6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isPho = 6;
                init_permission();
            }
        });

        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);

        // Runs after every view is bound, because the detail handler writes into `bianhao`,
        // `mingcheng`, `xiangmu` and `danhao`.
        loadInfo();
    }

    /**
     * With no extras the activity closes at once; otherwise `getLong("id")` returns 0 if the key
     * is absent, and the details are requested with that id.
     */
    private void loadInfo() {
        if (this.getIntent().getExtras() == null) {
            this.finish();
        } else {
            machine_id = this.getIntent().getExtras().getLong("id");
            getData();
        }
    }
    
    /**
     * Handles three kinds of result in order: settings screens (codes 2 and 3) re-run the
     * permission check, `resultCount` is updated, and then at most one camera slot block matches.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 2 re-checks overlay permission and continues only if it was granted; otherwise it
        // shows a toast asking the user to grant it.
        if(requestCode == 2) {
            if (Settings.canDrawOverlays(this)) {
                init_permission();
            } else {
                Toast.makeText(this,"请给“洁管易”应用权限授权",Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 3) {
            init_permission();
        }
        
        //拍照
        if(resultCode == RESULT_OK){
            resultCount++;
        }else{
            resultCount = 0;
        }

        // Accepts RESULT_OK or a result code equal to the request code itself. A cancelled capture
        // returns RESULT_CANCELED and is skipped. The photo is read from `imageUri1`, where the
        // camera was told to write, rather than from `data`.
        if ((resultCode == RESULT_OK || resultCode == CODE_CAMERA_REQUEST1)
                && requestCode == CODE_CAMERA_REQUEST1) {
            cropImageUri1 = Uri.fromFile(fileCropUri1);

            // If no bitmap can be decoded, nothing changes and the slot keeps its previous state.
            Bitmap bm1 = PhotoUtils.getBitmapFromUri(imageUri1, this);
            if (bm1 != null) {
                // Returns from the whole method when storage is not mounted. No later block is
                // skipped that could match, since each block needs its own request code.
                if (!Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) // 检查sdcard是否存在
                    return;
                String filename1 = "temp1.jpg";

                // This local shadows the field; `this.path` still refers to the field's directory
                // string.
                File path = new File(this.path);
                path.mkdirs();
                // Fixed name per slot, so taking a new photo overwrites the earlier upload copy,
                // e.g. external root + "temp1.jpg".
                filePath1 = this.path + filename1;
                OutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(filePath1);
                    // JPEG at quality 25 of 0–100. The flag and preview are set only after
                    // `compress` returns, so a `FileNotFoundException` from the stream leaves the
                    // slot unmarked.
                    bm1.compress(Bitmap.CompressFormat.JPEG, 25, outputStream);
                    is_shoot1 = true;
                    img1.setImageBitmap(bm1);
                    img1.setVisibility(View.VISIBLE);
                    del1.setVisibility(View.VISIBLE);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();

                } finally {
                    // Flushes and closes whichever stream was opened; IO errors here are only
                    // printed.
                    try {
                        if (outputStream != null) {
                            outputStream.flush();
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        // Slot 2 repeats slot 1's steps with temp2.jpg, `is_shoot2`, `img2` and `del2`.
        if ((resultCode == RESULT_OK || resultCode == CODE_CAMERA_REQUEST2)
                && requestCode == CODE_CAMERA_REQUEST2) { // resultCode == RESULT_OK 拍照成功
            cropImageUri2 = Uri.fromFile(fileCropUri2);
            Bitmap bm = PhotoUtils.getBitmapFromUri(imageUri2, this);
            if (bm != null) {
                if (!Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) // 检查sdcard是否存在
                    return;
                String filename = "temp2.jpg";
                File path = new File(this.path);
                path.mkdirs();
                filePath2 = this.path + filename;
                OutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(filePath2);
                    bm.compress(Bitmap.CompressFormat.JPEG, 25, outputStream);
                    is_shoot2 = true;
                    img2.setImageBitmap(bm);
                    img2.setVisibility(View.VISIBLE);
                    del2.setVisibility(View.VISIBLE);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();

                } finally {
                    try {
                        if (outputStream != null) {
                            outputStream.flush();
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        // Slot 3 repeats slot 1's steps with temp3.jpg and `is_shoot3`, the last slot of the
        // type-1 form.
        if ((resultCode == RESULT_OK || resultCode == CODE_CAMERA_REQUEST3)
                && requestCode == CODE_CAMERA_REQUEST3) { // resultCode == RESULT_OK 拍照成功
            cropImageUri3 = Uri.fromFile(fileCropUri3);
            Bitmap bm = PhotoUtils.getBitmapFromUri(imageUri3, this);
            if (bm != null) {
                if (!Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) // 检查sdcard是否存在
                    return;
                String filename = "temp3.jpg";
                File path = new File(this.path);
                path.mkdirs();
                filePath3 = this.path + filename;
                OutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(filePath3);
                    bm.compress(Bitmap.CompressFormat.JPEG, 25, outputStream);
                    is_shoot3 = true;
                    img3.setImageBitmap(bm);
                    img3.setVisibility(View.VISIBLE);
                    del3.setVisibility(View.VISIBLE);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();

                } finally {
                    try {
                        if (outputStream != null) {
                            outputStream.flush();
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        // Slot 4, the first type-2 slot, writes temp4.jpg and sets `is_shoot4`.
        if ((resultCode == RESULT_OK || resultCode == CODE_CAMERA_REQUEST4)
                && requestCode == CODE_CAMERA_REQUEST4) { // resultCode == RESULT_OK 拍照成功
            cropImageUri4 = Uri.fromFile(fileCropUri4);
            Bitmap bm = PhotoUtils.getBitmapFromUri(imageUri4, this);
            if (bm != null) {
                if (!Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) // 检查sdcard是否存在
                    return;
                String filename = "temp4.jpg";
                File path = new File(this.path);
                path.mkdirs();
                filePath4 = this.path + filename;
                OutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(filePath4);
                    bm.compress(Bitmap.CompressFormat.JPEG, 25, outputStream);
                    is_shoot4 = true;
                    img4.setImageBitmap(bm);
                    img4.setVisibility(View.VISIBLE);
                    del4.setVisibility(View.VISIBLE);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();

                } finally {
                    try {
                        if (outputStream != null) {
                            outputStream.flush();
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Slot 5 writes temp5.jpg and sets `is_shoot5`.
        if ((resultCode == RESULT_OK || resultCode == CODE_CAMERA_REQUEST5)
                && requestCode == CODE_CAMERA_REQUEST5) { // resultCode == RESULT_OK 拍照成功
            cropImageUri5 = Uri.fromFile(fileCropUri5);
            Bitmap bm = PhotoUtils.getBitmapFromUri(imageUri5, this);
            if (bm != null) {
                if (!Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) // 检查sdcard是否存在
                    return;
                String filename = "temp5.jpg";
                File path = new File(this.path);
                path.mkdirs();
                filePath5 = this.path + filename;
                OutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(filePath5);
                    bm.compress(Bitmap.CompressFormat.JPEG, 25, outputStream);
                    is_shoot5 = true;
                    img5.setImageBitmap(bm);
                    img5.setVisibility(View.VISIBLE);
                    del5.setVisibility(View.VISIBLE);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();

                } finally {
                    try {
                        if (outputStream != null) {
                            outputStream.flush();
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Slot 6 writes temp6.jpg and sets `is_shoot6`.
        if ((resultCode == RESULT_OK || resultCode == CODE_CAMERA_REQUEST6)
                && requestCode == CODE_CAMERA_REQUEST6) { // resultCode == RESULT_OK 拍照成功
            cropImageUri6 = Uri.fromFile(fileCropUri6);
            Bitmap bm = PhotoUtils.getBitmapFromUri(imageUri6, this);
            if (bm != null) {
                if (!Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) // 检查sdcard是否存在
                    return;
                String filename = "temp6.jpg";
                File path = new File(this.path);
                path.mkdirs();
                filePath6 = this.path + filename;
                OutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(filePath6);
                    bm.compress(Bitmap.CompressFormat.JPEG, 25, outputStream);
                    is_shoot6 = true;
                    img6.setImageBitmap(bm);
                    img6.setVisibility(View.VISIBLE);
                    del6.setVisibility(View.VISIBLE);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();

                } finally {
                    try {
                        if (outputStream != null) {
                            outputStream.flush();
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }

    }

    /**
     * Checks the form and, if it passes, posts the report. Checks run in order: a non-empty price
     * for type 2, then at least one photo among the current type's three slots, then the
     * repeat-click guard. Every path returns false.
     */
    private boolean sendSubmit() {
        Editable description_editable = description.getText();
        Editable price_editable = price.getText();
        // Only emptiness is checked here; the price text is sent as typed.
        if(type == 2 && price_editable.length() == 0){
            selfOnlyDialog = new SelfOnlyDialog(JiqiCaozuo.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage("请输入大于0的价格！");
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
            return false;
        } else if(type == 1 && !is_shoot1 && !is_shoot2 && !is_shoot3){
            selfOnlyDialog = new SelfOnlyDialog(JiqiCaozuo.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage("请上传图片");
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
            return false;
        } else if(type == 2 && !is_shoot4 && !is_shoot5 && !is_shoot6){
            selfOnlyDialog = new SelfOnlyDialog(JiqiCaozuo.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage("请上传图片");
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
            return false;
        }
        // Placed after the checks, so the check dialogs appear on every tap; nothing is sent when
        // `Util` reports a rapid repeat click.
        if (Util.isFastDoubleClick()) {
            return false;
        }

        // Shown before the request; `handlerAdd` hides it again whether the post succeeds or
        // fails.
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> map = new HashMap<String, String>();
        // Stays null only when none of the current type's slots is marked, which the checks above
        // already rule out.
        Map<String, String> map1 = null;

        // Both forms upload under the keys file1–file3. For example, type 2 with slots 4 and 6
        // marked sends file1 = temp4.jpg and file3 = temp6.jpg, with no file2.
        if (type == 1) {
            if (is_shoot1 || is_shoot2 || is_shoot3) {
                map1 = new HashMap<String, String>();
                if (is_shoot1){
                    map1.put("file1", filePath1);
                }
                if (is_shoot2) {
                    map1.put("file2", filePath2);
                }
                if (is_shoot3) {
                    map1.put("file3", filePath3);
                }
            }
        } else if (is_shoot4 || is_shoot5 || is_shoot6) {
            map1 = new HashMap<String, String>();
            if (is_shoot4){
                map1.put("file1", filePath4);
            }
            if (is_shoot5) {
                map1.put("file2", filePath5);
            }
            if (is_shoot6) {
                map1.put("file3", filePath6);
            }
        }

        // All values are sent as strings; price and description go with both types, and appending
        // "" to an Editable yields its current text.
        map.put("m_id", machine_id + "");
        map.put("status", status + "");
        map.put("odd_num", odd_num + "");
        map.put("price",price_editable+"");
        map.put("description", description_editable+"");

        AsyncHttpHelper<Empty_> async = null;
        // The endpoint follows `type`; both responses go to `handlerAdd` and are parsed as
        // `Empty_`.
        if (type == 1) {
            async = new AsyncHttpHelper<Empty_>(JiqiCaozuo.this, handlerAdd, "/patrolAdd",
                    Empty_.class, map, map1);
        } else {
            async = new AsyncHttpHelper<Empty_>(JiqiCaozuo.this, handlerAdd, "/weixiuAdd",
                    Empty_.class, map, map1);
        }

        async.doPostMultipart();
        return false;
    }

    /**
     * Requests /get_jiqiDetails with the machine id; the parsed `JiqiDetail` or the error info
     * arrives in `jqDetail`.
     */
    private void getData() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", machine_id + "");
        
        AsyncHttpHelper<JiqiDetail> async = new AsyncHttpHelper<JiqiDetail>(JiqiCaozuo.this, jqDetail,
                "/get_jiqiDetails", JiqiDetail.class, map);
        async.doGet();
    }

    /**
     * Receives the detail GET's Bundle: "result" on success, or "errorNum" and "msg" when the
     * result is null.
     */
    private Handler jqDetail = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bd = msg.getData();
            jiqiDetail = (JiqiDetail) bd.getSerializable("result");
            if (jiqiDetail == null) {
                int errorNum = bd.getInt("errorNum");
                String errorMsg = bd.getString("msg");
                alarmError(errorNum, errorMsg);
                return;
            }

            // An id of 0 is treated as no such machine: a toast is shown and the activity closes.
            if (jiqiDetail.getId() == 0) {
                Toast.makeText(JiqiCaozuo.this, "此机器不存在！", Toast.LENGTH_SHORT).show();
                JiqiCaozuo.this.finish();
                return;
            } else {
                bianhao.setText(jiqiDetail.getNum());
                mingcheng.setText(jiqiDetail.getName());
                xiangmu.setText(jiqiDetail.getDeptName());
                odd_num = jiqiDetail.getOdd_num();
                // For example, an `odd_num` of 1024 shows as "W1024".
                danhao.setText("W"+odd_num);
            }
        }
    };

    /**
     * Handles the report POST. On success it shows a toast, opens `Xunjian` for type 1 or `Weixiu`
     * for type 2, and finishes this activity so Back does not return to the filled form.
     */
    private Handler handlerAdd = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bd = msg.getData();
            Empty_ empty = (Empty_) bd.getSerializable("result");
            if (empty == null) {
                int errorNum = bd.getInt("errorNum");
                String errorMsg = bd.getString("msg");
                alarmError(errorNum, errorMsg);
                return;
            }

            Toast.makeText(JiqiCaozuo.this, "添加成功！", Toast.LENGTH_SHORT).show();

            Intent intent = null;
            if(type == 1){
                intent = new Intent(JiqiCaozuo.this, Xunjian.class);
            }else{
                intent = new Intent(JiqiCaozuo.this, Weixiu.class);
            }
            JiqiCaozuo.this.startActivity(intent);
            JiqiCaozuo.this.finish();
        }
    };

    /**
     * One listener shared by all six delete labels and dispatched by view id. Clearing the flag
     * drops the slot from validation and upload; `filePathN` and the temp file stay until a new
     * photo overwrites them.
     */
    private View.OnClickListener delImg = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.del1) {
                is_shoot1 = false;
                img1.setImageBitmap(ImageFactory.loadResBitmap("", 25));
                del1.setVisibility(View.INVISIBLE);
            } else if (v.getId() == R.id.del2) {
                is_shoot2 = false;
                img2.setImageBitmap(ImageFactory.loadResBitmap("", 25));
                del2.setVisibility(View.INVISIBLE);
            } else if (v.getId() == R.id.del3) {
                is_shoot3 = false;
                img3.setImageBitmap(ImageFactory.loadResBitmap("", 25));
                del3.setVisibility(View.INVISIBLE);
            } else if (v.getId() == R.id.del4) {
                is_shoot4 = false;
                img4.setImageBitmap(ImageFactory.loadResBitmap("", 25));
                del4.setVisibility(View.INVISIBLE);
            } else if (v.getId() == R.id.del5) {
                is_shoot5 = false;
                img5.setImageBitmap(ImageFactory.loadResBitmap("", 25));
                del5.setVisibility(View.INVISIBLE);
            } else if (v.getId() == R.id.del6) {
                is_shoot6 = false;
                img6.setImageBitmap(ImageFactory.loadResBitmap("", 25));
                del6.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * Only codes 3 and 4 produce a dialog; any other code shows nothing, with the loader already
     * hidden by the caller. For code 4, OK also opens `LoginActivity` without finishing this one.
     */
    public void alarmError(int errorNum, String msg) {
        if (errorNum == 3) { // 系统错误

            selfOnlyDialog = new SelfOnlyDialog(JiqiCaozuo.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
        } else if (errorNum == 4) { // 登录验证错误
            selfOnlyDialog = new SelfOnlyDialog(JiqiCaozuo.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    Intent intent = new Intent(JiqiCaozuo.this, LoginActivity.class);
                    JiqiCaozuo.this.startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }
    }
    
    /**
     * Shared back handler: finishes this activity.
     */
    private OnClickListener backPage = new OnClickListener() {

        @Override
        public void onClick(View arg0) {
            JiqiCaozuo.this.finish();
        }
    };

    /**
     * All three must be granted before `initPho` opens the camera.
     */
    private String[] permissions = {
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.CAMERA"
    };

    /**
     * On API 23+ it collects the permissions not yet granted. If none are missing it opens the
     * camera right away; otherwise it requests them with code 101 and continues in
     * `onRequestPermissionsResult`. Below 23 the camera opens directly.
     */
    private void init_permission() {
        // 获取权限 （方法最下面有根据　requestCode　进行判断的代码）
        if (getSdkVersionSix()) {
            List<String> mPermissionList = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);
                }
            }
            if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
                initPho();
            } else {//请求权限方法
                String[] requestPermissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
                ActivityCompat.requestPermissions(this, requestPermissions, 101);
            }

        } else {
            initPho();
        }
    }

    // 检查6.0权限
    public boolean getSdkVersionSix() {
        // True from API 23 (M) upward, when runtime permission checks apply.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M;
    }

    /**
     * Only code 101 is handled. Full grant opens the camera for the slot in `isPho`; any denial
     * shows a dialog whose OK opens this app's settings page.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101) {
            if (Util.allGranted(grantResults)) {//允许了权限

                initPho();
            } else {//拒绝了权限

                final SelfDialog selfDialog = new SelfDialog(this);
                selfDialog.setTitle("提示");
                selfDialog.setMessage("拍照所需权限被禁止，请手动到设置去开启权限");
                selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        selfDialog.dismiss();
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // From API 9 the app-details settings screen is opened for this package.
                        // The other branch covers API 8 and below with the older settings
                        // activity.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                        }
                        startActivity(intent);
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
        }
    }

    /**
     * Launches the camera for the slot in `isPho`, resetting `resultCount` first. Values outside
     * 1–6 launch nothing.
     */
    private void initPho() {
        if (isPho == 1) {
            resultCount = 0;
            imageUri1 = Uri.fromFile(fileUri1);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From API 23 the camera receives a content URI from `FileProvider` for the same
                // photo file instead of a file URI.
                imageUri1 = FileProvider.getUriForFile(this,"com.jieguanyi.fileprovider",fileUri1);
            }
            // 启动拍照,并保存到临时文件
            PhotoUtils.takePicture(this, imageUri1, CODE_CAMERA_REQUEST1);

        } else if (isPho == 2) {
            resultCount = 0;
            imageUri2 = Uri.fromFile(fileUri2);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                imageUri2 = FileProvider.getUriForFile(this,"com.jieguanyi.fileprovider",fileUri2);
            }
            // 启动拍照,并保存到临时文件
            PhotoUtils.takePicture(this, imageUri2, CODE_CAMERA_REQUEST2);
        } else if (isPho == 3) {
            resultCount = 0;
            imageUri3 = Uri.fromFile(fileUri3);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                imageUri3 = FileProvider.getUriForFile(this,"com.jieguanyi.fileprovider",fileUri3);
            }
            // 启动拍照,并保存到临时文件
            PhotoUtils.takePicture(this, imageUri3, CODE_CAMERA_REQUEST3);
        } else if (isPho == 4) {
            resultCount = 0;
            imageUri4 = Uri.fromFile(fileUri4);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                imageUri4 = FileProvider.getUriForFile(this,"com.jieguanyi.fileprovider",fileUri4);
            }
            // 启动拍照,并保存到临时文件
            PhotoUtils.takePicture(this, imageUri4, CODE_CAMERA_REQUEST4);
        } else if (isPho == 5) {
            resultCount = 0;
            imageUri5 = Uri.fromFile(fileUri5);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                imageUri5 = FileProvider.getUriForFile(this,"com.jieguanyi.fileprovider",fileUri5);
            }
            // 启动拍照,并保存到临时文件
            PhotoUtils.takePicture(this, imageUri5, CODE_CAMERA_REQUEST5);
        } else if (isPho == 6) {
            resultCount = 0;
            imageUri6 = Uri.fromFile(fileUri6);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                imageUri6 = FileProvider.getUriForFile(this,"com.jieguanyi.fileprovider",fileUri6);
            }
            // 启动拍照,并保存到临时文件
            PhotoUtils.takePicture(this, imageUri6, CODE_CAMERA_REQUEST6);
        }
    }

}
