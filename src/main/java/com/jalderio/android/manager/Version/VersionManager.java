package com.jalderio.android.manager.Version;

import com.jalderio.android.httptask.CallManager;
import com.jalderio.android.httptask.error.HttpTaskError;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * A manager which handles the task of getting the latest information
 * of the App version from the server.
 */
public class VersionManager {

    private VersionProvider versionProvider;
    private Call<AppVersionTask.VersionResponse> versionCall;
    private String moduleName;
    private Retrofit retrofit;

    // As the app version info might be a common info shared by the whole App, we should use the
    // static info for all the instances.
    private static VersionInformation cachedVersion;

    public interface ResultListener {

        /**
         * Called when the version information has been retrieved.
         */
        void onCheckCompleted(VersionInformation versionInformation);

        /**
         * Called when the process is failed.
         */
        void onCheckFailed(VersionCheckError versionCheckError);
    }

    /**
     * @param versionProvider The interface to get information about the current version information of your App.
     * Provide the version code (or similar) and name/id of your App (module name) for the manager to find the latest info.
     */
    public VersionManager(VersionProvider versionProvider, String moduleName, Retrofit retrofit) {
        this.versionProvider = versionProvider;
        this.moduleName = moduleName;
        this.retrofit = retrofit;
    }

    /**
     * Called only after onResponse has checked returnCode and module; body.version is assumed to
     * be non-null.
     */
    private void handleVersionResponse(AppVersionTask.VersionResponse body, ResultListener resultListener) {

        boolean hasNewVersion;
        boolean isForceUpdate;

        int currentAppVersion = versionProvider.getVersion();
        int latestVersion = body.version.version;

        hasNewVersion = currentAppVersion < latestVersion;
        // The forced-update check is independent of hasNewVersion; an enforce value above latest
        // still forces an update.
        isForceUpdate = currentAppVersion < body.version.enforceUpdateVersion;

        cachedVersion = new VersionInformation(hasNewVersion, isForceUpdate, body.version.uri, body.version.message);
        resultListener.onCheckCompleted(cachedVersion);
    }

    /**
     * Cancels the pending version request.
     */
    public void cancelTask() {
        // Nulling the field makes the next checkVersion build a new call instead of cloning.
        if (versionCall != null) {
            versionCall.cancel();
            versionCall = null;
        }
    }

    public void checkVersion(final ResultListener listener) {
        if (listener == null) {
            return;
        }

        // A cached result is returned synchronously, before any call is made.
        if (cachedVersion != null) {
            listener.onCheckCompleted(cachedVersion);
            return;
        }

        if (versionCall == null) {
            versionCall = retrofit.create(AppVersionTask.class).getVersion(moduleName);
        } else {
            // A Retrofit Call can run only once, so a repeat check cancels the earlier call and
            // enqueues a fresh clone. The old call's callback then sees isCanceled and stays
            // silent.
            versionCall.cancel();
            versionCall = versionCall.clone();
        }

        versionCall.enqueue(new CallManager.Callback<AppVersionTask.VersionResponse>(null, versionCall, null) {
            @Override
            public void onFailure(final Call<AppVersionTask.VersionResponse> call, final Throwable t) {
                super.onFailure(call, t);

                // A canceled call, through cancelTask or a re-check, reports nothing to the
                // listener.
                if (call.isCanceled()) {
                    return;
                }

                HttpTaskError httpTaskError = new HttpTaskError(
                        HttpTaskError.getThrowableMappingId(call, t), t.getMessage());
                listener.onCheckFailed(new VersionCheckError(
                        VersionCheckError.ERR_CHECK_VERSION_FAILED, null, httpTaskError));
            }

            @SuppressWarnings("ConstantConditions")
            @Override
            public void onResponse(final Call<AppVersionTask.VersionResponse> call, final Response<AppVersionTask.VersionResponse> response) {
                super.onResponse(call, response);

                // A non-2xx response, a nonzero returnCode, or a reply for another module all
                // count as failure without an HttpTaskError. A null body or version would throw
                // here.
                if (!response.isSuccessful() || response.body().returnCode != 0 || !response.body().version.module.equals(moduleName)) {
                    listener.onCheckFailed(new VersionCheckError(VersionCheckError.ERR_CHECK_VERSION_FAILED));
                    return;
                }

                handleVersionResponse(response.body(), listener);
            }
        });
    }

    public interface VersionProvider {
        /**
         * Return an int which represents the version of your App.
         */
        int getVersion();
    }
}
