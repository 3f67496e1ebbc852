/*
 * Callback contract for UBT consumers, called by the tracked process's UBT_Observable; session and
 * event calls may be replays from another process, and those carry attr 0.
 */
package com.jalderio.android.ubt;

import android.content.Context;

public abstract class UBT_Observer
{
    public UBT_Observer()
    {        
    }

    public abstract void preProc(Context context);
    public abstract void postProc();
    
    public abstract void userInfo(UBT_UserInfo userInfo);
    
    public abstract void sessionBegin(Context context, int attr); 
    public abstract void sessionEnd(Context context, int attr);
    public abstract void eventBegin(UBT_Event event, int attr); 
    public abstract void eventEnd(UBT_Event event, int attr); 
}
