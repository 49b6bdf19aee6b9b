/*
 * Moves a TimerProgressBarView from a start value toward an end value, one step per second on a
 * background thread, and reports the final value through VoiceBarBack on the thread that built the
 * object. start and restart each launch a new counting thread. stop lowers the target to the
 * current value, so the running loop exits at its next check and still reports. The runs counter
 * tags each thread, so only the newest one keeps counting and calls back.
 */
package com.jalvotia.view.bar;

import android.os.Handler;
import android.os.Message;

import com.jalvotia.callback.VoiceBarBack;

public class TimerVoiceBar {
	 private Handler handler;
	 private TimerProgressBarView mTasksView;
	 private int mTotalProgress;
	 private int mCurrentProgress;
	 private int mStartProgress;
	 private int mEndProgress;
	 private VoiceBarBack back;
	 public boolean isStart = false;
	 public boolean isStop = false;
	 public boolean isRestart = false;
	 public boolean isFirst = true;
	 private volatile int runs = 0; //计时线程的代数，restart后旧线程不再计数、不再回调
	 
	public TimerVoiceBar(TimerProgressBarView view,int start,int end,VoiceBarBack callback){
		isFirst = true;
		back = callback;
        this.mTasksView = view;
        mStartProgress = start;
        mTotalProgress = mEndProgress = end;
        mCurrentProgress = start;
        // A Handler made without a Looper argument binds to the constructing thread's Looper, so
        // end runs there; that thread must have a Looper, such as the UI thread.
        handler = new Handler(){
        	@Override
        	public void handleMessage(Message msg){
        		back.end(mCurrentProgress);
        	 }
         };
	}
	public void start(){
		isFirst = false;
		isStart = true;
		isStop = false;
		isRestart = false;
		run();
	}
	public void stop(){
		isStart = false;
		isStop = true;
		isRestart = false;
		// Example: stop at 7 on a 0..20 bar sets the target to 7, the loop test 7 < 7 fails, the
		// thread leaves and end(7) is delivered.
		mTotalProgress = mCurrentProgress;
	}
	public void restart(){
		isStart = false;
		isStop = false;
		isRestart = true;
        mCurrentProgress = mStartProgress;
		mTotalProgress = mEndProgress;
		run();
	}
	
	public int getmCurrentProgress(){
		return mCurrentProgress;
	}
	
	private void run(){
		 // After start followed by restart, runs is 2, so the first thread holds 1, fails run ==
		 // runs and returns without sending a message.
		 final int run = ++runs;
		 new Thread(new Runnable() {
           public void run() {
               while (run == runs && mCurrentProgress < mTotalProgress) {
                   mCurrentProgress++;
                   System.out.println("mCurrentProgress---------------->"+mCurrentProgress);
                   mTasksView.setProgress(mCurrentProgress);
                   try {
                       Thread.sleep(1000);
                   } catch (Exception e) {
                       e.printStackTrace();
                   }
               }
               if (run != runs) {
                   return;
               }
               Message msg = handler.obtainMessage();
               handler.sendMessage(msg);
           }
		 }).start();
	}
	
}
