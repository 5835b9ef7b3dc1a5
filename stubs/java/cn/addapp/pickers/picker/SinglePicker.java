// Small working replacement for the addapp pickers library's single-item picker (not on Maven
// Central), written from the app's callers: a dialog with one wheel over the items' texts that hands
// the chosen index and item back when confirmed.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import java.util.List;

import cn.addapp.pickers.listeners.OnItemPickListener;

public class SinglePicker<T> {

    private final Activity activity;
    private final List<T> items;
    private boolean canLoop = true;
    private int selectedIndex;
    private OnItemPickListener<T> listener;

    public SinglePicker(Activity activity, List<T> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setLineVisible(boolean visible) {
        // the plain wheel keeps its own divider
    }

    public void setTextSize(int sp) {
        // the plain wheel keeps the platform text size
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setItemWidth(int width) {
        // the wheel takes the dialog's width
    }

    public void setWeightEnable(boolean enable) {
        // the wheel takes the dialog's width
    }

    public void setWeightWidth(float weight) {
        // the wheel takes the dialog's width
    }

    public void setSelectedTextColor(int color) {
        // the plain wheel keeps the platform colours
    }

    public void setUnSelectedTextColor(int color) {
        // the plain wheel keeps the platform colours
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        this.listener = listener;
    }

    public void show() {
        if (items.isEmpty()) {
            return;
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(items.get(i));
        }
        final NumberPicker wheel = new NumberPicker(activity);
        wheel.setDisplayedValues(texts);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setValue(Math.max(0, Math.min(texts.length - 1, selectedIndex)));
        wheel.setWrapSelectorWheel(canLoop);
        new AlertDialog.Builder(activity)
                .setView(wheel)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            int index = wheel.getValue();
                            listener.onItemPicked(index, items.get(index));
                        }
                    }
                })
                .show();
    }
}
