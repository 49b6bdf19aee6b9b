/*
 * Shows a dialog with two text options and a cancel entry and reports the index of the tapped
 * option. The constructor fills select_1 and select_2 from the first two strings, wires the clicks
 * and shows the dialog, keeping it so each handler can dismiss it. An option tap calls click with
 * 0 or 1 before dismissing; cancel only dismisses, with no callback.
 */
package com.jalvotia.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalvotia.activity.R;

/**居民类型等选择*/
public class TextSelectDialogUtils {
	private Context context;
	private View view;
	private Dialog dialog;
	private String[] textArray; //文本数组
	private TextView select_1;
	private TextView select_2;
	private TextView cancel;
	private TextDialogBack back; //回调
	private String title; //dialog标题
	
	public TextSelectDialogUtils(Context ctx , String[] textArray, String title,TextDialogBack callback){
		context = ctx;
		view = LayoutInflater.from(context).inflate(R.layout.text_select_dialog, null);
	    back = callback;
	    this.textArray = textArray;
	    this.title = title;
	    initView();
	    createDialog();
	}
	
	/**
	 * 初始化界面
	 */
	private void initView(){
		select_1 = (TextView)view.findViewById(R.id.select_1);
		select_2 = (TextView)view.findViewById(R.id.select_2);
		cancel = (TextView)view.findViewById(R.id.cancel);

		// Only indices 0 and 1 are used: strings past the second are ignored, and with fewer than
		// two, the unfilled view keeps its layout text.
		for(int i = 0;i<textArray.length;i++){
			if(i == 0)
			    select_1.setText(textArray[i]);
			if(i == 1)
				select_2.setText(textArray[i]);
		}
		
		select_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back.click(0);
				if(dialog != null)
				    dialog.dismiss();
			}
		});
		
		select_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back.click(1);
				if(dialog != null)
					dialog.dismiss();
			}
		});
		
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(dialog != null)
					dialog.dismiss();
			}
		});
	}
	
	/**
	 * 创建并显示选择对话框
	 */
	private void createDialog(){
		// dialog is assigned only here, after the click handlers were set, which is why they check
		// it for null.
		dialog = new AlertDialog.Builder(context).setTitle(title)
				  .setView(view).show();        
	}
}
