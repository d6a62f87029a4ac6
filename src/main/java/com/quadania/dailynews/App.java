package com.quadania.dailynews;

import android.app.Application;

import com.quadania.dailynews.api.ActionImpl;
import com.quadania.dailynews.db.DaoManager;

/**
 * Application entry: keeps the instance for app-wide access and opens the local database.
 */
public class App extends Application {

    /**
     * getAction() hands this field to ActionImpl, so it is null until onCreate has run and any
     * call before that passes null on.
     */
    public static App instance;
    private static ActionImpl action;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Runs after instance is set, so the database code can already reach the application.
        DaoManager.setupDataBase(this);
    }

    /**
     * One ActionImpl for the whole app, created on first use.
     */
    public static synchronized ActionImpl getAction() {
        if (action == null) {
            action = new ActionImpl(instance);
        }
        return action;
    }
}
