/*
 * Stand-in (not the real service): the chat service of the customer-service SDK, which can't be
 * had here. It answers every NetWorkApi call the SDK makes (under /api/, the open gateway's under
 * /gateway/api/), serves uploaded files, and runs the chat's WebSocket on its own port. All in
 * memory; every answer is computed from what the SDK sent: sessions and tokens are issued at login,
 * messages are stored with increasing seq and read counts, history pages are cut from what was
 * sent, unread counts come from what was not read. Signed bodies are checked with the key derived
 * from the app key (as the SDK's RSAUtil signs them). sendAgentMessage lets a test or a run act as
 * the agent of a chat.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import org.java_websocket.WebSocket;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Serves the SDK's HTTP calls through handle and its chat socket through the inner Socket, both
 * over one in-memory store that every path reads and changes under this object's monitor. An API
 * call is first checked against its signature, then recorded in paths and lastBodies, then routed.
 * Login issues the token that later calls send in the Token header. /api/customer/chat then opens
 * the chat whose chat_id most other calls need. A socket connection must carry a token from login,
 * or it is closed at once.
 */
public final class ChatService implements StandInServer.Service {
    /**
     * The code of every successful answer; each other code that answer is given marks a refusal,
     * and the HTTP status stays 200.
     */
    private static final int OK = 20000;
    private static final String ROBOT_NAME = "Service robot";
    /**
     * Keyed by base language only: the welcome case cuts a code at its first '-' or '_', so
     * "zh-CN" finds "zh", while "fr" or a missing code gets the "en" text.
     */
    private static final Map<String, String> WELCOME = Map.of(
            "en", "Hello, how can we help you?",
            "zh", "您好，请问有什么可以帮您？",
            "ja", "こんにちは、ご用件をどうぞ。");

    private final Gson gson = new Gson();
    private final String baseUrl;
    /**
     * One counter for customer, chat and agent ids, so no two ids share a number. For example, a
     * first gamer login gets "gamer-1", its chat then takes "chat-2" and that chat's agent
     * "agent-3".
     */
    private final AtomicInteger ids = new AtomicInteger();
    private final Socket socket;

    // every state below is guarded by this
    private final Map<String, Customer> customers = new HashMap<>();      // by session id
    /**
     * Every login adds a fresh token and none is ever removed, so one session can be reached
     * through several tokens.
     */
    private final Map<String, String> tokens = new HashMap<>();           // token -> session id
    private final Map<String, Chat> chats = new HashMap<>();              // by chat id
    /**
     * Filled only when loginCustomer opens a chat; transfer and sessions read the names from here.
     */
    private final Map<String, String> agents = new HashMap<>();           // agent session -> name
    /**
     * Filled by PUT /upload/<key> and by the head upload, and read back by GET /files/<key>; a
     * second PUT to a key replaces its bytes.
     */
    private final Map<String, byte[]> files = new HashMap<>();            // by resource key
    /**
     * The last like type sent for a message wins; like_info answers 0 for a message never liked.
     */
    private final Map<String, Integer> likes = new HashMap<>();           // msg id -> like type
    /**
     * Holds each path as received, with its /gateway prefix if any. A request is only added once
     * its signature has been checked, and it is added before routing, so calls later refused for a
     * bad token or chat still appear.
     */
    private final List<String> paths = new ArrayList<>();
    private final Map<String, JsonObject> lastBodies = new HashMap<>();
    private boolean down;

    /**
     * key is set only for gamers, built from the login's account fields; head stays null until a
     * head is uploaded.
     */
    private static final class Customer {
        String sessionId, type, key, name, head;
    }

    /**
     * seq is the last seq handed out in this chat, 0 before any message. human turns true on
     * transfer. left is set by /api/chat/unread and cleared when the chat is opened again. comment
     * holds the evaluation's whole data object.
     */
    private static final class Chat {
        String chatId, customer, service;
        boolean human, left;
        long seq;
        JsonObject comment;
        final List<Msg> messages = new ArrayList<>();
    }

    /**
     * status starts at 1 and becomes 2 when the customer withdraws the message. read and
     * readNumber change only together in markRead, so readNumber is either 0 or 1.
     */
    private static final class Msg {
        String id, chatId, sender, receiver, text;
        int type, contentType, status = 1, readNumber;
        long seq, sendTime, createdTime, relationSeq;
        boolean read;
    }

