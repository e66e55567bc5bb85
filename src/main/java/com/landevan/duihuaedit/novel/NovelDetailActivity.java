package com.landevan.duihuaedit.novel;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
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

    @Nullable
    public static final BookItem getNovel(NovelDetailActivity novelDetailActivity) {
        return novelDetailActivity.novel;
    }

    public static final void setNovel(NovelDetailActivity novelDetailActivity, @Nullable BookItem novelObject) {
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
                    BookItem novelObject = NovelDetailActivity.getNovel(NovelDetailActivity.this);
                    PushRouter.route(novelDetailActivity, novelObject.readSchema);
                    NovelDetailActivity.this.finish();
                }
            }
        });
        getIvNovelCover().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (NovelDetailActivity.getNovel(NovelDetailActivity.this) != null) {
                    NovelDetailActivity novelDetailActivity = NovelDetailActivity.this;
                    BookItem novelObject = NovelDetailActivity.getNovel(NovelDetailActivity.this);
                    PushRouter.route(novelDetailActivity, novelObject.readSchema);
                    NovelDetailActivity.this.finish();
                }
            }
        });
        getTvCommentNum().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (NovelDetailActivity.getNovel(NovelDetailActivity.this) != null) {
                    NovelDetailActivity novelDetailActivity = NovelDetailActivity.this;
                    BookItem novelObject = NovelDetailActivity.getNovel(NovelDetailActivity.this);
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
    public void showData(@Nullable BookItem novelObject) {
        this.novel = novelObject;
        if (this.novel != null) {
            ImageView ivNovelCover = getIvNovelCover();
            BookItem novelObject2 = this.novel;
            BookItem.BookCover bookCover = novelObject2.cover;
            BookItem.ImageInfo imageInfo = bookCover.normal;
            ImageLoader.loadSimpleWithPlaceholder(ivNovelCover, imageInfo.url, R.drawable.icon_book_default);
            TextView tvAuthor = getTvAuthor();
            BookItem novelObject3 = this.novel;
            tvAuthor.setText((CharSequence) novelObject3.author);
            TextView tvCommentNum = getTvCommentNum();
            BookItem novelObject4 = this.novel;
            tvCommentNum.setText((CharSequence) novelObject4.commentNum);
            TextView tvNovelDes = getTvNovelDes();
            BookItem novelObject5 = this.novel;
            tvNovelDes.setText((CharSequence) novelObject5.intro);
            TextView tvNovelName = getTvNovelName();
            BookItem novelObject6 = this.novel;
            tvNovelName.setText((CharSequence) novelObject6.name);
            TextView tvReadNum = getTvReadNum();
            BookItem novelObject7 = this.novel;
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
