package module.chipk;

import android.os.AsyncTask;

import com.privovio.chipk.internal.RequestFailedException;

import module.usecase.forum.operation.ArticleOperationUseCase;

import org.koin.java.KoinJavaComponent;

/**
 * 讓使用者按讚文章
 */
public class LikeClickTask extends AsyncTask<Void, Void, Boolean> {

    private long mLikeArticleId;
    private int mErrorCode;
    private LikeClickUIUpdate mFinishedEvent;

    public interface LikeClickUIUpdate {
        void UpdateUI(boolean success);

        void OnError(int errorCode);
    }

    public LikeClickTask(long likeArticleId) {
        mLikeArticleId = likeArticleId;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // A like the server did not take (IsSuccess false: the member gave it before) is no error; any other
        // throwable from the use case is turned into one fixed error code, so callers cannot tell those apart.
        boolean success = true;

        try {
            ArticleOperationUseCase mArticleOperationUseCase = KoinJavaComponent.get(ArticleOperationUseCase.class);
            mArticleOperationUseCase.likeArticle(mLikeArticleId).blockingAwait();
        } catch (Throwable throwable) {
            // blockingAwait hands a checked exception on wrapped.
            if (!(throwable.getCause() instanceof RequestFailedException)) mErrorCode = 1010366;
            success = false;
        }
        return success;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (mFinishedEvent != null) {
            // Error reporting is keyed on the code, not on the result: UpdateUI is called with false
            // only for a like the server did not take.
            if (mErrorCode == 0)
                mFinishedEvent.UpdateUI(result);
            else
                mFinishedEvent.OnError(mErrorCode);
        }
    }

    /**
     * Set this before execute; a listener set after the task ends is never called.
     */
    public void SetOnFinishedListener(LikeClickUIUpdate event) {
        mFinishedEvent = event;
    }
}
