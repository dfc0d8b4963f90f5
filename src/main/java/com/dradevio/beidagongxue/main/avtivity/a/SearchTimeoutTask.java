package com.dradevio.beidagongxue.main.avtivity.a;

import android.os.Message;

import java.util.TimerTask;

/**
 * 搜索超时时子线程停止搜索
 * 
 */
class SearchTimeoutTask extends TimerTask {
	private final RobotSearchTask searchTask;
	SearchTimeoutTask(RobotSearchTask searchTask) {
		this.searchTask = searchTask;
	}
	@Override
	public void run() {
		searchTask.running = false;
		// close() alone ends the receive; disconnect() on this never-connected socket would wait
		// for that receive on a JVM host.
		if (searchTask.socket != null && !searchTask.socket.isClosed()) {
			searchTask.socket.close();
		}
		if (!searchTask.robotFound) {
			Message msg = searchTask.handler.obtainMessage();
			msg.arg1 = 23;
			searchTask.handler.sendMessage(msg);
		}else{
			Message msg = searchTask.handler.obtainMessage();
			msg.arg1 = 22;
			msg.obj = searchTask.robotCodes;
			searchTask.handler.sendMessage(msg);
		}
	}
}
