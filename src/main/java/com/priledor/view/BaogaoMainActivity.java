/*
 * Shows a searchable, paged list of daily, weekly and monthly reports, where readers can like a
 * report or comment on it. getData fetches the first page, and listHandler rebuilds the whole list
 * from that reply, creating the adapter, its binder and the pull-to-refresh listener. A pull-down
 * prepends newer items through requestNewInfo and doneNewInfo, and a scroll to the end appends
 * older ones through moreHandler. Like and comment clicks record the row in shared fields (index,
 * id, replyId, is_praised). The reply handlers read those fields back to patch that row in place.
 */
package com.priledor.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.SimpleAdapter.ViewBinder;
import android.widget.TextView;
import android.widget.Toast;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.control.diy.ImageFactory;
import com.control.diy.RefreshListView;
import com.belrara.model.BaogaoItem;
import com.belrara.model.BaogaoList;
import com.belrara.model.BaogaoMatterItem;
import com.belrara.model.Empty_;
import com.belrara.model.M4Adapter;
import com.belrara.model.ReviewItem;
import com.jieguanyi.R;
import com.priledor.view.baogao.BaogaoAddTab;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.HttpHelper;
import com.rentarex.supports.JsonDataParser;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.ExitApp;
import com.rentarex.util.HttpUtil;
import com.rentarex.util.HttpUtil.ImageCallback;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;
import com.rentarex.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each server reply arrives on one of the Handler fields. The like and comment flows keep their
 * state in fields between the click and the reply, so only one such request per kind should be in
 * flight at a time.
 */
public class BaogaoMainActivity extends Activity{

	private RadioButton backButton;			//返回按钮

	/**
	 * One map per list row, with keys matching the from-array passed to SimpleAdapter. The keys
	 * contentList, praise, Comment and reviewlist all hold the same M4Adapter instance: M1 is the
	 * BaogaoItem and M2 is the row position. Updating it through one key therefore updates it for
	 * all four.
	 */
	private List<Map<String, Object>> mapList = new ArrayList<Map<String,Object>>();
	/**
	 * Kept in the same order as mapList. Its first element's id is sent on pull-down refresh and
	 * its last element's id on load-more, so both lists must grow together.
	 */
	private List<BaogaoItem> listItem = null;
	RefreshListView listView = null;

	private SimpleAdapter simpleAdapter;
	/**
	 * Row position set from M4Adapter.getM2() on a like or comment click. praiseHandler and
	 * reviewHandler use it to find which mapList row to patch.
	 */
	private int index = 0;
	private long id=0;						//报告id
	/**
	 * The comment button resets this to 0 before opening the popup, so sendSubmit sends 0 for
	 * every comment started from a row.
	 */
	private long replyId=0;					//回复id
	/**
	 * Holds the item's like state before the click. It is sent to the server as is, and
	 * praiseHandler uses it to pick the direction of the toggle: 0 adds a like, anything else
	 * removes one.
	 */
	private int is_praised=0;				//上次点赞状态
	private EditText MessageEdit;

	private ImageView add, empty, search;
	private LinearLayout loadImgLinear;
	private EditText keyword;
	private SelfOnlyDialog selfOnlyDialog;

	private PopupWindow leaveMessagePopup;
	private View leaveMessageView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
    	// Window features must be requested before setContentView, so the custom title is declared
    	// first and filled in after the content is set.
    	requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    	setContentView(R.layout.baogao_main);

    	//设置标题
    	getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
    	// The back button, title and right-hand action live in the custom title layout, so they
    	// are looked up through getWindow().
    	backButton = (RadioButton)getWindow().findViewById(R.id.back);
    	backButton.setOnClickListener(backPage);
    	TextView topTitle = (TextView) getWindow().findViewById(R.id.top_title);
    	topTitle.setText(R.string.baogao_title);	//设置title的文字
    	TextView saveDraft = (TextView) getWindow().findViewById(R.id.top_caozuo);
    	saveDraft.setVisibility(View.INVISIBLE);

