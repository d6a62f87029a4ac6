/*
 * Holds shared string constants. Some are key names for stored counts, income totals, a flag and a
 * cache-clean time; the others are ad slot and app identifiers.
 */
package com.quadania.dailynews.utils;

public class Constants {
    /**
     * 记录URL2链接的图片显示次数
     */
    public static final String URL2_REDPACK_SHOW_COUNT = "URL2_REDPACK_SHOW_COUNT";
    /**
     * 记录URL1链接的图片显示次数
     */
    public static final String URL1_REDPACK_SHOW_COUNT = "URL1_REDPACK_SHOW_COUNT";
    /**
     * 记录插屏广告id
     */
    public static final String InterstitialPosID = "YOUR_INTERSTITIAL_POS_ID";
    /**
     * 记录开屏广告id
     */
    public static final String SplashPosID = "YOUR_SPLASH_POS_ID";
    /**
     * Has no doc comment. It sits among the ad identifiers rather than among the stored keys.
     */
    public static final String APPID = "YOUR_APP_ID";
    /**
     * 记录激励视频id
     */
    public static final String MTGRewardID = "YOUR_MTG_REWARD_ID";
    /**
     * 记录插屏广告id
     */
    public static final String MTGInterstitialID = "YOUR_MTG_INTERSTITIAL_ID";
    /**
     * 记录收入的本地总数据
     */
    public static final String IncomeAll = "income_all";
    /**
     * 记录可提现的收入数据
     */
    public static final String IncomeBalance = "income_balance";
    /**
     * Its value equals its name, as with the URL and pay-code keys. The income and Sonic keys
     * instead use lower-case values that differ from their names.
     */
    public static final String IS_UPDATE_SHOWN = "IS_UPDATE_SHOWN";
    /**
     * 二维码显示的次数
     */
    public static final String PAY_CODE_SHOW_COUNT = "PAY_CODE_SHOW_COUNT";
    /**
     * 最后一次SonicCache清理的时间
     */
    public static final String SONIC_CACHE_CLEAN_TIME = "sonic_cache_clean_time";

}
