/*
 * Static helpers read and write the app's counters, flags, date, quote and saved fills, opening
 * the preferences file by name on every call instead of holding it. Getters return fixed defaults
 * when a key is absent: 0 for counts, false for flags, an empty string for text, and "80" for the
 * fill dimension. Setters each write one key, except saveFill, which writes two. They use apply(),
 * so the value is readable in the same process at once while the disk write happens in the
 * background. Apart from the file, the only shared state is the static launchCount.
 */
package com.talvelor;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every value lives in the one preferences file "stats_fillitnum_free", opened private to the app.
 */
@SuppressWarnings("unused")

public class StatsPrefs {

    /**
     * Cached copy of "launch_count_t", refreshed by the constructor and getLaunchCount.
     * setLaunchCount writes the file without updating this field, so the field can lag until the
     * next read.
     */
    public static long launchCount;

    /**
     * Constructing an instance only loads launchCount, and every other member is static.
     */
    public StatsPrefs(Context context) {
        super();
        SharedPreferences settings = context.getSharedPreferences("stats_fillitnum_free", Context.MODE_PRIVATE);
        launchCount = settings.getLong("launch_count_t", 0);
    }

    /**
     * Stores a long under "videoWatched", which is a separate entry from the boolean
     * "isVideoWatched" written by setVideoWatchedFlag. Each key must keep one type, since reading
     * a SharedPreferences entry with another type's getter throws ClassCastException.
     */
    @SuppressWarnings("all")

