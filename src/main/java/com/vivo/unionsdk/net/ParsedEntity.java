package com.vivo.unionsdk.net;

import com.vivo.unionsdk.request.LoadResult;

/** 漏单等请求的解析结果。 */
public class ParsedEntity extends LoadResult {
}
