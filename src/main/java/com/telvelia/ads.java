/*
 * An Application subclass whose onCreate only calls the superclass.
 */
package com.telvelia;

import android.app.Application;

public class ads extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

    }
}
