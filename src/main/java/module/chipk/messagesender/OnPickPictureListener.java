/*
 * Callbacks for picking a picture: one method receives an Intent and the other an EditText.
 */
package module.chipk.messagesender;

import android.content.Intent;
import android.widget.EditText;

public interface OnPickPictureListener {
    /** 點擊選圖圖示的事件 */
    void onPickPictureClicked(Intent intent);

    void onPictureSelected(EditText editText);
}
