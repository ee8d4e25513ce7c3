/*
 * Carries a level-three item, two level positions and a project unit id to the detail screen's
 * subscriber, which reads only the item's id and the unit id.
 */
package com.galvalor.tong.Activity.check;

public class CheckDetailEvent {

    public LevelThree levelThree;
    public int oneLevelPosition;
    public int twoLevelPosition;
    public String projectUnitId;

    public CheckDetailEvent(LevelThree levelThree, int oneLevelPosition, int twoLevelPosition,String projectUnitId) {
        this.levelThree = levelThree;
        this.oneLevelPosition = oneLevelPosition;
        this.twoLevelPosition = twoLevelPosition;
        this.projectUnitId=projectUnitId;
    }
}
