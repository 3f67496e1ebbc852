/*
 * Deprecated subclass under the older package; its GUEST is a separate instance from the parent's,
 * and its token constructor keeps the empty check.
 */
package io.privobex.android.sdk.base.identity;

/**
 * @deprecated
 */
@Deprecated
public final class Identity extends io.privobex.android.sdk.authentication.identity.Identity {

    /**
     * @deprecated
     */
    @Deprecated
    public static final Identity GUEST = new Identity();

    private Identity() {

    }

    /**
     * @deprecated
     */
    @Deprecated
    public Identity(String token) {
        super(token);
    }
}
