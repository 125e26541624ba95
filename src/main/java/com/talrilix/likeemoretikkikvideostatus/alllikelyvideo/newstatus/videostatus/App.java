package com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.videostatus;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import b.s.e_2;

/**
 * e_2.f receives this application twice: once after the base context is attached, and again before
 * super.onCreate.
 */
public class App extends MultiDexApplication
{

    public void onCreate()
    {
        e_2.f(this);
        super.onCreate();
    }

    public void attachBaseContext(Context base)
    {
        // super runs first so the base context is set before e_2.f receives this application.
        super.attachBaseContext(base);
        e_2.f(this);
    }

    public void onTerminate()
    {
        super.onTerminate();
    }
}