    /**
     * Blocks until the socket server has bound, for at most 10 seconds, so socketUrl has a real
     * port once the constructor returns.
     */
    public ChatService(String baseUrl) throws InterruptedException {
        this.baseUrl = baseUrl;
        socket = new Socket();
        socket.start();
        if (!socket.started.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("socket did not start");
    }

    // ---------------------------------------------------------------- API for tests and runs

    /** The chat WebSocket's address, for MConstant.SOCKET_URL. */
    public String socketUrl() {
        // The port was chosen by the system when the socket bound to port 0.
        return "ws://127.0.0.1:" + socket.getPort() + "/im";
    }

    /** The agent of the chat sends a text message; it is stored and pushed to the customer. */
    public synchronized long sendAgentMessage(String chatId, String text) {
        // chatId must name a chat opened through /api/customer/chat; chatsOf or the chat_id
        // answered there give one.
        Chat chat = chats.get(chatId);
        // store gives the message the chat's next seq, so a chat whose last seq was 4 stores this
        // as 5 and the method returns 5.
        Msg msg = store(chat, chat.service, chat.customer, 3, 1, text, 0);
        // Reaches only open connections of the chat's customer. With none, the message stays
        // stored and unread, and it is announced by a type 6 frame when the customer next
        // connects.
        push(chat, frame(msg));
        return msg.seq;
    }

    /** The agent (service) session of the chat. */
    public synchronized String serviceOf(String chatId) {
        return chats.get(chatId).service;
    }

    /** While down, every API request is answered with HTTP 503, as by a service that is out. */
    public synchronized void setDown(boolean down) {
        this.down = down;
    }

    /** The paths of the requests received so far, in order. */
    public synchronized List<String> paths() {
        return new ArrayList<>(paths);
    }

    /** The (verified) data of the last request to the path, or null. */
    public synchronized JsonObject lastBody(String path) {
        return lastBodies.get(path);
    }

    /** The chats of the customer session, in order of creation. */
    public synchronized List<String> chatsOf(String sessionId) {
        List<String> list = new ArrayList<>();
        // loginCustomer opens at most one chat per customer, so the list holds at most one id.
        for (Chat chat : chats.values()) if (chat.customer.equals(sessionId)) list.add(chat.chatId);
        return list;
    }

    @Override
    public void stop() {
        try {
            // Waits up to one second for the socket server to close; the HTTP side and the stored
            // state are left as they are.
            socket.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // ---------------------------------------------------------------- HTTP

    @Override
    public boolean handle(HttpExchange ex, String path, byte[] body) throws IOException {
        // Accepts the body as it comes, with no signature or token, under the key named in the
        // path; upload_url hands out such paths.
        if (path.startsWith("/upload/") && "PUT".equals(ex.getRequestMethod())) {
            synchronized (this) {
                files.put(path.substring("/upload/".length()), body);
            }
            StandInServer.send(ex, 200, "text/plain", "");
            return true;
        }
        // Any method is served here, and the down flag is not checked, so files stay readable
        // while the service is down.
        if (path.startsWith("/files/")) {
            byte[] bytes;
            synchronized (this) {
                bytes = files.get(path.substring("/files/".length()));
            }
            if (bytes == null) StandInServer.send(ex, 404, "text/plain", "no such file");
            else StandInServer.send(ex, 200, "application/octet-stream", bytes);
            return true;
        }
        // A path outside these prefixes is left to the caller by returning false.
        if (!path.startsWith("/api/") && !path.startsWith("/gateway/api/")) return false;
        synchronized (this) {
            if (down) {
                StandInServer.send(ex, 503, "text/plain", "service unavailable");
                return true;
            }
        }
        // A missing header makes verify fail, and the call is answered with 40100.
        String appKey = ex.getRequestHeaders().getFirst("Xh-App-Key");
        JsonObject data;
        // A GET carries the signed fields in its query, and its signed text has no data part. Any
        // other method sends a JSON envelope whose "data" is a string. The signature covers that
        // exact string, and the string is parsed only once the signature is checked.
        if ("GET".equals(ex.getRequestMethod())) {
            data = query(ex.getRequestURI());
            if (!verify(appKey, data.get("timestamp").getAsString(), data.get("trace_id").getAsString(),
                    data.get("version").getAsString(), null, data.get("sign").getAsString())) {
                return answer(ex, 40100, "sign error", null);
            }
        } else {
            JsonObject signed = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            String json = signed.get("data").getAsString();
            if (!verify(appKey, signed.get("timestamp").getAsString(), signed.get("trace_id").getAsString(),
                    signed.get("version").getAsString(), json, signed.get("sign").getAsString())) {
                return answer(ex, 40100, "sign error", null);
            }
            data = JsonParser.parseString(json).getAsJsonObject();
        }
        // Resolved to a customer only inside route, under the lock.
        String token = ex.getRequestHeaders().getFirst("Token");
        synchronized (this) {
            paths.add(path);
            lastBodies.put(path, data);
            // Strips a leading /gateway, so "/gateway/api/chat/emoji" is routed like
            // "/api/chat/emoji", while paths and lastBodies keep the full path.
            return route(ex, path.replaceFirst("^/gateway", ""), data, token);
        }
    }

    /**
     * Works in three stages. Paths that need no login are answered first. Then the Token header
     * must name a customer, or the answer is 40101. The remaining paths also need a chat_id naming
     * a chat of that customer, or the answer is 40400. Runs with this object's lock held.
     */
    private boolean route(HttpExchange ex, String path, JsonObject data, String token) throws IOException {
        switch (path) {
            case "/api/customer/login":
                return login(ex, data);
            case "/api/chat/emoji": {
                JsonArray emojis = new JsonArray();
                // Sixteen code points, 0x1F600 up to 0x1F60F. Each lies outside the basic plane,
                // so Character.toChars gives a surrogate pair and each entry is a two-char string.
                for (int cp = 0x1F600; cp < 0x1F610; cp++) {
                    JsonObject e = new JsonObject();
                    e.addProperty("emoji", new String(Character.toChars(cp)));
                    emojis.add(e);
                }
                JsonObject result = new JsonObject();
                result.add("emojis", emojis);
                return answer(ex, OK, "success", result);
            }
            case "/api/entry/config":
                return answer(ex, OK, "success", entryConfig(str(data, "language_code")));
            case "/api/entry/click":
            case "/api/device/info":
            case "/api/push/firebase":
                // These are acknowledged without changing any state.
                return answer(ex, OK, "success", null);
            default:
                break;
        }
        // A token never issued makes tokens.get give null, which HashMap.get accepts, so customer
        // comes out null too.
        Customer customer = token == null ? null : customers.get(tokens.get(token));
        if (customer == null) return answer(ex, 40101, "token invalid", null);
        // Resolved here but checked only before the third switch; a missing or JSON-null chat_id
        // leaves it null.
        Chat chat = data.has("chat_id") && !data.get("chat_id").isJsonNull() ? chats.get(data.get("chat_id").getAsString()) : null;
        switch (path) {
            case "/api/customer/chat":
                return loginCustomer(ex, customer);
            case "/api/customer/head": {
                // The head arrives as Base64 in the JSON. The decoded bytes are stored under a new
                // UUID key, and the customer's head becomes the matching /files/ URL, which later
                // logins and sessions answers return.
                String key = upload(Base64.getDecoder().decode(str(data, "head")));
                customer.head = baseUrl + "/files/" + key;
                JsonObject result = new JsonObject();
                result.addProperty("head", customer.head);
                return answer(ex, OK, "success", result);
            }
            case "/api/file/upload_url": {
                // For example, "gamer-1/<uuid>.png". The SDK PUTs the bytes to "url" and reads
                // them back at "load_url", which point at the same key.
                String key = customer.sessionId + "/" + UUID.randomUUID() + "." + str(data, "suffix");
                JsonObject result = new JsonObject();
                result.addProperty("url", baseUrl + "/upload/" + key);
                result.addProperty("load_url", baseUrl + "/files/" + key);
                result.addProperty("resource_key", key);
                return answer(ex, OK, "success", result);
            }
            case "/api/file/download_url": {
                JsonObject result = new JsonObject();
                // The URL is built without checking that the key holds a file; a missing key then
                // gets 404 from /files/.
                result.addProperty("url", baseUrl + "/files/" + str(data, "resource_key"));
                return answer(ex, OK, "success", result);
            }
            case "/api/chat/sessions":
                return sessions(ex, data);
            case "/api/message/unread_number": {
                // Counts across all of the customer's chats every message the customer did not
                // send and has not read. Agent messages and the empty-sender transfer notice both
                // count.
                int unread = 0;
                for (Chat c : chats.values()) {
                    if (!c.customer.equals(customer.sessionId)) continue;
                    for (Msg m : c.messages) if (!m.read && !m.sender.equals(customer.sessionId)) unread++;
                }
                return answer(ex, OK, "success", unread);
            }
            case "/api/message/like_info":
                return answer(ex, OK, "success", likes.getOrDefault(str(data, "msg_id"), 0));
            case "/api/message/receipt_number": {
                JsonArray list = new JsonArray();
                // Items naming an unknown chat, or another customer's chat, are left out of the
                // answer instead of failing the call.
                for (JsonElement item : data.getAsJsonArray("items")) {
                    Chat of = chats.get(str(item.getAsJsonObject(), "chat_id"));
                    String id = str(item.getAsJsonObject(), "msg_id");
                    if (of == null || !of.customer.equals(customer.sessionId)) continue;
                    for (Msg m : of.messages) {
                        if (!m.id.equals(id)) continue;
                        JsonObject r = new JsonObject();
                        r.addProperty("chat_id", of.chatId);
                        r.addProperty("msg_id", id);
                        r.addProperty("read_number", m.readNumber);
                        list.add(r);
                    }
                }
                return answer(ex, OK, "success", list);
            }
            default:
                break;
        }
        // From here on, chat is known to exist and to belong to the token's customer.
        if (chat == null || !chat.customer.equals(customer.sessionId)) return answer(ex, 40400, "no such chat", null);
        switch (path) {
            case "/api/message/records":
                // All three fields are required; see records for how a page is cut.
                return answer(ex, OK, "success", records(chat, data.get("last_seq").getAsLong(),
                        data.get("page_size").getAsInt(), data.get("is_desc").getAsBoolean()));
            case "/api/message/query": {
                JsonArray list = new JsonArray();
                for (JsonElement id : data.getAsJsonArray("msg_ids")) {
                    // Answers in the order of msg_ids; an id that matches no message adds nothing.
                    for (Msg m : chat.messages) if (m.id.equals(id.getAsString())) list.add(record(chat, m));
                }
                return answer(ex, OK, "success", list);
            }
            case "/api/message/read":
                for (JsonElement id : data.getAsJsonArray("msg_ids")) {
                    for (Msg m : chat.messages) if (m.id.equals(id.getAsString())) markRead(customer, m);
                }
                return answer(ex, OK, "success", null);
            case "/api/message/clear_offline": {
                long seq = data.get("seq").getAsLong();
                // Marks every message up to and including seq; for example, seq 3 marks the
                // messages with seq 1, 2 and 3, unless the customer sent them.
                for (Msg m : chat.messages) if (m.seq <= seq) markRead(customer, m);
                return answer(ex, OK, "success", null);
            }
            case "/api/chat/welcome": {
                String language = str(data, "language_code");
                String text = WELCOME.getOrDefault(language == null ? "en" : language.split("[-_]")[0], WELCOME.get("en"));
                JsonObject content = new JsonObject();
                content.addProperty("type", "msg_text");
                content.addProperty("text", text);
                // The welcome is a stored chat record with its own seq. Its text is a small JSON
                // object, not plain text, under type 18 and content type 3.
                push(chat, frame(store(chat, chat.service, chat.customer, 18, 3, content.toString(), 0)));
                return answer(ex, OK, "success", null);
            }
            case "/api/chat/buttons": {
                JsonObject result = new JsonObject();
                // Exactly one of the two buttons is offered: transfer until the chat is human,
                // evaluation after.
                result.addProperty("transfer_human", !chat.human);
                result.addProperty("service_evaluation", chat.human);
                return answer(ex, OK, "success", result);
            }
            case "/api/chat/transfer": {
                // The transfer record is stored with an empty sender, so it counts as unread for
                // the customer. The button notice that follows is pushed but not stored.
                chat.human = true;
                JsonObject content = new JsonObject();
                content.addProperty("msg_type", "player_transfer");
                content.addProperty("receiver_name", agents.get(chat.service));
                push(chat, frame(store(chat, "", chat.customer, 13, 1, content.toString(), 0)));
                // a notice, not a chat record: no seq
                Msg notice = new Msg();
                // Never added to messages, so it has seq 0, and records, query and the unread
                // counts never see it.
                notice.id = UUID.randomUUID().toString().replace("-", "");
                notice.chatId = chat.chatId;
                notice.sender = chat.service;
                notice.receiver = chat.customer;
                notice.type = 10;
                notice.contentType = 1;
                notice.text = "update_button_list";
                push(chat, frame(notice));
                return answer(ex, OK, "success", null);
            }
            case "/api/chat/unread":
                chat.left = true;
                return answer(ex, OK, "success", null);
            case "/api/message/like":
                likes.put(str(data, "msg_id"), data.get("type").getAsInt());
                return answer(ex, OK, "success", null);
            case "/api/comment/submit":
                // A chat that was never transferred is refused here. Since this falls into the
                // robot case, a chat evaluated through either path is refused the second time with
                // 180440.
                if (!chat.human) return answer(ex, 180418, "evaluation is not supported", null);
                // fall through: an agent's chat is evaluated like the robot's
            case "/api/comment/robot":
                if (chat.comment != null) return answer(ex, 180440, "already evaluated", null);
                // The whole data object is kept; comment/info later reads its star, game_star and
                // content fields.
                chat.comment = data;
                return answer(ex, OK, "success", null);
            case "/api/comment/info": {
                JsonObject result = new JsonObject();
                // With no evaluation yet, the answer is an empty object, not null.
                if (chat.comment != null) {
                    result.add("star", chat.comment.get("star"));
                    result.add("game_star", chat.comment.get("game_star"));
                    result.add("commentContent", chat.comment.get("content"));
                }
                return answer(ex, OK, "success", result);
            }
            default:
                return answer(ex, 40400, "no such path: " + path, null);
        }
    }

    /** A gamer is found again by app key and account ids, a guest by the session it sends back. */
    private boolean login(HttpExchange ex, JsonObject data) throws IOException {
        String type = str(data, "type");
        Customer customer = null;
        String key = null;
        if ("gamer".equals(type)) {
            JsonObject gamer = data.getAsJsonObject("gamer");
            // A missing field turns into the text "null" in the key, for example "k|s|null|p".
            // Customers are only created when no key matches, so keys stay unique.
            key = str(gamer, "app_key") + "|" + str(gamer, "sdk_account_id") + "|" + str(gamer, "cp_account_id")
                    + "|" + str(gamer, "cp_active_player_id");
            for (Customer c : customers.values()) if (key.equals(c.key)) customer = c;
        } else if ("guest".equals(type)) {
            JsonObject guest = data.getAsJsonObject("guest");
            // A guest is only found again when the session id it sends names a guest. Any other
            // id, or a missing guest object, falls through to a new guest session.
            Customer c = guest == null ? null : customers.get(str(guest, "session_id"));
            if (c != null && "guest".equals(c.type)) customer = c;
        } else {
            // An unknown type is refused before any customer is created.
            return answer(ex, 40000, "unknown login type: " + type, null);
        }
        if (customer == null) {
            customer = new Customer();
            customer.sessionId = type + "-" + ids.incrementAndGet();
            customer.type = type;
            customer.key = key;
            customers.put(customer.sessionId, customer);
        }
        // The name changes only when the login sends one, so a later login without a name keeps
        // the earlier one.
        if (str(data, "name") != null) customer.name = str(data, "name");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, customer.sessionId);
        JsonObject result = new JsonObject();
        result.addProperty("token", token);
        result.addProperty("session_id", customer.sessionId);
        // Null for a new customer, and the head URL once one was uploaded.
        result.addProperty("head", customer.head);
        return answer(ex, OK, "success", result);
    }

    /** Opens the customer's chat, or returns the one already open, with its service session. */
    private boolean loginCustomer(HttpExchange ex, Customer customer) throws IOException {
        Chat chat = null;
        for (Chat c : chats.values()) if (c.customer.equals(customer.sessionId)) chat = c;
        if (chat == null) {
            chat = new Chat();
            chat.chatId = "chat-" + ids.incrementAndGet();
            chat.customer = customer.sessionId;
            // The agent takes the counter value after the chat's, for example "chat-2" with
            // "agent-3", named "Agent 3".
            chat.service = "agent-" + ids.incrementAndGet();
            agents.put(chat.service, "Agent " + chat.service.substring("agent-".length()));
            chats.put(chat.chatId, chat);
        }
        chat.left = false;
        JsonObject result = new JsonObject();
        result.addProperty("chat_id", chat.chatId);
        result.addProperty("session_id", chat.service);
        // The chat's last seq, 0 for a chat that has no messages yet.
        result.addProperty("last_SEQ", chat.seq);
        return answer(ex, OK, "success", result);
    }

    /**
     * Answers names for agents and customers among the requested ids and skips ids that are
     * neither; a customer without a name is still listed, with a null name. The robot entry is
     * always added last, with session id "".
     */
    private boolean sessions(HttpExchange ex, JsonObject data) throws IOException {
        JsonArray items = new JsonArray();
        JsonElement ids = data.get("session_ids");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                String sessionId = id.getAsString();
                String name = agents.containsKey(sessionId) ? agents.get(sessionId)
                        : customers.containsKey(sessionId) ? customers.get(sessionId).name : null;
                if (name == null && !customers.containsKey(sessionId)) continue;
                JsonObject user = new JsonObject();
                user.addProperty("session_id", sessionId);
                user.addProperty("name", name);
                if (customers.containsKey(sessionId)) user.addProperty("head", customers.get(sessionId).head);
                items.add(user);
            }
        }
        // the robot has no session
        JsonObject robot = new JsonObject();
        robot.addProperty("session_id", "");
        robot.addProperty("name", ROBOT_NAME);
        items.add(robot);
        JsonObject result = new JsonObject();
        result.add("items", items);
        return answer(ex, OK, "success", result);
    }

