/*
 * Runs a supervisor feedback survey screen: four seek bars each score one dimension from 0 to 100,
 * three tappable labels pick a recruiting difficulty, and a text field holds remarks. Each bar's
 * listener records its score and slides a floating number label along with the thumb, using a
 * pixel step computed once in initUI. The submit button requires all four scores to be nonzero and
 * a confirmation, then submit() checks that a difficulty was chosen and sends everything with a
 * GET through AsyncHttpHelper. The reply arrives on handlerAdd, which either closes the screen
 * after a success toast or passes the error code to alarmError.
 */
package com.priledor.view.jl.gongzuozhiyin.wdxc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.control.diy.CustomDialog;
import com.control.diy.CustomDialog.Builder;
import com.control.diy.CustomLayout;
import com.control.diy.ViewArea;
import com.belrara.model.Empty_;
import com.belrara.model.ImgItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfDialog.onNoOnclickListener;
import com.rentarex.util.SelfDialog.onYesOnclickListener;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as click listener for the three difficulty labels and the submit button; the back button
 * uses the separate backPage listener.
 */
public class ZGFKDCActivity extends Activity implements OnClickListener {
	private RadioButton backButton;
	private Button sendButton;

	
	/**
	 * Screen width in pixels, read in onCreate before initUI, which uses it for the label widths
	 * and for moveStep.
	 */
	private int screenWidth;
	
	
	
	private SelfDialog selfDialog;
	private SelfOnlyDialog selfOnlyDialog;

	/**
	 * One seek bar per survey dimension; bar N writes scoreN and moves textN inside tv_dpSumN.
	 */
	private SeekBar seekbar_dpSum1,seekbar_dpSum2,seekbar_dpSum3,seekbar_dpSum4;
	private TextView text1,text2,text3,text4;
	private CustomLayout tv_dpSum1,tv_dpSum2,tv_dpSum3,tv_dpSum4;
	private LinearLayout ll_viewArea;
	private LayoutParams layoutParams1,layoutParams2,layoutParams3,layoutParams4;
	/**
	 * Difficulty options; onClick marks exactly one of them with leftDrawable and the other two
	 * with lDrawable.
	 */
	private TextView btn_esay,btn_hard,btn_so_hard;
	private LinearLayout.LayoutParams parm;
	private Drawable leftDrawable;
	private Drawable lDrawable;
	private Button jiancha_btn_submit;		//提交
	private EditText ed_descriptions;	//备注
	/**
	 * Span between startValue and endValue, set in initUI and used both for moveStep and by
	 * check() to turn progress into the displayed value.
	 */
	private int totalValue;
	
	private LinearLayout loadImgLinear;
    // 图片集合
    private List<ImgItem> imgList;
    private Gallery mGallery;
    private ViewArea viewArea;
	/**
	 * Sets up the custom title bar, the marker drawables, the screen width and the image options,
	 * reads deptId from the launching intent, then builds the form in initUI.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);

		// A custom title feature must be requested before setContentView, and its layout is
		// supplied afterwards with setFeatureInt.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_zgfkdc);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_1);
		backButton=(RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);	
		
		TextView title_1=(TextView) getWindow().findViewById(R.id.top_title);
		title_1.setText("主管反馈调查");
		
		// The title's action button is hidden on this screen while still taking its space.
		sendButton = (Button) findViewById(R.id.top_caozuo);
		sendButton.setVisibility(View.INVISIBLE);

		
		
		// setCompoundDrawables uses a drawable's existing bounds, so both markers get bounds of
		// their minimum size here before onClick assigns them.
		leftDrawable = getResources().getDrawable(R.drawable.label);
		leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(),
				leftDrawable.getMinimumHeight());
		
		lDrawable = getResources().getDrawable(R.drawable.yq);
		lDrawable.setBounds(0, 0, lDrawable.getMinimumWidth(),
				lDrawable.getMinimumHeight());
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth =dm.widthPixels;
		// Loading, empty-URI and failure cases all show the same placeholder; a corner radius of 0
		// leaves corners square.
		options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.wzp)
		.showImageForEmptyUri(R.drawable.wzp)
		.showImageOnFail(R.drawable.wzp)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.displayer(new RoundedBitmapDisplayer(0)) // 设置成圆角图片
		.build(); 
		
		// Without extras the activity is finished; otherwise deptId replaces its default "0" and
		// is later sent with the survey.
		if(getIntent().getExtras()==null){
			finish();
		}else{
			Bundle bundle = getIntent().getExtras();
			deptId = bundle.getString("deptId");
		}
		

		initUI();
		
		

	}// End onCreate
	
	/**
	 * Wires the form views, creates one floating number label per seek bar, attaches the bar
	 * listeners, then sets each bar's range and start position and finally computes totalValue and
	 * moveStep.
	 */
	private void initUI(){
		
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);

