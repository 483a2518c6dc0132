/*
 * Richer result block read by Gson. It holds an overall Integer score, two lists (errorInfo and
 * wordSuggestions) and three nested objects for skill ratings, skill comments and text counts.
 * Each field starts null and stays null when its key is missing. A list can be filled in one step
 * through its setter or chainable form, or one element at a time through the add...Item methods,
 * which create an ArrayList on first use.
 */
package com.evdanix.cet.entity.ecc;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * RateEssayResponseDataResultV2
 */

public class RateEssayResponseDataResultV2 {
  /**
   * Boxed so that an absent score reads as null, not 0.
   */
  @SerializedName("score")
  private Integer score = null;

  @SerializedName("errorInfo")
  private List<RateEssayResponseDataResultV2ErrorInfo> errorInfo = null;

  @SerializedName("writingSkills")
  private RateEssayResponseDataResultV2WritingSkills writingSkills = null;

  @SerializedName("writingComments")
  private RateEssayResponseDataResultV2WritingComments writingComments = null;

  @SerializedName("detailAssessment")
  private RateEssayResponseDataResultV2DetailAssessment detailAssessment = null;

  @SerializedName("wordSuggestions")
  private List<RateEssayResponseDataResultV2WordSuggestions> wordSuggestions = null;

  public RateEssayResponseDataResultV2 score(Integer score) {
    this.score = score;
    return this;
  }

  /**
   * Get score
   * @return score
   **/
  public Integer getScore() {
    return score;
  }

  public void setScore(Integer score) {
    this.score = score;
  }

  public RateEssayResponseDataResultV2 errorInfo(List<RateEssayResponseDataResultV2ErrorInfo> errorInfo) {
    this.errorInfo = errorInfo;
    return this;
  }

  /**
   * Creates the list lazily when it is null, so the first call on a fresh object works. Later
   * calls append to whatever list is currently held. If a list was supplied through errorInfo or
   * setErrorInfo, that same list is changed in place, and an unmodifiable list makes add throw
   * UnsupportedOperationException.
   */
  public RateEssayResponseDataResultV2 addErrorInfoItem(RateEssayResponseDataResultV2ErrorInfo errorInfoItem) {
    if (this.errorInfo == null) {
      this.errorInfo = new ArrayList<RateEssayResponseDataResultV2ErrorInfo>();
    }
    this.errorInfo.add(errorInfoItem);
    return this;
  }

  /**
   * Get errorInfo
   * @return errorInfo
   **/
  public List<RateEssayResponseDataResultV2ErrorInfo> getErrorInfo() {
    // Returns the stored list itself, not a copy, so changes made through it show up in this
    // object. It is null when nothing was parsed or added.
    return errorInfo;
  }

  public void setErrorInfo(List<RateEssayResponseDataResultV2ErrorInfo> errorInfo) {
    this.errorInfo = errorInfo;
  }

  public RateEssayResponseDataResultV2 writingSkills(RateEssayResponseDataResultV2WritingSkills writingSkills) {
    this.writingSkills = writingSkills;
    return this;
  }

  /**
   * Get writingSkills
   * @return writingSkills
   **/
  public RateEssayResponseDataResultV2WritingSkills getWritingSkills() {
    return writingSkills;
  }

  public void setWritingSkills(RateEssayResponseDataResultV2WritingSkills writingSkills) {
    this.writingSkills = writingSkills;
  }

  public RateEssayResponseDataResultV2 writingComments(RateEssayResponseDataResultV2WritingComments writingComments) {
    this.writingComments = writingComments;
    return this;
  }

  /**
   * Get writingComments
   * @return writingComments
   **/
  public RateEssayResponseDataResultV2WritingComments getWritingComments() {
    return writingComments;
  }

  public void setWritingComments(RateEssayResponseDataResultV2WritingComments writingComments) {
    this.writingComments = writingComments;
  }

  public RateEssayResponseDataResultV2 detailAssessment(RateEssayResponseDataResultV2DetailAssessment detailAssessment) {
    this.detailAssessment = detailAssessment;
    return this;
  }

  /**
   * Get detailAssessment
   * @return detailAssessment
   **/
  public RateEssayResponseDataResultV2DetailAssessment getDetailAssessment() {
    return detailAssessment;
  }

  public void setDetailAssessment(RateEssayResponseDataResultV2DetailAssessment detailAssessment) {
    this.detailAssessment = detailAssessment;
  }

  public RateEssayResponseDataResultV2 wordSuggestions(List<RateEssayResponseDataResultV2WordSuggestions> wordSuggestions) {
    this.wordSuggestions = wordSuggestions;
    return this;
  }

  /**
   * Uses the same lazy creation as addErrorInfoItem, e.g. two calls on a new object leave a
   * two-element ArrayList in the order the items were added.
   */
  public RateEssayResponseDataResultV2 addWordSuggestionsItem(RateEssayResponseDataResultV2WordSuggestions wordSuggestionsItem) {
    if (this.wordSuggestions == null) {
      this.wordSuggestions = new ArrayList<RateEssayResponseDataResultV2WordSuggestions>();
    }
    this.wordSuggestions.add(wordSuggestionsItem);
    return this;
  }

  /**
   * Get wordSuggestions
   * @return wordSuggestions
   **/
  public List<RateEssayResponseDataResultV2WordSuggestions> getWordSuggestions() {
    // Also returns the stored list itself. An empty JSON array gives an empty list, while a
    // missing key gives null.
    return wordSuggestions;
  }

  public void setWordSuggestions(List<RateEssayResponseDataResultV2WordSuggestions> wordSuggestions) {
    this.wordSuggestions = wordSuggestions;
  }

}
