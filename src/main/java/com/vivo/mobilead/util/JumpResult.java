package com.vivo.mobilead.util;

/**
 * Outcome of a jump from an ad (deep link, app or landing page): whether it worked, a code and a message.
 */
public class JumpResult {
    /**
     * A new result counts as a success until a failure is set.
     */
    public boolean success = true;
    public int code;
    public String message;
}
