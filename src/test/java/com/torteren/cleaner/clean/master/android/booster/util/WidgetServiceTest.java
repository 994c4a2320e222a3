/*
 * Checks WidgetService's boost overlay under Robolectric, driving time only through the main
 * looper's virtual clock. Starting the service adds one full-screen system overlay, and a repeat
 * start keeps it single. Shortly afterwards the tap-boost image is animating. By the end, the
 * overlay is gone, the service has stopped itself, and exactly one WIDGET_ACTION_2 broadcast has
 * reached a WidgetReciever.
 */
package com.torteren.cleaner.clean.master.android.booster.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.torteren.cleaner.clean.master.android.booster.R;
import com.torteren.cleaner.clean.master.android.booster.WidgetReciever;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class WidgetServiceTest {

    @Test
    public void showsBoostOverlayThenStopsAndNotifiesWidget() {
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, WidgetService.class);
        // Runs onCreate and then one onStartCommand with start id 1, so the overlay must already
        // exist before any looper time passes.
        ServiceController<WidgetService> controller =
                Robolectric.buildService(WidgetService.class, start).create().startCommand(0, 1);
        WindowManager wm = app.getSystemService(WindowManager.class);
        ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) shadowOf(wm);

        List<View> views = windows.getViews();
        assertEquals(1, views.size());
        View overlay = views.get(0);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) overlay.getLayoutParams();
        assertEquals(WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY, params.type);
        // Width and height must equal the default display's size, meaning the overlay covers the
        // whole screen.
        assertEquals(wm.getDefaultDisplay().getWidth(), params.width);
        assertEquals(wm.getDefaultDisplay().getHeight(), params.height);
        // Kept now so its drawable can still be checked after the clock advances.
        ImageView image = overlay.findViewById(R.id.tapboostimg);

        // A second start while the service runs adds no second overlay.
        controller.startCommand(0, 2);
        assertEquals(1, windows.getViews().size());

        // Advancing the clock by 600 ms runs any main-thread tasks posted within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(((AnimationDrawable) image.getDrawable()).isRunning());

        // A further 6600 ms puts the clock 7200 ms after the start, by which time the service must
        // have finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6600));
        assertTrue(windows.getViews().isEmpty());
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // A single broadcast also shows that the repeat start sent no extra notification.
        assertEquals(1, sent.size());
        assertEquals(WidgetReciever.WIDGET_ACTION_2, sent.get(0).getAction());
        assertTrue(shadowOf(app).getReceiversForIntent(sent.get(0)).get(0) instanceof WidgetReciever);
    }
}
