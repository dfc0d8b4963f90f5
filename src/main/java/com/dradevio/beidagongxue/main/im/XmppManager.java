/*
 * Process-wide singleton that owns the XMPP connection. login builds, connects and authenticates a
 * TCP connection with TLS required, attaches the connection, stanza, receipt and ping helpers, and
 * on any failure arms a 20 s ReloginTask. Incoming message stanzas come back through
 * dispatchMessage, which routes them by type to the static listener list. A single timer field is
 * shared by the ping cycle and the relogin retry, so starting one cancels the other, and
 * closeConnection cancels it as well. username and password keep the last non-empty credentials
 * for createChat, getConnection and the connection listener.
 */
package com.dradevio.beidagongxue.main.im;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dradevio.beidagongxue.main.listener.MessageListener;
import com.dradevio.beidagongxue.main.bean.Msg;
import com.dradevio.beidagongxue.overall.network.MessageParser;

import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.ConnectionConfiguration.SecurityMode;
import org.jivesoftware.smack.SmackException.NotConnectedException;
import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.chat.ChatMessageListener;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.ping.PingManager;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager.AutoReceiptMode;

public class XmppManager {

	private static XmppManager instance = null;
	/**
	 * XMPP service name set on every new connection; createChat builds peer addresses from the
	 * connection's service name.
	 */
	private String serviceName = "jidisec";
	/** The server's host: the system property "beidagongxue.xmpp" (default: this machine). */
	private String host = System.getProperty("beidagongxue.xmpp", "127.0.0.1");
	/**
	 * Standard XMPP client port.
	 */
	private int port = 5222;

	/** 登录用户名 */
	String username = null;
	/** 登录密码 */
	String password = null;

	/** XMPP连接状态监听 */
	private ConnectionStateListener connectionListener;
	/** 消息监听 */
	static List<MessageListener> listeners = new CopyOnWriteArrayList<MessageListener>();

	/** 上下文 */
	Context context = null;

	/**
	 * Replaced on each fresh login; closeConnection sets it to null only when it was still
	 * connected.
	 */
	XMPPTCPConnection connection = null;
	PingManager pingManager;
	Timer timer;

	private MessageParser messageParser = null;

	private XmppManager(Context context) {
		this.context = context;
		connectionListener = new ConnectionStateListener(this);
		messageParser = new MessageParser();
	}

	/**
	 * The context from the first call is kept for the process; later calls ignore their argument.
	 */
	public static synchronized XmppManager getInstance(Context context) {
		if (instance == null) {
			instance = new XmppManager(context);
		}
		return instance;
	}

	/**
	 * A null listener is ignored. The copy-on-write list lets the dispatch loops iterate while
	 * listeners change on other threads; adding a listener twice delivers each message to it
	 * twice.
	 */
	public static void addListener(MessageListener messageListener) {
		if (messageListener != null) {
			listeners.add(messageListener);
		}
	}

	public static void removeListener(MessageListener messageListener) {
		if (messageListener != null) {
			listeners.remove(messageListener);
		}
	}

	/**
	 * Flag of the ping cycle: PingTask sets it true before each ping, PingFailureHandler sets it
	 * false, and the follow-up tasks read it. It is volatile so writes from the failure callback
	 * reach the timer thread.
	 */
	volatile boolean pingSucceeded = true;
	final int pingTimeoutMs = 5000;
	private final int pingIntervalMs = 12000;
	final int pingRetryDelayMs = 8000;
	/**
	 * Counts failed follow-up checks in PingRecoveryTask; it goes back to 0 after the restart on
	 * the third.
	 */
	int consecutiveFailures = 0;

	/** 启动ping定时器 */
	private void startPingTimer() {
		// A fresh connection gets its own ping manager, so the failure handler is registered again
		// for each login.
		pingManager = PingManager.getInstanceFor(connection);
		pingManager.registerPingFailedListener(new PingFailureHandler(this));
		// Cancelling first keeps at most one timer alive; this also drops any pending ReloginTask.
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		// First ping after 12000 ms, then every 12000 ms; each run's follow-up check goes on this
		// same timer.
		timer.schedule(new PingTask(this), pingIntervalMs, pingIntervalMs);
	}

	/** 重连任务 */
	private void scheduleReconnect() {
		// Shares the ping timer field, so arming a relogin stops the ping cycle.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		timer = new Timer();
		timer.schedule(new ReloginTask(this), 20000);
	}

