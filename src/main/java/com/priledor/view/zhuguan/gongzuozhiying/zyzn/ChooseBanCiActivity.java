/*
 * Lets the user pick one shift from the shift groups passed in through the intent and returns the
 * chosen id and name. It marks the item whose dataId equals the incoming s_id as chosen and shows
 * the groups through ChooseBanCiAdapter. A tap on any nested row marks the flags again so only the
 * tapped id stays chosen. The set button returns s_id and shiftName with result code 1001 whether
 * or not anything was tapped; the back button finishes with no result.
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
import com.belrara.model.NameItem;
import com.jieguanyi.R;
import com.rentarex.util.ExitApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 班次选择
 */
public class ChooseBanCiActivity extends Activity {

    private RadioButton backButton;
    private ListView4ScrollView banci_list;
    private ChooseBanCiAdapter adapter;
    private TextView set;
    private List<BanciList> shiftList;
    /**
     * Passed to setResult as the result code, not used as a request code.
     */
    private int RequestCode1 = 1001;
    private long s_id = 0;
    /**
     * Stays empty if no item matches the incoming s_id; set then returns that id with an empty
     * name.
     */
    private String shiftName = "";
    private List<BanciList> banciLists = new ArrayList<>();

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
        title.setText("班次调整");

        set = (TextView) getWindow().findViewById(R.id.set);
        set.setVisibility(View.VISIBLE);
        set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shift = new Intent();
                shift.putExtra("s_id",s_id);
                shift.putExtra("shiftName",shiftName);
                // The result code is 1001 rather than RESULT_OK, so the caller has to check for
                // that value.
                setResult(RequestCode1,shift);
                finish();
            }
        });
        banci_list = (ListView4ScrollView) findViewById(R.id.banci_list);

        shiftList = new ArrayList<>();

        // Without extras or a shift list there is nothing to show; the return stops the rest of
        // onCreate from touching null data.
        if (getIntent().getExtras() == null){
            finish();
            return;
        }
        shiftList = (List<BanciList>) getIntent().getSerializableExtra("shiftList");
        if (shiftList == null){
            finish();
            return;
        }
        // Defaults to 0 when absent, so an item whose dataId is 0 would then start chosen.
        s_id = getIntent().getLongExtra("s_id",0);

        if (shiftList.size()>0){
            // Every item in every group is compared, so if a dataId appears more than once each
            // match is flagged and shiftName takes the last one.
            for(int i=0;i<shiftList.size();i++){
                for (int j=0;j<shiftList.get(i).getNameList().size();j++){
                    if (s_id == shiftList.get(i).getNameList().get(j).getDataId()) {
                        shiftList.get(i).getNameList().get(j).setChoose(true);
                        shiftName = shiftList.get(i).getNameList().get(j).getName();
                    }else{
                        shiftList.get(i).getNameList().get(j).setChoose(false);
                    }
                }
            }
            // The adapter holds this same list, so flag changes made here show after
            // notifyDataSetChanged.
            adapter = new ChooseBanCiAdapter(ChooseBanCiActivity.this,shiftList);
            banci_list.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

        // 班次列表为空时没有适配器
        if (adapter != null) {
            // Matches by dataId across all groups, not by object, and stores that id and name as
            // the pending result. Example: groups [[A id 5, B id 7], [C id 9]]; tapping C leaves
            // only C chosen, with s_id 9 and shiftName C.
            adapter.setBanCiClick(new ChooseBanCiAdapter.BanCiClick() {
                @Override
                public void click(View v, NameItem bean) {

                    for (int i=0;i<shiftList.size();i++){
                        for (int j=0;j<shiftList.get(i).getNameList().size();j++){
                            if (bean.getDataId() == shiftList.get(i).getNameList().get(j).getDataId()) {
                                shiftList.get(i).getNameList().get(j).setChoose(true);
                                s_id = shiftList.get(i).getNameList().get(j).getDataId();
                                shiftName = shiftList.get(i).getNameList().get(j).getName();
                            }else{
                                shiftList.get(i).getNameList().get(j).setChoose(false);
                            }
                        }
                    }
                    // Redraws the outer list, whose getView builds each inner adapter again from
                    // the updated flags.
                    adapter.notifyDataSetChanged();
                }

            });
        }


    }

    /**
     * Finishes without setResult, so the caller receives no shift data.
     */
    private View.OnClickListener backPage = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ChooseBanCiActivity.this.finish();

        }
    };
}
