/*
 * Shows an audiobook's detail screen and drives playback through the shared AudioPlayer singleton.
 * onCreate reads the novel id, an optional chapter order number and a from-controller flag from
 * the Intent, wires the views and calls loadData. loadData fetches the detail, then the starting
 * chapter, then starts playback; the catalog for the table of contents loads alongside. Paywall
 * states reach the screen as sticky PlaybackEvents and open login, recharge or payment popups, and
 * an OK reply replays the current chapter in onActivityResult. Leaving offers to add the book to
 * the shelf when it is not there yet.
 */
package com.prirenix.app000005.audiobook;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.account.AccountManager;
import com.prirenix.app000005.audiobook.AudioPlayer.PlaybackEvent;
import com.prirenix.app000005.common.api.ApiRequest;
import com.prirenix.app000005.common.callback.ParseErrorCallback;
import com.prirenix.app000005.common.share.ShareHelper;
import com.prirenix.app000005.common.uibase.BaseActivity;
import com.prirenix.app000005.common.utils.BookShelfUtils;
import com.prirenix.app000005.common.utils.DialogUtils;
import com.prirenix.app000005.common.utils.NetworkUtils;
import com.prirenix.app000005.common.utils.StandardDialog;
import com.prirenix.app000005.common.utils.ToastUtils;
import com.prirenix.app000005.model.AudioBook;
import com.prirenix.app000005.model.AudioCallback;
import com.prirenix.app000005.personalcenter.LoginActivity;
import com.prirenix.app000005.reader.event.ChapterChangedEvent;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import platform.http.callback.ActionCallback;
import platform.http.callback.HttpCallback;
import platform.http.error.ApiError;
import platform.http.error.HttpError;

