// Stand-in for an AppBrain ad id; g is the one the app uses.
package com.appbrain;

public class AdId {
    public static final AdId g = new AdId();
}
