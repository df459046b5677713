// Stand-in for an AppBrain ad id; g is the one the app uses.
package com.appbrain;

public class b_2 {
    public static final b_2 g = new b_2();
}
