/*
 * Top level of an essay-rating reply as read by Gson: @SerializedName binds the JSON keys errcode
 * and data to the two fields. A key missing from the reply leaves its field null, so errcode must
 * be null-checked before it is unboxed to int.
 */
package com.evdanix.cet.entity.ecc;

import com.google.gson.annotations.SerializedName;

/**
 * RateEssayResponse
 */

public class RateEssayResponse {
  @SerializedName("errcode")
  private Integer errcode = null;

  @SerializedName("data")
  private RateEssayResponseData data = null;

  /**
   * Chainable setter that assigns the field and returns this, e.g. new
   * RateEssayResponse().errcode(0).data(d).
   */
  public RateEssayResponse errcode(Integer errcode) {
    this.errcode = errcode;
    return this;
  }

  /**
   * Get errcode
   * @return errcode
   **/
  public Integer getErrcode() {
    return errcode;
  }

  public void setErrcode(Integer errcode) {
    this.errcode = errcode;
  }

  public RateEssayResponse data(RateEssayResponseData data) {
    this.data = data;
    return this;
  }

  /**
   * Get data
   * @return data
   **/
  public RateEssayResponseData getData() {
    return data;
  }

  public void setData(RateEssayResponseData data) {
    this.data = data;
  }

}
