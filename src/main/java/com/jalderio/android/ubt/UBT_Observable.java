/*
 * Fans UBT callbacks out to a list of observers, or forwards them to another process. Each session
 * and event method asks the UBT_Instance singleton whether this process is tracked. If it is, the
 * method calls every registered observer in registration order; if not, it sends a broadcast
 * through UBTEventBroadcastReciever, whose receiver replays the call. preProc, postProc and
 * userInfo always go straight to the local observers.
 */
package com.jalderio.android.ubt;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Vector;

public class UBT_Observable
{
    /**
     * A Vector, so add and remove are synchronized; the dispatch loops index it by position and
     * re-read the size on each pass.
     */
    public Vector<UBT_Observer> mObservers;

    /**
     * Held weakly so the observable does not keep the context alive; null when constructed without
     * a context.
     */
    protected WeakReference<Context> contextRef = null;

    public UBT_Observable()
    {
        mObservers = new Vector<UBT_Observer>();
    }

    public UBT_Observable(Context context)
    {
        this();

        if (null != context) contextRef = new WeakReference<Context>(context);
    }

    public void postProc()
    {
        for (int i=0; i<mObservers.size(); ++i)
        {
            mObservers.get(i).postProc();
        }
    }

    public void preProc()
    {
        // May be null once the context has been collected, and observers then receive that null.
        Context context = contextRef.get();

        for (int i=0; i<mObservers.size(); ++i)
        {
            mObservers.get(i).preProc(context);
        }
    }

    public void registerObserver(UBT_Observer observer)
    {
        mObservers.add(observer);
    }

    public void removeObserver(UBT_Observer observer)
    {
        mObservers.remove(observer);
    }

    public void userInfo(UBT_UserInfo ubtUserInfo)
    {
        for (int i=0; i<mObservers.size(); ++i)
        {
            mObservers.get(i).userInfo(ubtUserInfo);
        }
    }

    public void sessionBegin(Context context, int attr)
    {
        final UBT_Instance ubtInstance = UBT_Instance.getInstance();

        // The singleton's flag decides routing, even when this method runs on a different
        // observable; createInstance must have run first.
        if (ubtInstance.isTrackedProcess())
        {
            for (int i=0; i<mObservers.size(); ++i)
            {
                mObservers.get(i).sessionBegin(context, attr);
            }
        }
        else
        {
            // The forwarded broadcast drops attr, and the receiving side replays the call with 0.
            if (null != context)
            {
                UBTEventBroadcastReciever.broadcastEventToMainProcess(context,
                                                                      UBTEventBroadcastReciever.EventType.StartSession,
                                                                      null);
            }
        }
    }

    public void sessionEnd(Context context, int attr)
    {
        final UBT_Instance ubtInstance = UBT_Instance.getInstance();

        if (ubtInstance.isTrackedProcess())
        {
            for (int i=0; i<mObservers.size(); ++i)
            {
                mObservers.get(i).sessionEnd(context, attr);
            }
        }
        else
        {
            if (null != context)
            {
                UBTEventBroadcastReciever.broadcastEventToMainProcess(context,
                                                                      UBTEventBroadcastReciever.EventType.EndSession,
                                                                      null);
            }
        }
    }

    public void eventBegin(UBT_Event event, int attr)
    {
        final UBT_Instance ubtInstance = UBT_Instance.getInstance();

        if (ubtInstance.isTrackedProcess())
        {
            for (int i=0; i<mObservers.size(); ++i)
            {
                mObservers.get(i).eventBegin(event, attr);
            }
        }
        else
        {
            // Event methods take no context, so they use the one captured at construction; if it
            // has been collected, the event is dropped without notice.
            Context context = contextRef.get();
            if (null != context)
            {
                UBTEventBroadcastReciever.broadcastEventToMainProcess(context,
                                                                      UBTEventBroadcastReciever.EventType.BeginEvent,
                                                                      event);
            }
        }
    }

    public void eventEnd(UBT_Event event, int attr)
    {
        final UBT_Instance ubtInstance = UBT_Instance.getInstance();

        if (ubtInstance.isTrackedProcess())
        {
            for (int i=0; i<mObservers.size(); ++i)
            {
                mObservers.get(i).eventEnd(event, attr);
            }
        }
        else
        {
            Context context = contextRef.get();
            if (null != context)
            {
                UBTEventBroadcastReciever.broadcastEventToMainProcess(context,
                                                                      UBTEventBroadcastReciever.EventType.EndEvent,
                                                                      event);
            }
        }
    }

    /**
     * Clears the list when the object is collected; observers are not notified.
     */
    @Override
    protected void finalize() throws Throwable
    {
        super.finalize();
        if(mObservers != null)
        {
            mObservers.clear();
            mObservers = null;
        }
    }
}
