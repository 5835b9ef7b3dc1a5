/*
 * Same picker row as the search user list, except a person counts as chosen only when
 * getIsSelected() is 1; 0 or any other value shows unchecked.
 */
package com.priledor.view.Journal.adapter;

import android.content.Context;

import com.belrara.model.JouranlUserItem;

import java.util.List;

/**
 * 选择日志接收人：头像、姓名、岗位，右侧勾选状态跟随 isSelected（1 选中）
 */
public class JouranlUserAdapter extends JouranlSearchUserAdapter {

    public JouranlUserAdapter(Context mContext, List<JouranlUserItem> userList) {
        super(mContext, userList);
    }

    @Override
    protected boolean isChoose(JouranlUserItem bean) {
        return bean.getIsSelected() == 1;
    }
}
