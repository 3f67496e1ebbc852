package com.privovio.loginlibrary.module.variable;

/**
 * An {@link Event} whose value anyone holding it may set, as MutableLiveData is to LiveData.
 * Written in Java so that Kotlin callers can assign {@code event.value = x}, as they do with
 * MutableLiveData.
 */
public class MutableEvent<T> extends Event<T> {
    public MutableEvent() {
        super();
    }

    /** Callers pass null as the "nothing yet" value even for a non-null T; LiveData holds it as is. */
    public MutableEvent(T value) {
        super(value);
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }

    @Override
    public void postValue(T value) {
        super.postValue(value);
    }
}
