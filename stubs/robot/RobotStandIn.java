package robot;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.jiveproperties.JivePropertiesManager;

import backend.Xmpp;

/**
 * Stand-in for the robot, a device that can't be had here: it takes its accounts from the backend
 * (equip/register), logs in to prosody and logs each order the app sends it. It answers the
 * orders that wait for an answer (query_charging with power_info, home_charging with
 * charging_status), pushes robot_status to the sender after an order that changes what it does,
 * and confirms a bind request, as a person at the robot would. On the app's search for robots
 * nearby it answers with its serial on UDP port 12001 when told to (answerSearch, or a line typed
 * at its console): the app holds port 12000 on this machine, so the robot can't listen there.
 * Its sensors report on demand (obstacles, fall): each pushes ultrasonic_info or fall_info to
 * whoever sent the last order. A factory reset (reset, or "reset" typed at its console) is
 * reported to the backend, which ends the robot's family.
 * Run: RobotStandIn [backend url] [serial] (defaults http://127.0.0.1:8080 and AD0001).
 */
public class RobotStandIn implements StanzaListener {
    /** Modules whose orders set what the robot does, named as robot_status names them. */
    private static final List<String> DOING = Arrays.asList("remote", "video_call", "face", "video", "command",
            "dance", "music", "poetry", "encyclopedia");

    private final String backend;
    private final String serial;
    private final PrintStream log;
    private final XMPPTCPConnection connection = Xmpp.connection();
    private final int power = 80;
    private boolean charging;
    private String status = "standby";
    private volatile String lastSender;

    public RobotStandIn(String backend, String serial, PrintStream log) throws Exception {
        this.backend = backend;
        this.serial = serial;
        this.log = log;
        JSONObject robot = post("equip/register", "equipSerial=" + serial).getJSONArray("rows").getJSONObject(0);
        String jid = robot.getString("equipOpenfireJid");
        connection.connect();
        connection.login(jid.substring(0, jid.indexOf('@')), robot.getString("equipOpfPasswd"));
        connection.addAsyncStanzaListener(this, new StanzaTypeFilter(Message.class));
        log.println("robot " + serial + " online as " + jid);
    }

    public static void main(String[] args) throws Exception {
        RobotStandIn robot = new RobotStandIn(args.length > 0 ? args[0] : "http://127.0.0.1:8080",
                args.length > 1 ? args[1] : "AD0001", System.out);
        System.out.println("type Enter while the app searches for robots nearby to answer it, or reset and Enter for a factory reset");
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = console.readLine()) != null) {
            if ("reset".equals(line.trim())) {
                robot.reset();
            } else {
                robot.answerSearch();
            }
        }
        Thread.currentThread().join();
    }

    /** Answers the app's search: its serial to port 12001 at the address "beidagongxue.search". */
    public void answerSearch() throws IOException {
        byte[] data = serial.getBytes(StandardCharsets.UTF_8);
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.send(new DatagramPacket(data, data.length,
                    InetAddress.getByName(System.getProperty("beidagongxue.search", "127.0.0.1")), 12001));
        }
        log.println("answered a search with " + serial);
    }

    /** A factory reset at the robot: the backend ends its family and tells each member. */
    public void reset() throws IOException {
        post("equip/reset", "equipSerial=" + serial);
        log.println("reset to factory settings");
    }

    public void stop() {
        connection.disconnect();
    }

    @Override
    public synchronized void processPacket(Stanza stanza) {
        Message message = (Message) stanza;
        Object type = JivePropertiesManager.getProperty(message, "type");
        if (message.getBody() == null || type == null) {
            return;
        }
        JSONObject body = JSON.parseObject(message.getBody());
        String module = body.getString("module");
        String action = body.getString("action");
        if ("business".equals(type) && "bind_request".equals(action)) {
            JSONObject who = body.getJSONObject("parameters");
            new Thread(() -> confirm(who)).start();
            return;
        }
        if (!"order".equals(type)) {
            return;
        }
        lastSender = message.getFrom();
        log.println("order from " + message.getFrom() + ": " + module + "/" + body.getString("features") + "/" + action);
        JSONObject parameters = new JSONObject(true);
        if ("query_charging".equals(module)) {
            parameters.put("power_data", power);
            parameters.put("charge_status", charging);
            send(message.getFrom(), "charging", "power_info", parameters);
            return;
        }
        if ("home_charging".equals(module)) {
            charging = true;
            parameters.put("status", "charging");
            send(message.getFrom(), "charging", "charging_status", parameters);
            return;
        }
        String now = "close".equals(action) ? "standby"
                : "change_remote".equals(action) ? "remote"
                : "change_video".equals(action) ? "video_call"
                : DOING.contains(module) ? module : status;
        if (!now.equals(status)) {
            status = now;
            parameters.put("status_type", status);
            send(message.getFrom(), "system", "robot_status", parameters);
        }
    }

    /**
     * The ultrasonic sensors' six distances in cm, '#'-separated (left, front, front, right, back,
     * back), pushed as ultrasonic_info.
     */
    public void obstacles(String readings) {
        JSONObject parameters = new JSONObject(true);
        parameters.put("ultrasonic_data", readings);
        send(lastSender, "ultrasonic_info", "ultrasonic_info", parameters);
    }

    /** The robot fell over: fall_info. */
    public void fall() {
        send(lastSender, "fall", "fall_info", new JSONObject(true));
    }

    /** Confirms a bind two seconds after the request, as a person at the robot would. */
    private void confirm(JSONObject who) {
        try {
            Thread.sleep(2000);
            post("equip/confirm", "equipSerial=" + serial + "&userGuid=" + who.getString("userGuid"));
            log.println("bind request from " + who.getString("userPhone") + ": confirmed at the robot");
        } catch (Exception e) {
            log.println("confirm failed: " + e);
        }
    }

    private void send(String to, String module, String action, JSONObject parameters) {
        JSONObject body = new JSONObject(true);
        body.put("module", module);
        body.put("action", action);
        body.put("parameters", parameters);
        Message reply = new Message(to, Message.Type.chat);
        reply.setBody(body.toJSONString());
        JivePropertiesManager.addProperty(reply, "type", "business");
        try {
            connection.sendStanza(reply);
            log.println("sent " + action + " " + parameters);
        } catch (Exception e) {
            log.println("send failed: " + e);
        }
    }

    private JSONObject post(String call, String form) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(backend + "/robotapi/" + call).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
