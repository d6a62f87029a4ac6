package com.quadania.dailynews;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    @Test
    public void splashWithoutAdLeadsToMainWhoseFourTabsSwitchAndBackAsksAgain() {
        Robolectric.setupActivity(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        BottomNavigationView navigation = (BottomNavigationView) main.findViewById(R.id.navigation);
        assertEquals(4, navigation.getMenu().size());
        int[] ids = {R.id.navigation_dashboard, R.id.navigation_notifications, R.id.navigation_my, R.id.navigation_home};
        String[] tags = {"POSITION_NEWS", "POSITION_VIDEO", "POSITION_ME", "POSITION_HOME"};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(tags[i], main.getSupportFragmentManager().findFragmentByTag(tags[i]).isVisible());
        }
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }
}