    /** The page_size messages up to last_seq (desc; any seq when 0 or less), or from last_seq on, oldest first. */
    private JsonArray records(Chat chat, long lastSeq, int pageSize, boolean isDesc) {
        // Newest first: walks back from the end, keeps messages with seq at or below lastSeq, and
        // inserts each at the front so the page reads oldest first. For seqs 1 to 10 with pageSize
        // 3, lastSeq 7 gives 5, 6, 7 and lastSeq 0 gives 8, 9, 10.
        List<Msg> page = new ArrayList<>();
        if (isDesc) {
            for (int i = chat.messages.size() - 1; i >= 0 && page.size() < pageSize; i--) {
                Msg m = chat.messages.get(i);
                if (lastSeq <= 0 || m.seq <= lastSeq) page.add(0, m);
            }
        } else {
            // Oldest first from lastSeq inclusive: for seqs 1 to 10, lastSeq 7 and pageSize 3 give
            // 7, 8, 9.
            for (Msg m : chat.messages) if (m.seq >= lastSeq && page.size() < pageSize) page.add(m);
        }
        JsonArray list = new JsonArray();
        for (Msg m : page) list.add(record(chat, m));
        return list;
    }

    private JsonObject record(Chat chat, Msg m) {
        JsonObject r = new JsonObject();
        r.addProperty("chat_id", m.chatId);
        r.addProperty("id", m.id);
        r.addProperty("seq", m.seq);
        r.addProperty("sender", m.sender);
        r.addProperty("receiver", m.receiver);
        r.addProperty("type", m.type);
        r.addProperty("status", m.status);
        r.addProperty("read_number", m.readNumber);
        r.addProperty("send_time", m.sendTime);
        r.addProperty("created_time", m.createdTime);
        JsonObject content = new JsonObject();
        content.addProperty("msg", m.text);
        content.addProperty("type", m.contentType);
        r.add("content", content);
        // A relation seq of 0 means the message answers none. Otherwise the message with that seq
        // is nested as reply_msg, and that message's own reply in turn if it has one.
        if (m.relationSeq > 0) {
            r.addProperty("relation_seq", m.relationSeq);
            for (Msg reply : chat.messages) if (reply.seq == m.relationSeq) r.add("reply_msg", record(chat, reply));
        }
        return r;
    }

