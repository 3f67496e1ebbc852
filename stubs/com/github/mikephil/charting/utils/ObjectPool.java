// Stand-in for MPAndroidChart 3.1.0 (not served by any registry): a small pool of reusable objects.
package com.github.mikephil.charting.utils;

import java.util.ArrayList;
import java.util.List;

/** Keeps up to a fixed number of spare objects, made from a template's {@link Poolable#instantiate()}. */
public class ObjectPool<T extends ObjectPool.Poolable> {
    private final int capacity;
    private final T modelObject;
    private final List<T> spare = new ArrayList<>();
    private float replenishPercentage = 1f;

    private ObjectPool(int capacity, T modelObject) {
        if (capacity <= 0) throw new IllegalArgumentException("Object pool must be instantiated with a capacity greater than 0!");
        this.capacity = capacity;
        this.modelObject = modelObject;
    }

    public static synchronized <T extends Poolable> ObjectPool<T> create(int withCapacity, T object) {
        return new ObjectPool<>(withCapacity, object);
    }

    public void setReplenishPercentage(float percentage) {
        replenishPercentage = Math.max(0f, Math.min(1f, percentage));
    }

    @SuppressWarnings("unchecked")
    public synchronized T get() {
        if (!spare.isEmpty()) return spare.remove(spare.size() - 1);
        return (T) modelObject.instantiate();
    }

    public synchronized void recycle(T object) {
        if (spare.size() < capacity && !spare.contains(object)) spare.add(object);
    }

    public synchronized void recycle(List<T> objects) {
        for (T o : objects) recycle(o);
    }

    /** Objects a pool can make more of. */
    public static abstract class Poolable {
        public static int NO_OWNER = -1;
        int currentOwnerId = NO_OWNER;

        protected abstract Poolable instantiate();
    }
}
