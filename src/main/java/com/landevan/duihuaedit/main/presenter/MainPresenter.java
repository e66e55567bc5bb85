/*
 * Connects MainView to MainModel. getMainData asks the model for a page, and the presenter,
 * registered as the model's listener, updates the view when the result arrives. The view's load
 * type decides the mode: "new" replaces the book list starting from page "1", and any other value
 * appends a further page requested with the view's last load parameter. A view must be set before
 * getMainData, onSuccess or onFail runs, because they call mainView without a null check.
 */
package com.landevan.duihuaedit.main.presenter;

import java.util.ArrayList;

import kotlin.collections.ArraysKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.landevan.duihuaedit.main.bean.BookItem;
import com.landevan.duihuaedit.main.bean.MainObject;
import com.landevan.duihuaedit.main.callbacklistener.OnGetMainDataListener;
import com.landevan.duihuaedit.main.model.MainModel;
import com.landevan.duihuaedit.main.viewinterface.MainView;

public final class MainPresenter implements OnGetMainDataListener {
    @Nullable
    private MainView mainView;
    @NotNull
    private MainModel mainModel = new MainModel();

    public final void setMainView(@Nullable MainView mainView) {
        this.mainView = mainView;
    }

    @Nullable
    public final MainView getMainView() {
        return mainView;
    }

    public final void setMainModel(@NotNull MainModel mainModel) {
        this.mainModel = mainModel;
    }

    @NotNull
    public final MainModel getMainModel() {
        return mainModel;
    }

    public final void getMainData(){
        // Any load type other than "new" is treated as a load-more request.
        if (mainView.getLoadType().equals("new")) {//第一次加载数据
            mainModel.getMainData("1", mainView.getChannelType(), MainPresenter.this);
        } else {
            mainModel.getMainData(mainView.getLastLoadParameter(), mainView.getChannelType(), MainPresenter.this);
        }
    }

    @Override
    public void onSuccess(@Nullable MainObject mainObject) {
        // Filtering runs before setMainObject, so the view receives the object with unwanted books
        // already removed.
        filterData(mainObject);
        mainView.hideProgress();

        mainView.setMainObject(mainObject);
        mainView.refreshHeader();

        if (mainView.getLoadType().equals("new")) {
            mainView.getBookList().clear();
            if (mainObject != null && mainObject.books != null && mainObject.books.size() != 0) {
                mainView.getBookList().addAll(mainObject.books);
            }
            mainView.showList();

            mainView.notifyListChanged();
        } else {
            // index is the list size before appending, which is the position of the first new row.
            // For example, with 10 existing books and 5 arriving, notifyItemRangeInserted receives
            // 10.
            int index = 0;
            if (mainView.getBookList().size() > 0) {
                index = mainView.getBookList().size();
            }
            if (mainObject != null && mainObject.books != null && mainObject.books.size() != 0) {
                mainView.getBookList().addAll(mainObject.books);
            }
            mainView.notifyLoadMoreFinished();
            mainView.notifyItemRangeInserted(index);
        }
    }

    public final void filterData(@Nullable MainObject mainObject){
        // Only books whose type is exactly "1", "2" or "3" are kept; a type of "4" or an empty
        // string drops the item.
        String[] code = new String[]{"1", "2", "3"};
        if (mainObject != null) {
            if (mainObject.books.size() > 0) {
                ArrayList<BookItem> removes = new ArrayList<>();
                for (BookItem book : mainObject.books) {
                    if (!ArraysKt.contains(code, book.type)) {
                        removes.add(book);
                    }
                }
                // Removal happens in a second loop because removing from mainObject.books while a
                // for-each loop iterates it would throw ConcurrentModificationException.
                for (BookItem book : removes) {
                    mainObject.books.remove(book);
                }
            }
        }
    }

    @Override
    public void onFail() {
        mainView.hideProgress();

        if (mainView.getLoadType().equals("new")) {
            // On a failed first load, a list that already has books stays visible; the empty view
            // shows only when nothing is loaded.
            if (mainView.getBookList().size() == 0) {
                mainView.showEmptyView();
            } else {
                mainView.showList();
            }
        } else {
            mainView.notifyLoadMoreFinished();
        }
    }
}
