/*
 * Pairs a sentence with the suggestions made for it. Gson fills sentence and suggestions from keys
 * of the same names and leaves either one null when it is absent. The list elements are
 * RateEssayResponseDataResultV2Suggestions objects.
 */
package com.evdanix.cet.entity.ecc;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * RateEssayResponseDataResultV2WordSuggestions
 */

public class RateEssayResponseDataResultV2WordSuggestions {
  @SerializedName("sentence")
  private String sentence = null;

  @SerializedName("suggestions")
  private List<RateEssayResponseDataResultV2Suggestions> suggestions = null;

  public RateEssayResponseDataResultV2WordSuggestions sentence(String sentence) {
    this.sentence = sentence;
    return this;
  }

  /**
   * Get sentence
   * @return sentence
   **/
  public String getSentence() {
    return sentence;
  }

  public void setSentence(String sentence) {
    this.sentence = sentence;
  }

  public RateEssayResponseDataResultV2WordSuggestions suggestions(List<RateEssayResponseDataResultV2Suggestions> suggestions) {
    this.suggestions = suggestions;
    return this;
  }

  /**
   * Allocates the list lazily, so on a fresh object addSuggestionsItem(a).addSuggestionsItem(b)
   * yields [a, b]. Otherwise it appends to the current list, including one passed to
   * setSuggestions.
   */
  public RateEssayResponseDataResultV2WordSuggestions addSuggestionsItem(RateEssayResponseDataResultV2Suggestions suggestionsItem) {
    if (this.suggestions == null) {
      this.suggestions = new ArrayList<RateEssayResponseDataResultV2Suggestions>();
    }
    this.suggestions.add(suggestionsItem);
    return this;
  }

  /**
   * Get suggestions
   * @return suggestions
   **/
  public List<RateEssayResponseDataResultV2Suggestions> getSuggestions() {
    // Returns the live list, not a copy; it is null until something is parsed, set or added.
    return suggestions;
  }

  public void setSuggestions(List<RateEssayResponseDataResultV2Suggestions> suggestions) {
    this.suggestions = suggestions;
  }

}
