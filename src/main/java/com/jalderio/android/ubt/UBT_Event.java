/*
 * Describes one tracked user action: an identifier built from one or two name parts, an integer
 * attribute selecting the kind of recording, and an optional map of string parameters. It is
 * Parcelable so UBT_Observable can send it across processes inside a broadcast. writeToParcel and
 * the private Parcel constructor must write and read the fields in the same order.
 */
package com.jalderio.android.ubt;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class UBT_Event implements Parcelable
{
    /**
     * Values for _Attr; the constructors that take no attr leave it at UBT_EVENT_DEFAULT.
     */
    public static final int UBT_EVENT_DEFAULT = 0x00;
    public static final int UBT_EVENT_DURATION = 0x01;                              // 記錄單純 Duration
    public static final int UBT_EVENT_PAGEVIEW = 0x02;                              // 記錄 Page view/Duration

    public String _ID1;                             //確保命名規則, ex: class_name
    public String _ID2;                             //確保命名規則, ex: func_name
    /**
     * Derived by buildId whenever a constructor sets _ID1 or _ID2; assigning the public fields
     * later does not update it.
     */
    public String _ID;                              //[ID1-ID2]
    public int    _Attr;                            //屬性, 例如:UBT_EVENT_DURATION
    /**
     * Null until the first parameter is added or a non-empty map is unparcelled.
     */
    public Map<String,String> _Para;

    /**
     * order:_ID,_ID1,_ID2,_Attr,_Para
     */
    private UBT_Event(Parcel in)
    {
        _ID  = in.readString();
        _ID1 = in.readString();
        _ID2 = in.readString();
        _Attr = in.readInt();
        // A pair count is followed by alternating key and value strings; a count of zero leaves
        // _Para null, matching an event that had no parameters.
        int count = in.readInt();
        for (int i = 0; i < count; ++i)
        {
            if (_Para == null) _Para = new HashMap<String, String>();
            String key   = in.readString();
            String value = in.readString();
            _Para.put(key, value);
        }
    }

    public UBT_Event(String id1)
    {
        _ID1 = id1;
        _Attr = 0;
        _ID = buildId();
    }

    public UBT_Event(String id1, String id2)
    {
        // The delegated constructor already built an id from id1 alone; it is rebuilt now that id2
        // is known.
        this(id1);
        _ID2 = id2;
        _ID = buildId();
    }

    /**
     * @param id1
     * @param id2
     * @param attr UBT_EVENT_DURATION / UBT_EVENT_PAGEVIEW
     */
    public UBT_Event(String id1, String id2, int attr)
    {
        this(id1, id2);
        _Attr = attr;
    }

    public UBT_Event(String id1, String id2, int attr, String k1, String v1)
    {
        this(id1, id2, attr);
        addParam(k1, v1);
    }

    public UBT_Event(String id1, String id2, int attr, String k1, String v1, String k2, String v2)
    {
        this(id1, id2, attr, k1, v1);
        addParam(k2, v2);
    }

    /**
     * Joins the non-empty parts with a hyphen. Ids "Home" and "onClick" give "Home-onClick",
     * "Home" with a null or empty id2 gives "Home", and a null or empty id1 gives null even when
     * id2 is set.
     */
    private String buildId()
    {
        String id = null;
        if (_ID1 != null && _ID1.length() > 0)
        {
            id = _ID1;
            if (_ID2 != null && _ID2.length() > 0)
                id = String.format("%s-%s", _ID1, _ID2);
        }
        return id;
    }

    public void addParam(String key, String value)
    {
        if (_Para == null) _Para = new HashMap<String, String>();
        // A duplicate key replaces the earlier value.
        _Para.put(key, value);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public String toString()
    {
        return String.format("ID: %s, attr: %d, params: %s",_ID, _Attr, (_Para != null) ? _Para.toString() : "");
    }

    public static final Parcelable.Creator<UBT_Event> CREATOR = new Parcelable.Creator<UBT_Event>() {
        public UBT_Event createFromParcel(Parcel in) {
            return new UBT_Event(in);
        }

        public UBT_Event[] newArray(int size) {
            return new UBT_Event[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flag)
    {
        dest.writeString(_ID);
        dest.writeString(_ID1);
        dest.writeString(_ID2);
        dest.writeInt(_Attr);
        // The size is written even when the map is null, as 0, so the reader always finds a count.
        dest.writeInt((_Para != null)?_Para.size() : 0);
        if (_Para != null)
        {
            // HashMap iteration order varies, but the reader puts the pairs back into a map, so
            // order does not matter.
            for (String key : _Para.keySet())
            {
                dest.writeString(key);
                dest.writeString(_Para.get(key));
            }
        }
    }
}
