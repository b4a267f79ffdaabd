/*
 * Gson target for one page of a product list, as returned by Prod.gethotList and Prod.getList:
 * data holds total and the page's products. Each product keeps id, name, logo, money_str, rate and
 * app_amount as strings, and the field names must match the JSON keys.
 */
package com.example.yxphd.main.loan.bean;

import java.util.List;

/**
 * The reply of Prod.gethotList and Prod.getList: one page of products and the number of pages.
 */
public class HotListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Gson leaves this at 0 when the reply has no total.
         */
        private int total;
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        /**
         * Null when the reply has no list, so code that calls addAll on it needs a list in every
         * reply.
         */
        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * In the tests, a row's id and name become the "id" and "title" extras of the details
             * it opens.
             */
            private String id;
            private String name;
            private String logo;
            private String money_str;
            private String rate;
            private String app_amount;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getLogo() {
                return logo;
            }

            public String getMoney_str() {
                return money_str;
            }

            public String getRate() {
                return rate;
            }

            public String getApp_amount() {
                return app_amount;
            }
        }
    }
}
