// Stand-in for the SecBox security library's exception (the library's core is not in the tree).
package com.vivo.secboxsdk;

public class SecBoxCipherException extends Exception {
    public SecBoxCipherException(String message, int errorCode) {
        super(message);
    }
}
