// Stands for the Alibc (Baichuan) SDK's parameters of how a trade page is shown.
package com.alibaba.alibcprotocol.param;

public class AlibcShowParams {
    public OpenType openType;
    /** "taobao" or "tmall". */
    public String clientType;
    /** Where the Taobao app returns to. */
    public String backUrl;
    public String degradeUrl;
    public AlibcDegradeType degradeType;
}
