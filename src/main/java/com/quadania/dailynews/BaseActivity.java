package com.quadania.dailynews;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lcodecore.base.utils.ActivitysManager;

/**
 * Base of the screens that set their own content (splash, main); registers them with
 * ActivitysManager so dialogs can find the top activity.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keep this paired with removeActivity in onDestroy, or the manager goes on listing a
        // destroyed screen as a candidate top activity.
        ActivitysManager.getInstanse().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        ActivitysManager.getInstanse().removeActivity(this);
        super.onDestroy();
    }
}
