/*
 * Plain serializable holder for a user's level, current experience and next value, read and
 * written through getters and setters; toString prints all three as quoted values.
 */
package com.privovio.chipk.screen.news.content;

import java.io.Serializable;

public class LevelInfo implements Serializable {

    private int next;
    private int currentExperience;
    /**
     * The reply page fills only this field, so next and currentExperience keep their default of 0
     * there.
     */
    private int currentLevel;

    public void setNext(int next){
        this.next = next;
    }
    public int getNext(){
        return next;
    }

    public void setCurrentExperience(int currentExperience){
        this.currentExperience = currentExperience;
    }
    public int getCurrentExperience(){
        return currentExperience;
    }

    public void setCurrentLevel(int currentLevel){
        this.currentLevel = currentLevel;
    }
    public int getCurrentLevel(){
        return currentLevel;
    }

    @Override
    public String toString(){
        return
                "LevelInfo{" +
                        "next = '" + next + '\'' +
                        ",currentExperience = '" + currentExperience + '\'' +
                        ",currentLevel = '" + currentLevel + '\'' +
                        "}";
    }
}
