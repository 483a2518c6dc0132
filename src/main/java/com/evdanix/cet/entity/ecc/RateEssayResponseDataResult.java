/*
 * Holds two alternative result blocks under the JSON keys v1 and v2. Either one may be null when
 * the reply omits it, so callers must check which block is present before reading scores from it.
 */
package com.evdanix.cet.entity.ecc;

import com.google.gson.annotations.SerializedName;

/**
 * RateEssayResponseDataResult
 */

public class RateEssayResponseDataResult {
  @SerializedName("v1")
  private RateEssayResponseDataResultV1 v1 = null;

  @SerializedName("v2")
  private RateEssayResponseDataResultV2 v2 = null;

  /**
   * Chainable form of setV1 that returns this, so v1(a).v2(b) fills both blocks in one expression.
   */
  public RateEssayResponseDataResult v1(RateEssayResponseDataResultV1 v1) {
    this.v1 = v1;
    return this;
  }

  /**
   * Get v1
   * @return v1
   **/
  public RateEssayResponseDataResultV1 getV1() {
    return v1;
  }

  public void setV1(RateEssayResponseDataResultV1 v1) {
    this.v1 = v1;
  }

  public RateEssayResponseDataResult v2(RateEssayResponseDataResultV2 v2) {
    this.v2 = v2;
    return this;
  }

  /**
   * Get v2
   * @return v2
   **/
  public RateEssayResponseDataResultV2 getV2() {
    return v2;
  }

  public void setV2(RateEssayResponseDataResultV2 v2) {
    this.v2 = v2;
  }

}
