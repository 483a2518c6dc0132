package com.evdanix.cet.entity.ecc;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A word of a sentence with better words for it, at its position in the sentence.
 */
public class RateEssayResponseDataResultV2Suggestions {
  @SerializedName("word")
  private String word = null;

  @SerializedName("position")
  private Integer position = null;

  @SerializedName("candidates")
  private List<String> candidates = null;

  public String getWord() {
    return word;
  }

  public void setWord(String word) {
    this.word = word;
  }

  public Integer getPosition() {
    return position;
  }

  public void setPosition(Integer position) {
    this.position = position;
  }

  public List<String> getCandidates() {
    return candidates;
  }

  public void setCandidates(List<String> candidates) {
    this.candidates = candidates;
  }
}
