// Stand-in for com.google.ads.conversiontracking.AdWordsConversionReporter (not served): keeps the
// conversions it is given in memory and sends nothing.
package com.google.ads.conversiontracking;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AdWordsConversionReporter {
    /** One entry per report: conversion id, label, value and "repeatable" as text. */
    static final List<String[]> reports = new ArrayList<>();

    public static void reportWithConversionId(Context context, String conversionId, String label,
                                              String value, boolean isRepeatable) {
        synchronized (reports) {
            reports.add(new String[]{conversionId, label, value, String.valueOf(isRepeatable)});
        }
    }
}
