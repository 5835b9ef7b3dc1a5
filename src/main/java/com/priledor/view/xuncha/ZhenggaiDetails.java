/*
 * Shows one JianchaItem received in the intent under "oneItem". The user takes up to three photos
 * in a fixed order, writes a text, and the text and photos are posted as a multipart request to
 * /jiancha_promoteAdd. onCreate builds the custom title bar and calls loadInfo, which fills the
 * fields and wires the camera buttons. Each camera result arrives in onActivityResult, which shows
 * the thumbnail and reveals the next slot's button. sendSubmit checks the input and sends, and
 * handlerPromote gets the outcome. The filePathN/is_shootN pairs, imageFileUri and the one
 * selfOnlyDialog field are shared among these methods.
 */
package com.priledor.view.xuncha;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.control.diy.ImageFactory;
import com.belrara.model.Empty_;
import com.belrara.model.ImgItem;
import com.belrara.model.JianchaItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.imagedemo.ItemEntity;
import uk.co.senab.imagedemo.ListItemAdapter;

public class ZhenggaiDetails extends Activity {
	private ArrayList<ItemEntity> itemEntities;
	private ListView listview;
	private LinearLayout loadImgLinear;

	private ImageView img1;
	private ImageView picBtn1;

	private ImageView img2;
	private ImageView picBtn2;

	private ImageView img3;
	private ImageView picBtn3;

	private JianchaItem item;
	private RadioButton backButton;

	/**
	 * Each request code tells onActivityResult which of the three photo slots the camera result
	 * belongs to.
	 */
	private final static int REQUEST_CAMERA1=1;
	private final static int REQUEST_CAMERA2=2;
	private final static int REQUEST_CAMERA3=3;
	
	/**
	 * Overwritten by every camera button tap, so it only ever holds the target of the most recent
	 * capture.
	 */
	private Uri imageFileUri;
	/**
	 * A slot's path is set when its button is tapped, but its is_shoot flag turns true only after
	 * the camera returns RESULT_OK. sendSubmit needs both before a file is uploaded.
	 */
	private String filePath1=null;
	private boolean is_shoot1=false;

	private int shotCount=0;

	private String filePath2=null;
	private boolean is_shoot2=false;

	private String filePath3=null;
	private boolean is_shoot3=false;

	private EditText shuoming;

	private String promoteStr;

	private Button sendButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// requestWindowFeature has to run before setContentView, or Android throws once content
		// has been added.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.zhenggai_details);
		
