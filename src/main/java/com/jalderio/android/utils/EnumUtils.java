/*
 * Finds an enum constant whose declared name matches a string, returning a caller-given default
 * when none does; the three-argument form calls the four-argument one with exact matching.
 */
package com.jalderio.android.utils;

import java.util.Arrays;
import java.util.List;

public class EnumUtils
{
    //==================================================================================================================
    // Public Static Methods
    //==================================================================================================================
    public static <T extends Enum<?>> T searchEnum(Class<T> enumeration, String search, T defaultValue)
    {
        return searchEnum(enumeration, search, defaultValue, true);
    }

    //------------------------------------------------------------------------------------------------------------------
    public static <T extends Enum<?>> T searchEnum(Class<T> enumeration, String search, T defaultValue, boolean sensitive)
    {
        // Constants come back in declaration order, so the first matching constant is returned.
        List<T> enumList = Arrays.asList(enumeration.getEnumConstants());

        for (T each : enumList) {

            String name = each.name();

            // Example: searching "red" finds RED only when sensitive is false; when it is true,
            // the loop falls through to defaultValue.
            if(sensitive == true) {
                // strict mode
                if(name.equals(search)) {
                    return each;
                }

            } else {
                // non-strict mode
                if(name.compareToIgnoreCase(search) == 0) {
                    return each;
                }
            }
        }

        // Reached only when no name matches; the default may itself be null.
        return defaultValue;
    }
    //------------------------------------------------------------------------------------------------------------------
}
