/*
 * Groups one sentence string with the list of errors recorded for it. Gson fills these from the
 * keys rawSentence and errorList, and either one stays null when its key is absent. Each list
 * element is a RateEssayResponseDataResultV2ErrorList.
 */
package com.evdanix.cet.entity.ecc;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * RateEssayResponseDataResultV2ErrorInfo
 */

public class RateEssayResponseDataResultV2ErrorInfo {
  @SerializedName("rawSentence")
  private String rawSentence = null;

  @SerializedName("errorList")
  private List<RateEssayResponseDataResultV2ErrorList> errorList = null;

  public RateEssayResponseDataResultV2ErrorInfo rawSentence(String rawSentence) {
    this.rawSentence = rawSentence;
    return this;
  }

  /**
   * Get rawSentence
   * @return rawSentence
   **/
  public String getRawSentence() {
    return rawSentence;
  }

  public void setRawSentence(String rawSentence) {
    this.rawSentence = rawSentence;
  }

  public RateEssayResponseDataResultV2ErrorInfo errorList(List<RateEssayResponseDataResultV2ErrorList> errorList) {
    this.errorList = errorList;
    return this;
  }

  /**
   * Creates an ArrayList on the first call if errorList is null, then appends. A list supplied
   * earlier through errorList or setErrorList is appended to in place.
   */
  public RateEssayResponseDataResultV2ErrorInfo addErrorListItem(RateEssayResponseDataResultV2ErrorList errorListItem) {
    if (this.errorList == null) {
      this.errorList = new ArrayList<RateEssayResponseDataResultV2ErrorList>();
    }
    this.errorList.add(errorListItem);
    return this;
  }

  /**
   * Get errorList
   * @return errorList
   **/
  public List<RateEssayResponseDataResultV2ErrorList> getErrorList() {
    // Returns the stored list itself, or null when neither parsing nor adding supplied one.
    return errorList;
  }

  public void setErrorList(List<RateEssayResponseDataResultV2ErrorList> errorList) {
    this.errorList = errorList;
  }

}
