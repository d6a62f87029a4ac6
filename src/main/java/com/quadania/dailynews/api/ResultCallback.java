/*
 * Turns raw HTTP replies into typed results and routes them to onSuccess or onFailure.
 * parseNetworkResponse keeps the body in jsonStr and deserialises it into the subclass's type
 * argument. onResponse checks the ApiResponse code before reporting failure, and onError reports
 * failure and then checks any body already read for ret 1.
 */
package com.quadania.dailynews.api;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.quadania.dailynews.App;
import com.quadania.dailynews.LoginActivity;
import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.lcodecore.base.ui.BooDialog;
import com.lcodecore.base.utils.ActivitysManager;
import com.lcodecore.base.utils.LogUtils;
import com.lcodecore.base.utils.ToastUtil;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResultCallback<T> extends Callback<T> {

    private String jsonStr;

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {

        // The body is stored before Gson runs, so if parsing throws, onError can still inspect the
        // raw text.
        jsonStr = response.body().string();
        LogUtils.d("OK Response", jsonStr);

        // T is read from the concrete subclass's generic superclass, so callers must subclass with
        // a concrete type argument, typically as an anonymous class; a raw subclass fails the
        // ParameterizedType cast.
        Type genType = getClass().getGenericSuperclass();
        Type mType = $Gson$Types.canonicalize(((ParameterizedType) genType).getActualTypeArguments()[0]);

        return new Gson().fromJson(jsonStr, mType);
    }

    @Override
    public void onResponse(final T response, final int id) {

        if( response instanceof ApiResponse ){
            if( ((ApiResponse) response).isSuccess() ){
                onSuccess(response, id);
            } else {
                int code = ((ApiResponse) response).getCode();
                // Code 1 means the user must log in and opens the login dialog instead of a toast;
                // any other failing code toasts msg when it is non-empty, and onFailure then gets
                // the response with a null exception.
                switch (code) {
                    case 1:
                        showNeedLogin();
                        break;
                    default:
                        String msg = ((ApiResponse) response).getMsg();
                        if( !TextUtils.isEmpty(msg) ){
                            ToastUtil.show(App.instance, msg);
                        }
                        break;
                }
                onFailure(response, null, id);
            }
        }
    }

    @Override
    public void onError(final Call call, final Exception e, final int id) {
        e.printStackTrace();
        onFailure(null, e, id);

        // A body with ret 1 still triggers the login prompt here; malformed JSON or a missing ret
        // field is only logged.
        if( !TextUtils.isEmpty(jsonStr) ){
            try {
                JSONObject obj = new JSONObject(jsonStr);
                if( obj.getInt("ret") == 1 ){
                    showNeedLogin();
                }
            } catch (JSONException jsonE) {
                jsonE.printStackTrace();
            }
        }
    }

    public abstract void onSuccess(T response, int id);

    public abstract void onFailure(T response, Exception e, int id);

    private static void showNeedLogin() {
        final Activity activity = ActivitysManager.getInstanse().getTopActivity();
        // With no foreground activity the prompt is skipped; on confirm the login screen opens and
        // the current activity finishes.
        if (activity != null) {
            new BooDialog.BooBuilder(activity).title("登录提示").alertMode()
                    .message("你需要先登录才能领取红包！").onSure(new BooDialog.BooBuilder.OnClick() {
                        @Override
                        public void onSure() {
                            activity.startActivity(new Intent(activity, LoginActivity.class));
                            activity.finish();
                        }
                    }).show(activity.getFragmentManager());
        }
    }
}
