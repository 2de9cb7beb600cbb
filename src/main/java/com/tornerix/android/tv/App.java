/*
 * Records itself as the shared instance on creation, before other code such as Prefs reads it.
 */
package com.tornerix.android.tv;

import android.app.Application;

/** The application. Holds the running instance, the context that the app's own code uses. */
public class App extends Application {
    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
