/*
 * Shows the approval hub: fourteen tappable rows, each opening its own review screen, with count
 * badges and two rows whose visibility the server decides. onCreate binds the rows and badges, and
 * each onResume calls getData, which shows a loading overlay and sends a GET for the pending
 * counts. The reply arrives at handler, which hides the overlay and then either passes the error
 * code to alarmError or writes each count into its badge. The row and badge fields are shared by
 * onCreate, handler and onClick, so onCreate must bind them before the first reply comes in.
 */
package com.priledor.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrara.model.Msg;
import com.jieguanyi.R;
import com.priledor.view.qingjia.QingjiaExamine;
import com.priledor.view.shenhetai.BuKaShenhe;
import com.priledor.view.shenhetai.BukaExamine;
import com.priledor.view.shenhetai.FeeExamine;
import com.priledor.view.shenhetai.JiaBanExamine;
import com.priledor.view.shenhetai.LSGExamine;
import com.priledor.view.shenhetai.LizhiShenhe;
import com.priledor.view.shenhetai.RenshiShenHeActivity;
import com.priledor.view.shenhetai.QianPieExamineActivity;
import com.priledor.view.shenhetai.RuzhiShenhe;
import com.priledor.view.shenhetai.SignOffExamine;
import com.priledor.view.shenhetai.WeiXiuShenHeActivity;
import com.priledor.view.shenhetai.WuliaoExamine;
import com.priledor.view.shenhetai.WuliaoZiGouExamine;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Suppresses the lint warning for the anonymous Handler field below, which as a non-static inner
 * class keeps a reference to this activity.
 */
@SuppressLint("HandlerLeak")
public class ShenhetaiMainActivity extends Activity implements OnClickListener {

	/**
	 * Holds the latest dialog built by alarmError so its button listener can dismiss it; each
	 * error replaces it with a new dialog.
	 */
	private SelfOnlyDialog selfOnlyDialog;
	private TextView bk_sh_num;
	private TextView wx_sh_num;
	private LinearLayout loadImgLinear;
	private int status = 1;
	private int sum = 0;
	private RadioButton backButton;
	private TextView wuliaoExamineCount;
	// 物资自购
	private TextView wuliaoZiGouExamineCount;
	private TextView feeExamineCount;
	private TextView qingjiaExamineCount;
	private TextView lzExamineCount;
	private TextView rzExamineCount;
	private TextView wxExamineCount;
	private TextView bukaExamineCount;
	/**
	 * Numbered badges, filled in handler from getJiabanExamineCount (count_8), getBkExamineCount
	 * (count_9), getYonggongExamineCount (count_10), getSignOffCount (count_12),
	 * getQianpiExamineCount (count_13) and getRsExamineCount (count_14).
	 */
	private TextView count_8;
	private TextView count_9;
	private TextView count_10;
	private TextView count_12;
	private TextView count_13;
	private TextView count_14;
	private TextView qjSum;
	private TextView fySum;
	private TextView rsSum;
	private TextView wlSum;
	/**
	 * Tappable rows, all routed to onClick by view id; shenhe_ly4 and shenhe_ly9 are also shown or
	 * hidden by the server's open-type flags.
	 */
	private LinearLayout shenhe_ly1;
	private LinearLayout shenhe_ly2;
	private LinearLayout shenhe_ly3;
	private LinearLayout shenhe_ly4;
	private LinearLayout shenhe_ly5;
	private LinearLayout shenhe_ly6;
	private LinearLayout shenhe_ly7;
	private LinearLayout shenhe_ly8;
	private LinearLayout shenhe_ly9;
	private LinearLayout shenhe_ly10;
	private LinearLayout shenhe_ly11;
	private LinearLayout shenhe_ly12;
	private LinearLayout shenhe_ly13;
	private LinearLayout shenhe_ly14;

	@Override
	protected void onResume() {
		// getData runs on every resume, not only once in onCreate, so the badges are refetched
		// when the user comes back from a review screen. It relies on onCreate having already
		// bound loadImgLinear, which the lifecycle guarantees by running onCreate first.
		super.onResume();
		getData();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this activity with ExitApp before any layout work.
		ExitApp.getInstance().addActivity(this);
		// The custom title feature must be requested before setContentView, or Android throws;
		// setFeatureInt then installs custom_title_1, which is why the back button and title are
		// looked up through the window.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.shenhetai);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
		backButton = (RadioButton) this.getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);

