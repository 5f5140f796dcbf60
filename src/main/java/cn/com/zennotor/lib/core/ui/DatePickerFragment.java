/*
 * Date picker dialog fragment that shows either today or a date given to newInstance, and forwards
 * the chosen date to a DateSetCallback with a millisecond timestamp. Arguments survive recreation
 * but fields do not, so onCreateDialog reloads the date from them. When the listener was lost, it
 * falls back to a host activity that implements the callback.
 */
package cn.com.zennotor.lib.core.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    int year, month, day;
    DatePickerDialog dialog;
    DateSetCallback listener;

    public DatePickerFragment() {
        // Defaults to today; month is zero-based, e.g. March gives 2.
        Calendar calendar = Calendar.getInstance();
        this.year = calendar.get(Calendar.YEAR);
        this.month = calendar.get(Calendar.MONTH);
        this.day = calendar.get(Calendar.DAY_OF_MONTH);

    }

    /**
     * 实例化一个日期选择dialog
     *
     * @param year  初始年
     * @param month 初始月份(0~11)
     * @param day   初始天
     * @return DatePickerFragment
     */
    public static DatePickerFragment newInstance(final int year, final int month, final int day) {
        DatePickerFragment fragment = new DatePickerFragment();
        fragment.year = year;
        fragment.month = month;
        fragment.day = day;
        // 参数在重建后保留
        Bundle args = new Bundle();
        args.putIntArray("date", new int[]{year, month, day});
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Present only when built by newInstance; a plain constructor call keeps today's date.
            int[] date = getArguments().getIntArray("date");
            year = date[0];
            month = date[1];
            day = date[2];
        }
        // 重建后回调交给实现了回调的页面
        if (listener == null && getActivity() instanceof DateSetCallback) {
            listener = (DateSetCallback) getActivity();
        }
        dialog = new DatePickerDialog(getActivity(), this, year, month, day);
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Without a listener the chosen date is dropped silently.
        if (listener != null) {
            Calendar calendar = Calendar.getInstance();
            // set replaces only year, month and day, so the timestamp keeps the current time of
            // day, e.g. a pick made at 14:30 yields that day at 14:30 local time, not midnight.
            calendar.set(year, month, dayOfMonth);
            listener.onDateSet(this, year, month, dayOfMonth, calendar.getTimeInMillis());
        }
    }

    /**
     * A callback set here lives in a field and is lost when the fragment is recreated.
     */
    public void setDateSetCallback(DateSetCallback cb) {
        listener = cb;
    }

    public interface DateSetCallback {
        /**
         * dialog点击“确定”托管回调方法
         *
         * @param picker       当前实例对象
         * @param year         设置的年
         * @param month        设置的月份
         * @param dayOfMonth   设置的天
         * @param milliseconds 时间戳
         */
        void onDateSet(DatePickerFragment picker, int year, int month,
                        int dayOfMonth, long milliseconds);
    }
}
