/*
 * Chat listener that ignores chat messages. XmppManager.createChat uses it when no listener is
 * given; incoming messages still reach dispatchMessage through MessageStanzaListener.
 */
package com.dradevio.beidagongxue.main.im;

import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatMessageListener;
import org.jivesoftware.smack.packet.Message;

/**
 * noop chat messaage listener
 */
class NoopChatMessageListener implements ChatMessageListener {

	private final XmppManager manager;

	NoopChatMessageListener(XmppManager manager) {
		this.manager = manager;
	}

	@Override
	public void processMessage(Chat chat, Message message) {
	}

}
