/*
 * Models a paged response that carries a three-level tree of settings. The outer object holds a
 * status code, paging counters, a message and an untyped error code. Its data list holds named
 * groups, each group holds named entries with their own int value, and each entry holds items with
 * range, step and scale fields. Every list is stored and returned by reference, so edits made
 * through a getter's list change the bean itself. Any list left unset stays null, and any unset
 * int reads 0.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

public class HttpMeshDataBean {

    private int code;
    private int current;
    private int total;
    private long unixtsms;
    /**
     * Declared as Object, so it can hold a number, a string, a map or null, depending on what
     * filled it; check its type before casting.
     */
    private Object errorcode;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public int getCurrent() {
        return current;
    }

    public int getTotal() {
        return total;
    }

    public long getUnixtsms() {
        return unixtsms;
    }

    public Object getErrorcode() {
        return errorcode;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUnixtsms(long unixtsms) {
        this.unixtsms = unixtsms;
    }

    public void setErrorcode(Object errorcode) {
        this.errorcode = errorcode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One named group of entries; its items list is null until set.
     */
    public static class DataBean {

        private String name;
        private List<ItemsBeanX> items;

        public String getName() {
            return name;
        }

        public List<ItemsBeanX> getItems() {
            return items;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setItems(List<ItemsBeanX> items) {
            this.items = items;
        }

        /**
         * The middle level is a named entry with its own int value plus a further list of items;
         * the fully qualified ItemsBean type refers to the nested class below.
         */
        public static class ItemsBeanX {

            private String name;
            private int value;
            private List<HttpMeshDataBean.DataBean.ItemsBeanX.ItemsBean> items;

            public String getName() {
                return name;
            }

            public int getValue() {
                return value;
            }

            public List<HttpMeshDataBean.DataBean.ItemsBeanX.ItemsBean> getItems() {
                return items;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setValue(int value) {
                this.value = value;
            }

            public void setItems(List<HttpMeshDataBean.DataBean.ItemsBeanX.ItemsBean> items) {
                this.items = items;
            }

            public static class ItemsBean {

                /**
                 * The field names start with a capital while the accessors are getSid, getMin and
                 * so on. A tool that maps by field sees "Sid", while one that maps by property
                 * sees "sid", so rename the field and its accessors together.
                 */
                private int Sid;
                /**
                 * No code ties Value to the Min..Max range or to Step; each setter accepts any
                 * int, so for example Min=10, Max=5 is stored as given.
                 */
                private int Min;
                private int Max;
                private String ItemCN;
                private String Unit;
                private int Value;
                private int Step;
                private int Scale;
                private boolean Enabled;
                /**
                 * HasSwitch and NoSlider are Boolean wrappers, unlike Enabled, so they stay null
                 * when unset; unboxing them, as in if (getHasSwitch()), throws
                 * NullPointerException in that case.
                 */
                private Boolean HasSwitch;
                private Boolean NoSlider;

                public int getSid() {
                    return Sid;
                }

                public int getMin() {
                    return Min;
                }

                public int getMax() {
                    return Max;
                }

                public String getItemCN() {
                    return ItemCN;
                }

                public String getUnit() {
                    return Unit;
                }

                public int getValue() {
                    return Value;
                }

                public int getStep() {
                    return Step;
                }

                public int getScale() {
                    return Scale;
                }

                public boolean isEnabled() {
                    return Enabled;
                }

                public Boolean getHasSwitch() {
                    return HasSwitch;
                }

                public Boolean getNoSlider() {
                    return NoSlider;
                }

                public void setSid(int Sid) {
                    this.Sid = Sid;
                }

                public void setMin(int Min) {
                    this.Min = Min;
                }

                public void setMax(int Max) {
                    this.Max = Max;
                }

                public void setItemCN(String ItemCN) {
                    this.ItemCN = ItemCN;
                }

                public void setUnit(String Unit) {
                    this.Unit = Unit;
                }

                public void setValue(int Value) {
                    this.Value = Value;
                }

                public void setStep(int Step) {
                    this.Step = Step;
                }

                public void setScale(int Scale) {
                    this.Scale = Scale;
                }

                public void setEnabled(boolean Enabled) {
                    this.Enabled = Enabled;
                }

                public void setHasSwitch(Boolean HasSwitch) {
                    this.HasSwitch = HasSwitch;
                }

                public void setNoSlider(Boolean NoSlider) {
                    this.NoSlider = NoSlider;
                }

                /**
                 * Lists the int and String fields and Enabled; HasSwitch and NoSlider do not
                 * appear in the text.
                 */
                @Override
                public String toString() {
                    return "ItemsBean{" +
                            "Sid=" + Sid +
                            ", Min=" + Min +
                            ", Max=" + Max +
                            ", ItemCN='" + ItemCN + '\'' +
                            ", Unit='" + Unit + '\'' +
                            ", Value=" + Value +
                            ", Step=" + Step +
                            ", Scale=" + Scale +
                            ", Enabled=" + Enabled +
                            '}';
                }
            }
        }
    }
}
