/*
 * Describes a paged request for the income list on the default host, with type, page and pageSize
 * set by chained setters. Each record arrives as a Bean whose id, operate_type, amount, created_at
 * and type fields are filled by Gson. The getters getTypeName and getImageTipResId derive a label
 * and a mipmap icon from the type codes 1 to 6.
 */
package xdqc.com.like.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;

import java.io.Serializable;

import xdqc.com.like.R;

public final class IncomeListApi implements IRequestApi{
    private String type;
    private int page;
    private int pageSize;

    public IncomeListApi setType(String type) {
        this.type = type;
        return this;
    }

    /**
     * page and pageSize are ints, so they are sent as 0 if never set.
     */
    public IncomeListApi setPage(int page) {
        this.page = page;
        return this;
    }

    public IncomeListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    @Override
    public String getApi() {
        return "/income/getIncomeList";
    }



    public final static class Bean implements Serializable {
        @SerializedName("id")
        private String id;
        @SerializedName("operate_type")
        private String operateType;
        @SerializedName("amount")
        private String amount;
        @SerializedName("created_at")
        private String createdAt;
        @SerializedName("type")
        private String type;

        private String typeName;
        private int imageTipResId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOperateType() {
            return operateType;
        }

        public void setOperateType(String operateType) {
            this.operateType = operateType;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Comparing from the string literal means a null type causes no exception and simply falls
         * through to the generic label. For example, "4" gives the team-income label, while "7" or
         * null gives the plain income label.
         */
        public String getTypeName() {
            /*收益类型：1-直接收益；2-间接收益；3-再推收益；4-团队收益；5-邀请商家收益；6-区域运营商；*/
            if ("1".equals(type)) {
                return "直推收益";
            } else if ("2".equals(type)) {
                return "间推收益";
            } else if ("3".equals(type)) {
                return "再推收益";
            } else if ("4".equals(type)) {
                return "团队收益";
            } else if ("5".equals(type)) {
                return "邀请商家收益";
            } else if ("6".equals(type)) {
                return "区域运营商收益";
            }
            return "收益";
        }

        /**
         * Uses the same 1 to 6 codes as getTypeName, so each label has a matching icon. Any other
         * or null type gets the loadfail mipmap.
         */
        public int getImageTipResId() {
            if ("1".equals(type)) {
                return R.mipmap.ic_income_zhi_tip;
            } else if ("2".equals(type)) {
                return R.mipmap.ic_income_jian_tip;
            } else if ("3".equals(type)) {
                return R.mipmap.ic_income_zai_tip;
            } else if ("4".equals(type)) {
                return R.mipmap.ic_income_tuan_tip;
            } else if ("5".equals(type)) {
                return R.mipmap.ic_income_shang_tip;
            } else if ("6".equals(type)) {
                return R.mipmap.ic_income_yun_tip;
            }
            return R.mipmap.loadfail;
        }
    }
}
