/*
 * Shows the lines of one stocktake order and lets the user delete a line or open one for editing.
 * loadInfo reads the order number from the Intent, and getData asks the server for the order. The
 * reply reaches handler, which fills the list through createList. The row views hold the server
 * ids and their own positions as tags; deleteHandler and sendSubmit later read those tags back.
 * Every request reports back through a Handler whose Bundle carries "result", or "errorNum" and
 * "msg" when the request fails.
 */
package com.priledor.view.wuliao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belrara.model.Empty_;
import com.belrara.model.PandianDetail;
import com.belrara.model.PandianItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each row that createList builds is a horizontal LinearLayout followed by a one-pixel divider
 * View, so addLinear holds rows and dividers in turn.
 */
public class PandianDetails extends Activity {
    private TextView sendButton;
    private LinearLayout addLinear;
    /**
     * Order number taken from the "oddNum" extra and sent to the server as odd_num.
     */
    private int oddNum;
    private RadioButton backButton;
    /**
     * Items from the last successful load; createList walks this field, not its own argument.
     */
    private List<PandianItem> pandianItems;
    /**
     * Loading indicator; the load and batch-edit handlers hide it when a reply arrives.
     */
    private LinearLayout loadImgLinear;
    private TextView danhao;
    private SelfDialog selfDialog;
    private SelfOnlyDialog selfOnlyDialog;
    private TextView wushuju;
    /**
     * Tag of the row whose delete was confirmed last; deleteHandler uses it to find the views to
     * remove once the server agrees.
     */
    private int delIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        // Android requires window features to be requested before setContentView, so this call
        // must stay above it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.pandian_add);

        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.custom_title_7_1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        TextView titleText = (TextView) getWindow().findViewById(R.id.top_title);
        titleText.setText("盘点详情");//设置标题栏
        Button caozuoButton = (Button) getWindow().findViewById(R.id.top_caozuo);
        // The submit button is wired to sendSubmit but starts invisible.
        caozuoButton.setVisibility(View.INVISIBLE);
        caozuoButton.setText("提交");
        caozuoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSubmit();
            }
        });
        danhao=(TextView) findViewById(R.id.danhao);
        addLinear=(LinearLayout) findViewById(R.id.addLinear);
        wushuju=(TextView) findViewById(R.id.wushuju);
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        loadInfo();
    }
    private void loadInfo(){
        // With no extras there is no order to show, so the screen closes at once.
        Bundle extras = getIntent().getExtras();
        if(extras==null) {
            this.finish();
            return;
        }
        // Bundle.getInt gives 0 when the key is absent, so a missing number requests order 0.
        oddNum=extras.getInt("oddNum");
        getData();
    }
    private void getData(){
        Map<String, String> parameters = new HashMap<String,String>();
        parameters.put("odd_num",""+oddNum);
        // The reply is parsed as PandianDetail and delivered to handler.
        AsyncHttpHelper<PandianDetail> logHelper = new AsyncHttpHelper<>(this,handler,"/pandianOneQry",PandianDetail.class,parameters);
        logHelper.doGet();
    }
    /**
     * Handles the load reply: a null result means failure and goes to alarmError, otherwise the
     * item list is drawn.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            PandianDetail result = (PandianDetail) bundle.getSerializable("result");
            if (result==null) {
                int errorNum=bundle.getInt("errorNum");
                String errorMsg=bundle.getString("msg");
                alarmError(errorNum, errorMsg);
            } else {
                pandianItems=result.getPandianList();
                // An empty or null list shows the "no data" text; the order number stays unset.
                if(pandianItems!=null && pandianItems.size()>0) {
                    // The order number comes from the first item, prefixed with "PD".
                    danhao.setText("单号：PD"+pandianItems.get(0).getOdd_num());
                    createList(pandianItems);
                }
                else {
                    wushuju.setVisibility(View.VISIBLE);
                }
            }
        }
    };
    /**
     * Handles the delete reply; on success it removes the deleted row and its divider from the
     * screen without reloading.
     */
    private Handler deleteHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            Empty_ result = (Empty_) bundle.getSerializable("result");
            if (result==null) {
                int errorNum=bundle.getInt("errorNum");
                String errorMsg=bundle.getString("msg");
                alarmError(errorNum, errorMsg);
            } else {
                Toast toast = Toast.makeText(PandianDetails.this, "删除成功!", Toast.LENGTH_LONG);
                toast.show();
                int childNum = addLinear.getChildCount();
                // childNum is read once before the loop, while removeViews shrinks addLinear
                // inside it.
                for(int i=0;i<childNum;i++){
                    View v=addLinear.getChildAt(i);
                    if(v instanceof LinearLayout){
                        // Only rows are LinearLayouts; dividers are plain Views, so they are
                        // skipped here.
                        int index = (Integer) v.getTag();
                        if(index==delIndex){
                            // Removes the row and the divider right after it; a row tagged 2 at
                            // position 2 takes positions 2 and 3.
                            addLinear.removeViews(i,2);
                        }
                    }
                }
                // When no rows are left, the screen closes.
                if(addLinear.getChildCount()==0){
                    finish();
                }
            }
        }
    };
    private View.OnClickListener backPage = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PandianDetails.this.finish();
        }
    };
    /**
     * Handles the batch-edit reply; on success it shows a toast and closes the screen.
     */
    private Handler handlerAdd = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            Empty_ result = (Empty_) bundle.getSerializable("result");
            if (result==null) {
                int errorNum = bundle.getInt("errorNum");
                String errorMsg=bundle.getString("msg");
                alarmError(errorNum, errorMsg);
            } else {
                Toast toast = Toast.makeText(PandianDetails.this, "修改成功！",Toast.LENGTH_SHORT);
                toast.show();
                PandianDetails.this.finish();
            }
        }
    };

    /**
     * Gathers one id and one text value from each row and sends both as comma-joined lists in a
     * single request.
     */
    private boolean sendSubmit(){
        int cun=0;
        String str1 = "";
        String str2 = "";
        int childCount = addLinear.getChildCount();
        for(int i=0;i<childCount;i++){
            View childView = addLinear.getChildAt(i);
            if(childView instanceof LinearLayout) {
                ViewGroup childLLayout = (ViewGroup) childView;
                // The first child's tag was set to the item's server id in createList.
                String id = "" + childLLayout.getChildAt(0).getTag();
                // Reads the sixth child of the row, which is where createList put the pdSum text.
                EditText sum2Edit =(EditText) childLLayout.getChildAt(5);
                String sum = ""+sum2Edit.getText();
                // The scan stops at the first empty value, so cun ends as 0 or 1.
                if(sum=="" || sum.length()==0){
                    cun++;
                    break;
                }
                // The two strings stay in the same order, each with a trailing comma: ids 7 and 9
                // with values 3 and 5 give "7,9," and "3,5,".
                str1 += id+",";
                str2 += sum+",";
            }
        }
        if(cun>0){
            selfOnlyDialog = new SelfOnlyDialog(PandianDetails.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage("您，还有"+cun+"项未盘点");
            selfOnlyDialog.setYesOnclickListener("确定",
                    new SelfOnlyDialog.onYesOnlyOnclickListener() {
                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                        }
                    });
            selfOnlyDialog.show();
            return false;
        }

        // When Util.isFastDoubleClick reports true, the submit is dropped without a request.
        if (Util.isFastDoubleClick()) {
            return false;
        }

        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> parameters = new HashMap<String,String>();
        parameters.put("Str1",str1);
        parameters.put("Str2",str2);

        AsyncHttpHelper<Empty_> logHelper = new AsyncHttpHelper<>(this,handlerAdd,"/pandianBatchEdit",Empty_.class,parameters);
        logHelper.doGet();
        return false;
    }
    /**
     * Builds one row per item in pandianItems, plus a divider after each, and gives every row a
     * click handler that edits it and a hidden delete button.
     */
    private boolean createList(final List<PandianItem> items){
        TextView titlenameText = (TextView) findViewById(R.id.view1);//物料名称
        TextView gongyingname = (TextView) findViewById(R.id.view2);//物料版本
        TextView cangku = (TextView) findViewById(R.id.view3);
        TextView cundian = (TextView) findViewById(R.id.view4);
        TextView shuliang = (TextView) findViewById(R.id.view5);
        TextView unit = (TextView) findViewById(R.id.view6);//单位
        TextView psum = (TextView) findViewById(R.id.view7);
        int index;
        for (int i = 0; i < pandianItems.size(); i++) {
            final PandianItem item=pandianItems.get(i);
            LinearLayout tmpll = new LinearLayout(this);
            LinearLayout.LayoutParams tmpLLP = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            tmpll.setLayoutParams(tmpLLP);
            tmpll.setPadding(5, 0, 0, 0);
            tmpll.setOrientation(LinearLayout.HORIZONTAL);

            TextView cl1 = new TextView(this);
            // Column widths are copied from the header views at call time, so the data columns
            // line up under the headers.
            LinearLayout.LayoutParams cl1LLP = new LinearLayout.LayoutParams(
                    titlenameText.getWidth(),
                    titlenameText.getHeight()
            );
            cl1LLP.setMargins(0, 6, 0, 0);
            cl1.setLayoutParams(cl1LLP);
            // The server id is kept on the first column; sendSubmit reads it back from there.
            cl1.setTag(item.getId());
            cl1.setText(item.getName());
            cl1.setGravity(Gravity.CENTER_VERTICAL);
            tmpll.addView(cl1);

            TextView cl2 = new TextView(this);
            LinearLayout.LayoutParams cl2LLP = new LinearLayout.LayoutParams(
                    gongyingname.getWidth(),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            cl2LLP.setMargins(0, 6, 0, 0);
            cl2.setLayoutParams(cl2LLP);
            cl2.setText(item.getVersion());
            tmpll.addView(cl2);

            TextView cl3 = new TextView(this);
            LinearLayout.LayoutParams cl3LLP = new LinearLayout.LayoutParams(
                    cangku.getWidth(),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            cl3LLP.setMargins(0, 6, 0, 0);
            cl3.setLayoutParams(cl3LLP);
            cl3.setText(item.getSpec());
            tmpll.addView(cl3);

            // The unit column is added before the two quantity columns, so child positions run
            // name, version, spec, unit, sum2, pdSum, delete.
            TextView cl7 = new TextView(this);
            LinearLayout.LayoutParams cl7LLP = new LinearLayout.LayoutParams(
                    unit.getWidth(),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            cl7LLP.setMargins(0, 6, 0, 0);
            cl7.setLayoutParams(cl7LLP);
            cl7.setText(item.getUnitName());
            tmpll.addView(cl7);

            TextView cl4 = new TextView(this);
            LinearLayout.LayoutParams cl4LLP = new LinearLayout.LayoutParams(
                    cundian.getWidth(),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            cl4LLP.setMargins(0, 6, 0, 0);
            cl4.setLayoutParams(cl4LLP);
            cl4.setText(""+item.getSum2());
            tmpll.addView(cl4);

            TextView cl5 = new TextView(this);
            LinearLayout.LayoutParams cl5LLP = new LinearLayout.LayoutParams(
                    shuliang.getWidth(),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            cl5LLP.setMargins(0, 6, 0, 0);
            cl5.setLayoutParams(cl5LLP);
            cl5.setText(""+item.getPdSum());
            tmpll.addView(cl5);

            // The row's tag is its position in addLinear before it is added. Each earlier item
            // added two views, so rows get tags 0, 2, 4, and so on. The row and its delete button
            // share this tag.
            index = addLinear.getChildCount();
            tmpll.setTag(index);
            // Tapping a row edits its count; PandianEdit reopens this screen once saved.
            tmpll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(PandianDetails.this, PandianEdit.class).putExtra("oneItem", item));
                    finish();
                }
            });

            // The delete button starts GONE; while it is shown, its click asks for confirmation
            // first.
            ImageButton del = new ImageButton(this);
            del.setTag(index);
            LinearLayout.LayoutParams del_tbLayoutParams=new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            del_tbLayoutParams.setMargins(10, 16, 0, 0);
            del.setLayoutParams(del_tbLayoutParams);
            del.setVisibility(View.GONE);
            del.setBackgroundResource(R.drawable.del_drawable_2);
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selfDialog = new SelfDialog(PandianDetails.this);
                    selfDialog.setTitle("提示");
                    selfDialog.setMessage("确认删除此盘点?");
                    selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            //删除这条数据
                            delIndex = (Integer) v.getTag();
                            // The request sends only this item's id. delIndex was set just above
                            // from the button's tag so deleteHandler can find the row.
                            Map<String, String> parameters = new HashMap<String, String>();
                            parameters.put("id", "" + item.getId());
                            AsyncHttpHelper<Empty_> logHelper = new AsyncHttpHelper<>(PandianDetails.this, deleteHandler, "/pandianOneDel", Empty_.class, parameters);
                            logHelper.doGet();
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
            });
            tmpll.addView(del);
            addLinear.addView(tmpll);

            // Divider after each row; the two-view removal in deleteHandler depends on this
            // pairing.
            View lineView = new View(this);
            LinearLayout.LayoutParams lineLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
            lineView.setLayoutParams(lineLP);
            lineView.setBackgroundColor(getResources().getColor(R.color.gray));
            addLinear.addView(lineView);
        }
        return false;
    }
    //提示框
    public void alarmError(int errorNum, String errorMsg) {
        // Code 3 only shows the message. Code 4 also opens LoginActivity when the dialog is
        // confirmed. Any other code shows nothing.
        if(errorNum==3){
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(errorMsg);
            selfOnlyDialog.setYesOnclickListener("确定",
                    new SelfOnlyDialog.onYesOnlyOnclickListener() {
                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                        }
                    });
            selfOnlyDialog.show();
        }else if(errorNum==4){
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(errorMsg);
            selfOnlyDialog.setYesOnclickListener("确定",
                    new SelfOnlyDialog.onYesOnlyOnclickListener() {
                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                            Intent i = new Intent(PandianDetails.this, LoginActivity.class);
                            PandianDetails.this.startActivity(i);
                        }
                    });
            selfOnlyDialog.show();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen. The method returns false for every key, so no key is reported as
        // handled.
        if(keyCode==KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }
}
