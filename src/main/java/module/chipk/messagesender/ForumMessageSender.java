/*
 * Runs a forum message input bar: it wires an edit text, an optional picture picker with preview
 * and a confirm button found inside a given view, then sends the typed text as a reply (with an
 * optional image) or as a retweet. A debounced touch on the confirm button leads through
 * confirmButtonClick to SendMessage, which picks the path from the type fixed at construction.
 * Reply and create run an AsyncTask that may re-encode the image and waits on the upload in the
 * background, while retweet subscribes to a Completable from a repository fetched through Koin.
 * Results come back on the main thread as error dialogs or the OnSendMessageFinished callback, and
 * success clears the text and focus. The picked image path is shared state that drives the
 * preview, the picker icon and what a send task uploads.
 */
package module.chipk.messagesender;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.privovio.backend2.mobileocean.service.api.createarticle.responsebody.CreateArticleResponse;
import com.privovio.backend2.mobileocean.service.api.replyarticle.ReplyArticleResponse;
import com.privovio.chipk.R;
import com.privovio.chipk.screen.forum.v3.LuxuriousForumErrorDialogEvent;
import com.privovio.mobilebackend.interceptor.CmoneyErrorException;
import com.privovio.mobilebackend.interceptor.UnauthorizedException;
import com.google.android.material.snackbar.Snackbar;

import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import module.ChipKImage;
import module.chipk.ColorCollection;
import module.chipk.FlurryModule;
import module.cmtalk.ImageMethod;
import module.repository.forum.retweetarticlwithtags.RetweetArticleWithTagsRepository;

import org.koin.java.KoinJavaComponent;

import variable.Const;

import static com.privovio.chipk.extension.ActivityExtKt.hideKeyboard;
import static com.privovio.chipk.screen.forum.v3.ForumUtilsKt.getForumErrorDialogMessage;
import static com.privovio.chipk.screen.forum.v3.ForumUtilsKt.getForumErrorDialogTitle;
import static com.privovio.chipk.screen.forum.v3.ForumUtilsKt.getPickImageIntent;
import static com.privovio.chipk.screen.forum.v3.ForumUtilsKt.showBaseForumErrorDialog;
import static com.privovio.chipk.screen.forum.v3.ForumUtilsKt.showLuxuriousForumErrorDialog;

/**
 * Owns no lifecycle of its own: the host view and the callbacks set on it must outlive any send
 * still running, because tasks and subscribers write back into these fields.
 */
public class ForumMessageSender {

    /**
     * 1024 * 1024 * 4 = 4,194,304 bytes; both send tasks use it as the size above which an image
     * is re-encoded, and pass it as the int byte target to the resize helper.
     */
    private final static long CREATE_ARTICLE_IMAGE_MAX_SIZE = 1024 * 1024 * 4;// 4MB

    private final CoordinatorLayout mCoordinatorLayout;
    private final EditText mEditText;
    private final ImageButton mImageButtonPickPicture;
    private final ImageView mImageViewPicturePreview;
    private final ImageView mConfirmImageView;
    private ConstraintLayout mPicturePreviewLayout;
    /**
     * Caller-supplied context, assigned only by the public constructors after the private one
     * returns; used for image loading, permission checks, the keyboard and the permission dialog.
     */
    private Context mContext;
    /**
     * Taken from the view, so it is set before any listener exists; every error dialog is shown
     * with this one.
     */
    private final Context context;
    /**
     * Only passed to the logging calls in SendMessage; null unless setReplyMessageFromParam is
     * called.
     */
    private String mReplyMessageFromParam;

    private String mStockId;
    private long mArticleId;
    private String[] mHintContent;
    private OnSendMessageFinished mMessageCompleteEvent;
    private OnEditTextFocusChangedListener mOnEditTextFocusChangedListener;
    private OnPickPictureListener mOnPickPictureListener;
    /**
     * URI string of the chosen picture; null or empty both mean no picture, and each check below
     * treats them the same.
     */
    private String mPickedImagePath;

