package com.vivo.mobilead.util.request;

import com.vivo.mobilead.util.JumpResult;

/** The outcome of a click's request for one ad: a jump result (success, code, message). */
public class RequestResult extends JumpResult {
}
