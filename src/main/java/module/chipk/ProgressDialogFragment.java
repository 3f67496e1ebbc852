/*
 * Shows a modal progress dialog with one message, built as an AlertDialog around the progress
 * layout binding. newInstance stores the message in the arguments. onCreate reads it from the
 * arguments on first creation, or from the saved state after the fragment is recreated, and
 * onSaveInstanceState writes it back so it survives recreation. show(manager) always uses the
 * fixed TAG, so callers can find the fragment again by that tag to dismiss it.
 */
package module.chipk;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.privovio.chipk.databinding.DialogProgressBinding;

/**
 * 顯示 Progress 對話框
 */
public class ProgressDialogFragment extends DialogFragment {

    public static final String TAG = "ProgressDialogFragment";

    private static final String ARG_MESSAGE = "argMessage";

    private String message;

    public static ProgressDialogFragment newInstance(String message) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        // Not cancelable, so back presses and taps outside do not dismiss it; the caller must
        // dismiss it explicitly.
        fragment.setCancelable(false);
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are read only on first creation; after recreation the saved message is used.
        if (savedInstanceState == null) {
            if (getArguments() != null) {
                message = getArguments().getString(ARG_MESSAGE);
            }
        } else {
            message = savedInstanceState.getString(ARG_MESSAGE);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(ARG_MESSAGE, message);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        DialogProgressBinding binding = DialogProgressBinding.inflate(LayoutInflater.from(requireActivity()));
        binding.messageTextView.setText(message);
        return new AlertDialog.Builder(requireActivity())
                .setView(binding.getRoot())
                .create();
    }

    public void show(FragmentManager manager) {
        show(manager, TAG);
    }
}
