/*
 * Holds an int code, a message string and one Bean with an int id, a second message string and two
 * lists. One list holds Bean1 project entries and the other Bean2 person entries, each Bean2 with
 * its own list of Bean3 majors. The classes only store and return what is set, and unset lists
 * read as null rather than empty.
 */
package com.galvalor.tong.Model;

import java.util.List;

public class GetSupervisionTaskInfoModel {

    private int code;
    private Bean data;
    private String message;

    public void setCode(int code) {
        this.code = code;
    }

    public Bean getData() {
        return data;
    }

    public void setData(Bean data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public static class Bean {

        private int id;
        /**
         * This message is a separate field from the outer model's message, so setting one leaves
         * the other unchanged.
         */
        private String message;
        /**
         * Both lists are returned by reference, so edits made through getProjectVOList() or
         * getUserVOList() change this Bean.
         */
        private List<Bean1> projectVOList;
        private List<Bean2> userVOList;

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public List<Bean1> getProjectVOList() {
            return projectVOList;
        }

        public void setProjectVOList(List<Bean1> projectVOList) {
            this.projectVOList = projectVOList;
        }

        public List<Bean2> getUserVOList() {
            return userVOList;
        }

        public void setUserVOList(List<Bean2> userVOList) {
            this.userVOList = userVOList;
        }

        public String getMessage() {
            return message;
        }

        public static class Bean1 {

            private int id;
            private String projectName;

            public void setId(int id) {
                this.id = id;
            }

            public int getId() {
                return id;
            }

            public void setProjectName(String projectName) {
                this.projectName = projectName;
            }

            public String getProjectName() {
                return projectName;
            }
        }

        /**
         * Bean2 has no id field; its entries carry only age, trueName and a list of majors.
         */
        public static class Bean2 {

            /**
             * age is a primitive int, so it reads 0 when unset, and any int, negative ones
             * included, is kept.
             */
            private int age;
            private List<Bean3> expertMajorList;
            private String trueName;

            public void setAge(int age) {
                this.age = age;
            }

            public int getAge() {
                return age;
            }

            public void setExpertMajorList(List<Bean3> expertMajorList) {
                this.expertMajorList = expertMajorList;
            }

            public List<Bean3> getExpertMajorList() {
                return expertMajorList;
            }

            public void setTrueName(String trueName) {
                this.trueName = trueName;
            }

            public String getTrueName() {
                return trueName;
            }

            /**
             * Bean3 holds a single majorName string, null until setMajorName is called.
             */
            public static class Bean3 {

                private String majorName;

                public void setMajorName(String majorName) {
                    this.majorName = majorName;
                }

                public String getMajorName() {
                    return majorName;
                }
            }
        }
    }
}
