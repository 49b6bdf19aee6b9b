/*
 * Shows a single-choice dialog built from textArray and writes the confirmed option into a target
 * TextView. The constructor inflates the layout, adds one RadioButton per string and shows the
 * dialog at once, so creating the object displays it. The checked-change listener remembers the
 * picked button. Confirm copies that button's text to the TextView and calls changed only when the
 * text differs. Both buttons end with cancel.
 */
package com.jalvotia.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalvotia.activity.R;

/**居民类型等选择*/
public class RadioSelectDialogUtils {
	private Context context;
	private View view;
	private String[] textArray; //文本数组
	private RadioGroup radioGroup;
	private RadioButton currentRadioButton;
	private TextView target_tv; //目标操作文本，设置文本
	private DialogBack back; //回调
	private String title; //dialog标题
	
	public RadioSelectDialogUtils(Context ctx, TextView tv , String[] textArray, String title,DialogBack callback){
		context = ctx;
		view = LayoutInflater.from(context).inflate(R.layout.text_selector, null);
	    target_tv = tv;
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
		radioGroup = (RadioGroup)view.findViewById(R.id.RadioGroup);
		
		for(int i = 0;i<textArray.length;i++){
			RadioButton btn = new RadioButton(context);
			// Each button's id is its array index, e.g. the third option gets id 2, which the
			// listener below looks up.
			btn.setId(i);
			btn.setText(textArray[i]);
			radioGroup.addView(btn);
		}
		
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The button stays null until the user checks one, and is found again from the
				// dialog view by that index id.
				int radioButtonId = group.getCheckedRadioButtonId();  
                //根据ID获取RadioButton的实例  
                currentRadioButton = (RadioButton) view.findViewById(radioButtonId);//弹框控件
			}
		});
	}
	
	/**
	 * 创建一个居民类型对话框，并设置确定 取消 选择事件
	 */
	private void createDialog(){
		new AlertDialog.Builder(context).setTitle(title)
				  .setView(view)
				  .setPositiveButton("确定",new DialogInterface.OnClickListener(){
		                @Override
		                public void onClick(DialogInterface dialog,int whichButton){ 
		                	// With nothing picked, confirm leaves the TextView unchanged and only
		                	// calls cancel.
		                	if(currentRadioButton != null){
		                		String original = target_tv.getText().toString().trim();
		                		// The current text is trimmed but the option is not; with current
		                		// "A " and option "A" they count as equal, changed is skipped, yet
		                		// the text is still set.
		                		if(!original.equals(currentRadioButton.getText().toString()))
		                		    back.changed(currentRadioButton.getText().toString());
		                		target_tv.setText(currentRadioButton.getText());
		                	}
		                	back.cancel();
		                }
		         }).setNegativeButton("取消",new DialogInterface.OnClickListener(){
		                public void onClick(DialogInterface dialog,int whichButton){
		                	String temp = target_tv.getText().toString().trim();
		                	// The trimmed text is empty when the TextView held only whitespace,
		                	// and cancel then clears it.
		                	if(temp == null || temp.length() < 1)
		                		target_tv.setText("");
		                	back.cancel();
		                }
		         }).show();
	}
}
