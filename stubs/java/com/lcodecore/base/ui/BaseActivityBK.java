// Stand-in for lcodecore's base activity (library not served by any registry): an AppCompatActivity that inflates
// setInflateId(), binds ButterKnife, calls init() and registers itself with ActivitysManager.
package com.lcodecore.base.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.lcodecore.base.utils.ActivitysManager;
import com.lcodecore.base.utils.ToastUtil;

import butterknife.ButterKnife;

public abstract class BaseActivityBK extends AppCompatActivity {

    public abstract int setInflateId();

    public abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitysManager.getInstanse().addActivity(this);
        setContentView(setInflateId());
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onDestroy() {
        ActivitysManager.getInstanse().removeActivity(this);
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    // Title on the support action bar plus an up arrow that closes this screen.
    public void setupBackToolbar(String title) {
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setTitle(title);
            bar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showToast(String msg) {
        ToastUtil.show(this, msg);
    }
}
