/*
 * Flat record for one region: an id, a parentId, an int type code, a name and abbreviation, and
 * latitude and longitude kept as strings. Callers must parse the coordinates themselves before
 * doing any arithmetic with them.
 */
package com.galvalor.tong.Model;

public class AreaBean {

    private int id;
    /**
     * An unset value reads 0, which this class does not tell apart from a stored 0.
     */
    private int parentId;
    private String regionAbbreviation;
    private int regionType;
    /**
     * Coordinates stay strings; nothing here parses them or checks their range.
     */
    private String regionLat;
    private String regionLng;
    private String regionName;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getParentId() {
        return parentId;
    }

    public void setRegionAbbreviation(String regionAbbreviation) {
        this.regionAbbreviation = regionAbbreviation;
    }

    public int getRegionType() {
        return regionType;
    }

    public void setRegionLat(String regionLat) {
        this.regionLat = regionLat;
    }

    public String getRegionAbbreviation() {
        return regionAbbreviation;
    }

    public void setRegionLng(String regionLng) {
        this.regionLng = regionLng;
    }

    public String getRegionLat() {
        return regionLat;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getRegionLng() {
        return regionLng;
    }

    public void setRegionType(int regionType) {
        this.regionType = regionType;
    }

    public String getRegionName() {
        return regionName;
    }
}
