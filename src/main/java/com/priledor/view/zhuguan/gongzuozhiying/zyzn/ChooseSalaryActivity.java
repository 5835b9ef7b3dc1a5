/*
 * Lets the user pick a salary category from a list passed in under the shiftList extra and returns
 * the chosen id and name. It marks the category whose dataId matches the incoming salaryCategoryId
 * and shows the list through SalaryAdapter. A tap marks the flags again so only the tapped one
 * stays chosen. A details tap opens SalaryPersionDetails with that category's salary list. The set
 * button returns the current id and name with result code 1003 even if none was picked.
 */
package com.priledor.view.zhuguan.gongzuozhiying.zyzn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.TextView;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.BanciList;
import com.jieguanyi.R;
import com.priledor.view.zhuguan.gongzuozhiying.chdj.SalaryPersionDetails;
import com.rentarex.util.ExitApp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 薪酬选择
 */
public class ChooseSalaryActivity extends Activity {

    private RadioButton backButton;
    private ListView4ScrollView salary_list;
    private SalaryAdapter adapter;
    private TextView set;
    private List<BanciList> salaryCategoryList;
    /**
     * Passed to setResult as the result code.
     */
    private int RequestCode3 = 1003;
    private long salaryCategoryId = 0;
    /**
     * Stays empty until a category matches the incoming id or is tapped.
     */
    private String name = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.banci_choose);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_55a7e1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        TextView title = (TextView) getWindow().findViewById(R.id.top_title);
        title.setText("工资类型调整");

        set = (TextView) getWindow().findViewById(R.id.set);
        set.setVisibility(View.VISIBLE);
        set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent salary = new Intent();
                salary.putExtra("salaryCategoryId",salaryCategoryId);
                salary.putExtra("name",name);
                // The result code is 1003 rather than RESULT_OK, so the caller has to check for
                // that value.
                setResult(RequestCode3,salary);
                finish();
            }
        });

        salary_list = (ListView4ScrollView) findViewById(R.id.banci_list);
        salaryCategoryList = new ArrayList<>();
        if (getIntent().getExtras() == null){
            finish();
        }
        // Defaults to 0 when missing, so only a category with dataId 0 would then start chosen.
        salaryCategoryId = getIntent().getLongExtra("salaryCategoryId",0);
        // Read from the same shiftList key the shift screen uses; here its BanciList items stand
        // for salary categories.
        salaryCategoryList = (List<BanciList>) getIntent().getSerializableExtra("shiftList");
        for(int i=0;i<salaryCategoryList.size();i++){
            if (salaryCategoryId == salaryCategoryList.get(i).getDataId()) {
                salaryCategoryList.get(i).setChoose(true);
                name = salaryCategoryList.get(i).getName();
            }else{
                salaryCategoryList.get(i).setChoose(false);
            }
        }

        // The adapter holds this list, so flag changes made in the callback show after
        // notifyDataSetChanged.
        adapter = new SalaryAdapter(ChooseSalaryActivity.this, salaryCategoryList);
        salary_list.setAdapter(adapter);
        adapter.notifyDataSetChanged();


        adapter.setOperPNClick(new SalaryAdapter.OperPNClick() {
            @Override
            public void click(View v, BanciList bean) {

                for (int i = 0; i < salaryCategoryList.size(); i++) {
                        // Example: with ids 2, 5 and 9, tapping 5 leaves only 5 chosen and sets
                        // salaryCategoryId 5 and its name.
                        if (bean.getDataId() == salaryCategoryList.get(i).getDataId()) {
                            salaryCategoryList.get(i).setChoose(true);
                            salaryCategoryId = bean.getDataId();
                            name = bean.getName();
                        }else{
                            salaryCategoryList.get(i).setChoose(false);
                        }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void Details(View v, BanciList bean) {
                // Opens details for the tapped category only and leaves the current selection
                // unchanged; the cast requires getSalaryList to return a Serializable list.
                Intent intent = new Intent(ChooseSalaryActivity.this, SalaryPersionDetails.class);
                intent.putExtra("salaryCategoryList", (Serializable) bean.getSalaryList());
                startActivity(intent);
            }
        });
    }

    /**
     * Finishes without setResult, so the caller receives no category data.
     */
    private View.OnClickListener backPage = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ChooseSalaryActivity.this.finish();

        }
    };
}
