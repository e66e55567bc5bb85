/*
 * attachView must be called before loadData. loadData reads the novel id from the view and reports
 * back to it the loaded BookItem or a failure, and then the end of loading.
 */
package com.landevan.duihuaedit.novel.presenter;

import com.landevan.duihuaedit.main.bean.BookItem;
import com.landevan.duihuaedit.novel.viewinterface.NovelDetailView;
import com.prirenix.app000005.common.api.ApiRequest;

import java.util.HashMap;
import java.util.Map;

import platform.http.callback.HttpCallback;
import platform.http.error.HttpError;

/**
 * Loads a novel's detail (/novel/detail) into a NovelDetailView.
 */
public final class NovelDetailPresenter {
    private NovelDetailView view;

    public void attachView(NovelDetailView view) {
        this.view = view;
    }

    public void loadData() {
        view.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("novel_id", view.getNovelId());
        new ApiRequest("/novel/detail").post(params, new HttpCallback<BookItem>() {
            @Override
            public void onSuccess(BookItem novel) {
                // The data is shown first, so the view already holds the novel when loadSuccess
                // runs.
                view.showData(novel);
                view.loadSuccess();
            }

            @Override
            protected void onFailure(HttpError error) {
                view.loadFail();
            }

            @Override
            public void onFinish() {
                // Kept in onFinish rather than in both outcomes, so one place undoes showLoading.
                view.hideLoading();
            }
        });
    }
}
