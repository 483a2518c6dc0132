/*
 * Serializable pairing of an ability type, its correct rate and the AEReport it belongs to, plus
 * an optional banner. The constructor sets type, rate and report; cetBanner stays null until
 * setCetBanner is called. Serializing a non-null AEReport or CetBanner requires those classes to
 * be serializable as well.
 */
package com.evdanix.cet.entity;

import com.evdanix.cet.http.bean.cet.main.AEReport;

import java.io.Serializable;

public class AbilityItem implements Serializable {
    private AEReportAbilityType type;
    private double correctRate;
    private AEReport report;
    private CetBanner cetBanner;
    public AbilityItem(AEReportAbilityType type, AEReport aeReport, double correctRate) {
        this.type = type;
        this.correctRate = correctRate;
        this.report = aeReport;
    }

    public CetBanner getCetBanner() {
        return cetBanner;
    }

    public void setCetBanner(CetBanner cetBanner) {
        this.cetBanner = cetBanner;
    }

    public AEReportAbilityType getType() {
        return type;
    }

    public void setType(AEReportAbilityType type) {
        this.type = type;
    }

    public double getCorrectRate() {
        return correctRate;
    }

    public void setCorrectRate(double correctRate) {
        this.correctRate = correctRate;
    }

    public AEReport getReport() {
        return report;
    }

    public void setReport(AEReport report) {
        this.report = report;
    }
}
