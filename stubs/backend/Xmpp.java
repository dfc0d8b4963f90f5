package backend;

import com.alibaba.fastjson.JSONObject;

import java.io.PrintStream;
import java.security.SecureRandom;

import org.jivesoftware.smack.ConnectionConfiguration.SecurityMode;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.iqregister.AccountManager;
import org.jivesoftware.smackx.jiveproperties.JivePropertiesManager;

/**
 * The backend stand-in's side of the XMPP server (prosody, at the system property
 * "beidagongxue.xmpp", default this machine): makes the accounts of the users and robots it
 * creates by in-band registration, and pushes business messages to them from an account of its
 * own, as the app's handlers expect (property "type" = "business", a JSON body).
 */
public class Xmpp {
    public static final String DOMAIN = "jidisec";

    private final PrintStream log;
    private final String name;
    private final String password;
    private XMPPTCPConnection pusher;

    Xmpp(PrintStream log, SecureRandom random) {
        this.log = log;
        name = "backend" + Long.toHexString(random.nextLong());
        password = Long.toHexString(random.nextLong());
    }

    /** A connection to prosody for the domain the app uses, not yet connected. */
    public static XMPPTCPConnection connection() {
        return new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setServiceName(DOMAIN)
                .setHost(System.getProperty("beidagongxue.xmpp", "127.0.0.1"))
                .setPort(5222)
                .setSecurityMode(SecurityMode.required)
                .setResource("Smack")
                .build());
    }

    /** Makes the account user@jidisec; false (and a log line) when the server refuses it. */
    boolean register(String user, String password) {
        XMPPTCPConnection connection = connection();
        try {
            connection.connect();
            AccountManager.getInstance(connection).createAccount(user, password);
            return true;
        } catch (Exception e) {
            log.println("XMPP account " + user + " not made: " + e);
            return false;
        } finally {
            connection.disconnect();
        }
    }

    /** Sends a business message to the bare JID jid. */
    synchronized void push(String jid, JSONObject body) {
        try {
            if (pusher == null || !pusher.isAuthenticated()) {
                if (pusher == null && !register(name, password)) {
                    return;
                }
                pusher = connection();
                pusher.connect();
                pusher.login(name, password);
            }
            Message message = new Message(jid, Message.Type.chat);
            message.setBody(body.toJSONString());
            JivePropertiesManager.addProperty(message, "type", "business");
            pusher.sendStanza(message);
            log.println("pushed to " + jid + ": " + message.getBody());
        } catch (Exception e) {
            log.println("push to " + jid + " failed: " + e);
        }
    }
}
