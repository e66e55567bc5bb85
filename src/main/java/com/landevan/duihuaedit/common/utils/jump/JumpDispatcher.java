/*
 * Routes a parsed schema to an Action by its host, using a fixed table built once when the class
 * loads. dispatch looks the host up and falls back when it is missing. It then returns whatever
 * the chosen action's execute returns, so the caller learns whether anything opened.
 */
package com.landevan.duihuaedit.common.utils.jump;

import android.content.Context;
import android.os.Bundle;

import com.landevan.duihuaedit.common.utils.ParsedUrl;
import com.landevan.duihuaedit.common.utils.jump.actionImpl.ChannelAction;
import com.landevan.duihuaedit.common.utils.jump.actionImpl.CommentAction;
import com.landevan.duihuaedit.common.utils.jump.actionImpl.NovelDetailAction;
import com.landevan.duihuaedit.common.utils.jump.actionImpl.NovelInfoAction;
import com.landevan.duihuaedit.common.utils.jump.actionImpl.NovelReadAction;
import com.landevan.duihuaedit.common.utils.jump.actionImpl.OtherPersonalAction;
import com.landevan.duihuaedit.common.utils.jump.actionImpl.TagAction;
import com.landevan.duihuaedit.common.utils.jump.actionImpl.NovelEditAction;
import com.landevan.duihuaedit.common.utils.jump.actionImpl.NovelEditCoverAction;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands a {@code landevan://HOST?...} schema to the action registered for its host. A host that
 * this version does not know gets VersionTooLowAction.
 */
public final class JumpDispatcher {
    /**
     * Maps a host name to its action; each registered action is one instance used for every jump
     * to that host.
     */
    private static final Map<String, Action> ACTIONS = new HashMap<>();

    static {
        ACTIONS.put("novel_detail", new NovelDetailAction());
        ACTIONS.put("channel", new ChannelAction());
        ACTIONS.put("tag", new TagAction());
        ACTIONS.put("other_personal", new OtherPersonalAction());
        ACTIONS.put("novel_edit", new NovelEditAction());
        ACTIONS.put("novel_edit_cover", new NovelEditCoverAction());
        ACTIONS.put("novel_read", new NovelReadAction());
        ACTIONS.put("comment", new CommentAction());
        ACTIONS.put("novel_info", new NovelInfoAction());
    }

    /**
     * The constructor is private because the class only holds the static table and dispatch.
     */
    private JumpDispatcher() {
    }

    public static boolean dispatch(Context context, ParsedUrl schema) {
        // The lookup is an exact match on getHost(); a host that differs in case or spacing, or a
        // null host, finds nothing and takes the fallback.
        Action action = ACTIONS.get(schema.getHost());
        if (action == null) {
            // A new fallback is built on each miss; it is not stored in the table.
            action = new VersionTooLowAction();
        }
        // Each call gets its own empty Bundle, so nothing one jump puts in args reaches the next.
        return action.execute(context, schema, new Bundle());
    }
}