public class AudioBookActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, OnRefreshListener {
    /**
     * Intent boolean extra; when true, loadData fills the detail list but skips the playback step.
     */
    public static final String EXTRA_FROM_CONTROLLER = "FROM_CONTROLLER";
    /**
     * Request codes for the popups and login; the first three replay the current chapter on
     * RESULT_OK, and the last retries adding to the shelf.
     */
    private static final int REQUEST_LOGIN = 10001;
    private static final int REQUEST_RECHARGE = 10002;
    private static final int REQUEST_PAYMENT = 10003;
    private static final int REQUEST_LOGIN_FOR_SHELF = 10004;
    /**
     * Taken from the NOVEL_ID and NOVEL_ORDER_NUM extras; orderNum may be null or empty, and then
     * an empty order_num is sent.
     */
    String novelId;
    String orderNum;
    /**
     * Detail from /audiobook/detail; it stays null until that request succeeds, so share, shelf
     * and exit code all check it.
     */
    AudioBook audioBook;
    private boolean fromController;
    private View titleBar;
    private View titleBarLeftButton;
    private View titleBarRightButton;
    private View titleBarDivider;
    private ViewGroup moreMenuGroup;
    private TextView subscribeMenuItem;
    private View moreMenuDivider;
    private TextView shareMenuItem;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private AudioBookAdapter detailAdapter;
    private ViewGroup tableOfContentsGroup;
    private TextView episodeCountText;
    private CompoundButton sortCheckBox;
    private RecyclerView tableOfContentsList;
    private TableOfContentsAdapter tableOfContentsAdapter;
    private ViewGroup loadFailedGroup;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.novelId = this.getIntent().getStringExtra("NOVEL_ID");
        this.orderNum = this.getIntent().getStringExtra("NOVEL_ORDER_NUM");
        this.fromController = this.getIntent().getBooleanExtra(EXTRA_FROM_CONTROLLER, false);
        final AudioPlayer player = AudioPlayer.getInstance();
        // Stops the player only when it holds a different book with a known id. With no book, or
        // the same id, playback continues, so reopening the book playing now does not cut it off.
        if (player.getBook() != null && player.getBook().novelId != null && !player.getBook().novelId.equals(novelId)) {
            player.stop();
        }
        setContentView(R.layout.audio_book_activity);
        this.titleBar = this.findViewById(R.id.title_bar);
        this.titleBarLeftButton = this.findViewById(R.id.title_bar_left_button);
        this.titleBarLeftButton.setOnClickListener(this);
        this.titleBarRightButton = this.findViewById(R.id.title_bar_right_button);
        this.titleBarRightButton.setOnClickListener(this);
        this.titleBarDivider = this.findViewById(R.id.title_bar_divider);
        this.moreMenuGroup = (ViewGroup) this.findViewById(R.id.more_menu_view_group);
        this.moreMenuGroup.setOnClickListener(this);
        this.subscribeMenuItem = (TextView) this.findViewById(R.id.subscribe_menu_item);
        this.subscribeMenuItem.setOnClickListener(this);
        this.moreMenuDivider = this.findViewById(R.id.more_menu_view_group_divider_1);
        this.shareMenuItem = (TextView) this.findViewById(R.id.share_menu_item);
        this.shareMenuItem.setOnClickListener(this);
        this.recyclerView = (RecyclerView) this.findViewById(R.id.recycler_view);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.detailAdapter = new AudioBookAdapter(this);
        this.recyclerView.setAdapter(this.detailAdapter);
        this.refreshLayout = (RefreshLayout) this.findViewById(R.id.refresh_layout);
        // Refresh and load-more are both turned off, so the layout is only a container here.
        this.refreshLayout.setEnableRefresh(false);
        this.refreshLayout.setEnableLoadMore(false);
        this.tableOfContentsGroup = (ViewGroup) this.findViewById(R.id.table_of_contents_view_group);
        this.findViewById(R.id.table_of_contents_dismiss_button).setOnClickListener(this);
        this.episodeCountText = (TextView) this.findViewById(R.id.table_of_contents_ji_text_view);
        this.sortCheckBox = (CompoundButton) this.findViewById(R.id.table_of_contents_sort_check_box);
        this.sortCheckBox.setOnCheckedChangeListener(this);
        this.tableOfContentsList = (RecyclerView) this.findViewById(R.id.table_of_contents_recycler_view);
        this.tableOfContentsList.setLayoutManager(new LinearLayoutManager(this.getApplicationContext()));
        this.tableOfContentsAdapter = new TableOfContentsAdapter(this);
        this.tableOfContentsList.setAdapter(this.tableOfContentsAdapter);
        this.loadFailedGroup = (ViewGroup) this.findViewById(R.id.load_failed_view_group);
        this.findViewById(R.id.title_bar_left_button_2).setOnClickListener(this);
        this.findViewById(R.id.reload_button).setOnClickListener(this);
        // Loads the data once the views and adapters exist, because both callbacks write into
        // them.
        this.loadData();
        MobclickAgent.onEvent(this, "Audio_Book_Enter");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back goes through the shelf prompt instead of closing at once.
        this.exitWithPrompt();
    }

    @Override
    protected boolean shouldRegisterInStack() {
        return true;
    }

    @Override
    public boolean useLightStatusBar() {
        return false;
    }

    @Override
    public boolean shouldShowAudioController() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled popups are ignored and playback stays as it is.
        if (resultCode != RESULT_OK) {
            return;
        }
        AudioPlayer player = AudioPlayer.getInstance();
        // Nothing can be retried without a current book and chapter; the shelf needs neither.
        if (requestCode != REQUEST_LOGIN_FOR_SHELF && (player.getBook() == null || player.getChapter() == null)) {
            return;
        }
        // Login and recharge replies resend the chapter request with recharge flag 0 and
        // auto-subscribe 1. A payment reply sends recharge flag 1 plus the popup's auto-subscribe
        // value, which defaults to 1. Example: paying with the box ticked returns 0, giving
        // playChapter(book, order, 0, 1, 0).
        if (requestCode == REQUEST_LOGIN || requestCode == REQUEST_RECHARGE || requestCode == REQUEST_PAYMENT) {
            int recharges = 0;
            int autoScribe = 1;
            if (requestCode == REQUEST_PAYMENT) {
                recharges = 1;
                autoScribe = data.getIntExtra(AudioBookPaymentRequiredActivity.EXTRA_AUTO_SCRIBE, 1);
            }
            // Start position 0 replays the chapter from its beginning.
            this.playChapter(player.getBook(), "" + player.getChapter().orderNum, 0, recharges, autoScribe);
        } else if (requestCode == REQUEST_LOGIN_FOR_SHELF) {
            // Login is checked again because addToBookshelf would otherwise open the login screen
            // a second time.
            if (AccountManager.getInstance().isLoggedIn()) {
                this.addToBookshelf();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_button: {
                this.exitWithPrompt();
                break;
            }
            case R.id.share_menu_item: {
                // Share needs the loaded detail and its shareInfo; before loadData succeeds the
                // tap does nothing.
                if (this.audioBook == null || this.audioBook.shareInfo == null) {
                    break;
                }
                ShareHelper.getInstance().shareDefault(this, this.audioBook.shareInfo.icon, this.audioBook.shareInfo.title, this.audioBook.shareInfo.desc, this.audioBook.shareInfo.url);
                this.moreMenuGroup.setVisibility(View.INVISIBLE);
                MobclickAgent.onEvent(this, "Audio_Share_Count");
                break;
            }
            case R.id.table_of_contents_dismiss_button: {
                this.tableOfContentsGroup.setVisibility(View.INVISIBLE);
                break;
            }
            case R.id.reload_button: {
                this.loadData();
                break;
            }
            case R.id.title_bar_right_button: {
                // The subscribe item appears only for a logged-in user with a current chapter. Its
                // label names the action that flips the current state: consumptionRemind 1 shows
                // the turn-on text and 0 the turn-off text.
                AudioCallback chapter = AudioPlayer.getInstance().getChapter();
                if (AccountManager.getInstance().isLoggedIn() && chapter != null) {
                    this.subscribeMenuItem.setText(chapter.consumptionRemind == 1 ? "开启自动订阅" : "关闭自动订阅");
                    this.subscribeMenuItem.setVisibility(View.VISIBLE);
                    this.moreMenuDivider.setVisibility(View.VISIBLE);
                } else {
                    this.subscribeMenuItem.setVisibility(View.GONE);
                    this.moreMenuDivider.setVisibility(View.GONE);
                }
                this.moreMenuGroup.setVisibility(View.VISIBLE);
                break;
            }
            // Tapping the menu backdrop hides the menu again.
            case R.id.more_menu_view_group: {
                this.moreMenuGroup.setVisibility(View.INVISIBLE);
                break;
            }
            // This second back button closes without the shelf prompt.
            case R.id.title_bar_left_button_2: {
                this.finish();
                break;
            }
            case R.id.subscribe_menu_item: {
                final AudioPlayer player = AudioPlayer.getInstance();
                if (player.getBook() == null || player.getChapter() == null) {
                    break;
                }
                // Posts the flipped value: a current 0 sends 1, and any other value sends 0.
                Map<String, String> params = new HashMap<>();
                params.put("novel_id", player.getBook().novelId);
                if (player.getChapter().consumptionRemind == 0) {
                    params.put("consumption_remind", String.valueOf(1));
                } else {
                    params.put("consumption_remind", String.valueOf(0));
                }
                new ApiRequest("/book/consumption_remind").post(params, new ActionCallback() {
                    @Override
                    public void onSuccess() {
                        // On success the local flag is flipped to match the request, and the label
                        // and toast change with it. Nothing changes if the detail never loaded.
                        // The chapter is read again at callback time, so the change lands on
                        // whatever chapter is current then.
                        if (AudioBookActivity.this.audioBook != null) {
                            if (player.getChapter().consumptionRemind == 0) {
                                ToastUtils.showToast("已关闭自动订阅");
                                AudioBookActivity.this.subscribeMenuItem.setText("开启自动订阅");
                                player.getChapter().consumptionRemind = 1;
                            } else {
                                ToastUtils.showToast("已开启自动订阅");
                                AudioBookActivity.this.subscribeMenuItem.setText("关闭自动订阅");
                                player.getChapter().consumptionRemind = 0;
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked means descending: the adapter gets ascending = !isChecked, and the list jumps to
        // its top so the first item of the new order shows.
        if (buttonView.getId() == R.id.table_of_contents_sort_check_box) {
            buttonView.setText(isChecked ? "倒序" : "正序");
            this.tableOfContentsAdapter.setAscending(!isChecked);
            this.tableOfContentsList.scrollToPosition(0);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        layout.finishRefresh();
    }

    /**
     * Opens the contents panel scrolled to the adapter's current chapter index.
     */
    void showTableOfContents() {
        this.tableOfContentsGroup.setVisibility(View.VISIBLE);
        this.tableOfContentsList.scrollToPosition(this.tableOfContentsAdapter.getCurrentIndex());
    }

    /**
     * Starts two independent requests, the detail chain and the catalog. The reload button calls
     * it again after a failure, and a later detail success hides the load-failed group.
     */
    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("novel_id", this.novelId);
        new ApiRequest("/audiobook/detail").post(params, new HttpCallback<AudioBook>() {

            @Override
            protected void onFailure(HttpError error) {
                super.onFailure(error);
                AudioBookActivity.this.loadFailedGroup.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(@NonNull final AudioBook audioBook) {
                AudioBookActivity.this.loadFailedGroup.setVisibility(View.INVISIBLE);
                // Copies the Intent's id into the detail, because the shelf, the subscribe call
                // and the player comparison read audioBook.novelId.
                audioBook.novelId = AudioBookActivity.this.novelId;
                AudioBookActivity.this.audioBook = audioBook;
                Map<String, String> params = new HashMap<>();
                params.put("novel_id", AudioBookActivity.this.novelId);
                params.put("order_num", !TextUtils.isEmpty(AudioBookActivity.this.orderNum) ? AudioBookActivity.this.orderNum : "");
                // The chapter request has no failure override, and the detail rows appear only
                // after it succeeds, because getItemCount is 0 until setData.
                new ApiRequest("/audiobook/read").post(params, new HttpCallback<AudioCallback>() {
                    @Override
                    public void onSuccess(@NonNull AudioCallback chapter) {
                        AudioBookActivity.this.detailAdapter.setData(audioBook, chapter);
                        if (fromController) {// 从控制器返回的，不需要从新播放
                            return;
                        }
                        AudioPlayer player = AudioPlayer.getInstance();
                        // Starts playback only when the player holds another book or none; if it
                        // already plays this novel, it is left alone. A shelf copy resumes at its
                        // saved chapter and position; otherwise the server's chapter plays from 0.
                        // Example: lastOrderNum 12 and lastPosition 30500 give playChapter(book,
                        // "12", 30500, 0, 1).
                        if (player.getBook() == null || player.getBook().novelId == null || !player.getBook().novelId.equals(novelId)) {
                            AudioBook audioBookByShelf = BookShelfUtils.getShelfBook(novelId);
                            if (audioBookByShelf != null) {
                                playChapter(audioBook, "" + audioBookByShelf.lastOrderNum, audioBookByShelf.lastPosition, 0, 1);
                            } else {
                                playChapter(audioBook, "" + chapter.orderNum, 0, 0, 1);
                            }
                            // Warns about data use whenever the network type string is anything
                            // other than "WIFI".
                            if (!NetworkUtils.getNetworkType().equals("WIFI")) {
                                ToastUtils.showToast("当前非WI-FI网络，请注意流量消耗。");
                            }
                        }
                    }
                });
            }
        });
        // The catalog fills the contents panel independently of the detail request and its success
        // or failure.
        BookShelfUtils.loadCatalog(this, this.novelId, new ParseErrorCallback<AudioBook>() {
            @Override
            public void onSuccess(@NonNull AudioBook audio) {
                // the trailing back-cover entry is not listed as an episode
                if (audio.chapters.size() > 0 && audio.chapters.get(audio.chapters.size() - 1).title.equals("封底")) {
                    audio.chapters.remove(audio.chapters.size() - 1);
                }
                // The count is taken after the trim, so 21 entries ending in the back cover show
                // 20.
                AudioBookActivity.this.episodeCountText.setText("共" + audio.chapters.size() + "集");
                AudioBookActivity.this.tableOfContentsAdapter.setChapters(audio.chapters);
            }
        });
    }

    /**
     * Plays the chosen chapter from position 0 after refreshing the detail rows and closing the
     * contents panel.
     */
    public void switchChapter(AudioBook audioBook, AudioCallback chapter) {
        this.detailAdapter.setData(audioBook, chapter);
        this.tableOfContentsGroup.setVisibility(View.INVISIBLE);
        this.playChapter(audioBook, "" + chapter.orderNum, 0, 0, 1);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sticky registration delivers the latest PlaybackEvent posted while the screen was
        // unregistered, and unregistering in onStop keeps events from reaching a stopped screen.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Removing the sticky event handles it once, so a later registerSticky does not reopen the
     * same popup. The popup is chosen from the player's current chapter, not the event:
     * needRecharge 1 leads to login when loggedIn is 0, otherwise to recharge, and else needPay 1
     * leads to payment. Other combinations show nothing. Prices get the currency suffix, so 30
     * shows as "30书豆".
     */
    public void onEventMainThread(PlaybackEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        AudioCallback chapter = AudioPlayer.getInstance().getChapter();
        if (chapter.needRecharge == 1) {
            if (chapter.loggedIn == 0) {
                startActivityForResult(new Intent(this, AudioBookLoginRequiredActivity.class), REQUEST_LOGIN);
            } else {
                Intent intent = new Intent(this, AudioBookRechargeRequiredActivity.class);
                intent.putExtra(AudioBookRechargeRequiredActivity.EXTRA_TITLE, chapter.title);
                intent.putExtra(AudioBookRechargeRequiredActivity.EXTRA_PRICE, chapter.price + "书豆");
                intent.putExtra(AudioBookRechargeRequiredActivity.EXTRA_BALANCE, chapter.balance + "书豆");
                startActivityForResult(intent, REQUEST_RECHARGE);
            }
        } else if (chapter.needPay == 1) {
            Intent intent = new Intent(this, AudioBookPaymentRequiredActivity.class);
            intent.putExtra(AudioBookPaymentRequiredActivity.EXTRA_TITLE, chapter.title);
            intent.putExtra(AudioBookPaymentRequiredActivity.EXTRA_PRICE, chapter.price + "书豆");
            intent.putExtra(AudioBookPaymentRequiredActivity.EXTRA_BALANCE, chapter.balance + "书豆");
            startActivityForResult(intent, REQUEST_PAYMENT);
        }
    }

    public void onEventMainThread(ChapterChangedEvent event) {
        // Copies the new price into the first contents entry with the same orderNum; the list
        // redraws even when no entry matched.
        if (this.tableOfContentsAdapter.getChapters() != null) {
            for (AudioCallback chapter : this.tableOfContentsAdapter.getChapters()) {
                if (chapter.orderNum == event.orderNum) {
                    chapter.price = event.price;
                    break;
                }
            }
        }
        this.tableOfContentsAdapter.notifyDataSetChanged();
    }

    /**
     * Rechargeable and auto-subscribe outcomes are passed as int flags, 0 or 1 as used here.
     */
    private void playChapter(AudioBook audioBook, String orderNum, int startPosition, int rechargeSuccessful, int autoScribeSuccessful) {
        AudioPlayer.getInstance().requestAndPlay(this, audioBook, orderNum, startPosition, rechargeSuccessful, autoScribeSuccessful);
    }

    /**
     * Without a login it opens LoginActivity with REQUEST_LOGIN_FOR_SHELF, and onActivityResult
     * calls this again after a successful login. With a login and loaded detail it adds the book.
     * API error code 20004 shows the same success toast, and other errors show nothing here.
     */
    private void addToBookshelf() {
        if (!AccountManager.getInstance().isLoggedIn()) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            this.startActivityForResult(intent, REQUEST_LOGIN_FOR_SHELF);
            return;
        }
        if (this.audioBook == null) {
            return;
        }
        BookShelfUtils.addToShelf(this.audioBook.novelId, new ActionCallback() {
            @Override
            public void onSuccess() {
                ToastUtils.showToast("添加成功");
            }

            @Override
            protected void onApiError(ApiError result) {
                if (result.code == 20004) {
                    ToastUtils.showToast("添加成功");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The screen closes when the add request finishes, whatever the outcome.
                AudioBookActivity.this.finish();
            }
        });
    }

    private void exitWithPrompt() {
        // No prompt when the detail never loaded or onShelf is 1.
        if (this.audioBook == null || this.audioBook.onShelf == 1) {
            this.finish();
            return;
        }
        final StandardDialog dialog = DialogUtils.showStandardDialog(this);
        dialog.setMessage("喜欢就加入书架吧");
        dialog.setLeftButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioBookActivity.this.finish();
                dialog.dismiss();
            }
        });
        dialog.setRightButton("加入书架", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog either way; if login is still needed, the screen stays open
                // for the login result.
                AudioBookActivity.this.addToBookshelf();
                dialog.dismiss();
            }
        });
    }
}
