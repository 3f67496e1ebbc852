/*
 * Schedules calls to a Retriable through a Handler, either after a delay or at once, and caps how
 * many retries may happen. Each call counts toward maxCount until stop resets the count; at most
 * one delayed retry is pending at a time.
 */
package com.jalderio.android.controller;

import android.os.Handler;
import android.util.Log;

import com.jalderio.android.utils.jaldeRioUtils;

public class RetryDelayController {

    protected static final String logTag = jaldeRioUtils.getLogTag(RetryDelayController.class.getSimpleName());
    private static final boolean debugEnabled = ControllerLogger.debugEnabled;

    private Handler handler;
    private Runnable retryRunnable;

    private long baseRetryInterval = 1000L;
    private boolean exponentialBackoff = false;

    private int retryCount = 0;
    private int maxCount = 10;

    public final Retriable mRetriableObject;

    public RetryDelayController(Retriable retryObject) {
        // The no-argument Handler binds to the constructing thread's Looper, so the delayed
        // retries run on that thread.
        handler = new Handler();
        retryRunnable = new Runnable() {

            @Override
            public void run() {
                // Reads the field assigned below; it is set in the constructor before any retry
                // can be posted.
                mRetriableObject.retry();
            }
        };
        this.mRetriableObject = retryObject;
    }

    public boolean canRetry(){
        return retryCount < maxCount;
    }

    public void enableExponentialBackoff(boolean enableExponential){
        this.exponentialBackoff = enableExponential;
    }

    public boolean retry(){

        if(!canRetry()){
            return false;
        }

        // decide tick time
        int backoff = 1;
        if(this.exponentialBackoff){
            // With a 1000 ms base interval and retryCount 3, backoff is 8 and the delay is 8000
            // ms; without exponential backoff every delay is 1000 ms.
            backoff = (int) Math.pow(2.0 , retryCount); // 1、2、4、8... 按倍數調整
        }

        long tickTime = baseRetryInterval * backoff;

        //clean before
        handler.removeCallbacks(retryRunnable);
        handler.postDelayed(retryRunnable, tickTime);

        // increase counter
        retryCount ++;

        if(debugEnabled) Log.v(logTag , "retry object:" + mRetriableObject + ", mRetryCount:" + retryCount + ", delay:" + tickTime);

        return true;
    }

    public boolean retryImmediately(){
        if(!canRetry()){
            return false;
        }

        // Counts the attempt, drops any pending delayed retry, then calls retry synchronously on
        // the caller's thread.
        retryCount ++;
        //clean before
        handler.removeCallbacks(retryRunnable);

        // execute now.
        mRetriableObject.retry();

        return true;
    }

    public void setBaseRetryInterval(long interval){
        this.baseRetryInterval = interval;
    }

    public void setMaxCount(int maxCount){
        this.maxCount = maxCount;
    }

    /**
     * cancel retry and also reset counter to 0.
     */
    public void stop(){
        // Resetting the count makes canRetry true again for a fresh cycle.
        handler.removeCallbacks(retryRunnable);
        retryCount = 0;
    }

}
