/*
 * Keeps a line-based puzzle catalog in the app's external files directory and serialized puzzle
 * objects in its internal files directory. rebuildConfig regenerates the catalog from bundled
 * assets and saved .cp puzzles. The result is a version line, then section headers and entry lines
 * whose fields are separated by '*', with the result in the fifth field starting at 0.
 * findConfigValue and updateEntryResult read and rewrite that field, and loadPuzzleCatalog sorts
 * entries by path marker. The context lives in a static field that each constructor overwrites, so
 * all instances use the most recently supplied context.
 */
package com.talvelor.storage;

import android.content.Context;
import android.content.res.AssetManager;
import android.media.MediaScannerConnection;
import android.util.Log;

import com.talvelor.R;
import com.talvelor.StatsPrefs;
import com.talvelor.model.Puzzle;
import com.talvelor.model.WordLists;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Locale;
import java.util.Vector;

public class PuzzleFileStore implements Serializable {

    private String configFileName;
    private static Context appContext = null;
    private static String logTag = "com.fillanenfree";

    /**
     * Holds the two-letter code of the default locale. The constructor replaces anything outside
     * its ten listed codes with "en", and because the field is static, that result is shared by
     * every instance.
     */
    public static String language = Locale.getDefault().getLanguage();
    public static int entryCount = 0;

    // Constructor
    public PuzzleFileStore(Context context, String configFileName, boolean findConfigFile) {
        appContext = context;
        this.configFileName = configFileName;

        if (!language.equals("en") && !language.equals("fr") && !language.equals("de")
                && !language.equals("it") && !language.equals("es") && !language.equals("pt")
                && !language.equals("id") && !language.equals("ru") && !language.equals("ja")
                && !language.equals("ko")) {
            language = "en";
        }

        // A missing catalog is rebuilt at once, and with deleteSaves true this also removes
        // internal files whose names lack ".cp".
        if (findConfigFile) {
            if (hasConfigFile() == false) {
                rebuildConfig(appContext.getResources().getString(R.string.app_version), true);
            }
        }
    }

