package com.evdanix.cet.entity;

/**
 * Server or database record; the fields are the ones the app reads and writes.
 */
public class AbilityEvalutionPaper {

    public static class TitlesBean {
    }
}
