/*
 * Runs a blocking request from an HttpBack on a worker thread, with an optional loading dialog and
 * a timeout. Each show or commonShow call first checks the network and only toasts when it is
 * down. Otherwise it stores the callback and calls common, which arms MyTimer, creates two
 * Handlers bound to the caller's thread and starts the worker. The completion message dismisses
 * the dialog and calls httpEnd. The timeout message dismisses it, calls timeOver if the request is
 * unfinished and interrupts a live worker. The httpEnd flag lets the timeout tell the two cases
 * apart.
 */
package com.jalvotia.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.weltabex.helper.tools.MyTimer;
import com.jalvotia.base.tool.NetWorkHelper;
import com.jalvotia.callback.HttpBack;

/**
 * 异步请求
 */
@SuppressLint("HandlerLeak") public class HttpHandler{
		private Context context; //当前上下文
		private HttpBack call;
		private Thread httpThread;
		private Handler timehand; //超时控制，handle
		private Handler httphand; //http请求完成，handle
		private boolean autoSendHttpMsg = true; //http请求完成是否 自动 发送 完成消息，默认自动发送，不需要可以设置成false，然后自己发送
		private boolean delayDialogDismiss = false; //延迟消失progressDialog，默认否，需要的话可以设置成ture，然后自己调用dialogDismiss消失dialog
		private boolean hasDialog = false; //是否有progressDialog，默认没有
		private boolean httpEnd = false; //http请求是否完成，未完成时到达超时时间则调用timeOver回调
		private boolean showDialog = true; //是否一起显示进度条
		private String dialogMsg; //进度条显示是字符串
		/**
		 * Passed unchanged to MyTimer.start; the show overloads that take timeOutValue overwrite
		 * it, and the new value stays for later requests on this object.
		 */
		private int time = 8000; //超时时间默认
		private Dialog progressDialog; //进度条
		private NetWorkHelper netWorkHelper; //网络帮助类
		private boolean cancelable = false; //是否可以按返回按钮回退 默认为false
		
		/**
		 * 构造函数
		 * @param ctx 当前上下文
		 */
		public HttpHandler(Context ctx){
			context = ctx;
			netWorkHelper = new NetWorkHelper(ctx);
		}
		
		public HttpHandler(Context ctx , boolean isCancelable){
			context = ctx;
			netWorkHelper = new NetWorkHelper(ctx);
			cancelable = isCancelable;
		}
		
		/**
		 * 公共部分，控制超时部分，注册超时handle，处理跳超时回调，未完成进度条已完成进度条等
		 */
		private void common(){
			timehand = new Handler(){//超时控制，handle
				public void handleMessage(Message msg) {
					// Clearing the flag makes a dialog held open by delayDialogDismiss() close at
					// the timeout at the latest.
					delayDialogDismiss = false;
					if(hasDialog&&progressDialog.isShowing()){
						progressDialog.dismiss();//关闭处理中状态
					}
					// common arms the timer for every request, so this message also arrives after
					// a successful one: httpEnd is then true and timeOver is skipped, and the
					// reset to false prepares the next request.
					if(!httpEnd)
					    call.timeOver();//超时回调，做对应操作，比如提示请求超时
					if(httpThread!=null&&httpThread.isAlive())//超时强制线程终止
						 httpThread.interrupt();
					httpEnd = false;
					
				}
			};
			MyTimer.start(time, new MyTimer.TimeEnd() {//回调，到达超时时间后
				public void end() {
					Message message=timehand.obtainMessage();
					timehand.sendMessage(message);
				}
			});
			// hasDialog is set true only by the String overloads of show, and setShowDialog(false)
			// can still suppress showing.
			if(hasDialog&&showDialog){
				progressDialog.show();
			}
			httphand = new Handler(){//请求完成，handle
				public void handleMessage(Message msg) {
					// After delayDialogDismiss() the dialog stays up past completion until
					// dialogDismiss() or the timeout message closes it.
					if(hasDialog&&!delayDialogDismiss&&progressDialog.isShowing()){
						progressDialog.dismiss();//关闭处理中状态
					}
					call.httpEnd();
					httpEnd = true;
				}
			};
			httpThread = new Thread(new Runnable(){//具体操作，比如请求http
				public void run() {
					call.httpRequest();
					// With autoSendHttpMsg false the caller must call sendHttpMsg; if it does not,
					// httpEnd is never called and the timeout path later calls timeOver.
					if(autoSendHttpMsg){
						Message message=httphand.obtainMessage();
						httphand.sendMessage(message);//调用sendMessage方法，返回显示请求完成
					}
				}
			});
			httpThread.start();//开启
		}
		
