/*
 * Reads puzzle text files, either from an asset folder or from the app's private files directory,
 * and turns each into a Puzzle. Both single-file loaders scan every line for key= markers, split
 * comma lists and strip the key prefix. They then copy the collected fields into a new Puzzle
 * named after the path they were given. The folder loaders call a single-file loader for each
 * entry and gather the results into an array. Loads through one instance must run one at a time,
 * because the parsed values are instance fields.
 */
package com.talvelor.storage;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.talvelor.model.Puzzle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.Collections;
import java.util.HashSet;
import java.util.Vector;

/**
 * Parsed fields are instance state shared across loads. A key missing from a file keeps the value
 * read from an earlier file. Only type and timeMode are reset on each call.
 */
public class PuzzleLoader implements Serializable {
    /**
     * Used for asset access, the files directory and openFileInput, so it must be non-null before
     * any load.
     */
    private Context context ;
    private String size;
    private String[] start;
    private String[] numbers;
    private String[] parole;
    private String[] solution;
    private String[] definitions;
    private String difficulty;
    private String puzzleId;
    private String timeCnt = "0";
    private boolean timeMode = false;
    private String type;

    public PuzzleLoader(Context context) {
        this.context = context;
    }

    /**
     * Lists the asset folder and loads each entry as folder/name. A file whose load throws is
     * skipped. A null returned by loadPuzzleFromAsset is still added, so the array can contain
     * nulls. If listing the folder throws IOException, the result is an empty array.
     */
    public Puzzle[] loadAssetPuzzles(String folder) {
        Vector puzzleV = new Vector();
        AssetManager assetManager = context.getResources().getAssets();
        String[] files = null;
        try {
            files = assetManager.list(folder);
            if(files == null) {
                Log.d("FileM", "Not Found");
            } else {
                for (String f : files) {

                    try {
                        Puzzle puzzle = loadPuzzleFromAsset(folder + "/" + f);
                        puzzleV.add(puzzle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

        } catch (IOException e) {
            e.printStackTrace();
        }
         Puzzle[] result = new Puzzle[puzzleV.size()];
         // toArray fills the pre-sized array, and the cast is needed because the Vector is raw.
         return (Puzzle[])puzzleV.toArray(result);
    }

    /**
     * Lists the app's private files directory and loads each name containing ".cp" through
     * loadPuzzleFromFile. Any exception, including a null listing, is printed, and the method then
     * returns null rather than a partial array.
     */
    public Puzzle[] loadSavedPuzzles(String folder) {
        Vector puzzleV = new Vector();
        String[] files = null;

        Puzzle[]  result = null;
        try {
            files = context.getFilesDir().getAbsoluteFile().list();
            result = null;

            for (String f : files) {
                Log.d("Files", "FileName:" + f);
                // contains matches ".cp" anywhere in the name, so "a.cpx" or "x.cp.bak" also pass.
                if(f.contains(".cp")) {
                    Puzzle puzzle = loadPuzzleFromFile(f);
                    puzzleV.add(puzzle);
                }
            }
            result = new Puzzle[puzzleV.size()];
            result = (Puzzle[])puzzleV.toArray(result);
        } catch (Exception e) {
            e.printStackTrace();
         }
        return result;
    }


    /**
     * Returns null if the asset cannot be opened. Every key is tested on every line independently,
     * so a line holding several keys sets several fields.
     */
    public Puzzle loadPuzzleFromAsset(String assetName) {
        AssetManager am = context.getAssets();
        // To load text file
        InputStream input ;
        Puzzle puzzle = null;
        StringBuffer puzzleData = new StringBuffer();
        HashSet set = new HashSet();
        // Reset on each call so a file lacking type= or timeMode= does not inherit the previous
        // file's value.
        type = "0";
        timeMode = false;
        try {
            input = am.open(assetName);
        } catch (IOException e) {
            e.printStackTrace();
            return puzzle;
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(input));
            String line;

            if(input != null) {
                while (( line = reader.readLine()) != null) {
                     // Example: "start=-AB,CD,EF" splits to ["start=-AB","CD","EF"]. Removing the
                     // prefix and every '-' from the first element gives ["AB","CD","EF"], while
                     // later elements keep any dashes.
                     if(line.contains("start=")) {
                        start= line.split("[,]");
                        start[0]= start[0].replaceAll("start=","");
                        start[0]= start[0].replaceAll("-","");
                    }
                    if(line.contains("size=")) {
                        // Only the text before the first comma counts, so "size=9,x" gives "9".
                        size = line.split("[,]")[0];
                        size = size.replaceAll("size=","");
                    }
                    if(line.contains("type=")) {
                        type= line.split("[,]")[0];
                        type= type.replaceAll("type=","");
                    }
                    if(line.contains("puzzleId=")) {
                        puzzleId = line.split("[,]")[0];
                        puzzleId = puzzleId.replaceAll("puzzleId=","");
                    }

                   // Unlike start and parole, solution keeps its dashes. Only the prefix is
                   // stripped from the first entry.
                   if(line.contains("solution=")) {
                        solution= line.split("[,]");
                        solution[0]= solution[0].replaceAll("solution=","");
                       Collections.addAll(set, solution);
                    }
                    if(line.contains("parole=")) {
                        parole= line.split("[,]");
                        parole[0]= parole[0].replaceAll("parole=","");
                        parole[0]= parole[0].replaceAll("-","");
                    }
                    if(line.contains("difficulty=")) {
                        difficulty = line.split("[,]")[0];
                        difficulty = difficulty.replaceAll("difficulty=","");
                    }
                    if(line.contains("definizioni=")) {
                        // Definitions split on '%' rather than on commas, so a single definition
                        // may contain commas.
                        definitions= line.split("[%]");
                        definitions[0]= definitions[0].replaceAll("definizioni=","");
                        definitions[0]= definitions[0].replaceAll("-","");
                    }
                   // The key's presence alone turns timeMode on, and its value is ignored.
                   if(line.contains("timeMode=")) {
                       timeMode= true;
                   }
                   if(line.contains("timeCnt=")) {
                       // timeCnt is not reset per call, so it keeps the last value read, starting
                       // from "0".
                       timeCnt = line.split("[,]")[0];
                       timeCnt = timeCnt.replaceAll("timeCnt=","");
                   }

                    puzzleData.append(line);
                    puzzleData.append("\n");
                 }

            }
            // Closed before the Puzzle is built. The catch below closes the stream only when
            // reading failed.
            input .close();
            // The Puzzle is named by the full asset path that was passed in, folder prefix
            // included.
            puzzle = new Puzzle(assetName);
            puzzle.setSolution(solution);
            puzzle.setStart(start);
            puzzle.setSize(size);
            puzzle.setDifficulty(difficulty);
            puzzle.setPuzzleId(puzzleId);
            puzzle.setParole(parole);
            puzzle.setTimeMode(timeMode);
            puzzle.setTimeCount(timeCnt);
            // Derived name: puzzleId "12" and size "9" give "12_9.txt". A key this loader has
            // never read gives "null" in its place.
            puzzle.setFileName(puzzleId + "_" + size + ".txt");
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println(e.toString());
            try {
                input.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }

        return puzzle;

    }



    /**
     * Reads a file from the app's private storage by name, using the same key scan as the asset
     * loader plus numbers= but without definizioni=. If opening or reading fails, the error is
     * printed and a Puzzle is still built from whatever values the loader currently holds.
     */
    public Puzzle loadPuzzleFromFile(String assetName) {
        StringBuffer puzzleData = new StringBuffer();
        HashSet set = new HashSet();
        type = "0";
        timeMode = false;
        BufferedReader reader=null;
        try {
            // openFileInput resolves the bare name inside the app's files directory, so assetName
            // must not contain path separators.
            reader = new BufferedReader(new InputStreamReader(context.openFileInput(assetName)));
            String line;
            while ((line = reader.readLine()) != null) {
                 if(line.contains("start=")) {
                    start= line.split("[,]");
                    start[0]= start[0].replaceAll("start=","");
                    start[0]= start[0].replaceAll("-","");
                }
                if(line.contains("parole=")) {
                    parole= line.split("[,]");
                    parole[0]= parole[0].replaceAll("parole=","");
                    parole[0]= parole[0].replaceAll("-","");
                }
                if(line.contains("size=")) {
                    size = line.split("[,]")[0];
                    size = size.replaceAll("size=","");
                }
                if(line.contains("puzzleId=")) {
                    puzzleId = line.split("[,]")[0];
                    puzzleId = puzzleId.replaceAll("puzzleId=","");
                }

               if(line.contains("solution=")) {
                    solution= line.split("[,]");
                    solution[0]= solution[0].replaceAll("solution=","");
                    Collections.addAll(set, solution);
                }
                if(line.contains("numbers=")) {
                    numbers= line.split("[,]");
                    numbers[0]= numbers[0].replaceAll("numbers=","");
                 }
                if(line.contains("difficulty=")) {
                    difficulty = line.split("[,]")[0];
                    difficulty = difficulty.replaceAll("difficulty=","");
                }
                if(line.contains("type=")) {
                    type = line.split("[,]")[0];
                    type = type.replaceAll("type=","");
                }
                if(line.contains("timeMode=")) {
                    timeMode= true;
                }
                if(line.contains("timeCnt=")) {
                    timeCnt = line.split("[,]")[0];
                    timeCnt = timeCnt.replaceAll("timeCnt=","");
                }
                puzzleData.append(line);
                puzzleData.append("\n");
             }
        } catch (Exception e) {
             e.printStackTrace();
        } finally {
            try {
                // Runs whether or not reading threw. reader stays null if openFileInput failed,
                // hence the check.
                if(reader !=null) reader.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }

        Puzzle puzzle = null;
        try {
            // Named after the bare file name, unlike the asset loader, which uses the full path.
            puzzle = new Puzzle(assetName);
            puzzle.setSolution(solution);
            puzzle.setStart(start);
            puzzle.setTimeCount(timeCnt);
            puzzle.setSize(size);
            puzzle.setDifficulty(difficulty);
            puzzle.setPuzzleId(puzzleId);
            puzzle.setParole(parole);
            puzzle.setTimeMode(timeMode);
            // Same derived name rule as the asset loader, for example "12_9.txt".
            puzzle.setFileName(puzzleId + "_" + size + ".txt");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return puzzle;
    }
}
