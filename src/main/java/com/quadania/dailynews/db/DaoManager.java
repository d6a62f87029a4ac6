/*
 * Opens a greenDAO database through MigratableOpenHelper and keeps one static DaoSession. Through
 * that session it reads and adds to one DailyIncome row per day, and it keeps two running income
 * totals in SharedPreferences through SPUtils. setupDataBase must run first. Until then
 * getInstance returns null, and the income methods would dereference a null session. The master,
 * helper and session are created lazily and shared statically. closeConnection closes the helper
 * and drops the session.
 */
package com.quadania.dailynews.db;

import android.content.Context;
import android.text.TextUtils;

import com.quadania.dailynews.App;
import com.quadania.dailynews.bean.DailyIncome;
import com.quadania.dailynews.gen.DaoMaster;
import com.quadania.dailynews.gen.DaoSession;
import com.quadania.dailynews.utils.Constants;
import com.lcodecore.base.utils.SPUtils;
import com.lcodecore.base.utils.TimeUtils;

import java.math.BigDecimal;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Description:数据管理器
 */
public class DaoManager {

    private static final String TAG = DaoManager.class.getSimpleName();
    private static final String DB_NAME = "DailyNews_db";
    public static volatile DaoManager manager;
    private static DaoSession sDaoSession;
    private static DaoMaster.OpenHelper sHelper;
    private static DaoMaster sDaoMaster;

    public static DaoManager getInstance(){
        return manager;
    }

    /**
     * Only the first call builds the manager and session; later calls do nothing, whatever context
     * they pass.
     */
    public static void setupDataBase(Context context) {
        if (manager == null) {
            manager = new DaoManager();
            sDaoSession = getDaoSession(context);
        }
    }

    private static DaoMaster getDaoMaster(Context context) {
        if (sDaoMaster == null) {
            // getWritableDatabase opens or creates the file, and when the stored schema version is
            // older it runs MigratableOpenHelper.onUpgrade first.
            sHelper = new MigratableOpenHelper(context, DB_NAME, null);
            sDaoMaster = new DaoMaster(sHelper.getWritableDatabase());
        }
        return sDaoMaster;
    }

    private static DaoSession getDaoSession(Context context) {
        if (sDaoSession == null) {
            if (sDaoMaster == null) {
                sDaoMaster = getDaoMaster(context);
            }
            sDaoSession = sDaoMaster.newSession();
        }
        return sDaoSession;
    }

    /**
     * Sets greenDAO's global flags, so SQL and bound-value logging changes for every query in the
     * process.
     */
    public static void setDebug(boolean enabled) {
        QueryBuilder.LOG_SQL = enabled;
        QueryBuilder.LOG_VALUES = enabled;
    }

    public static void closeConnection() {
        if (manager != null) {
            manager.closeHelper();
            manager.closeDaoSession();
        }
    }

    public void closeHelper() {
        if (sHelper != null) {
            sHelper.close();
            sHelper = null;
        }
    }

    public void closeDaoSession() {
        if (sDaoSession != null) {
            // clear empties the session's cached entities before the reference is dropped.
            sDaoSession.clear();
            sDaoSession = null;
        }
    }

    /**
     * 获取当天收益
     */
    public String getIncomeByDay(){
        // Today's int from TimeUtils.getStringDateShort, widened to long, is the primary key; a
        // missing row or an empty amount yields "0".
        DailyIncome dailyIncome = sDaoSession.getDailyIncomeDao().load((long) TimeUtils.getStringDateShort());
        if(dailyIncome != null && !TextUtils.isEmpty(dailyIncome.amount)){
            return dailyIncome.amount;
        }else{
            return "0";
        }
    }

    /**
     * 清除数据
     */
    public void clearData(){
        // Removes every DailyIncome row; the two preference totals are not changed.
        sDaoSession.getDailyIncomeDao().deleteAll();
    }

    /**
     * 存储当天收益
     */
    public void saveIncome(String curIncomeStr) {
        // Example: an input of "0.125" rounds to 0.13. If today's stored amount is "1.5", it
        // becomes 1.50 + 0.13 = "1.63", and each preference total also grows by 0.13.
        try {
            int date = TimeUtils.getStringDateShort();
            DailyIncome dailyIncome = sDaoSession.getDailyIncomeDao().load((long) date);
            BigDecimal curIn = new BigDecimal(curIncomeStr);
            curIn = curIn.setScale(2, BigDecimal.ROUND_HALF_UP);//设置精度
            BigDecimal preIn;
            if (dailyIncome != null) {
                preIn = new BigDecimal(dailyIncome.amount);
                preIn = preIn.setScale(2, BigDecimal.ROUND_HALF_UP);
                dailyIncome.amount = preIn.add(curIn).toString();
            } else {
                dailyIncome = new DailyIncome();
                dailyIncome.date = (long) date;
                dailyIncome.amount = curIn.toString();
            }
            // insertOrReplace keyed on the date keeps at most one row per day.
            sDaoSession.getDailyIncomeDao().insertOrReplace(dailyIncome);
            String balance = SPUtils.getString(App.instance, Constants.IncomeBalance);
            BigDecimal inB;
            // An empty stored total starts from this amount alone instead of being parsed.
            if (TextUtils.isEmpty(balance)) {
                SPUtils.putString(App.instance,Constants.IncomeBalance, curIn.toString());
            } else {
                inB = new BigDecimal(balance);
                inB = inB.setScale(2, BigDecimal.ROUND_HALF_UP);
                SPUtils.putString(App.instance,Constants.IncomeBalance, curIn.add(inB).toString());
            }
            String all = SPUtils.getString(App.instance, Constants.IncomeAll);
            BigDecimal inAll;
            if (TextUtils.isEmpty(all)) {
                SPUtils.putString(App.instance,Constants.IncomeAll, curIn.toString());
            } else {
                inAll = new BigDecimal(all);
                inAll = inAll.setScale(2, BigDecimal.ROUND_HALF_UP);
                SPUtils.putString(App.instance,Constants.IncomeAll, curIn.add(inAll).toString());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
