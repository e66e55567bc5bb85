/*
 * Sends a like for one comment and, once the server call succeeds, bumps the count shown in a
 * TextView and swaps its left icon to the checked drawable. The form holds the comment id and a
 * fixed type field and is posted through ApiRequest. onSuccess does all the UI work and then calls
 * the callback, so callback must be non-null.
 */
package com.landevan.duihuaedit.common.utils;

import android.text.TextUtils;
import android.widget.TextView;

import com.cyue.reader5.R;
import com.prirenix.app000005.common.api.ApiRequest;
import platform.http.callback.ActionCallback;

import java.util.HashMap;
import java.util.Map;

public class CommentLikeUtils {

    public static void likeComment(String commentId, final TextView textView, final LikeCallback callback) {
        Map<String, String> form = new HashMap<>();
        form.put("comment_id", commentId);
        form.put("type", "1");

        new ApiRequest("/Comment/zan")
                .post(form, new ActionCallback() {
                    @Override
                    public void onSuccess() {
                        // When the view is no longer shown, for example after leaving the screen
                        // while the request ran, both the update and the callback are skipped.
                        if (!textView.isShown())
                            return;

                        String likeNumText = textView.getText().toString();
                        // Empty text means no likes yet and becomes "1"; otherwise the text must
                        // parse as an int, e.g. "41" becomes "42", or Integer.valueOf throws.
                        if (TextUtils.isEmpty(likeNumText)) {
                            textView.setText("1");
                        } else {
                            int likeNum = Integer.valueOf(likeNumText) + 1;
                            textView.setText(Integer.toString(likeNum));
                        }
                        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_like_button_checked, 0, 0, 0);
                        callback.onLiked();
                    }
                });
    }

}