		/**
		 * 用setDialogMsg设置的提示信息创建弹框并发起请求，调用 dialogDismiss消失弹框
		 * @param callback 回调
		 */
		public void commonShow(HttpBack callback){
			// The dialog text comes from dialogMsg, so setDialogMsg should run first; if it has
			// not, string concatenation yields "null...".
			if(!netWorkHelper.isNetAvailable()){
				Toast.makeText(context, "网络不可用", Toast.LENGTH_SHORT).show();
				return;
			}
			progressDialog=MyLoadingDialog.createLoadingDialog(context,dialogMsg+"...",cancelable);//进度加载框
			call = callback;
			common();
		}
		
		/**
		 * http请求完成后，延迟关闭弹框，手动调用dialogDismiss函数关闭。不调用则超时后自动关闭
		 */
		public void delayDialogDismiss(){
			delayDialogDismiss = true;
		}
		
		/**
		 * 消失弹框
		 */
		public void dialogDismiss(){
			// Requires progressDialog to exist, so commonShow or a String show must have run
			// first.
			if(progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			delayDialogDismiss = false;
		}
		
		/**
		 * 不自动发送消息
		 */
		public void notAutoSendHttpMsg(){
			autoSendHttpMsg = false;
		}
		
		/**
		 * 发送消息，自动发送
		 */
		public void sendHttpMsg(){
			// httphand is created by common, so this works only after a request was started; it
			// also turns automatic sending back on for later requests.
			Message message=httphand.obtainMessage();
			httphand.sendMessage(message);//调用sendMessage方法，返回显示请求完成
			autoSendHttpMsg = true;//再开启自动
		}
		
		/**
		 * 设置dialog加载框提示信息
		 * @param msg
		 */
		public void setDialogMsg(String msg){
			dialogMsg = msg;
		}
		
		public void setShowDialog(boolean isShowDialog){
			showDialog = isShowDialog;
		}
		
		/**
		 * 发起请求，不显示弹框，超时调用timeOver回调
		 * @param callback 回调
		 */
		public void show(HttpBack callback){
			if(!netWorkHelper.isNetAvailable()){
				Toast.makeText(context, "网络不可用", Toast.LENGTH_SHORT).show();
				return;
			}
			call = callback;
			hasDialog = false;
			common();
		}
		
		/**
		 * 发起请求，不显示弹框，超时调用timeOver回调
		 * @param callback 回调
		 * @param timeOutValue 超时的时间长度
		 */
		public void show(HttpBack callback,int timeOutValue){
			if(!netWorkHelper.isNetAvailable()){
				Toast.makeText(context, "网络不可用", Toast.LENGTH_SHORT).show();
				return;
			}
			call = callback;
			hasDialog = false;
			time = timeOutValue;
			common();
		}
		
		/**
		 * 发起请求并显示弹框，超时调用timeOver回调
		 * @param callback 回调
		 * @param msg dialog里面的内容
		 */
		public void show(HttpBack callback,String msg){
			if(!netWorkHelper.isNetAvailable()){
				Toast.makeText(context, "网络不可用", Toast.LENGTH_SHORT).show();
				return;
			}
			call = callback;
			hasDialog = true;
			progressDialog=MyLoadingDialog.createLoadingDialog(context,msg+"...",cancelable);//进度加载框
			common();
		}
		
		/**
		 * 发起请求并显示弹框，超时调用timeOver回调
		 * @param callback 回调
		 * @param msg dialog里面的内容
		 * @param timeOutValue 超时的时间长度
		 */
		public void show(HttpBack callback,String msg,int timeOutValue){
			if(!netWorkHelper.isNetAvailable()){
				Toast.makeText(context, "网络不可用", Toast.LENGTH_SHORT).show();
				return;
			}
			time = timeOutValue;
			call = callback;
			hasDialog = true;
			progressDialog=MyLoadingDialog.createLoadingDialog(context,msg+"...",cancelable);//进度加载框
			common();
		}
	}
