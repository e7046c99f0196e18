package com.welletro.computerluncherwin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import org.robolectric.RuntimeEnvironment;
import com.welletro.computerluncherwin.utileswin.LWinMyApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof LWinMyApplication);
        LWinHomeLauncherActivity a = Robolectric.setupActivity(LWinHomeLauncherActivity.class);
        a.findViewById(R.id.startButton).performClick();
        a.findViewById(R.id.personalizeButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.personalizePanel).getVisibility());
    }
}
