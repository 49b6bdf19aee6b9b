package com.weltabex.helper.tools;

import java.util.Timer;

public class MyTimer {

	public interface TimeEnd{
		public void end();
	}
	
	static Timer timer;
	
	public static void start(int paramInt,MyTimer.TimeEnd paramTimeEnd){
		timer = new Timer();
		timer.schedule(new MyTask(paramTimeEnd), paramInt);
	}
}