    	//搜索关键字
    	keyword = (EditText)findViewById(R.id.keyword);
    	keyword.addTextChangedListener(mTextWatcher);
    	keyword.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				keyword.setHint("");
			}
		});
    	//删除
    	empty = (ImageView)getWindow().findViewById(R.id.empty);
    	empty.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				keyword.setHint("搜索名字");  //搜索名字
				// Clearing the text fires mTextWatcher, which makes the clear icon visible again.
				// Hiding it on the next line therefore has to come after setText.
				keyword.setText("");
				empty.setVisibility(View.INVISIBLE);
			}
		});
    	search = (ImageView)findViewById(R.id.search);
    	search.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The loading strip is hidden again by listHandler once the reply arrives, whether
				// it succeeded or failed.
				loadImgLinear.setVisibility(View.VISIBLE);
				getData();
			}
		});

    	//回复评论视图
    	leaveMessageView = getLayoutInflater().inflate(R.layout.leave_message_popup, null);

    	//新增-报告
    	add = (ImageView)findViewById(R.id.add);
    	add.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(BaogaoMainActivity.this, BaogaoAddTab.class);
				startActivity(intent);
				// The list closes when the add screen opens, so it is rebuilt from the server when
				// the user comes back through a new instance.
				finish();
			}
		});

    	//加载数据requestLinear
    	loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
    	getData();
	}

	public void getData() {
		// Requests the first page of 20 items, filtered by the keyword only when the box is not
		// empty. The reply goes to listHandler, which throws away any rows already shown.
		Map<String, String> vals = new HashMap<String, String>();
    	vals.put("pageSize", "20");
    	if(keyword.getText().length()>0){
    		vals.put("keyword", ""+keyword.getText());
    	}
    	new AsyncHttpHelper<BaogaoList>(BaogaoMainActivity.this, listHandler, "/baogaoQry", BaogaoList.class, vals).doGet();

	}

    TextWatcher mTextWatcher = new TextWatcher() {
        private int length = 0;
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,int after) {
        }
        @Override
        public void afterTextChanged(Editable arg0) {
        	// Runs on every edit, including deletions down to an empty box, so the clear icon
        	// shows whenever the text changes. Typing alone never starts a search; only the search
        	// icon does.
        	empty.setVisibility(View.VISIBLE);
            length = arg0.length();
            if (length > 0) {
            	// Keeps the cursor at the end of the keyword after each change.
            	keyword.setSelection(length);
            }
         }
    };

	/**
	 * 事件-发布 回复评论
	 */
	public void showleaveMessagePopup(String name) {
		// Puts the given text in the shared input box with the cursor after it, then toggles the
		// soft keyboard so it opens with the popup.
		MessageEdit=(EditText) leaveMessageView.findViewById(R.id.contentEdit);
		MessageEdit.setText(name);
		MessageEdit.requestFocus();
		//光标摆放到输入框的文字后面
		MessageEdit.setSelection(MessageEdit.getText().length());
		InputMethodManager imm=(InputMethodManager) MessageEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		Button sendBtn=(Button) leaveMessageView.findViewById(R.id.sendBtn);
		sendBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String content=MessageEdit.getText().toString();		//提交的评论内容
				// An empty comment only raises a dialog, and the popup stays open. Otherwise the
				// popup is dismissed first and the text is handed to sendSubmit.
				if(content==null || content.length()==0){
					selfOnlyDialog = new SelfOnlyDialog(BaogaoMainActivity.this);
					selfOnlyDialog.setTitle(" ");
					selfOnlyDialog.setMessage("评论内容不能为空");
					selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
					selfOnlyDialog.show();
				}else{
					//提交信息
					leaveMessagePopup.dismiss();
					sendSubmit(content);
				}
			}
		});
		// A new PopupWindow is built on each call around the shared view, and leaveMessagePopup
		// always points to the latest one, which is the one the send button dismisses.
		leaveMessagePopup = new PopupWindow(leaveMessageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		leaveMessagePopup.setFocusable(true);
		// A background drawable is set so the focusable popup can be dismissed by touching outside
		// it or pressing back.
		leaveMessagePopup.setBackgroundDrawable(new BitmapDrawable());
		leaveMessagePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Anchored to listView, which is only assigned in listHandler, so this needs a successful
		// first load before a comment button can call it.
		leaveMessagePopup.showAtLocation(listView, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 事件-点赞
	 */
	public void praiseOrCancel(long id) {
		// Sends the item id and its previous like state. Nothing is sent when
		// Util.isFastDoubleClick() reports true. The reply goes to praiseHandler, which toggles
		// the row locally.
		if(Util.isFastDoubleClick()){
            return;
        }
		Map<String, String> vals = new HashMap<String, String>();
		vals.put("id",""+id);
		vals.put("is_praised", ""+is_praised);
		new AsyncHttpHelper<Empty_>(this, praiseHandler, "/baogaoSetPraise", Empty_.class, vals).doGet();
	}
	/**
	 * 事件-发表回复
	 */
	private void sendSubmit(String content) {
		// Posts the comment for the report in the id field with the replyId field, both set by the
		// comment button. It toggles the keyboard away first and skips the request when
		// Util.isFastDoubleClick() reports true.
		if(Util.isFastDoubleClick()){
            return;
        }
		InputMethodManager imm=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		Map<String, String> vals = new HashMap<String, String>();
		vals.put("id",""+id);
		vals.put("replyId", ""+replyId);
		vals.put("content", content);
		new AsyncHttpHelper<ReviewItem>(this, reviewHandler, "/baogaoReply", ReviewItem.class, vals).doGet();
	}

	/**
	 * 下拉列表
	 */
	private String requestNewInfo() {
		// Fetches items for a pull-down refresh with a blocking HttpHelper call and returns the
		// raw body for doneNewInfo. The first item's id is sent when any rows exist; with an empty
		// list only pageSize and keyword go out.
		Map<String, String> vals = new HashMap<String, String>();
		if(listItem!=null && listItem.size()>0){
			vals.put("id", ""+listItem.get(0).getId());
		}
		vals.put("pageSize", "20");
		if(keyword.length()>0){
    		vals.put("keyword", ""+keyword.getText());
    	}

		// A body equal to "login" triggers the login flow below, and the same string is still
		// returned and later passed to the JSON parser.
		String content = HttpHelper.getInstance().doPost("/baogaoQry", vals);
		if ("login".equals(content)) {
			// LoginHandler is created and its message dispatched on this thread. Looper.prepare()
			// gives the thread a message queue for that, and Looper.loop() then blocks here to
			// process it.
			Looper.prepare();
			LoginHandler handler = new LoginHandler();
			LoginHandler.activity = BaogaoMainActivity.this;
			handler.obtainMessage().sendToTarget();
			Looper.loop();
		}
		return content;
	}
	/**
	 * Parses the refresh body and puts the returned items on top of the list. A null parse or a
	 * null item list leaves everything unchanged. A code other than "000000" shows the server
	 * message instead.
	 */
	private void doneNewInfo(Object obj) {
		String result = (String)obj;
    	BaogaoList err = new JsonDataParser<BaogaoList>().parse(result, BaogaoList.class);
    	if(err==null){
    		return;
    	}
    	if(!"000000".equals(err.getCode())){
    		DialogUtil.showDialog(BaogaoMainActivity.this, err, false);
			return;
		}
    	List<BaogaoItem> retList = err.getBaogaoList();
    	if(retList==null){
    		return;
    	}
    	// Builds each row the same way moreHandler does. That includes the "第n周" week label and
    	// the "日期：" prefix on the date, which listHandler's first page does not add.
    	for(int ii=0;ii<retList.size();ii++){
    		BaogaoItem baogaoItem = retList.get(ii);
			M4Adapter imetadaobj = new M4Adapter();
			imetadaobj.setM1(baogaoItem);
			// Positions 0..n-1 match where these rows are inserted. The existing rows are
			// renumbered further down.
			imetadaobj.setM2(ii);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("thumbImage", baogaoItem.getUserThumb());
			map.put("realName", baogaoItem.getRealName());
			String myPlan = null;
			String myYear = null;
			if(baogaoItem.getType()==1){
				SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy.MM.dd");
				myPlan =  sdf2.format(baogaoItem.getAddTime());
				myYear= "日报";
			} else if (baogaoItem.getType()==2) {
				myPlan =  "第" +baogaoItem.getWeeks()+"周";
				myYear= "周计划";
			}else {
				myPlan =  baogaoItem.getMonths();
				myYear= "月计划";
			}
			map.put("typeName", "（"+myYear+"）");
			map.put("riqi", myPlan);
			map.put("contentList", imetadaobj);
			//发布时间
			SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm");
			String addDate = sdf.format(baogaoItem.getAddTime());
			map.put("addDate", "日期："+addDate);
			//点赞
			map.put("praise", imetadaobj);
			//评论
			map.put("Comment", imetadaobj);
			//回复
			map.put("reviewlist", imetadaobj);

			map.put("browseSum", baogaoItem.getBrowseSum()+"人已看");
			map.put("browseRealNames", baogaoItem.getBrowseRealNames());

			// Inserting at ii keeps the new items in server order at the top: the first returned
			// item lands at 0 and the second at 1.
			mapList.add(ii, map);
		}
    	if(listItem==null){
    		listItem = new ArrayList<BaogaoItem>();
    	}
    	// Prepends to listItem in the same order so it stays in step with mapList.
    	listItem.addAll(0, retList);
    	// Shifts the positions of the old rows. With 3 new rows on top of 20 old ones, jj runs
    	// 3..22 and each old row's M2 becomes its new index. The update goes through the "praise"
    	// key but reaches all four keys, since they share one M4Adapter.
    	for(int jj=retList.size();jj<mapList.size();jj++){
    		((M4Adapter)mapList.get(jj).get("praise")).setM2(jj);
    	}

    	simpleAdapter.notifyDataSetChanged();
	}

    /**
     * 加载完毕
     */
    private Handler listHandler = new Handler(){
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// First-page reply. A null "result" means failure, and errorNum with msg from the
			// bundle go to alarmError. Otherwise mapList is replaced and a new adapter, binder and
			// refresh listener are installed on the list.
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			BaogaoList err = (BaogaoList)data.getSerializable("result");

			if(err == null){
				int errorNum = data.getInt("errorNum");
	            String errorMsg = data.getString("msg");
	            alarmError(errorNum, errorMsg);
	        }else{
				listItem = err.getBaogaoList();
				// Replaced rather than cleared, which is why the adapter has to be rebuilt below
				// around the new list.
				mapList = new ArrayList<Map<String, Object>>();
				if(listItem!=null){
					for(int ii=0;ii<listItem.size();ii++){
						BaogaoItem baogaoItem = listItem.get(ii);
						M4Adapter imetadaobj = new M4Adapter();
						imetadaobj.setM1(baogaoItem);
						imetadaobj.setM2(ii);
						Map<String, Object> map = new HashMap<String, Object>();
						//头像
						map.put("thumbImage", baogaoItem.getUserThumb());
						//姓名/年/月/周/日
						map.put("realName", baogaoItem.getRealName());
						String myPlan = null;
						String myYear = null;
						// Type 1 shows the add date as yyyy.MM.dd, type 2 shows getWeeks() as it
						// is, and any other type falls to the monthly branch with getMonths().
						if(baogaoItem.getType()==1){
							SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy.MM.dd");
							myPlan =  sdf2.format(baogaoItem.getAddTime());
							myYear= "日报";
						} else if (baogaoItem.getType()==2) {
							myPlan =  baogaoItem.getWeeks();
							myYear= "周计划";
						}else {
							myPlan =  baogaoItem.getMonths();
							myYear= "月计划";
						}
						map.put("typeName", "（"+myYear+"）");
						map.put("riqi", myPlan);

						//内容
						map.put("contentList", imetadaobj);
						//发布时间
						SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm");
						String addDate = sdf.format(baogaoItem.getAddTime());
						map.put("addDate", addDate);
						//点赞
						map.put("praise", imetadaobj);
						//评论
						map.put("Comment", imetadaobj);
						map.put("reviewlist", imetadaobj);

						map.put("browseSum", baogaoItem.getBrowseSum()+"人已看");
						map.put("browseRealNames", baogaoItem.getBrowseRealNames());

						mapList.add(map);
					}
				}

			    // Maps each key, in order, to the view id at the same position. For example,
			    // "contentList" goes to R.id.yxc and "reviewlist" to R.id.reviewLinear.
			    simpleAdapter = new SimpleAdapter(BaogaoMainActivity.this, mapList, R.layout.baogao_list,
						new String[] {"thumbImage", "realName", "typeName", "riqi", "contentList", "addDate", "praise" ,"Comment", "reviewlist","browseSum", "browseRealNames"},
						new int[] {R.id.thumbImage, R.id.realName, R.id.typeName, R.id.riqi, R.id.yxc,R.id.timeTextView,R.id.praise , R.id.review, R.id.reviewLinear, R.id.tv_browseSum, R.id.tv_browse_name }) {

				};

				// Returning true means the binder has filled the view itself. The default case
				// returns false, so SimpleAdapter binds realName, typeName, riqi, addDate and the
				// browse fields as plain text.
				simpleAdapter.setViewBinder(new ViewBinder() {
					@SuppressWarnings("unchecked")
					@Override
					public boolean setViewValue(View view, Object data, String textRepresentation) {
						switch(view.getId()){
							//内容
							case R.id.yxc:
								// The content TextView sits inside reviewLinear, which sits inside
								// mibanLinear. Child 1 of mibanLinear is the edit area, and
								// everything added by this binder goes after index 1.
								LinearLayout reviewLinear = (LinearLayout)((TextView)view).getParent();
								LinearLayout mibanLinear = (LinearLayout)reviewLinear.getParent();
								LinearLayout editLinear = (LinearLayout)mibanLinear.getChildAt(1);

								M4Adapter imetadaobj = (M4Adapter) data;

								BaogaoItem recordItemTemp = (BaogaoItem)imetadaobj.getM1();
								int typeName = recordItemTemp.getType();
								//>2 view:按钮,其余view
								int viewCount=mibanLinear.getChildCount();
								// Rows are recycled, so views added for an earlier item are
								// removed first. With 5 children, indices 4, 3 and 2 are removed,
								// leaving the two fixed children.
								if(viewCount>2){
									for(int ii=viewCount;ii>2;ii--){
										mibanLinear.removeViewAt(ii-1);
									}
								}
								//隐藏 原来内容
								if(typeName==1){   //日报
									reviewLinear.setVisibility(View.GONE);
									editLinear.setVisibility(View.GONE);
								}else{
									reviewLinear.setVisibility(View.GONE);
									editLinear.setVisibility(View.GONE);
								}
								//隐藏 原来内容end

								LinearLayout bianjiNewLinear= new LinearLayout(BaogaoMainActivity.this);
								// Holds the newly built content. It is appended to mibanLinear
								// after the original content and edit areas, which are now hidden.
								LayoutParams bianjiLinearLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
								bianjiNewLinear.setOrientation(LinearLayout.VERTICAL);
								bianjiNewLinear.setLayoutParams(bianjiLinearLayoutParams);

								//日报  实现
								if(typeName==1){     //日报
									// Daily report: a single indented gray paragraph with the
									// report text.
									bianjiNewLinear.setPadding(0, 10, 0, 0);
									String contentTemp = recordItemTemp.getContent();
									TextView contentTextView = new TextView(BaogaoMainActivity.this);
									contentTextView.setText("　　" + contentTemp);
									contentTextView.setTextColor(getResources().getColor(R.color.gray));
									contentTextView.setLineSpacing(1.0f,1.2f);
									contentTextView.setTextSize(14);
									bianjiNewLinear.addView(contentTextView);
									mibanLinear.addView(bianjiNewLinear);

								}else if(typeName==2){      //周计划
									// Weekly plan: a bold "本周" heading with this week's text, then
									// a separate block with a bold "下周" heading and next week's
									// text.
									String thisweeknote = recordItemTemp.getThis_week_content();
									String nextweeknote = recordItemTemp.getNext_week_content();
									//本周
									TextView texttv = new TextView(BaogaoMainActivity.this);
									texttv.setText("本周");
									texttv.setTextSize(14);
									texttv.getPaint().setFakeBoldText(true);
									texttv.setTextColor(getResources().getColor(R.color.baogao_name));
									bianjiNewLinear.addView(texttv);

									TextView thisweektext = new TextView(BaogaoMainActivity.this);
									thisweektext.setText(thisweeknote);
									thisweektext.setTextColor(getResources().getColor(R.color.gray));
									thisweektext.setLineSpacing(1.0f,1.2f);
									thisweektext.setPadding(0, 5, 0, 0);
									thisweektext.setTextSize(14);
									bianjiNewLinear.addView(thisweektext);
									mibanLinear.addView(bianjiNewLinear);

									//下周
									LinearLayout editLinear1= new LinearLayout(BaogaoMainActivity.this);
									editLinear1.setPadding(0, 10, 0, 0);
									LayoutParams editLinearLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
									editLinear1.setOrientation(LinearLayout.VERTICAL);
									editLinear1.setLayoutParams(editLinearLayoutParams);
									TextView nextweekname = new TextView(BaogaoMainActivity.this);
									nextweekname.setText("下周");
									nextweekname.setTextSize(14);
									nextweekname.getPaint().setFakeBoldText(true);
									nextweekname.setTextColor(getResources().getColor(R.color.baogao_name));
									editLinear1.addView(nextweekname);

									TextView nextweektext = new TextView(BaogaoMainActivity.this);
									nextweektext.setText("　　 "+nextweeknote);
									nextweektext.setTextColor(getResources().getColor(R.color.gray));
									nextweektext.setLineSpacing(1.0f,1.2f);
									nextweektext.setPadding(0, 5, 0, 0);
									editLinear1.addView(nextweektext);
									mibanLinear.addView(editLinear1);

								}else if(typeName==3){       //月计划
									// Monthly plan: one horizontal row per matter item, each with
									// the execute date in pink followed by its content. These rows
									// go straight into mibanLinear, and bianjiNewLinear is not
									// added here; a null matter list adds nothing.
									bianjiNewLinear.setPadding(0, 0, 0, 10);
									List<BaogaoMatterItem> monthList = recordItemTemp.getMatterList();

									if(monthList!=null){
										for(int mm=0;mm<monthList.size();mm++){
											BaogaoMatterItem monthListtemp = monthList.get(mm);
											String monthlisttext = monthListtemp.getContent();
											String monthlistTime = monthListtemp.getDate_execute();
											LinearLayout mibanLinearmonth= new LinearLayout(BaogaoMainActivity.this);
											mibanLinearmonth.setPadding(0, 5, 0, 0);
											LayoutParams mibanLinearLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
											mibanLinearmonth.setOrientation(LinearLayout.HORIZONTAL);
											mibanLinearmonth.setLayoutParams(mibanLinearLayoutParams);
											//时间
											TextView monthName = new TextView(BaogaoMainActivity.this);
											monthName.setText(monthlistTime+"　");
											monthName.setTextSize(14);
											monthName.setTextColor(getResources().getColor(R.color.pink));
											mibanLinearmonth.addView(monthName);
											//内容
											TextView monthListmessage = new TextView(BaogaoMainActivity.this);
											monthListmessage.setText(monthlisttext);
											monthListmessage.setTextColor(getResources().getColor(R.color.gray));
											monthListmessage.setLineSpacing(1.0f,1.2f);
											monthListmessage.setTextSize(14);
											mibanLinearmonth.addView(monthListmessage);
											mibanLinear.addView(mibanLinearmonth);
										}
									}
								}
								break;

							//点赞
							case R.id.praise:
								// The label follows the item's like state: "取消" when
								// getIsPraised() > 0, otherwise "点赞".
								Button praiseBtn = (Button)view;
								final M4Adapter ddata = (M4Adapter) data;
								BaogaoItem recordItem = (BaogaoItem)ddata.getM1();

								//点赞 or 取消点赞
								if(recordItem.getIsPraised()>0){
									praiseBtn.setText("取消");
							}else{
									praiseBtn.setText("点赞");
								}

								praiseBtn.setOnClickListener(new OnClickListener(){
									@Override
									public void onClick(View arg0) {
										// Captures the row and its current like state in fields
										// before the request, because praiseHandler relies on both
										// when the reply arrives.
										index = (Integer)ddata.getM2();
										BaogaoItem item1 = (BaogaoItem)ddata.getM1();
										is_praised = item1.getIsPraised();		//上次点赞 1：点赞  0：不点赞
										praiseOrCancel(item1.getId());
									}
								});
								break;

							//评论
							case R.id.review:
								Button reviewBtn = (Button)view;
								final M4Adapter edata = (M4Adapter) data;
								reviewBtn.setOnClickListener(new OnClickListener(){
									@Override
									public void onClick(View v) {
										index = (Integer)edata.getM2();
										// A comment from the row button is a top-level comment:
										// replyId is 0, id is the report, and the popup opens
										// empty.
										replyId=0;
										id = ((BaogaoItem)edata.getM1()).getId();
										//评论人姓名
										String showText="";
										showleaveMessagePopup(showText);
									}
								});
								break;

							//头像
							case R.id.thumbImage:
								final ImageView imageView = (ImageView)view;
								String url = (String)data;

						    	// The tag records which URL this recycled ImageView currently
						    	// wants. The callback only draws a bitmap whose URL still matches
						    	// the tag; in every other case it falls back to the default
						    	// avatar.
						    	imageView.setTag(url);
						    	if(url == null || url.equals("")){
						    		imageView.setImageResource(R.drawable.avatar);
						    		return true;
						    	}
						    	HttpUtil.loadImage(url, new ImageCallback() {
									@Override
									public void imageLoaded(Bitmap bm, String url1) {

										//不同步
										if(bm!=null && url1.equals(imageView.getTag())){
											Bitmap roundBm = ImageFactory.toRoundBitmap(bm);
											imageView.setImageBitmap(roundBm);
										} else {
											imageView.setImageResource(R.drawable.avatar);
										}
									}
								});
								break;

							case R.id.reviewLinear:
								LinearLayout reviewLinear1 = (LinearLayout)view;
								// Cleared on every bind so like and comment lines from a
								// previously shown item do not pile up.
								reviewLinear1.removeAllViewsInLayout();
								if(data!=null){
									final M4Adapter rdata = (M4Adapter) data;
									//点赞人
									String praiseNames = ((BaogaoItem)rdata.getM1()).getPraiseNameStr();

									//评论列表
									final List<ReviewItem> reviews = ((BaogaoItem)rdata.getM1()).getReviewItems();
									// The block is shown only when there is a like-name string or
									// at least one comment; otherwise it is hidden.
									if((reviews!=null && reviews.size()>0)
										|| (praiseNames!=null && praiseNames.length()>0)){
										reviewLinear1.setVisibility(View.VISIBLE);
									}else{
										reviewLinear1.setVisibility(View.GONE);
									}
									//点赞
									if(praiseNames!=null && praiseNames.length()>0){
										LinearLayout reviewItemLayout1 = new LinearLayout(BaogaoMainActivity.this);
										LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
										reviewItemLayout1.setOrientation(LinearLayout.VERTICAL);
										reviewItemLayout1.setLayoutParams(layoutParams1);

										LinearLayout reviewItemLayout0 = new LinearLayout(BaogaoMainActivity.this);
										reviewItemLayout0.setPadding(0, 10, 0, 10);
										LayoutParams layoutParams0 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
										reviewItemLayout0.setOrientation(LinearLayout.HORIZONTAL);
										reviewItemLayout0.setLayoutParams(layoutParams0);

										ImageView praiseImage= new ImageView(BaogaoMainActivity.this);
										LayoutParams praiseParams=new LinearLayout.LayoutParams(36, 36);
										praiseImage.setLayoutParams(praiseParams);
										praiseImage.setBackgroundResource(R.drawable.praise2);
										reviewItemLayout0.addView(praiseImage);

										//姓名
										TextView TextViewMessage0 = new TextView(BaogaoMainActivity.this);
										TextViewMessage0.setTextColor(getResources().getColor(R.color.public_blue));
										// setTextSize(单位,大小) -1:默认 0:px 1:dip 2:sp 3:pt 4:in 5:mm
										TextViewMessage0.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
										TextViewMessage0.setText(praiseNames);
										reviewItemLayout0.addView(TextViewMessage0);
										reviewItemLayout1.addView(reviewItemLayout0);

										//灰色分割线
										if(reviews!=null && reviews.size()>0){
											// A 1-pixel gray divider separates the like line from
											// the comments. It is added only when comments follow.
											View lineView2 = new View(BaogaoMainActivity.this);
											lineView2.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
											lineView2.setPadding(0, 15, 0, 0);
											lineView2.setBackgroundColor(getResources().getColor(R.color.gray3));
											reviewItemLayout1.addView(lineView2);
										}
										reviewLinear1.addView(reviewItemLayout1);
									}

									//评论
									if(reviews!=null && reviews.size()>0){
										int reviewSize = reviews.size();
										// Comments are drawn from the last list element to the
										// first. A comment that reviewHandler appends to the end
										// therefore appears at the top.
										for(int rr=reviewSize-1;rr>=0;rr--){
											ReviewItem reviewItemTemp = reviews.get(rr);

											LinearLayout reviewItemLayout = new LinearLayout(BaogaoMainActivity.this);
											reviewItemLayout.setPadding(0, 15, 0, 0);

											//姓名
											TextView TextViewMessage0 = new TextView(BaogaoMainActivity.this);
											TextViewMessage0.setTextColor(getResources().getColor(R.color.public_blue));
											// setTextSize(单位,大小) -1:默认 0:px 1:dip 2:sp 3:pt 4:in 5:mm
											TextViewMessage0.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
											TextViewMessage0.setText(reviewItemTemp.getActionUserName()+"：");
											reviewItemLayout.addView(TextViewMessage0);

											//内容
											TextView TextViewMessage = new TextView(BaogaoMainActivity.this);
											TextViewMessage.setLineSpacing(1.0f,1.2f);
											TextViewMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
											TextViewMessage.setText(reviewItemTemp.getContent());
											reviewItemLayout.addView(TextViewMessage);

											reviewLinear1.addView(reviewItemLayout);
										}
									}
								}else{
												reviewLinear1.setVisibility(View.GONE);
												}
								break;
						default:
							// Any other view id is left to SimpleAdapter's default binding.
							return false;

						}
						// Reached by each handled case through break. The empty-avatar branch of
						// the thumbnail case returns true on its own.
						return true;
					}
				});

			    // listView is first assigned here, so anything that touches it, such as the
			    // comment popup anchor, needs a successful first load.
			    listView = (RefreshListView) findViewById(R.id.list);
			    listView.setAdapter(simpleAdapter);
			    listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
					@Override
					public Object refreshing() {
						// Returns the raw body from requestNewInfo; doneNewInfo below casts what
						// it receives back to a String.
						return requestNewInfo();
					}
					@Override
					public void refreshed(Object obj) {
						doneNewInfo(obj);
					}
					@Override
					public void more() {
						// Load-more sends the last item's id with symbol "2" to ask for the next
						// page after it. The reply goes to moreHandler, which appends the items.
						Map<String, String> vals = new HashMap<String, String>();
						if(listItem!=null &&listItem.size()>0){
								vals.put("id", listItem.get(listItem.size() - 1).getId() + "");
						}
						vals.put("pageSize", "20");
						vals.put("symbol", "2");	//向下加载更多
						if(keyword.length()>0){
				    		vals.put("keyword", ""+keyword.getText());
				    	}
						AsyncHttpHelper<BaogaoList> listHelper= new AsyncHttpHelper<BaogaoList>(BaogaoMainActivity.this, moreHandler, "/baogaoQry", BaogaoList.class, vals);
						listHelper.doGet();
					}
			    });
			}
		}
	};

	private OnClickListener backPage = new OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	//点赞
	private Handler praiseHandler = new Handler(){
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// Patches the row recorded in index without reading the reply. is_praised == 0 marks
			// the item as liked and appends the user's name; any other value unmarks it and
			// removes the name.
			Map<String, Object> map = mapList.get(index);
			M4Adapter imetadaobj = (M4Adapter) map.get("praise");
			BaogaoItem baogaoItem = (BaogaoItem) imetadaobj.getM1();
			String realNames = baogaoItem.getPraiseNameStr();
			String realNames1="";
			if(is_praised==0){
				baogaoItem.setIsPraised(1);
				// Covers a missing like list: an empty string, null, or the literal text "null" is
				// replaced by the user's name alone.
				if(realNames==null||realNames.length()==0||realNames.equals("null")){
					realNames1=HappyApp.realName;
				}else{
					realNames1 = realNames+", "+HappyApp.realName;
				}
			} else {
				baogaoItem.setIsPraised(0);
				// Removes this user's name. With "A, B" and realName "B", removing ", B" leaves
				// "A". With "B" alone, the first replace finds nothing, and the contains check
				// then strips "B" to an empty string.
				realNames1 = realNames.replace(", "+HappyApp.realName, "");
				if(realNames1.contains(HappyApp.realName)){
					realNames1 = realNames1.replace(HappyApp.realName, "");
				}

			}
			// Updating the shared M4Adapter changes the row under every key, and
			// notifyDataSetChanged redraws the button label and the like line.
			baogaoItem.setPraiseNameStr(realNames1);
			imetadaobj.setM1(baogaoItem);
			imetadaobj.setM2(index);
			map.put("praise", imetadaobj);
			map.put("reviewlist", imetadaobj);
			simpleAdapter.notifyDataSetChanged();
		}
	};

	//评论
	private Handler reviewHandler = new Handler(){
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// The toast and input reset happen on any reply. The new comment is added to the row
			// only when the result carries an id greater than 0.
			Toast.makeText(BaogaoMainActivity.this, "回复成功", Toast.LENGTH_SHORT).show();
			MessageEdit.setText("");
			Bundle bundle = msg.getData();
			ReviewItem rItem = (ReviewItem)bundle.getSerializable("result");
			long revId = 0;
			if(rItem != null)
				revId = rItem.getId();
			if(revId > 0){
				Map<String, Object> map = mapList.get(index);
				M4Adapter imetadaobj = (M4Adapter) map.get("reviewlist");
				BaogaoItem baogaoItem = (BaogaoItem) imetadaobj.getM1();
				List<ReviewItem> revList = baogaoItem.getReviewItems();
				if(revList==null ){
					revList = new ArrayList<ReviewItem>();
				}
				// Appended at the end of the item's review list, which the reverse loop in the
				// binder then draws first.
				revList.add(rItem);
				baogaoItem.setReviewItems(revList);
				imetadaobj.setM1(baogaoItem);
				map.put("reviewlist", imetadaobj);
				simpleAdapter.notifyDataSetChanged();
			}
		}
	};

	//list 上滑分页
	private Handler moreHandler = new Handler(){
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// Appends a page of older items. A null result goes to alarmError, and the footer is
			// reset in every case.
			Bundle data = msg.getData();
			BaogaoList err = (BaogaoList)data.getSerializable("result");
			if(err != null){
				List<BaogaoItem> recordList = err.getBaogaoList();
				// An empty page leaves the lists as they are.
				if(recordList != null && recordList.size() > 0){
					if(listItem == null){
						listItem = new ArrayList<BaogaoItem>();
					}
					// ii starts at the current size, so each item is added to the end of listItem
					// in server order.
					int ii = listItem.size();
					if(recordList!=null){
						for(int tt=0;tt<recordList.size();tt++){
							BaogaoItem baogaoItem = recordList.get(tt);
							listItem.add(ii, baogaoItem);

							ii=ii+1;
							M4Adapter imetadaobj = new M4Adapter();
							imetadaobj.setM1(baogaoItem);
							// Set before the add below, so the position matches the row's final
							// index. With 20 rows present, the first new item gets 20.
							imetadaobj.setM2(mapList.size());
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("thumbImage", baogaoItem.getUserThumb());
							map.put("realName", baogaoItem.getRealName());
							String myPlan = null;
							String myYear = null;
							if(baogaoItem.getType()==1){
								SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy.MM.dd");
								myPlan =  sdf2.format(baogaoItem.getAddTime());
								myYear= "日报";
							} else if (baogaoItem.getType()==2) {
								myPlan =  "第" +baogaoItem.getWeeks()+"周";
								myYear= "周计划";
							}else {
								myPlan =  baogaoItem.getMonths();
								myYear= "月计划";
							}
							map.put("typeName", "（"+myYear+"）");
							map.put("riqi", myPlan);
							map.put("contentList", imetadaobj);
							//发布时间
							SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm");
							String addDate = sdf.format(baogaoItem.getAddTime());
							map.put("addDate", "日期："+addDate);
							//点赞
							map.put("praise", imetadaobj);
							//评论
							map.put("Comment", imetadaobj);
							//回复
							map.put("reviewlist", imetadaobj);

							map.put("browseSum", baogaoItem.getBrowseSum()+"人已看");
							map.put("browseRealNames", baogaoItem.getBrowseRealNames());

							mapList.add(map);

						}
					}
					simpleAdapter.notifyDataSetChanged();
				}

			} else {
				int errorNum = data.getInt("errorNum");
	            String errorMsg = data.getString("msg");
	            alarmError(errorNum, errorMsg);
			}
			// The footer is reset after any new rows are in the adapter, and on an empty page or
			// an error too.
			listView.finishFootView();
		}
	};

	/**
	 * Only errorNum 3 and 4 produce a dialog; any other value shows nothing. Both cases build a
	 * new SelfOnlyDialog stored in the shared selfOnlyDialog field.
	 */
	public void alarmError(int errorNum, String msg){
        if (errorNum == 3){
			selfOnlyDialog = new SelfOnlyDialog(BaogaoMainActivity.this);
	    	selfOnlyDialog.setTitle(" ");
    		selfOnlyDialog.setMessage(msg);
    		selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
    	    @Override
    		public void onYesOnlyClick() {
    			selfOnlyDialog.dismiss();
    		}
    		});
    		selfOnlyDialog.show();
        } else if (errorNum == 4){
        	selfOnlyDialog = new SelfOnlyDialog(BaogaoMainActivity.this);
        	selfOnlyDialog.setTitle(" ");
    		selfOnlyDialog.setMessage(msg);
    		selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
    	    @Override
    		public void onYesOnlyClick() {
    			selfOnlyDialog.dismiss();
    			// For errorNum 4 the dialog's OK button also opens LoginActivity, and this screen
    			// stays open underneath.
    			Intent intent = new Intent(BaogaoMainActivity.this, LoginActivity.class);
    			startActivity(intent);
    		}
    		});
    		selfOnlyDialog.show();
        }
	}

}
