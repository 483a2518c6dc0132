/*
 * Numeric ratings for six writing skills: spellskill, grammarskill, and the four skills that also
 * have text comments in RateEssayResponseDataResultV2WritingComments. Gson reads each JSON number
 * into a BigDecimal, which keeps the decimal digits exactly as sent, and a missing key leaves
 * null.
 */
package com.evdanix.cet.entity.ecc;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * RateEssayResponseDataResultV2WritingSkills
 */

public class RateEssayResponseDataResultV2WritingSkills {
  /**
   * BigDecimal rather than double, so a value such as 0.1 is held exactly. Compare values with
   * compareTo, because equals also checks scale and treats 0.5 and 0.50 as different.
   */
  @SerializedName("spellskill")
  private BigDecimal spellskill = null;

  @SerializedName("grammarskill")
  private BigDecimal grammarskill = null;

  @SerializedName("expansionskill")
  private BigDecimal expansionskill = null;

  @SerializedName("topicskill")
  private BigDecimal topicskill = null;

  @SerializedName("structureskill")
  private BigDecimal structureskill = null;

  @SerializedName("logicskill")
  private BigDecimal logicskill = null;

  /**
   * Chainable setter, e.g. spellskill(new BigDecimal("0.8")).grammarskill(new BigDecimal("0.6"))
   * fills two ratings and returns the same object.
   */
  public RateEssayResponseDataResultV2WritingSkills spellskill(BigDecimal spellskill) {
    this.spellskill = spellskill;
    return this;
  }

  /**
   * Get spellskill
   * @return spellskill
   **/
  public BigDecimal getSpellskill() {
    return spellskill;
  }

  public void setSpellskill(BigDecimal spellskill) {
    this.spellskill = spellskill;
  }

  public RateEssayResponseDataResultV2WritingSkills grammarskill(BigDecimal grammarskill) {
    this.grammarskill = grammarskill;
    return this;
  }

  /**
   * Get grammarskill
   * @return grammarskill
   **/
  public BigDecimal getGrammarskill() {
    return grammarskill;
  }

  public void setGrammarskill(BigDecimal grammarskill) {
    this.grammarskill = grammarskill;
  }

  public RateEssayResponseDataResultV2WritingSkills expansionskill(BigDecimal expansionskill) {
    this.expansionskill = expansionskill;
    return this;
  }

  /**
   * Get expansionskill
   * @return expansionskill
   **/
  public BigDecimal getExpansionskill() {
    return expansionskill;
  }

  public void setExpansionskill(BigDecimal expansionskill) {
    this.expansionskill = expansionskill;
  }

  public RateEssayResponseDataResultV2WritingSkills topicskill(BigDecimal topicskill) {
    this.topicskill = topicskill;
    return this;
  }

  /**
   * Get topicskill
   * @return topicskill
   **/
  public BigDecimal getTopicskill() {
    return topicskill;
  }

  public void setTopicskill(BigDecimal topicskill) {
    this.topicskill = topicskill;
  }

  public RateEssayResponseDataResultV2WritingSkills structureskill(BigDecimal structureskill) {
    this.structureskill = structureskill;
    return this;
  }

  /**
   * Get structureskill
   * @return structureskill
   **/
  public BigDecimal getStructureskill() {
    return structureskill;
  }

  public void setStructureskill(BigDecimal structureskill) {
    this.structureskill = structureskill;
  }

  public RateEssayResponseDataResultV2WritingSkills logicskill(BigDecimal logicskill) {
    this.logicskill = logicskill;
    return this;
  }

  /**
   * Get logicskill
   * @return logicskill
   **/
  public BigDecimal getLogicskill() {
    // Last of the six ratings. Nothing here sums or averages them, so a caller building a combined
    // figure must null-check each of the six first.
    return logicskill;
  }

  public void setLogicskill(BigDecimal logicskill) {
    this.logicskill = logicskill;
  }

}
