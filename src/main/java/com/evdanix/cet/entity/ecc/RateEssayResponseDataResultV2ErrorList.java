package com.evdanix.cet.entity.ecc;

import com.google.gson.annotations.SerializedName;

/**
 * One error in a sentence: its code, the operation (s replace, i insert, d delete), the text and
 * its replacement, the position in the sentence and an explanation.
 */
public class RateEssayResponseDataResultV2ErrorList {
  @SerializedName("error")
  private String error = null;

  @SerializedName("op")
  private String op = null;

  @SerializedName("text")
  private String text = null;

  @SerializedName("replaceText")
  private String replaceText = null;

  @SerializedName("position")
  private Integer position = null;

  @SerializedName("explanation")
  private String explanation = null;

  public String getError() {
    return error;
  }

  public void setError(String error) {
    this.error = error;
  }

  public String getOp() {
    return op;
  }

  public void setOp(String op) {
    this.op = op;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public String getReplaceText() {
    return replaceText;
  }

  public void setReplaceText(String replaceText) {
    this.replaceText = replaceText;
  }

  public Integer getPosition() {
    return position;
  }

  public void setPosition(Integer position) {
    this.position = position;
  }

  public String getExplanation() {
    return explanation;
  }

  public void setExplanation(String explanation) {
    this.explanation = explanation;
  }
}
