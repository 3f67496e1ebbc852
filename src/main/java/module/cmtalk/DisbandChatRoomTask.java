/*
 * Asks the server to disband a chat room on a background thread. On the UI thread it shows an
 * error toast on failure, or a dialog titled with the result. Confirming that dialog passes the
 * response code to the listener. Execute it with the room id as the first argument.
 */
package module.cmtalk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.privovio.mobilebackend.cmtalk.CMTalkService;
import com.privovio.mobilebackend.cmtalk.variable.Enumeration;
import com.privovio.mobilebackend.generalTools.ResponseBase;
import com.privovio.mobilebackend.generalTools.ServerException;

import java.io.IOException;

import module.SharedPreferencesManager;

import org.json.JSONException;

import variable.ErrorHandleSet;

/**
 * 解散聊天室
 */

public class DisbandChatRoomTask extends AsyncTask<Integer, Void, ResponseBase> {

    /**
     * Receives the server response code once the user confirms the result dialog.
     */
    public interface OnFinishEvent {
        void onFinish(int responseCode);
    }

    private Activity mActivity;
    private int mErrorCode;
    private OnFinishEvent mEvent;
    protected DisbandChatRoomTask.OnFinishEvent mFinishEvent;

    public DisbandChatRoomTask(Activity activity) {
        mActivity = activity;
    }

    public void setOnFinishEvent(DisbandChatRoomTask.OnFinishEvent event) {
        mEvent = event;
    }

    @Override
    protected ResponseBase doInBackground(Integer... ints) {
        // Only the first argument is read as the room id.
        int roomId = ints[0];
        try {
            return CMTalkService.disbandRoom(SharedPreferencesManager.getInstance().getChipKServerTemplate(), roomId
                    , SharedPreferencesManager.getInstance().getMemberGuid());
        } catch (IOException e) {
            // Each exception type sets its own error code, and onPostExecute then shows the toast
            // and returns before touching the null response.
            mErrorCode = 1010168;
        } catch (JSONException e) {
            mErrorCode = 1010167;
        } catch (ServerException e) {
            mErrorCode = 1010166;
        }
        return null;
    }

    @Override
    protected void onPostExecute(ResponseBase responseBase) {
        super.onPostExecute(responseBase);

        if (mErrorCode != 0) {
            ErrorHandleSet.showErrorToast(mActivity, mErrorCode);
            return;
        }
        // Only Normal counts as success, and every other server code titles the dialog as a
        // failure.
        String message = (responseBase.responseCode != Enumeration.ResponseCode.Normal.getValue()) ? "解散失敗" : "解散成功";
        // The listener is called from the button's click, not when the dialog appears, and only if
        // one was set. The dialog keeps the builder's default cancelable setting, so closing it
        // another way skips the callback.
        new AlertDialog.Builder(mActivity)
                .setTitle(message)
                .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (mEvent != null) {
                            mEvent.onFinish(responseBase.responseCode);
                        }
                    }
                }).create().show();
    }
}