    private JsonObject entryConfig(String language) {
        JsonArray items = new JsonArray();
        // Each of the four entries gets type and data_id from its position, 1 to 4.
        String[] codes = {"faq", "faq_article", "faq_category", "customer"};
        for (int i = 0; i < codes.length; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("entry_code", codes[i]);
            item.addProperty("language_code", language);
            item.addProperty("type", i + 1);
            item.addProperty("data_id", i + 1);
            item.addProperty("show_customer", 1);
            items.add(item);
        }
        JsonObject prompt = new JsonObject();
        prompt.addProperty("nav_msg", "FAQ");
        prompt.addProperty("search_msg", "Search");
        JsonObject result = new JsonObject();
        result.add("items", items);
        result.add("prompt_msg", prompt);
        return result;
    }

    /**
     * The key is a bare UUID with no session prefix or suffix, unlike the keys from upload_url.
     */
    private String upload(byte[] bytes) {
        String key = UUID.randomUUID().toString();
        files.put(key, bytes);
        return key;
    }

    private void markRead(Customer reader, Msg m) {
        // Only the other side's messages can be read by the customer, and each message counts
        // once, which keeps readNumber at most 1.
        if (!m.read && !m.sender.equals(reader.sessionId)) {
            m.read = true;
            m.readNumber++;
        }
    }

