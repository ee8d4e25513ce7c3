/*
 * Top level of the check tree: an id and name holding LevelTwo children in an initially empty
 * list.
 */
package com.galvalor.tong.Activity.check;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LevelOne implements Serializable {
    public int id;
    public String name;

    public List<LevelTwo> list = new ArrayList<>();
}
