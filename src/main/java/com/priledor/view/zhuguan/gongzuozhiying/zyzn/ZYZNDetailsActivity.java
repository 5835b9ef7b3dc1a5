/*
 * Displays one NameItem passed in by ZYZNMainActivity, showing its department, name, content and
 * assigned staff names under a custom title bar whose back button closes the screen. Tapping the
 * staff names opens ZYZNChooseActivity for a result, passing this item's dataId.
 */
package com.priledor.view.zhuguan.gongzuozhiying.zyzn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.view.Window;

import com.belrara.model.NameItem;
import com.jieguanyi.R;
import com.rentarex.util.ExitApp;

public class ZYZNDetailsActivity extends Activity{
    private View.OnClickListener backPage;
    private RadioButton backButton;
    private TextView tv_dept_name;
    private TextView tv_post_name;
    private TextView tv_content;
    private TextView tv_realNameStr;
    private NameItem item;
    private Button top_caozuo;
    
    /**
     * backPage is built in the constructor so it already exists when onCreate attaches it to the
     * back button.
     */
    public ZYZNDetailsActivity()
    {
        backPage = new View.OnClickListener()
        {
            public void onClick(View paramAnonymousView)
            {
                ZYZNDetailsActivity.this.finish();
            }
        };
    }

    public void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        ExitApp.getInstance().addActivity(this);
        // requestWindowFeature has to run before setContentView, and the custom title layout is
        // set only afterwards, so the back and top_title views are looked up through getWindow.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.zyzn_details);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
        this.backButton = ((RadioButton)getWindow().findViewById(R.id.back));
        this.backButton.setOnClickListener(this.backPage);
        TextView title_text = (TextView)getWindow().findViewById(R.id.top_title);
        this.top_caozuo = (Button)findViewById(R.id.top_caozuo);
        // INVISIBLE rather than GONE, so the hidden button still keeps its place in the title bar.
        this.top_caozuo.setVisibility(View.INVISIBLE);
        title_text.setText("岗位详情");
        initUI();
    }

    private void initUI()
    {
        this.tv_dept_name = (TextView)findViewById(R.id.tv_dept_name);
        this.tv_post_name = (TextView)findViewById(R.id.tv_post_name);
        this.tv_content = (TextView)findViewById(R.id.tv_content);
        this.tv_realNameStr = (TextView)findViewById(R.id.tv_realNameStr);
        
        // Finishing and returning here keeps item from being read when the activity was started
        // with no extras.
        if(getIntent().getExtras() == null){
        	finish();
        	return;
        }
		this.item = (NameItem) getIntent().getSerializableExtra("postList");
		this.tv_dept_name.setText("项目：" + item.getDeptName());
		this.tv_post_name.setText(item.getName());
		this.tv_content.setText(item.getContent());
		this.tv_realNameStr.setText("已安排保洁员：" + item.getRealNameStr());
		// the people of this guide are chosen on ZYZNChooseActivity
		this.tv_realNameStr.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(ZYZNDetailsActivity.this, ZYZNChooseActivity.class);
				intent.putExtra("dataId", "" + item.getDataId());
				intent.putExtra("UserIdStr", "");
				// An empty UserIdStr is sent, and request code 888 marks this launch for any
				// result delivered back to this activity.
				startActivityForResult(intent, 888);
			}
		});
    }
}
