package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's HTTP backend, which can't be had: a small server on the JDK's own
 * HttpServer that keeps its users in memory and answers the calls the app makes (ApiUrls paths),
 * with replies shaped {"code":"200","msg":...,"rows":[...]}. The SMS gateway is outside it: a
 * code it would text is written to its log instead. It makes the XMPP accounts of its users and
 * robots on prosody and pushes them business messages (Xmpp). A robot stand-in gets its accounts
 * from equip/register, confirms a bind at the robot through equip/confirm and reports a factory
 * reset through equip/reset. It keeps each robot's family, settings and reminders (event,
 * event/list). Its data files (common questions, change log) are under stubs/backend/data, read
 * relative to the directory it runs in (the repo).
 * Run: BackendServer [port] (default 8080).
 */
public class BackendServer {
    static final String PATH = "/robotapi/";

    private final HttpServer server;
    private final PrintStream log;
    private final SecureRandom random = new SecureRandom();
    /** Users by phone; each holds the User bean's keys plus "password" (the MD5 the app sends). */
    private final Map<String, JSONObject> users = new HashMap<>();
    /** SMS codes sent, by phone, and the phones whose code was checked. */
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Boolean> verified = new HashMap<>();
    /** Robots by serial: equipGuid, equipSerial, equipVoip, equipOpenfireJid, equipOpfPasswd, adminPhone. */
    private final Map<String, JSONObject> robots = new HashMap<>();
    /** Reminder events by equipmentGuid, each by eventGuid in the order they were made. */
    private final Map<String, Map<String, JSONObject>> events = new HashMap<>();
    private final Xmpp xmpp;
    /** Uploaded files by the path they are served at (the user's userAvatar). */
    private final Map<String, byte[]> files = new HashMap<>();
    /** Each robot's settings (sosControl, sosPhone, usePeople), by equipGuid. */
    private final Map<String, JSONObject> settings = new HashMap<>();

