/*
 * Example: "resultStatus={9000};memo={}" sets resultStatus to 9000; input without that entry
 * leaves it null.
 */
package com.privavo.appzero.common.data.alipay;

/**
 * 支付宝返回的结果，形如 resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
    private String resultStatus;

    public PayResult(String rawResult) {
        for (String item : rawResult.split(";")) {
            if (item.startsWith("resultStatus={") && item.endsWith("}")) {
                resultStatus = item.substring("resultStatus={".length(), item.length() - 1);
            }
        }
    }

    /**
     * 9000 支付成功，8000 处理中，其他为失败或取消
     */
    public String getResultStatus() {
        return resultStatus;
    }
}
