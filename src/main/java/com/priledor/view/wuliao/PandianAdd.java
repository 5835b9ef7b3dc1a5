/*
 * Builds a form for entering a count against each stock item and sends the entries to the server.
 * onCreate starts two requests in getData: handler shows the returned odd number, and handler2
 * turns each KucunItem into a row inside addLinear. Each row is a LinearLayout of six children at
 * fixed indexes, which onEditorAction and sendSubmit both read back: 0 carries m_id as its tag, 3
 * carries sum1 as its tag, 4 shows sum2, and 5 is the input. A divider View follows every row.
 * sendSubmit turns the rows into comma-joined strings, and handlerAdd returns to PanDianActivity
 * on success. alarmError handles server errors for all three handlers.
 */
package com.priledor.view.wuliao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.belrara.model.Empty_;
import com.belrara.model.KucunItem;
import com.belrara.model.KucunList;
import com.belrara.model.OddNum;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PandianAdd extends Activity{
	/**
	 * addLinear holds the generated rows; loadImgLinear is a loading indicator that is hidden
	 * again when the stock list or the submit reply arrives.
	 */
	private LinearLayout addLinear,loadImgLinear;
	private RadioButton backButton;
	private TextView wushuju,danhao,sendButton;
	private SelfDialog selfDialog;
	private SelfOnlyDialog selfOnlyDialog;
	/**
	 * Holds the item list from the last stock response; rows are built from it once, in handler2.
	 */
	private List<KucunItem> kucunList = null;
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        
		setContentView(R.layout.pandian_add); 
		// The custom title layout can only be applied after setContentView, so the back and submit
		// views are looked up through getWindow() below.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
		backButton = (RadioButton)getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView top_title = (TextView)getWindow().findViewById(R.id.top_title);
		top_title.setText("新增盘点");
		Button sendButton = (Button)getWindow().findViewById(R.id.top_caozuo);
		sendButton.setText("提交");
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sendSubmit();
			}
        });
		danhao = (TextView)findViewById(R.id.danhao);
		addLinear = (LinearLayout)findViewById(R.id.addLinear);
		wushuju = (TextView)findViewById(R.id.wushuju);
		loadImgLinear = (LinearLayout)findViewById(R.id.requestLinear);

		//请求服务器获取数据
		getData();
		
	}
	
	/*
	 * 提交
	 * */

	private boolean sendSubmit(){
		// Walks every child of addLinear and joins each row's m_id, typed count and sum2 into
		// parallel strings. The instanceof check skips the divider Views placed between rows.
		int childCount = addLinear.getChildCount();
		String idList = "";
		String valueList = "";
		String sum2List = "";
		int isOk = 0;
		for (int i = 0; i < childCount; i++) {
    		View v = addLinear.getChildAt(i);
    		if (v instanceof LinearLayout) {
	    		LinearLayout lin = (LinearLayout) v;
	    		String id = lin.getChildAt(0).getTag() + "";
	    		// A space is appended to the input, so an empty field becomes " " and a filled one
	    		// such as "5" becomes "5 ". The test below therefore detects input by comparing
	    		// against " ", and length() > 0 always holds.
	    		String value = ((EditText) lin.getChildAt(5)).getText()+" ";
	    		String sum2 = ((TextView) lin.getChildAt(4)).getText()+"";
	    		if(!value.equals(" ") && value.length() > 0){
	    			isOk = 1;
	    		}
	    		// Every entry ends with a comma, blank rows included, so positions stay aligned
	    		// across the three strings. Example with two rows, "5" typed in the first and
	    		// nothing in the second: Str1 = "id1,id2,", Str2 = "5 , ,".
	    		idList += id+",";
	    		valueList += value+",";
	    		sum2List += sum2+",";
    		}
		}
		// isOk becomes 1 as soon as any single row has input, so submitting is refused only when
		// every field is blank.
		if(isOk == 0){
			DialogUtil.showDialog(PandianAdd.this, "至少有一项输入", false);
			return false;
		}
		// The double-click check runs after validation, so a blank form still shows its dialog on
		// each tap.
		if(Util.isFastDoubleClick()) {    
            return false;   
        }
		
		// The indicator is shown here and hidden by handlerAdd when the reply arrives, whether it
		// is a success or an error.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("Str1",idList);
		params.put("Str2",valueList);
		params.put("Str3",sum2List);
		new AsyncHttpHelper<>(this, handlerAdd, "/pandianAdd", Empty_.class, params).doGet();
		return false;
	}
	
	
	/*
	 * 请求服务器，获取数据
	 * */
	private void getData(){
		// The empty params map is shared by both requests. The two calls run independently, so
		// handler and handler2 can fire in either order.
		Map<String, String> params = new HashMap<String, String>();
		new AsyncHttpHelper<>(this, handler, "/get_pandian_odd_num", OddNum.class,params).doGet();
		new AsyncHttpHelper<>(this, handler2, "/kucunQry", KucunList.class,params).doGet(); 
	}
	/*
	 * 盘点单号
	 * */
	private Handler handler = new Handler(){  
        // Fills in the odd-number label. A missing "result" means the request failed, and the
        // errorNum and msg extras go to alarmError.
        public void handleMessage(android.os.Message msg) {
			Bundle data = msg.getData();
			if (data == null) {
				return;
			}
			OddNum oddNum = (OddNum) data.getSerializable("result");
			// This handler does not hide loadImgLinear; only handler2 and handlerAdd do.
			if (oddNum == null ) {	
				int errorNum = data.getInt("errorNum");
				String errorStr = data.getString("msg");
				alarmError(errorNum,errorStr);// 返回码 错误信息
				return;
			}
			
			danhao.setText("单号：PD"+oddNum.getOdd_num());
        }
	};
	
	/*
	 * 库存
	 * */
	private Handler handler2 = new Handler(){  
        // Hides the loading indicator first, so it goes away even when the stock request fails.
        public void handleMessage(android.os.Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			KucunList kucunListRe = (KucunList) data.getSerializable("result");
			if (kucunListRe == null ) {
				int errorNum = data.getInt("errorNum");
				String errorStr = data.getString("msg");
				alarmError(errorNum,errorStr);// 返回码 错误信息
				return;
			}
			
			// When the list is null or empty, no rows are built and only the wushuju view is
			// shown.
			kucunList = kucunListRe.getKucunList();
			/*
			 * 显示数据
			 * */
			if(kucunList != null  && kucunList.size()>0){
				// These header views exist only to supply column widths, so each generated cell is
				// sized to match the header cell above it.
				TextView view1 = (TextView)findViewById(R.id.view1);
				TextView view2 = (TextView)findViewById(R.id.view2);
				TextView view3 = (TextView)findViewById(R.id.view3);
				TextView view4 = (TextView)findViewById(R.id.view4);
				TextView view5 = (TextView)findViewById(R.id.view5);
				TextView view6 = (TextView)findViewById(R.id.view6);
				TextView view7 = (TextView)findViewById(R.id.view7);
		
				for(int i=0;i<kucunList.size();i++){
					KucunItem item = kucunList.get(i);
					LinearLayout linear = new LinearLayout(PandianAdd.this);
					linear.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT)); 
					linear.setPadding(5, 0, 0, 0);
					linear.setOrientation(LinearLayout.HORIZONTAL);
					// The row's tag is its list index. The same index is set on the EditText,
					// which lets onEditorAction find its own row among addLinear's children.
					linear.setTag(i);
					
					TextView wuliaoName = new TextView(PandianAdd.this);
					LinearLayout.LayoutParams wuliaoNameLayoutParams = 
							new LinearLayout.LayoutParams(view1.getWidth(),view1.getHeight());
					wuliaoNameLayoutParams.setMargins(0, 6, 0, 0);
					wuliaoName.setLayoutParams(wuliaoNameLayoutParams);
					// m_id is stored on child 0 and read back by sendSubmit as the row's id.
					wuliaoName.setTag(item.getM_id());
					wuliaoName.setText(item.getName());
					wuliaoName.setSingleLine(true);
					wuliaoName.setEllipsize(TextUtils.TruncateAt.END); 
					wuliaoName.setGravity(Gravity.CENTER_VERTICAL);
					linear.addView(wuliaoName);
					
					TextView wuliaoVsersion = new TextView(PandianAdd.this);
					LinearLayout.LayoutParams wuliaoVsersionLayoutParams = 
							new LinearLayout.LayoutParams(view2.getWidth(),LinearLayout.LayoutParams.WRAP_CONTENT);
					wuliaoVsersionLayoutParams.setMargins(0, 6, 0, 0);
					wuliaoVsersion.setLayoutParams(wuliaoVsersionLayoutParams);
					wuliaoVsersion.setText(item.getVersion());
					wuliaoVsersion.setSingleLine(true);
					wuliaoVsersion.setEllipsize(TextUtils.TruncateAt.END); 
					linear.addView(wuliaoVsersion);
					
					TextView wuliaoSpec = new TextView(PandianAdd.this);
					LinearLayout.LayoutParams wuliaoSpecLayoutParams = 
							new LinearLayout.LayoutParams(view3.getWidth(),LinearLayout.LayoutParams.WRAP_CONTENT);
					wuliaoSpecLayoutParams.setMargins(0, 6, 0, 0);
					wuliaoSpec.setLayoutParams(wuliaoSpecLayoutParams);
					wuliaoSpec.setText(item.getSpec());
					wuliaoSpec.setSingleLine(true);
					wuliaoSpec.setEllipsize(TextUtils.TruncateAt.END);
					linear.addView(wuliaoSpec);
					
					// Child 3 shows the unit name and is sized by view7, while its tag holds sum1,
					// the upper limit that onEditorAction checks the typed count against.
					TextView wuliaoSum1 = new TextView(PandianAdd.this);
				
					LinearLayout.LayoutParams wuliaoSum1LayoutParams = 
							new LinearLayout.LayoutParams(view7.getWidth(),LinearLayout.LayoutParams.WRAP_CONTENT);
					wuliaoSum1LayoutParams.setMargins(0, 6, 0, 0);
					wuliaoSum1.setLayoutParams(wuliaoSum1LayoutParams);
					wuliaoSum1.setText(item.getUnitName());
					wuliaoSum1.setTag(item.getSum1());
					wuliaoSum1.setSingleLine(true);
					wuliaoSum1.setEllipsize(TextUtils.TruncateAt.END); //显示前面
					linear.addView(wuliaoSum1);
					
					TextView wuliaoSum2 = new TextView(PandianAdd.this);
					LinearLayout.LayoutParams wuliaoSum2LayoutParams = 
							new LinearLayout.LayoutParams(view4.getWidth(),LinearLayout.LayoutParams.WRAP_CONTENT);
					wuliaoSum2LayoutParams.setMargins(0, 6, 0, 0);
					wuliaoSum2.setLayoutParams(wuliaoSum2LayoutParams);
					// Child 4 shows sum2; sendSubmit sends this displayed text as Str3.
					wuliaoSum2.setText(item.getSum2()+"");				
					linear.addView(wuliaoSum2);
					
					EditText sumNum = new EditText(PandianAdd.this);		
	            	sumNum.setLayoutParams(new LinearLayout.LayoutParams(
	            			view5.getWidth(),
	            			LinearLayout.LayoutParams.WRAP_CONTENT));
	            	sumNum.setPadding(5, 5, 5, 5);
	            	sumNum.setHint("点击输入");
	            	sumNum.setTextSize(13);
	            	sumNum.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_edittext));
	            	sumNum.setTag(i);
	            	// Numeric input type keeps the keypad to digits, and the Done action triggers
	            	// the check below.
	            	sumNum.setInputType(InputType.TYPE_CLASS_NUMBER); 
	            	sumNum.setImeOptions(EditorInfo.IME_ACTION_DONE);
	            	sumNum.setOnEditorActionListener(new OnEditorActionListener() {  
        			    
                         public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {  
                             if (actionId == EditorInfo.IME_ACTION_DONE) {
                            	 // Hides the soft keyboard before validating, so the dialog shown
                            	 // below is not covered.
                            	 InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                 if (imm.isActive()) {
                                     imm.hideSoftInputFromWindow(
                                    		 v.getApplicationWindowToken(), 0 ); 
                                 }
                                 int currentTag = (Integer)v.getTag(); //获取当前行
                                 
                            	 int  childCount = addLinear.getChildCount();
                             	
                            	 for (int i = 0; i < childCount; i++) {
                            		View vv = addLinear.getChildAt(i);
                            		if (vv instanceof LinearLayout) {
                            			LinearLayout lin = (LinearLayout) vv;
                            			// Only the row whose tag equals the EditText's tag is
                            			// checked; the other rows are left untouched.
                            			int tag = (Integer)lin.getTag();
                            			if(tag == currentTag){
                            				//判断输入的值不能大于库存								
                            				String inputVal =((EditText)v).getText().toString();
                                    		// An empty field is skipped here; sendSubmit treats it
                                    		// as an empty entry.
                                    		if(inputVal.length()>0){
                                    			// TYPE_CLASS_NUMBER keeps input to digits, and a
                                    			// value beyond int range is taken as
                                    			// Integer.MAX_VALUE here.
                                    			int num;
                                    			try {
                                    				num = Integer.valueOf(inputVal);
                                    			} catch (NumberFormatException e) {
                                    				num = Integer.MAX_VALUE;
                                    			}
                                    			// The limit is read from the tag of child 3, set
                                    			// from item.getSum1() and cast to Integer here.
                                    			// Example: limit 10, input "12" gives 12 > 10, so
                                    			// the dialog names the item and the limit. The typed
                                    			// value is left in the field and is still sent on
                                    			// submit.
                                    			int kucunNum = (Integer)((TextView)lin.getChildAt(3)).getTag();
                                    			if(num > kucunNum){
                                    				selfOnlyDialog = new SelfOnlyDialog(PandianAdd.this);
		                     	    				selfOnlyDialog.setTitle(" ");	
		                     	    				selfOnlyDialog.setMessage(((TextView)lin.getChildAt(0)).getText()+"的盘点数不能大于总入库数："+((TextView)lin.getChildAt(3)).getTag());																																				
		                     	    				selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
		                     	    					@Override
		                     	    					public void onYesOnlyClick() {
		                     	    						selfOnlyDialog.dismiss();
		                     	    					}
		                     	    				});																																				
		                     	    				selfOnlyDialog.show();
                                    			}
                                    			
                                    		}
                            			}
                            			
	                            		
                            		}
                            	 }
                            	
                                 // Returning true consumes the Done action; any other editor
                                 // action returns false so the default handling applies.
                                 return true;  
                             }
                             
                             return false;  
                        }  
			        });		
	            	
	            	// The spacer view created below is never added to the row, so the EditText
	            	// remains child 5, the index sendSubmit reads.
	            	linear.addView(sumNum);
	            	
	            	TextView space = new TextView(PandianAdd.this);
					LinearLayout.LayoutParams spaceLayoutParams = 
							new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.WRAP_CONTENT,
									1.0f);
					spaceLayoutParams.setMargins(0, 6, 0, 0);
					space.setLayoutParams(spaceLayoutParams);
					
	            	
	            	
					// A 1-pixel gray divider follows each row. This is why addLinear's children
					// alternate between row and divider, and why the loops test instanceof.
					addLinear.addView(linear);
					
					View imageline = new View(PandianAdd.this);
					imageline.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));    	
					imageline.setBackgroundColor(getResources().getColor(R.color.gray));
					addLinear.addView(imageline);

				}
								
			} else {/*没有数据*/
				wushuju.setVisibility(View.VISIBLE);
			}
        }
	};
	
	/*
	 * 点击提交后返回值
	 * */
	private Handler handlerAdd = new Handler(){  
        // On success it shows a toast, opens PanDianActivity and finishes this activity, so the
        // form is removed from the back stack. A null result is passed to alarmError instead.
        public void handleMessage(android.os.Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();				
			Empty_ buHuoList = (Empty_) data.getSerializable("result");
			
			if(buHuoList == null){
				int errorNum = data.getInt("errorNum");
				String errorStr = data.getString("msg");
				
				alarmError(errorNum,errorStr);//返回码 错误信息
				return;
			}
			Toast.makeText(PandianAdd.this, "提交成功！", Toast.LENGTH_SHORT).show();	
			Intent intent = new Intent(PandianAdd.this,PanDianActivity.class);
			startActivity(intent);
			finish();
        }
	};
	

	/*----------错误码----------*/

	/*
	 * 错误码
	 * */
	public void alarmError(int errorNum, String errorStr) {
		// Only codes 3 and 4 produce a dialog; any other errorNum is ignored without feedback.
		// Code 3 only shows the server message.
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(PandianAdd.this);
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
		} else if (errorNum == 4) {/*重新登录*/
			// Code 4 shows the message, and confirming opens LoginActivity. This activity is not
			// finished, so it stays on the stack beneath the login screen.
			selfOnlyDialog = new SelfOnlyDialog(PandianAdd.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorStr);
			selfOnlyDialog
					.setYesOnclickListener(
							"确定",
							new SelfOnlyDialog.onYesOnlyOnclickListener() {
								@Override
								public void onYesOnlyClick() {
									selfOnlyDialog.dismiss();
									Intent i = new Intent(PandianAdd.this, LoginActivity.class);
									startActivity(i);
								}
							});
			selfOnlyDialog.show();
		}
	}

	/*--------返回--------*/
		/*
		 * 返回按钮的点击事件
		 * */
		private OnClickListener backPage = new OnClickListener() {
			// The title-bar back button goes through the same confirmation as the hardware back
			// key.
			public void onClick(View paramView) {
				back();
			}
		};
	    /*
		 * 是否退出
		 * */
		@Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {

	        // super.onKeyDown is never called, so the back key does not close the activity on its
	        // own. It only opens the confirmation dialog, and other keys also skip the default
	        // handling.
	        if (keyCode == KeyEvent.KEYCODE_BACK) {
	            back();
	        }
	        return false ;
	    }
	    /*
	     * 返回上一页
	     * */
	    private void back(){
	    	// Confirming opens PanDianActivity and finishes this one, discarding any typed counts.
	    	// Cancelling only closes the dialog, and the form stays as it was.
	    	selfDialog = new SelfDialog(PandianAdd.this);
			selfDialog.setTitle("提示");
			selfDialog.setMessage("退出此次编辑?");
			selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
				@Override
				public void onYesClick() {
					selfDialog.dismiss();
					
					Intent i = new Intent(PandianAdd.this,PanDianActivity.class);
					startActivity(i);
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
	    /*------返回end-------*/
}
