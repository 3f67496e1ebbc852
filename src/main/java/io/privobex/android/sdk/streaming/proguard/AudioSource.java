package io.privobex.android.sdk.streaming.proguard;

/**
 * Where the stream engine takes its audio from instead of the microphone (null: the microphone).
 */
public interface AudioSource {
}
