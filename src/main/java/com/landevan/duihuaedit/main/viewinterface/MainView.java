/*
 * Implemented by ChannelActivity; the page keeps the book list the presenter fills and reports
 * back through the show and notify methods.
 */
package com.landevan.duihuaedit.main.viewinterface;

import com.landevan.duihuaedit.main.bean.BookItem;
import com.landevan.duihuaedit.main.bean.MainObject;

import java.util.List;

/**
 * A page that MainPresenter fills with a list of novels: "new" loads page 1, any other load type
 * the page getLastLoadParameter names.
 */
public interface MainView {
    String getLoadType();

    String getChannelType();

    String getLastLoadParameter();

    void hideProgress();

    void setMainObject(MainObject mainObject);

    void refreshHeader();

    List<BookItem> getBookList();

    void showList();

    void notifyListChanged();

    void notifyLoadMoreFinished();

    /**
     * Rows from start to the end of the book list are the new ones, so this call follows the
     * append.
     */
    void notifyItemRangeInserted(int start);

    void showEmptyView();
}
