/*
 * Colours numeric TextViews by sign: zero or null is white, positive is PRICE_GO_UP and negative
 * is PRICE_GO_DOWN. Overloads take int, double, Integer and Double. Some variants also write the
 * value as text, using "-" for null, and keyBrokerageStyling picks a colour from a one-character
 * label.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs;

import android.widget.TextView;

import module.chipk.ColorCollection;

import variable.Const;

public class GridValueLayoutStyling {
    public void setTextColor(TextView view, Double diff) {
        // The null check must come first, since diff == 0 unboxes the Double. For example, -0.5
        // falls to PRICE_GO_DOWN.
        if (diff == null || diff == 0)
            view.setTextColor(ColorCollection.DATA_WHITE);
        else {
            if (diff > 0) view.setTextColor(ColorCollection.PRICE_GO_UP);
            else view.setTextColor(ColorCollection.PRICE_GO_DOWN);
        }

    }

    /**
     * The int and double overloads apply the same three-way rule; neither one touches the text.
     */
    public void setRedGreenStyle(TextView textView, int chipValue) {
        if (chipValue == 0)
            textView.setTextColor(ColorCollection.DATA_WHITE);
        else if (chipValue > 0)
            textView.setTextColor(ColorCollection.PRICE_GO_UP);
        else
            textView.setTextColor(ColorCollection.PRICE_GO_DOWN);
    }

    public void setRedGreenStyle(TextView textView, double chipValue) {
        if (chipValue == 0)
            textView.setTextColor(ColorCollection.DATA_WHITE);
        else if (chipValue > 0)
            textView.setTextColor(ColorCollection.PRICE_GO_UP);
        else
            textView.setTextColor(ColorCollection.PRICE_GO_DOWN);
    }

    /**
     * When the value is null, the text becomes "-" in white, so a recycled row keeps no colour.
     */
    public void setNullableValueAndRedGreenStyling(TextView textView, Integer value) {
        if (value != null) {
            if (value == 0)
                textView.setTextColor(ColorCollection.DATA_WHITE);
            else if (value > 0)
                textView.setTextColor(ColorCollection.PRICE_GO_UP);
            else
                textView.setTextColor(ColorCollection.PRICE_GO_DOWN);
            // The text is formatted with Const.DEFAULT_LOCALE so the digits do not depend on the
            // device locale.
            textView.setText(String.format(Const.DEFAULT_LOCALE, "%d", value));
        }
        else {
            textView.setText("-");
            textView.setTextColor(ColorCollection.DATA_WHITE);
        }
    }

    /**
     * Unlike the Integer overload, this one only colours the view and never changes its text; a
     * null value is coloured white, so a recycled row keeps no colour.
     */
    public void setNullableValueAndRedGreenStyling(TextView textView, Double value) {
        if (value != null) {
            if (value == 0)
                textView.setTextColor(ColorCollection.DATA_WHITE);
            else if (value > 0)
                textView.setTextColor(ColorCollection.PRICE_GO_UP);
            else
                textView.setTextColor(ColorCollection.PRICE_GO_DOWN);
        } else {
            textView.setTextColor(ColorCollection.DATA_WHITE);
        }
    }

    /**
     * Writes the value or "-" and always forces white, whatever the sign.
     */
    public void setNullableValue(TextView textView, Integer value) {
        if (value != null) {
            textView.setText(String.format(Const.DEFAULT_LOCALE, "%d", value));
        }
        else {
            textView.setText("-");
        }
        textView.setTextColor(ColorCollection.DATA_WHITE);
    }

    /**
     * Two labels get PRICE_GO_UP and the other two PRICE_GO_DOWN. Any other label leaves the
     * current colour unchanged. broker must not be null, because switching on a null String throws
     * NullPointerException.
     */
    public void keyBrokerageStyling(TextView textView, String broker) {
        switch (broker) {
            case "贏":
                textView.setTextColor(ColorCollection.PRICE_GO_UP);
                break;
            case "輸":
                textView.setTextColor(ColorCollection.PRICE_GO_DOWN);
                break;
            case "囤":
                textView.setTextColor(ColorCollection.PRICE_GO_UP);
                break;
            case "出":
                textView.setTextColor(ColorCollection.PRICE_GO_DOWN);
                break;
        }
    }

}
