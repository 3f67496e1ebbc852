/*
 * Lets the user crop a picture into a square shown through a circular mask and uploads the result
 * as their profile picture. A caller builds the launch Intent with createIntent, passing the
 * source image URI as a string. onCreate hosts a UCrop fragment that writes a PNG to a fixed cache
 * file. The confirm button starts the crop, and onCropFinish uploads the file through
 * UserProfileUseCase.changeAvatarImage. A successful upload ends the activity with RESULT_OK and
 * the new path, which the caller reads with getNewImagePath. The isProcessing flag, the progress
 * dialog and the CompositeDisposable are the state shared between the click handler, the crop
 * callback and onDestroy.
 */
package com.privovio.chipk.screen.channel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.privovio.chipk.databinding.ActivityChangeProfilePictureBinding;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.UCropFragment;
import com.yalantis.ucrop.UCropFragmentCallback;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import kotlin.Lazy;

import module.chipk.FlurryModule;
import module.chipk.ProgressDialogFragment;
import module.usecase.userprofile.UserProfileUseCase;

import org.koin.java.KoinJavaComponent;

public class ChangeProfilePictureActivity extends AppCompatActivity implements UCropFragmentCallback {
    private static final String TAG = ChangeProfilePictureActivity.class.getSimpleName();
    /**
     * Extra key for the source image; onCreate reads its value as a string and turns it into a URI
     * with Uri.parse.
     */
    private static final String ARG_PENDING_PROFILE_PICTURE_PATH = "argPendingProfilePicturePath";
    /**
     * Key for the uploaded image's path in the result Intent; getNewImagePath reads it back with
     * the same key.
     */
    private static final String EXTRA_NEW_IMAGE_PATH = "argNewImagePath";
    /**
     * Koin resolves the use case lazily, so getValue runs for the first time only after a crop
     * succeeds.
     */
    private final Lazy<UserProfileUseCase> userProfileUseCaseLazy =
        KoinJavaComponent.inject(UserProfileUseCase.class);
    /**
     * Created only when a source URI is present; if onCreate finishes early it stays null, which
     * is why onDestroy checks it.
     */
    private CompositeDisposable disposables;
    private boolean isProcessing;
    private ProgressDialogFragment progressDialogFragment;

    /**
     * Meant for the result Intent handed back in onActivityResult; getStringExtra returns null
     * when the extra is absent, such as after a cancelled screen.
     */
    public static String getNewImagePath(Intent data) {
        return data.getStringExtra(EXTRA_NEW_IMAGE_PATH);
    }

