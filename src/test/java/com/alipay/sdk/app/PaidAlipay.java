package com.alipay.sdk.app;

import java.util.HashMap;
import java.util.Map;

/** Test-only switch of the Alipay stand-in: paid answers resultStatus 9000; unpaid restores its own answer. */
public final class PaidAlipay {

    private PaidAlipay() {
    }

    public static void set(boolean paid) {
        Map<String, String> answer = null;
        if (paid) {
            answer = new HashMap<>();
            answer.put("resultStatus", "9000");
            answer.put("memo", "");
            answer.put("result", "{}");
        }
        PayTask.answer = answer;
    }
}