		tv_dpSum1= (CustomLayout) findViewById(R.id.tv_dpSum1);
		tv_dpSum2= (CustomLayout) findViewById(R.id.tv_dpSum2);
		tv_dpSum3= (CustomLayout) findViewById(R.id.tv_dpSum3);
		tv_dpSum4= (CustomLayout) findViewById(R.id.tv_dpSum4);
		seekbar_dpSum1=(SeekBar) findViewById(R.id.seekbar_dpSum1);
		seekbar_dpSum2=(SeekBar) findViewById(R.id.seekbar_dpSum2);
		seekbar_dpSum3=(SeekBar) findViewById(R.id.seekbar_dpSum3);
		seekbar_dpSum4=(SeekBar) findViewById(R.id.seekbar_dpSum4);

		
		btn_esay = (TextView) findViewById(R.id.btn_esay);
		btn_esay.setOnClickListener(this);
        btn_hard = (TextView) findViewById(R.id.btn_hard);
        btn_hard.setOnClickListener(this);
        btn_so_hard = (TextView) findViewById(R.id.btn_so_hard);
        btn_so_hard.setOnClickListener(this);
        
        ed_descriptions = (EditText) findViewById(R.id.ed_descriptions);
        jiancha_btn_submit = (Button) findViewById(R.id.jiancha_btn_submit);
        jiancha_btn_submit.setOnClickListener(this);
         
        // Each label is a white-backed orange 10dip TextView added to its CustomLayout at full
        // screen width; labels 1 and 2 get a height of 50 and labels 3 and 4 a height of 20.
        text1 = new TextView(this);  
        text1.setBackgroundColor(Color.parseColor("#ffffff"));
        text1.setTextColor(Color.parseColor("#ff9900"));
        text1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        layoutParams1 = new LayoutParams(screenWidth,50);
        tv_dpSum1.addView(text1, layoutParams1);
        // Initial placement at the left edge with top 20; a listener relayouts its label to rows
        // 20 to 80 once its bar's progress changes.
        text1.layout(0, 20, screenWidth, 20);
        text2 = new TextView(this);  
        text2.setBackgroundColor(Color.parseColor("#ffffff"));
        text2.setTextColor(Color.parseColor("#ff9900"));
        text2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        layoutParams2 = new LayoutParams(screenWidth,50);
        tv_dpSum2.addView(text2, layoutParams2);
        text2.layout(0, 20, screenWidth, 20);
        text3 = new TextView(this);  
        text3.setBackgroundColor(Color.parseColor("#ffffff"));
        text3.setTextColor(Color.parseColor("#ff9900"));
        text3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        layoutParams3 = new LayoutParams(screenWidth,20);
        tv_dpSum3.addView(text3, layoutParams3);
        text3.layout(0, 20, screenWidth, 20);
        text4 = new TextView(this);  
        text4.setBackgroundColor(Color.parseColor("#ffffff"));
        text4.setTextColor(Color.parseColor("#ff9900"));
        text4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        layoutParams4 = new LayoutParams(screenWidth,20);
        tv_dpSum4.addView(text4, layoutParams4);
        text4.layout(0, 20, screenWidth, 20);
        
       
        
		seekbar_dpSum1.setOnSeekBarChangeListener(new OnSeekBarChangeListener1());  
		seekbar_dpSum2.setOnSeekBarChangeListener(new OnSeekBarChangeListener2());  
		seekbar_dpSum3.setOnSeekBarChangeListener(new OnSeekBarChangeListener3());
		seekbar_dpSum4.setOnSeekBarChangeListener(new OnSeekBarChangeListener4());
		
