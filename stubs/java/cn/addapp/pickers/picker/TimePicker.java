// Small working replacement for the addapp pickers library's time picker (not on Maven Central),
// written from the app's callers: a dialog with an hour and a minute wheel (24-hour) inside the
// range set, which hands the choice back as two-digit strings ("08", "05") when confirmed.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Locale;

public class TimePicker {

    /** Hears the hour and minute picked. */
    public interface OnTimePickListener {
        void onTimePicked(String hour, String minute);
    }

    private final Activity activity;
    private int startHour = 0, startMinute = 0, endHour = 23, endMinute = 59;
    private int selectedHour = -1, selectedMinute = -1;
    private OnTimePickListener listener;

    /** mode: the library's hour mode; the callers pass 3 (24-hour), the only one kept here. */
    public TimePicker(Activity activity, int mode) {
        this.activity = activity;
    }

    public void setRangeStart(int hour, int minute) {
        startHour = hour;
        startMinute = minute;
    }

    public void setRangeEnd(int hour, int minute) {
        endHour = hour;
        endMinute = minute;
    }

    public void setSelectedItem(int hour, int minute) {
        selectedHour = hour;
        selectedMinute = minute;
    }

    public void setTopLineVisible(boolean visible) {
        // the plain dialog has no top line
    }

    public void setLineVisible(boolean visible) {
        // the plain wheels have no divider lines to hide
    }

    public void setOnTimePickListener(OnTimePickListener listener) {
        this.listener = listener;
    }

    public void show() {
        final NumberPicker hours = new NumberPicker(activity);
        final NumberPicker minutes = new NumberPicker(activity);
        hours.setMinValue(startHour);
        hours.setMaxValue(endHour);
        hours.setValue(clamp(selectedHour < 0 ? startHour : selectedHour, startHour, endHour));
        minutes.setMinValue(0);
        minutes.setMaxValue(59);
        limitMinutes(minutes, hours.getValue());
        minutes.setValue(clamp(selectedMinute < 0 ? 0 : selectedMinute, minutes.getMinValue(), minutes.getMaxValue()));
        hours.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                limitMinutes(minutes, newVal);
            }
        });
        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER);
        row.addView(hours);
        row.addView(minutes);
        new AlertDialog.Builder(activity)
                .setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onTimePicked(twoDigits(hours.getValue()), twoDigits(minutes.getValue()));
                        }
                    }
                })
                .show();
    }

    private void limitMinutes(NumberPicker minutes, int hour) {
        minutes.setMinValue(hour == startHour ? startMinute : 0);
        minutes.setMaxValue(hour == endHour ? endMinute : 59);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private static String twoDigits(int value) {
        return String.format(Locale.US, "%02d", value);
    }
}
