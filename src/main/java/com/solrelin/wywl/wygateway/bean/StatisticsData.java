/*
 * Wraps a home's energy report for one period in the code/msg/data reply. data splits into a
 * detail series for the chart and three breakdown lists, each row pairing a label with a double
 * value. CategoryUsageBean is labelled by category, while RoomUsageBean and TopUsageBean are
 * labelled by name. The lists are independent of each other: nothing here sums them, checks them
 * against one another or ties them to the detail series.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

/**
 * Energy use of a home for a day, week or month: {code,msg,data}. detail is the series for the
 * chart; the usage lists split the total by category, room and top devices.
 */
public class StatisticsData {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Elements are boxed Double, so a null entry throws NullPointerException when it is
         * unboxed to double. The period (day, week or month) is not stored in this class, so the
         * caller has to know it to label the points.
         */
        private List<Double> detail;
        private List<CategoryUsageBean> categoryUsage;
        private List<RoomUsageBean> roomUsage;
        private List<TopUsageBean> topUsage;

        public List<Double> getDetail() {
            return detail;
        }

        public void setDetail(List<Double> detail) {
            this.detail = detail;
        }

        public List<CategoryUsageBean> getCategoryUsage() {
            return categoryUsage;
        }

        public void setCategoryUsage(List<CategoryUsageBean> categoryUsage) {
            this.categoryUsage = categoryUsage;
        }

        public List<RoomUsageBean> getRoomUsage() {
            return roomUsage;
        }

        public void setRoomUsage(List<RoomUsageBean> roomUsage) {
            this.roomUsage = roomUsage;
        }

        public List<TopUsageBean> getTopUsage() {
            return topUsage;
        }

        public void setTopUsage(List<TopUsageBean> topUsage) {
            this.topUsage = topUsage;
        }

        /**
         * CategoryUsageBean names its label field category, while the room and top rows use name.
         * Code that handles all three kinds therefore needs separate getters and cannot treat them
         * as one type.
         */
        public static class CategoryUsageBean {

            private String category;
            private double value;

            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public double getValue() {
                return value;
            }

            public void setValue(double value) {
                this.value = value;
            }
        }

        public static class RoomUsageBean {

            private String name;
            private double value;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public double getValue() {
                return value;
            }

            public void setValue(double value) {
                this.value = value;
            }
        }

        /**
         * Rows come back in the list order they were set with; this class does not sort them by
         * value, so any top-first ordering comes from the data as received.
         */
        public static class TopUsageBean {

            private String name;
            private double value;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public double getValue() {
                return value;
            }

            public void setValue(double value) {
                this.value = value;
            }
        }
    }
}
