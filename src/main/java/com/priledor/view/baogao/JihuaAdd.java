/*
 * Tab content for entering a monthly plan: the user picks one of six months around the current one
 * and a visibility type, and the state is exposed through public static fields that BaogaoAddTab
 * reads when sending. onCreate builds the month list, wires the option button to
 * JihuaOptionContent, and stores the jihua_contentLinear container whose child rows BaogaoAddTab
 * turns into date and content strings.
 */
package com.priledor.view.baogao;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jieguanyi.R;
import com.rentarex.util.ExitApp;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class JihuaAdd extends Activity {

	private RadioGroup radioGroup;
	/**
	 * Index of the preselected month; 2 is the current month because the list starts two months
	 * back. It then keeps the last pick.
	 */
	private int xz = 2;
	/**
	 * Empty until a month is picked, then the month number plus a suffix; BaogaoAddTab checks it
	 * before sending and resets it in jump.
	 */
	public static String jihua_months = "";
	/**
	 * 1, 2 or 3 from the radio group below, sent by BaogaoAddTab as see_type.
	 */
	public static int jihua_see_type = 1;
	public static LinearLayout jihua_contentLinear;
	private TextView xuanzhe, yuefen;
	public static TextView zanwu;
	private String[] monthAarr = new String[6];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		setContentView(R.layout.baogao_jihua_add);
		RadioButton optionButton = (RadioButton) findViewById(R.id.option_button);
		optionButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(JihuaAdd.this, JihuaOptionContent.class);
				startActivity(intent);
			}
		});
		jihua_contentLinear = (LinearLayout) findViewById(R.id.jihua_contentLinear);

		SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM");
		int num = 0;
		// Offsets -2 through 3 fill monthAarr[0] to monthAarr[5], with num as the index; each
		// month is formatted "yyyy.MM" and passed through BigDecimal back to text.
		for (int i = -2; i < 4; i++) {
			Calendar c = Calendar.getInstance(); // 当时的日期和时间
			c.add(Calendar.MONTH, i);
			Date date = c.getTime();
			BigDecimal s = new BigDecimal(sf.format(date));
			monthAarr[num] = s + "";
			num++;
		}

		xuanzhe = (TextView) findViewById(R.id.xuanzhe);
		xuanzhe.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						JihuaAdd.this);
				builder.setIcon(0);
				builder.setSingleChoiceItems(monthAarr, xz,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								xz = which;
								// substring(5) skips the four-digit year and the dot, and parseInt
								// drops a leading zero, so a month part "03" becomes 3.
								jihua_months = Integer.parseInt(monthAarr[which].substring(5)) + "\u6708";
								yuefen.setText(jihua_months);
								dialog.dismiss();
							}
						});
				builder.show();
			}
		});
		yuefen = (TextView) findViewById(R.id.yuefen);

		zanwu = (TextView) findViewById(R.id.zanwu);
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					public void onCheckedChanged(RadioGroup radioGroup, int id) {
						// Any id other than quanbu or sahngji maps to 3.
						if (id == R.id.quanbu) {
							jihua_see_type = 1;
						} else if (id == R.id.sahngji) {
							jihua_see_type = 2;
						} else {
							jihua_see_type = 3;
						}
					}
				});
	}

}
