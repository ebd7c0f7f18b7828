/*
 * Stand-in (not the real service): the FAQ part of the customer-service API (the FAQ list, search,
 * a category's questions and a question's details, under /api/faq/ or the open gateway's
 * /gateway/api/faq/) and a web page for the SDK's web screen (/web/...), which can't be had here.
 * In memory: the FAQ is data it keeps (categories and their questions, some marked common); search
 * matches the keyword in the titles and answers it holds. The web page records the query
 * parameters it was asked with. Signed bodies are checked with the key derived from the app key,
 * as the SDK's RSAUtil signs them.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;


/**
 * Requests under /web/ get a fixed HTML page named after the rest of the path, and their decoded
 * query parameters are kept for pageQueries(). Any other path has a leading /gateway removed and
 * must then start with /api/faq/, or handle returns false. The body's sign is checked with
 * ChatService.verify before the inner "data" JSON is read. The list, search, category and details
 * requests are then answered from the fixed data, under the object's lock, always with HTTP 200
 * and the result code in the body.
 */
public final class FaqService implements StandInServer.Service {
    private static final int OK = 20000;

    private static final class Faq {
        final int id;
        final Integer categoryId;
        final String title, content;
        final boolean common;

        Faq(int id, Integer categoryId, String title, String content, boolean common) {
            this.id = id;
            this.categoryId = categoryId;
            this.title = title;
            this.content = content;
            this.common = common;
        }
    }

    // guarded by this
    private final List<Faq> categories = new ArrayList<>();
    private final List<Faq> questions = new ArrayList<>();
    private final List<Map<String, String>> pageQueries = new ArrayList<>();

    public FaqService() {
        categories.add(new Faq(1, null, "Account", null, false));
        categories.add(new Faq(2, null, "Payment", null, false));
        categories.add(new Faq(3, null, "Game play", null, false));
        questions.add(new Faq(1, 1, "How do I bind my account?", "Open <b>Settings</b> and tap Bind account.", true));
        questions.add(new Faq(2, 1, "I forgot my password", "Use the reset link on the login screen.", false));
        questions.add(new Faq(3, 2, "My payment did not arrive", "Items arrive within ten minutes; contact us if not.", true));
        questions.add(new Faq(4, 2, "How do I ask for a refund?", "Refunds go through the store you paid in.", false));
        questions.add(new Faq(5, 3, "How do I join a guild?", "Reach level 10, then open the Guild tab.", false));
    }

    // ---------------------------------------------------------------- API for tests and runs

    /** The titles of the FAQ list (categories, then common questions), as the list request answers. */
    public synchronized List<String> listTitles() {
        List<String> titles = new ArrayList<>();
        for (Faq f : categories) titles.add(f.title);
        for (Faq f : questions) if (f.common) titles.add(f.title);
        return titles;
    }

    /** The query parameters of each web page request so far, in order. */
    public synchronized List<Map<String, String>> pageQueries() {
        return new ArrayList<>(pageQueries);
    }

    // ---------------------------------------------------------------- HTTP

    @Override
    public boolean handle(HttpExchange ex, String path, byte[] body) throws IOException {
        if (path.startsWith("/web/")) {
            Map<String, String> query = new LinkedHashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq < 0) query.put(URLDecoder.decode(pair, StandardCharsets.UTF_8), "");
                    else query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            synchronized (this) {
                pageQueries.add(query);
            }
            StandInServer.send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><title>"
                    + path.substring("/web/".length()) + "</title><meta name=\"description\" content=\"The stand-in's "
                    + path.substring("/web/".length()) + " page\"></head><body><p id=\"result\"></p><script>"
                    + "function mediaUrlResult(r){document.getElementById('result').textContent=r;}"
                    + "</script></body></html>");
            return true;
        }
        String api = path.replaceFirst("^/gateway", "");
        if (!api.startsWith("/api/faq/")) return false;
        JsonObject signed = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        String json = signed.get("data").getAsString();
        if (!ChatService.verify(ex.getRequestHeaders().getFirst("Xh-App-Key"), signed.get("timestamp").getAsString(),
                signed.get("trace_id").getAsString(), signed.get("version").getAsString(), json,
                signed.get("sign").getAsString())) {
            return answer(ex, 40100, "sign error", null);
        }
        JsonObject data = JsonParser.parseString(json).getAsJsonObject();
        synchronized (this) {
            switch (api) {
                case "/api/faq/list": {
                    JsonArray common = new JsonArray();
                    for (Faq f : questions) if (f.common) common.add(bean(f));
                    JsonObject result = new JsonObject();
                    result.add("faq_category", beans(categories));
                    result.add("iterms", common);
                    return answer(ex, OK, "success", result);
                }
                case "/api/faq/search": {
                    String keyword = ChatService.str(data, "keyword");
                    String key = keyword == null ? "" : keyword.toLowerCase(Locale.ROOT);
                    List<Faq> found = new ArrayList<>();
                    for (Faq f : questions) {
                        if (!key.isEmpty() && (f.title.toLowerCase(Locale.ROOT).contains(key)
                                || f.content.toLowerCase(Locale.ROOT).contains(key))) found.add(f);
                    }
                    return answer(ex, OK, "success", beans(found));
                }
                case "/api/faq/category": {
                    String categoryId = ChatService.str(data, "category_id");
                    List<Faq> found = new ArrayList<>();
                    for (Faq f : questions) if (String.valueOf(f.categoryId).equals(categoryId)) found.add(f);
                    return answer(ex, OK, "success", beans(found));
                }
                case "/api/faq/details": {
                    String faqId = ChatService.str(data, "faq_id");
                    for (Faq f : questions) if (String.valueOf(f.id).equals(faqId)) return answer(ex, OK, "success", bean(f));
                    return answer(ex, 40400, "no such question: " + faqId, null);
                }
                default:
                    return answer(ex, 40400, "no such path: " + path, null);
            }
        }
    }

    private static JsonObject bean(Faq f) {
        JsonObject o = new JsonObject();
        o.addProperty("id", f.id);
        o.addProperty("title", f.title);
        o.addProperty("content", f.content);
        o.addProperty("category_id", f.categoryId);
        return o;
    }

    private static JsonArray beans(List<Faq> list) {
        JsonArray array = new JsonArray();
        for (Faq f : list) array.add(bean(f));
        return array;
    }

    private static boolean answer(HttpExchange ex, int code, String msg, JsonElement data) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        answer.add("data", data);
        StandInServer.send(ex, 200, "application/json; charset=utf-8", answer.toString());
        return true;
    }
}
