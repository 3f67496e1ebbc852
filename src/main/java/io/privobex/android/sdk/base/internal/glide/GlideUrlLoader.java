/*
 * Gives Glide a loader for GlideUrlKey models that pairs each model with a GlideUrlFetcher built
 * on an OkHttp call factory; the factory hands each loader the shared client it captured.
 */
package io.privobex.android.sdk.base.internal.glide;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.jalderio.android.httptask.jaldeRioHttpUtils;

import java.io.InputStream;

import okhttp3.Call;

public class GlideUrlLoader implements ModelLoader<GlideUrlKey, InputStream> {

    private final Call.Factory callFactory;

    public GlideUrlLoader(Call.Factory callFactory) {
        this.callFactory = callFactory;
    }

    @Override
    public LoadData<InputStream> buildLoadData(
            GlideUrlKey model, int width, int height, Options options) {
        return createLoadData(model, width, height, options);
    }

    public LoadData<InputStream> createLoadData(
            GlideUrlKey model, int width, int height, Options options) {
        // Width, height and options are ignored; the model is the cache key, so Glide caches by
        // GlideUrlKey equality and its disk key.
        return new LoadData<>(model, new GlideUrlFetcher(callFactory, model));
    }

    @Override
    public boolean handles(GlideUrlKey model) {
        return handlesUrl(model);
    }

    public boolean handlesUrl(GlideUrlKey model) {
        // Accepts every model, including ones whose URL did not parse.
        return true;
    }

    /**
     * The default factory for {@link GlideUrlLoader}s.
     */
    public static class GlideUrlLoaderFactory implements ModelLoaderFactory<GlideUrlKey, InputStream> {
        /**
         * Read when the factory is constructed, so a shared client replaced later is not seen by
         * loaders it builds.
         */
        private Call.Factory callFactory = jaldeRioHttpUtils.getOkHttpClient();

        @Override
        public ModelLoader<GlideUrlKey, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new GlideUrlLoader(callFactory);
        }

        @Override
        public void teardown() {
            // Do nothing, this instance doesn't own the client.
        }
    }
}
