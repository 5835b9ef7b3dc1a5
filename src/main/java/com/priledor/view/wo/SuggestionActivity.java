/*
 * Feedback form whose confirm button shows a loading block and starts a countdown on handler. When
 * the countdown ends, the runnable hides the block, clears the text box, shows a success toast and
 * closes the screen. The back button and back key close the screen directly.
 */
package com.priledor.view.wo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.jieguanyi.R;

public class SuggestionActivity extends Activity
{
    private LinearLayout loadImgLinear;                             //请求开始的框框

    /**
     * Number of extra one-second reposts the runnable makes before it completes; it is decremented
     * in place and never reset.
     */
    private int recLen = 2;                                         //发送请求等待的时间
    Handler handler = new Handler();

    private EditText ed_suggestion;
    private TextView btn_sure;

    private RadioButton backButton;                                 //返回键

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        //使用自定义标题栏
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_suggestion);

        //重写手机顶部标题栏
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        ((TextView) getWindow().findViewById(R.id.top_title)).setText("意见反馈");

        initUI();
        initClick();
    }

    private void initClick()
    {
        btn_sure.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                loadImgLinear.setVisibility(View.VISIBLE);                  //设置发送请求显示状态
                // The first tick runs one second after the click.
                handler.postDelayed(runnable, 1000);                        //开启倒计时
            }
        });
    }

    private void initUI()
    {
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        ed_suggestion = (EditText) findViewById(R.id.ed_suggestion);
        btn_sure = (TextView) findViewById(R.id.btn_sure);
    }

    private View.OnClickListener backPage = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            finish();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result = false;
        // Closes the screen directly and reports the key as not handled by returning false.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
        }
        return result;
    }

    Runnable runnable = new Runnable()
    {
        @Override
        public void run()
        {
            /*倒计时*/
            if(recLen > 0)
            {
                recLen--;
                handler.postDelayed(this, 1000);

            }
            else
            {
                loadImgLinear.setVisibility(View.GONE);
                ed_suggestion.setText("");

                Toast.makeText(SuggestionActivity.this, "操作成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    };

}
