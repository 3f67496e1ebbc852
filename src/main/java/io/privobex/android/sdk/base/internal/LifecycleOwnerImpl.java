/*
 * A LifecycleOwner whose state is set by hand rather than by a component.
 */
package io.privobex.android.sdk.base.internal;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public class LifecycleOwnerImpl implements LifecycleOwner {

    private LifecycleRegistry registry;

    public LifecycleOwnerImpl(Lifecycle.State state) {
        registry = new LifecycleRegistry(this);
        markState(state);
    }

    @Override
    public LifecycleRegistry getLifecycle() {
        return registry;
    }

    /**
     * Synchronized so state changes from several threads reach the registry one at a time.
     */
    public synchronized void markState(Lifecycle.State state) {
        registry.markState(state);
    }
}
