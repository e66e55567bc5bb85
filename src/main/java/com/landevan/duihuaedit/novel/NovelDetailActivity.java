package com.landevan.duihuaedit.novel;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.Metadata;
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
import com.landevan.duihuaedit.main.bean.NovelObject;
import com.landevan.duihuaedit.novel.presenter.NovelDetailPresenter;
import com.landevan.duihuaedit.novel.viewinterface.NovelDetailView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(k = 1, mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = "\0J\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0013\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0004\u0018\u00002\u00020\u00012\u00020\u0002B\u0005\u00a2\u0006\u0002\u0010\u0003J\b\u0010'\u001a\u00020(H\u0016J\b\u0010)\u001a\u00020*H\u0016J\u0006\u0010+\u001a\u00020*J\b\u0010\n\u001a\u00020*H\u0016J\b\u0010,\u001a\u00020*H\u0016J\u0012\u0010-\u001a\u00020*2\b\u0010.\u001a\u0004\u0018\u00010/H\u0014J\u0012\u00100\u001a\u00020*2\b\u00101\u001a\u0004\u0018\u00010\u0010H\u0016J\b\u00102\u001a\u00020*H\u0016R\u001b\u0010\u0004\u001a\u00020\u00058BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\b\u0010\t\u001a\u0004\b\u0006\u0010\u0007R\u001b\u0010\n\u001a\u00020\u000b8BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u000e\u0010\t\u001a\u0004\b\f\u0010\rR\u0010\u0010\u000f\u001a\u0004\u0018\u00010\u0010X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0011\u001a\u00020\u0012X\u0082\u000e\u00a2\u0006\u0002\n\0R\u001b\u0010\u0013\u001a\u00020\u00148BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0017\u0010\t\u001a\u0004\b\u0015\u0010\u0016R\u001b\u0010\u0018\u001a\u00020\u00148BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u001a\u0010\t\u001a\u0004\b\u0019\u0010\u0016R\u001b\u0010\u001b\u001a\u00020\u00148BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u001d\u0010\t\u001a\u0004\b\u001c\u0010\u0016R\u001b\u0010\u001e\u001a\u00020\u00148BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b \u0010\t\u001a\u0004\b\u001f\u0010\u0016R\u001b\u0010!\u001a\u00020\u00148BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b#\u0010\t\u001a\u0004\b\"\u0010\u0016R\u001b\u0010$\u001a\u00020\u00148BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b&\u0010\t\u001a\u0004\b%\u0010\u0016\u00a8\u00063", d2 = {"Lcom/landevan/duihuaedit/novel/NovelDetailActivity;", "Lcom/prirenix/app000005/common/uibase/BaseActivity;", "Lcom/landevan/duihuaedit/novel/viewinterface/NovelDetailView;", "()V", "ivNovelCover", "Landroid/widget/ImageView;", "getIvNovelCover", "()Landroid/widget/ImageView;", "ivNovelCover$delegate", "Lkotlin/properties/ReadOnlyProperty;", "loadFail", "Lcom/landevan/duihuaedit/common/widget/LoadFailView;", "getLoadFail", "()Lcom/landevan/duihuaedit/common/widget/LoadFailView;", "loadFail$delegate", "novel", "Lcom/landevan/duihuaedit/main/bean/NovelObject;", "presenter", "Lcom/landevan/duihuaedit/novel/presenter/NovelDetailPresenter;", "tvAuthor", "Landroid/widget/TextView;", "getTvAuthor", "()Landroid/widget/TextView;", "tvAuthor$delegate", "tvCommentNum", "getTvCommentNum", "tvCommentNum$delegate", "tvNovelDes", "getTvNovelDes", "tvNovelDes$delegate", "tvNovelName", "getTvNovelName", "tvNovelName$delegate", "tvReadNum", "getTvReadNum", "tvReadNum$delegate", "tvStartRead", "getTvStartRead", "tvStartRead$delegate", "getParams", "", "hideLoading", "", "initViews", "loadSuccess", "onCreate", "savedInstanceState", "Landroid/os/Bundle;", "showData", "novelObject", "showLoading", "app_baseRelease"})
public final class NovelDetailActivity extends BaseActivity implements NovelDetailView {
    private final ReadOnlyProperty ivNovelCover$delegate = ViewBinder.bindView(this, R.id.iv_novel_cover);
    private final ReadOnlyProperty tvReadNum$delegate = ViewBinder.bindView(this, R.id.tv_read_num);
    private final ReadOnlyProperty tvStartRead$delegate = ViewBinder.bindView(this, R.id.tv_start_read);
    private final ReadOnlyProperty tvCommentNum$delegate = ViewBinder.bindView(this, R.id.tv_comment_num);
    private final ReadOnlyProperty tvNovelDes$delegate = ViewBinder.bindView(this, R.id.tv_novel_des);
    private final ReadOnlyProperty tvAuthor$delegate = ViewBinder.bindView(this, R.id.tv_author);
    private final ReadOnlyProperty tvNovelName$delegate = ViewBinder.bindView(this, R.id.tv_novel_name);
    private final ReadOnlyProperty loadFail$delegate = ViewBinder.bindView(this, R.id.loadFail);
    private NovelObject novel;
    private NovelDetailPresenter presenter = new NovelDetailPresenter();

