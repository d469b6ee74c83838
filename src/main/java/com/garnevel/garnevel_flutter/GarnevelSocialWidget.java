/*
 * Home-screen widget provider that fills every placed widget with four texts from shared
 * preferences and makes a tap open MainActivity. On each update it reads the preferences once,
 * then for each widget id builds fresh RemoteViews, sets the texts, attaches a PendingIntent
 * carrying the LAUNCH action and pushes the views to the AppWidgetManager. Missing keys fall back
 * to fixed defaults, so the widget shows text before anything is saved.
 */
package com.garnevel.garnevel_flutter;

import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.widget.RemoteViews;

import kotlin.jvm.internal.Intrinsics;

public final class GarnevelSocialWidget extends AppWidgetProvider {

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
        Intrinsics.checkNotNullParameter(appWidgetIds, "appWidgetIds");

        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // Mode 0 is Context.MODE_PRIVATE; the file is read once per update and shared by every
        // widget id in the loop.
        SharedPreferences widgetData = context.getSharedPreferences("HomeWidgetPreferences", 0);
        Intrinsics.checkNotNullExpressionValue(widgetData, "getSharedPreferences(...)");

        for (int i : appWidgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), 2131494094);

            // Defaults shown until values have been saved.
            String title    = widgetData.getString("social_widget_title",    "Latest activity");
            String subtitle = widgetData.getString("social_widget_subtitle", "No recent runs");
            String streak   = widgetData.getString("social_widget_streak",   "Streak · 0 days");
            String action   = widgetData.getString("social_widget_action",   "Start run");

            views.setTextViewText(2131296609, title);
            views.setTextViewText(2131296608, subtitle);
            views.setTextViewText(2131296607, streak);
            views.setTextViewText(2131296604, action);

            // Every widget builds the same intent with request code 0, so all instances share one
            // PendingIntent that FLAG_UPDATE_CURRENT refreshes.
            Intent launchIntent = new Intent(context, MainActivity.class);
            launchIntent.setData(null);
            launchIntent.setAction("es.antonborri.home_widget.action.LAUNCH");

            // 0x0C000000 = FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE
            PendingIntent pendingLaunchIntent;
            // From API 34 an ActivityOptions bundle is passed that allows the creator's background
            // activity start; below 34 the plain overload is used.
            if (Build.VERSION.SDK_INT < 34) {
                pendingLaunchIntent = PendingIntent.getActivity(context, 0, launchIntent, 0x0C000000);
            } else {
                ActivityOptions options = ActivityOptions.makeBasic();
                // API 35 uses the creator-specific setter; on 34 the older setter is used.
                if (Build.VERSION.SDK_INT >= 35) options.setPendingIntentCreatorBackgroundActivityStartMode(
                        ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
                else if (Build.VERSION.SDK_INT >= 34) options.setPendingIntentBackgroundActivityStartMode(
                        ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
                pendingLaunchIntent = PendingIntent.getActivity(context, 0, launchIntent,
                        0x0C000000, options.toBundle());
            }

            views.setOnClickPendingIntent(2131296605, pendingLaunchIntent);

            // An empty id array skips the loop, so nothing is updated.
            appWidgetManager.updateAppWidget(i, views);
        }
    }
}
