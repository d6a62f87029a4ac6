/*
 * Drops any broadcast that has no action or no extras. Otherwise it logs the action and parses the
 * JSON string stored under the "com.avos.avoscloud.Data" extra, reading the username, content and
 * fid fields from it. Malformed JSON or a missing field raises a JSONException, which is caught
 * and printed.
 */
package com.quadania.dailynews.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lcodecore.base.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationBroadcastReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    Bundle bundle = intent.getExtras();
    if (TextUtils.isEmpty(action) || bundle == null) {
      return;
    }
    LogUtils.d("received action=" + action);
    try {
      JSONObject jsonObject = new JSONObject(bundle.getString("com.avos.avoscloud.Data"));
      // getString and getInt throw when a key is absent, so a missing username stops the later
      // reads.
      jsonObject.getString("username");
      jsonObject.getString("content");
      jsonObject.getInt("fid");
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
