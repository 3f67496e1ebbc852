/*
 * Shows one group of pick conditions, chosen by a page index taken from the launching intent.
 * onCreate starts a background task that loads all groups through ChipkPickConditionDataCache.
 * When the task finishes, it sets the title and the list adapter from the group at that index. The
 * task holds the activity only through a weak reference and drops its result if the activity is
 * gone or finishing. Load failures become error codes that are shown as a toast instead of the
 * list.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.userpick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.privovio.chipk.R;
import com.privovio.mobilebackend.chipk.variable.ChipkPickConditionInfo;
import com.privovio.mobilebackend.generalTools.ServerException;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.cert.CertificateException;
import java.util.ArrayList;

import module.SharedPreferencesManager;
import module.chipk.FlurryModule;
import module.chipk.memorycache.ChipkPickConditionDataCache;

import org.json.JSONException;

import variable.ErrorHandleSet;

public class UserPickConditionActivity extends Activity {
    /**
     * Index into the loaded group list; defaults to 0 when the intent carries none.
     */
    private int mPagerIndex; //頁面index編號

    public static Intent createIntent(Context context, int position) {
        Intent intent = new Intent(context, UserPickConditionActivity.class);
        // The extra key is a string resource, so createIntent and onCreate read the same key.
        intent.putExtra(context.getString(R.string.chipkPickConditionPagerIndex), position);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_chipk_pick_condition);

        mPagerIndex = getIntent().getIntExtra(getString(R.string.chipkPickConditionPagerIndex), 0);

        //close button
        ImageButton close_imagebutton = findViewById(R.id.close_imagebutton);
        close_imagebutton.setOnClickListener(v -> finish());

        // THREAD_POOL_EXECUTOR lets this load run in parallel instead of queuing behind other
        // AsyncTasks on the default serial executor.
        new GetChipkPickConditionTask(UserPickConditionActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        FlurryModule.LogPicksCondition();
    }

    private void setTitleText(CharSequence text) {
        TextView condition_title_textview = findViewById(R.id.condition_title_textview);
        condition_title_textview.setText(text);
    }

    private static class GetChipkPickConditionTask extends AsyncTask<Integer, Void, ArrayList<ChipkPickConditionInfo>> {
        /**
         * Weak so the pending task does not keep a closed activity in memory.
         */
        private final WeakReference<UserPickConditionActivity> chipkPickConditionActivityWeakReference;

        /**
         * 0 means success; written on the worker thread and read in onPostExecute.
         */
        private int errorCode;

        private GetChipkPickConditionTask(UserPickConditionActivity context) {
            this.chipkPickConditionActivityWeakReference = new WeakReference<>(context);
        }

        @Override
        protected ArrayList<ChipkPickConditionInfo> doInBackground(Integer... params) {
            ArrayList<ChipkPickConditionInfo> chipkPickConditionInfos = new ArrayList<>();
            // Without a server template the task records an error and returns an empty list
            // without calling the cache.
            if (SharedPreferencesManager.getInstance().getChipKServerTemplate() == null) {
                errorCode = ErrorHandleSet.CHIPK_PICK_CONDITION_SHAREDPREFERENCE_ERROR;
                return chipkPickConditionInfos;
            }
            try {
                // On any caught exception, the empty list created above is returned and only
                // errorCode records which failure occurred.
                chipkPickConditionInfos = ChipkPickConditionDataCache.getInstance().GetData();
            } catch (CertificateException e) {
                errorCode = ErrorHandleSet.CHIPK_PICK_CONDITION_CERTIFICATE_ERROR;
            } catch (IOException e) {
                errorCode = ErrorHandleSet.CHIPK_PICK_CONDITION_REQUEST_ERROR;
            } catch (JSONException e) {
                errorCode = ErrorHandleSet.CHIPK_PICK_CONDITION_JSON_ERROR;
            } catch (ServerException e) {
                errorCode = ErrorHandleSet.CHIPK_PICK_CONDITION_SERVER_ERROR;
            }
            return chipkPickConditionInfos;
        }

        @Override
        protected void onPostExecute(ArrayList<ChipkPickConditionInfo> chipkPickConditionInfos) {
            UserPickConditionActivity activity = chipkPickConditionActivityWeakReference.get();
            // Touching views of a destroyed or finishing activity is skipped.
            if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                return;
            }

            if (errorCode != 0) {
                // On error the title and list stay unset; only the toast is shown.
                ErrorHandleSet.showErrorToast(activity, errorCode);
                return;
            }

            // mPagerIndex must be a valid index into the loaded groups; otherwise get throws.
            activity.setTitleText(chipkPickConditionInfos.get(activity.mPagerIndex).groupTitle);

            UserPickConditionAdapter adapter = new UserPickConditionAdapter(activity, chipkPickConditionInfos.get(activity.mPagerIndex).pickConditions);
            ((ListView) activity.findViewById(R.id.condition_listview)).setAdapter(adapter);
        }
    }
}
