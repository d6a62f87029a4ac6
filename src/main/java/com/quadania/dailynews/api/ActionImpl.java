/*
 * Wraps each server endpoint as one method. The method builds an OkHttpUtils request from its
 * arguments and hands the reply to a ResultCallback, which parses it and reports success or
 * failure asynchronously. The two login calls send their parameters as a GET query, and the upload
 * is a multipart POST. Every other call except the update check goes through postWithUser, which
 * first attaches the stored user id and token.
 */
package com.quadania.dailynews.api;

import android.content.Context;

import com.quadania.dailynews.App;
import com.quadania.dailynews.bean.AppVersion;
import com.quadania.dailynews.bean.Balance;
import com.quadania.dailynews.bean.CashRequest;
import com.quadania.dailynews.bean.FileRS;
import com.quadania.dailynews.bean.RedPack;
import com.lcodecore.base.utils.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;

public class ActionImpl extends Action {

    public ActionImpl(Context context) {
        super(context);
    }

    /**
     * Sends the QQ credentials plus profile name and avatar as query parameters; the reply arrives
     * as ApiResponse<LoginData> through the callback.
     */
    public void login_qq(String qq_token, String qq_openid, String qq_expires_in, String name,
                         String avatar, ResultCallback<ApiResponse<LoginData>> callback) {
        OkHttpUtils.get().url(Urls.URL_LoginQq)
                .addParams("qq_token", qq_token)
                .addParams("qq_openid", qq_openid)
                .addParams("qq_expires_in", qq_expires_in)
                .addParams("name", name)
                .addParams("avatar", avatar)
                .build()
                .execute(callback);
    }

    public void login_sina(String sina_token, String sina_openid, String sina_expires_in,
                           String name, String avatar, ResultCallback<ApiResponse<LoginData>> callback) {
        OkHttpUtils.get().url(Urls.URL_LoginSina)
                .addParams("sina_token", sina_token)
                .addParams("sina_openid", sina_openid)
                .addParams("sina_expires_in", sina_expires_in)
                .addParams("name", name)
                .addParams("avatar", avatar)
                .build()
                .execute(callback);
    }

    /**
     * Posts the file as multipart field "file", using the file's own name as the upload name.
     */
    public void uploadFile(File file, ResultCallback<ApiResponse<FileRS>> callback) {
        OkHttpUtils.post().url(Urls.URL_UploadFile)
                .addFile("file", file.getName(), file)
                .build()
                .execute(callback);
    }

    /**
     * Starts a POST carrying user_id and token, read from shared preferences at call time, so a
     * login saved later is picked up by the next request. The int uid becomes text by
     * concatenation, for example 42 gives "42".
     */
    private PostFormBuilder postWithUser(final String url) {
        return OkHttpUtils.post().url(url)
                .addParams("user_id", "" + SPUtils.getInt(App.instance, "uid"))
                .addParams("token", SPUtils.getString(App.instance, "token"));
    }

    public void getRedPacks(boolean more, ResultCallback<ApiResponse<DataList<RedPack>>> callback) {
        // more=true sends type "1"; false sends "0".
        postWithUser(Urls.URL_GetPacks).addParams("type", more ? "1" : "0").build().execute(callback);
    }

    /**
     * position is sent as its decimal string alongside main_token.
     */
    public void openRedPack(String main_token, int position, ResultCallback<ApiResponse<RedPack>> callback) {
        postWithUser(Urls.URL_OpenRedPack).addParams("main_token", main_token).addParams("position", "" + position)
                .build().execute(callback);
    }

    public void saveRedPack(String main_token, final String pack_token, ResultCallback<ApiResponse> callback) {
        postWithUser(Urls.URL_SaveRedPack).addParams("main_token", main_token).addParams("pack_token", pack_token)
                .build().execute(callback);
    }

    public void getBalance(ResultCallback<ApiResponse<Balance>> callback) {
        postWithUser(Urls.URL_GetBalance).build().execute(callback);
    }

    /**
     * amount is sent as text, for example 500 gives "500"; name and account pass through
     * unchanged.
     */
    public void requestCash(final String name, final int amount, final String account, ResultCallback<ApiResponse> callback) {
        postWithUser(Urls.URL_RequestCashOut).addParams("name", name)
                .addParams("amount", "" + amount)
                .addParams("account", account)
                .build().execute(callback);
    }

    public void getRequestCashList(int start, int offset, ResultCallback<ApiResponse<DataList<CashRequest>>> callback) {
        // Pages through cash requests: start and offset go out as decimal strings, and the reply
        // holds a DataList of CashRequest.
        postWithUser(Urls.URL_GetRequestCashList).addParams("start", "" + start).addParams("offset", "" + offset)
                .build().execute(callback);
    }

    public void checkUpdate(ResultCallback<ApiResponse<AppVersion>> callback) {
        // Sent without user credentials; vc is always the fixed string "3".
        OkHttpUtils.post().url(Urls.URL_CheckUpdate)
                .addParams("vc", "3")
                .build().execute(callback);
    }

}