		TextView textView = (TextView) getWindow().findViewById(R.id.top_title);
		textView.setText("审核");

		shenhe_ly1 = (LinearLayout) findViewById(R.id.shenhe_ly1);
		shenhe_ly2 = (LinearLayout) findViewById(R.id.shenhe_ly2);
		shenhe_ly3 = (LinearLayout) findViewById(R.id.shenhe_ly3);
		shenhe_ly4 = (LinearLayout) findViewById(R.id.shenhe_ly4);
		shenhe_ly5 = (LinearLayout) findViewById(R.id.shenhe_ly5);
		shenhe_ly6 = (LinearLayout) findViewById(R.id.shenhe_ly6);
		shenhe_ly7 = (LinearLayout) findViewById(R.id.shenhe_ly7);
		shenhe_ly8 = (LinearLayout) findViewById(R.id.shenhe_ly8);
		shenhe_ly9 = (LinearLayout) findViewById(R.id.shenhe_ly9);
		shenhe_ly10 = (LinearLayout) findViewById(R.id.shenhe_ly10);
		shenhe_ly11 = (LinearLayout) findViewById(R.id.shenhe_ly11);
		shenhe_ly12 = (LinearLayout) findViewById(R.id.shenhe_ly12);
		shenhe_ly13 = (LinearLayout) findViewById(R.id.shenhe_ly13);
		shenhe_ly14 = (LinearLayout) findViewById(R.id.shenhe_ly14);

		// The activity itself listens to every row; onClick tells them apart by view id.
		shenhe_ly1.setOnClickListener(this);
		shenhe_ly2.setOnClickListener(this);
		shenhe_ly3.setOnClickListener(this);
		shenhe_ly4.setOnClickListener(this);
		shenhe_ly5.setOnClickListener(this);
		shenhe_ly6.setOnClickListener(this);
		shenhe_ly7.setOnClickListener(this);
		shenhe_ly8.setOnClickListener(this);
	    shenhe_ly9.setOnClickListener(this);
		shenhe_ly10.setOnClickListener(this);
		shenhe_ly11.setOnClickListener(this);
		shenhe_ly12.setOnClickListener(this);
		shenhe_ly13.setOnClickListener(this);
		shenhe_ly14.setOnClickListener(this);

		feeExamineCount = (TextView) findViewById(R.id.feeExamineCount);
		wuliaoExamineCount = (TextView) findViewById(R.id.wuliaoExamineCount);
		qingjiaExamineCount = (TextView) findViewById(R.id.qingjiaExamineCount);
		lzExamineCount = (TextView) findViewById(R.id.lzExamineCount);
		rzExamineCount = (TextView) findViewById(R.id.rzExamineCount);
		wxExamineCount = (TextView) findViewById(R.id.wxExamineCount);
		bukaExamineCount = (TextView) findViewById(R.id.bukaExamineCount);
		count_8 = (TextView) findViewById(R.id.count_8);
		count_9 = (TextView) findViewById(R.id.count_9);
		count_10 = (TextView) findViewById(R.id.count_10);
		
		wuliaoZiGouExamineCount = (TextView) findViewById(R.id.wuliaoZiGouExamineCount);
		count_12 = (TextView) findViewById(R.id.count_12);
		count_13 = (TextView) findViewById(R.id.count_13);
		count_14 = (TextView) findViewById(R.id.count_14);

