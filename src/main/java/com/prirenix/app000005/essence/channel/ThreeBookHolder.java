/*
 * Renders a titled block of up to six books as two rows of three item views, and runs its single
 * button. bind renders a section and keeps it. A click on the button either routes to the
 * section's moreUrl or, when there is no such URL and there are at least 12 books, rotates the
 * list by six and renders again. Each button display from bind and each click is logged as a
 * "6S_BUTTON" analytics event, with a type that marks it as a "more" or a "change" action.
 */
package com.prirenix.app000005.essence.channel;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prirenix.app000005.Application;
import com.prirenix.app000005.R;
import com.prirenix.app000005.model.AudioBook;
import com.prirenix.app000005.common.push.PushRouter;
import com.prirenix.app000005.common.widget.ThreeBookItemView;
import com.prirenix.app000005.essence.ChannelSection;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Display two rows of three books.
 * 6s书单
 */

class ThreeBookHolder implements View.OnClickListener {
    
    TextView titleText;
    TextView shuffleButton;
    ThreeBookItemView threeBookItem1;
    ThreeBookItemView threeBookItem2;

    /**
     * The section last rendered. onClick reads it and may replace its books list, so the button
     * does nothing until bind has set it.
     */
    private ChannelSection currentSection;

    public ThreeBookHolder(View threeBookListItem) {
        titleText = (TextView) threeBookListItem.findViewById(R.id.hot_novels_title_text_view);
        shuffleButton = (TextView) threeBookListItem.findViewById(R.id.essence_fragment_list_6s_shuffle_button);
        shuffleButton.setOnClickListener(this);
        threeBookItem1 = (ThreeBookItemView) threeBookListItem.findViewById(R.id.three_item_view_1);
        threeBookItem2 = (ThreeBookItemView) threeBookListItem.findViewById(R.id.three_item_view_2);
    }

    /**
     * Bind essence audio book item.
     *
     * @param section essence audio book item
     */
    public void bind(ChannelSection section) {
        render(section, false);
    }

    /**
     * isShuffled is true only when onClick calls this after a rotation, so the show event is
     * logged once per bind and not again after each shuffle.
     */
    private void render(ChannelSection section, boolean isShuffled) {
        currentSection = section;
        titleText.setText(section.title);
        // The button is hidden, keeping its space, when there is no moreUrl and there are fewer
        // than 12 books. Eleven books and no URL hide it, while 12 books or any non-empty URL show
        // it with the section's buttonText.
        if (TextUtils.isEmpty(section.moreUrl) && (section.books == null || section.books.size() < 12)) {
            shuffleButton.setVisibility(View.INVISIBLE);
        } else {
            shuffleButton.setText(section.buttonText);
            shuffleButton.setVisibility(View.VISIBLE);
            if (!isShuffled) {
                Map<String, String> paramsMap = new HashMap<>();
                // moreUrl takes precedence, as it does in onClick, so a section with a URL and 15
                // books logs "more_show".
                if (!TextUtils.isEmpty(section.moreUrl)) {
                    paramsMap.put("type", "more_show");
                } else if (section.books != null && section.books.size() >= 12) {
                    paramsMap.put("type", "change_show");
                }
                MobclickAgent.onEvent(Application.getInstance(), "6S_BUTTON", paramsMap);
            }
        }
        // Indices 0–2 fill the first row and 3–5 the second. A null list binds nothing. A row that
        // gets no book keeps its space but is hidden, so a rebound holder shows no earlier books.
        threeBookItem1.setVisibility(section.books != null && section.books.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        threeBookItem2.setVisibility(section.books != null && section.books.size() > 3 ? View.VISIBLE : View.INVISIBLE);
        if (section.books != null && section.books.size() > 0) {
            AudioBook audioBook = section.books.get(0);
            threeBookItem1.setItem1(audioBook.coverUrl, audioBook.id, audioBook.name, audioBook.sectionType, audioBook.sectionTitle);
            threeBookItem1.setComicHint1(audioBook.comicHint);
        }
        if (section.books != null && section.books.size() > 1) {
            AudioBook audioBook = section.books.get(1);
            threeBookItem1.setItem2(audioBook.coverUrl, audioBook.id, audioBook.name, audioBook.sectionType, audioBook.sectionTitle);
            threeBookItem1.setComicHint2(audioBook.comicHint);
        }
        if (section.books != null && section.books.size() > 2) {
            AudioBook audioBook = section.books.get(2);
            threeBookItem1.setItem3(audioBook.coverUrl, audioBook.id, audioBook.name, audioBook.sectionType, audioBook.sectionTitle);
            threeBookItem1.setComicHint3(audioBook.comicHint);
        }

        // Slot k of the second row holds book k+2, so setItem3 on the second row shows
        // books.get(5).
        if (section.books != null && section.books.size() > 3) {
            AudioBook audioBook = section.books.get(3);
            threeBookItem2.setItem1(audioBook.coverUrl, audioBook.id, audioBook.name, audioBook.sectionType, audioBook.sectionTitle);
            threeBookItem2.setComicHint1(audioBook.comicHint);
        }
        if (section.books != null && section.books.size() > 4) {
            AudioBook audioBook = section.books.get(4);
            threeBookItem2.setItem2(audioBook.coverUrl, audioBook.id, audioBook.name, audioBook.sectionType, audioBook.sectionTitle);
            threeBookItem2.setComicHint2(audioBook.comicHint);
        }
        if (section.books != null && section.books.size() > 5) {
            AudioBook audioBook = section.books.get(5);
            threeBookItem2.setItem3(audioBook.coverUrl, audioBook.id, audioBook.name, audioBook.sectionType, audioBook.sectionTitle);
            threeBookItem2.setComicHint3(audioBook.comicHint);
        }
    }

    /**
     * The id check and the null guards make a click on any other view, or a click before the first
     * bind, do nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        if (v.getId() == R.id.essence_fragment_list_6s_shuffle_button && currentSection != null) {
            if (!TextUtils.isEmpty(currentSection.moreUrl)) {
                PushRouter.route(Application.getInstance(), currentSection.moreUrl);
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("type", "more_click");
                MobclickAgent.onEvent(Application.getInstance(), "6S_BUTTON", paramsMap);
            } else if (currentSection.books != null && currentSection.books.size() >= 12) {
                ArrayList<AudioBook> waitList = new ArrayList<>();
                for (int i = 6; i < currentSection.books.size(); i++) {
                    waitList.add(currentSection.books.get(i));
                }
                for (int i = 0; i < Math.min(6, currentSection.books.size()); i++) {
                    waitList.add(currentSection.books.get(i));
                }
                // The section's own books field is replaced, so a later bind of the same section
                // object starts from the rotated order.
                currentSection.books = waitList;

                // Rendered with isShuffled true, so only the "change_click" event below is logged
                // and not another "change_show".
                render(currentSection, true);
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("type", "change_click");
                MobclickAgent.onEvent(Application.getInstance(), "6S_BUTTON", paramsMap);
            }
        }
    }
}
