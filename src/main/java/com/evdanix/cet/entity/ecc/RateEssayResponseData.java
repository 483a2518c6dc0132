package com.evdanix.cet.entity.ecc;

import com.google.gson.annotations.SerializedName;

/**
 * The {@code data} part of an essay-rating reply.
 */
public class RateEssayResponseData {
  @SerializedName("result")
  private RateEssayResponseDataResult result = null;

  public RateEssayResponseDataResult getResult() {
    return result;
  }

  public void setResult(RateEssayResponseDataResult result) {
    this.result = result;
  }
}