    @Nullable
    public static final NovelObject getNovel(NovelDetailActivity novelDetailActivity) {
        return novelDetailActivity.novel;
    }

    public static final void setNovel(NovelDetailActivity novelDetailActivity, @Nullable NovelObject novelObject) {
        novelDetailActivity.novel = novelObject;
    }

    public static final void setPresenter(NovelDetailActivity novelDetailActivity, @NotNull NovelDetailPresenter novelDetailPresenter) {
        novelDetailActivity.presenter = novelDetailPresenter;
    }

    @NotNull
    public static final NovelDetailPresenter getPresenter(NovelDetailActivity novelDetailActivity) {
        return novelDetailActivity.presenter;
    }

    static final KProperty[] $$delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(NovelDetailActivity.class), "ivNovelCover", "getIvNovelCover()Landroid/widget/ImageView;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(NovelDetailActivity.class), "tvReadNum", "getTvReadNum()Landroid/widget/TextView;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(NovelDetailActivity.class), "tvStartRead", "getTvStartRead()Landroid/widget/TextView;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(NovelDetailActivity.class), "tvCommentNum", "getTvCommentNum()Landroid/widget/TextView;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(NovelDetailActivity.class), "tvNovelDes", "getTvNovelDes()Landroid/widget/TextView;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(NovelDetailActivity.class), "tvAuthor", "getTvAuthor()Landroid/widget/TextView;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(NovelDetailActivity.class), "tvNovelName", "getTvNovelName()Landroid/widget/TextView;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(NovelDetailActivity.class), "loadFail", "getLoadFail()Lcom/landevan/duihuaedit/common/widget/LoadFailView;"))};

    @Override 
    protected void onCreate(@Nullable Bundle bundle) {
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        super.onCreate(bundle);
        setContentView((int) R.layout.activity_novel_detail);
        initViews();
        this.presenter.attachView(this);
        this.presenter.loadData();
    }

    public final void initViews() {
        getTvStartRead().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (NovelDetailActivity.getNovel(NovelDetailActivity.this) != null) {
                    NovelDetailActivity novelDetailActivity = NovelDetailActivity.this;
                    NovelObject novelObject = NovelDetailActivity.getNovel(NovelDetailActivity.this);
                    PushRouter.route(novelDetailActivity, novelObject.schema);
                    NovelDetailActivity.this.finish();
                }
            }
        });
        getIvNovelCover().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (NovelDetailActivity.getNovel(NovelDetailActivity.this) != null) {
                    NovelDetailActivity novelDetailActivity = NovelDetailActivity.this;
                    NovelObject novelObject = NovelDetailActivity.getNovel(NovelDetailActivity.this);
                    PushRouter.route(novelDetailActivity, novelObject.schema);
                    NovelDetailActivity.this.finish();
                }
            }
        });
        getTvCommentNum().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (NovelDetailActivity.getNovel(NovelDetailActivity.this) != null) {
                    NovelDetailActivity novelDetailActivity = NovelDetailActivity.this;
                    NovelObject novelObject = NovelDetailActivity.getNovel(NovelDetailActivity.this);
                    PushRouter.route((Context) novelDetailActivity, (String) novelObject.commentUrl);
                }
            }
        });
        getLoadFail().setReloadListener(new LoadFailView.ReloadListener() {
            @Override
            public void onReload() {
                NovelDetailActivity.getPresenter(NovelDetailActivity.this).loadData();
            }
        });
    }

    @Override
    public void showData(@Nullable NovelObject novelObject) {
        this.novel = novelObject;
        if (this.novel != null) {
            ImageView ivNovelCover = getIvNovelCover();
            NovelObject novelObject2 = this.novel;
            NovelObject.BookCover bookCover = novelObject2.cover;
            NovelObject.ImageInfo imageInfo = bookCover.normal;
            ImageLoader.loadSimpleWithPlaceholder(ivNovelCover, imageInfo.url, R.drawable.icon_book_default);
            TextView tvAuthor = getTvAuthor();
            NovelObject novelObject3 = this.novel;
            tvAuthor.setText((CharSequence) novelObject3.author);
            TextView tvCommentNum = getTvCommentNum();
            NovelObject novelObject4 = this.novel;
            tvCommentNum.setText((CharSequence) novelObject4.commentNum);
            TextView tvNovelDes = getTvNovelDes();
            NovelObject novelObject5 = this.novel;
            tvNovelDes.setText((CharSequence) novelObject5.intro);
            TextView tvNovelName = getTvNovelName();
            NovelObject novelObject6 = this.novel;
            tvNovelName.setText((CharSequence) novelObject6.name);
            TextView tvReadNum = getTvReadNum();
            NovelObject novelObject7 = this.novel;
            tvReadNum.setText((CharSequence) novelObject7.readNum);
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
    public String getParams() {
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
