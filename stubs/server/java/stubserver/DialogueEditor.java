// Part of the server stand-in (see StubServer): the dialogue editor's chapters, drafts and
// uploads. A chapter is {chapter_id, title, role, dialog}, kept in its novel's "chapters"; the
// reader reads the same lines back.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

final class DialogueEditor {
    private final StubServer server;
    private int nextId = 9000;

    DialogueEditor(StubServer server) {
        this.server = server;
    }

    private JSONArray list(JSONObject owner, String key) {
        if (owner.getJSONArray(key) == null) owner.put(key, new JSONArray());
        return owner.getJSONArray(key);
    }

    /**
     * /dnovel/edit_chapter {novel_id, chapter_id, type}: the chapter's roles and lines (type "1"),
     * or for a new chapter (other types) the roles of the novel's last chapter and no lines. The
     * user's draft of that chapter, if kept, comes instead.
     */
    Object editChapter(StubServer.Request request) throws StubServer.ApiException {
        JSONObject novel = server.novel(request.params.get("novel_id"));
        for (Object item : list(server.state(), "drafts")) {
            JSONObject draft = (JSONObject) item;
            if (draft.getString("novel_id").equals(novel.getString("dnovel_id"))
                    && draft.getString("chapter_id").equals(request.params.get("chapter_id"))) {
                return lines(draft, true);
            }
        }
        JSONArray chapters = list(novel, "chapters");
        if ("1".equals(request.params.get("type"))) {
            return lines(StubServer.find(chapters, "chapter_id", request.params.get("chapter_id")), true);
        }
        return chapters.isEmpty() ? lines(new JSONObject(), false) : lines(chapters.getJSONObject(chapters.size() - 1), false);
    }

    private static JSONObject lines(JSONObject chapter, boolean withDialog) {
        JSONObject data = new JSONObject();
        data.put("role", chapter.getJSONArray("role") == null ? new JSONArray() : chapter.getJSONArray("role"));
        data.put("dialog", withDialog && chapter.getJSONArray("dialog") != null ? chapter.getJSONArray("dialog") : new JSONArray());
        return data;
    }

    /**
     * /dnovel/publish {novel_id, chapter_id, uuid, type, role, dialog}: without novel_id a new
     * novel of the user (one per uuid); type "1" replaces chapter_id's lines, other types add a
     * chapter. Replies the ids and the chapter's share.
     */
    Object publish(StubServer.Request request) throws StubServer.ApiException {
        String novelId = request.params.get("novel_id");
        JSONObject novel = null;
        if (novelId == null || novelId.isEmpty()) {
            for (Object item : list(server.state(), "novels")) {
                if (request.params.get("uuid").equals(((JSONObject) item).getString("uuid"))) novel = (JSONObject) item;
            }
            if (novel == null) {
                novel = JSON.parseObject("{\"type\":\"1\",\"channel\":\"1\",\"intro\":\"\",\"read_num\":0,\"tags\":[],\"cover\":{}}");
                novel.put("dnovel_id", String.valueOf(++nextId));
                novel.put("name", "未命名作品");
                novel.put("author_id", request.params.get("userid"));
                novel.put("uuid", request.params.get("uuid"));
                list(server.state(), "novels").add(novel);
            }
        } else {
            novel = server.novel(novelId);
        }
        JSONArray chapters = list(novel, "chapters");
        JSONObject chapter;
        if ("1".equals(request.params.get("type"))) {
            chapter = StubServer.find(chapters, "chapter_id", request.params.get("chapter_id"));
        } else {
            chapter = new JSONObject();
            chapter.put("chapter_id", String.valueOf(++nextId));
            chapter.put("title", "第" + (chapters.size() + 1) + "章");
            chapters.add(chapter);
        }
        chapter.put("role", JSON.parseArray(request.params.get("role")));
        chapter.put("dialog", JSON.parseArray(request.params.get("dialog")));
        JSONObject data = new JSONObject();
        data.put("novel_id", novel.getString("dnovel_id"));
        data.put("chapter_id", chapter.getString("chapter_id"));
        data.put("share_info", share(novel, chapter));
        return data;
    }

    private JSONObject share(JSONObject novel, JSONObject chapter) {
        JSONObject share = new JSONObject();
        share.put("title", novel.getString("name"));
        share.put("desc", chapter == null ? novel.getString("intro") : chapter.getString("title"));
        JSONObject cover = novel.getJSONObject("cover").getJSONObject("normal");
        share.put("icon", cover == null ? "" : cover.getString("url"));
        share.put("url", server.url("/h5/novel?novel_id=" + novel.getString("dnovel_id")));
        return share;
    }

    /** /dnovel/draft: keeps the user's lines and roles of a chapter, one draft per chapter. */
    Object draft(StubServer.Request request) {
        JSONArray drafts = list(server.state(), "drafts");
        drafts.removeIf(item -> ((JSONObject) item).getString("novel_id").equals(request.params.get("novel_id"))
                && ((JSONObject) item).getString("chapter_id").equals(request.params.get("chapter_id"))
                && ((JSONObject) item).getString("uuid").equals(request.params.get("uuid")));
        JSONObject draft = new JSONObject();
        for (String key : new String[]{"novel_id", "chapter_id", "uuid", "type", "userid"}) {
            draft.put(key, request.params.getOrDefault(key, ""));
        }
        draft.put("role", JSON.parseArray(request.params.get("role")));
        draft.put("dialog", JSON.parseArray(request.params.get("dialog")));
        drafts.add(draft);
        return new JSONObject();
    }

    /** /upload/user_pic (multipart uploadfile): keeps the image; replies its url and size. */
    Object uploadPicture(StubServer.Request request) throws IOException {
        return image(request, "pic");
    }

    private JSONObject image(StubServer.Request request, String prefix) throws IOException {
        byte[] bytes = request.files.get("uploadfile");
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
        JSONObject data = new JSONObject();
        data.put("url", server.keepFile(prefix + "-" + (++nextId) + ".jpg", bytes));
        data.put("w", image == null ? 0 : image.getWidth());
        data.put("h", image == null ? 0 : image.getHeight());
        return data;
    }

    /** /upload/audio (multipart uploadfile, time_length): keeps the recording. */
    Object uploadAudio(StubServer.Request request) {
        String url = server.keepFile("voice-" + (++nextId) + "-" + request.fileNames.get("uploadfile"), request.files.get("uploadfile"));
        JSONObject data = new JSONObject();
        data.put("url", url);
        data.put("web_url", url);
        data.put("timeLength", Integer.parseInt(request.params.get("time_length")));
        return data;
    }

    /** /dnovel/cover {novel_id, type} + uploadfile: the novel's new cover; replies its share. */
    Object uploadCover(StubServer.Request request) throws Exception {
        JSONObject novel = server.novel(request.params.get("novel_id"));
        JSONObject image = image(request, "cover");
        JSONObject cover = new JSONObject();
        cover.put("normal", image);
        cover.put("small", image);
        novel.put("cover", cover);
        JSONObject data = new JSONObject();
        data.put("novel_id", novel.getString("dnovel_id"));
        data.put("share_info", share(novel, null));
        return data;
    }
}
