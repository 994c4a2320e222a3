package com.torteren.cleaner.clean.master.android.booster;

import android.appwidget.AppWidgetProvider;

/**
 * The widget's receiver; WidgetService notifies it with WIDGET_ACTION_2 when the boost ends.
 */
public class WidgetReciever extends AppWidgetProvider {
    public static final String WIDGET_ACTION_2 = "com.torteren.cleaner.clean.master.android.booster.WIDGET_ACTION_2";
}
