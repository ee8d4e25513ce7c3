/*
 * Holds a room id, a numeric user id, a sender name and a head picture url, through getters and
 * setters with no checks. The room id is text while the user id is an int that defaults to 0.
 */
package com.galvalor.tong.Model;

public class VideoModel {

    private String roomId;
    private int userId;
    private String fromName;
    private String headUrl;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }
}
