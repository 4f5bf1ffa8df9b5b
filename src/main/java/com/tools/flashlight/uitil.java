/*
 * Static state visible to every class: two flags and one PowerLED reference.
 */
package com.tools.flashlight;

public class uitil {
    public static boolean poweronoff;
    public static boolean isChange=true;
    public static PowerLED powerled;

}
