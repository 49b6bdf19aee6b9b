/*
 * Runs a TimeEnd callback once, after the given delay in milliseconds, on a new Timer thread.
 */
package com.weltabex.helper.tools;

import java.util.Timer;

public class MyTimer {

	public interface TimeEnd{
		public void end();
	}
	
	/**
	 * Static and replaced on every start call, so it refers only to the latest timer.
	 */
	static Timer timer;
	
	public static void start(int delay,MyTimer.TimeEnd timeEnd){
		timer = new Timer();
		timer.schedule(new MyTask(timeEnd), delay);
	}
}
