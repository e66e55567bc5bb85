package com.landevan.duihuaedit.novel;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import com.cyue.reader5.R;
import com.prirenix.app000005.common.push.PushRouter;
import com.prirenix.app000005.common.uibase.BaseActivity;
import com.prirenix.app000005.common.utils.ImageLoader;
import com.prirenix.app000005.common.utils.ViewBinder;
import com.landevan.duihuaedit.common.widget.LoadFailView;
import com.landevan.duihuaedit.main.bean.BookItem;
import com.landevan.duihuaedit.novel.presenter.NovelDetailPresenter;
import com.landevan.duihuaedit.novel.viewinterface.NovelDetailView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NovelDetailActivity extends BaseActivity implements NovelDetailView {
    private final ReadOnlyProperty ivNovelCover$delegate = ViewBinder.bindView(this, R.id.iv_novel_cover);
    private final ReadOnlyProperty tvReadNum$delegate = ViewBinder.bindView(this, R.id.tv_read_num);
    private final ReadOnlyProperty tvStartRead$delegate = ViewBinder.bindView(this, R.id.tv_start_read);
    private final ReadOnlyProperty tvCommentNum$delegate = ViewBinder.bindView(this, R.id.tv_comment_num);
    private final ReadOnlyProperty tvNovelDes$delegate = ViewBinder.bindView(this, R.id.tv_novel_des);
    private final ReadOnlyProperty tvAuthor$delegate = ViewBinder.bindView(this, R.id.tv_author);
    private final ReadOnlyProperty tvNovelName$delegate = ViewBinder.bindView(this, R.id.tv_novel_name);
    private final ReadOnlyProperty loadFail$delegate = ViewBinder.bindView(this, R.id.loadFail);
    private BookItem novel;
    private NovelDetailPresenter presenter = new NovelDetailPresenter();

    static final KProperty[] $$delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(NovelDetailActivity.class), "ivNovelCover", "getIvNovelCover()Landroid/widget/ImageView;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(NovelDetailActivity.class), "tvReadNum", "getTvReadNum()Landroid/widget/TextView;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(NovelDetailActivity.class), "tvStartRead", "getTvStartRead()Landroid/widget/TextView;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(NovelDetailActivity.class), "tvCommentNum", "getTvCommentNum()Landroid/widget/TextView;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(NovelDetailActivity.class), "tvNovelDes", "getTvNovelDes()Landroid/widget/TextView;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(NovelDetailActivity.class), "tvAuthor", "getTvAuthor()Landroid/widget/TextView;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(NovelDetailActivity.class), "tvNovelName", "getTvNovelName()Landroid/widget/TextView;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(NovelDetailActivity.class), "loadFail", "getLoadFail()Lcom/landevan/duihuaedit/common/widget/LoadFailView;"))};

    @Override 
    protected void onCreate(@Nullable Bundle bundle) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(bundle);
        setContentView(R.layout.activity_novel_detail);
        initViews();
        this.presenter.attachView(this);
        this.presenter.loadData();
    }

    public final void initViews() {
        getTvStartRead().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (novel != null) {
                    PushRouter.route(NovelDetailActivity.this, novel.readSchema);
                    NovelDetailActivity.this.finish();
                }
            }
        });
        getIvNovelCover().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (novel != null) {
                    PushRouter.route(NovelDetailActivity.this, novel.readSchema);
                    NovelDetailActivity.this.finish();
                }
            }
        });
        getTvCommentNum().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (novel != null) {
                    PushRouter.route(NovelDetailActivity.this, novel.commentUrl);
                }
            }
        });
        getLoadFail().setReloadListener(new LoadFailView.ReloadListener() {
            @Override
            public void onReload() {
                presenter.loadData();
            }
        });
    }

    @Override
    public void showData(@Nullable BookItem novel) {
        this.novel = novel;
        if (this.novel != null) {
            ImageLoader.loadSimpleWithPlaceholder(getIvNovelCover(), this.novel.cover.normal.url, R.drawable.icon_book_default);
            getTvAuthor().setText(this.novel.author);
            getTvCommentNum().setText(this.novel.commentNum);
            getTvNovelDes().setText(this.novel.intro);
            getTvNovelName().setText(this.novel.name);
            getTvReadNum().setText(this.novel.readNum);
        }
    }

    @Override
    public void loadFail() {
        getLoadFail().setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void loadSuccess() {
        getLoadFail().setVisibility(View.GONE);
    }

    @Override
    @NotNull
    public String getNovelId() {
        String stringExtra = getIntent().getStringExtra("novel_id");
        Intrinsics.checkExpressionValueIsNotNull(stringExtra, "intent.getStringExtra(\"novel_id\")");
        return stringExtra;
    }

    private final ImageView getIvNovelCover() {
        return (ImageView) this.ivNovelCover$delegate.getValue(this, $$delegatedProperties[0]);
    }

    private final TextView getTvReadNum() {
        return (TextView) this.tvReadNum$delegate.getValue(this, $$delegatedProperties[1]);
    }

    private final TextView getTvStartRead() {
        return (TextView) this.tvStartRead$delegate.getValue(this, $$delegatedProperties[2]);
    }

    private final TextView getTvCommentNum() {
        return (TextView) this.tvCommentNum$delegate.getValue(this, $$delegatedProperties[3]);
    }

    private final TextView getTvNovelDes() {
        return (TextView) this.tvNovelDes$delegate.getValue(this, $$delegatedProperties[4]);
    }

    private final TextView getTvAuthor() {
        return (TextView) this.tvAuthor$delegate.getValue(this, $$delegatedProperties[5]);
    }

    private final TextView getTvNovelName() {
        return (TextView) this.tvNovelName$delegate.getValue(this, $$delegatedProperties[6]);
    }

    private final LoadFailView getLoadFail() {
        return (LoadFailView) this.loadFail$delegate.getValue(this, $$delegatedProperties[7]);
    }
}
