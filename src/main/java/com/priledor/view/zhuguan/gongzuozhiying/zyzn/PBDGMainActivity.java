/*
 * Shows a two-entry menu under a custom title bar whose back button closes the screen. One entry
 * starts PostMainActivity and the other ZYZNMainActivity; the screen keeps no state of its own.
 */
package com.priledor.view.zhuguan.gongzuozhiying.zyzn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jieguanyi.R;
import com.priledor.view.zhuguan.gongzuozhiying.chdj.PostMainActivity;
import com.rentarex.util.ExitApp;

/**
 * 排班定岗
 */
public class PBDGMainActivity extends Activity {

    private RadioButton backButton;
    private LinearLayout mBtnPB,
            mBtnZn;

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        // The custom title feature must be requested before setContentView and filled with
        // setFeatureInt after it; Android rejects the request once content is set.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.main_pbdg);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_55a7e1);
        // The back button and title belong to the custom title layout, so they are found through
        // the window, whose view tree includes the title bar.
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);

        TextView title = (TextView) getWindow().findViewById(R.id.top_title);
        title.setText("排班定岗");


        mBtnPB = (LinearLayout) findViewById(R.id.pbdg_btn_paiban);
        mBtnZn = (LinearLayout) findViewById(R.id.pbdg_btn_zhinan);



        mBtnPB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PBDGMainActivity.this, PostMainActivity.class);
                startActivity(intent);
            }
        });

        mBtnZn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PBDGMainActivity.this, ZYZNMainActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Field initializers run before onCreate, so backPage is already set when onCreate attaches it
     * to the back button.
     */
    private View.OnClickListener backPage = new View.OnClickListener() {
        public void onClick(View v) {
            finish();

        }
    };

}
