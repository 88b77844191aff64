/*
 * Navigation activity that differs from its siblings only by returning AppWidgetKey.WHITE_1 from
 * getScreenConfig.
 */
package com.lanretix.naviwalkplus.appwidget;

import app.dranotro.AppWidgetKey;

import navigation.NavigationActivity;

public final class DranoTroWhite4x1Activity extends NavigationActivity {
    @Override
    public final AppWidgetKey getScreenConfig() {
        return AppWidgetKey.WHITE_1;
    }
}
