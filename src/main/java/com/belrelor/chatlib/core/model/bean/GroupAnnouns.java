/*
 * Plain bean that pairs an int isSeen value with a list of Announs, exposed through getters and
 * setters with no further logic.
 */
package com.belrelor.chatlib.core.model.bean;

import java.util.List;

public class GroupAnnouns {
    private int isSeen;
    private List<Announs> bmsChatAnnouns;

    public int getIsSeen() {
        return isSeen;
    }

    public void setIsSeen(int isSeen) {
        this.isSeen = isSeen;
    }

    public List<Announs> getBmsChatAnnouns() {
        return bmsChatAnnouns;
    }

    public void setBmsChatAnnouns(List<Announs> bmsChatAnnouns) {
        this.bmsChatAnnouns = bmsChatAnnouns;
    }
}
