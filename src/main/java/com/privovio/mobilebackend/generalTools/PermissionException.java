/*
 * Checked exception that only carries a detail message to its caller.
 */
package com.privovio.mobilebackend.generalTools;

public class PermissionException extends Exception {
    public PermissionException(String detailMessage) {
        super(detailMessage);
    }
}
