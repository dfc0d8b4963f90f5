/*
 * Background job queued by XmppService.sendMessage. It gets or creates a chat with the Msg's
 * sender as the peer, then builds a chat-type Message whose body is the service's JSON for the Msg
 * and whose properties extension carries the Msg property, and sends it on that chat.
 */
package com.dradevio.beidagongxue.main.im;

import android.util.Log;

import com.dradevio.beidagongxue.main.bean.Msg;

import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.packet.Message;

/**
 * 发送消息任务
 * 
 */
class SendMessageTask implements Runnable {

	private final XmppService service;
	private final Msg msg;

	SendMessageTask(XmppService service, Msg msg) {
		this.service = service;
		this.msg = msg;
	}

	@Override
	public void run() {
		// The Msg's sender field names the peer this message goes to.
		String receiver = msg.getSender();

		Chat currentChat = service.getChat(receiver);
		try {
			Message msgPacket = new Message();
			msgPacket.setType(Message.Type.chat);
			msgPacket.addExtension(service.createPropertiesExtension(msg.getProperty()));
			msgPacket.setBody(service.buildMessageJson(msg));
			// With no chat (createChat returns null when chat creation throws), the message is
			// dropped without sending; exceptions during sending are printed and swallowed too.
			if (currentChat != null) {
				Log.e("XmppManager", "-----------type = " + msg.getProperty() + "Sender = " + receiver + " ,body =" + msgPacket.getBody());
				currentChat.sendMessage(msgPacket);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
