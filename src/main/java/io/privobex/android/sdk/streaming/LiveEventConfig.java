/*
 * Immutable settings for a live event, assembled through the nested Builder, which alone can call
 * the private constructor.
 */
package io.privobex.android.sdk.streaming;

/**
 * LiveEventConfig contains configurations of live stream event.
 * Use {@link LiveEventConfig.Builder} to build it.
 */
public class LiveEventConfig {

    /**
     * Defaults: listed is true, every other flag false, and category, resolution, profile, title
     * and synopsis null. build copies the current values, so one builder can produce several
     * configs.
     */
    public static class Builder {

        private boolean dvrEnabled;
        private boolean listed = true;
        private boolean vodAvailable;
        private boolean vodListed;
        private boolean vodMerge;
        private Integer category;
        /**
         * Only set through the deprecated highestResolution setter; stays null otherwise.
         */
        private Resolution highestResolution = null;
        private Profile profile = null;
        public Builder dvrEnabled(boolean dvrEnabled) {
            this.dvrEnabled = dvrEnabled;
            return this;
        }
        private String synopsis;
        private String title;

        public Builder synopsis(String synopsis) {
            this.synopsis = synopsis;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder category(Integer category) {
            this.category = category;
            return this;
        }

        @Deprecated
        public Builder highestResolution(Resolution resolution) {
            this.highestResolution = resolution;
            return this;
        }

        public Builder listed(boolean listed){
            this.listed = listed;
            return this;
        }

        public Builder profile(Profile profile){
            this.profile = profile;
            return this;
        }

        public Builder vodAvailable(boolean v){
            this.vodAvailable = v;
            return this;
        }
        public Builder vodListed(boolean v){
            this.vodListed = v;
            return this;
        }
        public Builder vodMerge(boolean v){
            this.vodMerge = v;
            return this;
        }

        public LiveEventConfig build() {
            // vodListed comes before vodAvailable here and in the constructor; since several
            // arguments are booleans, swapping two would still compile.
            return new LiveEventConfig(title, synopsis, listed, category, highestResolution, profile, vodListed, vodAvailable, vodMerge, dvrEnabled);
        }
    }

    private Integer category;
    private boolean dvrEnabled;
    private boolean listed;
    private boolean vodAvailable;
    private boolean vodListed;
    private boolean vodMerge;
    private Profile profile;
    private Resolution highestResolution;
    private String synopsis;
    private String title;

    /**
     * Values are stored as given, with no checks; nulls pass through.
     */
    private LiveEventConfig(String title, String synopsis, boolean listed, Integer category, Resolution highestResolution, Profile profile, boolean vodListed, boolean vodAvailable, boolean vodMerge, boolean dvrEnabled) {
        this.title = title;
        this.synopsis = synopsis;
        this.listed = listed;
        this.category = category;
        this.highestResolution = highestResolution;
        this.profile = profile;
        this.vodListed = vodListed;
        this.vodAvailable = vodAvailable;
        this.vodMerge = vodMerge;
        this.dvrEnabled = dvrEnabled;
    }

    /**
     * Null when the builder never set a category.
     */
    public Integer getCategory() {
        return category;
    }

    public boolean getDvrEnabled() {
        return dvrEnabled;
    }

    public Resolution getHighestResolution() {
        return highestResolution;
    }

    public boolean getListed() {
        return listed;
    }

    public Profile getProfile() {
        return profile;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public String getTitle() {
        return title;
    }

    public boolean getVodAvailable() {
        return vodAvailable;
    }

    public boolean getVodListed() {
        return vodListed;
    }

    public boolean getVodMerge() {
        return vodMerge;
    }
}
