// Stands in for Baidu OCR's ID-card result: the card's fields as words.
package com.baidu.ocr.sdk.model;

import java.util.Map;

/**
 * Front-side fields only; Baidu's IDCardResult also gives the back's issuing authority and dates.
 */
public class IDCardResult {
    private final Map<String, String> fields;

    public IDCardResult(Map<String, String> fields) {
        this.fields = fields;
    }

    private Word word(String key) {
        String value = fields.get(key);
        return new Word(value == null ? "" : value);
    }

    public Word getName() {
        return word("name");
    }

    public Word getIdNumber() {
        return word("idNumber");
    }

    public Word getGender() {
        return word("gender");
    }

    public Word getEthnic() {
        return word("ethnic");
    }

    public Word getBirthday() {
        return word("birthday");
    }

    public Word getAddress() {
        return word("address");
    }

    @Override
    public String toString() {
        return "IDCardResult" + fields;
    }
}