    public BackendServer(int port, PrintStream log) throws IOException {
        this.log = log;
        xmpp = new Xmpp(log, random);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080, System.out);
        System.out.println("backend at " + backend.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = params(exchange);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            multipart(contentType, exchange.getRequestBody().readAllBytes(), params);
        }
        log.println(exchange.getRequestMethod() + " " + path + " " + params.keySet());
        byte[] body;
        String type = "application/json;charset=UTF-8";
        if (path.equals("/notice.html")) {
            body = "<html><body><h3>公告</h3><p>欢迎使用安迪。</p></body></html>".getBytes(StandardCharsets.UTF_8);
            type = "text/html;charset=UTF-8";
        } else if (path.equals("/download/beidagongxue.apk")) {
            // The app's own package as the build made it here.
            body = Files.readAllBytes(Paths.get("target", "app.ap_"));
            type = "application/vnd.android.package-archive";
        } else if (files.containsKey(path.substring(1))) {
            body = files.get(path.substring(1));
            type = "application/octet-stream";
        } else if (path.startsWith(PATH)) {
            JSONObject reply;
            synchronized (this) {
                reply = answer(exchange.getRequestMethod(), path.substring(PATH.length()), params);
            }
            body = (reply == null ? fail("404", "not found") : reply).toJSONString().getBytes(StandardCharsets.UTF_8);
        } else {
            body = fail("404", "not found").toJSONString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Answers one call; null when the path is unknown. */
    private JSONObject answer(String method, String call, Map<String, String> p) {
        String phone = p.get("userPhone");
        JSONObject user = phone == null ? null : users.get(phone);
        switch (call) {
            case "sms/send":
                if (phone == null || !phone.matches("1\\d{10}")) {
                    return fail("400", "手机号错误");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(phone, code);
                verified.remove(phone);
                log.println("SMS to " + phone + ": 您的验证码是" + code);
                return ok("验证码已发送");
            case "sms/verify":
                if (phone == null || !smsCodes.containsKey(phone) || !smsCodes.get(phone).equals(p.get("smsCode"))) {
                    return fail("400", "验证码错误");
                }
                smsCodes.remove(phone);
                verified.put(phone, true);
                return ok("验证成功");
            case "user/register":
                if (user != null) {
                    return fail("400", "该手机号已注册");
                }
                if (verified.remove(phone) == null || empty(p.get("userPassWord"))) {
                    return fail("400", "请先验证手机号");
                }
                user = newUser(phone);
                user.put("password", p.get("userPassWord"));
                users.put(phone, user);
                return ok("注册成功", user);
            case "user/resetPassword":
                if (user == null) {
                    return fail("400", "该手机号未注册");
                }
                if (verified.remove(phone) == null || empty(p.get("userPassWord"))) {
                    return fail("400", "请先验证手机号");
                }
                user.put("password", p.get("userPassWord"));
                return ok("修改成功", user);
            case "user/login":
                if (user == null) {
                    return fail("400", "该手机号未注册");
                }
                if (!user.getString("password").equals(p.get("userPassWord"))) {
                    return fail("400", "密码错误");
                }
                user.put("phoneId", p.get("phoneId"));
                user.put("phoneType", p.get("phoneType"));
                user.put("loginTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                return ok("登录成功", user);
            case "user/status":
                String guid = user == null ? "" : user.getString("userGuid");
                if (user == null || !p.containsKey("key") || !p.get("key").equals(guid.substring(0, 3) + guid.substring(guid.length() - 3))) {
                    return fail("400", "用户不存在");
                }
                if (user.get("phoneId") != null && !user.get("phoneId").equals(p.get("phoneId"))) {
                    JSONObject conflict = fail("304", "已在其他设备登录");
                    conflict.put("loginTime", user.get("loginTime"));
                    conflict.put("phoneType", user.get("phoneType"));
                    return conflict;
                }
                return ok("ok", user);
            case "user/avatar":
                return avatar(user(p.get("userGuid")), p.get("file"));
            case "user/realName":
                return update(user(p.get("userGuid")), "userRealName", p.get("userRealName"));
            case "user/nickName":
                return update(user(p.get("userGuid")), "userNickName", p.get("userNickName"));
            case "user/verifyPassword":
                user = user(p.get("userGuid"));
                return user != null && user.getString("password").equals(p.get("userPassWord")) ? ok("密码正确") : fail("400", "原始密码错误");
            case "user/password":
                return empty(p.get("userPassWord")) ? fail("400", "密码不能为空") : update(user(p.get("userGuid")), "password", p.get("userPassWord"));
            case "question/list":
                return list("questions.json");
            case "advice":
                if (empty(p.get("adContent")) || empty(p.get("adUserEmail")) || user(p.get("adUserGuid")) == null) {
                    return fail("400", "发送失败");
                }
                log.println("advice from " + p.get("adUserEmail") + ": " + p.get("adContent"));
                return ok("发送成功");
            case "equip/setting":
                return setting(user(p.get("userGuid")), p.get("equipGuid"), p.get("usePeople"));
            case "equip/sos":
                return sos(user(p.get("sosUserGuid")), p.get("sosControl"), p.get("sosUserPhone"));
            case "equip/contacts":
                return contacts(p.get("equipGuid"));
            case "app/changeLog":
                return changeLog(p.get("type"));
            case "equip/register":
                return registerRobot(p.get("equipSerial"));
            case "equip/bind":
                return bind(user(p.get("userGuid")), robots.get(p.get("equipSerial")));
            case "equip/reset":
                return reset(robots.get(p.get("equipSerial")));
            case "equip/confirm":
                return confirm(user(p.get("userGuid")), robots.get(p.get("equipSerial")));
            case "equip/users":
                return family(robot(p.get("equipGuid")));
            case "equip/relation":
                return relation(p.get("eurId"), "1".equals(p.get("type")));
            case "equip/transferAdmin":
                return transfer(user(p.get("userGuid")), user(p.get("targetUserGuid")), robot(p.get("equipGuid")));
            case "equip/member":
                return remove(user(p.get("operator")), user(p.get("userGuid")));
            case "equip/callAction":
                return callAction(user(p.get("userGuid")), p.get("equipGuid"), p.get("action"));
            case "event/list":
                return ok("ok", events.getOrDefault(p.get("equipmentGuid"), new LinkedHashMap<>()).values().toArray(new JSONObject[0]));
            case "event":
                return event(method, p);
            default:
                return null;
        }
    }

    /** The robot with this serial and its accounts, made on its first call. */
    private JSONObject registerRobot(String serial) {
        if (empty(serial)) {
            return fail("400", "安迪编号不能为空");
        }
        JSONObject robot = robots.get(serial);
        if (robot == null) {
            robot = new JSONObject(true);
            String name = "r" + hex(6);
            robot.put("equipGuid", hex(16));
            robot.put("equipSerial", serial);
            robot.put("equipVoip", "9" + String.format("%013d", Math.abs(random.nextLong()) % 10000000000000L));
            robot.put("equipOpenfireJid", name + "@" + Xmpp.DOMAIN);
            robot.put("equipOpfPasswd", hex(8));
            robot.put("adminPhone", "");
            xmpp.register(name, robot.getString("equipOpfPasswd"));
            robots.put(serial, robot);
        }
        return ok("ok", robot);
    }

    /**
     * A robot with no admin asks the robot to confirm (role 333); one with an admin asks the admin
     * (role 000) and answers the admin's phone.
     */
    private JSONObject bind(JSONObject user, JSONObject robot) {
        if (user == null) {
            return fail("400", "用户不存在");
        }
        if (robot == null) {
            return fail("400", "没有找到这个安迪，请检查编号");
        }
        String serial = robot.getString("equipSerial");
        String admin = robot.getString("adminPhone");
        user.put("equipSerial", serial);
        user.put("relationStatus", false);
        JSONObject parameters = new JSONObject(true);
        parameters.put("userGuid", user.getString("userGuid"));
        parameters.put("userPhone", user.getString("userPhone"));
        if (empty(admin)) {
            user.put("userRole", "333");
            xmpp.push(robot.getString("equipOpenfireJid"), business("bind_request", "equip", parameters, null));
            return ok("请在安迪屏幕上继续操作");
        }
        user.put("userRole", "000");
        user.put("adminPhone", admin);
        user.put("userRelationId", hex(8));
        xmpp.push(users.get(admin).getString("userOpfJid"), business(null, null, null,
                notice(1, user.getString("userPhone") + "申请加入机器人" + serial + "的家庭")));
        JSONObject reply = ok("您的请求已发送，请等待家庭管理员审核");
        reply.put("adminPhone", admin);
        return reply;
    }

    /** The robot confirms a bind that waits at it: the user becomes the robot's admin. */
    private JSONObject confirm(JSONObject user, JSONObject robot) {
        if (user == null || robot == null || !"333".equals(user.getString("userRole"))
                || !robot.getString("equipSerial").equals(user.getString("equipSerial"))) {
            return fail("400", "没有待确认的绑定");
        }
        user.put("userRole", "111");
        user.put("relationStatus", true);
        for (String key : new String[] {"equipGuid", "equipVoip", "equipOpenfireJid"}) {
            user.put(key, robot.getString(key));
        }
        robot.put("adminPhone", user.getString("userPhone"));
        xmpp.push(user.getString("userOpfJid"), business("modify_user", "user", bean(user), null));
        return ok("绑定成功");
    }

    /** The robot's family: its admin, members and the users waiting to join. */
    private JSONObject family(JSONObject robot) {
        if (robot == null) {
            return fail("400", "没有找到这个安迪");
        }
        JSONObject reply = ok("ok");
        for (JSONObject user : users.values()) {
            if (robot.getString("equipSerial").equals(user.getString("equipSerial")) && !empty(user.getString("userRole"))) {
                reply.getJSONArray("rows").add(bean(user));
            }
        }
        return reply;
    }

    /** The admin lets a waiting user join (role 211) or refuses; the user is told over XMPP. */
    private JSONObject relation(String relationId, boolean approve) {
        JSONObject user = empty(relationId) ? null : find(users, "userRelationId", relationId);
        if (user == null || !"000".equals(user.getString("userRole"))) {
            return fail("400", "申请不存在");
        }
        if (approve) {
            JSONObject robot = robots.get(user.getString("equipSerial"));
            user.put("userRole", "211");
            user.put("relationStatus", true);
            for (String key : new String[] {"equipGuid", "equipVoip", "equipOpenfireJid"}) {
                user.put(key, robot.getString(key));
            }
            xmpp.push(user.getString("userOpfJid"), business("modify_user", "user", bean(user), null));
        } else {
            unbind(user);
            xmpp.push(user.getString("userOpfJid"), business("rejectJoin", "user", null, null));
        }
        return ok("操作成功");
    }

    /** The admin hands the robot to one of its members: the two swap roles 111 and 211. */
    private JSONObject transfer(JSONObject admin, JSONObject member, JSONObject robot) {
        if (admin == null || member == null || robot == null || !"111".equals(admin.getString("userRole"))
                || !"211".equals(member.getString("userRole"))
                || !robot.getString("equipSerial").equals(member.getString("equipSerial"))) {
            return fail("400", "移交失败");
        }
        admin.put("userRole", "211");
        member.put("userRole", "111");
        robot.put("adminPhone", member.getString("userPhone"));
        for (JSONObject user : new JSONObject[] {admin, member}) {
            user.put("adminPhone", member.getString("userPhone"));
            xmpp.push(user.getString("userOpfJid"), business("modify_user", "user", bean(user), null));
        }
        return ok("移交成功");
    }

    /**
     * The admin removes a member, or a user leaves (operator = user): the user loses the robot and
     * is told over XMPP, with a notice when the admin removed it.
     */
    private JSONObject remove(JSONObject operator, JSONObject user) {
        if (operator == null || user == null || empty(user.getString("equipSerial"))
                || operator != user && !("111".equals(operator.getString("userRole"))
                        && operator.getString("equipSerial").equals(user.getString("equipSerial")))) {
            return fail("400", "没有权限");
        }
        String serial = user.getString("equipSerial");
        if ("111".equals(user.getString("userRole"))) {
            robots.get(serial).put("adminPhone", "");
        }
        unbind(user);
        xmpp.push(user.getString("userOpfJid"), business("delete_user", "user", null,
                operator == user ? null : notice(2, "您已被移出" + serial + "的家庭")));
        return ok("操作成功");
    }

    /** The robot was reset to its factory settings: its family ends and each user of it gets notice 14. */
    private JSONObject reset(JSONObject robot) {
        if (robot == null) {
            return fail("400", "没有找到这个安迪，请检查编号");
        }
        String serial = robot.getString("equipSerial");
        robot.put("adminPhone", "");
        for (JSONObject user : users.values()) {
            if (serial.equals(user.getString("equipSerial"))) {
                unbind(user);
                xmpp.push(user.getString("userOpfJid"), business(null, null, null, notice(14, "安迪" + serial + "已恢复出厂设置")));
            }
        }
        return ok("操作成功");
    }

    /** The user has no robot any more: no role, serial, robot accounts or relation. */
    private static void unbind(JSONObject user) {
        for (String key : new String[] {"userRole", "equipSerial", "equipGuid", "equipVoip", "equipOpenfireJid", "userRelationId"}) {
            user.put(key, "");
        }
        user.put("relationStatus", false);
    }

    private JSONObject robot(String guid) {
        return find(robots, "equipGuid", guid);
    }

    /** Records (logs) an answered call of a user to their robot: action 1 a video call, 3 remote driving. */
    private JSONObject callAction(JSONObject user, String equipGuid, String action) {
        if (user == null || empty(equipGuid) || !equipGuid.equals(user.getString("equipGuid"))) {
            return fail("400", "您还没有绑定安迪");
        }
        if (!"1".equals(action) && !"3".equals(action)) {
            return fail("400", "未知的通话类型");
        }
        log.println("call " + ("1".equals(action) ? "video" : "remote") + " from " + user.getString("userPhone"));
        return ok("ok");
    }

    /**
     * POST adds a reminder, PUT replaces the one with its eventGuid, DELETE removes it. The time
     * is kept as the server's database answers it: "yyyy-MM-dd HH:mm:ss.0".
     */
    private JSONObject event(String method, Map<String, String> p) {
        String guid = p.get("eventGuid");
        Map<String, JSONObject> robotEvents = null;
        for (Map<String, JSONObject> each : events.values()) {
            if (each.containsKey(guid)) {
                robotEvents = each;
            }
        }
        if (method.equals("DELETE")) {
            if (robotEvents == null) {
                return fail("400", "提醒不存在");
            }
            robotEvents.remove(guid);
            return ok("删除成功");
        }
        if (empty(guid) || (robotEvents == null) != method.equals("POST")) {
            return fail("400", method.equals("POST") ? "提醒已存在" : "提醒不存在");
        }
        JSONObject event = new JSONObject(true);
        event.put("eventGuid", guid);
        for (String key : new String[] {"equipmentGuid", "eventText", "eventUserText", "eventTime", "eventRepeat", "eventControl"}) {
            if (empty(p.get(key))) {
                return fail("400", key + "不能为空");
            }
        }
        if (!p.get("eventRepeat").matches("[1-6]")) {
            return fail("400", "重复类型错误");
        }
        try {
            event.put("eventTime", java.sql.Timestamp.valueOf(p.get("eventTime")).toString());
        } catch (IllegalArgumentException e) {
            return fail("400", "时间格式错误");
        }
        event.put("eventText", p.get("eventText"));
        event.put("eventUserText", p.get("eventUserText"));
        event.put("eventRepeat", Integer.parseInt(p.get("eventRepeat")));
        event.put("eventControl", Boolean.parseBoolean(p.get("eventControl")));
        (robotEvents != null ? robotEvents : events.computeIfAbsent(p.get("equipmentGuid"), k -> new LinkedHashMap<>())).put(guid, event);
        return ok("保存成功");
    }

    private JSONObject user(String guid) {
        return find(users, "userGuid", guid);
    }

    /** The first of all whose key holds this value; null when none does. */
    private static JSONObject find(Map<String, JSONObject> all, String key, String value) {
        for (JSONObject each : all.values()) {
            if (each.getString(key).equals(value)) {
                return each;
            }
        }
        return null;
    }

    /** Keeps an uploaded avatar (a file part saved under its served path) as the user's. */
    private JSONObject avatar(JSONObject user, String file) {
        if (user == null || file == null || !files.containsKey(file)) {
            return fail("400", "上传失败");
        }
        user.put("userAvatar", file);
        return ok("上传成功", user);
    }

    private JSONObject update(JSONObject user, String key, String value) {
        if (user == null) {
            return fail("400", "用户不存在");
        }
        user.put(key, value);
        return ok("修改成功");
    }

    /** The rows of a JSON array in a data file under stubs/backend/data (run from the repo). */
    private JSONObject list(String name) {
        try {
            JSONObject reply = ok("ok");
            reply.put("rows", JSON.parseArray(new String(Files.readAllBytes(
                    Paths.get("stubs", "backend", "data", name)), StandardCharsets.UTF_8)));
            return reply;
        } catch (IOException e) {
            return fail("500", e.toString());
        }
    }

    /**
     * The parts of a multipart/form-data body: text parts become parameters; a file part is kept
     * under a path of its own, served from then on, and its parameter is that path.
     */
    private void multipart(String contentType, byte[] body, Map<String, String> params) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String head = part.substring(0, end);
            String name = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            byte[] value = part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                String path = "upload/" + hex(8) + ".png";
                files.put(path, value);
                params.putIfAbsent(name, path);
            } else {
                params.put(name, new String(value, StandardCharsets.UTF_8));
            }
        }
    }

