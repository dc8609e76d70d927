// Stands for the Alibc (Baichuan) SDK's ways of opening a trade page.
package com.alibaba.alibcprotocol.param;

public enum OpenType {
    /** In the Taobao app. */
    Native
}
