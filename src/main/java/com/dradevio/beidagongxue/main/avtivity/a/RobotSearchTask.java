/*
 * Searches for robots over UDP. It sends one text probe from local port 12000 to port 12000 of the
 * host named by the beidagongxue.search system property. It then listens on port 12001 and
 * collects each non-empty reply as a robot code. A SearchTimeoutTask scheduled for 3 seconds
 * clears running, closes the socket and reports the codes through the handler.
 */
package com.dradevio.beidagongxue.main.avtivity.a;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 搜索机器人的任务
 * 
 */
public class RobotSearchTask implements Runnable {
	DatagramSocket socket = null;
	public boolean running = true;
	private byte[] sendBuffer = new byte[40];
	boolean robotFound = false;
	List<String> robotCodes = new ArrayList<String>();
	Handler handler;

	public RobotSearchTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		DatagramSocket sendSocket = null;
		DatagramPacket sendPacket = null;
		try {// 发送
			sendSocket = new DatagramSocket(12000);// 12000为发送端绑定的本地端口号
			sendPacket = new DatagramPacket(sendBuffer, 40);
			String text = "搜索附近机器人";

			byte[] data = text.getBytes();
			sendPacket.setData(data);// 设置缓冲区,缓冲里面是你要传输的数据的字节数组。
			sendPacket.setLength(data.length);// 设置字节数组的长度，最多只能是传输字节数组缓冲区的长度。
			sendPacket.setPort(12000);// 接受地址的端口，这里设置的是远程主机监听的端口号。

			// 接受地的ip地址: 系统属性 beidagongxue.search (默认本机)
			sendPacket.setAddress(InetAddress.getByName(System.getProperty("beidagongxue.search", "127.0.0.1")));

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			sendSocket.send(sendPacket);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (sendSocket != null) {
			sendSocket.close();
		}

		byte[] recvByte = new byte[256];
		DatagramPacket pack = null;
		try {// 接收
			// Stored in a field so the timeout task can close it and end a blocked receive.
			socket = new DatagramSocket(12001);
			pack = new DatagramPacket(recvByte, recvByte.length);

		} catch (SocketException e) {
			e.printStackTrace();
		}

		Timer timer = new Timer();
		// Scheduled only after the probe is sent, so the 3-second window covers the listening
		// phase.
		timer.schedule(new SearchTimeoutTask(this), 3000);

		while (running) {

			try {
				if (!socket.isClosed()) {
					socket.receive(pack);
				}

				// Each packet with a sender marks robotFound, even when its payload is empty.
				if (pack.getAddress() != null) {
					String addStr = pack.getAddress().toString();
					// Decodes only the received length with the platform charset, so leftover
					// bytes from a longer earlier reply are ignored.
					String robotCode = new String(recvByte, 0, pack.getLength());
					if (!TextUtils.isEmpty(robotCode)) {
						robotCodes.add(robotCode);
					}
					Log.i("1111111",
							(addStr.substring(1) + "------" + robotCode + "\n"));
					robotFound = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		timer.cancel();
	}

}
