/*
 * Shows or hides one bound view, logging a warning instead when nothing is bound.
 */
package com.jalderio.android.controller;

import android.util.Log;
import android.view.View;

import com.jalderio.android.utils.jaldeRioUtils;

public class LoadingController {

    protected static final String logTag = jaldeRioUtils.getLogTag(LoadingController.class.getSimpleName());
    /**
     * Copied once when this class initializes, so later enableDebugLog calls do not change logging
     * here.
     */
    private static final boolean debugEnabled = ControllerLogger.debugEnabled;

    private View loadingView;

    public void bindView(View loadingView){
        this.loadingView = loadingView;
    }

    public void unbindView(){
        this.loadingView = null;
    }

    public void setLoadingVisibility(boolean isVisible){

        if(loadingView == null){
            if(debugEnabled) Log.w(logTag , "mLoadingView is null! call bindView(View view) first!");
            return;
        }
        // Hidden means GONE, so the view also gives up its layout space.
        loadingView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