    private final String EMPTY_STRING = "";
    /**
     * Hint pool for reply and create; NEWS_HINT_TEXT below is the pool for retweet. initHintText
     * picks one by type.
     */
    private final String[] EDIT_TEXT_HINT_TEXT = new String[]{
            "趕快參與討論吧~", "教教他們怎麼投資",
            "不會操盤，至少可以說點話~", "不敢下單嗎?問問大家吧!!", "講點什麼吧!"};
    private final String[] NEWS_HINT_TEXT = new String[]{
            "給這則新聞一點評論吧...","有同感就留個言...",
            "不懂新聞在說什麼那就動手問吧...","說出你的不滿...","出貨文?趕快留言打臉..."};
    /**
     * Set at the end of the private constructor and never changed; chooses the send path, the hint
     * pool and the logging call.
     */
    private SendMessageType mType;
    /**
     * Time of the last accepted confirm tap in milliseconds; 0 until the first one, which the
     * debounce test treats as always accepted.
     */
    private long mRequestTimeStamp;

    /**
     * Chooses how SendMessage delivers a message; only REPLY_ARTICLE and RETWEET_ARTICLE are
     * passed by the public constructors.
     */
    public enum SendMessageType {
        CREATE_ARTICLE(0), REPLY_ARTICLE(1), RETWEET_ARTICLE(2);
        final int value;

        SendMessageType(int num) {
            value = num;
        }
    }

