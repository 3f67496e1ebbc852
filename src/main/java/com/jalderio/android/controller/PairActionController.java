/*
 * Alternates between a positive and a negative action, so repeated calls of the same kind run the
 * action only once. The positive action runs only while inactive and sets the state active; the
 * negative one runs only while active and clears it.
 */
package com.jalderio.android.controller;

import android.util.Log;

import com.jalderio.android.utils.jaldeRioUtils;

public class PairActionController {

    private static final String logTag = jaldeRioUtils.getLogTag(PairActionController.class.getSimpleName());
    /**
     * Copied once at class initialization; later changes to the controller flag are not seen here.
     */
    private static final boolean debugEnabled = ControllerLogger.debugEnabled;

    private PairAction pairAction;

    /**
     * Starts false, so a negative call before any positive one does nothing.
     */
    private boolean active = false;

    public PairActionController(PairAction pairAction) {
        this.pairAction = pairAction;
    }

    public void executeNegativeAction(){

        if(!active){
            if(debugEnabled) Log.v(logTag , "no need executeNegativeAction, mIsActive: false");
            return;
        }

        // A null action is logged as an error and leaves the state unchanged, so the next call
        // tries again.
        if(pairAction == null){
            Log.e(logTag , "executeNegativeAction failed. mPairAction is null!!");
            return;
        }

        pairAction.negativeAction();
        active = false;
    }
    public void executePositiveAction(){

        if(active){
            if(debugEnabled) Log.v(logTag , "no need executePositiveAction, mIsActive: true");
            return;
        }

        if(pairAction == null){
            Log.e(logTag , "executePositiveAction failed. mPairAction is null!!");
            return;
        }

        pairAction.positiveAction();
        active = true;
    }

    public interface PairAction {
        void negativeAction();
        void positiveAction();
    }

}
