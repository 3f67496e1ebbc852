package com.project.util.web;

/**
 * Told which way an {@link EscapeWebView}'s page is being scrolled.
 */
public interface OnScrollOnDownListener {

    /**
     * @param isDown true while the page scrolls down (content moves up), false when it scrolls up
     */
    void onDown(boolean isDown);
}
