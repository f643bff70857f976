/*
 * Command 10017, built from its id alone and carrying no parameters.
 */
package com.vivo.unionsdk.cmd;

/** 查询漏单。 */
public class QueryOrderCommand extends BaseCommand {

    public QueryOrderCommand() {
        super(10017);
    }
}
