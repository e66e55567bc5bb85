// The server stand-in's audiobooks: details, catalog, chapters (bought with the user's balance),
// auto-subscribe and the shelf add. State: state.audiobooks, the users' balance and lists.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class AudioBooks {
    private final StubServer server;

    AudioBooks(StubServer server) {
        this.server = server;
    }

    private JSONObject book(String novelId) throws StubServer.ApiException {
        return StubServer.find(server.state().getJSONArray("audiobooks"), "novelId", novelId);
    }

    private boolean onShelf(JSONObject user, String novelId) {
        if (user == null) return false;
        for (Object item : server.shelf(user)) {
            if (((JSONObject) item).getString("novel_id").equals(novelId)) return true;
        }
        return false;
    }

    /** One of the user's lists ("bought": novelId:orderNum; "auto_subscribe": novel ids), empty when signed out. */
    private static JSONArray list(JSONObject user, String name) {
        if (user == null) return new JSONArray();
        if (!user.containsKey(name)) user.put(name, new JSONArray());
        return user.getJSONArray(name);
    }

    /** The book without its chapters, with its recommendations as summaries of other books. */
    Object detail(StubServer.Request request) throws StubServer.ApiException {
        JSONObject book = book(request.params.get("novel_id"));
        JSONObject data = (JSONObject) book.clone();
        data.remove("chapters");
        data.put("episodeCount", book.getJSONArray("chapters").size());
        data.put("onShelf", onShelf(server.signedIn(request), book.getString("novelId")) ? 1 : 0);
        JSONArray recommendations = new JSONArray();
        for (Object item : book.getJSONArray("recommendations")) {
            JSONObject recommendation = (JSONObject) ((JSONObject) item).clone();
            JSONArray books = new JSONArray();
            for (Object id : recommendation.getJSONArray("books")) {
                JSONObject other = book((String) id);
                JSONObject summary = new JSONObject();
                for (String key : new String[]{"coverUrl", "name", "tag", "url"}) summary.put(key, other.get(key));
                summary.put("episodeCount", other.getJSONArray("chapters").size());
                books.add(summary);
            }
            recommendation.put("books", books);
            recommendations.add(recommendation);
        }
        data.put("recommendations", recommendations);
        return data;
    }

    /** The book's chapters as the signed-in user sees them. */
    Object catalog(StubServer.Request request) throws StubServer.ApiException {
        JSONObject book = book(request.params.get("novel_id"));
        JSONArray chapters = new JSONArray();
        for (int i = 0; i < book.getJSONArray("chapters").size(); i++) {
            chapters.add(chapter(server.signedIn(request), book, i));
        }
        JSONObject data = new JSONObject();
        data.put("novelId", book.getString("novelId"));
        data.put("chapters", chapters);
        return data;
    }

    /**
     * A chapter (the first one without an order_num). A locked chapter is bought when the user
     * asks to (buy=1) or auto-subscribes the book, and has the balance: the price is taken off it.
     * Buying with consumption_remind=0 turns auto-subscribe on for the book.
     */
    Object read(StubServer.Request request) throws StubServer.ApiException {
        JSONObject book = book(request.params.get("novel_id"));
        JSONArray chapters = book.getJSONArray("chapters");
        String orderNum = request.params.get("order_num");
        int index = 0;
        while (orderNum != null && !orderNum.isEmpty() && index < chapters.size()
                && !orderNum.equals(chapters.getJSONObject(index).getString("orderNum"))) index++;
        if (index == chapters.size()) throw new StubServer.ApiException(StubServer.ERRNO_NOT_FOUND, "no such chapter");
        JSONObject user = server.signedIn(request);
        JSONObject chapter = chapter(user, book, index);
        int price = chapters.getJSONObject(index).getIntValue("price");
        boolean buy = "1".equals(request.params.get("buy"));
        if (chapter.getIntValue("needPay") == 1 && user != null && user.getIntValue("balance") >= price
                && (buy || list(user, "auto_subscribe").contains(book.getString("novelId")))) {
            user.put("balance", user.getIntValue("balance") - price);
            list(user, "bought").add(book.getString("novelId") + ":" + chapter.getString("orderNum"));
            if (buy && "0".equals(request.params.get("consumption_remind"))) {
                list(user, "auto_subscribe").add(book.getString("novelId"));
            }
            chapter = chapter(user, book, index);
        }
        return chapter;
    }

    /** One chapter for the user (null: signed out): its price text and whether it is locked. */
    private static JSONObject chapter(JSONObject user, JSONObject book, int index) {
        JSONArray chapters = book.getJSONArray("chapters");
        JSONObject chapter = (JSONObject) chapters.getJSONObject(index).clone();
        int price = chapter.getIntValue("price");
        boolean locked = price > 0 && !list(user, "bought").contains(book.getString("novelId") + ":" + chapter.getString("orderNum"));
        chapter.put("price", price == 0 ? "免费" : locked ? String.valueOf(price) : "已购");
        if (locked) chapter.remove("audioUrl");
        chapter.put("prevOrderNum", index > 0 ? chapters.getJSONObject(index - 1).getIntValue("orderNum") : -1);
        chapter.put("nextOrderNum", index + 1 < chapters.size() ? chapters.getJSONObject(index + 1).getIntValue("orderNum") : -1);
        chapter.put("loggedIn", user == null ? 0 : 1);
        chapter.put("balance", user == null ? 0 : user.getIntValue("balance"));
        chapter.put("needPay", locked ? 1 : 0);
        chapter.put("needRecharge", locked && (user == null || user.getIntValue("balance") < price) ? 1 : 0);
        chapter.put("consumptionRemind", locked && !list(user, "auto_subscribe").contains(book.getString("novelId")) ? 1 : 0);
        return chapter;
    }

    /** Turns auto-subscribe for a book off (consumption_remind=1) or on (0). */
    Object consumptionRemind(StubServer.Request request) throws StubServer.ApiException {
        JSONObject user = server.user(request);
        String novelId = book(request.params.get("novel_id")).getString("novelId");
        list(user, "auto_subscribe").remove(novelId);
        if ("0".equals(request.params.get("consumption_remind"))) list(user, "auto_subscribe").add(novelId);
        return new JSONObject();
    }

    /** Adds an audiobook to the user's shelf; errno 20004 when it is there already. */
    Object addToShelf(StubServer.Request request) throws StubServer.ApiException {
        JSONObject user = server.user(request);
        JSONObject book = book(request.params.get("novel_id"));
        if (onShelf(user, book.getString("novelId"))) throw new StubServer.ApiException(StubServer.ERRNO_ON_SHELF, "already on the shelf");
        JSONObject item = new JSONObject();
        item.put("novel_id", book.getLongValue("novelId"));
        item.put("novel_name", book.getString("name"));
        item.put("pic", book.getString("coverUrl"));
        item.put("novel_type", 4);
        item.put("link", book.getString("url"));
        server.shelf(user).add(item);
        return new JSONObject();
    }
}