    /** The settings of the robot a user is bound to; null when the user has none. */
    private JSONObject settingsOf(JSONObject user) {
        if (user == null || !user.getBooleanValue("relationStatus") || empty(user.getString("equipGuid"))) {
            return null;
        }
        return settings.computeIfAbsent(user.getString("equipGuid"), guid -> {
            JSONObject set = new JSONObject(true);
            set.put("sosControl", "false");
            set.put("sosPhone", null);
            set.put("usePeople", "1");
            return set;
        });
    }

    /** GET answers the robot's settings under setInfo; PUT (with usePeople) changes who it is with. */
    private JSONObject setting(JSONObject user, String equipGuid, String usePeople) {
        JSONObject set = settingsOf(user);
        if (set == null || !user.getString("equipGuid").equals(equipGuid)) {
            return fail("400", "您还没有绑定安迪");
        }
        if (usePeople != null) {
            set.put("usePeople", usePeople);
        }
        JSONObject reply = ok("ok");
        reply.put("setInfo", set);
        return reply;
    }

    /** The SOS alarm of the admin's robot: on/off and the phone it calls. */
    private JSONObject sos(JSONObject user, String control, String phone) {
        JSONObject set = settingsOf(user);
        if (set == null || !"111".equals(user.getString("userRole"))) {
            return fail("400", "只有家庭管理员可以设置");
        }
        set.put("sosControl", String.valueOf(Boolean.parseBoolean(control)));
        if (!empty(phone)) {
            set.put("sosPhone", phone);
        }
        return ok("设置成功");
    }

