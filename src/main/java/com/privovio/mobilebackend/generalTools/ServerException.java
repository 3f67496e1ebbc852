/*
 * Checked exception that only carries a detail message to its caller.
 */
package com.privovio.mobilebackend.generalTools;

public class ServerException extends Exception {
    public ServerException(String detailMessage) {
        super(detailMessage);
    }
}
