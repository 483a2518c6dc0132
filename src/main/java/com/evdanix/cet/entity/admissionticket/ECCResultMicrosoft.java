/*
 * Carries a single string identifier, supplied through the one-argument constructor or, after the
 * empty constructor leaves it null, through the setter.
 */
package com.evdanix.cet.entity.admissionticket;

public class ECCResultMicrosoft {

    /**
     * 微软作文识别id
     */
    private String microsoftId;

    public ECCResultMicrosoft(String microsoftId) {
        this.microsoftId = microsoftId;
    }

    public ECCResultMicrosoft() {
    }

    public String getMicrosoftId() {
        return microsoftId;
    }

    public void setMicrosoftId(String microsoftId) {
        this.microsoftId = microsoftId;
    }
}
