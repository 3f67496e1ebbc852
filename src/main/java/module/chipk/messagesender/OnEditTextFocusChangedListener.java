/*
 * Callback pair for an edit text gaining and losing focus.
 */
package module.chipk.messagesender;

public interface OnEditTextFocusChangedListener {
    void OnEditTextGainFocus();
    void OnEditTextLostFocus();
}
