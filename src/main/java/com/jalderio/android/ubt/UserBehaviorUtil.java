/*
 * Constants and helpers for labelling UBT parameters: key and value strings for member, login,
 * device, usage and time features. Its functions classify a timestamp as an old or new member,
 * describe the current weekday and period of day, and forward events to the UBT_Instance
 * singleton. The member cutoff is static state filled by init, which UBT_Instance.createInstance
 * calls once.
 */
package com.jalderio.android.ubt;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class UserBehaviorUtil
{
    public static final String KEY_USER_ID          = "UserId";

    // Register
    public static final String KEY_WAY_LOGIN        = "LogInWay";
    public static final String VALUE_WAY_LOGIN_NORMAL = "LoginViaNormal";
    public static final String VALUE_WAY_LOGIN_OPEN = "LoginViaOpenId";

    // MemberFeature
    public static final String KEY_MEMBERSHIP       = "Membership";
    public static final String VALUE_MEMBERSHIP_GUEST = "Guest";

    public static final String KEY_NEW_OLD_MEMBER   = "NewOldMember";
    public static final String VALUE_OLD_MEMBER     = "OldMember";
    public static final String VALUE_NEW_MEMBER     = "NewMember";

    // API feature
    public static final String KEY_DAY_TIME             = "DayTime";
    public static final String KEY_TIME_OF_DAY          = "DayOfWeek";
    public static final String VALUE_TIME_OF_DAY_MORNING = "Morning";
    public static final String VALUE_TIME_OF_DAY_NIGHT  = "Night";
    public static final String VALUE_TIME_OF_DAY_AFTERNOON = "Afternoon";
    public static final String VALUE_TIME_OF_DAY_LUNCH  = "Lunch";
    public static final String VALUE_TIME_OF_DAY_DINNER = "Dinner";
    public static final String VALUE_TIME_OF_DAY_MIDNIGHT = "Midnight";

    public static final String KEY_DAY_OF_WEEK          = "DayOfWeek";

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, since Calendar counts Sunday as 1 and Saturday as
     * 7.
     */
    private static final String[] DAY_NAMES = {
        "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" };

    public static final String VALUE_DAY_OF_WEEK_SUN = "Sun";
    public static final String VALUE_DAY_OF_WEEK_MON = "Mon";
    public static final String VALUE_DAY_OF_WEEK_TUE = "Tue";
    public static final String VALUE_DAY_OF_WEEK_WED = "Wed";
    public static final String VALUE_DAY_OF_WEEK_THU = "Thu";
    public static final String VALUE_DAY_OF_WEEK_FRI = "Fri";
    public static final String VALUE_DAY_OF_WEEK_SAT = "Sat";

    public static final String KEY_DEV_MANUF     = "DeviceManufacturer";
    public static final String KEY_DEV_MODEL     = "DeviceModel";

    public static final String KEY_USAGE_P_C     = "ProducerConsumerUsage";
    public static final String VALUE_USAGE_P_C_LHT_P = "LightProducer";
    public static final String VALUE_USAGE_P_C_C = "Consumer";
    public static final String VALUE_USAGE_P_C_HVY_P = "HeavyProducer";

    public static final String KEY_USAGE_SOCIAL     = "SocialerUsage";
    public static final String VALUE_USAGE_SOCIAL_LHT_S = "LightSocialer";
    public static final String VALUE_USAGE_SOCIAL_HVY_S = "HeavySocialer";

    public static final String JALDERIO_APP_TAG        = "jaldeRioApp";

    /**
     * Epoch milliseconds; stays 0 until init runs, and becomes -1 if parsing the cutoff fails.
     */
    private static long memberCutoffTime = 0;

    /**
     * Returns epoch milliseconds for date parsed with the given pattern in the default time zone,
     * or -1 when parsing fails. An invalid pattern throws from the SimpleDateFormat constructor,
     * outside the try.
     */
    public static long parseDateToLong(String format, String date)
    {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        try {


            final Date pDate = simpleDateFormat.parse(date);

            if(null != pDate)
            {
                return pDate.getTime();
            }
        } catch (ParseException e)
        {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * The buckets cover every hour: 00:00–07:59 is Midnight, 08:00–11:59 Morning, 12:00–13:29
     * Lunch, 13:30–17:59 Afternoon, 18:00–20:59 Dinner and 21:00–23:59 Night. For 13:45, the lunch
     * test fails on the minutes and the afternoon test matches, so the trailing null is reached
     * only for an hour outside 0–23.
     */
    private static String getTimeOfDay(Calendar calendar)
    {
        if(null == calendar) return null;

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        if(18 <= hour && 21 > hour)
        {
            return VALUE_TIME_OF_DAY_DINNER;
        }
        else if(21 <= hour)
        {
            return VALUE_TIME_OF_DAY_NIGHT;
        }
        else if(0 <= hour && 8 > hour)
        {
            return VALUE_TIME_OF_DAY_MIDNIGHT;
        }
        else if(8 <= hour && 12 > hour)
        {
            return VALUE_TIME_OF_DAY_MORNING;
        }
        else if( 12 == hour || ( 13 == hour && 30 > min))
        {
            return VALUE_TIME_OF_DAY_LUNCH;
        }
        else if(( 13 == hour && 30 <= min) || (14 <= hour && 18 > hour))
        {
            return VALUE_TIME_OF_DAY_AFTERNOON;
        }
        return null;
    }

    /**
     * A time strictly earlier than the cutoff is an old member; an equal or later time is new.
     * Before init the cutoff is 0, so every positive time counts as new.
     */
    public static String determineMemberByTime(long selTime)
    {
        return ((memberCutoffTime > selTime)? VALUE_OLD_MEMBER : VALUE_NEW_MEMBER);
    }

    public static String getDayTime()
    {
        // return DAY / TIMEPERIOD

        Calendar c = Calendar.getInstance();

        String dayTime = null;
        if (c != null)
        {
            int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
            String timePeriod = getTimeOfDay(c);
            // Example: a Sunday at 12:10 gives DAY_OF_WEEK 1, index 0 and the result "Sun.Lunch".
            dayTime = String.format("%s.%s", DAY_NAMES[dayOfWeek - 1], timePeriod);
        }

        return dayTime;
    }

    public static void init()
    {
        // Members registered before 2012-11-22 00:00:00 count as old members.
        memberCutoffTime = parseDateToLong("yyyy-MM-dd HH:mm:ss", "2012-11-22 00:00:00");
    }

    /**
     * Ignored without notice before createInstance or for a null event; the event is sent with
     * attr 0.
     */
    public static void ubtEventBegin(UBT_Event event)
    {
        UBT_Instance ubtInstance = UBT_Instance.getInstance();
        if(null == ubtInstance) return;

        if(null == event) return;

        ubtInstance.eventBegin(event, 0);
    }

    /**
     * Same guards as ubtEventBegin, and the end is also sent with attr 0.
     */
    public static void ubtEventEnd(UBT_Event event)
    {
        if(null == UBT_Instance.getInstance()) return;
        if(null == event) return;

        UBT_Instance.getInstance().eventEnd(event, 0);
    }
}
