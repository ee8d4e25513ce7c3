/*
 * Holds a result made of a numeric code, a message and a list of Bean entries, each tying an id
 * and typeId to a unit's id and name plus an other flag. Every field has a getter and a setter and
 * nothing is computed, so values stay exactly as set, and setData stores the caller's list by
 * reference rather than copying it.
 */
package com.galvalor.tong.Model;

import java.io.Serializable;
import java.util.List;

public class JianSheModel {

    private int code;
    private String message;
    private List<Bean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Bean> getData() {
        return data;
    }

    public void setData(List<Bean> data) {
        this.data = data;
    }

    /**
     * Serializable, so a Bean can be written with Java serialization; its fields are Strings and a
     * boolean, which serialize as they are.
     */
    public static class Bean implements Serializable {

        private String id;
        private String typeId;
        private String unitId;
        private String unitName;
        private boolean other;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTypeId() {
            return typeId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public String getUnitId() {
            return unitId;
        }

        public void setUnitId(String unitId) {
            this.unitId = unitId;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public boolean isOther() {
            return other;
        }

        public void setOther(boolean other) {
            this.other = other;
        }
    }
}
