/*
 * Flat score record that Gson fills from the keys score, grammarScore, fluencyScore, contentScore
 * and wordingScore. Every score is a boxed Integer, so a key missing from the reply leaves null
 * rather than 0. Unboxing such a getter result into an int throws NullPointerException. Each
 * property has a chainable form that returns this, plus a plain getter and setter.
 */
package com.evdanix.cet.entity.ecc;

import com.google.gson.annotations.SerializedName;

/**
 * RateEssayResponseDataResultV1
 */
public class RateEssayResponseDataResultV1 {
  /**
   * Overall score. Nothing here computes it from, or checks it against, the four sub-scores, so
   * any total or consistency check is the caller's job.
   */
  @SerializedName("score")
  private Integer score = null;

  @SerializedName("grammarScore")
  private Integer grammarScore = null;

  @SerializedName("fluencyScore")
  private Integer fluencyScore = null;

  @SerializedName("contentScore")
  private Integer contentScore = null;

  @SerializedName("wordingScore")
  private Integer wordingScore = null;

  /**
   * Chainable setter, e.g. new RateEssayResponseDataResultV1().score(80).grammarScore(20) sets two
   * fields and returns the same object.
   */
  public RateEssayResponseDataResultV1 score(Integer score) {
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

  public RateEssayResponseDataResultV1 grammarScore(Integer grammarScore) {
    this.grammarScore = grammarScore;
    return this;
  }

   /**
   * Get grammarScore
   * @return grammarScore
  **/

  public Integer getGrammarScore() {
    return grammarScore;
  }

  public void setGrammarScore(Integer grammarScore) {
    this.grammarScore = grammarScore;
  }

  public RateEssayResponseDataResultV1 fluencyScore(Integer fluencyScore) {
    this.fluencyScore = fluencyScore;
    return this;
  }

   /**
   * Get fluencyScore
   * @return fluencyScore
  **/

  public Integer getFluencyScore() {
    return fluencyScore;
  }

  public void setFluencyScore(Integer fluencyScore) {
    this.fluencyScore = fluencyScore;
  }

  public RateEssayResponseDataResultV1 contentScore(Integer contentScore) {
    this.contentScore = contentScore;
    return this;
  }

   /**
   * Get contentScore
   * @return contentScore
  **/

  public Integer getContentScore() {
    return contentScore;
  }

  public void setContentScore(Integer contentScore) {
    this.contentScore = contentScore;
  }

  public RateEssayResponseDataResultV1 wordingScore(Integer wordingScore) {
    this.wordingScore = wordingScore;
    return this;
  }

   /**
   * Get wordingScore
   * @return wordingScore
  **/

  public Integer getWordingScore() {
    return wordingScore;
  }

  public void setWordingScore(Integer wordingScore) {
    this.wordingScore = wordingScore;
  }

}
