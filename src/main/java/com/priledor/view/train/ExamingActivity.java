/*
 * Runs one exam paper: it reads dataId, planId and isShow from the intent extras, fetches the
 * paper from "/kaoShiTopicDetails", and shows one topic at a time with its options in a list. The
 * 1-based counter sum picks the current topic. The up and down buttons move it, and Refresh copies
 * that topic's options into the list that backs the adapter. Tapping an option flips isChoose on
 * the topic's own option objects, so answers are kept while moving between topics. From the last
 * topic, a confirmed submit makes sendSubmit pack every topic's chosen ids and send them to
 * "/kaoShiAnswerUpload"; the two Handler fields process the two replies.
 */
package com.priledor.view.train;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belrara.model.Empty_;
import com.belrara.model.OptionList;
import com.belrara.model.TopicItems;
import com.belrara.model.TopicList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExamingActivity extends Activity {
	// 返回
	private RadioButton backButton;
	private ListView lv_option;
	private TextView btn_up, btn_down,tv_name,tv_str,tv_allScore,tv_allSum;
	private TextView tv_exam_name,tv_exam_numStr;
	/**
	 * Topics from the last successful fetch; their option objects hold the answer state as it
	 * changes.
	 */
	private List<TopicItems> topicList;
	/**
	 * The adapter is built on this exact instance, so it is cleared and refilled, never
	 * reassigned.
	 */
	private List<OptionList> list;
	private ExamingOptionAdapter adapter;
	private int dataId = 0;
	private int planId = 0;
	/**
	 * 1-based index of the shown topic; every lookup uses sum - 1, so the first reply shows
	 * topicList.get(0).
	 */
	private int sum = 1;
	private int isShow = 0 ;//0为不显示  1为显示
	private LinearLayout loadImgLinear,ly_no_data,ly_content,ly_bootom_btn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_examing);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.custom_title_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		((TextView) getWindow().findViewById(R.id.top_title)).setText("考试");
		// initUI reads dataId and planId and binds loadImgLinear, all of which getData uses, so it
		// must run first.
		initUI();
		getData();
		initClick();	
	
	}

	/**
	 * Shows the loading panel and sends planId and dataId as strings; the reply arrives in the
	 * field named Handler.
	 */
	private void getData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("planId", planId + "");
		params.put("dataId", dataId + "");
		AsyncHttpHelper<TopicList> helper = new AsyncHttpHelper<>(this,
				Handler, "/kaoShiTopicDetails",
				TopicList.class, params);
		helper.doGet();
		
	}

	private void initClick() {
		// 上一题
		btn_up.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// On the first topic the button only takes the gray look. Otherwise it moves back,
				// e.g. sum 3 becomes 2 and Refresh(1) shows the second topic.
				if (sum == 1) {
					btn_up.setTextColor(getResources().getColor(R.color.black1));
					btn_up.setBackground(getResources().getDrawable(R.drawable.btn_shape_sumbit_gray2));
				} else {
					btn_up.setTextColor(getResources().getColor(R.color.blue3));
					btn_up.setBackground(getResources().getDrawable(R.drawable.btn_shape_sumbit_white));
					sum--;
					Refresh(sum - 1);
				}

			}

		});
		// 下一题
		btn_down.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// i starts at 1 and counts chosen options, so i > 1 means at least one option is
				// chosen on the current topic.
				int i = 1;
				for (int j = 0; j < topicList.get(sum - 1).getList().size(); j++) {
					if (topicList.get(sum - 1).getList().get(j).isChoose()) {
						i++;
					}
				}
				if (i > 1) {
					// On the last topic the button acts as submit, and sendSubmit runs only when
					// the dialog is confirmed.
					if (sum == topicList.size()) {
						btn_down.setText("提交");
						final SelfDialog selfDialog = new SelfDialog(ExamingActivity.this);
						selfDialog.setTitle("");
						selfDialog.setMessage("确定提交试卷答案吗？");
						selfDialog.setYesOnclickListener("确定",
								new SelfDialog.onYesOnclickListener() {
									@Override
									public void onYesClick() {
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
					} else {
						// Moves forward. Since sum is now at least 2, the up button gets its
						// active look, e.g. with 5 topics, sum 4 becomes 5 and Refresh(4) runs.
						sum++;
						btn_down.setText("下一题");
						btn_up.setTextColor(getResources().getColor(R.color.blue3));
						btn_up.setBackground(getResources().getDrawable(R.drawable.btn_shape_sumbit_white));
						Refresh(sum - 1);
					}
				} else {
					Toast.makeText(ExamingActivity.this, "请先对本题作答", Toast.LENGTH_SHORT).show();
				}

			}

		});

		lv_option.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Options whose dataId equals the tapped one's are set to the opposite of the
				// tapped option's state. All others are cleared unless getIsMul() is 1, so a
				// single-choice topic keeps at most one pick, e.g. A chosen, tap B: B set, A
				// cleared.
				for (int j = 0; j < topicList.get(sum - 1).getList().size(); j++) {
					if (topicList.get(sum - 1).getList().get(position)
							.getDataId() == topicList.get(sum - 1).getList()
							.get(j).getDataId()) {
						if (topicList.get(sum - 1).getList().get(position)
								.isChoose()) {
							topicList.get(sum - 1).getList().get(j)
									.setChoose(false);
						} else {
							topicList.get(sum - 1).getList().get(j)
									.setChoose(true);
						}
					} else {
						if (topicList.get(sum - 1).getIsMul() != 1) {
							topicList.get(sum - 1).getList().get(j)
									.setChoose(false);
						}
					}

				}

				// Refills from the same topic so the adapter redraws the changed flags.
				if (list != null) {
					list.clear();
				}
				if (topicList.get(sum - 1).getList() != null
						&& topicList.get(sum - 1).getList().size() > 0) {
					lv_option.setVisibility(View.VISIBLE);
					list.addAll(topicList.get(sum - 1).getList());
					adapter.notifyDataSetChanged();
				}
			}

		});
	}
	
	/**
	 * i is a 0-based index. The header shows numStr, the score and 多选 when getIsMul() is 1, else
	 * 单选. A topic with no options leaves the list empty.
	 */
	private void Refresh(int i) {
		if (topicList.get(i).getIsMul() == 1) {
			tv_exam_numStr.setText(topicList.get(i).getNumStr() + "（" + topicList.get(i).getScore() + "分）（多选）");
		}else {
			tv_exam_numStr.setText(topicList.get(i).getNumStr() + "（" + topicList.get(i).getScore() + "分）（单选）");
		}
		tv_exam_name.setText(topicList.get(i).getName());
		if (list != null) {
			list.clear();
		}

		if (topicList.get(i).getList() != null
				&& topicList.get(i).getList().size() > 0) {
			lv_option.setVisibility(View.VISIBLE);
			list.addAll(topicList.get(i).getList());
			lv_option.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}
	/**
	 * Builds two parallel strings: topicIds holds each topic id plus ";", and answerStr holds each
	 * topic's chosen option ids, each followed by ",", then ";". Topics 7 and 8, with 21 picked on
	 * 7 and 30 and 31 on 8, give "7;8;" and "21,;30,31,;". An unanswered topic adds only ";".
	 */
	private void sendSubmit() {
		String topicIds = "";
		String answerStr = "";
		for (int i = 0; i < topicList.size(); i++) {
			// 知识点答案
			String topicList_answerIdDef = "";
			for (int j = 0; j < topicList.get(i).getList().size(); j++) {
				if (topicList.get(i).getList().get(j).isChoose()) {
					topicList_answerIdDef += topicList.get(i).getList().get(j)
							.getDataId()
							+ ",";
				}
			}
			topicIds = topicIds + topicList.get(i).getDataId() + ";";
			answerStr += topicList_answerIdDef + ";";
		}

		// If Util.isFastDoubleClick() reports a repeated tap, nothing is sent and the loading
		// panel stays hidden.
		if (Util.isFastDoubleClick()) {
			return;
		}
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("dataId", dataId + "");
		params.put("planId", planId + "");
		params.put("topicIds", topicIds + "");
		params.put("answerStr", answerStr + "");
		AsyncHttpHelper<Empty_> helper = new AsyncHttpHelper<>(this, handlerAdd,
				"/kaoShiAnswerUpload", Empty_.class, params);
		helper.doGet();
	}

	private void initUI() {
		// Without extras the activity finishes before any view is bound.
		if(getIntent().getExtras()==null){
			finish();
			return;
		}
		// Missing keys fall back to 0.
		dataId = getIntent().getExtras().getInt("dataId", 0);
		planId = getIntent().getExtras().getInt("planId", 0);
		isShow = getIntent().getExtras().getInt("isShow", 0);
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_str = (TextView) findViewById(R.id.tv_str);
		tv_allScore = (TextView) findViewById(R.id.tv_allScore);
		tv_allSum = (TextView) findViewById(R.id.tv_allSum);
		tv_exam_numStr = (TextView) findViewById(R.id.tv_exam_numStr);
		tv_exam_name = (TextView) findViewById(R.id.tv_exam_name);
		lv_option = (ListView) findViewById(R.id.lv_option);
		topicList = new ArrayList<>();
		btn_up = (TextView) findViewById(R.id.btn_up);
		btn_down = (TextView) findViewById(R.id.btn_down);
		
		// The adapter is created here but attached to lv_option only in Refresh.
		list = new ArrayList<>();
		adapter = new ExamingOptionAdapter(this, list);
		ly_no_data = (LinearLayout) findViewById(R.id.ly_no_data);
		ly_content = (LinearLayout) findViewById(R.id.ly_content);
		ly_bootom_btn = (LinearLayout) findViewById(R.id.ly_bootom_btn);
	}

	/**
	 * Handles the upload reply. A null "result" shows the "msg" text through alarmError code 3.
	 * Otherwise it toasts success and finishes this activity.
	 */
	private Handler handlerAdd = new Handler() {

		public void handleMessage(android.os.Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			Empty_ emp = (Empty_) data.getSerializable("result");
			if (emp == null) {
				String errorDesc = data.getString("msg");
				alarmError(3, errorDesc);
			} else {
				Toast.makeText(ExamingActivity.this, "提交成功！", Toast.LENGTH_SHORT).show();
				if(isShow==1){
					// When isShow is 1, it first finishes the activity held in
					// LoginHandler.activity1 and opens TrainMainActivity with type 3.
					LoginHandler.activity1.finish();
					Intent intent = new Intent(ExamingActivity.this, TrainMainActivity.class);
					intent.putExtra("type", 3);
					startActivity(intent);
				}
				finish();
			}
		}
	};

	/**
	 * Handles the topic-detail reply: it fills the paper header, replaces topicList, then shows
	 * either the current topic or the no-data panel.
	 */
	private Handler Handler = new Handler() {
		
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			TopicList sData = (TopicList) data.getSerializable("result");
			if (sData != null) {
				tv_name.setText(sData.getName());
				tv_str.setText(sData.getStr());
				tv_allScore.setText("总分："+sData.getAllScore()+"分");
				tv_allSum.setText("共："+sData.getAllSum()+"题");
				if (topicList != null) {
					topicList.clear();
				}
				if (sData.getTopicList() != null&& sData.getTopicList().size() > 0) {
					ly_no_data.setVisibility(View.GONE);
					ly_content.setVisibility(View.VISIBLE);
					ly_bootom_btn.setVisibility(View.VISIBLE);
					
					topicList.addAll(sData.getTopicList());
					// sum is still 1 on the first load, so this shows the first topic.
					Refresh(sum - 1);
				}else {
					ly_no_data.setVisibility(View.VISIBLE);
					ly_content.setVisibility(View.GONE);
					ly_bootom_btn.setVisibility(View.GONE);
				}
				// For a one-topic paper, sum 1 equals size 1, so the down button starts as submit.
				// An empty paper has size 0 and skips this.
				if (sum == topicList.size()) {
					btn_down.setText("提交");
				}

			} else {
				// The error code and text come from the reply bundle. Only codes 3 and 4 produce a
				// dialog.
				int errorNum = data.getInt("errorNum");
				String errorDesc = data.getString("msg");
				alarmError(errorNum, errorDesc);
			}
		};
	};

	/**
	 * Closes the exam without sending answers.
	 */
	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ExamingActivity.this.finish();
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 对话框显示错误信息
	 */
	public void alarmError(int errorNum, String errorDesc) {
		// Code 3 shows a dialog that only dismisses. Code 4 dismisses, then opens LoginActivity.
		// Any other code shows nothing.
		if (errorNum == 3) {
			final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorDesc);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setMessage(errorDesc);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(ExamingActivity.this,
									LoginActivity.class);
							startActivity(intent);

						}
					});
			selfOnlyDialog.show();
		}
	}

}
