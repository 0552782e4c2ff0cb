/*
 * Holds the version string as a constant; the class cannot be instantiated.
 */
package com.example.examplemod;

public class Tags {
    public static final String VERSION = "1.1.0";

    private Tags() {}
}
