/*
 * Exercises the dialogue editor against the stub server. A new novel is opened through its link,
 * and its first role is made by running the real role screen. Tests send lines as a role, as the
 * narrator, as images and as voice recordings, and use the popup actions to insert, edit and
 * delete rows. They also save a draft on back, publish with at least five lines, reload an
 * existing chapter and release the proximity sensor on close. Helpers drive the screen through its
 * views and read the content list back as compact text.
 */
package com.landevan.duihuaedit.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyue.reader5.R;
import com.landevan.duihuaedit.common.utils.ParsedUrl;
import com.landevan.duihuaedit.common.utils.jump.JumpDispatcher;
import com.landevan.duihuaedit.novel.audio.AudioPlayerHandler;
import com.landevan.duihuaedit.novel.bean.DuiHuaObject;
import com.prirenix.app000005.DeviceMedia;
import com.prirenix.app000005.TestState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import platform.photo.AlbumActivity;

@RunWith(RobolectricTestRunner.class)
public class NovelEditActivityTest {
    @Rule
    public final TestState state = new TestState();

    /** Opens the editor on a new novel through its schema and creates the first role. */
    private NovelEditActivity newNovel() {
        // Dispatching from the application only records the started intent, so it is read back and
        // built by hand.
        JumpDispatcher.dispatch(RuntimeEnvironment.getApplication(), ParsedUrl.parse("landevan://novel_edit"));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NovelEditActivity editor = Robolectric.buildActivity(NovelEditActivity.class, intent).setup().get();
        // A new novel starts the role screen as soon as setup ends; this is asserted before that
        // screen is built.
        Intent create = shadowOf(editor).getNextStartedActivity();
        assertEquals(CreateRoleActivity.class.getName(), create.getComponent().getClassName());
        CreateRoleActivity role = Robolectric.buildActivity(CreateRoleActivity.class, create).setup().get();
        // The role screen is saved untouched, so the role keeps its default name, checked later as
        // 角色1.
        role.findViewById(R.id.btn_save_role).performClick();
        // The role screen's own result code and intent are passed back, so the editor receives
        // exactly what the screen returned.
        shadowOf(editor).receiveResult(create, shadowOf(role).getResultCode(), shadowOf(role).getResultIntent());
        return editor;
    }

    /**
     * Sets the input text and taps the send button; an empty text adds no line.
     */
    private static void send(NovelEditActivity editor, String text) {
        ((EditText) editor.findViewById(R.id.ed_dis_detail)).setText(text);
        editor.findViewById(R.id.bt_dis_detail_pub).performClick();
    }

    @Test
    public void publishingANewNovelAsksForItsCover() throws Exception {
        NovelEditActivity editor = newNovel();
        assertEquals("角色1", editor.getRoleList().get(0).name);
        send(editor, "");
        // The empty send added nothing, so these four sends leave the list one short of the five
        // lines publishing needs.
        for (int i = 1; i <= 4; i++) send(editor, "第" + i + "句");
        assertEquals(4, editor.getContentList().size());
        editor.findViewById(R.id.common_title_bar_right_text_view).performClick();
        assertEquals("内容不得少于5条", ShadowToast.getTextOfLatestToast());

        send(editor, "第5句");
        editor.findViewById(R.id.common_title_bar_right_text_view).performClick();
        // Publishing finishes the editor only after the server replies, and then starts the cover
        // screen with the new novel's id.
        TestState.await(editor::isFinishing);
        Intent cover = shadowOf(editor).getNextStartedActivity();
        assertEquals(UploadCoverActivity.class.getName(), cover.getComponent().getClassName());
        JSONObject novel = state.server.novel(cover.getStringExtra("novel_id"));
        JSONObject chapter = novel.getJSONArray("chapters").getJSONObject(0);
        // Index 4 is the fifth line; each line's text is stored under d and then w.
        assertEquals("第5句", chapter.getJSONArray("dialog").getJSONObject(4).getJSONObject("d").getString("w"));
        assertEquals(1, chapter.getJSONArray("role").getJSONObject(0).getIntValue("id"));
    }

