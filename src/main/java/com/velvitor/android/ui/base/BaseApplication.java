/*
 * Screens set the login user, package info and parsed package config through static setters and
 * read them from anywhere. The DAO session is created on the first call to getDaoSession. onCreate
 * stores the instance that getDaoSession and getDeviceToken need, clears the statics, then starts
 * TTAdSdk.
 */
package com.velvitor.android.ui.base;

import android.app.Application;
import android.provider.Settings;

import app.database.DaoMaster;
import app.database.DaoSession;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.velvitor.android.bean.LoginBean;
import com.velvitor.android.bean.PackageBean;
import com.velvitor.android.bean.PackageConfigBean;

/**
 * The application: holds the logged-in user, the package info and its parsed config for the
 * whole process, and the greenDAO session of the local message database.
 */
public class BaseApplication extends Application {

    /**
     * File name of the local message database opened by getDaoSession.
     */
    private static final String DB_NAME = "notes.db";

    /**
     * Set in onCreate; while it is null, getDeviceToken returns null.
     */
    private static BaseApplication instance;
    /**
     * Null until a screen calls setLoginUser, so readers must handle a missing user.
     */
    private static LoginBean loginUser;
    private static PackageBean packageBean;
    private static PackageConfigBean packageConfig;
    private static DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // A new process starts without user, package info or database session (also when a test
        // runner creates the application again inside one JVM).
        loginUser = null;
        packageBean = null;
        packageConfig = null;
        daoSession = null;
        // The ad SDK is started once per process, after the statics are reset.
        TTAdSdk.init(this);
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static LoginBean getLoginUser() {
        return loginUser;
    }

    public static void setLoginUser(LoginBean loginUser) {
        BaseApplication.loginUser = loginUser;
    }

    public static PackageBean getPackageBean() {
        return packageBean;
    }

    public static void setPackageBean(PackageBean packageBean) {
        BaseApplication.packageBean = packageBean;
    }

    public static PackageConfigBean getPackageConfig() {
        return packageConfig;
    }

    public static void setPackageConfig(PackageConfigBean packageConfig) {
        BaseApplication.packageConfig = packageConfig;
    }

    /** The session is opened on first use, on the database of this application. */
    public static synchronized DaoSession getDaoSession() {
        // The class lock covers both the check and the creation, so concurrent first calls open
        // only one session.
        if (daoSession == null) {
            daoSession = DaoMaster.newDevSession(instance, DB_NAME);
        }
        return daoSession;
    }

    /** No push service exists: the device token is the ANDROID_ID of this install. */
    public static String getDeviceToken() {
        if (instance == null) {
            return null;
        }
        return Settings.Secure.getString(instance.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
