/*
 * Keeps words in four numbered lists plus an extra list, all as public Vectors. Each getter copies
 * its Vector's current contents into a new String array of exactly that size, so changes to the
 * returned array do not reach the Vector.
 */
package com.talvelor.model;

import java.io.Serializable;
import java.util.Vector;

public class WordLists implements Serializable {
    public Vector<String> list9 = new Vector<String>();
    public Vector<String> list11 = new Vector<String>();
    public Vector<String> list13 =  new Vector<String>();
    public Vector<String> list15 =  new Vector<String>();
    /**
     * extra has no array getter, so callers read the Vector directly.
     */
    public Vector<String> extra =  new Vector<String>();


    public String[] getList9() {
        return list9.toArray(new String[list9.size()]);

    }

    public String[] getList11() {
        return list11.toArray(new String[list11.size()]);

    }

    public String[] getList13() {
        return list13.toArray(new String[list13.size()]);
     }

    public String[] getList15() {
        return list15.toArray(new String[list15.size()]);
    }
}
