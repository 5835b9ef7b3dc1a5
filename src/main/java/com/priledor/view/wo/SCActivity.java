/*
 * Shows a scrollable page and logs its scroll state. onCreate binds the CustomScrollView and
 * attaches a listener that logs when the content reaches its top or bottom. It then logs once
 * whether the content is taller than the view. The title-bar back button closes the screen.
 */
package com.priledor.view.wo;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.TextView;

import com.CustomScrollView.CustomScrollView;
import com.jieguanyi.R;

public class SCActivity extends Activity
{
    private CustomScrollView btn_sc;

    private RadioButton backButton;                 //返回键

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        //使用自定义标题栏
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_sc);

        //重写手机顶部标题栏
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        ((TextView) getWindow().findViewById(R.id.top_title)).setText("项目实况");

        // initUI must come before initClick and canScroll, since both dereference btn_sc, which
        // stays null until initUI runs.
        initUI();
        initClick();

        //这个方法可以判断，该ScrollView是否可以滚动，如果ScrollView的高度没有超过屏幕高度，则无法滚动
        /*返回布尔值*/
        if (!canScroll())
        {
            // The check runs inside onCreate, so it compares whatever heights the views report at
            // that moment.
            Log.e("SC状态==", "不能滚动==");
        }
        else
        {
            Log.e("SC状态==", "滚动==");
        }
    }

    private void initClick()
    {
        //btn_sc为自定义ScrollView，setOnScrollChangeListener为监听滚动的内部类
        //里面主要包括了2个方法
        //一个是：onScrollToEnd         底部
        //另外一个是：onScrollToStart   顶部
        btn_sc.setOnScrollChangeListener(new CustomScrollView.OnScrollChangeListener()
        {
            @Override
            public void onScrollToStart()
            {
                //顶部
                Log.e("SC状态==", "顶部==");
            }

            @Override
            public void onScrollToEnd()
            {
                //底部
                Log.e("SC状态==", "底部==");
            }
        });
    }

    private void initUI()
    {
        btn_sc = (CustomScrollView) findViewById(R.id.btn_sc);
    }

    /**
     * 该ScrollView是否可以滚动
     * @return  是否可以滚动
     */
    public boolean canScroll()
    {
        //btn_sc为自定义ScrollView

        //getChildAt方法，表示获取该自定义ScrollView的子布局
        //getHeight方法：表示获取高度

        View childView =btn_sc.getChildAt(0);

        // With no child there is nothing to scroll. Otherwise, a child 1200 tall in a view 800
        // tall gives true, and equal heights give false.
        if (childView != null)
        {
            return childView.getHeight() > btn_sc.getHeight();
        }
        return false;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    private View.OnClickListener backPage = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            finish();
        }
    };
}
