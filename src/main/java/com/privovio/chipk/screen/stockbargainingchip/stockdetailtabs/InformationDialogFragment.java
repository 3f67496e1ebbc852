/*
 * Builds an alert dialog with a title and any layout resource placed inside a shared information
 * frame, plus one button that closes it. Title and layout id travel in the fragment arguments, so
 * they survive when the system recreates the fragment.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.privovio.chipk.databinding.DialogInformationBinding;

public class InformationDialogFragment extends DialogFragment {
    private static final String ARG_TITLE = "argTitle";
    private static final String ARG_LAYOUT_RESOURCE_ID = "argLayoutResourceId";

    /**
     * Create instances with this method; a fragment built without arguments has no layout to
     * inflate.
     */
    public static InformationDialogFragment newInstance(String title, @LayoutRes int resId) {
        InformationDialogFragment fragment = new InformationDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putInt(ARG_LAYOUT_RESOURCE_ID, resId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title=null;
        // If there are no arguments, resId stays 0, and inflating resource 0 throws.
        int resId=0;
        if (getArguments() != null) {
            title = getArguments().getString(ARG_TITLE);
            resId = getArguments().getInt(ARG_LAYOUT_RESOURCE_ID);
        }

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        DialogInformationBinding binding = DialogInformationBinding.inflate(inflater);

        // The layout is inflated without a parent and with attachToRoot false, then added to the
        // frame by hand.
        View resView = inflater.inflate(resId, null,false);
        binding.informationContainerFrameLayout.addView(resView);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title)
                .setView(binding.getRoot())
                .setPositiveButton("我知道了", null);

        return builder.create();
    }
}
