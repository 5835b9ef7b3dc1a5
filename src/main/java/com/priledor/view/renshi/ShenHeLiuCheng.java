/*
 * Shows the review steps of one RenshiItem, passed in the launching Intent, as a list under a
 * custom title bar. onCreate sets up the window title with a back control, then loadInfo turns
 * each ExamineItem into a map holding its name, time, description and an M4Adapter wrapper, which
 * a SimpleAdapter binds to the row layout. A ViewBinder handles the wrapper-backed views (avatar,
 * description block, status text and the trailing line view) and leaves the plain text views to
 * SimpleAdapter. Back, from either the title button or the device key, finishes the activity.
 */
package com.priledor.view.renshi;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.ExamineItem;
import com.belrara.model.M4Adapter;
import com.belrara.model.RenshiItem;
import com.jieguanyi.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentarex.util.ExitApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 审核流程
 */
public class ShenHeLiuCheng extends Activity {
    private RadioButton backButton;// 返回button
    private TextView topCaozuo;

    private ListView4ScrollView examineListView4ScrollView;// 自写的解决listviw嵌套在scrollview内部滑动问题
    private SimpleAdapter examineAdapter;
    private List<ExamineItem> examineList = null;
    /**
     * Starts empty and is replaced by a fresh list in loadInfo, so rows never pile up across
     * loads.
     */
    private List<Map<String, Object>> examineMapList = new ArrayList<Map<String, Object>>();