	/**
	 * 创建聊天对象
	 */
	public Chat createChat(String userName, ChatMessageListener listener) {
		Log.i(XmppManager.class.getSimpleName(), "get chat");

		// Logs in again with the stored credentials when there is no live connection; with null
		// credentials login returns false and chat creation below fails.
		if (getConnection() == null || !getConnection().isConnected()) {
			login(username, password);
		}

		// A connected but unauthenticated connection fails login's early-return check, so login
		// closes it and builds a new one.
		if (getConnection() != null && !getConnection().isAuthenticated()) {
			// 回复登录
			Log.i(XmppManager.class.getSimpleName(), "回复登录");
			login(username, password);
		}

		if (listener == null) {
			listener = new NoopChatMessageListener(this);
		}
		Chat chat = null;
		try {
			ChatManager chatManager = ChatManager.getInstanceFor(getConnection());
			// Example: peer "u1" on service "jidisec" gives "u1@jidisec". Any exception leaves
			// chat null, which is returned.
			chat = chatManager.createChat(userName + "@" + getConnection().getServiceName(), listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return chat;
	}

	public XMPPTCPConnection getConnection() {
		// Reconnects lazily with the stored credentials; if that login fails it can still return
		// null or a dead connection.
		if (connection == null || !connection.isConnected()) {
			login(username, password);
		}
		return connection;
	}

	public void dispatchMessage(Message packet, String stanzaXml) {

		Log.i("XmppManager", "============ xml = " + stanzaXml);

		String messageBody = packet.getBody();
		// Routing uses the property value that MessageParser finds in the raw stanza XML, not the
		// XMPP message type.
		String type = messageParser.getPropertyValue(stanzaXml);

		Log.i("XmppManager", "============ type = " + type + ",from = " + packet.getFrom() + " , body = " + messageBody);

		// An "order" message with a body goes to onMessage; "business" and "notice" go to
		// onBusinessMessage; a null or any other type is dropped.
		if (type != null) {
			if (type.equals("order") && messageBody != null) {
				// Messages that MessageParser reports as delayed are only logged, never delivered
				// to listeners.
				if (messageParser.hasDelay(stanzaXml)) {
					Log.i("XmppManager", "离线消息");
				} else {
					Iterator<MessageListener> messageListenerIterator = listeners.iterator();
					while (messageListenerIterator.hasNext()) {
						MessageListener messageListener = messageListenerIterator.next();

						messageListener.onMessage(messageParser.parseMessage(packet));
					}
				}
			} else if (type.equals("business") || type.equals("notice")) {
				Iterator<MessageListener> messageListenerIterator = listeners.iterator();
				while (messageListenerIterator.hasNext()) {
					MessageListener messageListener = messageListenerIterator.next();
					messageListener.onBusinessMessage(messageParser.parseBusinessMessage(messageBody));
				}
			}
		}
	}

	/**
	 * 登录
	 */
	public synchronized boolean login(String account, String password) {
		// Synchronized on the manager, so concurrent callers log in one at a time, and a later
		// caller finds the first caller's authenticated connection and returns true at once.
		boolean result = false;

		Log.i("XmppManager", "login username = " + account);

		// An empty account or password returns false and leaves the stored credentials and
		// connection unchanged.
		if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
			result = false;
		} else {
			// Any domain part is dropped: "u1@jidisec" is stored and used as "u1".
			if (account.contains("@")) {
				username = (String) account.subSequence(0, account.indexOf("@"));
			} else {
				username = account;
			}
			this.password = password;

			// Reuses a connected, authenticated connection without reconnecting.
			if (connection != null && connection.isConnected() && connection.isAuthenticated()) {
				result = true;
			} else {

				// Drops any half-open connection and cancels the timer before building a new one.
				closeConnection();

				try {
					XMPPTCPConnectionConfiguration.Builder builder = XMPPTCPConnectionConfiguration.builder();
					builder.setDebuggerEnabled(false);
					// TLS is required, and presence is sent on login.
					builder.setServiceName(serviceName).setHost(host).setPort(port).setSecurityMode(SecurityMode.required).setSendPresence(true);
					builder.setResource("Smack");

					connection = new XMPPTCPConnection(builder.build());

					connection.connect();
					// The connection listener is added only after connect succeeds, so a failing
					// connect is handled solely by the catch block below.
					connection.addConnectionListener(connectionListener);

					connection.login(username, this.password);

					Presence presence = new Presence(Presence.Type.available);
					connection.sendStanza(presence);

					// 添加监听
					connection.addAsyncStanzaListener(new MessageStanzaListener(this), new StanzaTypeFilter(Message.class));

					/*
					 * Enable the DeliveryReceiptManager auto receipt mode of
					 * all received messages should be acknowledged
					 */
					DeliveryReceiptManager dm = DeliveryReceiptManager.getInstanceFor(connection);
					// Outgoing messages request delivery receipts, and every incoming receipt
					// request gets a reply.
					dm.autoAddDeliveryReceiptRequests();
					dm.setAutoReceiptMode(AutoReceiptMode.always);

					// The ping cycle starts only after every earlier step has succeeded.
					startPingTimer();

					result = true;
				} catch (Exception e) {
					Log.i("XmppManager", "创建连接或登录异常");
					e.printStackTrace();

					// Any failure in connect, authentication or setup arms the 20 s ReloginTask
					// and returns false.
					scheduleReconnect();
					result = false;
				}
			}
		}

		return result;
	}

	/**
	 * 关闭连接
	 */
	public void closeConnection() {

		Log.i("XmppManager", "close connection");

		// The listener is removed before disconnecting, so this planned close does not trigger
		// connectionClosed and its re-login.
		if (connection != null) {
			// 移除连接监听
			connection.removeConnectionListener(connectionListener);
			if (connection.isConnected()) {
				try {
					connection.disconnect(new Presence(Presence.Type.unavailable));
				} catch (NotConnectedException e) {
					e.printStackTrace();
				}
				// The field becomes null only if the connection was still connected; a
				// disconnected object stays until the next login replaces it.
				connection = null;
			}
		}

		// This also stops the ping cycle or any pending relogin.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
}
