/*
 * Holds text comments for four writing skills under the all-lowercase keys expansionskill,
 * topicskill, structureskill and logicskill. The same four keys appear in
 * RateEssayResponseDataResultV2WritingSkills, which holds numbers where this class holds strings.
 * Every field starts null and stays null when its key is missing.
 */
package com.evdanix.cet.entity.ecc;

import com.google.gson.annotations.SerializedName;

/**
 * RateEssayResponseDataResultV2WritingComments
 */

public class RateEssayResponseDataResultV2WritingComments {
  /**
   * The JSON key is all lowercase, which is why the accessor names keep a lowercase s. If this key
   * is changed without a matching change in the reply, the field stays null.
   */
  @SerializedName("expansionskill")
  private String expansionskill = null;

  @SerializedName("topicskill")
  private String topicskill = null;

  @SerializedName("structureskill")
  private String structureskill = null;

  @SerializedName("logicskill")
  private String logicskill = null;

  /**
   * Chainable setter that returns this, so all four comments can be set in one expression.
   */
  public RateEssayResponseDataResultV2WritingComments expansionskill(String expansionskill) {
    this.expansionskill = expansionskill;
    return this;
  }

  /**
   * Get expansionskill
   * @return expansionskill
   **/
  public String getExpansionskill() {
    return expansionskill;
  }

  public void setExpansionskill(String expansionskill) {
    this.expansionskill = expansionskill;
  }

  public RateEssayResponseDataResultV2WritingComments topicskill(String topicskill) {
    this.topicskill = topicskill;
    return this;
  }

  /**
   * Get topicskill
   * @return topicskill
   **/
  public String getTopicskill() {
    return topicskill;
  }

  public void setTopicskill(String topicskill) {
    this.topicskill = topicskill;
  }

  public RateEssayResponseDataResultV2WritingComments structureskill(String structureskill) {
    this.structureskill = structureskill;
    return this;
  }

  /**
   * Get structureskill
   * @return structureskill
   **/
  public String getStructureskill() {
    return structureskill;
  }

  public void setStructureskill(String structureskill) {
    this.structureskill = structureskill;
  }

  public RateEssayResponseDataResultV2WritingComments logicskill(String logicskill) {
    this.logicskill = logicskill;
    return this;
  }

  /**
   * Get logicskill
   * @return logicskill
   **/
  public String getLogicskill() {
    return logicskill;
  }

  public void setLogicskill(String logicskill) {
    this.logicskill = logicskill;
  }

}
