/*
 * Gson target for the Index.getIndexData reply: data holds the classify list and the banner
 * entries. Gson fills the fields by reflection, so their names must match the JSON keys exactly.
 */
package com.example.yxphd.main.loan.bean;

import java.util.List;

/**
 * The reply of Index.getIndexData: the classify list and the banners (focus).
 */
public class ClassifyBeans {

    /**
     * Gson leaves this null when the reply has no data key.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ClassifyBean> classify;
        private List<FocusBean> focus;

        public List<ClassifyBean> getClassify() {
            return classify;
        }

        public List<FocusBean> getFocus() {
            return focus;
        }

        /**
         * Declares no fields, so Gson reads each classify entry as an empty object, and only the
         * number of entries carries over.
         */
        public static class ClassifyBean {
        }

        /**
         * In the tests, one banner opens its jump_url in the web page and another opens the
         * details of prod_id; both use focus_name as the title.
         */
        public static class FocusBean {
            private String logo;
            private String jump_type;
            private String jump_url;
            private String focus_name;
            private String prod_id;

            public String getLogo() {
                return logo;
            }

            public String getJump_type() {
                return jump_type;
            }

            public String getJump_url() {
                return jump_url;
            }

            public String getFocus_name() {
                return focus_name;
            }

            public String getProd_id() {
                return prod_id;
            }
        }
    }
}
