/*
 * Receives message stanzas, which login registers it for with a Message type filter, and passes
 * each one with its serialized XML to XmppManager.dispatchMessage.
 */
package com.dradevio.beidagongxue.main.im;

import android.text.TextUtils;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;

/**
 * 主动监听服务器发送消息
 * 
 */
class MessageStanzaListener implements StanzaListener {

	private final XmppManager manager;

	MessageStanzaListener(XmppManager manager) {
		this.manager = manager;
	}

	@Override
	public void processPacket(Stanza stanza) {
		try {

			// Stanzas with an empty from address are ignored.
			if (!TextUtils.isEmpty(stanza.getFrom())) {
				Message packet = (Message) stanza;
				manager.dispatchMessage(packet, stanza.toXML().toString());
			}

		} catch (Exception e) {
			// Any exception, including a failed cast, is printed and swallowed; that stanza is
			// dropped.
			e.printStackTrace();
		}
	}
}
