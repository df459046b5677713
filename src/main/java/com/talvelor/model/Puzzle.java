/*
 * Serializable value object for one puzzle: name, size, start and solution rows, parole words,
 * definitions, difficulty, id and file name, all held as strings or string arrays. Most setters
 * store the caller's reference as is, while setParole builds its own array of copied strings.
 * hasSameSolution compares two puzzles' solution arrays entry by entry, and toString joins four
 * fields into a star-separated summary.
 */
package com.talvelor.model;

import java.io.Serializable;

public class Puzzle implements Serializable {
    private String name;
    private String size;
    private String[] start;
    private String[] solution;
    private String[] parole;
    private String fileName;
    private String difficulty;
    private String puzzleId;
    private String[] definitions;

    public Puzzle (String name) {
        setName(name);
    }

    /**
     * Returns false on a length mismatch, otherwise compares each index with equals. A null
     * solution array on either side, or a null entry in p's array, throws NullPointerException.
     */
    public boolean hasSameSolution(Puzzle p) {
        if(p.solution.length != solution.length) {
            return false;
        }
        for(int i=0; i < p.solution.length; i++) {
            if (!p.solution[i].equals(solution[i])) {
                return false;
            }
         }
        return true;
    }

    /**
     * The label is the name passed to the constructor unless setName replaced it.
     */
    public String getLabel() {
        return getName();
    }

    public void setTimeMode(boolean timeMode) {
    }

    public void setTimeCount(String timeCount) {
     }

    public String[] getDefinitions() {
        return definitions;
    }

    public void setDefinitions(String[] definitions) {
        try {
            this.definitions = new String[definitions.length];
            System.arraycopy(definitions,0,this.definitions,0,definitions.length);
             this.definitions = definitions;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPuzzleId() {
        return puzzleId;
    }

    public void setPuzzleId(String puzzleId) {
        this.puzzleId = puzzleId;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String[] getSolution() {
        return solution;
    }

    public void setSolution(String[] solution) {
        this.solution = solution;
    }

    public String[] getStart() {
        return start;
    }

    public void setStart(String[] start) {
        this.start = start;
    }

    public String[] getParole() {
        return parole;
    }

    /**
     * Builds a new array and copies each entry with new String, so later changes to the caller's
     * array do not show here. A null array throws before the field is touched, so the old value
     * stays. A null entry throws after the new array is assigned, leaving it filled only up to
     * that index. Either exception is printed, not rethrown.
     */
    public void setParole(String[] parole) {
        try {
            this.parole = new String[parole.length];
            for(int i=0;i<this.parole.length; i++) {
                this.parole[i] = new String(parole[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String toString() {
        // Example: name "a.txt", difficulty "2", size "9" and id "7" give "a.txt*2*9*7". A null
        // field prints as "null".
        return getName() + "*" + getDifficulty() + "*" +  getSize() + "*" + getPuzzleId();
    }

 }
