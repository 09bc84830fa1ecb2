/*
 * Pins two text helpers: ID numbers masked except for four characters at each end, and whole
 * numbers written as Chinese numerals.
 */
package com.mivator.labor.client.common.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TextRulesTest {

    @Test
    public void idNumberKeepsFourAtEachEnd() {
        assertEquals("1101**********1234", IdCardNumberHideUtils.hideIdCardNumber("110101199001011234"));
        // Eight characters leave nothing between the kept ends, so nothing is masked. null gives
        // an empty string.
        assertEquals("12345678", IdCardNumberHideUtils.hideIdCardNumber("12345678"));
        assertEquals("", IdCardNumberHideUtils.hideIdCardNumber(null));
    }

    @Test
    public void resumeNumbersReadInChinese() {
        assertEquals("一", ArabicToChineseUtils.formatInteger(1));
        assertEquals("十", ArabicToChineseUtils.formatInteger(10));
        assertEquals("十二", ArabicToChineseUtils.formatInteger(12));
        assertEquals("二十", ArabicToChineseUtils.formatInteger(20));
        // 105 needs 零 for its empty tens place. 10001 needs a single 零 for its three empty places.
        assertEquals("一百零五", ArabicToChineseUtils.formatInteger(105));
        assertEquals("一万零一", ArabicToChineseUtils.formatInteger(10001));
    }
}
