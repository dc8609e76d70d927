// Stands for the Alibc (Baichuan) SDK's business parameters of a trade page opened by code.
package com.alibaba.alibcprotocol.param;

public class AlibcBizParams {
    /**
     * The id of the item or shop the page shows.
     */
    public String id;
}