    public static void setVideoWatched(Context context, long watched) {
        SharedPreferences settings = context.getSharedPreferences("stats_fillitnum_free", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong("videoWatched", watched);
        editor.apply();

    }

    public static String getTodayDate(Context context){
        SharedPreferences settings = context.getSharedPreferences("stats_fillitnum_free", Context.MODE_PRIVATE);

        return settings.getString("today_date", "");
    }

    public static String getTodayQuote(Context context){
        SharedPreferences settings = context.getSharedPreferences("stats_fillitnum_free", Context.MODE_PRIVATE);

        return settings.getString("today_quote", "");
    }

    /**
     * The size is kept as a string that callers must parse, and "80" is returned until
     * setFillDimension has stored a value.
     */
    public static String getFillDimension(Context context){

        SharedPreferences settings = context.getSharedPreferences("stats_fillitnum_free", Context.MODE_PRIVATE);

        String fillSetting =settings.getString("dimensione_fill", "80");
        return fillSetting;
    }

    public static boolean isCompleted(Context context) {

        SharedPreferences settings = context.getSharedPreferences("stats_fillitnum_free", Context.MODE_PRIVATE);

        return settings.getBoolean("completati", false);
    }


    /**
     * Reads the fill body that saveFill stored under the same key, and getFillName reads its
     * companion entry.
     */
    public static String getStringForKey(Context context, String key){

        SharedPreferences settings = context.getSharedPreferences("stats_fillitnum_free", Context.MODE_PRIVATE);
        return settings.getString(key, "");
    }

    /**
     * For key "fill3" this reads "fill3_name", the name saveFill wrote alongside the fill.
     */
    public static String getFillName(Context context, String key) {

        SharedPreferences settings = context.getSharedPreferences("stats_fillitnum_free", Context.MODE_PRIVATE);
        return settings.getString(key+"_name", "");
    }

    /**
     * Also refreshes the static launchCount, so code reading the field afterwards sees the stored
     * value.
     */
    public static long getLaunchCount(Context context) {
        SharedPreferences file = context.getSharedPreferences("stats_fillitnum_free", Context.MODE_PRIVATE);
        launchCount = file.getLong("launch_count_t", 0);
        return launchCount;
    }

    public static long getPlayedSinceOpened(Context context) {

        SharedPreferences settings = context.getSharedPreferences("stats_fillitnum_free", Context.MODE_PRIVATE);
        return settings.getLong("playedSinceOpened", 0);

    }


    public static long getStoreRating(Context context) {

        SharedPreferences settings = context.getSharedPreferences("stats_fillitnum_free", Context.MODE_PRIVATE);
        return settings.getLong("storeRating", 0);

    }

    public static long getRecordFillnum(Context context) {

        SharedPreferences settings = context.getSharedPreferences("stats_fillitnum_free", Context.MODE_PRIVATE);
        return settings.getLong("record_fillnum", 0);

    }

    public static long getVideoWatched(Context context) {

        SharedPreferences settings = context.getSharedPreferences("stats_fillitnum_free", Context.MODE_PRIVATE);
        return settings.getLong("videoWatched", 0);

    }

    public static boolean isAppRated(Context context) {

        SharedPreferences settings = context.getSharedPreferences("stats_fillitnum_free", Context.MODE_PRIVATE);

        return settings.getBoolean("apprate", false);

    }

    public static boolean isVideoWatched(Context context){

        SharedPreferences pref = context.getSharedPreferences("stats_fillitnum_free", Context.MODE_PRIVATE);

        return pref.getBoolean("isVideoWatched", false);

    }


    // store all preferences
    @SuppressWarnings("all")

    public static void setFillinSetting(Context context, String fillSetting) {
        // Writes "fillin_setting", which is a different key from "dimensione_fill", the key
        // getFillDimension reads.
        SharedPreferences settings = context.getSharedPreferences("stats_fillitnum_free", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("fillin_setting", fillSetting);
        editor.apply();
    }

    public static void setTodayDate(Context context, String todayDate) {
        SharedPreferences settings = context.getSharedPreferences("stats_fillitnum_free", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("today_date", todayDate);
        editor.apply();
    }


    public static void setTodayQuote(Context context, String todayQuote) {
        SharedPreferences settings = context.getSharedPreferences("stats_fillitnum_free", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("today_quote", todayQuote);
        editor.apply();
    }


    /**
     * Takes a boxed Boolean, so a null argument throws NullPointerException when it is unboxed for
     * putBoolean.
     */
    public static void setCompleted(Context context, Boolean flag) {
        SharedPreferences settings = context.getSharedPreferences("stats_fillitnum_free", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("completati", flag);
        editor.apply();
    }

    /**
     * Writes the boolean read by isVideoWatched, not the long count behind getVideoWatched.
     */
    public static void setVideoWatchedFlag(Context context, boolean flag) {
        SharedPreferences settings = context.getSharedPreferences("stats_fillitnum_free", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("isVideoWatched", flag);
        editor.apply();
    }

    public static void setLaunchCount(Context context, long count) {
        SharedPreferences settings = context.getSharedPreferences("stats_fillitnum_free", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong("launch_count_t", count);
        editor.apply();
    }


    public static void setAppRated(Context context, boolean flag) {
        SharedPreferences settings = context.getSharedPreferences("stats_fillitnum_free", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("apprate", flag);
        editor.apply();
    }

    /**
     * The stored key is "fill_completed_" plus key, so key "7" gives "fill_completed_7", holding a
     * long.
     */
    public static void setFillCompleted(Context context, String key, long flag) {
        SharedPreferences settings = context.getSharedPreferences("stats_fillitnum_free", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong("fill_completed_" + key, flag);
        editor.apply();
    }

    public static void setFillDimension(Context context, String fillSetting) {
        SharedPreferences settings = context.getSharedPreferences("stats_fillitnum_free", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("dimensione_fill", fillSetting);
        editor.apply();
    }

    /**
     * Writes the fill and its name in one apply(), so both entries are saved together, and an
     * earlier fill under the same key is overwritten. For fillKey "fill3" the entries are "fill3"
     * and "fill3_name".
     */
    public static void saveFill(Context context, String fillKey, String fill, String fillName) {
        SharedPreferences settings = context.getSharedPreferences("stats_fillitnum_free", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(fillKey, fill);
        editor.putString(fillKey+"_name", fillName);
        editor.apply();
    }

    public static void setPlayedSinceOpened(Context context, long count) {
        SharedPreferences settings = context.getSharedPreferences("stats_fillitnum_free", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong("playedSinceOpened", count);
        editor.apply();
    }

    public static void setStoreRating(Context context, long rating) {
        SharedPreferences settings = context.getSharedPreferences("stats_fillitnum_free", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong("storeRating", rating);
        editor.apply();
    }

    /**
     * Overwrites the stored record whatever its value, so keeping only a higher score is up to the
     * caller.
     */
    public static void setRecordFillnum(Context context, long record) {
        SharedPreferences settings = context.getSharedPreferences("stats_fillitnum_free", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong("record_fillnum", record);
        editor.apply();
    }
}
