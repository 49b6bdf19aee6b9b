package com.jalvotia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Switch;

/**
 * 开关按钮，状态改变时回调 OnChangeListener
 */
public class SwitchButton extends Switch {

	public interface OnChangeListener {
		public void onChange(SwitchButton sb, boolean state);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnChangeListener(final OnChangeListener listener) {
		setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				listener.onChange(SwitchButton.this, isChecked);
			}
		});
	}
}