		// Loading overlay shown by getData and hidden first thing in handler.
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);

	}

	private void getData() {
		// The overlay is shown before the request goes out; only handler hides it again, on
		// success and on error alike.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, Object> sendMap = new HashMap<String, Object>();
		// Requests /examineCountQry as a GET with an empty map, so no parameters are added here;
		// handler is passed in to receive the reply.
		AsyncHttpHelper<Msg> apihelp = new AsyncHttpHelper<Msg>(this, handler, "/examineCountQry", Msg.class, sendMap);
		apihelp.doGet();
	}

	// get request result
	private Handler handler = new Handler() {
		// Reads the Msg under "result"; a message without one shows its error and leaves the badges
		// as they are. The loading overlay is hidden first so it clears whatever the counts turn
		// out to be.
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Msg result = (Msg) msg.getData().getSerializable("result");
			if (result == null) {
				alarmError(msg.getData().getInt("errorNum"), msg.getData().getString("msg"));
				return;
			}
			// Every badge follows the same rule: a count above zero is shown as its number, while
			// zero or a negative count hides the badge, so a number from an earlier refresh
			// disappears once its count drops to zero.
			if (result.getFeeExamineCount() > 0) {
				feeExamineCount.setVisibility(View.VISIBLE);
				feeExamineCount.setText(result.getFeeExamineCount() + "");
			} else
				feeExamineCount.setVisibility(View.GONE);
			if (result.getWuliaoExamineCount() > 0) {
				wuliaoExamineCount.setVisibility(View.VISIBLE);
				wuliaoExamineCount.setText(result.getWuliaoExamineCount() + "");
			} else
				wuliaoExamineCount.setVisibility(View.GONE);
			if (result.getWuliaoZiGouExamineCount() > 0) {
				wuliaoZiGouExamineCount.setVisibility(View.VISIBLE);
				wuliaoZiGouExamineCount.setText(result.getWuliaoZiGouExamineCount() + "");
			} else
				wuliaoZiGouExamineCount.setVisibility(View.GONE);
			if (result.getQingjiaExamineCount() > 0) {
				qingjiaExamineCount.setVisibility(View.VISIBLE);
				qingjiaExamineCount.setText(result.getQingjiaExamineCount() + "");
			} else
				qingjiaExamineCount.setVisibility(View.GONE);
			if (result.getLzExamineCount() > 0) {
				lzExamineCount.setVisibility(View.VISIBLE);
				lzExamineCount.setText(result.getLzExamineCount() + "");
			} else
				lzExamineCount.setVisibility(View.GONE);
			if (result.getRzExamineCount() > 0) {
				rzExamineCount.setVisibility(View.VISIBLE);
				rzExamineCount.setText(result.getRzExamineCount() + "");
			} else
				rzExamineCount.setVisibility(View.GONE);
			if (result.getWxExamineCount() > 0) {
				wxExamineCount.setVisibility(View.VISIBLE);
				wxExamineCount.setText(result.getWxExamineCount() + "");
			} else
				wxExamineCount.setVisibility(View.GONE);
			if (result.getBukaExamineCount() > 0) {
				bukaExamineCount.setVisibility(View.VISIBLE);
				bukaExamineCount.setText(result.getBukaExamineCount() + "");
			} else
				bukaExamineCount.setVisibility(View.GONE);
			// getBkExamineCount feeds count_9 and getJiabanExamineCount feeds count_8; the checks
			// are independent, since each writes a different view.
			if (result.getBkExamineCount() > 0){
				count_9.setVisibility(View.VISIBLE);
				count_9.setText(result.getBkExamineCount() + "");
			} else {
				count_9.setVisibility(View.GONE);
			}
				
			if (result.getJiabanExamineCount() > 0){
				count_8.setVisibility(View.VISIBLE);
				count_8.setText(result.getJiabanExamineCount() + "");
			} else {
				count_8.setVisibility(View.GONE);
			}

			if(result.getYonggongExamineCount() > 0){
				count_10.setVisibility(View.VISIBLE);
				count_10.setText(result.getYonggongExamineCount() + "");
			}else{
				count_10.setVisibility(View.GONE);
			}
			
			if(result.getSignOffCount() > 0){
				count_12.setVisibility(View.VISIBLE);
				count_12.setText(result.getSignOffCount() + "");
			}else{
				count_12.setVisibility(View.GONE);
			}
			
			if(result.getQianpiExamineCount() > 0){
				count_13.setVisibility(View.VISIBLE);
				// Only this badge is capped: a count of 150 shows "99+", 99 shows "99" and 1 shows
				// "1", while the other badges print the full number.
				if(result.getQianpiExamineCount()>99){
					count_13.setText("99+");
				}else{
					count_13.setText(result.getQianpiExamineCount() + "");
				}
			}else{
				count_13.setVisibility(View.GONE);
			}

			if(result.getRsExamineCount() > 0){
				count_14.setVisibility(View.VISIBLE);
				count_14.setText(result.getRsExamineCount() + "");
			}else{
				count_14.setVisibility(View.GONE);
			}
			
			// Rows 4 and 9 appear only when their flag is exactly 1; 0, 2 or any other value hides
			// the whole row, so its review screen cannot be opened from here.
			if(result.getIsOpenType2() == 1){
				shenhe_ly4.setVisibility(View.VISIBLE);
			}else{
				shenhe_ly4.setVisibility(View.GONE);
			}
			if(result.getIsOpenType1() == 1){
				shenhe_ly9.setVisibility(View.VISIBLE);
			}else{
				shenhe_ly9.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * Shows a dialog only for error codes 3 and 4, both with a blank title and the server message;
	 * any other code shows nothing, leaving the overlay hidden and the badges unchanged. For
	 * errorNum 3 the button just dismisses the dialog; for errorNum 4 it dismisses and then opens
	 * LoginActivity.
	 */
	public void alarmError(int id, String msg) {
		if (id == 3) {
			selfOnlyDialog = new SelfOnlyDialog(ShenhetaiMainActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		} else if (id == 4) {
			selfOnlyDialog = new SelfOnlyDialog(ShenhetaiMainActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					// The login screen is started on top; this activity is not finished here, so
					// it stays in the back stack.
					Intent intent = new Intent(ShenhetaiMainActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}

	/**
	 * The back button in the custom title bar only closes this screen, so the previous activity
	 * resumes.
	 */
	private OnClickListener backPage = new OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};

	@Override
	public void onClick(View v) {
		// Maps each row id to the review activity it opens, using a plain Intent with no extras.
		// shenhe_ly4 opens BuKaShenhe and shenhe_ly9 opens BukaExamine, the two rows gated by the
		// open-type flags.
		switch (v.getId()) {
		case R.id.shenhe_ly1:
			startActivity(new Intent(ShenhetaiMainActivity.this, RuzhiShenhe.class));
			break;
		case R.id.shenhe_ly2:
			startActivity(new Intent(ShenhetaiMainActivity.this, LizhiShenhe.class));
			break;
		case R.id.shenhe_ly3:
			startActivity(new Intent(ShenhetaiMainActivity.this, QingjiaExamine.class));
			break;
		case R.id.shenhe_ly4:
			startActivity(new Intent(ShenhetaiMainActivity.this, BuKaShenhe.class));
			break;
		case R.id.shenhe_ly5:
			startActivity(new Intent(ShenhetaiMainActivity.this, WuliaoExamine.class));
			break;
		case R.id.shenhe_ly6:
			startActivity(new Intent(ShenhetaiMainActivity.this, FeeExamine.class));
			break;
		case R.id.shenhe_ly7:
			startActivity(new Intent(ShenhetaiMainActivity.this, WeiXiuShenHeActivity.class));
			break;
		case R.id.shenhe_ly8:
			startActivity(new Intent(ShenhetaiMainActivity.this, JiaBanExamine.class));
			break;
		case R.id.shenhe_ly9:
			startActivity(new Intent(ShenhetaiMainActivity.this, BukaExamine.class));
			break;
		case R.id.shenhe_ly10:
			startActivity(new Intent(ShenhetaiMainActivity.this, LSGExamine.class));
			break;
		case R.id.shenhe_ly11:
			startActivity(new Intent(ShenhetaiMainActivity.this, WuliaoZiGouExamine.class));
			break;
		case R.id.shenhe_ly12:
			startActivity(new Intent(ShenhetaiMainActivity.this, SignOffExamine.class));
			break;
		case R.id.shenhe_ly13:
			startActivity(new Intent(ShenhetaiMainActivity.this, QianPieExamineActivity.class));
			break;
		// 人事审核：入职、离职、转正
		case R.id.shenhe_ly14:
			startActivity(new Intent(ShenhetaiMainActivity.this, RenshiShenHeActivity.class));
			break;
		// Only the fourteen rows register this listener, since the back button uses backPage, so
		// any other id does nothing.
		default:
			break;
		}
	}
}
