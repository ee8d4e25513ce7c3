/*
 * Holds a three-level name tree. The top level has a name of type Bean1 (a name string plus an int
 * id) and a city list of Bean. Each Bean has its own Bean1 name and an area list of Bean1. For
 * example, one JsonModel1 with two city entries, each holding three areas, gives six leaf Bean1
 * objects.
 */
package com.galvalor.tong.Model;

import java.util.List;

public class JsonModel1 {
    private Bean1 name;
    private List<Bean> city;

    public void setName(Bean1 name) {
        this.name = name;
    }

    public Bean1 getName() {
        return name;
    }

    public void setCity(List<Bean> city) {
        this.city = city;
    }

    public List<Bean> getCity() {
        return city;
    }

    public static class Bean1 {
        private String name;
        private int id;

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    /**
     * Middle level of the tree. Its area list holds leaf Bean1 items directly, with no further
     * nesting.
     */
    public static class Bean {
        private Bean1 name;
        private List<Bean1> area;

        public void setName(Bean1 name) {
            this.name = name;
        }

        public Bean1 getName() {
            return name;
        }

        public void setArea(List<Bean1> area) {
            this.area = area;
        }

        public List<Bean1> getArea() {
            return area;
        }
    }

}
