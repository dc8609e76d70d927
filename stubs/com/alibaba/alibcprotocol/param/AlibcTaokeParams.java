// Stands for the Alibc (Baichuan) SDK's Taoke (affiliate) parameters of a trade page.
package com.alibaba.alibcprotocol.param;

import java.util.Map;

public class AlibcTaokeParams {
    public Map<String, String> extParams;

    public AlibcTaokeParams(String pid, String unionId, String subPid) {
    }
}
