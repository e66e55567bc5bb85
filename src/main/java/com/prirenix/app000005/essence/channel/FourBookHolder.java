/*
 * Renders a titled block of up to eight books as two rows of four item views, and runs its single
 * button. bind renders a section and keeps it. A click on the button either routes to the
 * section's moreUrl or, when there is no such URL and there are at least 16 books, rotates the
 * list by eight and renders again. Each button display from bind and each button click is logged
 * as an "8S_BUTTON" analytics event, with a type that marks it as a "more" or a "change" action.
 */
package com.prirenix.app000005.essence.channel;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prirenix.app000005.Application;
import com.prirenix.app000005.R;
import com.prirenix.app000005.model.AudioBook;
import com.prirenix.app000005.common.push.PushRouter;
import com.prirenix.app000005.common.widget.FourBookItemView2;
import com.prirenix.app000005.essence.ChannelSection;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Display two rows of four books.
 * <p>
 * 8S书单
 */

class FourBookHolder implements View.OnClickListener {
    
    TextView titleText;
    TextView shuffleButton;
    FourBookItemView2 fourBookItem1;
    FourBookItemView2 fourBookItem2;

    /**
     * The section last rendered. onClick reads it and may replace its books list, so bind must
     * have set it before the button can do anything.
     */
    private ChannelSection currentSection;

    public FourBookHolder(View fourBookListItem) {
        titleText = (TextView) fourBookListItem.findViewById(R.id.hot_novels_title_text_view);
        shuffleButton = (TextView) fourBookListItem.findViewById(R.id.essence_fragment_list_8s_shuffle_button);
        shuffleButton.setOnClickListener(this);
        fourBookItem1 = (FourBookItemView2) fourBookListItem.findViewById(R.id.four_item_view_1);
        fourBookItem2 = (FourBookItemView2) fourBookListItem.findViewById(R.id.four_item_view_2);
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
     * isShuffled is true only when onClick calls this after a rotation, which keeps the show event
     * from firing again for the same block.
     */
    private void render(ChannelSection section, boolean isShuffled) {
        currentSection = section;
        titleText.setText(section.title);
        // The button is hidden, keeping its space, when there is no moreUrl and there are fewer
        // than 16 books, since neither action would apply. For example, 15 books and no URL hide
        // it, while 16 books or any non-empty URL show it with the section's buttonText.
        if (TextUtils.isEmpty(section.moreUrl) && (section.books == null || section.books.size() < 16)) {
            shuffleButton.setVisibility(View.INVISIBLE);
        } else {
            shuffleButton.setText(section.buttonText);
            shuffleButton.setVisibility(View.VISIBLE);
            if (!isShuffled) {
                Map<String, String> paramsMap = new HashMap<>();
                // moreUrl takes precedence over rotation: a section with both a URL and 20 books
                // logs "more_show", matching the click path, which also checks the URL first.
                if (!TextUtils.isEmpty(section.moreUrl)) {
                    paramsMap.put("type", "more_show");
                } else if (section.books != null && section.books.size() >= 12) {
                    paramsMap.put("type", "change_show");
                }
                MobclickAgent.onEvent(Application.getInstance(), "8S_BUTTON", paramsMap);
            }
        }
        // Indices 0–3 fill the first row and 4–7 the second. A null list binds nothing. A row that
        // gets no book keeps its space but is hidden, so a rebound holder shows no earlier books.
        fourBookItem1.setVisibility(section.books != null && section.books.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        fourBookItem2.setVisibility(section.books != null && section.books.size() > 4 ? View.VISIBLE : View.INVISIBLE);
        if (section.books != null && section.books.size() > 0) {
            AudioBook audioBook = section.books.get(0);
            fourBookItem1.setItem1(audioBook.coverUrl, audioBook.id, audioBook.name,audioBook.sectionType, audioBook.sectionTitle);
            fourBookItem1.setComicHint1(audioBook.comicHint);
        }
        if (section.books != null && section.books.size() > 1) {
            AudioBook audioBook = section.books.get(1);
            fourBookItem1.setItem2(audioBook.coverUrl, audioBook.id, audioBook.name,audioBook.sectionType, audioBook.sectionTitle);
            fourBookItem1.setComicHint2(audioBook.comicHint);
        }
        if (section.books != null && section.books.size() > 2) {
            AudioBook audioBook = section.books.get(2);
            fourBookItem1.setItem3(audioBook.coverUrl, audioBook.id, audioBook.name,audioBook.sectionType, audioBook.sectionTitle);
            fourBookItem1.setComicHint3(audioBook.comicHint);
        }
        if (section.books != null && section.books.size() > 3) {
            AudioBook audioBook = section.books.get(3);
            fourBookItem1.setItem4(audioBook.coverUrl, audioBook.id, audioBook.name,audioBook.sectionType, audioBook.sectionTitle);
            fourBookItem1.setComicHint4(audioBook.comicHint);
        }

        // Slot k of the second row holds book k+3; for example, setItem2 on the second row shows
        // books.get(5).
        if (section.books != null && section.books.size() > 4) {
            AudioBook audioBook = section.books.get(4);
            fourBookItem2.setItem1(audioBook.coverUrl, audioBook.id, audioBook.name,audioBook.sectionType, audioBook.sectionTitle);
            fourBookItem2.setComicHint1(audioBook.comicHint);
        }
        if (section.books != null && section.books.size() > 5) {
            AudioBook audioBook = section.books.get(5);
            fourBookItem2.setItem2(audioBook.coverUrl, audioBook.id, audioBook.name,audioBook.sectionType, audioBook.sectionTitle);
            fourBookItem2.setComicHint2(audioBook.comicHint);
        }
        if (section.books != null && section.books.size() > 6) {
            AudioBook audioBook = section.books.get(6);
            fourBookItem2.setItem3(audioBook.coverUrl, audioBook.id, audioBook.name,audioBook.sectionType, audioBook.sectionTitle);
            fourBookItem2.setComicHint3(audioBook.comicHint);
        }
        if (section.books != null && section.books.size() > 7) {
            AudioBook audioBook = section.books.get(7);
            fourBookItem2.setItem4(audioBook.coverUrl, audioBook.id, audioBook.name,audioBook.sectionType, audioBook.sectionTitle);
            fourBookItem2.setComicHint4(audioBook.comicHint);
        }
    }

    /**
     * Only the shuffle button has this holder as its listener. The id check and the null guards
     * make a click on any other view, or a click before the first bind, do nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        if (v.getId() == R.id.essence_fragment_list_8s_shuffle_button && currentSection != null) {
            if (!TextUtils.isEmpty(currentSection.moreUrl)) {
                PushRouter.route(Application.getInstance(), currentSection.moreUrl);
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("type", "more_click");
                MobclickAgent.onEvent(Application.getInstance(), "8S_BUTTON", paramsMap);
            } else if (currentSection.books != null && currentSection.books.size() >= 16) {
                ArrayList<AudioBook> waitList = new ArrayList<>();
                for (int i = 8; i < currentSection.books.size(); i++) {
                    waitList.add(currentSection.books.get(i));
                }
                for (int i = 0; i < Math.min(8, currentSection.books.size()); i++) {
                    waitList.add(currentSection.books.get(i));
                }
                // The rotated list replaces the section's own books field, so any later bind of
                // the same section object starts from the rotated order.
                currentSection.books = waitList;

                // Rendered with isShuffled true, so only the "change_click" event below is logged
                // and not another "change_show".
                render(currentSection, true);
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("type", "change_click");
                MobclickAgent.onEvent(Application.getInstance(), "8S_BUTTON", paramsMap);
            }
        }
    }
}
