/*
 * Static helpers keyed by exchange id or index name. getProductType sorts a known id into one of
 * three type strings, and isProductTypeZero builds on it. getFormattedIndexName shortens one long
 * display name. The private constructor stops instances from being made.
 */
package com.privovio.chipk.screen.mainpage.index;

import androidx.annotation.Nullable;

public class IndexUtils {

    /**
     * Returns "2" for futures, "1" for foreign indices, "0" for Taiwan indices, or null otherwise.
     */
    @Nullable
    public static String getProductType(String exchangeId) {
        // -1 marks an id that matched no group; a match is returned as the text "2", "1" or "0",
        // and null or empty ids return null before the switch.
        int type = -1;
        if (exchangeId == null || exchangeId.isEmpty()) {
            return null;
        }
        switch (exchangeId) {
            case "TXF1PM":
            case "TXF1":
            case "MESF1":
            case "MNQF1":
            case "CADF1":
            case "EURF1":
            case "GBPF1":
            case "JPYF1":
            case "AUDF1":
            case "SEKF1":
            case "MYMF1":
            case "SFTF1":
            case "SFTNF1":
            case "SMTNF1":
            case "SMTF1":
                type = 2;
                break;
            case "#SSEC":
            case "#SZSC1":
            case "#HSI":
            case "#KS11":
            case "#IXIC":
            case "#DJI":
            case "#GSPC":
            case "#N225":
            case "#FTSE":
            case "#SOXX":
            case "#GDAXI":
            case "#FCHI":
                type = 1;
                break;
            case "TWB23":
            case "TWB28":
            case "TWA00":
            case "TWC00":
                type = 0;
                break;
            default:
                break;
        }
        if (type > -1) {
            return "" + type;
        }
        return null;
    }

    /**
     * Null gives an empty string, and "台股期貨電子盤" becomes "台股電子盤"; every other name, including
     * "台股期貨", is returned unchanged.
     */
    public static CharSequence getFormattedIndexName(@Nullable String name) {
        String formattedName;
        if (name == null) {
            return "";
        } else {
            switch (name) {
                case "台股期貨電子盤":
                    formattedName = "台股電子盤";
                    break;
                case "台股期貨":
                    formattedName = "台股期貨";
                    break;
                default:
                    formattedName = name;
                    break;
            }
        }
        return formattedName;
    }

    @SuppressWarnings("SameParameterValue")
    public static boolean isProductTypeZero(String exchangeId) {
        String type = getProductType(exchangeId);
        if (type != null) {
            return type.equals("0");
        }
        return false;
    }

    private IndexUtils() {

    }
}