		// Labels show startValue up front, since the listeners only write them when a bar's
		// progress changes.
		text1.setText(String.valueOf(startValue));
		text2.setText(String.valueOf(startValue));
		text3.setText(String.valueOf(startValue));
		text4.setText(String.valueOf(startValue));
		
		seekbar_dpSum1.setEnabled(true);  
		seekbar_dpSum2.setEnabled(true);  
		seekbar_dpSum3.setEnabled(true);  
		seekbar_dpSum4.setEnabled(true);  
		
		// Bars run from 0 to the absolute value of endValue, so with endValue 100 a progress value
		// maps one-to-one to the score.
		seekbar_dpSum1.setMax(Math.abs(endValue));
		seekbar_dpSum2.setMax(Math.abs(endValue));
		seekbar_dpSum3.setMax(Math.abs(endValue));
		seekbar_dpSum4.setMax(Math.abs(endValue));
		
		seekbar_dpSum1.setProgress(startValue);
		seekbar_dpSum2.setProgress(startValue);
		seekbar_dpSum3.setProgress(startValue);
		seekbar_dpSum4.setProgress(startValue);
		
		// totalValue is the width of the value range: with startValue 0 and endValue 100 the last
		// branch gives 100; start -100 and end -20 would give 100 - 20 = 80; start -50 and end 50
		// would give 50 + 50 = 100.
		if(startValue<0&&endValue<0){//负数与负数
			totalValue = Math.abs(startValue) - Math.abs(endValue);
		}else if(startValue<0&&endValue>-1){//负数与正数
			totalValue = Math.abs(startValue) + endValue;
		}else{
			totalValue = endValue - startValue;
		}
		// Pixels per step, scaled so full progress puts a label's left edge at 60 percent of the
		// screen width: on a 1080-pixel-wide screen with totalValue 100, moveStep is 10.8 * 0.6 =
		// 6.48, and progress 50 puts the label at x = 324.
		moveStep = (float) (((float)screenWidth/totalValue)*0.6);
	}
	
    /**
	 * 根据错误类型弹出提示
	 * @param errorNum
	 * @param msg
	 */
	public void alarmError(int errorNum,String msg){
		// Only codes 3 and 4 produce a dialog; any other errorNum shows nothing. Code 4 also opens
		// LoginActivity when the dialog is confirmed, without finishing this screen.
		if(errorNum == 3){
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {

				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		}else if(errorNum == 4){
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {

				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(ZGFKDCActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}
	
	  /**
	   * Back button in the custom title closes the screen without submitting.
	   */
	  private OnClickListener backPage = new OnClickListener() {

	        @Override
	        public void onClick(View v) {
	            finish();
	        }
	    };
	 
	 
	    /**
	     * Read from the "deptId" intent extra in onCreate and sent as a request parameter.
	     */
	    private String deptId = "0";//项目签到所属项目id
	    /**
	     * 0 means no difficulty chosen yet, which submit() rejects; onClick sets 1, 2 or 3.
	     */
	    private int nandu =0;//招聘难度
	    /**各维度选的id和分数*/
	    private String str1="",str2="";
	    /**招聘难度*/
	    private boolean isEsay = false;
	    private boolean isHard = false;
	    private boolean isSo_hard = false;
	    /**
	     * Last progress of each bar; 0 is both the start value and the value that blocks
	     * submission, so every bar must be moved off 0.
	     */
	    private int score1 = 0,score2 = 0,score3 = 0,score4 = 0;
	    private int startValue = 0;
	    private int endValue = 100;
	    /**
	     * Set at the end of initUI; until then label movement is computed with 0.
	     */
	    private float moveStep = 0;
	@Override
	public void onClick(View v) {
		// Re-tapping the already selected difficulty is ignored because of the flag checks, so
		// drawables are only swapped on a real change.
		switch (v.getId()) {
		case R.id.btn_esay:
			if(!isEsay){
				btn_esay.setCompoundDrawables(leftDrawable, null, null, null);
				btn_hard.setCompoundDrawables(lDrawable, null, null, null);
				btn_so_hard.setCompoundDrawables(lDrawable, null, null, null);
				isEsay = true;isHard = false; isSo_hard = false;
				nandu = 1;
			}
			break;
		case R.id.btn_hard:
			if(!isHard){
				btn_esay.setCompoundDrawables(lDrawable, null, null, null);
				btn_hard.setCompoundDrawables(leftDrawable, null, null, null);
				btn_so_hard.setCompoundDrawables(lDrawable, null, null, null);
				isEsay = false;isHard = true; isSo_hard = false;
				nandu = 2;
			}
			break;
		case R.id.btn_so_hard:
			if(!isSo_hard){
				btn_esay.setCompoundDrawables(lDrawable, null, null, null);
				btn_hard.setCompoundDrawables(lDrawable, null, null, null);
				btn_so_hard.setCompoundDrawables(leftDrawable, null, null, null);
				isEsay = false;isHard = false; isSo_hard = true;
				nandu = 3;
			}
			
			break;
		// Two checks run in order: nonzero scores here, then a chosen difficulty inside submit(),
		// which only runs after the user confirms.
		case R.id.jiancha_btn_submit://提交
			if(score1!=0&&score2!=0&&score3!=0&&score4!=0){
				selfDialog = new SelfDialog(this);
				selfDialog.setTitle("提交确认");
				selfDialog.setMessage("确定提交吗？");
				selfDialog.setYesOnclickListener("确定", new onYesOnclickListener() {
					@Override
					public void onYesClick() {
						selfDialog.dismiss();
						// str1 lists the dimension ids and str2 the scores in the same order, each
						// item followed by a comma; scores 80, 60, 90, 70 give str2
						// "80,60,90,70,".
						str1 = "1,2,3,4,";
						str2 = score1+","+score2+","+score3+","+score4+",";
						
						submit();
					}
				});
				selfDialog.setNoOnclickListener("取消", new onNoOnclickListener() {
					
					@Override
					public void onNoClick() {
						selfDialog.dismiss();
					}
				});
				selfDialog.show();
			}else{
				selfOnlyDialog = new SelfOnlyDialog(this);
				selfOnlyDialog.setTitle("提交确认");
				selfOnlyDialog.setMessage("存在评分为0的内容，请修改");
				selfOnlyDialog.setYesOnclickListener("知道了", new onYesOnlyOnclickListener() {
	
					@Override
					public void onYesOnlyClick() {
						selfOnlyDialog.dismiss();
					}
				});
				selfOnlyDialog.show();
			}
			break;
		default:
			break;
		}
	}	
	    /**
	     * Receives the AsyncHttpHelper reply; a non-null Serializable "result" means success,
	     * otherwise "errorNum" and "msg" from the same bundle go to alarmError.
	     */
	    private Handler handlerAdd = new Handler(){
	        @Override
	        public void handleMessage(Message msg) {
	        	// Hides the loading overlay that submit() showed, on success and failure alike.
	        	loadImgLinear.setVisibility(View.GONE);
	            Bundle bundle = msg.getData();
	            Empty_ result = (Empty_) bundle.getSerializable("result");
				if(result==null){
					 int errorNum = bundle.getInt("errorNum");
		      			String errorStr = bundle.getString("msg");
		      			alarmError(errorNum,errorStr);
		      	}else{
	        		Toast.makeText(ZGFKDCActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
	        		finish();
				}
	        }
	    };  
	    /**
	     * Sends the survey only if a difficulty was chosen; it returns false on both paths, and
	     * the outcome is reported later through handlerAdd rather than by the return value.
	     */
	    private boolean submit(){
	    	if(nandu == 0){
				selfOnlyDialog = new SelfOnlyDialog(this);
				selfOnlyDialog.setTitle(" ");
				selfOnlyDialog.setMessage("请选择招聘难度");
				selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
	
					@Override
					public void onYesOnlyClick() {
						selfOnlyDialog.dismiss();
					}
				});
				selfOnlyDialog.show();
			return false;
		}else{
		// The loading overlay stays visible until handlerAdd runs.
		loadImgLinear.setVisibility(View.VISIBLE);
		// All values are sent as strings; type is fixed at "3", and descriptions is the remark
		// text as typed, possibly empty.
		Map map = new HashMap();
		map.put("type", "3");
		map.put("deptId",""+deptId);
		map.put("str1",""+str1);
		map.put("str2",""+str2);
		map.put("nandu",""+nandu);
		map.put("descriptions",""+ed_descriptions.getText().toString());
		
		// The request is asynchronous; this method returns at once and handlerAdd receives the
		// reply.
		new AsyncHttpHelper<Empty_>(this, handlerAdd, "/xiangmuQiandao", Empty_.class, map).doGet();
		}
		
		return false;
	}
    /**
     * Listener for bar 1; listeners 2 to 4 repeat it for their own label and score.
     */
    private class OnSeekBarChangeListener1 implements OnSeekBarChangeListener{  
        @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                    boolean fromUser) {
        		//获得seekbar左侧到textview左边缘的距离  
        		int left=(int) (progress*moveStep);  
        		//让textview跟着seekbar移动  
        		text1.layout(left, 20, screenWidth, 80);  
        		//设置textview的值为seekbar的值乘以比例系数  
        		text1.setText(check(progress));
        		// Stores the raw progress, not check()'s display value; with startValue 0 the two
        		// are equal.
        		score1 = progress;
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }  
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
    }
    /**
     * Same as listener 1 but drives text2 and score2.
     */
    private class OnSeekBarChangeListener2 implements OnSeekBarChangeListener{  
        @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                    boolean fromUser) {
                          //获得seekbar左侧到textview左边缘的距离  
                          int left=(int) (progress*moveStep);  
                          //让textview跟着seekbar移动  
                          text2.layout(left, 20, screenWidth, 80);  
                          //设置textview的值为seekbar的值乘以比例系数  
                          text2.setText(check(progress));
                          score2 = progress;     
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }  
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
    }
    /**
     * Same as listener 1 but drives text3 and score3.
     */
    private class OnSeekBarChangeListener3 implements OnSeekBarChangeListener{  
        @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                    boolean fromUser) {
                          //获得seekbar左侧到textview左边缘的距离  
                          int left=(int) (progress*moveStep);  
                          //让textview跟着seekbar移动  
                          text3.layout(left, 20, screenWidth, 80);  
                          //设置textview的值为seekbar的值乘以比例系数  
                          text3.setText(check(progress));
                          score3 = progress;
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }  
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
    }
    /**
     * Same as listener 1 but drives text4 and score4.
     */
    private class OnSeekBarChangeListener4 implements OnSeekBarChangeListener{  
        @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                    boolean fromUser) {
                          //获得seekbar左侧到textview左边缘的距离  
                          int left=(int) (progress*moveStep);  
                          //让textview跟着seekbar移动  
                          text4.layout(left, 20, screenWidth, 80);  
                          //设置textview的值为seekbar的值乘以比例系数  
                          text4.setText(check(progress));                  
                          score4 = progress;
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }  
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
    }
	/**
	 * Converts bar progress into the displayed value: progress * totalValue / |endValue|, shifted
	 * by startValue when startValue is negative, with integer division truncating. With the
	 * fields' values 0 and 100, progress 37 gives 37 * 100 / 100 = 37; with start -50 and end 50,
	 * progress 25 gives 25 * 100 / 50 - 50 = 0.
	 */
	private String check(int progress){
		int value = (progress*totalValue)/Math.abs(endValue);
		if(startValue<0&&endValue<0){//负数与负数
			value+=startValue;
		}else if(startValue<0&&endValue>-1){//负数与正数
			value+=startValue;
		}
		return String.valueOf(value);
	}
	/**
	 * Shows a bitmap in a CustomDialog: the progress_dialog layout is inflated, a ViewArea holding
	 * the bitmap fills its ll_viewArea container centred, and the close icon dismisses the dialog.
	 */
	private void showImg(Bitmap bitmap){
		final Builder builder = new CustomDialog.Builder(this);
		View conentView = LayoutInflater.from(this).inflate(R.layout.progress_dialog, null);
		ImageView closeBtn = (ImageView) conentView.findViewById(R.id.close_btn);
		ll_viewArea= (LinearLayout) conentView.findViewById(R.id.ll_viewArea);
		parm = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		parm.gravity = Gravity.CENTER;
		viewArea = new ViewArea(ZGFKDCActivity.this,bitmap);
		ll_viewArea.addView(viewArea,parm);
		builder.setView(conentView);
		builder.show();
		// The builder is final so this click handler can dismiss the same dialog it showed.
		closeBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				builder.dismiss();
			}
		});
	}  
	 /**
	  * Display options built in onCreate with a placeholder image and memory and disk caching.
	  */
	 DisplayImageOptions options = null; 
}
