/*
 * Cancels a pending join request for a chat room on a background thread. On the UI thread it then
 * either shows an error toast or passes the server response code to the listener. Execute it with
 * the room id as the first argument.
 */
package module.cmtalk;

import android.app.Activity;
import android.os.AsyncTask;

import com.privovio.mobilebackend.cmtalk.CMTalkService;
import com.privovio.mobilebackend.generalTools.ResponseBase;
import com.privovio.mobilebackend.generalTools.ServerException;

import java.io.IOException;

import module.SharedPreferencesManager;

import org.json.JSONException;

import variable.ErrorHandleSet;

/**
 * 使用者要加入的聊天室需要版主審核，取消審核的方法
 */

public class CancelJoinRoomTask extends AsyncTask<Integer, Void, ResponseBase> {

    /**
     * Receives the server response code only after a request that threw no exception.
     */
    public interface OnFinishEvent {
        void onFinish(int responseCode);
    }

    private Activity mActivity;
    private int mErrorCode;
    private OnFinishEvent mEvent;
    protected CancelJoinRoomTask.OnFinishEvent mFinishEvent;

    public CancelJoinRoomTask(Activity activity) {
        mActivity = activity;
    }

    public void setOnFinishEvent(CancelJoinRoomTask.OnFinishEvent event) {
        mEvent = event;
    }

    @Override
    protected ResponseBase doInBackground(Integer... ints) {
        // Only the first argument is read as the room id.
        int roomId = ints[0];
        try {
            return CMTalkService.cancelJoinRoom(SharedPreferencesManager.getInstance().getChipKServerTemplate(), roomId
                , SharedPreferencesManager.getInstance().getMemberGuid());
        } catch (IOException e) {
            // Each exception type maps to its own error code. onPostExecute checks for a non-zero
            // mErrorCode and then ignores the null result returned below.
            mErrorCode = 1010266;
        } catch (JSONException e) {
            mErrorCode = 1010265;
        } catch (ServerException e) {
            mErrorCode = 1010264;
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
        // This line is reached only when no exception occurred, so responseBase comes from the
        // service call. mEvent is not null-checked, so setOnFinishEvent must be called before the
        // task finishes.
        mEvent.onFinish(responseBase.responseCode);
    }
}