    /**
     * Appends to the chat with the next seq. The id is 32 random hex chars, and onFrame replaces
     * it with the client's own id.
     */
    private Msg store(Chat chat, String sender, String receiver, int type, int contentType, String text, long relationSeq) {
        Msg m = new Msg();
        m.id = UUID.randomUUID().toString().replace("-", "");
        m.chatId = chat.chatId;
        m.sender = sender;
        m.receiver = receiver;
        m.type = type;
        m.contentType = contentType;
        m.text = text;
        m.seq = ++chat.seq;
        // Both times are in seconds, not milliseconds.
        m.sendTime = m.createdTime = System.currentTimeMillis() / 1000;
        m.relationSeq = relationSeq;
        chat.messages.add(m);
        return m;
    }

    // ---------------------------------------------------------------- answers and signatures

    private boolean answer(HttpExchange ex, int code, String msg, Object data) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        answer.add("data", gson.toJsonTree(data));
        StandInServer.send(ex, 200, "application/json; charset=utf-8", answer.toString());
        return true;
    }

    private static JsonObject query(URI uri) {
        JsonObject params = new JsonObject();
        String raw = uri.getRawQuery();
        if (raw == null) return params;
        // Each pair is split at its first '=', and both sides are URL-decoded. A key that appears
        // twice keeps its last value, since addProperty replaces.
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            params.addProperty(java.net.URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    /** HMAC-SHA256, keyed with SHA-256 of the app key, of the signed text, in lower-case hex. */
    static boolean verify(String appKey, String timestamp, String traceId, String version, String data, String sign) {
        if (appKey == null) return false;
        try {
            String text = "timestamp=" + timestamp + "&trace_id=" + traceId + "&version=" + version
                    + (data == null ? "" : "&data=" + data);
            byte[] key = MessageDigest.getInstance("SHA-256").digest(appKey.getBytes(StandardCharsets.UTF_8));
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString().equals(sign);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Gives null for a null object, an absent field or JSON null. A number comes back as its text,
     * so {"suffix":5} gives "5".
     */
    static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    // ---------------------------------------------------------------- WebSocket

    /** A socket frame: the SDK's MsgInfoBean JSON, its text in Base64. */
    private JsonObject frame(Msg m) {
        JsonObject f = new JsonObject();
        f.addProperty("Type", m.type);
        f.addProperty("ChatID", m.chatId);
        f.addProperty("ID", m.id);
        f.addProperty("Seq", m.seq);
        f.addProperty("Sender", m.sender);
        f.addProperty("Receiver", m.receiver);
        f.addProperty("SendTime", m.sendTime);
        f.addProperty("CreatedTime", m.createdTime);
        f.addProperty("Status", m.status);
        if (m.relationSeq > 0) f.addProperty("RelationSeq", m.relationSeq);
        f.add("Content", content(m.contentType, m.text));
        return f;
    }

    private static JsonObject content(int type, String text) {
        JsonObject c = new JsonObject();
        c.addProperty("type", type);
        c.addProperty("msg", Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)));
        return c;
    }

    /**
     * Gives null when the frame has no Content or no msg, and otherwise the Base64 text decoded as
     * UTF-8.
     */
    private static String decode(JsonObject frame) {
        JsonObject c = frame.getAsJsonObject("Content");
        String msg = c == null ? null : str(c, "msg");
        return msg == null ? null : new String(Base64.getDecoder().decode(msg), StandardCharsets.UTF_8);
    }

    /**
     * Sends a binary frame of UTF-8 JSON to every open connection of the chat's customer, since
     * one session may be connected more than once. Callers hold this object's lock.
     */
    private void push(Chat chat, JsonObject frame) {
        for (WebSocket conn : socket.getConnections()) {
            // The attachment is the session id set in connected; connections closed for a bad
            // token carry none and never match.
            if (!chat.customer.equals(conn.getAttachment()) || !conn.isOpen()) continue;
            try {
                conn.send(frame.toString().getBytes(StandardCharsets.UTF_8));
            } catch (WebsocketNotConnectedException closing) {
                // closed meanwhile: the message stays stored, as for a customer who is offline
            }
        }
    }

    /** A frame from the customer's connection. */
    private synchronized void onFrame(WebSocket conn, JsonObject f) {
        // The attachment set in connected identifies the customer, so a frame cannot act for
        // another session.
        Customer customer = customers.get((String) conn.getAttachment());
        int type = f.get("Type").getAsInt();
        Chat chat = f.has("ChatID") ? chats.get(str(f, "ChatID")) : null;
        // Type 1 frames and frames naming no chat, an unknown chat or another customer's chat
        // change nothing.
        if (type == 1 || chat == null || !chat.customer.equals(customer.sessionId)) return;
        switch (type) {
            case 4:   // the chat's withdrawn messages are not to be pushed: nothing is queued here
            case 15:  // what the customer is typing
                return;
            case 9: { // receipt: delivered to the customer, one message or seq..end_seq
                // The receipt's text is JSON. An id marks only the message with that id. Without
                // an id, the seq..end_seq range is marked, and end_seq defaults to seq. For
                // example, {"seq":3,"end_seq":5} marks seqs 3, 4 and 5.
                JsonObject receipt = JsonParser.parseString(decode(f)).getAsJsonObject();
                String id = str(receipt, "id");
                long from = receipt.has("seq") ? receipt.get("seq").getAsLong() : 0;
                long to = receipt.has("end_seq") ? receipt.get("end_seq").getAsLong() : from;
                for (Msg m : chat.messages) if (m.id.equals(id) || (id == null && m.seq >= from && m.seq <= to)) markRead(customer, m);
                return;
            }
            case 16: { // the customer withdraws one of its messages
                // Only the customer's own message with that seq is changed. It stays in the chat
                // with status 2 and is echoed back as a type 16 frame to every connection of the
                // customer.
                long seq = f.get("RelationSeq").getAsLong();
                for (Msg m : chat.messages) {
                    if (m.seq == seq && m.sender.equals(customer.sessionId)) {
                        m.status = 2;
                        JsonObject w = frame(m);
                        w.addProperty("Type", 16);
                        w.addProperty("RelationSeq", seq);
                        push(chat, w);
                    }
                }
                return;
            }
            default: {
                // Any other type is stored as a new customer message with the frame's type,
                // receiver, content type, decoded text and relation seq, while the seq is assigned
                // here.
                Msg m = store(chat, customer.sessionId, str(f, "Receiver"), type,
                        f.getAsJsonObject("Content").get("type").getAsInt(), decode(f),
                        f.has("RelationSeq") && !f.get("RelationSeq").isJsonNull() ? f.get("RelationSeq").getAsLong() : 0);
                // Taking over the client's id lets later receipts, queries and likes that name it
                // find this message.
                m.id = str(f, "ID");
                // The type 9 ack carries {"id","seq"} as Base64 text and goes only to the sending
                // connection, telling the client which seq its message got.
                JsonObject receipt = new JsonObject();
                receipt.addProperty("id", m.id);
                receipt.addProperty("seq", m.seq);
                JsonObject ack = new JsonObject();
                ack.addProperty("Type", 9);
                ack.addProperty("ChatID", chat.chatId);
                ack.addProperty("SendTime", m.sendTime);
                ack.add("Content", content(1, receipt.toString()));
                conn.send(ack.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    /** Chats with messages the customer has not read are announced on connect (type 6, last seq). */
    private synchronized void connected(WebSocket conn, String token) {
        // A missing or unknown Token closes the connection with 4001 before anything is attached.
        String sessionId = token == null ? null : tokens.get(token);
        if (sessionId == null) {
            conn.close(4001, "token invalid");
            return;
        }
        conn.setAttachment(sessionId);
        for (Chat chat : chats.values()) {
            if (!chat.customer.equals(sessionId)) continue;
            boolean unread = false;
            // Unread means a message from the other side not yet marked read. The type 6 notice
            // carries the chat's last seq, not the messages, which the SDK then fetches through
            // records.
            for (Msg m : chat.messages) unread |= !m.read && !m.sender.equals(sessionId);
            if (!unread) continue;
            JsonObject notice = new JsonObject();
            notice.addProperty("Type", 6);
            notice.addProperty("ChatID", chat.chatId);
            notice.addProperty("Seq", chat.seq);
            conn.send(notice.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Binds to loopback on a port the system chooses. Its callbacks run on the library's threads
     * and hand each event to the outer synchronized methods, so socket and HTTP work never
     * overlap.
     */
    private final class Socket extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);

        Socket() {
            super(new InetSocketAddress("127.0.0.1", 0));
            setReuseAddr(true);
        }

        @Override
        public void onStart() {
            // Releases the constructor's wait once the server is bound.
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            // The token comes from the handshake's Token header, as in the HTTP calls.
            connected(conn, handshake.hasFieldValue("Token") ? handshake.getFieldValue("Token") : null);
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            onFrame(conn, JsonParser.parseString(message).getAsJsonObject());
        }

        @Override
        public void onMessage(WebSocket conn, ByteBuffer message) {
            // Binary frames are read as UTF-8 JSON, the same as text frames.
            onFrame(conn, JsonParser.parseString(StandardCharsets.UTF_8.decode(message).toString()).getAsJsonObject());
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
        }
    }
}
