package com.priledor.view.kaoqinmanages.Month;

import com.priledor.view.zhuguan.gongzuozhiying.chdj.MonthExeclActivity;

/**
 * 月统计：考勤管理里的月考勤表，与主管端的 MonthExeclActivity 是同一个页面。
 */
public class MonthStatisticsActivity extends MonthExeclActivity {
}
