package com.talvelor.model;

import java.io.Serializable;
import java.util.Vector;

/**
 * The vectors are public and mutable. Each getter returns a new array, so later changes to a
 * vector do not reach an array already returned.
 */
public class WordLists implements Serializable {
    public Vector<String> words = new Vector<String>();
    public Vector<String> hints = new Vector<String>();
    public Vector<String> letters =  new Vector<String>();
    public Vector<String> numbers =  new Vector<String>();
    public Vector<String> definitions =  new Vector<String>();


    public String[] getWords() {
        return words.toArray(new String[words.size()]);

    }

    public String[] getHints() {
        return hints.toArray(new String[hints.size()]);

    }

    public String[] getLetters() {
        return letters.toArray(new String[letters.size()]);
     }

    public String[] getNumbers() {
        return numbers.toArray(new String[numbers.size()]);
    }
}
