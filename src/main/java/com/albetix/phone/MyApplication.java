/*
 * Starts the process by giving the MyApplicationAssistant singleton this build's DifferenceClass
 * and then letting the assistant run the rest of start-up; termination goes to the assistant as
 * well.
 */
package com.albetix.phone;

import android.app.Application;

/** The app process: sets up MyApplicationAssistant with this build's DifferenceClass. */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the assistant's onCreate, so start-up code in the assistant already sees this
        // build's variant.
        MyApplicationAssistant.getInstance().setDifferenceClass(new MDifferenceClass());
        MyApplicationAssistant.getInstance().onCreate(this);
    }

    @Override
    public void onTerminate() {
        // The assistant shuts down before the framework call, the reverse of the order in
        // onCreate.
        MyApplicationAssistant.getInstance().onTerminate();
        super.onTerminate();
    }
}
