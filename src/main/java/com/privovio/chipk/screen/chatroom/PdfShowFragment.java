/*
 * Shows a PDF from a URL inside a chat room screen and lets the user save it to the device. Init
 * stores the URL and title and must run before the view is created, because onViewCreated reads
 * them to decide whether to hide the empty-state layout and start loading. Loading runs
 * PDFDownloaderTask, which reads the whole file into memory and hands the bytes to the PDFView.
 * Saving goes from the download button through the storage permission check to DownloadPDFAsync,
 * which delegates to DownloadFileManager and reports progress and the outcome. Each task is kept
 * in mTasks while it runs, and mIsDownloading keeps a second save from starting during one in
 * progress.
 */
package com.privovio.chipk.screen.chatroom;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.privovio.chipk.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;

import module.chipk.DownloadFileManager;

public class PdfShowFragment extends Fragment implements View.OnClickListener {

    /** The activity this fragment is attached to; null once it is detached. */
    private androidx.fragment.app.FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    private final String GOOGLE_DOC_PDF_VIEWER_URL_PATTERN = "https://docs.google.com/gview?embedded=true&url=%s";

    /**
     * Set only through Init; when null or empty no PDF is fetched and the download button gets no
     * listener.
     */
    private String mPdfUrl;
    private String mTitle;

    /**
     * True from the moment a save task starts until its onPostExecute, so repeated taps or a
     * permission grant during a save start no second download.
     */
    private boolean mIsDownloading;
    private PDFView mPdfView;
    private ImageButton mDownloadButton;
    private ProgressBar mDownloadProgress;
    private ProgressBar mWebViewLoadProgressBar;

    /**
     * Tasks currently running; each task is added here when started and removes itself in its
     * onPostExecute.
     */
    private ArrayList<AsyncTask> mTasks;

    /**
     * Tags the storage permission request so onRequestPermissionsResult acts only on its own
     * answer.
     */
    private final int PERMISSION_REQUEST_CODE = 1001;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_pdf_show, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reset on each new view so it starts with no save in progress and an empty task list.
        mIsDownloading = false;
        mTasks = new ArrayList<>();

        mDownloadProgress = view.findViewById(R.id.pdf_download_progressBar);
        // Progress values reported by the save task are shown on a 0 to 100 scale.
        mDownloadProgress.setMax(100);
        mDownloadProgress.setVisibility(View.GONE);
        mWebViewLoadProgressBar = view.findViewById(R.id.webView_load_progressBar);
        mWebViewLoadProgressBar.setVisibility(View.GONE);

        // Without a URL the empty-state layout stays visible and mDownloadButton stays null, which
        // is why DownloadPDFAsync checks it for null before hiding it.
        if (mPdfUrl != null && !mPdfUrl.isEmpty()) {

            // 沒有PDF網址的狀態view
            RelativeLayout emptyLayout = view.findViewById(R.id.pdf_empty_layout);
            emptyLayout.setVisibility(View.GONE);

            webPdf(view);

            // 下載按鈕，點擊後會下載檔案至該手機
            mDownloadButton = view.findViewById(R.id.pdf_download_imageButton);
            mDownloadButton.setOnClickListener(this);
            // A file already saved for this URL and title needs no download button.
            if (DownloadFileManager.IsFileExist(mPdfUrl, mTitle)) {

                mDownloadButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Must be called before the fragment's view is created: onViewCreated reads both values once
     * to start loading, while a later save reads whatever values are current.
     */
    public void Init(String url, String title) {

        mPdfUrl = url;
        mTitle = title;
    }

    /**
     * Runs on the shared thread pool so the fetch can run alongside a save task instead of
     * queueing behind it on AsyncTask's serial executor.
     */
    private void webPdf(View view) {

        mPdfView = view.findViewById(R.id.pdfView);
        PDFDownloaderTask task = new PDFDownloaderTask();
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mPdfUrl);
        mTasks.add(task);
    }

    /**
     * Downloads the whole PDF into a byte array and shows it; a null result leaves the PDFView
     * empty and only hides the loading spinner.
     */
    private class PDFDownloaderTask extends AsyncTask<String, Void, byte[]> {

        private final int BUFFER_SIZE = 1024;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            mWebViewLoadProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected byte[] doInBackground(String... strings) {

            InputStream inputStream = null;
            HttpURLConnection httpURLConnection = null;
            try {

                URL url = new URL(strings[0]);
                URLConnection urlConnection = FirebasePerfUrlConnection.instrument(url.openConnection());
                httpURLConnection = (HttpURLConnection) urlConnection;
                // Any status other than 200 leaves inputStream null, so the method falls through
                // to disconnect and return null.
                int responseCode = httpURLConnection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {

                    inputStream = new BufferedInputStream(httpURLConnection.getInputStream());
                }
            } catch (IOException e) {

                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
                return null;
            }
            if (inputStream != null) {

                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] bytes = new byte[BUFFER_SIZE];

                try {

                    // Copies up to 1024 bytes per pass until read returns -1 at end of stream;
                    // with full reads a 2500-byte file arrives in chunks of 1024, 1024 and 452.
                    for (int count; (count = inputStream.read(bytes)) != -1;) {

                        byteArrayOutputStream.write(bytes, 0, count);
                    }
                    byte[] buffer = byteArrayOutputStream.toByteArray();
                    inputStream.close();
                    byteArrayOutputStream.close();
                    return buffer;
                } catch (IOException e) {

                    return null;
                } finally {
                    // Runs on both the success and read-failure paths so the stream and connection
                    // are released either way.
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                    httpURLConnection.disconnect();
                }
            }

            httpURLConnection.disconnect();
            return null;
        }

        @Override
        protected void onPostExecute(byte[] bytes) {

            super.onPostExecute(bytes);

            if (bytes != null) {

                // Runs on the UI thread, so the PDFView can be loaded directly.
                mPdfView.fromBytes(bytes).load();
            }
            mWebViewLoadProgressBar.setVisibility(View.GONE);
            mTasks.remove(this);
        }
    }

