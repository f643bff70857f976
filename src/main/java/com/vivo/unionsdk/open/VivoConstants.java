/*
 * Public constants; JumpType names the two jump targets, forum and secretary.
 */
package com.vivo.unionsdk.open;

/** 公开常量。 */
public class VivoConstants {

    /** 跳转目标。 */
    public enum JumpType {
        FORUM,
        SECRETARY
    }
}
