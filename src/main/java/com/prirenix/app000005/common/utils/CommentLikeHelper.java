/*
 * Sends a like for a comment to the "/Comment/zan" endpoint and, once the request succeeds,
 * updates the like button's count and icon and then tells the caller.
 */
package com.prirenix.app000005.common.utils;

import android.text.TextUtils;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.api.ApiRequest;
import platform.http.callback.ActionCallback;

import java.util.HashMap;
import java.util.Map;

public class CommentLikeHelper {
    public static void likeComment(
            String commentId,
            TextView likeButton,
            String zan,
            CommentLikeCallback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("comment_id", commentId);
        // The zan argument goes through unchanged as the "type" field.
        data.put("type", zan);

        new ApiRequest("/Comment/zan").post(data, new ActionCallback() {
            @Override
            public void onSuccess() {
                // If the button is no longer on screen, the result is dropped and the callback is
                // not called.
                if (likeButton.isShown()) {
                    // An empty label counts as zero, so "" becomes "1" and "7" becomes "8".
                    if (TextUtils.isEmpty(likeButton.getText().toString())) {
                        likeButton.setText("1");
                    } else {
                        likeButton.setText(Integer.toString(Integer.valueOf(likeButton.getText().toString()) + 1));
                    }
                    likeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_like_button_checked, 0, 0, 0);
                    callback.onLikeSuccess();
                }
            }
        });

    }
}
