package com.jalderio.android.httptask;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Keeps the calls that are still running, so an owner that goes away can cancel them all at once.
 * A {@link Callback} registers its call on creation and leaves when the call ends.
 */
public class CallManager {

    private final List<Call<?>> calls = new ArrayList<>();

    public synchronized void addCall(Call<?> call) {
        if (!calls.contains(call)) {
            calls.add(call);
        }
    }

    public synchronized void removeCall(Call<?> call) {
        calls.remove(call);
    }

    /**
     * Cancels every running call; their callbacks then see {@link Call#isCanceled()}.
     */
    public synchronized void cancelAllCalls() {
        for (Call<?> call : calls) {
            call.cancel();
        }
        calls.clear();
    }

    /**
     * A retrofit callback tied to a manager (which may be null): subclasses call super so the
     * call is released from the manager when it ends.
     *
     * @param <T> body type
     */
    public abstract static class Callback<T> implements retrofit2.Callback<T> {

        private final CallManager manager;
        private final String tag;

        /**
         * @param manager the manager to register the call with, or null for a call nobody cancels
         * @param call the call this callback is enqueued on
         * @param tag a name for the debug log, or null
         */
        public Callback(CallManager manager, Call<T> call, String tag) {
            this.manager = manager;
            this.tag = tag;
            if (manager != null && call != null) {
                manager.addCall(call);
            }
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            release(call);
            HttpTaskLogger.d(name() + " response " + response.code());
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            release(call);
            HttpTaskLogger.d(name() + " failure " + t);
        }

        private void release(Call<T> call) {
            if (manager != null) {
                manager.removeCall(call);
            }
        }

        private String name() {
            return tag != null ? tag : "call";
        }
    }
}