    /** Taps row `row` of the lines and then `action` of the popup it opens. */
    private static void rowAction(NovelEditActivity editor, int row, int action) {
        ListView list = editor.findViewById(R.id.listview);
        // Scrolls the row into view, then runs the main looper for 100 ms so the list lays it out
        // before its child is read.
        list.setSelection(row);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Children are counted from the first visible row; for example, row 4 with first visible
        // row 2 is child 2.
        list.getChildAt(row - list.getFirstVisiblePosition()).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(action).performClick();
        // Gives the action's follow-up work 400 ms of main-looper time before the caller reads any
        // state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /**
     * Writes each line as type:roleId:text with single spaces between them and trims the last
     * space; a line a by role 1 reads 1:1:a.
     */
    private static String lines(NovelEditActivity editor) {
        StringBuilder text = new StringBuilder();
        for (DuiHuaObject.Content content : editor.getContentList()) {
            text.append(content.type).append(':').append(content.paragraph.roleId).append(':').append(content.paragraph.text).append(' ');
        }
        return text.toString().trim();
    }

    @Test
    public void rolesLinesAndRowActions() throws Exception {
        NovelEditActivity editor = newNovel();
        send(editor, "a");
        RecyclerView roles = editor.findViewById(R.id.recycler_view);
        // Idling lays out the role bar so its children exist; with one role, child 1 is the add
        // button.
        shadowOf(Looper.getMainLooper()).idle();
        roles.getChildAt(1).performClick();  // 添加
        Intent create = shadowOf(editor).getNextStartedActivity();
        assertEquals(0L, create.getLongExtra("role_id", -1));
        shadowOf(editor).receiveResult(create, 200, new Intent().putExtra("role_id", 0L).putExtra("role_name", "乙").putExtra("role_head", ""));
        // The added role's id is read from the role list, not taken from the 0 passed back.
        long second = editor.getRoleList().get(1).roleId;
        shadowOf(Looper.getMainLooper()).idle();
        // The edit icon on child 1 opens the role screen for 乙 and passes its current name.
        roles.getChildAt(1).findViewById(R.id.iv_role_edit).performClick();
        Intent edit = shadowOf(editor).getNextStartedActivity();
        assertEquals("乙", edit.getStringExtra("role_name"));
        shadowOf(editor).receiveResult(edit, 200, new Intent().putExtra("role_id", second).putExtra("role_name", "乙二").putExtra("role_head", ""));
        assertEquals("乙二", editor.getRoleMap().get(String.valueOf(second)).name);
        send(editor, "b");
        shadowOf(Looper.getMainLooper()).idle();
        // With two roles, child 3 of the bar is the narrator; it stays selected for every send
        // after this.
        roles.getChildAt(3).performClick();  // 旁白
        send(editor, "c");
        // Role lines have type 1 and carry their role's id; narrator lines have type 101 and role
        // 0.
        assertEquals("1:1:a 1:" + second + ":b 101:0:c", lines(editor));

        // Row 1's action makes the next send land above b, and row 0's action makes the next send
        // land right after a.
        rowAction(editor, 1, R.id.tv_shangcha);
        send(editor, "before b");
        rowAction(editor, 0, R.id.tv_xiacha);
        send(editor, "after a");
        // After the two inserts, b sits at row 3; editing it loads b into the input, and the next
        // send replaces that row.
        rowAction(editor, 3, R.id.tv_edit);
        assertEquals("b", ((EditText) editor.findViewById(R.id.ed_dis_detail)).getText().toString());
        send(editor, "b2");
        // Row 4 is c. In the final text the edited row carries the narrator's type and role 0, not
        // the second role's.
        rowAction(editor, 4, R.id.tv_delete);
        assertEquals("1:1:a 101:0:after a 101:0:before b 101:0:b2", lines(editor));
    }

    @Test
    public void backWithContentSavesADraft() throws Exception {
        NovelEditActivity editor = newNovel();
        ((EditText) editor.findViewById(R.id.ed_dis_detail)).setText("草稿");
        // The face button shows the emoji panel, and its first entry's emoji ends up in front of
        // the typed word in the saved text.
        editor.findViewById(R.id.btn_face).performClick();
        ViewGroup faces = editor.findViewById(R.id.ll_facechoose);
        assertEquals(View.VISIBLE, faces.getVisibility());
        faces.getChildAt(0).performClick();
        editor.findViewById(R.id.bt_dis_detail_pub).performClick();
        // Going back with content asks whether to save; the positive button stores a draft and
        // finishes the editor.
        editor.findViewById(R.id.common_title_bar_left_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否保存？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
        TestState.await(() -> state.server.state().getJSONArray("drafts") != null && !state.server.state().getJSONArray("drafts").isEmpty());
        JSONObject draft = state.server.state().getJSONArray("drafts").getJSONObject(0);
        assertEquals("😀草稿", draft.getJSONArray("dialog").getJSONObject(0).getJSONObject("d").getString("w"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageLineIsPickedAndUploaded() throws Exception {
        NovelEditActivity editor = newNovel();
        List<String> images = DeviceMedia.addImages(editor, 1, 80, 60);
        editor.findViewById(R.id.iv_upload_img).performClick();
        Intent album = shadowOf(editor).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        shadowOf(editor).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("bundle_photos", new ArrayList<>(images)));
        TestState.await(() -> editor.getContentList().size() == 1);
        DuiHuaObject.Content image = editor.getContentList().get(0);
        // Type 2 marks an image line; its cover keeps the picked width of 80 and a URL under the
        // server's files path.
        assertEquals(2, image.type);
        assertEquals(80, image.paragraph.cover.normal.width);
        assertTrue(image.paragraph.cover.normal.url.startsWith("http://" + state.server.host() + "/files/"));

        // the image row's edit picks again; after a cancelled pick the next line goes at the end
        rowAction(editor, 0, R.id.tv_edit);
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        send(editor, "a");
        // An image line has empty text, so its entry ends right after the role id: 2:1: and then
        // the separator.
        assertEquals("2:1: 1:1:a", lines(editor));
    }

    private static void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
    }

    /**
     * Counts live threads whose names start with Timer-, which java.util.Timer uses by default, to
     * tell whether a timer is still alive.
     */
    private static long timers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void voiceLinesAreRecordedAndUploaded() throws Exception {
        NovelEditActivity editor = newNovel();
        View record = editor.findViewById(R.id.record_voice_btn);
        long timers = timers();
        touch(record, MotionEvent.ACTION_DOWN);
        // A press released at once is too short to record, so the dialog shows the short-tip
        // background.
        touch(record, MotionEvent.ACTION_UP);
        Dialog volume = ShadowDialog.getLatestDialog();
        assertTrue(volume.isShowing());
        assertEquals(R.drawable.tt_sound_volume_short_tip_bk, shadowOf(volume.findViewById(R.id.sound_volume_bk).getBackground()).getCreatedFromResId());
        // the short tip's timer ends with its task; a volume of 200 shows level 02
        TestState.await(() -> timers() == timers);
        // Posts message 3 with 200 as its object straight to the editor's shared UI handler, then
        // idles so it is handled before the image check.
        NovelEditActivity.Companion.getUiHandler().obtainMessage(3, 200).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.tt_sound_volume_02, shadowOf(((ImageView) volume.findViewById(R.id.sound_volume_img)).getDrawable()).getCreatedFromResId());

        touch(record, MotionEvent.ACTION_DOWN);
        // Holds for 800 ms of real time so the release is not too short; the line's length then
        // reads 1.
        Thread.sleep(800);
        // Writes three bytes to the recording path before release, so a non-empty file exists to
        // upload.
        Files.write(new File(editor.getAudioPath()).toPath(), new byte[]{1, 2, 3});
        touch(record, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TestState.await(() -> editor.getContentList().size() == 1);
        DuiHuaObject.Content voice = editor.getContentList().get(0);
        assertEquals(3, voice.type);
        assertEquals(1, voice.paragraph.audio.timeLength);
        assertEquals(1L, voice.paragraph.roleId);
        // Registers a 1000 ms duration for the recorded path so the shadow media player can
        // prepare it and the tap starts playback.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(editor.getAudioPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ListView list = editor.findViewById(R.id.listview);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.getChildAt(0).findViewById(R.id.tv_audio).performClick();
        assertTrue(AudioPlayerHandler.getInstance().isPlaying());

        RecyclerView roles = editor.findViewById(R.id.recycler_view);
        // With one role the narrator is child 2; pressing record as the narrator only shows a
        // toast.
        roles.getChildAt(2).performClick();  // 旁白
        touch(record, MotionEvent.ACTION_DOWN);
        assertEquals("旁白不支持语音", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closedEditorStopsListeningToTheProximitySensor() {
        ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
        // Adds a proximity sensor before setup so the editor has one to register a listener on.
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NovelEditActivity.class)
                .putExtra("novel_id", "").putExtra("chapter_id", "").putExtra("edit_type", "0");
        ActivityController<NovelEditActivity> editor = Robolectric.buildActivity(NovelEditActivity.class, intent).setup();
        assertTrue(sensors.hasListener(editor.get()));
        // Runs the full pause, stop, destroy sequence, then checks the listener is gone.
        editor.pause().stop().destroy();
        assertFalse(sensors.hasListener(editor.get()));
    }

    @Test
    public void anExistingChapterLoadsAndRepublishes() throws Exception {
        // The seeded chapter has roles 甲 (id 1) and 乙 (id 2) and one line by 乙; the loaded editor
        // keeps role 2 on that line.
        state.server.state().put("novels", JSON.parseArray("[{'dnovel_id':'101','name':'夏天','cover':{},'chapters':[{'chapter_id':'11',"
                + "'title':'第1章','role':[{'id':1,'name':'甲','pic':''},{'id':2,'name':'乙','pic':''}],'dialog':[{'t':1,'d':{'w':'你好','r':2}}]}]}]"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NovelEditActivity.class)
                .putExtra("novel_id", "101").putExtra("chapter_id", "11").putExtra("edit_type", "1");
        NovelEditActivity editor = Robolectric.buildActivity(NovelEditActivity.class, intent).setup().get();
        TestState.await(() -> editor.getContentList().size() == 1);
        assertEquals("甲", editor.getRoleList().get(0).name);
        assertEquals(1, editor.getRoleList().get(0).sort);
        assertEquals("1:2:你好", lines(editor));
        // The one loaded line plus four sent ones reaches the five-line minimum, so publishing
        // succeeds.
        for (int i = 0; i < 4; i++) send(editor, "又" + i);
        editor.findViewById(R.id.common_title_bar_right_text_view).performClick();
        TestState.await(editor::isFinishing);
        // Republishing an existing chapter opens the publish-success screen, where a new novel
        // goes to the cover upload instead.
        assertEquals(NovelPubSuccessActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertEquals(5, state.server.novel("101").getJSONArray("chapters").getJSONObject(0).getJSONArray("dialog").size());
    }
}
