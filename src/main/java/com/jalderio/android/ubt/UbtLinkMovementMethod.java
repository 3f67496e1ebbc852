/*
 * Link-aware movement method that lets a caller intercept taps on ClickableSpans in a TextView,
 * while every other touch keeps LinkMovementMethod's behaviour.
 */
package com.jalderio.android.ubt;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * ClickableSpan in this class will not handle click event when an OnClickListener has been set on this movement method.
 */
public class UbtLinkMovementMethod extends LinkMovementMethod {
    public interface OnClickListener {
        void onClick (final ClickableSpan span, View view);
    }

    private OnClickListener clickListener;

    @Override
    public boolean onTouchEvent (TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            int x = (int)event.getX();
            int y = (int)event.getY();

            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // A zero-width range returns every span covering that offset; only the first is used.
            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);

            if (links.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    if (clickListener != null) {
                        // A set listener replaces the span's own onClick rather than adding to it.
                        clickListener.onClick(links[0], widget);
                    } else {
                        links[0].onClick(widget);
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer, buffer.getSpanStart(links[0]),
                            buffer.getSpanEnd(links[0]));
                }
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }

        return super.onTouchEvent(widget, buffer, event);
    }

    public void setOnClickListener (OnClickListener listener) {
        clickListener = listener;
    }
}
