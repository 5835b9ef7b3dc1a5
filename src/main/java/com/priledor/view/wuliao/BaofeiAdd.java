/*
 * Form for recording the scrapping of one stock item. loadInfo reads the KucunItem passed as
 * "oneItem", shows its name, version and stock, and keeps the stock count and m_id. Tapping the
 * image starts the camera, which writes to a fixed file exposed through FileProvider.
 * onActivityResult marks the photo as taken and shows a preview. sendSubmit validates the quantity
 * and the photo, then posts the fields and the file path as a multipart request to "/baofeiAdd".
 * handlerAdd either moves on to BaofeiJilu or passes the error to alarmError, and both the title
 * back button and the back key return to Baofei.
 */
package com.priledor.view.wuliao;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import androidx.core.content.FileProvider;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.control.diy.ImageFactory;
import com.belrara.model.Empty_;
import com.belrara.model.KucunItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class BaofeiAdd extends Activity {
	private RadioButton backButton;
	/**
	 * Item identifier sent as m_id, filled in by loadInfo.
	 */
	private String m_id = "";
	private KucunItem item;
	private EditText scrap_sum;	 //  	废品数量
	private EditText description;	//  	描述
	private ImageView img;
	private Button sendButton;
	/**
	 * Available stock, copied from the item's sum2. sendSubmit rejects quantities above it.
	 */
	private int kuCun = 0;

	private LinearLayout loadImgLinear;

	private SelfOnlyDialog selfOnlyDialog;

	private Uri imageFileUri;
	private String filePath = null;
	/**
	 * Set only when the camera returns RESULT_OK. filePath is already set once the camera is
	 * launched, so a cancelled capture still blocks submission.
	 */
	private boolean is_shoot = false;

    /**
     * Request code that onActivityResult matches for the camera result.
     */
    private final static int REQUEST_CAMERA = 1;
    private final static int REQUEST_CALENDAR = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.baofei_add);
		// 本页面上自定义title
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_1);
		backButton = (RadioButton) this.getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView titleButton = (TextView) this.getWindow().findViewById(R.id.top_title);
		titleButton.setText(R.string.baofei);
		scrap_sum = (EditText) findViewById(R.id.scrap_sum);
		description = (EditText) findViewById(R.id.description);
		sendButton = (Button) findViewById(R.id.send_button);
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sendSubmit();
			}
		});
		img = (ImageView) findViewById(R.id.img);
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//自行构建路径
				filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/paishe.jpg";

				File out= new File(filePath);
				// getUriForFile throws IllegalArgumentException unless the authority matches a
				// provider declared for the app whose paths cover this file.
				imageFileUri = FileProvider.getUriForFile(BaofeiAdd.this, "com.jieguanyi.fileprovider", out);//获取URI
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
				startActivityForResult(intent, REQUEST_CAMERA);
			}
		});
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		loadInfo();
	}
	
	private void loadInfo() {
		// Without extras there is no item to show, so the screen reopens the list and finishes.
		// The return stops the lines below from reading a missing item.
		if(getIntent().getExtras() == null) {
			startActivity(new Intent(BaofeiAdd.this, Baofei.class));
			finish();
			return;
		}
		TextView unitName = (TextView) findViewById(R.id.name);
		TextView unitVersion = (TextView) findViewById(R.id.xinghao);
		TextView unitSum = (TextView) findViewById(R.id.kucun);
		item =  (KucunItem) getIntent().getSerializableExtra("oneItem");
		unitName.setText(item.getName());
		unitVersion.setText(item.getVersion());
		kuCun = item.getSum2();
		unitSum.setText(kuCun + "");
		m_id = item.getM_id() + "";
	}
	
    @Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);  
		// Only a successful REQUEST_CAMERA result counts. A cancelled capture leaves is_shoot
		// unchanged.
		if(requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
			try {
				is_shoot = true;
				// is_shoot is set before these image calls, so it stays true even if they throw.
				// The exception is only printed.
				ImageFactory.createSmallBitmap(filePath, 50);// 根据原始文件生成小图

				img.setImageBitmap(ImageFactory.loadResBitmap(filePath, 25));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
    
	/**
	 * The checks run in a fixed order: empty input, zero, above stock, then no photo. Each failing
	 * check shows a dialog and stops. Every path returns false.
	 */
	private boolean sendSubmit() {
		if(scrap_sum.getText().length() == 0) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("请输入大于0报废数！");
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
			return false;
		}
		// The length check above guarantees the text is non-empty before it is parsed.
		int scrapSum = Integer.parseInt(scrap_sum.getText() + "");
		if(scrapSum == 0) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("请输入大于0报废数！");
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
			return false;
		}
		// A quantity equal to the stock is allowed. With kuCun 5, an input of 5 passes and 6 is
		// rejected.
		if(kuCun < scrapSum) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("报废数不能大于现有库存");
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
			return false;
		}
		if(filePath == null || !is_shoot) {
			selfOnlyDialog = new SelfOnlyDialog(this);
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

		Editable fsomething = description.getText();
		// When Util.isFastDoubleClick reports true, the submit is dropped after validation with no
		// dialog and no request.
		if(Util.isFastDoubleClick()) {
			return false;
		}
		// The loading panel is shown here, and handlerAdd hides it on both outcomes.
		loadImgLinear.setVisibility(View.VISIBLE);
	    Map<String,String> requestParams = new HashMap<String,String>();
		// The file path travels separately from the text fields, under the key "file", for the
		// multipart call.
		Map<String,String> requestParams2 = new HashMap<String,String>();//存放路径的
		requestParams2.put("file", filePath);
	    requestParams.put("m_id", m_id + "");
		requestParams.put("scrap_sum", scrapSum + "");
		// An empty description is sent as an empty string.
		requestParams.put("description", fsomething + "");
		// 异步提交报废信息及图片(multipart)
		new AsyncHttpHelper<Empty_>(
				this, handlerAdd, "/baofeiAdd",
				Empty_.class, requestParams, requestParams2)
				.doPostMultipart();
		return false;
	}
	
	private Handler handlerAdd = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			// A null result is the failure path, and the form stays open so the user can resubmit.
			Empty_ mEmpty_ = (Empty_) bundle.getSerializable("result");
			if (mEmpty_ == null) {
				int errorNum = bundle.getInt("errorNum");
				String message = bundle.getString("msg");
				alarmError(errorNum, message);
				return;
			}
			Toast.makeText(BaofeiAdd.this, "添加成功！", Toast.LENGTH_SHORT).show();
			// On success the form opens the record list BaofeiJilu and finishes, so going back
			// does not return to the filled form.
			Intent intent = new Intent(BaofeiAdd.this, BaofeiJilu.class);
			startActivity(intent);
			BaofeiAdd.this.finish();
		}
	};

	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(BaofeiAdd.this, Baofei.class);
			BaofeiAdd.this.startActivity(intent);
			BaofeiAdd.this.finish();
		}
	};

	/**
	 * Only codes 3 and 4 show a dialog. Code 4 additionally opens LoginActivity on confirm and
	 * leaves this screen open.
	 */
	public void alarmError(int errorNum, String message) {
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(message);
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
			selfOnlyDialog.setMessage(message);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {

						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(BaofeiAdd.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key returns to Baofei just like the title back button. The method returns false
		// for every key without calling super.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(this, Baofei.class));
			finish();
		}
		return false;
	}
}
