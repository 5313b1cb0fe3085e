/*
 * Splits Alipay's raw answer into its three fields with one regex, and the last value seen for
 * each field wins. A null answer, or one that does not match, leaves all three null.
 */
package com.selvalin.sdk.union.pay.product.alipay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Alipay's answer, of the form resultStatus={...};memo={...};result={...}.
 */
public class PayResult {
    /**
     * The lazy group runs to the first } that is followed by ; or the end, so a value containing }
     * stays whole: memo={a}b};result={ok} gives the memo a}b.
     */
    private static final Pattern FIELD = Pattern.compile("(resultStatus|memo|result)=\\{(.*?)\\}(?=;|$)");
    private String resultStatus;
    private String memo;
    private String result;

    public PayResult(String rawResult) {
        Matcher matcher = FIELD.matcher(rawResult == null ? "" : rawResult);
        while (matcher.find()) {
            if (matcher.group(1).equals("resultStatus")) {
                resultStatus = matcher.group(2);
            } else if (matcher.group(1).equals("memo")) {
                memo = matcher.group(2);
            } else {
                result = matcher.group(2);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
