package com.example.yxphd.main.loan.bean;

import java.util.List;

/**
 * The reply of Prod.getDetail: a product's application conditions (sqtj) and required materials
 * (sxzl).
 */
public class DetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * A list is null when the reply lacks its key; Gson leaves missing fields unset.
     */
    public static class DataBean {
        private List<String> sqtj;
        private List<String> sxzl;

        public List<String> getSqtj() {
            return sqtj;
        }

        public List<String> getSxzl() {
            return sxzl;
        }
    }
}
