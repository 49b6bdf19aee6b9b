package com.jalvotia.view.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 生日选择对话框：选定的日期 (yyyy-MM-dd) 写入 TextView 并回调 changed，对话框关闭时回调 cancel
 */
@SuppressLint("SimpleDateFormat")
public class BirthdaySelectDialogUtil {
	private Activity activity;
	private DialogBack back;
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

	public BirthdaySelectDialogUtil(Activity activity, DialogBack callback) {
		this.activity = activity;
		back = callback;
	}

	/**
	 * 显示对话框，初始为 dateText 中的日期 (无法解析时为今天)
	 */
	public void dateTimePickDialog(final TextView dateText) {
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(format.parse(dateText.getText().toString()));
		} catch (ParseException e) {
		}
		DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				Calendar selected = Calendar.getInstance();
				selected.set(year, month, day);
				String date = format.format(selected.getTime());
				dateText.setText(date);
				back.changed(date);
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				back.cancel();
			}
		});
		dialog.show();
	}
}
