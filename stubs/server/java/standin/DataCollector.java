/*
 * Stand-in (not the real service): the data collector that the data-report SDK
 * (com.star.sdk.data) talks to, which can't be had here. Serves /system/sync_time (its clock),
 * /system/config (the rules it holds) and /sdk/collector/event (checks the app and the HMAC,
 * decrypts the body and keeps the events in memory, one per uid). Keys are derived from the app
 * key as the SDK's AesDataEncryptor does: AES key SHA-256("aes:" + appKey), AES/CFB/NoPadding,
 * Base64 body and IV (header XH_AES_IV); HMAC key SHA-256("hmac:" + appKey), HmacSHA256 of the
 * body text in lower-case hex (header XH_SIGN).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class DataCollector implements StandInServer.Service {
    /** The code the SDK takes as success (its ApiConstant.SUCCESS_CODE). */
    public static final int SUCCESS_CODE = 20000;

    private final String appId;
    private final String appKey;
    private volatile long clockOffset;
    private final Map<String, JsonObject> rules = new LinkedHashMap<>();
    private final Map<String, JsonObject> events = new LinkedHashMap<>();
    private int rejected;

    /** Serves the one app with this id and key. */
    public DataCollector(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    /** Its clock runs this many ms ahead of the machine's (negative: behind). */
    public DataCollector clockOffset(long millis) {
        clockOffset = millis;
        return this;
    }

    /** Holds (or replaces) the rule for an event, served by /system/config. */
    public synchronized DataCollector rule(String event, boolean status, int interval, long collectionLimit) {
        JsonObject rule = new JsonObject();
        rule.addProperty("event", event);
        rule.addProperty("status", status);
        rule.addProperty("interval", interval);
        rule.addProperty("collection_limit", collectionLimit);
        rules.put(event, rule);
        return this;
    }

    /** The events received, decrypted (each the SDK's event JSON plus its "uid"), in order. */
    public synchronized List<JsonObject> events() {
        return new ArrayList<>(events.values());
    }

    /** The events received with this "event" name. */
    public synchronized List<JsonObject> events(String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : events.values()) {
            if (e.has("event") && name.equals(e.get("event").getAsString())) list.add(e);
        }
        return list;
    }

    /** Waits until at least count events of this name arrived; returns them, or throws on timeout. */
    public synchronized List<JsonObject> awaitEvents(String name, int count, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        List<JsonObject> list;
        while ((list = events(name)).size() < count) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) throw new AssertionError("got " + list.size() + " of " + count + " " + name + " events; all: " + events.values());
            wait(left);
        }
        return list;
    }

    /** How many uploads were refused (unknown app, wrong key or bad signature). */
    public synchronized int rejected() {
        return rejected;
    }

    @Override
    public boolean handle(HttpExchange ex, String path, byte[] body) throws IOException {
        switch (path) {
            case "/system/sync_time": {
                JsonObject time = new JsonObject();
                time.addProperty("milli", System.currentTimeMillis() + clockOffset);
                StandInServer.send(ex, 200, "application/json", time.toString());
                return true;
            }
            case "/system/config": {
                if (!knownApp(ex)) return true;
                JsonArray list = new JsonArray();
                synchronized (this) {
                    for (JsonObject r : rules.values()) list.add(r.deepCopy());
                }
                JsonObject data = new JsonObject();
                data.add("rules", list);
                answer(ex, 200, SUCCESS_CODE, "success", data);
                return true;
            }
            case "/sdk/collector/event":
                collect(ex, new String(body, StandardCharsets.UTF_8));
                return true;
            default:
                return false;
        }
    }

    private void collect(HttpExchange ex, String text) throws IOException {
        if (!knownApp(ex)) return;
        String sign = ex.getRequestHeaders().getFirst("XH_SIGN");
        String iv = ex.getRequestHeaders().getFirst("XH_AES_IV");
        JsonArray reports;
        try {
            if (sign == null || iv == null || !MessageDigest.isEqual(hmac(text).getBytes(StandardCharsets.UTF_8), sign.getBytes(StandardCharsets.UTF_8))) {
                reject(ex, 401, 40100, "bad signature");
                return;
            }
            Cipher cipher = Cipher.getInstance("AES/CFB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key("aes:"), "AES"), new IvParameterSpec(Base64.getDecoder().decode(iv)));
            String plain = new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
            reports = JsonParser.parseString(plain).getAsJsonArray();
        } catch (GeneralSecurityException | RuntimeException e) {
            reject(ex, 400, 40000, "bad body: " + e);
            return;
        }
        synchronized (this) {
            for (JsonElement r : reports) {
                JsonObject report = r.getAsJsonObject();
                JsonObject event = JsonParser.parseString(report.get("data").getAsString()).getAsJsonObject();
                String uid = report.get("uid").getAsString();
                event.addProperty("uid", uid);
                events.put(uid, event);
            }
            notifyAll();
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", reports.size());
        answer(ex, 200, SUCCESS_CODE, "success", data);
    }

    private boolean knownApp(HttpExchange ex) throws IOException {
        if (appId.equals(ex.getRequestHeaders().getFirst("XH_P_ID")) && appKey.equals(ex.getRequestHeaders().getFirst("XH_APP_KEY"))) {
            return true;
        }
        reject(ex, 403, 40300, "unknown app");
        return false;
    }

    private void reject(HttpExchange ex, int status, int code, String msg) throws IOException {
        synchronized (this) {
            rejected++;
        }
        answer(ex, status, code, msg, null);
    }

    private static void answer(HttpExchange ex, int status, int code, String msg, JsonObject data) throws IOException {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("msg", msg);
        if (data != null) out.add("data", data);
        StandInServer.send(ex, status, "application/json", out.toString());
    }

    private byte[] key(String purpose) throws GeneralSecurityException {
        return MessageDigest.getInstance("SHA-256").digest((purpose + appKey).getBytes(StandardCharsets.UTF_8));
    }

    private String hmac(String text) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key("hmac:"), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
        return hex.toString();
    }
}
