/*
 * Shows the questions passed in the "list" extra one at a time, with their options, the correct
 * answer letters and the user's choices marked. onCreate wires the title bar, the ten option rows
 * and the top/next buttons, then loadInfo draws question 1 through chuangjian. now_page is 1-based
 * and sizeNum is the question count. The paging handlers keep now_page within 1..sizeNum, hide the
 * button at each end and redraw with topicItem.get(now_page - 1).
 */
package com.priledor.view.peixun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrara.model.TopicItem;
import com.jieguanyi.R;
import com.rentarex.util.ExitApp;

import java.util.List;

/**
 * 考试库详情
 *
 */
public class KaoshiDetails extends Activity {
	private RadioButton backButton,next,top;
	private List<TopicItem> topicItem;
	/**
	 * sizeNum is set in loadInfo from the list size. now_page counts from 1, so the current
	 * question is index now_page - 1.
	 */
	private int sizeNum=0,now_page=1;
	private TextView title;
	private LinearLayout linearLayout;
	/**
	 * Option rows A to J. chuangjian also reaches the same rows as the first ten children of
	 * linearLayout, each an ImageView followed by a TextView, so the layout must keep that
	 * structure.
	 */
	private LinearLayout layout1,layout2,layout3,layout4,layout5,layout6,layout7,layout8,layout9,layout10;
	private OnClickListener backPage=new OnClickListener(){
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.kaoshi_details);
	    getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
	    backButton = (RadioButton) getWindow().findViewById(R.id.back);
	    backButton.setOnClickListener(backPage);
	    TextView title = (TextView) getWindow().findViewById(R.id.top_title);
	    title.setText(R.string.kaoshiku);
	    this.title=(TextView)findViewById(R.id.title);
	    linearLayout=(LinearLayout)findViewById(R.id.linearLayout);
	    layout1=(LinearLayout)findViewById(R.id.layout1);
	    layout2=(LinearLayout)findViewById(R.id.layout2);
	    layout3=(LinearLayout)findViewById(R.id.layout3);
	    layout4=(LinearLayout)findViewById(R.id.layout4);
	    layout5=(LinearLayout)findViewById(R.id.layout5);
	    layout6=(LinearLayout)findViewById(R.id.layout6);
	    layout7=(LinearLayout)findViewById(R.id.layout7);
	    layout8=(LinearLayout)findViewById(R.id.layout8);
	    layout9=(LinearLayout)findViewById(R.id.layout9);
	    layout10=(LinearLayout)findViewById(R.id.layout10);
	    top=(RadioButton)findViewById(R.id.top);
	    // Steps back one question and hides itself on reaching the first. With sizeNum 3, going
	    // from 2 to 1 hides top and shows next again.
	    top.setOnClickListener(new OnClickListener(){
	    	public void onClick(View v){
	    		now_page--;
	    		if(now_page<=1){
	    			now_page=1;
	    			top.setVisibility(View.GONE);
	    		}
	    		chuangjian(topicItem.get(now_page-1));
	    		if(now_page==sizeNum){
	    			next.setVisibility(View.GONE);
	    		}else{
	    			next.setVisibility(View.VISIBLE);
	    		}
	    	}
	    });
	    next=(RadioButton)findViewById(R.id.next);
	    // Steps forward one question and hides itself on reaching the last. With sizeNum 3, going
	    // from 2 to 3 hides next, and top is always shown again.
	    next.setOnClickListener(new OnClickListener(){
	    	public void onClick(View v){
	    		top.setVisibility(View.VISIBLE);
	    		now_page++;
	    		if(now_page>=sizeNum){
	    			now_page=sizeNum;
	    			next.setVisibility(View.GONE);
	    		}
	    		chuangjian(topicItem.get(now_page-1));
	    	}
	    });
		loadInfo();
	}
	
	/**
	 * Without extras, the screen returns to Kaoshi and closes. Otherwise it needs at least one
	 * topic, because it draws topicItem.get(0) right away.
	 */
	private void loadInfo(){//加载页面
		Bundle bundle=getIntent().getExtras();
		if(bundle==null){
			Intent intent = new Intent(KaoshiDetails.this,Kaoshi.class);
			startActivity(intent);
			finish();
			return;
		}
		topicItem=(List<TopicItem>)getIntent().getSerializableExtra("list");
		sizeNum=topicItem.size();
		// With a single question the paging bar is hidden entirely.
		if(sizeNum==1){
			((LinearLayout)findViewById(R.id.footLinear)).setVisibility(View.GONE);
		}
		chuangjian(topicItem.get(now_page-1));
	}
	
	/**
	 * Type 1 uses radio icons and any other type uses checkbox icons. In each set, the first icon
	 * is unmarked, the second marks a correct option and the third marks a user choice.
	 */
	private void chuangjian(TopicItem item){//创建页面
		title.setText(now_page+"、"+item.getTitle());
		int bitmap1,bitmap2,bitmap3;
		if(item.getType()==1){
			bitmap1=R.drawable.btn_radio1;
			bitmap2=R.drawable.btn_radio2;
			bitmap3=R.drawable.btn_radio3;
		}else{
			bitmap1=R.drawable.btn_checkbox1;
			bitmap2=R.drawable.btn_checkbox2;
			bitmap3=R.drawable.btn_checkbox3;
		}
		// Resets all ten rows to hidden, unmarked and default color, so marks from the previous
		// question do not carry over.
		for(int len=0;len<10;len++){
			linearLayout.getChildAt(len).setVisibility(View.GONE);
			LinearLayout laytout0=(LinearLayout)linearLayout.getChildAt(len);
			ImageView  imageView=(ImageView)laytout0.getChildAt(0);
			imageView.setImageResource(bitmap1);
		    TextView textView=(TextView)laytout0.getChildAt(1);
		    textView.setTextColor(getResources().getColor(R.color.default_font));
		}
		// Index 0 is empty, so answer numbers 1 to 10 map to A to J, and every part of the answer
		// must parse as an integer in that range. For example, "1,3" becomes "A，C", joined with a
		// full-width comma.
		String str[]={"","A","B","C","D","E","F","G","H","I","J"};
		String right_answer[]=item.getRight_answer().split(",");
		String daan="";
		for(int n=0;n<right_answer.length;n++){//正确答案
			int d=Integer.parseInt(right_answer[n]);
			daan+=(daan.equals("")?str[d]:("，"+str[d]));
		}
		((TextView)findViewById(R.id.daan)).setText(daan);
		// Wrapping both lists in commas makes ",n," match whole numbers only, so a user answer of
		// "10" gives ",10," and does not match option 1. A null user answer becomes ",null," and
		// matches nothing.
		String answer_k=","+item.getRight_answer()+",";
		String answer_j=","+item.getUser_answer()+",";
		if(item.getAnswer_1()!=null){
			layout1.setVisibility(View.VISIBLE);
			ImageView  imageView=(ImageView)layout1.getChildAt(0);
		    TextView textView=(TextView)layout1.getChildAt(1);
			textView.setText("A、"+item.getAnswer_1());
			// The user's choice is marked red first and the correct-answer check runs after it. An
			// option that is both chosen and correct therefore ends up cyan, while a wrong choice
			// stays red.
			if(answer_j.indexOf(",1,")!=-1){//判断用户答案对错
				imageView.setImageResource(bitmap3);
				textView.setTextColor(getResources().getColor(R.color.red));
			}
			if(answer_k.indexOf(",1,")!=-1){//判断正确答案是否有选中
				imageView.setImageResource(bitmap2);
				textView.setTextColor(getResources().getColor(R.color.cyan));
			}
		}
		if(item.getAnswer_2()!=null){
			layout2.setVisibility(View.VISIBLE);
			ImageView  imageView=(ImageView)layout2.getChildAt(0);
		    TextView textView=(TextView)layout2.getChildAt(1);
			textView.setText("B、"+item.getAnswer_2());
			if(answer_j.indexOf(",2,")!=-1){//判断用户答案对错
				imageView.setImageResource(bitmap3);
				textView.setTextColor(getResources().getColor(R.color.red));
			}
			if(answer_k.indexOf(",2,")!=-1){//判断正确答案是否有选中
				imageView.setImageResource(bitmap2);
				textView.setTextColor(getResources().getColor(R.color.cyan));
			}
		}
		if(item.getAnswer_3()!=null){
			layout3.setVisibility(View.VISIBLE);
			ImageView  imageView=(ImageView)layout3.getChildAt(0);
		    TextView textView=(TextView)layout3.getChildAt(1);
			textView.setText("C、"+item.getAnswer_3());
			if(answer_j.indexOf(",3,")!=-1){//判断用户答案对错
				imageView.setImageResource(bitmap3);
				textView.setTextColor(getResources().getColor(R.color.red));
			}
			if(answer_k.indexOf(",3,")!=-1){//判断正确答案是否有选中
				imageView.setImageResource(bitmap2);
				textView.setTextColor(getResources().getColor(R.color.cyan));
			}
		}
		if(item.getAnswer_4()!=null){
			layout4.setVisibility(View.VISIBLE);
			ImageView  imageView=(ImageView)layout4.getChildAt(0);
		    TextView textView=(TextView)layout4.getChildAt(1);
			textView.setText("D、"+item.getAnswer_4());
			if(answer_j.indexOf(",4,")!=-1){//判断用户答案对错
				imageView.setImageResource(bitmap3);
				textView.setTextColor(getResources().getColor(R.color.red));
			}
			if(answer_k.indexOf(",4,")!=-1){//判断正确答案是否有选中
				imageView.setImageResource(bitmap2);
				textView.setTextColor(getResources().getColor(R.color.cyan));
			}
		}
		if(item.getAnswer_5()!=null){
			layout5.setVisibility(View.VISIBLE);
			ImageView  imageView=(ImageView)layout5.getChildAt(0);
		    TextView textView=(TextView)layout5.getChildAt(1);
			textView.setText("E、"+item.getAnswer_5());
			if(answer_j.indexOf(",5,")!=-1){//判断用户答案对错
				imageView.setImageResource(bitmap3);
				textView.setTextColor(getResources().getColor(R.color.red));
			}
			if(answer_k.indexOf(",5,")!=-1){//判断正确答案是否有选中
				imageView.setImageResource(bitmap2);
				textView.setTextColor(getResources().getColor(R.color.cyan));
			}
		}
		if(item.getAnswer_6()!=null){
			layout6.setVisibility(View.VISIBLE);
			ImageView  imageView=(ImageView)layout6.getChildAt(0);
		    TextView textView=(TextView)layout6.getChildAt(1);
			textView.setText("F、"+item.getAnswer_6());
			if(answer_j.indexOf(",6,")!=-1){//判断用户答案对错
				imageView.setImageResource(bitmap3);
				textView.setTextColor(getResources().getColor(R.color.red));
			}
			if(answer_k.indexOf(",6,")!=-1){//判断正确答案是否有选中
				imageView.setImageResource(bitmap2);
				textView.setTextColor(getResources().getColor(R.color.cyan));
			}
		}
		if(item.getAnswer_7()!=null){
			layout7.setVisibility(View.VISIBLE);
			ImageView  imageView=(ImageView)layout7.getChildAt(0);
		    TextView textView=(TextView)layout7.getChildAt(1);
			textView.setText("G、"+item.getAnswer_7());
			if(answer_j.indexOf(",7,")!=-1){//判断用户答案对错
				imageView.setImageResource(bitmap3);
				textView.setTextColor(getResources().getColor(R.color.red));
			}
			if(answer_k.indexOf(",7,")!=-1){//判断正确答案是否有选中
				imageView.setImageResource(bitmap2);
				textView.setTextColor(getResources().getColor(R.color.cyan));
			}
		}
		if(item.getAnswer_8()!=null){
			layout8.setVisibility(View.VISIBLE);
			ImageView  imageView=(ImageView)layout8.getChildAt(0);
		    TextView textView=(TextView)layout8.getChildAt(1);
			textView.setText("H、"+item.getAnswer_8());
			if(answer_j.indexOf(",8,")!=-1){//判断用户答案对错
				imageView.setImageResource(bitmap3);
				textView.setTextColor(getResources().getColor(R.color.red));
			}
			if(answer_k.indexOf(",8,")!=-1){//判断正确答案是否有选中
				imageView.setImageResource(bitmap2);
				textView.setTextColor(getResources().getColor(R.color.cyan));
			}
		}
		if(item.getAnswer_9()!=null){
			layout9.setVisibility(View.VISIBLE);
			ImageView  imageView=(ImageView)layout9.getChildAt(0);
		    TextView textView=(TextView)layout9.getChildAt(1);
			textView.setText("I、"+item.getAnswer_9());
			if(answer_j.indexOf(",9,")!=-1){//判断用户答案对错
				imageView.setImageResource(bitmap3);
				textView.setTextColor(getResources().getColor(R.color.red));
			}
			if(answer_k.indexOf(",9,")!=-1){//判断正确答案是否有选中
				imageView.setImageResource(bitmap2);
				textView.setTextColor(getResources().getColor(R.color.cyan));
			}
		}
		// Option J is answer number 10 and checks ",10,", following the same mark order as the
		// rows above.
		if(item.getAnswer_10()!=null){
			layout10.setVisibility(View.VISIBLE);
			ImageView  imageView=(ImageView)layout10.getChildAt(0);
		    TextView textView=(TextView)layout10.getChildAt(1);
			textView.setText("J、"+item.getAnswer_10());
			if(answer_j.indexOf(",10,")!=-1){//判断用户答案对错
				imageView.setImageResource(bitmap3);
				textView.setTextColor(getResources().getColor(R.color.red));
			}
			if(answer_k.indexOf(",10,")!=-1){//判断正确答案是否有选中
				imageView.setImageResource(bitmap2);
				textView.setTextColor(getResources().getColor(R.color.cyan));
			}
		}
	}
}