    /**
     * Returns true only when storage write permission is already held; otherwise it asks the
     * system and returns false, and the save resumes from onRequestPermissionsResult if the user
     * grants it.
     */
    private boolean requestPermission() {

        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            requestPermissions(
                    new String[] {
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSION_REQUEST_CODE);
            return false;
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because this request asks for a single permission.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0) {

            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage("儲存PDF檔需要權限\n如欲儲存PDF 請開啟權限")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setPositiveButton("重新設定權限", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                // Opens this app's system settings page so the user can grant the
                                // permission there after denying it.
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.parse("package:" + getContext().getPackageName());
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        });
                builder.create().show();
            } else {

                getPDFDownloadAsync();
            }
        }
    }

    private void getPDFDownloadAsync() {

        // The flag is set before the task starts so a second call while it runs does nothing.
        if (!mIsDownloading) {

            mIsDownloading = true;
            DownloadPDFAsync async = new DownloadPDFAsync();
            async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mPdfUrl, mTitle);
            mTasks.add(async);
        }
    }

    @Override
    public void onClick(View view) {

        // Only the download button is handled, though the whole fragment is registered as the
        // listener.
        if (view.getId() == R.id.pdf_download_imageButton) {

            if (requestPermission()) {

                if (!mIsDownloading) {

                    getPDFDownloadAsync();
                }
            }
        }
    }

    /**
     * Saves the PDF through DownloadFileManager, passing URL then title, and shows the progress
     * bar while it runs.
     */
    private class DownloadPDFAsync extends AsyncTask<String, Integer, Boolean> {

        private long mTime;

        @Override
        protected Boolean doInBackground(String... strings) {

            mTime = Calendar.getInstance().getTimeInMillis();
            String url = strings[0];
            String title = strings[1];
            // The callback is registered on DownloadFileManager before the download starts and
            // throttles updates to about one per second: with mTime at the start, a callback 0.4 s
            // later is dropped, while one at 1.2 s is published and moves mTime to that moment.
            DownloadFileManager.SetGetProgress(progress -> {

                if (Calendar.getInstance().getTimeInMillis() - mTime > 1000) {

                    mTime = Calendar.getInstance().getTimeInMillis();
                    publishProgress((int)progress);
                }
            });
            return DownloadFileManager.downloadFileFromUrl(url, title);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

            super.onProgressUpdate(values);

            int progress = values[0];
            mDownloadProgress.setVisibility(View.VISIBLE);
            mDownloadProgress.setProgress(progress);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {

            super.onPostExecute(aBoolean);

            // Cleared first so the user can try again after a failure.
            mIsDownloading = false;
            String info;
            if (aBoolean) {

                info = "檔案下載完成";
                if (mDownloadButton != null) {

                    mDownloadButton.setVisibility(View.GONE);
                }
            } else {

                info = "檔案下載失敗";
            }
            if (mDownloadProgress != null) {

                mDownloadProgress.setVisibility(View.GONE);
            }
            // The fragment may be detached by the time the save ends; getContext then returns null
            // and no toast is shown.
            Context context = getContext();
            if (context != null) {
                android.widget.Toast toast = android.widget.Toast.makeText(context, info,
                        android.widget.Toast.LENGTH_SHORT);
                toast.show();
            }
            mTasks.remove(this);
        }
    }
}
