/*
 * Tests ShelfDeleteActivity, a multi-select screen for removing books from the shelf, fed through
 * its intent with the test server's shelf for user 1001. Tapping cells selects books, the bottom
 * button shows the count and asks for confirmation, and a confirmed delete goes to the server,
 * drops the rows, clears the local downloaded state and resets the count. Select all must skip the
 * add-book cell, and a rebound row must not select a book through it. click() advances the looper
 * a second before each tap so the no-repeat guard does not swallow it.
 */
package com.prirenix.app000005.bookshelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.landevan.duihuaedit.common.utils.Prefs;
import com.prirenix.app000005.R;
import com.prirenix.app000005.TestState;
import com.prirenix.app000005.bookshelf.model.BookshelfItem;
import com.prirenix.app000005.common.utils.BookShelfUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ShelfDeleteActivityTest {
    @Rule
    public final TestState state = new TestState();

    private JSONArray serverShelf() {
        return state.server.state().getJSONObject("shelf").getJSONArray("1001");
    }

    private ShelfDeleteActivity open(ArrayList<BookshelfItem> books, int selectedPos) {
        Intent intent = new Intent().putExtra("BookshelfList", books).putExtra("selectedPos", selectedPos);
        ShelfDeleteActivity page = Robolectric.buildActivity(ShelfDeleteActivity.class, intent).setup().get();
        // Idling runs the posts queued during setup, so the list is bound before the test touches
        // its rows.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** Clicks past OnNoRepeatClickListener's interval. */
    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    private static String text(ShelfDeleteActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void deletesSelectedBooksFromTheServersShelf() throws Exception {
        TestState.signIn();
        // Marks book 2001 as downloaded locally, so the page shows the downloaded label and the
        // delete can be seen to clear it.
        Prefs.putString("shelf_book_2001", "{}");
        // selectedPos 0 preselects the first book, so tapping the second cell brings the count to
        // two.
        ShelfDeleteActivity page = open(new ArrayList<>(serverShelf().toJavaList(BookshelfItem.class)), 0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_isDownLoad).getVisibility());

        click(page.findViewById(R.id.ll_bookshelf_item_2));
        assertEquals("删除(2)", text(page, R.id.tv_bottom_btn_text));
        click(page.findViewById(R.id.rl_bottom_btn));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否确认删除？", shadowOf(dialog).getMessage().toString());
        // The positive button sends the delete to the server.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete finishes asynchronously, and the success toast marks its end.
        TestState.await(() -> "删除成功。".equals(ShadowToast.getTextOfLatestToast()));

        // Of the three seeded books the two selected are gone, leaving 3001 alone on the server
        // and in the adapter.
        assertEquals(1, serverShelf().size());
        assertEquals(3001L, serverShelf().getJSONObject(0).getLongValue("novel_id"));
        assertEquals(1, page.getAdapter().getLists().size());
        assertFalse(BookShelfUtils.isDownloaded("2001"));
        assertEquals("删除", text(page, R.id.tv_bottom_btn_text));

        // With nothing selected the bottom button must not open a dialog; the reset keeps the
        // earlier dialog from being taken for a new one.
        ShadowAlertDialog.reset();
        click(page.findViewById(R.id.rl_bottom_btn));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        click(page.findViewById(R.id.tv_finish));
        assertTrue(page.isFinishing());
    }

    @Test
    public void selectAllSkipsTheAddBookCellAndClearsAgain() {
        ArrayList<BookshelfItem> books = new ArrayList<>(serverShelf().toJavaList(BookshelfItem.class));
        BookshelfItem addBook = new BookshelfItem();
        // novelId -10 marks the add-book cell; select all must skip it, so the count is 3 and not
        // 4.
        addBook.novelId = -10;
        books.add(addBook);
        // -1 preselects nothing, so the button starts without a count.
        ShelfDeleteActivity page = open(books, -1);
        assertEquals("删除", text(page, R.id.tv_bottom_btn_text));

        click(page.findViewById(R.id.tv_all));
        assertEquals("取消", text(page, R.id.tv_all));
        assertEquals("删除(3)", text(page, R.id.tv_bottom_btn_text));
        click(page.findViewById(R.id.tv_all));
        assertEquals("全选", text(page, R.id.tv_all));
        assertEquals("删除", text(page, R.id.tv_bottom_btn_text));
    }

    @Test
    public void aRecycledRowsAddBookCellSelectsNoBook() {
        ArrayList<BookshelfItem> books = new ArrayList<>(serverShelf().toJavaList(BookshelfItem.class));
        // Three seeded books, a duplicate of the first, then the add-book cell at index 4.
        books.add(books.get(0));
        BookshelfItem addBook = new BookshelfItem();
        addBook.novelId = -10;
        books.add(addBook);
        ShelfDeleteActivity page = open(books, -1);
        // The first row's view, rebound to the second row: its middle cell is the add-book cell.
        View row = page.getAdapter().getView(0, null, null);
        // Passing row 0's view as convertView makes the adapter rebind it to row 1, so the cell's
        // click handling must follow the new row.
        page.getAdapter().getView(1, row, null);

        click(row.findViewById(R.id.ll_bookshelf_item_2));
        // The tap must select nothing, so the button keeps no count.
        assertEquals("删除", text(page, R.id.tv_bottom_btn_text));
    }
}
