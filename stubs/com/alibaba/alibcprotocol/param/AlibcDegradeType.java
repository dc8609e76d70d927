// Stands for the Alibc (Baichuan) SDK's fallback kinds when the Taobao app cannot be opened.
package com.alibaba.alibcprotocol.param;

public enum AlibcDegradeType {
    /** Fall back to the web page. */
    H5
}
