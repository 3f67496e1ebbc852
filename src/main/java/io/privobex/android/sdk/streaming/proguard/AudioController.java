package io.privobex.android.sdk.streaming.proguard;

/**
 * An audio source that can be switched on and off: a disabled controller installed in the engine
 * mutes the stream.
 */
public class AudioController implements AudioSource {

    private volatile boolean enabled;
    private volatile boolean released;

    public AudioController(boolean enabled) {
        this.enabled = enabled;
    }

    /** Whether audio goes out; never once released. */
    public boolean isEnabled() {
        return enabled && !released;
    }

    public void release() {
        released = true;
    }
}
