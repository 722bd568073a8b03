/*
 * Mutable holder of an item ID with two boolean flags, readable both through public fields and
 * through getters and setters; the ID starts empty and both flags start false.
 */
package com.norsalor.JC.entities;

public class CheckedChange {
    public String itemID = "";
    public boolean checkedChange = false;
    public boolean changedID = false;

    public String getItemID() {
        return itemID;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    public boolean getCheckedChange() {
        return checkedChange;
    }

    public void setCheckedChange(boolean checkedChange) {
        this.checkedChange = checkedChange;
    }

    public boolean getChangedID() {
        return changedID;
    }

    public void setChangedID(boolean changedID) {
        this.changedID = changedID;
    }
}
