/*
 * Holds a main method with an empty body, so running it does nothing.
 */
package com.britetix.util.code;

public class Regex {
    public static void main(String[] args) {
    }
}