    /**
     * The edit text and confirm image are used without a null check, so the layout must contain
     * them; the other views are optional and each is guarded.
     */
    private ForumMessageSender(View view, SendMessageType type) {
        context = view.getContext();
        // Initial Components
        mCoordinatorLayout = view.findViewById(R.id.coordinatorLayoutMessageInput);
        mEditText = view.findViewById(R.id.editTextMessageInput);
        // Recolors the confirm button after every edit so its tint follows whether there is text.
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmButtonColor();
            }
        });
        // The lambda reads mPicturePreviewLayout when focus changes, after construction has
        // assigned it further down. Gaining focus shows the preview only if a picture is picked;
        // losing focus always hides it. Without a preview layout the listener callbacks are not
        // called at all.
        mEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (mPicturePreviewLayout != null) {
                if (hasFocus) {
                    if (mPickedImagePath != null && !mPickedImagePath.isEmpty())
                        mPicturePreviewLayout.setVisibility(View.VISIBLE);
                    if (mOnEditTextFocusChangedListener != null)
                        mOnEditTextFocusChangedListener.OnEditTextGainFocus();
                } else {
                    mPicturePreviewLayout.setVisibility(View.GONE);
                    if (mOnEditTextFocusChangedListener != null)
                        mOnEditTextFocusChangedListener.OnEditTextLostFocus();
                }
            }
        });

        // Touching this view drops focus from the edit text, which also hides the preview via the
        // focus listener. Returning false lets the touch reach other handlers as normal.
        View cancelView = view.findViewById(R.id.cancelFocusView);
        if (cancelView != null)
            cancelView.setOnTouchListener((v, event) -> {
                if (mEditText.hasFocus()) {
                    mEditText.clearFocus();
                }

                if (mPicturePreviewLayout.getVisibility() == View.VISIBLE) {
                    mPicturePreviewLayout.setVisibility(View.GONE);
                }
                return false;
            });
        // Must run before RefreshHint, which indexes mHintContent.
        initHintText(type);
        RefreshHint();


        mImageButtonPickPicture = view.findViewById(R.id.imageButtonPickPicture);
        if (mImageButtonPickPicture != null) {
            mImageButtonPickPicture.setOnClickListener(v -> pickPictureButtonClicked());
        }
        mPicturePreviewLayout = view.findViewById(R.id.picturePreviewLayout);
        if (mPicturePreviewLayout != null) {
            mPicturePreviewLayout.setVisibility(View.GONE);
            mPicturePreviewLayout.setOnClickListener(v -> {
                // consume clicks so they don't reach the views below
            });
        }
        mImageViewPicturePreview = view.findViewById(R.id.imageViewPicturePreview);
        ImageButton mImageButtonCancelPicture = view.findViewById(R.id.imageButtonCancelPicture);
        if (mImageButtonCancelPicture != null) {
            // Clearing goes through setPickedPicturePath so the preview, icon and button tint are
            // updated along with the path.
            mImageButtonCancelPicture.setOnClickListener(v -> setPickedPicturePath(null));
        }

        mConfirmImageView = view.findViewById(R.id.imageButtonMessageConfirm);
        mConfirmImageView.setOnTouchListener((v, event) -> {
            long time = System.currentTimeMillis();
            // Debounce: only the down event of a touch is acted on, and only if none was accepted
            // before, or the last accepted one is more than 500 ms old. The listener sees every
            // touch event (down, move, up), so without this one tap would send the same message
            // several times. Example: accepted at t=1000, taps at 1200 and 1499 are dropped, one
            // at 1501 sends again.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN
                    && (mRequestTimeStamp == 0 || (time - mRequestTimeStamp) > 500)) {
                mRequestTimeStamp = time;
                confirmButtonClick();
            }
            // Returning true consumes every touch event, including the ones the debounce drops, so
            // the button never also receives a click.
            return true;
        });

        mType = type;
        // The retweet path sends no image, so the picker is hidden and disabled as well.
        if (type == SendMessageType.RETWEET_ARTICLE && mImageButtonPickPicture != null) {
            mImageButtonPickPicture.setVisibility(View.GONE);
            mImageButtonPickPicture.setEnabled(false);
        }
    }

    /**
     * Tints the send icon with SRC_IN: empty text gives color -1, which is opaque white as an
     * Android int, and any text gives FORUM_HAS_TEXT_SEND_BUTTON. A picked picture alone does not
     * change the tint.
     */
    private void updateConfirmButtonColor() {
        //Image color
        int color = -1;
        if (mEditText.getText().length() > 0) {
            color = ColorCollection.FORUM_HAS_TEXT_SEND_BUTTON;
        }
        mConfirmImageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Reply mode; the private constructor has already run, so mContext is still null while it
     * wires the views.
     */
    public ForumMessageSender(View view, String stockId, long articleId, Context context) {
        this(view, SendMessageType.REPLY_ARTICLE);
        mStockId = stockId;
        mArticleId = articleId;
        mContext = context;
    }

    /**
     * Retweet mode; mStockId stays null unless setStockId is called, and it is only used for
     * logging on this path.
     */
    public ForumMessageSender(View view, long articleId, Context context) {
        this(view, SendMessageType.RETWEET_ARTICLE);
        mArticleId = articleId;
        mContext = context;
    }

    /**
     * Math.random() is in [0, 1), so the truncated product is 0 to length - 1. Example: length 5
     * and random 0.83 give 4.15, index 4.
     */
    public void RefreshHint() {
        int lenght = mHintContent.length;
        mEditText.setHint(mHintContent[(int) (java.lang.Math.random() * (lenght))]);
    }

    public void setStockId(String stockId) {
        mStockId = stockId;
    }

    /**
     * With a picture, this shows the preview, requests focus (which runs the focus listener,
     * showing the preview and calling its gain callback), then hands the edit text to the pick
     * listener. Without a preview layout only the path is stored, and the icon and tint are not
     * updated.
     */
    public void setPickedPicturePath(String path) {
        mPickedImagePath = path;
        if (mPicturePreviewLayout != null) {
            if (mPickedImagePath != null && !mPickedImagePath.isEmpty()) {
                ChipKImage.displayImage(mContext, path, mImageViewPicturePreview);
                mPicturePreviewLayout.setVisibility(View.VISIBLE);
                mEditText.requestFocus();
                if (mOnPickPictureListener != null) {
                    mOnPickPictureListener.onPictureSelected(mEditText);
                }
            } else {
                mPicturePreviewLayout.setVisibility(View.GONE);
            }
            updatePickPictureImage();
            updateConfirmButtonColor();
        }
    }

    public void setMessageFinishedEvent(OnSendMessageFinished event) {
        mMessageCompleteEvent = event;
    }

    public void setOnPickPictureClickedListener(OnPickPictureListener listener) {
        mOnPickPictureListener = listener;
    }

    public void setOnEditTextFocusChangedListener(OnEditTextFocusChangedListener listener) {
        mOnEditTextFocusChangedListener = listener;
    }

    /**
     * Reads mPickedImagePath at this moment, so the task uploads whatever is picked at send time;
     * the retweet path ignores it.
     */
    private void SendMessage(String message) {
        switch (mType) {
            case REPLY_ARTICLE:
                FlurryModule.logReplyMessage(mStockId, mReplyMessageFromParam);
                new ReplyArticleTask(mStockId, message, mArticleId, mPickedImagePath).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case CREATE_ARTICLE:
                FlurryModule.LogCommentFrom(mStockId);
                new CreateArticleTask(mStockId, message, mPickedImagePath).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case RETWEET_ARTICLE:
                FlurryModule.logReplyMessage(mStockId, mReplyMessageFromParam);
                retweetArticle(mArticleId, message);
        }
    }

    /**
     * The repository is fetched from Koin on each call. The work runs on the io scheduler and the
     * observer methods run on the main thread, so they may touch views.
     */
    private void retweetArticle(long articleId, String message) {
        RetweetArticleWithTagsRepository articleWithTagsRepository = KoinJavaComponent.get(RetweetArticleWithTagsRepository.class);
        articleWithTagsRepository.retweetArticleWithTags(articleId, message)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {
                        if (mEditText != null) {
                            mEditText.setText("");
                            mEditText.clearFocus();
                        }

                        if (mMessageCompleteEvent != null)
                            mMessageCompleteEvent.OnComplete(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Turns the failure into a code. An UnauthorizedException gives 0 after
                        // OnNoAuth, so no dialog is shown. An error exception gives its own code,
                        // and anything else gives the fixed 1010376. Code 267992 uses the
                        // luxurious dialog with the COMMENT event, and any other non-zero code
                        // uses the base dialog. OnComplete(false) follows in every case when a
                        // callback is set, and the text is kept.
                        int errorCode;
                        if (e instanceof UnauthorizedException) {
                            // auth exception
                            mMessageCompleteEvent.OnNoAuth();
                            errorCode = 0;
                        } else if (e instanceof CmoneyErrorException) {
                            // Cmoney error exception
                            CmoneyErrorException exception = (CmoneyErrorException) e;
                            errorCode = exception.getError().getCode();
                        } else {
                            // other exception.
                            errorCode = 1010376;
                        }

                        if (errorCode != 0) {
                            if (errorCode == 267992) {
                                showLuxuriousForumErrorDialog(context, getForumErrorDialogTitle(errorCode, "回覆"), getForumErrorDialogMessage(errorCode), LuxuriousForumErrorDialogEvent.COMMENT.getEventName());
                            } else {
                                showBaseForumErrorDialog(context, getForumErrorDialogTitle(errorCode, "回覆"), getForumErrorDialogMessage(errorCode));
                            }
                        }

                        if (mMessageCompleteEvent != null)
                            mMessageCompleteEvent.OnComplete(false);
                    }
                });
    }

    public void setReplyMessageFromParam(String message) {
        mReplyMessageFromParam = message;
    }

    /**
     * No default branch: a type outside the switch would leave mHintContent null.
     */
    private void initHintText(SendMessageType type) {
        switch (type) {
            case CREATE_ARTICLE:
            case REPLY_ARTICLE:
                mHintContent = EDIT_TEXT_HINT_TEXT;
                break;
            case RETWEET_ARTICLE:
                mHintContent = NEWS_HINT_TEXT;
                break;
        }
    }

    /**
     * Logs the hint currently shown, the one RefreshHint last chose, not the typed text.
     */
    private void confirmButtonFlurry() {
        switch (mType) {
            case CREATE_ARTICLE:
            case REPLY_ARTICLE:
                FlurryModule.logForumwords(mEditText.getHint().toString());
                break;
            case RETWEET_ARTICLE:
                FlurryModule.logNewsForumwords(mEditText.getHint().toString());
                break;
        }
    }

    /**
     * Empty text sends nothing, even with a picture picked, so a picture can't be sent alone. The
     * preview is hidden, the hint logged and the keyboard closed before the send starts.
     */
    private void confirmButtonClick() {
        String message = mEditText.getText().toString();

        if (message.isEmpty())
            return;

        if (mPicturePreviewLayout != null)
            if (mPicturePreviewLayout.getVisibility() == View.VISIBLE)
                mPicturePreviewLayout.setVisibility(View.GONE);

        confirmButtonFlurry();
        //hide keyboard
        if (mContext instanceof Activity) {
            hideKeyboard((Activity) mContext);
        }
        //determine send message
        SendMessage(message);
    }

    /**
     * Without storage permission only the explanation dialog appears; with it, the pick intent is
     * handed to the listener, and nothing happens if none is set. This class never starts the
     * intent itself.
     */
    private void pickPictureButtonClicked() {
        if (needWriteStoragePermission()) {
            showNeedPermissionDialog();
        } else {
            if (mOnPickPictureListener != null) {
                Intent photoPickerIntent = getPickImageIntent();
                mOnPickPictureListener.onPickPictureClicked(photoPickerIntent);
            }
        }
    }

    /**
     * True only for PERMISSION_DENIED, so a granted permission goes straight to picking.
     */
    private boolean needWriteStoragePermission() {
        return ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * The request fires when the dialog's button is pressed, and only if mContext is an Activity.
     * The answer comes back to that Activity under Const.REQUEST_WRITE_EXTERNAL_STORAGE.
     */
    private void showNeedPermissionDialog() {
        new AlertDialog.Builder(mContext)
                .setMessage(mContext.getString(R.string.noPermissionMessage))
                .setNegativeButton("知道了", (dialog, which) -> {
                    if (mContext instanceof Activity) {
                        ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Const.REQUEST_WRITE_EXTERNAL_STORAGE);
                    }
                })
                .show();
    }

    /**
     * The icon marks whether a picture is attached, using the same null-or-empty test as the
     * preview.
     */
    private void updatePickPictureImage() {
        if (mPickedImagePath != null && !mPickedImagePath.isEmpty()) {
            mImageButtonPickPicture.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.take_pic_point));
        } else {
            mImageButtonPickPicture.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.photo));
        }
    }

    /**
     * Copies stock id, text and image path at construction so later edits don't affect the upload.
     * mErrorCode stays 0 on success; it is written in doInBackground, and AsyncTask orders that
     * write before onPostExecute reads it.
     */
    private class CreateArticleTask extends AsyncTask<Void, Void, CreateArticleResponse> {

        private final String mStockId;
        private final String mMessage;
        private final String mImagePath;
        private Snackbar mSendingSnackbar;
        private int mErrorCode;

        CreateArticleTask(String stockId, String message, String imagePath) {
            mStockId = stockId;
            mMessage = message;
            mImagePath = imagePath;
        }

        @Override
        protected void onPreExecute() {
            // The snackbar is anchored to the coordinator layout if there is one, else to the edit
            // text. It stays up until onPostExecute dismisses it.
            if (mCoordinatorLayout != null) {
                mSendingSnackbar = Snackbar.make(mCoordinatorLayout, "留言傳送中，請稍後...", Snackbar.LENGTH_INDEFINITE);
                mSendingSnackbar.show();
            } else if (mEditText != null) {
                mSendingSnackbar = Snackbar.make(mEditText, "留言傳送中，請稍後...", Snackbar.LENGTH_INDEFINITE);
                mSendingSnackbar.show();
            }
        }

        @Override
        protected CreateArticleResponse doInBackground(Void... params) {
            // resize, compress and rotate the image if it exceeds the size limit or is rotated
            CreateArticleResponse response = null;

            try {
                if (mImagePath != null && !mImagePath.isEmpty()) {
                    // The stored path is a URI string resolved to a file path. An unresolved or
                    // missing file sets 1010408 and returns before any upload, which onPostExecute
                    // shows in the base dialog.
                    String path = ImageMethod.getPath(mContext, Uri.parse(mImagePath));
                    if (path == null) {
                        // file not found.
                        mErrorCode = 1010408;
                        return null;
                    }

                    File file = new File(path);
                    if (!file.exists()) {
                        // 圖片被刪除囉！！
                        mErrorCode = 1010408;
                        return null;
                    }
                    ExifInterface exif = new ExifInterface(file.getPath());
                    int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL);

                    // Re-encodes when the file is over 4 MB or its EXIF orientation is not normal,
                    // into at most 2048 by 2048. Example: a 3 MB photo tagged rotate-90 is
                    // re-encoded, a 5 MB upright one too, and a 2 MB upright one is sent as is.
                    if (file.length() > CREATE_ARTICLE_IMAGE_MAX_SIZE || rotation != ExifInterface.ORIENTATION_NORMAL) {
                        File newFile = ImageMethod.resizeAndCompressAndRotateImageBeforeSend(mContext, path, (int) CREATE_ARTICLE_IMAGE_MAX_SIZE, 2048, 2048);
                        // The re-encoded copy is removed once the upload has returned or failed.
                        try {
                            // blockingGet waits on this background thread, and its failures land
                            // in the catch clauses below after the finally removes the copy.
                            response = ForumMessageSenderUtil.createArticle(mMessage, mStockId, newFile).blockingGet();
                        } finally {
                            if (newFile.exists()) newFile.delete();
                        }
                    } else {
                        response = ForumMessageSenderUtil.createArticle(mMessage, mStockId, file).blockingGet();
                    }

                } else {
                    // No picture: the article is created with a null file.
                    response = ForumMessageSenderUtil.createArticle(mMessage, mStockId, null).blockingGet();
                }

            } catch (UnauthorizedException e) {
                // auth exception
                mErrorCode = 101;
            } catch (CmoneyErrorException e) {
                // Cmoney error exception
                mErrorCode = e.getError().getCode();
            } catch (Exception e) {
                // other exception.
                mErrorCode = 1010355;
            }

            return response;
        }

        @Override
        protected void onPostExecute(CreateArticleResponse response) {
            // Any error code stops here before the text is cleared, so the user can retry.
            // OnComplete is not called on these paths. Only when the code is 0 are the text, focus
            // and picture reset and response.isSuccess() reported.
            if (mSendingSnackbar != null && mSendingSnackbar.isShown()) mSendingSnackbar.dismiss();

            if (mErrorCode == 101) {
                // 尚未登入
                mMessageCompleteEvent.OnNoAuth();
                return;
            }
            if (mErrorCode == 267992) {
                // Code 267992 gets the luxurious dialog with the COMMENT event; ReplyArticleTask
                // uses REPLY for the same code.
                showLuxuriousForumErrorDialog(context, getForumErrorDialogTitle(mErrorCode, "回覆"), getForumErrorDialogMessage(mErrorCode), LuxuriousForumErrorDialogEvent.COMMENT.getEventName());
                return;
            }
            if (mErrorCode != 0) {
                showBaseForumErrorDialog(context, getForumErrorDialogTitle(mErrorCode, "回覆"), getForumErrorDialogMessage(mErrorCode));
                return;
            }

            if (mEditText != null) {
                mEditText.setText("");
                mEditText.clearFocus();
            }
            setPickedPicturePath(null);

            if (mMessageCompleteEvent != null)
                mMessageCompleteEvent.OnComplete(response.isSuccess());
        }
    }

    /**
     * Same flow as CreateArticleTask, but for a reply to mArticleId. An unresolved or missing file
     * sets 1010411, and other exceptions set 1010358.
     */
    private class ReplyArticleTask extends AsyncTask<Void, Void, ReplyArticleResponse> {
        private final String mStockId;
        private final String mMessage;
        private final long mArticleId;
        private final String mImagePath;
        private Snackbar mSendingSnackbar;
        private int mErrorCode;

        ReplyArticleTask(String stockId, String message, long articleId, String imagePath) {
            mStockId = stockId;
            mMessage = message;
            mArticleId = articleId;
            mImagePath = imagePath;
        }

        @Override
        protected void onPreExecute() {
            if (mCoordinatorLayout != null) {
                mSendingSnackbar = Snackbar.make(mCoordinatorLayout, "留言傳送中，請稍後...", Snackbar.LENGTH_INDEFINITE);
                mSendingSnackbar.show();
            } else if (mEditText != null) {
                mSendingSnackbar = Snackbar.make(mEditText, "留言傳送中，請稍後...", Snackbar.LENGTH_INDEFINITE);
                mSendingSnackbar.show();
            }
        }

        @Override
        protected ReplyArticleResponse doInBackground(Void... params) {
            // resize, compress and rotate the image if it exceeds the size limit or is rotated
            ReplyArticleResponse response = null;
            try {
                if (mImagePath != null && !mImagePath.isEmpty()) {
                    String path = ImageMethod.getPath(mContext, Uri.parse(mImagePath));
                    if (path == null) {
                        mErrorCode = 1010411;
                        return null;
                    }

                    File file = new File(path);
                    if (!file.exists()) {
                        mErrorCode = 1010411;
                        return null;
                    }
                    ExifInterface exif = new ExifInterface(file.getPath());
                    int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL);
                    // Same re-encode rule as for creating an article: over 4,194,304 bytes or a
                    // non-normal EXIF orientation.
                    if (file.length() > CREATE_ARTICLE_IMAGE_MAX_SIZE || rotation != ExifInterface.ORIENTATION_NORMAL) {
                        File newFile = ImageMethod.resizeAndCompressAndRotateImageBeforeSend(mContext, path, (int) CREATE_ARTICLE_IMAGE_MAX_SIZE, 2048, 2048);
                        // The re-encoded copy is removed in finally whether the upload succeeds or
                        // throws.
                        try {
                            response = ForumMessageSenderUtil.replyArticle(mStockId, mArticleId, mMessage, newFile).blockingGet();
                        } finally {
                            if (newFile.exists()) newFile.delete();
                        }
                    } else {
                        response = ForumMessageSenderUtil.replyArticle(mStockId, mArticleId, mMessage, file).blockingGet();
                    }
                } else {
                    response = ForumMessageSenderUtil.replyArticle(mStockId, mArticleId, mMessage, null).blockingGet();
                }
            } catch (UnauthorizedException e) {
                // auth exception
                mErrorCode = 101;
            } catch (CmoneyErrorException e) {
                // Cmoney error exception
                mErrorCode = e.getError().getCode();
            } catch (Exception e) {
                // other exception.
                mErrorCode = 1010358;
            }
            return response;
        }

        @Override
        protected void onPostExecute(ReplyArticleResponse response) {
            super.onPostExecute(response);
            if (mSendingSnackbar != null && mSendingSnackbar.isShown()) mSendingSnackbar.dismiss();

            // Missing login goes to OnNoAuth and returns, leaving the text and picture in place.
            if (mErrorCode == 101) {
                // 尚未登入
                mMessageCompleteEvent.OnNoAuth();
                return;
            }

            if (mErrorCode == 267992) {
                showLuxuriousForumErrorDialog(context, getForumErrorDialogTitle(mErrorCode, "回覆"), getForumErrorDialogMessage(mErrorCode), LuxuriousForumErrorDialogEvent.REPLY.getEventName());
                return;
            }

            if (mErrorCode != 0) {
                showBaseForumErrorDialog(context, getForumErrorDialogTitle(mErrorCode, "回覆"), getForumErrorDialogMessage(mErrorCode));
                return;
            }

            // Success path: the text and picture are cleared before the callback, so a listener
            // sees an empty bar.
            if (mEditText != null) {
                mEditText.setText("");
                mEditText.clearFocus();
            }
            setPickedPicturePath(null);

            if (mMessageCompleteEvent != null)
                mMessageCompleteEvent.OnComplete(response.isSuccess());
        }
    }
}
