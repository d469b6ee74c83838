/*
 * Checks the home-screen widget under Robolectric's shadowed AppWidgetManager, which creates
 * widgets and renders their views. Its four text views show defaults until values are saved under
 * HomeWidgetPreferences. Tapping it starts MainActivity with the launch action through an
 * immutable PendingIntent. MainActivity passes only launch-action intents on to the Dart side's
 * widget launch channel.
 */
package com.garnevel.garnevel_flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import channel.DartSide;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPendingIntent;

@RunWith(RobolectricTestRunner.class)
public class GarnevelSocialWidgetTest {
    /**
     * This is the action the widget's tap intent carries, and the one MainActivity must match
     * before forwarding an intent to the Dart side.
     */
    private static final String LAUNCH = "es.antonborri.home_widget.action.LAUNCH";
    private final Context context = RuntimeEnvironment.getApplication();
    private final AppWidgetManager widgets = AppWidgetManager.getInstance(context);

    /**
     * Reads the four text views of a rendered widget in a fixed order, so each assertion compares
     * one four-item list. A missing view makes this throw instead of returning a partial list.
     */
    private List<CharSequence> texts(int widgetId) {
        View view = shadowOf(widgets).getViewFor(widgetId);
        return Arrays.asList(((TextView) view.findViewById(2131296609)).getText(), ((TextView) view.findViewById(2131296608)).getText(),
                ((TextView) view.findViewById(2131296607)).getText(), ((TextView) view.findViewById(2131296604)).getText());
    }

    @Test
    public void updateShowsDefaultsThenSavedValuesOnEveryWidget() {
        int first = shadowOf(widgets).createWidget(GarnevelSocialWidget.class, 2131494094);
        assertEquals(Arrays.asList("Latest activity", "No recent runs", "Streak · 0 days", "Start run"), texts(first));
        // The commit is synchronous, so the widgets created next read these values. Keys left
        // unsaved (two of the four here) keep their default texts.
        context.getSharedPreferences("HomeWidgetPreferences", 0).edit()
                .putString("social_widget_title", "5 km today").putString("social_widget_streak", "Streak · 3 days").commit();
        // Creating two widgets in one call shows that every id gets the saved texts, not only the
        // first.
        int[] ids = shadowOf(widgets).createWidgets(GarnevelSocialWidget.class, 2131494094, 2);
        for (int id : ids) {
            assertEquals(Arrays.asList("5 km today", "No recent runs", "Streak · 3 days", "Start run"), texts(id));
        }
    }

    @Test
    public void tapStartsMainActivityWithTheLaunchActionThroughAnImmutableIntent() {
        int id = shadowOf(widgets).createWidget(GarnevelSocialWidget.class, 2131494094);
        shadowOf(widgets).getViewFor(id).findViewById(2131296605).performClick();
        // performClick fires the widget's PendingIntent, so the start is recorded on the
        // application's shadow.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LAUNCH, started.getAction());
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // FLAG_NO_CREATE looks up the PendingIntent already registered for an equal intent instead
        // of making one. If none matched, pending would be null and the next line would throw.
        PendingIntent pending = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class).setAction(LAUNCH),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        ShadowPendingIntent shadow = shadowOf(pending);
        assertTrue(shadow.isActivity() && shadow.isImmutable());
    }

    @Test
    public void launchesReachTheDartSideOnlyWithTheLaunchAction() {
        Intent launch = new Intent(context, MainActivity.class).setAction(LAUNCH);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        MainActivity activity = controller.get();
        DartSide.Events events = activity.dartSide.listen(activity.widgetLaunchChannel, null);
        controller.newIntent(new Intent(LAUNCH, Uri.parse("garnevel://run?id=7")));
        // An ACTION_VIEW intent with the same scheme must add nothing.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("garnevel://other")));
        // The recorder holds Boolean.TRUE, then the launch intent's data string, and nothing for
        // the ACTION_VIEW intent.
        assertEquals(Arrays.asList(Boolean.TRUE, "garnevel://run?id=7"), events.events);
    }
}
