/*
 * Inflates fragment_pdf_show and binds five views under a FrameLayout root: an ImageButton, two
 * ProgressBars, the pdf_empty_layout RelativeLayout and a PDFView from the pdfviewer library. bind
 * looks them up in a fixed order and throws a NullPointerException naming the first ID it cannot
 * find; otherwise it builds the binding through the private constructor.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;
import com.github.barteksc.pdfviewer.PDFView;

public final class FragmentPdfShowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton pdfDownloadImageButton;

  @NonNull
  public final ProgressBar pdfDownloadProgressBar;

  @NonNull
  public final RelativeLayout pdfEmptyLayout;

  /**
   * bind only checks that a view with this ID exists; the assignment from the generic findViewById
   * throws ClassCastException if that view is not a PDFView.
   */
  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final ProgressBar webViewLoadProgressBar;

  private FragmentPdfShowBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton pdfDownloadImageButton, @NonNull ProgressBar pdfDownloadProgressBar,
      @NonNull RelativeLayout pdfEmptyLayout, @NonNull PDFView pdfView,
      @NonNull ProgressBar webViewLoadProgressBar) {
    this.rootView = rootView;
    this.pdfDownloadImageButton = pdfDownloadImageButton;
    this.pdfDownloadProgressBar = pdfDownloadProgressBar;
    this.pdfEmptyLayout = pdfEmptyLayout;
    this.pdfView = pdfView;
    this.webViewLoadProgressBar = webViewLoadProgressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPdfShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPdfShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pdf_show, parent, false);
    // Requires a non-null parent when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPdfShowBinding bind(@NonNull View rootView) {
    // Records the lookup underway. Example: if the ImageButton and the download ProgressBar are
    // found but pdf_empty_layout is not, the break leaves id set to R.id.pdf_empty_layout, the
    // message names that resource, and pdfView is never searched.
    int id;
    missingId: {
      id = R.id.pdf_download_imageButton;
      ImageButton pdfDownloadImageButton = rootView.findViewById(R.id.pdf_download_imageButton);
      if (pdfDownloadImageButton == null) {
        break missingId;
      }

      id = R.id.pdf_download_progressBar;
      ProgressBar pdfDownloadProgressBar = rootView.findViewById(R.id.pdf_download_progressBar);
      if (pdfDownloadProgressBar == null) {
        break missingId;
      }

      id = R.id.pdf_empty_layout;
      RelativeLayout pdfEmptyLayout = rootView.findViewById(R.id.pdf_empty_layout);
      if (pdfEmptyLayout == null) {
        break missingId;
      }

      id = R.id.pdfView;
      PDFView pdfView = rootView.findViewById(R.id.pdfView);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.webView_load_progressBar;
      ProgressBar webViewLoadProgressBar = rootView.findViewById(R.id.webView_load_progressBar);
      if (webViewLoadProgressBar == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the root is not a FrameLayout.
      return new FragmentPdfShowBinding((FrameLayout) rootView, pdfDownloadImageButton,
          pdfDownloadProgressBar, pdfEmptyLayout, pdfView, webViewLoadProgressBar);
    }
    // Reachable only by a break, this turns id into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
