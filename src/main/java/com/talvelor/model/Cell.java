/*
 * Holds one grid entry: a text value, a start and end index pair, and whether it runs across.
 */
package com.talvelor.model;

import java.io.Serializable;

public class Cell implements Serializable {
    public String value;
    public int start = 0;
    public int end = 0;
    public boolean across;

    /**
     * Format is across[start:end] value, e.g. "true[2:3] 5".
     */
    public String toString(){
        return across + "[" + start + ":" + end +  "] " + value;
    }
}