    /**
     * uriPath must be a string that Uri.parse accepts; a null or empty value makes onCreate finish
     * at once.
     */
    public static Intent createIntent(Context context, String uriPath) {
        Intent intent = new Intent(context, ChangeProfilePictureActivity.class);
        intent.putExtra(ARG_PENDING_PROFILE_PICTURE_PATH, uriPath);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        final String uriPath = intent.getStringExtra(ARG_PENDING_PROFILE_PICTURE_PATH);
        isProcessing = false;
        // Created before the empty check so that the confirm handler and every branch of
        // onCropFinish can reach it.
        progressDialogFragment = ProgressDialogFragment.newInstance("上傳中");

        // finish without setResult leaves the caller with RESULT_CANCELED and no data.
        if (TextUtils.isEmpty(uriPath)) {
            finish();
        } else {
            ActivityChangeProfilePictureBinding binding = ActivityChangeProfilePictureBinding.inflate(
                getLayoutInflater());
            setContentView(binding.getRoot());

            disposables = new CompositeDisposable();

            int statusColor = Color.parseColor("#333333");
            int switchBackgroundColor = Color.parseColor("#CC000000");
            UCrop.Options options = new UCrop.Options();
            options.setCircleDimmedLayer(true);
            options.setHideBottomControls(true);
            options.setShowCropGrid(false);
            options.setShowCropFrame(false);
            options.setRootViewBackgroundColor(statusColor);
            options.setLogoColor(statusColor);
            options.setDimmedLayerColor(switchBackgroundColor);
            // The same SCALE value is passed for all three tab arguments, so scaling is the only
            // gesture enabled.
            options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.SCALE, UCropActivity.SCALE);
            options.setCompressionFormat(Bitmap.CompressFormat.PNG);
            // Every crop writes to this same cache file, so each run overwrites the previous
            // output.
            File cacheImageFile = getCacheImageFile();
            // A 1:1 aspect ratio combined with the circle dimmed layer gives a square PNG that is
            // shown to the user as a circle.
            UCropFragment fragment = UCrop.of(Uri.parse(uriPath),
                Uri.fromFile(cacheImageFile))
                .withAspectRatio(1f, 1f)
                .withOptions(options)
                .getFragment();
            // The activity implements UCropFragmentCallback, so the fragment reports its result to
            // onCropFinish below.
            getSupportFragmentManager().beginTransaction()
                .replace(
                    binding.ucropContainerFrameLayout.getId(),
                    fragment)
                .commit();

            binding.backChangeProfileImageView.setOnClickListener(v -> finish());
            // isProcessing blocks repeat taps while a crop or upload is running; it is cleared in
            // doFinally on the upload, and in onCropFinish when the crop fails, so the button can
            // be tapped again.
            binding.comfirmChangeProfileTextView.setOnClickListener(v -> {
                if (!isProcessing) {
                    isProcessing = true;
                    progressDialogFragment.show(getSupportFragmentManager(), ProgressDialogFragment.TAG);
                    // Crops and saves the image to the cache file, then delivers the outcome
                    // through onCropFinish; the dialog stays open until that callback or the
                    // upload ends.
                    fragment.cropAndSaveImage();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // disposables is null when onCreate finished early because of a missing URI.
        if (disposables != null) {
            disposables.dispose();
        }
        super.onDestroy();
    }

    private void showFiledToast() {
        Toast.makeText(this, "上傳失敗", Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns the fixed output file in the app cache directory, creating the directory first if it
     * is missing.
     */
    private File getCacheImageFile() {
        Context context = getApplicationContext();
        File imageCachePaths = context.getCacheDir();
        if (!imageCachePaths.exists()) {

            //上層目錄不存在就建立目錄
            imageCachePaths.mkdirs();
        }
        File imagePath = new File(imageCachePaths, "cachedProfile.png");
        // A path that exists but is not a regular file, such as a directory, is removed so UCrop
        // can write the PNG there; delete on a missing path does nothing.
        if (!imagePath.isFile()) {
            imagePath.delete();
        }
        return imagePath;
    }

    @Override
    public void onCropFinish(UCropFragment.UCropResult result) {
        switch (result.mResultCode) {
            case RESULT_OK:
                Uri resultUri = result.mResultData.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
                if (resultUri != null && resultUri.getPath() != null) {
                    // The upload runs on the io scheduler and its result is observed on the main
                    // thread; doFinally resets the flag and the dialog after both success and
                    // error.
                    userProfileUseCaseLazy.getValue()
                        .changeAvatarImage(resultUri)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(() -> {
                            isProcessing = false;
                            progressDialogFragment.dismiss();
                        })
                        .subscribe(new SingleObserver<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                // Added so that onDestroy cancels an upload that is still running.
                                disposables.add(d);
                            }

                            @Override
                            public void onSuccess(@io.reactivex.annotations.NonNull String newImagePath) {
                                // The new path goes back to the caller, and the analytics event is
                                // logged only after the upload succeeds.
                                Intent data = new Intent();
                                data.putExtra(EXTRA_NEW_IMAGE_PATH, newImagePath);
                                setResult(RESULT_OK, data);
                                FlurryModule.logChangeProfilePicture();
                                finish();
                            }

                            @Override
                            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                                Log.e(TAG, "onError: ", e);
                                showFiledToast();
                            }
                        });
                } else {
                    // Crop reported success but gave no usable output URI, so this is handled the
                    // same way as a failed upload.
                    isProcessing = false;
                    progressDialogFragment.dismiss();
                    showFiledToast();
                }
                break;
            // Any result code other than RESULT_OK; the Throwable that UCrop stored under
            // EXTRA_ERROR is logged.
            default:
                isProcessing = false;
                progressDialogFragment.dismiss();
                showFiledToast();
                Log.e(TAG, "Crop Failed: ",
                    (Throwable) result.mResultData.getSerializableExtra(UCrop.EXTRA_ERROR));
                break;
        }
    }

    @Override
    public void loadingProgress(boolean showLoader) {

    }
}