    /**
     * The RenshiItem read from the "oneItem" extra.
     */
    private RenshiItem item;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registers the activity with the ExitApp singleton before any layout work.
        ExitApp.getInstance().addActivity(this);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); // 使上面的titlebar具备点击功能（在setContentView之前就执行）
        setContentView(R.layout.activity_shenhe_liucheng);
        // setFeatureInt comes after setContentView and installs custom_title_7_1 as the title bar;
        // its views are then found through the window rather than the content layout.
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);

        // 获得上面titlebar控件
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        TextView topTitle = (TextView) getWindow().findViewById(R.id.top_title);
        topTitle.setText("审核流程");

        topCaozuo = (TextView) getWindow().findViewById(R.id.top_caozuo);
        // The right-hand title action is hidden on this screen.
        topCaozuo.setVisibility(View.GONE);

        loadInfo();
    }

    private void loadInfo() {
        Bundle bundle = getIntent().getExtras();
        // With no extras at all there is nothing to show, so the screen closes at once; when
        // extras exist, the cast below expects the "oneItem" extra to be present.
        if (bundle == null) {
            ShenHeLiuCheng.this.finish();
            return;
        }
        // 获取点击实例
        item = (RenshiItem) getIntent().getSerializableExtra("oneItem");

        // 审核流程 显示信息
        examineList = item.getExamineList();

        examineMapList = new ArrayList<Map<String, Object>>();
        // A null step list leaves the map list empty, so the adapter shows no rows.
        if (examineList != null) {
            for (int i = 0; i < examineList.size(); i++) {
                ExamineItem grItem = examineList.get(i);
                // The wrapper carries the step and its index, so the view binder can reach the
                // whole ExamineItem from a single map value.
                M4Adapter m4Item = new M4Adapter();
                m4Item.setM1(grItem);
                m4Item.setM2(i);
                Map<String, Object> map = new HashMap<String, Object>();

                // Only the final step gets isxian true, which hides its view7. With 3 steps, index
                // 2 is true and indexes 0 and 1 are false.
                if (i == examineList.size() - 1) {
                    examineList.get(i).setIsxian(true);
                } else {
                    examineList.get(i).setIsxian(false);
                }

                map.put("view1", grItem.getExamineRealName());// 名称
                map.put("view2", grItem.getExamineTime());
                map.put("view3", grItem.getExamineDescription());
                // The same wrapper goes under view4 to view7 because the binder needs the full
                // item for the avatar, status, description block and line view.
                map.put("view4", m4Item);
                map.put("view5", m4Item);
                map.put("view6", m4Item);
                map.put("view7", m4Item);
                examineMapList.add(map);
            }
        }
        // The from and to arrays pair up by index. The seventh key reads "view6", which holds the
        // same wrapper as "view7", so R.id.view7 still receives this row's M4Adapter.
        examineAdapter = new SimpleAdapter(ShenHeLiuCheng.this, examineMapList, R.layout.shenhe_list_item,
                new String[] { "view1", "view2", "view3", "view4", "view5", "view6", "view6" }, new int[] {
                R.id.view1, R.id.view2, R.id.view3, R.id.img_head, R.id.view5, R.id.ly_shenhe_shuoming, R.id.view7 }) {
        };
        examineAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {

            @Override
            public boolean setViewValue(View view, Object data, String textRepresentation) {

                // Returning true marks a view as handled. view1, view2 and view3 fall through to
                // false, so SimpleAdapter sets their text itself.
                switch (view.getId()) {
                    case R.id.img_head:
                        M4Adapter m4Item = (M4Adapter) data;
                        String imageposition = ((ExamineItem) m4Item.getM1()).getAvatarUrl();
                        ImageView img_head = (ImageView) view;
                        DisplayImageOptions option = null;
                        // Sex code 1 selects the man placeholder, and every other code selects the
                        // woman placeholder. The placeholder is shown while loading, for an empty
                        // URL and when loading fails.
                        if (((ExamineItem) m4Item.getM1()).getSex() == 1) {// 男
                            option = new DisplayImageOptions.Builder()
                                    .showStubImage(R.drawable.avatar_man)
                                    .showImageForEmptyUri(R.drawable.avatar_man)//url为空
                                    .showImageOnFail(R.drawable.avatar_man)//图片加载失败
                                    .cacheInMemory(true)//缓存在内存
                                    .cacheOnDisc(true)//本地存储
                                    .displayer(new RoundedBitmapDisplayer(360))//设置图片角度
                                    .build();
                        } else {// 女 或 保密
                            option = new DisplayImageOptions.Builder()
                                    .showStubImage(R.drawable.avatar_woman)
                                    .showImageForEmptyUri(R.drawable.avatar_woman)
                                    .showImageOnFail(R.drawable.avatar_woman)
                                    .cacheInMemory(true)//缓存在内存
                                    .cacheOnDisc(true)//本地存储
                                    .displayer(new RoundedBitmapDisplayer(360))//设置图片角度
                                    .build();
                        }
                        // Images are cached in memory and on disk and drawn with
                        // RoundedBitmapDisplayer(360), a 360-pixel corner radius that makes
                        // typical avatar sizes fully round.
                        ImageLoader.getInstance().displayImage(imageposition, img_head, option);
                        return true;

                    case R.id.ly_shenhe_shuoming:
                        M4Adapter m4Item0 = (M4Adapter) data;
                        String shuoming = ((ExamineItem) m4Item0.getM1()).getExamineDescription();
                        LinearLayout ly_shenhe_shuoming = (LinearLayout) view;
                        // The description block is shown only for a non-null, non-empty
                        // description, so rows without one collapse.
                        if (shuoming != null && !shuoming.equals("")) {
                            ly_shenhe_shuoming.setVisibility(View.VISIBLE);
                        } else {
                            ly_shenhe_shuoming.setVisibility(View.GONE);
                        }
                        return true;

                    case R.id.view5:
                        M4Adapter m4Item1 = (M4Adapter) data;
                        String info1color = ((ExamineItem) m4Item1.getM1()).getColorValue();
                        String info1 = ((ExamineItem) m4Item1.getM1()).getExamineStatus();
                        TextView view5 = (TextView) view;
                        if (info1 != null && !info1.equals("")) {
                            view5.setText(info1);
                        } else {
                            view5.setText("");
                        }
                        // Color.parseColor throws IllegalArgumentException for a string it cannot
                        // parse, so colorValue has to hold a color string such as #RRGGBB.
                        view5.setTextColor(Color.parseColor(info1color));
                        return true;

                    case R.id.view7:
                        M4Adapter m4Item2 = (M4Adapter) data;
                        boolean isXian = ((ExamineItem) m4Item2.getM1()).isIsxian();
                        TextView view7 = (TextView) view;
                        // isxian was set in loadInfo, so only the last row hides view7.
                        if (isXian) {
                            view7.setVisibility(View.GONE);
                        } else {
                            view7.setVisibility(View.VISIBLE);
                        }
                        return true;
                }
                return false;
            }
        });

        // The adapter is attached only after every row map and the binder are in place.
        examineListView4ScrollView = (ListView4ScrollView) findViewById(R.id.liucheng);
        // 设置适配器
        examineListView4ScrollView.setAdapter(examineAdapter);
    }

    // 返回上一页
    private View.OnClickListener backPage = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ShenHeLiuCheng.this.finish();

        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes on the back key but returns false for every key, so the event is reported as
        // not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ShenHeLiuCheng.this.finish();
        }
        return false;

    }

}
