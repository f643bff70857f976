/*
 * Load result that holds a name and an ID number. It counts as verified only when both are
 * non-empty, and it derives an age from the year digits of the ID.
 */
package com.vivo.unionsdk.impl;

import android.text.TextUtils;

import com.vivo.unionsdk.request.LoadResult;

import java.util.Calendar;

/** 实名信息：姓名与身份证号。 */
public class RealNameInfo extends LoadResult {
    private String name;
    private String idCard;

    public void setName(String name) {
        this.name = name;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public boolean isRealName() {
        return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(idCard);
    }

    /** 由身份证号第 7–10 位的出生年算出的年龄，无法算出时为 -1。 */
    public int getAge() {
        // Ten characters are needed for substring(6, 10). A shorter or null number gives -1
        // instead of an index exception.
        if (idCard == null || idCard.length() < 10) {
            return -1;
        }
        try {
            // This reads the characters at indexes 6 to 9. If they read 2000, the age is the
            // current calendar year minus 2000. Month and day are not counted.
            int year = Integer.parseInt(idCard.substring(6, 10));
            return Calendar.getInstance().get(Calendar.YEAR) - year;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
