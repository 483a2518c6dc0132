/*
 * Five counts for the essay (words, sentences, vocabulary, conjunctions, clauses), which Gson maps
 * from keys of the same names. The values are boxed Integers, so a missing key leaves null. No
 * count is derived or checked here, and nothing ties one count to another, so any ratio must guard
 * against null and zero.
 */
package com.evdanix.cet.entity.ecc;

import com.google.gson.annotations.SerializedName;

/**
 * RateEssayResponseDataResultV2DetailAssessment
 */

public class RateEssayResponseDataResultV2DetailAssessment {
  /**
   * Any ratio built from these counts needs guarding. For example, wordCount 120 with
   * sentenceCount 8 gives 15 words per sentence, but integer division by a sentenceCount of 0
   * throws ArithmeticException, and unboxing a null count throws NullPointerException.
   */
  @SerializedName("wordCount")
  private Integer wordCount = null;

  @SerializedName("sentenceCount")
  private Integer sentenceCount = null;

  @SerializedName("vocabularyCount")
  private Integer vocabularyCount = null;

  @SerializedName("conjunctionCount")
  private Integer conjunctionCount = null;

  @SerializedName("clauseCount")
  private Integer clauseCount = null;

  /**
   * Chainable setter that returns this, e.g. wordCount(120).sentenceCount(8) fills two counts on
   * the same object.
   */
  public RateEssayResponseDataResultV2DetailAssessment wordCount(Integer wordCount) {
    this.wordCount = wordCount;
    return this;
  }

  /**
   * Get wordCount
   * @return wordCount
   **/
  public Integer getWordCount() {
    return wordCount;
  }

  public void setWordCount(Integer wordCount) {
    this.wordCount = wordCount;
  }

  public RateEssayResponseDataResultV2DetailAssessment sentenceCount(Integer sentenceCount) {
    this.sentenceCount = sentenceCount;
    return this;
  }

  /**
   * Get sentenceCount
   * @return sentenceCount
   **/
  public Integer getSentenceCount() {
    return sentenceCount;
  }

  public void setSentenceCount(Integer sentenceCount) {
    this.sentenceCount = sentenceCount;
  }

  public RateEssayResponseDataResultV2DetailAssessment vocabularyCount(Integer vocabularyCount) {
    this.vocabularyCount = vocabularyCount;
    return this;
  }

  /**
   * Get vocabularyCount
   * @return vocabularyCount
   **/
  public Integer getVocabularyCount() {
    return vocabularyCount;
  }

  public void setVocabularyCount(Integer vocabularyCount) {
    this.vocabularyCount = vocabularyCount;
  }

  public RateEssayResponseDataResultV2DetailAssessment conjunctionCount(Integer conjunctionCount) {
    this.conjunctionCount = conjunctionCount;
    return this;
  }

  /**
   * Get conjunctionCount
   * @return conjunctionCount
   **/
  public Integer getConjunctionCount() {
    return conjunctionCount;
  }

  public void setConjunctionCount(Integer conjunctionCount) {
    this.conjunctionCount = conjunctionCount;
  }

  public RateEssayResponseDataResultV2DetailAssessment clauseCount(Integer clauseCount) {
    this.clauseCount = clauseCount;
    return this;
  }

  /**
   * Get clauseCount
   * @return clauseCount
   **/
  public Integer getClauseCount() {
    return clauseCount;
  }

  public void setClauseCount(Integer clauseCount) {
    this.clauseCount = clauseCount;
  }

}
