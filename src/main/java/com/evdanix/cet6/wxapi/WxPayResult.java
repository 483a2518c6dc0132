/*
 * Mutable holder for one integer pay result state.
 */
package com.evdanix.cet6.wxapi;

public class WxPayResult {
	int resultstate;

	public int getResultstate() {
		return resultstate;
	}

	public void setResultstate(int resultstate) {
		this.resultstate = resultstate;
	}
}
