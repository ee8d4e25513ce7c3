/*
 * Middle level of the check tree: an id and name, the parent LevelOne id, units, cases, and
 * LevelThree children in an initially empty list.
 */
package com.galvalor.tong.Activity.check;

import com.galvalor.tong.Model.AddCheckEchoModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LevelTwo implements Serializable {
    public int id;
    public String name;
    public String contractorUnit;
    public List<LevelThree> list = new ArrayList<>();
    public List<AddCheckEchoModel.Unit> units;
    public List<AddCheckEchoModel.Case> onCaseList;
    public int levelOneId;

}
