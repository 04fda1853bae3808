/*
 * Holds the recording duration limits in milliseconds: a 60-second maximum and a 15-second
 * minimum.
 */
package com.belrelor.vlog.record;

public class RecordConstant {
    public static int MAX_DURATION = 60*1000;
    public static int MIN_DURATION = 15*1000;
}
