package com.talvelor.model;

import java.io.Serializable;

public class Cell implements Serializable {
    public String value;
    public int row = 0;
    public int column = 0;
    public boolean correct;

    /**
     * Format is correct[row:column] value, e.g. "true[2:3] 5".
     */
    public String toString(){
        return correct + "[" + row + ":" + column +  "] " + value;
    }
}
