/*
 * Leaves a chat room on a background thread, using the stored server address and member id. Any
 * IO, JSON or server failure becomes null.
 */
package module.cmtalk;

import android.app.Activity;
import android.os.AsyncTask;

import com.privovio.mobilebackend.cmtalk.CMTalkService;
import com.privovio.mobilebackend.cmtalk.variable.Enumeration;
import com.privovio.mobilebackend.generalTools.ResponseBase;
import com.privovio.mobilebackend.generalTools.ServerException;

import org.json.JSONException;

import java.io.IOException;

import module.SharedPreferencesManager;

/**
 * Leaves a chat room the member has joined (the room id is the task's argument) and then tells
 * the listener the server's response code; a failed request reports ResponseCode.None.
 */
public class LeaveChatRoomTask extends AsyncTask<Integer, Void, ResponseBase> {

    public interface OnFinishEvent {
        void onFinish(int responseCode);
    }

    private final Activity mActivity;
    private OnFinishEvent mEvent;

    public LeaveChatRoomTask(Activity activity) {
        mActivity = activity;
    }

    public void setOnFinishEvent(OnFinishEvent event) {
        mEvent = event;
    }

    @Override
    protected ResponseBase doInBackground(Integer... ints) {
        try {
            return CMTalkService.leaveRoom(SharedPreferencesManager.getInstance().getChipKServerTemplate(), ints[0],
                    SharedPreferencesManager.getInstance().getMemberGuid());
        } catch (IOException | JSONException | ServerException e) {
            // Null tells onPostExecute that the request failed.
            return null;
        }
    }

    @Override
    protected void onPostExecute(ResponseBase responseBase) {
        // No callback is made without a listener, or once the activity is finishing, so a closing
        // screen never runs its result handling.
        if (mEvent == null || mActivity.isFinishing()) return;
        mEvent.onFinish(responseBase != null ? responseBase.responseCode : Enumeration.ResponseCode.None.getValue());
    }
}
