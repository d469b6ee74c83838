/*
 * Application subclass that adds no behaviour of its own to the platform Application.
 */
package com.garnevel.garnevel_flutter;

import android.app.Application;

public final class GarnevelApp extends Application {}
