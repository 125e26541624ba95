package com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.videostatus;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import java.util.ArrayList;

/**
 * MultiDex.install receives this application twice: once after the base context is attached, and
 * again before super.onCreate.
 */
public class App extends MultiDexApplication
{

    public static ArrayList<Object> loadedAds = new ArrayList<>();
    public static ArrayList<Object> itemList = new ArrayList<>();

    public void onCreate()
    {
        MultiDex.install(this);
        super.onCreate();
    }

    public void attachBaseContext(Context base)
    {
        // super runs first so the base context is set before MultiDex.install gets this application.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public void onTerminate()
    {
        super.onTerminate();
    }
}
