/*
 * Signs in through LoginActivity's button and checks three effects together: the activity finishes
 * with RESULT_OK, one LoginSuccessEvent is posted on the default EventBus, and AccountManager
 * holds the demo user's uid and a token.
 */
package com.prirenix.app000005.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.prirenix.app000005.R;
import com.prirenix.app000005.TestState;
import com.prirenix.app000005.account.AccountManager;
import com.prirenix.app000005.account.event.LoginSuccessEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public final TestState state = new TestState();
    /**
     * Collects every LoginSuccessEvent delivered to this test, so its size shows whether the login
     * posted exactly once.
     */
    private final List<LoginSuccessEvent> events = new ArrayList<>();

    @Before
    public void setUp() {
        // The test instance subscribes through its public onEvent method, which is the handler
        // naming this EventBus looks for.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default bus is shared by the whole process, so unregistering keeps a finished test
        // instance from receiving later events.
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(LoginSuccessEvent event) {
        events.add(event);
    }

    @Test
    public void buttonSignsInDemoUser() throws Exception {
        // Each test must start signed out, so the later isLoggedIn check proves that the click did
        // the sign-in.
        assertFalse(AccountManager.getInstance().isLoggedIn());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_button).performClick();
        // Login completes asynchronously, and the activity finishing marks its end, so the
        // assertions below wait for it.
        TestState.await(login::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(1, events.size());
        assertTrue(AccountManager.getInstance().isLoggedIn());
        assertEquals("1001", AccountManager.getInstance().getUid());
        assertFalse(AccountManager.getInstance().getToken().isEmpty());
    }
}
