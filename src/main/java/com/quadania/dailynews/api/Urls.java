/*
 * Builds every endpoint address as a constant string. The server base comes from the system
 * property cetus.base_url or a built-in default, and HOST adds a fixed API path ending in
 * service=. Each URL_ constant appends a Module.Method service name to HOST. All values are
 * computed once when the class initialises, so changing the property afterwards has no effect.
 */
package com.quadania.dailynews.api;

/**
 * 所有的接口列表
 */
public class Urls {

    /**
     * Set the cetus.base_url property before Urls is first used to point the app at another
     * server.
     */
    private static final String BASE_URL = System.getProperty("cetus.base_url", "http://203.0.113.10");
    /**
     * Ends in the service query parameter, so URL_CheckUpdate becomes BASE_URL +
     * "/Cetus/Public/cetus/?service=App.CheckUpdate".
     */
    public static final String HOST = BASE_URL + "/Cetus/Public/cetus/?service=";
    /**
     * Fixed host that does not follow BASE_URL, unlike HOST and APK_PATH.
     */
    public static final String Qiniu_HOST = "http://static.example";
    /**
     * Directory on the base server, outside the service-style API path.
     */
    public static final String APK_PATH = BASE_URL + "/apps/";

    public static final String URL_UploadFile = HOST + "Qiniu_CDN.UploadFile";

    /**
     * Login services, one per third-party account type.
     */
    public static final String URL_LoginWeixin = HOST + "User_User_Login.Weixin";
    public static final String URL_LoginQq = HOST + "User_User_Login.Qq";
    public static final String URL_LoginSina = HOST + "User_User_Login.Sina";
    /**
     * 获取红包列表
     */
    public static final String URL_GetPacks = HOST + "RedPack.GetRedPacks";
    /**
     * 拆取红包
     */
    public static final String URL_OpenRedPack = HOST + "RedPack.OpenRedPack";
    /**
     * 保存红包
     */
    public static final String URL_SaveRedPack = HOST + "RedPack.SaveRedPack";

    /**
     * 获取余额
     */
    public static final String URL_GetBalance = HOST + "RedPack.GetBalance";

    /**
     * 申请提现
     */
    public static final String URL_RequestCashOut = HOST + "RedPack.RequestCashOut";

    /**
     * 提现列表
     */
    public static final String URL_GetRequestCashList = HOST + "RedPack.GetRequestCashList";

    /**
     * 收益明细
     */
    public static final String URL_IncomeList = HOST + "RedPack.GetIncomeList";

    /**
     * 检查更新
     */
    public static final String URL_CheckUpdate = HOST + "App.CheckUpdate";

    /**
     * Article services: listing, paging, detail, votes and favorites.
     */
    public static final String URL_Article_GetList = HOST + "Article.GetList";
    public static final String URL_Article_GetListByTime = HOST + "Article.GetListByTime";
    public static final String URL_Article_GetMore = HOST + "Article.GetMore";
    public static final String URL_Article_Get = HOST + "Article.Get";
    public static final String URL_Article_Good = HOST + "Article.UpdateGoodCount";
    public static final String URL_Article_Bad = HOST + "Article.UpdateBadCount";
    public static final String URL_Article_Favor = HOST + "Article.AddFavor";
    public static final String URL_Article_Star = HOST + "Article.AddFavor";
    public static final String URL_Article_UnStar = HOST + "Article.UnFavor";

    /**
     * Comment vote and sub-comment services, followed by the user's favorite-article lookups.
     */
    public static final String URL_UpdateCommentGoodCount = HOST + "Comment.UpdateCommentGoodCount";
    public static final String URL_UpdateCommentBadCount = HOST + "Comment.UpdateCommentBadCount";
    public static final String URL_Article_GetSubComment = HOST + "Comment.GetSubComment";
    public static final String URL_Article_GetMyFavorArr = HOST + "Article.GetFavorArr";
    public static final String URL_Article_GetMyFavorList = HOST + "Article.GetMyFavorList";

    /**
     * Topic services for posting, listing, paging, detail and the user's own topics.
     */
    public static final String URL_Topic_Add = HOST + "Topic.Add";
    public static final String URL_Topic_GetList = HOST + "Topic.GetList";
    public static final String URL_Topic_GetMore = HOST + "Topic.GetMore";
    public static final String URL_Topic_Get = HOST + "Topic.Get";
    public static final String URL_Topic_GetMyList = HOST + "Topic.GetMyList";

    /**
     * Comment creation on articles, topics or other comments, and comment lists per article or
     * topic.
     */
    public static final String URL_AddCommentToArticle = HOST + "Comment.AddCommentToArticle";
    public static final String URL_AddCommentToTopic = HOST + "Comment.AddCommentToTopic";
    public static final String URL_AddCommentToComment = HOST + "Comment.AddCommentToComment";
    public static final String URL_GetArticleComment = HOST + "Comment.GetArticleComment";
    public static final String URL_GetTopicComment = HOST + "Comment.GetTopicComment";

    /**
     * The user's own comment history, followed by the profile lookup.
     */
    public static final String URL_Comment_MyHistory = HOST + "Comment.GetMyHistory";

    public static final String URL_GetUserInfo = HOST + "User_User_Info.GetUserInfo";

}
