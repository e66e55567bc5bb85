/*
 * Drives the offline log end to end under Robolectric: events and crashes go into the current log
 * file, a large log is zipped and sent to the server held by the TestState rule, and an empty or
 * unzippable log must leave no upload and no open file behind. Uploads happen off the test thread,
 * so the checks poll with TestState.await before asserting. The server's state lists each upload
 * under "logs", and its file method returns the bytes stored under an upload's name.
 */
package platform.offlinelog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSONObject;
import com.prirenix.app000005.TestState;
import com.prirenix.app000005.common.utils.Analytics;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipInputStream;

import platform.offlinelog.store.LogFileWriter;

@RunWith(RobolectricTestRunner.class)
public class OfflineLogTest {
    @Rule
    public final TestState state = new TestState();

    @Test
    public void logPastSizeLimitIsUploadedAndKeptByServer() throws Exception {
        char[] text = new char[4000];
        Arrays.fill(text, 'x');
        // 100 events of 4000 characters each write about 400,000 characters. Nothing here asks for
        // an upload, so the writing alone must cause one.
        for (int i = 0; i < 100; i++) {
            Analytics.onEventWithParam("read_chapter", "text", new String(text));
        }
        TestState.await(() -> state.server.state().getJSONArray("logs").size() > 0);

        JSONObject uploaded = state.server.state().getJSONArray("logs").getJSONObject(0);
        // The upload is fetched by the name the server recorded and read back as a zip archive.
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(state.server.file(uploaded.getString("name"))));
        // The entry name shows that the archive holds the Android log itself.
        assertTrue(zip.getNextEntry().getName().startsWith("android-"));
        String log = new String(zip.readAllBytes(), "UTF-8");
        assertTrue(log.contains("read_chapter"));
        // 300 * 1024 is 307,200 characters, so most of the roughly 400,000 written must have
        // reached the uploaded log.
        assertTrue(log.length() > 300 * 1024);
        File current = LogFileWriter.getInstance().getCurrentFile();
        // Once the upload is done, every file left in the log folder must be the current one, so
        // neither the sent log nor its archive may remain.
        TestState.await(() -> Arrays.stream(current.getParentFile().listFiles()).allMatch(current::equals));
    }

    @Test
    public void crashIsWrittenToCurrentLog() throws Exception {
        // The installed default handler is called directly on the test thread, and the log is read
        // right after, so the handler must write the crash before it returns.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        File current = LogFileWriter.getInstance().getCurrentFile();
        String log = new String(Files.readAllBytes(current.toPath()), "UTF-8");
        assertTrue(log.contains("IllegalStateException"));
        assertTrue(log.contains("boom"));
    }

    @Test
    public void emptyLogIsDeletedNotUploaded() throws Exception {
        File empty = new File(LogFileWriter.getInstance().getLogDir(), "log-empty.log");
        // createNewFile returns true only if no file of that name was left over from an earlier
        // run.
        assertTrue(empty.createNewFile());
        OfflineLog.uploadLogFile("http://" + state.server.host() + "/log/upload", empty);
        TestState.await(() -> !empty.exists());
        // await only shows that the file is gone; the short wait gives an upload that was started
        // anyway time to reach the server before the count is checked.
        Thread.sleep(200);
        assertEquals(0, state.server.state().getJSONArray("logs").size());
        assertFalse(new File(LogFileWriter.getInstance().getLogDir(), "log-empty.zip").exists());
    }

    @Test
    public void failedZipLeavesTheLogClosed() throws Exception {
        File log = new File(LogFileWriter.getInstance().getLogDir(), "log-busy.log");
        Files.write(log.toPath(), "x".getBytes("UTF-8"));
        // A folder now holds the .zip name beside the log, so writing the archive under that name
        // has to fail.
        assertTrue(new File(LogFileWriter.getInstance().getLogDir(), "log-busy.zip").mkdir());
        // zipLogFile is private and static, so it is reached by reflection and invoked with a null
        // target.
        Method zip = OfflineLog.class.getDeclaredMethod("zipLogFile", File.class);
        zip.setAccessible(true);
        try {
            zip.invoke(null, log);
            fail();
        } catch (InvocationTargetException e) {
            assertTrue(e.getCause() instanceof IOException);
        }
        // On Linux, /proc/self/fd lists this process's open descriptors as links, and resolving
        // each one shows which file it holds. None may still point at the log after the zip fails.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            assertNotEquals(log.getCanonicalPath(), fd.getCanonicalPath());
        }
    }
}
