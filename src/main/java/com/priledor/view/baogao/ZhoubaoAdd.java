/*
 * Sets up the weekly report entry screen, with one text box for this week's content, one for next
 * week's plan, and a visibility scope selector; nothing is sent from here. The boxes and the scope
 * are public static fields, so they hold the state of the most recently created screen for any
 * code that reads them.
 */
package com.priledor.view.baogao;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.jieguanyi.R;
import com.rentarex.util.ExitApp;

public class ZhoubaoAdd extends Activity {
	public static EditText zhoubao_thisWeekContent;//本周内容
	public static EditText zhoubao_nextWeekContent;//下周计划
	public static int zhoubao_see_type=1;//可见范围
	private RadioGroup radioGroup;//可见范围
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		setContentView(R.layout.baogao_zhoubao_add);

		zhoubao_thisWeekContent=(EditText) findViewById(R.id.this_week_content);
		// The hint is cleared on any focus change, gained or lost, and is never restored; the
		// next-week box behaves the same way.
		zhoubao_thisWeekContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {  //文本框获得焦点时消除提示字
            @Override  
            public void onFocusChange(View v, boolean hasFocus) {  
                zhoubao_thisWeekContent.setHint("");  
            }  
        });  
		
		zhoubao_nextWeekContent=(EditText) findViewById(R.id.next_week_content);
		zhoubao_nextWeekContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {  //文本框获得焦点时消除提示字
            @Override  
            public void onFocusChange(View v, boolean hasFocus) {  
                zhoubao_nextWeekContent.setHint("");  
            }  
        });  
		
		radioGroup=(RadioGroup) findViewById(R.id.radioGroup);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Maps quanbu to 1, sahngji to 2 and every other id to 3; the value persists
				// across screens because the field is static.
				if(checkedId ==R.id.quanbu){
					zhoubao_see_type=1;
				}
				else if(checkedId ==R.id.sahngji){
					zhoubao_see_type=2;
				}
				else{
					zhoubao_see_type=3;
				}
			}
		});
	}
	
}
