/*
 * Walks the user through a list of exam questions one at a time, records each selected option on
 * the TopicItem itself, and posts all answers once the last question is confirmed. now_page is the
 * shared cursor: the previous and next buttons move it, choose writes into the item it points at,
 * and chuangjian redraws the screen from it after every change. The next button refuses to advance
 * until the current question has an answer, so questions are answered in order before
 * submitConfirm can run. The server reply comes back through handlerAdd, which either shows the
 * error or closes the screen.
 */
package com.priledor.view.peixun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belrara.model.Empty_;
import com.belrara.model.TopicItem;
import com.jieguanyi.R;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 考试答题
 * 逐题作答（type 1 单选，其余多选），选中项以 "1,3" 的形式记入 user_answer，末题提交到 /kaoshiAdd。
 * 传入：id（考试id，long）、list（List<TopicItem>），可选 learningPlaId、courseId（训后测试）。
 */
public class KaoshiAnswer extends Activity {
	private RadioButton backButton,next,top;
	private List<TopicItem> topicItem;
	private long id;
	private int learningPlaId,courseId;
	/**
	 * now_page 从1开始，当前题为 topicItem.get(now_page - 1)。
	 */
	private int sizeNum=0,now_page=1;
	private TextView title;
	private LinearLayout linearLayout,loadImgLinear;
	private SelfDialog selfDialog;
	/**
	 * Option letters indexed by option number: index 0 is unused and option 1 maps to A, giving
	 * ten letters for the ten option rows.
	 */
	private String str[]={"","A","B","C","D","E","F","G","H","I","J"};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.kaoshi_answer);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		topTitle.setText(R.string.kaoshiku);
		title=(TextView)findViewById(R.id.title);
		linearLayout=(LinearLayout)findViewById(R.id.linearLayout);
		loadImgLinear=(LinearLayout)findViewById(R.id.requestLinear);
		top=(RadioButton)findViewById(R.id.top);
		next=(RadioButton)findViewById(R.id.next);
		// Moving back clamps at the first question; no answer check is made when going backwards.
		top.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				now_page--;
				if(now_page<=1){
					now_page=1;
				}
				chuangjian();
			}
		});
		next.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				// The answer check runs before the end test, so the last question must also be
				// answered before the submit dialog appears.
				if(isEmpty(topicItem.get(now_page-1).getUser_answer())){
					Toast.makeText(KaoshiAnswer.this, "请先对本题作答", Toast.LENGTH_SHORT).show();
					return;
				}
				if(now_page>=sizeNum){
					submitConfirm();
					return;
				}
				now_page++;
				chuangjian();
			}
		});
		// Expects linearLayout to hold at least ten option rows; row len reports option len+1 to
		// choose.
		for(int len=0;len<10;len++){
			final int option=len+1;
			linearLayout.getChildAt(len).setOnClickListener(new OnClickListener(){
				public void onClick(View v){
					choose(option);
				}
			});
		}
		loadInfo();
	}

	private void loadInfo(){//加载页面
		Bundle bundle=getIntent().getExtras();
		// Without any extras the screen opens the Kaoshi list instead and closes itself, rather
		// than showing an empty exam.
		if(bundle==null){
			Intent intent = new Intent(KaoshiAnswer.this,Kaoshi.class);
			startActivity(intent);
			finish();
			return;
		}
		id=getIntent().getLongExtra("id", 0);
		learningPlaId=getIntent().getIntExtra("learningPlaId", 0);
		courseId=getIntent().getIntExtra("courseId", 0);
		topicItem=(List<TopicItem>)getIntent().getSerializableExtra("list");
		// sizeNum is set and chuangjian is reached only when at least one question was passed in.
		if(topicItem==null||topicItem.isEmpty()){
			finish();
			return;
		}
		sizeNum=topicItem.size();
		chuangjian();
	}

	/**
	 * 点选第 option 个选项：单选题替换答案，多选题切换该项。
	 */
	private void choose(int option){
		TopicItem item=topicItem.get(now_page-1);
		String answer=isEmpty(item.getUser_answer())?"":item.getUser_answer();
		if(item.getType()==1){
			// Single choice: the tapped option replaces whatever was stored, so an answer of 3
			// becomes 1 after tapping option 1.
			answer=""+option;
		}else{
			String result="";
			// Multiple choice rebuilds the answer by scanning 1 to 10, so it stays sorted and free
			// of duplicates: with "1,3", tapping option 2 gives "1,2,3", then tapping 3 gives
			// "1,2".
			for(int n=1;n<=10;n++){
				// Wrapping both sides in commas stops partial matches, so option 1 is not found
				// inside "10".
				boolean chosen=(","+answer+",").indexOf(","+n+",")!=-1;
				if(n==option){
					chosen=!chosen;
				}
				if(chosen){
					result+=(result.equals("")?"":",")+n;
				}
			}
			answer=result;
		}
		item.setUser_answer(answer);
		chuangjian();
	}

	private void chuangjian(){//创建页面
		TopicItem item=topicItem.get(now_page-1);
		title.setText(now_page+"、"+item.getTitle());
		top.setVisibility(now_page>1?View.VISIBLE:View.GONE);
		// On the last question next becomes the submit button; its click handler uses the same
		// now_page>=sizeNum test.
		next.setText(now_page>=sizeNum?"提交":"下一题");
		int bitmap1,bitmap2;
		if(item.getType()==1){
			bitmap1=R.drawable.btn_radio1;
			bitmap2=R.drawable.btn_radio2;
		}else{
			bitmap1=R.drawable.btn_checkbox1;
			bitmap2=R.drawable.btn_checkbox2;
		}
		String[] answers={item.getAnswer_1(),item.getAnswer_2(),item.getAnswer_3(),item.getAnswer_4(),item.getAnswer_5(),
				item.getAnswer_6(),item.getAnswer_7(),item.getAnswer_8(),item.getAnswer_9(),item.getAnswer_10()};
		// When no answer is stored yet this string becomes ",null,", which matches no option
		// number, so every row shows unselected.
		String answer_j=","+item.getUser_answer()+",";
		for(int len=0;len<10;len++){
			LinearLayout layout=(LinearLayout)linearLayout.getChildAt(len);
			// A null option text hides its row, so a question shows only as many options as it has
			// text for.
			if(answers[len]==null){
				layout.setVisibility(View.GONE);
				continue;
			}
			layout.setVisibility(View.VISIBLE);
			ImageView imageView=(ImageView)layout.getChildAt(0);
			TextView textView=(TextView)layout.getChildAt(1);
			textView.setText(str[len+1]+"、"+answers[len]);
			if(answer_j.indexOf(","+(len+1)+",")!=-1){
				imageView.setImageResource(bitmap2);
				textView.setTextColor(getResources().getColor(R.color.cyan));
			}else{
				imageView.setImageResource(bitmap1);
				textView.setTextColor(getResources().getColor(R.color.default_font));
			}
		}
	}

	private void submitConfirm(){
		selfDialog = new SelfDialog(KaoshiAnswer.this);
		selfDialog.setTitle("提交确认");
		selfDialog.setMessage("确定提交试卷答案吗？");
		selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
			@Override
			public void onYesClick() {
				// sendSubmit can return without sending when isFastDoubleClick reports a repeat
				// press; the dialog is dismissed either way.
				sendSubmit();
				selfDialog.dismiss();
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

	/**
	 * 各题答案按题目顺序以 ";" 连接，如 "1;2,3;4"。
	 */
	private void sendSubmit(){
		if (Util.isFastDoubleClick()) {
			return;
		}
		String answer="";
		for(int i=0;i<sizeNum;i++){
			// Answers are joined in list order, ';' between questions and ',' inside one, so
			// answers can only be matched to questions by position.
			answer+=(i==0?"":";")+topicItem.get(i).getUser_answer();
		}
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", id+"");
		params.put("answer", answer);
		// learningPlaId and courseId are sent as 0 when the intent did not carry them.
		params.put("learningPlaId", learningPlaId+"");
		params.put("courseId", courseId+"");
		new AsyncHttpHelper<Empty_>(this, handlerAdd, "/kaoshiAdd", Empty_.class, params).doPost();
	}

	private Handler handlerAdd = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The loading overlay is hidden before the result is checked, so it goes away on both
			// success and error.
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			Empty_ result = (Empty_) bundle.getSerializable("result");
			// A null result means the request failed; the bundle's errorNum and msg go to the
			// shared error dialog and the user stays on the last question.
			if (result == null) {
				alarmError(bundle.getInt("errorNum"), bundle.getString("msg"));
				return;
			}
			Toast.makeText(KaoshiAnswer.this, "提交成功！", Toast.LENGTH_SHORT).show();
			finish();
		}
	};

	private boolean isEmpty(String s){
		return s==null||s.length()==0;
	}

	public void alarmError(int errorNum, String errorMsg) {
		DialogUtil.alarmError(this, errorNum, errorMsg);
	}

	private OnClickListener backPage=new OnClickListener(){
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// Back finishes the screen; returning false reports every key, back included, as not
		// consumed.
		return false;
	}
}
