package com.jalderio.android.manager.Version;

import com.jalderio.android.httptask.body.BaseResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The Retrofit task to get the latest version info.
 */
public interface AppVersionTask {

    /**
     * Get the version info of the specified module.
     */
    @GET("/api/v2/version/{module}")
    Call<VersionResponse> getVersion(@Path("module") String module);

    /**
     * The module is checked against the requested name. Version numbers are compared with the
     * app's int version.
     */
    final class VersionResponse extends BaseResponseBody {
        public VersionInfo version;

        public static class VersionInfo {
            public String module;
            public int version;
            /**
             * App versions below this must update; see VersionManager.
             */
            public int enforceUpdateVersion;
            public String uri;
            public String message;
        }
    }
}
