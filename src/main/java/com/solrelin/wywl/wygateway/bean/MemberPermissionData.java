/*
 * Holds a three-level tree of titled entries with check flags: one DataBean holds a list of
 * GroupsBean, and each group holds a list of DevicesBean. The outer object wraps that tree with
 * msg, code, errorcode, total, current and unixtsms. Every class here only stores and returns what
 * its setters are given, with no checks or derived values.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

public class MemberPermissionData {

   private String msg;
   private DataBean data;
   /**
    * total and current are stored independently; nothing here ties either to the size of a groups
    * or devices list.
    */
   private int total;
   private int current;
   private int code;
   private long unixtsms;
   /**
    * Typed as Object, so any value set here comes back unconverted; a caller must check its type
    * before casting, or the cast throws ClassCastException.
    */
   private Object errorcode;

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

   public int getTotal() {
      return total;
   }

   public void setTotal(int total) {
      this.total = total;
   }

   public int getCurrent() {
      return current;
   }

   public void setCurrent(int current) {
      this.current = current;
   }

   public int getCode() {
      return code;
   }

   public void setCode(int code) {
      this.code = code;
   }

   public long getUnixtsms() {
      return unixtsms;
   }

   public void setUnixtsms(long unixtsms) {
      this.unixtsms = unixtsms;
   }

   public Object getErrorcode() {
      return errorcode;
   }

   public void setErrorcode(Object errorcode) {
      this.errorcode = errorcode;
   }

   public static class DataBean {

      /**
       * Each level keeps its own isChecked flag: setting it here does not touch the flags of any
       * group or device below, so callers that want them in step must update each one.
       */
      private boolean isChecked;
      private String title;
      private List<GroupsBean> groups;

      public boolean isIsChecked() {
         return isChecked;
      }

      public void setIsChecked(boolean isChecked) {
         this.isChecked = isChecked;
      }

      public String getTitle() {
         return title;
      }

      public void setTitle(String title) {
         this.title = title;
      }

      public List<GroupsBean> getGroups() {
         return groups;
      }

      public void setGroups(List<GroupsBean> groups) {
         this.groups = groups;
      }

      public static class GroupsBean {

         private int id;
         /**
          * Under JavaBeans naming, isShow/setShow expose a property called show, while
          * isIsChecked/setIsChecked expose one called isChecked; keep these accessor names as they
          * are if anything maps fields by accessor name.
          */
         private boolean isShow;
         private boolean isChecked;
         private String type;
         private String title;
         /**
          * Null until setDevices is called, as groups is until setGroups; callers that iterate
          * either list must check for null first.
          */
         private List<DevicesBean> devices;

         public int getId() {
            return id;
         }

         public void setId(int id) {
            this.id = id;
         }

         public boolean isShow() {
            return isShow;
         }

         public void setShow(boolean show) {
            isShow = show;
         }

         public boolean isIsChecked() {
            return isChecked;
         }

         public void setIsChecked(boolean isChecked) {
            this.isChecked = isChecked;
         }

         public String getType() {
            return type;
         }

         public void setType(String type) {
            this.type = type;
         }

         public String getTitle() {
            return title;
         }

         public void setTitle(String title) {
            this.title = title;
         }

         public List<DevicesBean> getDevices() {
            return devices;
         }

         public void setDevices(List<DevicesBean> devices) {
            this.devices = devices;
         }

         public static class DevicesBean {

            private int id;
            private String icon;
            private String title;
            private boolean isChecked;

            public int getId() {
               return id;
            }

            public void setId(int id) {
               this.id = id;
            }

            public String getIcon() {
               return icon;
            }

            public void setIcon(String icon) {
               this.icon = icon;
            }

            public String getTitle() {
               return title;
            }

            public void setTitle(String title) {
               this.title = title;
            }

            public boolean isIsChecked() {
               return isChecked;
            }

            public void setIsChecked(boolean isChecked) {
               this.isChecked = isChecked;
            }
         }
      }
   }
}