    /** The robot's family: users bound to it, with a name (real name, else phone) and phone. */
    private JSONObject contacts(String equipGuid) {
        JSONObject reply = ok("ok");
        JSONArray rows = reply.getJSONArray("rows");
        JSONObject robot = robot(equipGuid);
        for (JSONObject user : users.values()) {
            if (robot != null && robot.getString("equipSerial").equals(user.getString("equipSerial")) && user.getBooleanValue("relationStatus")) {
                JSONObject contact = new JSONObject(true);
                contact.put("contactName", empty(user.getString("userRealName")) ? user.getString("userPhone") : user.getString("userRealName"));
                contact.put("contactPhone", user.getString("userPhone"));
                rows.add(contact);
            }
        }
        return reply;
    }

    /** The change log (stubs/backend/data/logs.json) under "logs", of one client type when asked. */
    private JSONObject changeLog(String type) {
        JSONObject reply = list("logs.json");
        JSONArray logs = new JSONArray();
        for (Object log : reply.getJSONArray("rows") == null ? new JSONArray() : reply.getJSONArray("rows")) {
            if (type == null || type.equals(((JSONObject) log).getString("type"))) {
                logs.add(log);
            }
        }
        reply.remove("rows");
        reply.put("logs", logs);
        return reply;
    }

