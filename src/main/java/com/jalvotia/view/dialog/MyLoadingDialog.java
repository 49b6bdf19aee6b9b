/*
 * Builds the loading dialog shown while requests run. It inflates loading_dialog, starts
 * loading_animation on its image, puts the message in its text view and places the dialog_view
 * layout in a Dialog styled LoadingDialog. The two public factories differ only in back-key
 * cancelling: the two-argument one always allows it, and the three-argument one takes the caller's
 * choice. Nothing is shown here; callers call show on the returned Dialog.
 */
package com.jalvotia.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.jalvotia.activity.R;

/**http请求等待框
 * 处理加载进圈圈时的状态
 */
public class MyLoadingDialog {
	public static Dialog createLoadingDialog(Context mContext, String msg) {  
		return noCancel(mContext, msg);
    }
	
	public static Dialog createLoadingDialog(Context mContext, String msg, boolean isCancel){
		return yesCancel(mContext, msg, isCancel);
	}
		
		private static Dialog noCancel(Context mContext , String msg)
		{
			LayoutInflater inflater = LayoutInflater.from(mContext);   
	        View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view
	        // Only this dialog_view layout, not the inflated root v, becomes the dialog content
	        // below.
	        RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.dialog_view);// 加载布局
	        // loading_dialog中的ImageView   
	        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.loading_img);   
	        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字   
	        // 加载动画   
	        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(mContext,   
	                R.anim.loading_animation);   
	        // 使用ImageView显示动画   
	        spaceshipImage.startAnimation(hyperspaceJumpAnimation);   
	        tipTextView.setText(msg);// 设置加载信息   
	  
	        Dialog  loadingDialog = new Dialog(mContext, R.style.LoadingDialog);// 创建自定义样式   
	        // 可以用“返回键”取消   
	        loadingDialog.setCancelable(true);   
	        // FILL_PARENT is the older name of MATCH_PARENT, so the layout is sized to fill the
	        // dialog window.
	        loadingDialog.setContentView(layout, new LayoutParams(   
	          LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));// 设置布局   
	        
	        return loadingDialog;
		}
		
		/**
		 * Same steps as noCancel except that setCancelable takes isCancel; HttpHandler passes its
		 * cancelable flag, which defaults to false.
		 */
		private static Dialog yesCancel(Context mContext , String msg, boolean isCancel)
		{
			LayoutInflater inflater = LayoutInflater.from(mContext);   
	        View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view
	        RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.dialog_view);// 加载布局
	        // loading_dialog中的ImageView   
	        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.loading_img);   
	        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字   
	        // 加载动画   
	        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(mContext,   
	                R.anim.loading_animation);   
	        // 使用ImageView显示动画   
	        spaceshipImage.startAnimation(hyperspaceJumpAnimation);   
	        tipTextView.setText(msg);// 设置加载信息   
	  
	        Dialog  loadingDialog = new Dialog(mContext, R.style.LoadingDialog);// 创建自定义样式   
	        // 是否可以用“返回键”取消   
	        loadingDialog.setCancelable(isCancel);   
	        loadingDialog.setContentView(layout, new LayoutParams(   
	          LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));// 设置布局   
	        
	        return loadingDialog;
		}
	}
