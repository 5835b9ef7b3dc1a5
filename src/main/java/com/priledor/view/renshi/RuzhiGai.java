package com.priledor.view.renshi;

/**
 * 入职修改：入职详情页带着 "oneItem" 打开，用入职登记表单修改这条记录。
 */
public class RuzhiGai extends RuzhiAddActivity {
}