    /** A business message body as BuinessMessage reads it. */
    private static JSONObject business(String action, String module, JSONObject parameters, JSONObject notice) {
        JSONObject body = new JSONObject(true);
        body.put("action", action);
        body.put("module", module);
        body.put("parameters", parameters);
        body.put("notice", notice);
        return body;
    }

    private static JSONObject notice(int type, String content) {
        JSONObject notice = new JSONObject(true);
        notice.put("noticeType", type);
        notice.put("noticeContent", content);
        return notice;
    }

    private JSONObject newUser(String phone) {
        JSONObject user = new JSONObject();
        user.put("userGuid", hex(16));
        user.put("userPhone", phone);
        user.put("userName", phone);
        user.put("userNickName", "");
        user.put("userAvatar", "");
        user.put("userCreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        user.put("userRole", "");
        user.put("relationStatus", false);
        user.put("userRelationId", "");
        user.put("adminPhone", "");
        user.put("userOpfJid", user.getString("userGuid") + "@" + Xmpp.DOMAIN);
        user.put("userOpfPasswd", hex(8));
        xmpp.register(user.getString("userGuid"), user.getString("userOpfPasswd"));
        user.put("userVoip", "8" + String.format("%013d", Math.abs(random.nextLong()) % 10000000000000L));
        user.put("userVoipPasswd", hex(4));
        user.put("equipGuid", "");
        user.put("equipSerial", "");
        user.put("equipVoip", "");
        user.put("equipOpenfireJid", "");
        return user;
    }

    /** The keys the app reads of a user, without the server's own (password, login device). */
    private static JSONObject bean(JSONObject user) {
        JSONObject bean = new JSONObject(new LinkedHashMap<>(user));
        bean.remove("password");
        bean.remove("phoneId");
        bean.remove("phoneType");
        bean.remove("loginTime");
        return bean;
    }

    private static JSONObject ok(String msg, JSONObject... rows) {
        JSONObject reply = fail("200", msg);
        JSONArray array = new JSONArray();
        for (JSONObject row : rows) {
            array.add(bean(row));
        }
        reply.put("rows", array);
        return reply;
    }

    private static JSONObject fail(String code, String msg) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", code);
        reply.put("msg", msg);
        return reply;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    /** Parameters from the query string and a url-encoded form body alike. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void parse(String query, Map<String, String> params) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
