/*
 * Inflates or wraps the activity_chat_image layout and keeps typed references to its root
 * LinearLayout, a save button, cancel and share image buttons, and an image view. Both inflate
 * overloads funnel into bind, which looks up each view by id and either returns a binding holding
 * all four or throws naming the first absent id.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ActivityChatImageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button buttonSaveImage;

    @NonNull
    public final ImageButton imageViewCancel;

    @NonNull
    public final ImageView imageViewImage;

    @NonNull
    public final ImageButton imageViewShare;

    /**
     * Private, so instances come only from bind, which passes only views it has already found
     * non-null.
     */
    private ActivityChatImageBinding(@NonNull LinearLayout rootView, @NonNull Button buttonSaveImage,
            @NonNull ImageButton imageViewCancel, @NonNull ImageView imageViewImage,
            @NonNull ImageButton imageViewShare) {
        this.rootView = rootView;
        this.buttonSaveImage = buttonSaveImage;
        this.imageViewCancel = imageViewCancel;
        this.imageViewImage = imageViewImage;
        this.imageViewShare = imageViewShare;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChatImageBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes have no container to build layout params
        // from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChatImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and adding by hand keeps root as the inflated view, since
        // inflate returns the parent when attaching; callers must supply a parent whenever
        // attachToParent is true, or addView fails on null.
        View root = inflater.inflate(R.layout.activity_chat_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChatImageBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // Control reaches the constructor only if every lookup succeeds; any break skips to the
        // error below.
        missingId: {
            id = R.id.button_save_image;
            Button buttonSaveImage = rootView.findViewById(id);
            if (buttonSaveImage == null) {
                break missingId;
            }

            id = R.id.imageView_cancel;
            ImageButton imageViewCancel = rootView.findViewById(id);
            if (imageViewCancel == null) {
                break missingId;
            }

            id = R.id.imageView_image;
            ImageView imageViewImage = rootView.findViewById(id);
            if (imageViewImage == null) {
                break missingId;
            }

            id = R.id.imageView_share;
            ImageButton imageViewShare = rootView.findViewById(id);
            if (imageViewShare == null) {
                break missingId;
            }

            // The cast requires the inflated layout's root to be a LinearLayout.
            return new ActivityChatImageBinding((LinearLayout) rootView, buttonSaveImage,
                    imageViewCancel, imageViewImage, imageViewShare);
        }
        // The numeric id is turned into its resource name so the exception message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
