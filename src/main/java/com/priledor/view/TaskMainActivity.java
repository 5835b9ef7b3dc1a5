/*
 * Shows the to-do hub: three rows open Task with type 1, 2 or 3, a text button opens TaskAdd, and
 * two counters are filled from /taskCountQry. Because getData runs in onResume, the counts reload
 * each time the screen returns to the foreground, for example after closing a Task or TaskAdd
 * screen. The reply lands on handler, which fills the counters or passes errorNum and msg to
 * alarmError.
 */
package com.priledor.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrara.model.Msg;
import com.jieguanyi.R;
import com.priledor.view.task.Task;
import com.priledor.view.task.TaskAdd;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.util.HashMap;
import java.util.Map;

public class TaskMainActivity extends Activity {
	
	private TextView addtask;
	private TextView dbSum,xzSum;
	private int db=0;
	private RadioButton backButton;
	private LinearLayout loadImgLinear;
	/**
	 * Each error branch replaces this field with a new dialog, so the listener dismisses the
	 * latest one.
	 */
	private SelfOnlyDialog selfOnlyDialog;

	@Override
	protected void onResume() {
		super.onResume();
		getData();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// The custom title feature is requested before setContentView and setFeatureInt is applied
		// after it, the order Android requires for a custom title layout.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.task_main);
		// 设置自定义标题栏布局
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_1);
		this.backButton = ((RadioButton) getWindow().findViewById(R.id.back));
		this.backButton.setOnClickListener(this.backPage);
		((TextView) getWindow().findViewById(R.id.top_title)).setText("待办");
		LinearLayout linear1=(LinearLayout)findViewById(R.id.linear1);
		linear1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(TaskMainActivity.this,Task.class);
				intent.putExtra("type",1);
				startActivity(intent);
			}
		});
		LinearLayout linear2=(LinearLayout)findViewById(R.id.linear2);
		linear2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(TaskMainActivity.this,Task.class);
				intent.putExtra("type",2);
				startActivity(intent);
			}
		});
		LinearLayout linear3=(LinearLayout)findViewById(R.id.linear3);
		linear3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(TaskMainActivity.this,Task.class);
				intent.putExtra("type",3);
				startActivity(intent);
			}
		});
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		addtask=(TextView)findViewById(R.id.addtask);
		dbSum=(TextView)findViewById(R.id.db_num);
		xzSum=(TextView)findViewById(R.id.xz_num);
		
		
		
		addtask.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(TaskMainActivity.this,TaskAdd.class);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Sends an empty parameter map by GET. The overlay is not shown here, and handler only hides
	 * it.
	 */
	private void getData() {
		Map<String, String> map = new HashMap<String, String>();
		// 开始请求数据
		AsyncHttpHelper<Msg> helper = new AsyncHttpHelper<Msg>(
				TaskMainActivity.this, handler, "/taskCountQry",
				Msg.class, map);
		helper.doGet();
	}
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			Msg msg1 = (Msg) bundle.getSerializable("result");
			if (msg1 != null) {
				// Counts are wrapped in parentheses; for example a daiban count of 5 shows as
				// "(5)".
				dbSum.setText("("+msg1.getDaibanCount()+")");
				xzSum.setText("("+msg1.getXiezhuCount()+")");
				
			} else {
				// 请求失败，显示错误信息
				int errorNum = bundle.getInt("errorNum");
				String msg2=bundle.getString("msg");
				alarmError(errorNum,msg2);
			}
		}
	};

	
	private View.OnClickListener backPage = new View.OnClickListener() {
		public void onClick(View view) {
			finish();
		}
	};
	/**
	 * Code 3 shows the server message and only closes the dialog. Code 4 also opens LoginActivity
	 * without finishing this screen. Any other code shows nothing.
	 */
	public void alarmError(int errorNum, String msg){
		if(errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(TaskMainActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		}else if(errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(TaskMainActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(TaskMainActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}
}