    // for file management
    public static String readAsset(String filename, Context context) {
        StringBuilder sb = new StringBuilder();
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader reader = null;

        try {
            is = context.getResources().getAssets().open(filename, AssetManager.ACCESS_RANDOM);
            isr = new InputStreamReader(is);
            reader = new BufferedReader(isr);
            String line;

            // Lines are joined without separators, so the result has no line breaks; on failure,
            // whatever was read so far is returned, possibly an empty string.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception ex) {
            ex.getMessage();
        } finally {
            try {
                if (isr != null) {
                    isr.close();
                }
                if (is != null) {
                    is.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }

        return sb.toString();
    }

    public void createFile(String filename, boolean overwrite) {

        try {
            File f = new File(appContext.getExternalFilesDir(null), filename);

            // With overwrite, the file is deleted and recreated empty; without it, an existing
            // file is left as it is and a missing one is created empty.
            if (!f.exists() || overwrite) {
                if (overwrite) {
                    f.delete();
                }

                f.createNewFile();
            }
        } catch (IOException e) {
            Log.e(logTag, "Unable to write to the TraceFile.txt file.");
        }
    }

    public void deleteAllFiles() {
        // Works on the internal files directory, not the external one that holds the catalog, so
        // the catalog is not deleted here.
        String[] savedPuzzles = appContext.getFilesDir().getAbsoluteFile().list();

        for (String s : savedPuzzles) {
            appContext.deleteFile(s);
        }
    }

    public void deleteFile(String fileName) {
        String[] savedPuzzles = appContext.getFilesDir().getAbsoluteFile().list();

        for (String s : savedPuzzles) {
            if (s.equals(fileName)) {
                appContext.deleteFile(s);
                break;
            }

        }

    }

    /**
     * Deletes every internal file whose name does not contain reqExt; with ".cp", "game1.cp" is
     * kept and "stats.dat" is removed. The method always returns null.
     */
    public String[] deleteOldFiles(boolean deleteOld, String reqExt) {

        String[] savedFiles = appContext.getFilesDir().getAbsoluteFile().list();

        for (String s : savedFiles) {

            if (deleteOld) {
                if (!s.contains(reqExt) && deleteOld) {
                    appContext.deleteFile(s);
                }
            }
        }

        return null;
    }

    public boolean hasConfigFile() {
        boolean hasFile = false;

        try {
            File root = appContext.getExternalFilesDir(null);
            File f = new File(root, configFileName);

            if (f.exists()) {
                hasFile = true;
            }

        } catch (Exception ex) {
            hasFile = false;
            ex.printStackTrace();
        }

        return hasFile;
    }

    public String findConfigValue(String key) {
        String line = null;
        String[] piecesList;

        String[] configContent = readConfigLines();

        if (configContent != null) {
            for (int i = 0, max = configContent.length; i < max; i++) {
                // Matches by substring, so the first line containing key anywhere wins. For
                // "a*b*c*d*1" the value is "1", and the matched line needs at least five fields.
                // The method returns null when no line matches or the file cannot be read.
                if (configContent[i].contains(key)) {
                    piecesList = configContent[i].split("[*]");
                    line = piecesList[4];
                    break;
                }
            }
        }
        return line;
    }

    public Puzzle loadObject(String objectId) {
        Puzzle puzzle = null;

        try {
            // Any failure, such as a missing file or a class mismatch, yields null, so callers
            // must check the result.
            FileInputStream fis = appContext.openFileInput(objectId);
            ObjectInputStream ois = new ObjectInputStream(fis);
            puzzle = (Puzzle) ois.readObject();
            ois.close();

        } catch (Exception ex) {
        }

        return puzzle;
    }

    public String[] listFilesContaining(String reqExt) {
        Vector resultValues = new Vector();
        String[] savedFiles = appContext.getFilesDir().getAbsoluteFile().list();

        for (String s : savedFiles) {
            // Filters by substring of the file name, not only by suffix.
            if (s.contains(reqExt)) {
                resultValues.add(s);
            }
        }

        return (String[]) resultValues.toArray((new String[resultValues.size()]));
    }

    public String readConfigText() {

        // Always reads config_fillNum.txt, whatever configFileName holds. If the file is missing,
        // the second open below throws FileNotFoundException, which is caught, and an empty string
        // is returned.
        File configFile = new File(appContext.getExternalFilesDir(null), "config_fillNum.txt");

        BufferedReader br = null;

        if (configFile.exists()) {
            try {
                br = new BufferedReader(new FileReader(configFile));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        String line;
        StringBuilder sb = new StringBuilder();
        try {

            File root = appContext.getExternalFilesDir(null);
            File f = new File(root, "config_fillNum.txt");

            if (br == null) {
                br = new BufferedReader(new FileReader(f));
            }

            while ((line = br.readLine()) != null) {
                sb.append(line);
                // Restores each line break, unlike readAsset, so the text keeps its line
                // structure.
                sb.append("\n");
            }
            br.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Sorts lines into lists by path marker. Section headers such as "9x9" and the version line
     * lack the surrounding slashes, so they are skipped. A line with several markers goes into
     * each matching list and is counted once per list. entryCount is static and reset on each
     * call. A catalog that cannot be read throws, so that the caller rebuilds it.
     */
    public WordLists loadPuzzleCatalog() {
        WordLists puzzleLists = new WordLists();
        entryCount = 0;

        String line;

        try {
            // Reads the fixed name config_fillNum.txt rather than configFileName.
            File configFile = new File(appContext.getExternalFilesDir(null), "config_fillNum.txt");

            BufferedReader br = new BufferedReader(new FileReader(configFile));

            while ((line = br.readLine()) != null) {

                if (line.contains("/9x9/")) {
                    puzzleLists.list9.add(line);
                    entryCount++;
                }

                if (line.contains("/11x11/")) {
                    puzzleLists.list11.add(line);
                    entryCount++;
                }

                if (line.contains("/13x13/")) {
                    puzzleLists.list13.add(line);
                    entryCount++;
                }

                if (line.contains("/15x15/")) {
                    puzzleLists.list15.add(line);
                    entryCount++;
                }

                if (line.contains("/extra/")) {
                    puzzleLists.extra.add(line);
                    entryCount++;
                }
            }
            br.close();
        } catch (IOException ex) {
            throw new java.io.UncheckedIOException(ex);
        }
        return puzzleLists;
    }

    public String[] readConfigLines() {
        Vector resultValues = new Vector();
        String line;

        try {
            File saveFile = new File(appContext.getExternalFilesDir(null), configFileName);

            BufferedReader br = new BufferedReader(new FileReader(saveFile));
            while ((line = br.readLine()) != null) {
                resultValues.add(line);
            }
            br.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            // null signals an unreadable file, as distinct from an empty array for an empty file;
            // findConfigValue and updateEntryResult skip their work on null.
            return null;
        }

        return (String[]) resultValues.toArray((new String[resultValues.size()]));
    }

    public String readVersionLine() {
        String line;

        try {
            File configFile = new File(appContext.getExternalFilesDir(null), "config_fillNum.txt");

            BufferedReader br = new BufferedReader(new FileReader(configFile));
            while (true) {
                line = br.readLine();
                if (line == null) {
                    line = "";
                    break;
                }

                // Returns the first line containing "version", which rebuildConfig writes first as
                // "version:" plus the app version; an empty string means none was found or the
                // file could not be read.
                if (line.contains("version")) {
                    break;
                }
            }
            br.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            line = "";
        }

        return line;
    }

    public void rebuildConfig(String appVersion, boolean deleteSaves) {
        createFile(configFileName, true);

        PuzzleLoader loader = new PuzzleLoader(appContext);
        Puzzle nine[] = loader.loadAssetPuzzles("data_input/9x9");
        Puzzle eleven[] = loader.loadAssetPuzzles("data_input/11x11");
        Puzzle thirteen[] = loader.loadAssetPuzzles("data_input/13x13");
        Puzzle fifteen[] = loader.loadAssetPuzzles("data_input/15x15");
        Puzzle extra[] = null;

        try{
            // A failure here only leaves extra null, so the Extra section is skipped while the
            // grid sections are still written.
            extra = loader.loadSavedPuzzles(".cp");
        }catch(Exception ex){
            ex.printStackTrace();
        }

        //rewrite header
        // append is false, so this replaces whatever the file held.
        writeFile(configFileName, "version:" + appVersion + "\n", false);

        //9x9
        StringBuilder nineData = new StringBuilder("9x9\n");

        // Each section is written only when its array is non-null. Every entry is the puzzle's
        // toString plus "*0", so its result field starts at 0.
        if (nine != null) {

            for (Puzzle puzzle2 : nine) {
                nineData.append(puzzle2.toString());
                nineData.append("*0\n");
            }

            writeFile(configFileName, nineData.toString(), true);
        }

        //11x11
        StringBuilder elevenData = new StringBuilder("11x11\n");

        if (eleven != null) {
            for (Puzzle puzzle2 : eleven) {
                elevenData.append(puzzle2.toString());
                elevenData.append("*0\n");
            }
            writeFile(configFileName, elevenData.toString(), true);
        }

        //13x13
        StringBuilder thirteenData = new StringBuilder("13x13\n");

        if (thirteen != null) {
            for (Puzzle thirteen1 : thirteen) {
                thirteenData.append(thirteen1.toString());
                thirteenData.append("*0\n");
            }
            writeFile(configFileName, thirteenData.toString(), true);
        }

        //15x15
        StringBuilder fifteenData = new StringBuilder("15x15\n");

        if (fifteen != null) {
            for (Puzzle fifteen1 : fifteen) {
                fifteenData.append(fifteen1.toString());
                fifteenData.append("*0\n");
            }
            writeFile(configFileName, fifteenData.toString(), true);
        }


        if (extra != null) {
            StringBuilder extraData = new StringBuilder("Extra\n");

            for (Puzzle ex : extra) {
                // The "/extra/" prefix is what lets loadPuzzleCatalog sort these entries into the
                // extra list.
                extraData.append("/extra/");
                extraData.append(ex.toString());
                extraData.append("*0\n");
            }
            writeFile(configFileName, extraData.toString(), true);
        }

        // Removes internal files whose names lack ".cp", so saved .cp puzzles survive the rebuild.
        if (deleteSaves) {
            deleteOldFiles(true, ".cp");
        }
    }

    public void exportConfig() {
        try {

            String config = readConfigText();
            // Stores the whole catalog text through StatsPrefs; an unreadable catalog stores an
            // empty string.
            StatsPrefs.setFillinSetting(appContext, config);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void saveObject(String objectId, Object puzzle) {
        try {
            // MODE_PRIVATE replaces any existing file of that name. Errors, including an object
            // that is not Serializable, are only printed.
            FileOutputStream fos = appContext.openFileOutput(objectId, Context.MODE_PRIVATE);
            ObjectOutputStream os = new ObjectOutputStream(fos);
            os.writeObject(puzzle);
            os.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void updateEntryResult(String puzzleName, String score) {
        String puzzleFileName = puzzleName;
        String[] configContent = readConfigLines();
        String[] piecesList;

        if (configContent != null) {
            for (int i = 0, max = configContent.length; i < max; i++) {
                // Only the first line containing puzzleName is considered.
                if (configContent[i].contains(puzzleFileName)) {

                    piecesList = configContent[i].split("[*]");
                    String finalText;

                    // a stored result of "2" is never overwritten
                    if (!piecesList[4].equals(score) && !piecesList[4].equals("2")) {
                        // Rebuilds the line from the first four fields plus the new score, so
                        // "a*b*c*d*0" with score "1" becomes "a*b*c*d*1"; any fields after the
                        // fifth are dropped.
                        finalText = piecesList[0] + "*" + piecesList[1] + "*"
                                + piecesList[2] + "*" + piecesList[3] + "*" + score;
                        configContent[i] = finalText;
                    }
                    break;
                }
            }

            // Truncated only once all lines are read and the new one is made, so a failure leaves
            // the file as it was. It is then rebuilt by appending them all back, even when no line
            // changed.
            createFile(configFileName, true);
            writeLines(configFileName, configContent, true);
        }
    }

    public void writeFile(String fileName, String javaList, boolean append) {
        try {
            File configFile = new File(appContext.getExternalFilesDir(null), fileName);
            // When append is false, FileWriter truncates the file first; when true, it adds to the
            // end.
            BufferedWriter bw = new BufferedWriter(new FileWriter(configFile, append));
            bw.write(javaList);
            bw.close();

            // Reports the file to the media scanner after every write.
            MediaScannerConnection.scanFile(appContext,
                    new String[]{configFile.toString()}, null, null);
        } catch (IOException ex) {
            ex.printStackTrace();
        }

    }

    public void writeLines(String fileName, String[] lines, boolean append) {

        try {
            File f = new File(appContext.getExternalFilesDir(null), fileName);
            BufferedWriter bw = new BufferedWriter(new FileWriter(f, append));

            // Adds a line break after each entry, including the last one.
            for (int i = 0; i < lines.length; i++) {
                bw.write(lines[i] + "\n");
            }

            bw.close();
            MediaScannerConnection.scanFile(appContext,
                    new String[]{f.toString()}, null, null);
        } catch (IOException e) {
            Log.e(logTag, "Unable to write to the TraceFile.txt file.");
        }
    }
}
