/*
 * TimerTask that calls the supplied TimeEnd's end() when its timer fires.
 */
package com.weltabex.helper.tools;

import java.util.TimerTask;

/**
 * 计时线程
 */
class MyTask extends TimerTask {
	MyTimer.TimeEnd timeEnd;

	public MyTask(MyTimer.TimeEnd timeEnd) {
		this.timeEnd = timeEnd;
	}

	@Override
	public void run() {
		timeEnd.end();
	}

}