		// Installs the custom title layout after the content is set. The back, top_title and
		// top_caozuo views live in that title, which is why they are found through getWindow().
		getWindow().setFeatureInt(
				Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_1);

		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);

		TextView title=(TextView)getWindow().findViewById(R.id.top_title);
		title.setText(R.string.wozhenggai);

		sendButton=(Button)getWindow().findViewById(R.id.top_caozuo);
		sendButton.setText(R.string.send_button);
		sendButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendSubmit();

			}
		});



		loadInfo();
	}

	private void loadInfo() {
		// Without extras there is no item to show, so this goes to the Zhenggai screen and returns
		// early. Otherwise the reads of item below would run on null.
		if(getIntent().getExtras()==null)
		{
			startActivity(new Intent(ZhenggaiDetails.this,Zhenggai.class));
			finish();
			return;
		}
		TextView danhao=(TextView)findViewById(R.id.danhao);
		TextView date_add=(TextView)findViewById(R.id.date_add);
		TextView jiancharen=(TextView)findViewById(R.id.jiancharen);
		TextView bumen=(TextView)findViewById(R.id.bumen);
		TextView name=(TextView)findViewById(com.hekr.push.R.id.name);
		TextView score=(TextView)findViewById(R.id.score);
		TextView description=(TextView)findViewById(R.id.description);
		TextView biaozhun=(TextView)findViewById(R.id.biaozhun);
		shuoming=(EditText)findViewById(R.id.shuoming);

		img1=(ImageView)findViewById(R.id.img1);
		picBtn1=(ImageView)findViewById(R.id.select_pic1);
		picBtn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//调用摄像头
				shotCount=0;
				// Each slot uses a fixed file name, so retaking a photo overwrites the same file.
				filePath1=Environment.getExternalStorageDirectory().getAbsolutePath()+"/temp1.jpg";
				File file=new File(filePath1);
				// The camera app writes through a content Uri from FileProvider. The authority
				// string has to match the provider declared for the app.
				imageFileUri=FileProvider.getUriForFile(ZhenggaiDetails.this, "com.jieguanyi.fileprovider", file);
				Intent it=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				it.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
				startActivityForResult(it,REQUEST_CAMERA1);

			}
		});

		img2=(ImageView)findViewById(R.id.img2);
		picBtn2=(ImageView)findViewById(R.id.select_pic2);
		picBtn2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//调用摄像头
				shotCount=0;
				filePath2=Environment.getExternalStorageDirectory().getAbsolutePath()+"/temp2.jpg";
				File file=new File(filePath2);
				imageFileUri=FileProvider.getUriForFile(ZhenggaiDetails.this, "com.jieguanyi.fileprovider", file);
				Intent it=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				it.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
				startActivityForResult(it,REQUEST_CAMERA2);

			}
		});
		img3=(ImageView)findViewById(R.id.img3);
		picBtn3=(ImageView)findViewById(R.id.select_pic3);
		picBtn3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//调用摄像头
				shotCount=0;
				filePath3=Environment.getExternalStorageDirectory().getAbsolutePath()+"/temp3.jpg";
				File file=new File(filePath3);
				imageFileUri=FileProvider.getUriForFile(ZhenggaiDetails.this, "com.jieguanyi.fileprovider", file);
				Intent it=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				it.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
				startActivityForResult(it,REQUEST_CAMERA3);

			}
		});

		// This item is also read later by the standard-detail listener, by showRequestView and by
		// sendSubmit.
		item=(JianchaItem)getIntent().getSerializableExtra("oneItem");
		danhao.setText("Z"+item.getTs_num());
		// Formats the add time as year-month-day hour:minute.
		date_add.setText((new SimpleDateFormat("yyyy-MM-dd HH:mm")).format(item.getAddTime()));
		bumen.setText(item.getAction_real_name());
		jiancharen.setText(item.getD_name());
		name.setText(item.getName());
		score.setText(item.getScore()+" 分");
		biaozhun.setText("第"+item.getNormal_odd_num()+"条");
		biaozhun.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//查看标准，弹出标准详情
				Intent it=new Intent(ZhenggaiDetails.this,BiaozhunDetails.class);
				it.putExtra("id", item.getNormal_id());
				it.putExtra("num", item.getNormal_odd_num());
				startActivity(it);
			}
		});
		description.setText(item.getDescription());
		listview=(ListView)findViewById(R.id.listview);
		loadImgLinear=(LinearLayout)findViewById(R.id.requestLinear);
		showRequestView();
	}

	private void showRequestView() {
		List<ImgItem> data=item.getImgList();
		if(data!=null)
		{
			itemEntities=new ArrayList<ItemEntity>();
			int size=data.size();
			ArrayList<String> imageUrls = new ArrayList<String>();
			// Hides the loading row on the last index. With an empty list the loop body never
			// runs, so the row's visibility is left as it was.
			for(int i=0;i<size;i++)
			{
				imageUrls.add(data.get(i).getBigImg());
				if(i==size-1 ) 
				{
					loadImgLinear.setVisibility(View.GONE);
				}
			}
			// All image URLs go into a single ItemEntity, so the list gets exactly one entry that
			// carries every image.
			ItemEntity tmp=new ItemEntity("", "", "",imageUrls);
			itemEntities.add(tmp);
			ListItemAdapter itemAdapter =new ListItemAdapter(this, itemEntities);
			listview.setAdapter(itemAdapter);
		}
		else
		{
			loadImgLinear.setVisibility(View.GONE);
		}
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==RESULT_OK)
		{
			shotCount++;
		}
		else
		{
			shotCount=0;
		}
		// A slot is updated only on RESULT_OK. After a cancel its flag stays as before and its
		// button stays visible.
		if(requestCode==REQUEST_CAMERA1&&resultCode==RESULT_OK)
		{
			try {


				// The flag is set before the image work. If ImageFactory throws, the exception is
				// only printed and the file is still counted for upload.
				is_shoot1=true;
				ImageFactory.createSmallBitmap(filePath1,50);
				Bitmap bitmap = ImageFactory.loadResBitmap(filePath1,25);
				img1.setImageBitmap(bitmap);
				img1.setVisibility(View.VISIBLE);
				// Hiding this button and revealing slot 2's makes the photos go strictly in order
				// 1, 2, 3. Slot 3 reveals nothing further.
				picBtn1.setVisibility(View.GONE);
				picBtn2.setVisibility(View.VISIBLE);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		if(requestCode==REQUEST_CAMERA2&&resultCode==RESULT_OK)
		{
			try {

				is_shoot2=true;
				ImageFactory.createSmallBitmap(filePath2,50);
				Bitmap bitmap = ImageFactory.loadResBitmap(filePath2,25);
				img2.setImageBitmap(bitmap);
				img2.setVisibility(View.VISIBLE);
				picBtn2.setVisibility(View.GONE);
				picBtn3.setVisibility(View.VISIBLE);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}



		if(requestCode==REQUEST_CAMERA3&&resultCode==RESULT_OK)
		{
			try {

				is_shoot3=true;
				ImageFactory.createSmallBitmap(filePath3,50);
				Bitmap bitmap = ImageFactory.loadResBitmap(filePath3,25);
				img3.setImageBitmap(bitmap);
				img3.setVisibility(View.VISIBLE);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	private boolean sendSubmit() {
		// The "" + turns the Editable into a String. An empty text stops the submit with a dialog
		// before the photos are checked.
		promoteStr=""+shuoming.getText();
		if(promoteStr.length()==0)
		{
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("请输入提升说明");
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
			return false;
		}
		// A photo in slot 1 is required. Slots 2 and 3 are optional and are added only when their
		// own flags are set.
		if((filePath1!=null)&&(is_shoot1)) 
		{

			// When Util.isFastDoubleClick reports true, the tap returns without sending anything.
			if (Util.isFastDoubleClick()) {
				return false;
			}
			// The loading row stays visible until handlerPromote hides it.
			loadImgLinear.setVisibility(View.VISIBLE);
			Map<String, String> requestParams = new HashMap<String, String>();
			Map<String, String> files = null;
			if(is_shoot1||is_shoot2||is_shoot3)
			{
				files=new HashMap<String, String>();
				// The form keys are "file", "file2" and "file3", one per shot slot.
				if(is_shoot1) files.put("file",filePath1);
				if(is_shoot2) files.put("file2",filePath2);
				if(is_shoot3) files.put("file3",filePath3);
			}
			requestParams.put("id",""+item.getId());
			requestParams.put("promote", promoteStr);

			// The response comes back to handlerPromote as a Message. Its Bundle holds "result" on
			// success, or "errorNum" and "msg" otherwise.
			new AsyncHttpHelper<Empty_>(this, handlerPromote,"/jiancha_promoteAdd", Empty_.class,requestParams,files).doPostMultipart();

		}
		else
		{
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

		return false;
	}

	/**
	 * One field is shared by every dialog. Each new dialog replaces the reference, so the yes
	 * listeners dismiss the latest one.
	 */
	private SelfOnlyDialog selfOnlyDialog;

	private Handler handlerPromote = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			// The loading row is hidden first, so it goes away on both success and failure.
			loadImgLinear.setVisibility(View.GONE);
			Bundle data=msg.getData();
			Empty_ result=(Empty_)data.getSerializable("result");
			// A null result means the request failed. Code 4 leads to the login screen, and any
			// other code shows only the message.
			if(result==null)
			{
				int errorNum = data.getInt("errorNum");
				String errorStr=data.getString("msg");
				alarmError(errorNum == 4 ? 4 : 3, errorStr);
				return;
			}
			Toast.makeText(ZhenggaiDetails.this, "提升成功！", Toast.LENGTH_SHORT).show();
			// On success this opens Zhenggai with type 2 and closes this screen.
			Intent it=new Intent(ZhenggaiDetails.this,Zhenggai.class);
			it.putExtra("type", 2);
			startActivity(it);
			finish();
		}
	};

	/**
	 * With 3 a plain message dialog is shown. With 4 the dialog's confirm also opens
	 * LoginActivity. Any other value shows nothing.
	 */
	public void alarmError(int error, String errorStr) {
		if (error == 3) {

			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorStr);
			selfOnlyDialog
			.setYesOnclickListener(
					"确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();

		}else if(error == 4)
		{
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorStr);
			selfOnlyDialog
			.setYesOnclickListener(
					"确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent it = new Intent(
									ZhenggaiDetails.this,
									LoginActivity.class);
							startActivity(it);
						}
					});
			selfOnlyDialog.show();
		}
	}
	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Back only finishes this activity, so untaken photos and typed text are dropped.
			ZhenggaiDetails.this.finish();
		}
	};
}
