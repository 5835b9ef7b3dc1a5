/*
 * Lets the user enter one material line of a purchase request, either adding a new line or editing
 * one passed in as the "listItem" extra. On start it reads the launch extras and fills the form in
 * edit mode. It also queries "/wuliaoCategoryQry", and TypeHandler turns the reply into a bottom
 * popup whose item clicks set categoryId and the category label. The send button validates the
 * form and submits it to "/zigouDetailsAdd" through sendSubmit1 (edit) or sendSubmits (add). Both
 * routes share handlerAdd1, which on success returns oddNum to the caller and closes the screen.
 */
package com.priledor.view.wuliao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.Empty_;
import com.belrara.model.NameItem;
import com.belrara.model.NameList;
import com.belrara.model.WuliaoItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZiGouDetailsAddActivity extends Activity {

	private int m_id;
	private EditText name;
	private TextView leixing;
	private EditText unit,spec, version, Tprice, sum, gys;

	private int use_sum;
	
	private SimpleAdapter popAdapter;//弹框
	private int price;
	/**
	 * Passed to setResult as the result code after a successful save; it is not used to start
	 * another activity here.
	 */
	private int RequestCode = 60;
	private Button send;
	/**
	 * Both are copied from the launch extras and sent with every submit; oddNum is also handed
	 * back to the caller on success.
	 */
	private String useYearMonth, oddNum;
	private LinearLayout main_ry;
	private ListView4ScrollView popListView;
	private PopupWindow popWindow;
	private SelfOnlyDialog selfOnlyDialog;
	private SelfDialog selfDialog;
	private LinearLayout loadImgLinear;
	/**
	 * nameList holds the categories from the latest query, and a popup row's position indexes
	 * straight into it.
	 */
	private List<NameItem> nameList,nameItems;
	private TextView topTitle;
	private RadioButton backButton;
	private Button cancelButton,confirmButton;
	private String leixingName,danhao;
	/**
	 * Used only to size the category popup: full screen width, and a third of the height when
	 * there are many categories.
	 */
	private int screenWidth, screenHeight;
	private WuliaoItem listItem;
	/**
	 * Inflated once in loadInfo and reused by every PopupWindow that TypeHandler builds, so the
	 * confirm and cancel listeners stay attached.
	 */
	private View popView = null;
	/**
	 * Zero means no category has been chosen. It is set from listItem in edit mode or from a popup
	 * click, and sendSubmits rejects zero.
	 */
	private int categoryId = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.wuliao_zigou_add);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		Button gengduo = (Button) getWindow().findViewById(R.id.top_caozuo);
		gengduo.setVisibility(View.INVISIBLE);

		// Read before loadInfo starts the category query, so the sizes are ready when TypeHandler
		// builds the popup.
		screenWidth = this.getWindowManager().getDefaultDisplay().getWidth(); // 获取屏幕分辨率宽度
		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();

		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		loadInfo();
	}
     
	private void loadInfo() {
		Bundle bundle = getIntent().getExtras();
		// Without extras the form has nothing to work from, so it opens ZiGouShenQing instead; the
		// return skips all view binding below.
		if (bundle == null) {
			startActivity(new Intent(this, ZiGouShenQing.class));
			finish();
			return;
		}
		useYearMonth=bundle.getString("useYearMonth");
		oddNum= bundle.getString("oddNum");
		// A null item means add mode and a non-null one means edit mode; this choice drives the
		// title, the prefill and which submit method runs.
		listItem = (WuliaoItem) getIntent().getSerializableExtra("listItem");

		main_ry = (LinearLayout) findViewById(R.id.main_ry);
		name = (EditText) findViewById(com.hekr.push.R.id.name);
		unit= (EditText) findViewById(R.id.unit);
		spec = (EditText) findViewById(R.id.spec);
		version = (EditText) findViewById(com.hekr.push.R.id.version);
		Tprice = (EditText) findViewById(R.id.price);
		sum = (EditText) findViewById(R.id.sum);
		gys = (EditText) findViewById(R.id.gys);

		send = (Button) findViewById(R.id.send);
		send.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Edit mode sends the existing dataId; add mode sends odd_num and isNew.
				if (listItem!=null) {//修改
					sendSubmit1();
				} else {//新增
					sendSubmits();
				}
			}
		});
		

		leixing = (TextView) findViewById(R.id.leixing);
		leixing.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setPop();
			}
		});	
		// Confirm and cancel below only dismiss the popup and restore full window opacity; the
		// real selection happens in the list's item click.
		popView = getLayoutInflater().inflate(R.layout.main_xm_popup, null);
		popListView = (ListView4ScrollView) popView.findViewById(R.id.listview_pop);
		
		
		confirmButton = (Button) popView.findViewById(R.id.v); 
		confirmButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popWindow.dismiss();
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
		
		
		cancelButton = (Button) popView.findViewById(R.id.cancelButton); 
		cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popWindow.dismiss();
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
		
		
		

		if (listItem!=null) {
			name.setText(listItem.getM_name());
			leixing.setText(listItem.getTypeName());
			unit.setText(listItem.getUnitName());
			spec.setText(listItem.getSpec());
			version.setText(listItem.getVersion());
			Tprice.setText(listItem.getPrice()+"");
			sum.setText(listItem.getUse_sum()+"");
			gys.setText(listItem.getSupplierName());
			// Seeds categoryId so that an edit resubmits the existing category unless the user
			// picks another.
			categoryId=Integer.valueOf(listItem.getCategoryId());
			topTitle.setText("修改");
		}else {
			topTitle.setText("新增");
		}

		// The category list is fetched in both modes, so the type can be changed while editing.
		getData();
	}

	private void getData() {
		Map<String, String> map = new HashMap<String, String>();
		// The request carries no parameters; TypeHandler reads the outcome from the message bundle
		// under "result", "errorNum" and "msg".
		new AsyncHttpHelper<NameList>(ZiGouDetailsAddActivity.this, TypeHandler, 
                "/wuliaoCategoryQry", NameList.class, map).doGet();
	}

	/**
	 * A null result goes to alarmError. Otherwise each category name becomes a row keyed "view1",
	 * bound to R.id.tv_view, and a fresh PopupWindow replaces any earlier one. Until this runs
	 * successfully, popWindow stays null and setPop does nothing.
	 */
	private Handler TypeHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			Bundle b = msg.getData();
			NameList result = (NameList) b.getSerializable("result");
			if (result == null) {
				int error = b.getInt("errorNum");
				String msgText = b.getString("msg");
				alarmError(error, msgText);
			} else {
				nameList = result.getNameList();
        		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        		// A null category list leaves the adapter empty, but a popup is still created and
        		// can still be opened.
        		if(nameList!=null){
        			for(int i=0;i<nameList.size();i++){
        				NameItem item=nameList.get(i);
        				
        				Map<String, String> maps = new HashMap<String, String>();      				
        				maps.put("view1", item.getName());
        				data.add(maps);
        			}
        		}  		
            	/***
             	 * 设置popwindow
             	 */
           	if (nameList != null && nameList.size() > 3) {
				popWindow = new PopupWindow(popView, screenWidth, screenHeight/3);
			}else {
				popWindow = new PopupWindow(popView, screenWidth, LayoutParams.WRAP_CONTENT);
			}
        		
           popAdapter = new SimpleAdapter(ZiGouDetailsAddActivity.this, data, R.layout.pop_list_item, new String[] { "view1" },
					new int[] { R.id.tv_view }) {
			};
			popListView.setAdapter(popAdapter);
			popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Rows were added in nameList order, so the position maps directly to the
					// category; the id is narrowed to int.
					categoryId=(int)nameList.get(position).getDataId();
					leixingName=nameList.get(position).getName();	
					leixing.setText(leixingName);
					
					popWindow.dismiss();
					WindowManager.LayoutParams lp = getWindow().getAttributes();
					lp.alpha = 1f;
					getWindow().setAttributes(lp);
				}
			});
			}
		};
	};
	
	/**
	 * 提交采购申请
	 * 
	 * @return
	 */
	
	
	private boolean sendSubmit1() {
	
		/*
		 * 判断名称、类型、数量、金额是否填写
		 */
		if (name.getText().length() == 0) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("请输入名称！");
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
			return false;
		}

		if (leixing.getText().length() == 0) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("请选择类型！");
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
			return false;
		}
		
		if (sum.getText().length() == 0) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("请输入物料数量！");
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
			return false;
		}
		// Only text that trims to exactly "0" is rejected here.
		if (sum.getText().toString().trim().equals("0")) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("数量不能为0，请重新输入！");
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
			return false;
		}

		if (Tprice.getText().length() == 0) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("请输入物料价格！");
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
			return false;
		}
		
		// Shows the loading indicator; handlerAdd1 hides it whatever the outcome.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> map = new HashMap<String, String>();
	
		
		// dataId identifies the line being edited. Price is trimmed but quantity and the other
		// fields are sent as typed.
		map.put("dataId", listItem.getDataId()+"");
		map.put("name", name.getText().toString());
		map.put("categoryId", categoryId+"");
		map.put("unit", unit.getText().toString());
		map.put("spec", spec.getText().toString());
		map.put("version", version.getText().toString());
		map.put("price", Tprice.getText().toString().trim());
		map.put("sum", sum.getText().toString());
		// String concatenation turns a missing useYearMonth into the text "null".
		map.put("useYearMonth", useYearMonth+"");
		map.put("supplierName", gys.getText().toString());
		
		new AsyncHttpHelper<Empty_>(ZiGouDetailsAddActivity.this,
				handlerAdd1, "/zigouDetailsAdd", Empty_.class, map)
				.doGet();
			
		return false;
	}
	
	
	
	/**
	 * 提交采购申请
	 * 
	 * @return
	 */
	private boolean sendSubmits() {
	
		/*
		 * 判断名称、类型、数量、金额是否填写
		 */
		if (name.getText().length() == 0) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("请输入名称");
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
			return false;
		}

		if (categoryId==0) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("请选择类型");
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
			return false;
		}

		if (Tprice.getText().length() == 0) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("请输入物料价格");
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
			return false;
		}
		if (sum.getText().length() == 0) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("请输入物料数量");
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
			return false;
		}
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> map = new HashMap<String, String>();
	
		
		// odd_num ties the new line to its request, and isNew "1" marks an add to the same
		// endpoint that edits use.
		map.put("odd_num", oddNum+"");
		map.put("name", name.getText().toString());
		map.put("categoryId", categoryId+"");
		map.put("unit", unit.getText().toString());
		map.put("spec", spec.getText().toString());
		map.put("version", version.getText().toString());
		map.put("price", Tprice.getText().toString().trim());
		map.put("sum", sum.getText().toString());
		map.put("useYearMonth", useYearMonth+"");
		map.put("supplierName", gys.getText().toString());
		map.put("isNew", "1");
		
		new AsyncHttpHelper<Empty_>(ZiGouDetailsAddActivity.this,
				handlerAdd1, "/zigouDetailsAdd", Empty_.class, map)
				.doGet();
			
		return false;
	}
	
	
	/**
	 * Hides the loading indicator first, so it clears on both success and error. On success it
	 * returns oddNum with result code 60 and finishes; on error the form stays open for another
	 * try.
	 */
	private Handler handlerAdd1 = new Handler() {
		public void handleMessage(android.os.Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle b = msg.getData();
			Empty_ result = (Empty_) b.getSerializable("result");
			if (result == null) {
				int error = b.getInt("errorNum");
				String msgText = b.getString("msg");
				alarmError(error, msgText);
			} else {
				Toast.makeText(ZiGouDetailsAddActivity.this, "保存成功！",
						Toast.LENGTH_SHORT).show();
				Intent returnIntent = new Intent();
				returnIntent.putExtra("oddNum", oddNum);
				setResult(RequestCode, returnIntent);
				finish();
			}

		};
	};
	

	/**
	 * 根据返回状态码弹窗提示
	 * 
	 * @param errorNum
	 *            返回状态码
	 * @param msg
	 *            返回提示信息
	 */
	public void alarmError(final int errorNum, String msg) {
		// Only codes 3 and 4 produce a dialog; any other code shows nothing.
		if (errorNum == 3) {// 通知提示
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();

		} else if (errorNum == 4) {// session过期
			// After OK, the session-expired case opens LoginActivity, but this activity stays on
			// the back stack.
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent it = new Intent(ZiGouDetailsAddActivity.this,
									LoginActivity.class);
							startActivity(it);
						}
					});
			selfOnlyDialog.show();
		}
	}
	
	
	// 返回
	private android.view.View.OnClickListener backPage = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			back();
		}
	};
	
	/**
	 * Asks for confirmation before leaving; Yes finishes without setting a result, so the caller
	 * sees no save.
	 */
	private void back() {
		selfDialog = new SelfDialog(ZiGouDetailsAddActivity.this);
		selfDialog.setTitle("提示");
		selfDialog.setMessage("退出此次编辑?");
		selfDialog.setYesOnclickListener("确定",
				new SelfDialog.onYesOnclickListener() {
					public void onYesClick() {
						selfDialog.dismiss();
						finish();
					}
				});
		selfDialog.setNoOnclickListener("取消",
				new SelfDialog.onNoOnclickListener() {
					public void onNoClick() {
						selfDialog.dismiss();
					}

				});
		selfDialog.show();
	}


	private void setPop() {
		// Returns until the category query has built a popup, so tapping the type field before
		// then does nothing.
		if (popWindow == null) {
			return;
		}

		popWindow.setFocusable(true);
		// 如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框
		popWindow.setBackgroundDrawable(new BitmapDrawable());

		// 设置好参数之后再show

		popWindow.showAtLocation(main_ry, Gravity.BOTTOM, 0, 0);
		// Dims the window to 30% while the popup shows. The dismiss listener below restores it
		// however the popup closes, including outside taps and Back.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.3f;
		getWindow().setAttributes(lp);

		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});

	}
}
