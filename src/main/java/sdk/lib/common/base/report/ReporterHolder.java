/*
 * Holds one process-wide Reporter in a public static field, left null until assigned.
 */
package sdk.lib.common.base.report;

import sdk.lib.common.base.report.impl.Reporter;

/**
 * 共享计数的持有处；没有时限额只用本地计数。
 */
public class ReporterHolder {

    public static Reporter instance = null;
}
