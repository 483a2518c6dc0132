/*
 * A click listener that forwards each click, together with a position fixed at construction, to an
 * ItemClickCallback, so one callback can serve several views. The call is wrapped between
 * NBSActionInstrumentation enter and exit calls.
 */
package com.evdanix.english.words.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public final class PositionClickListener implements View.OnClickListener {

	final ItemClickCallback callback;
	final int position;

	public PositionClickListener(ItemClickCallback callback, int position) {
		this.callback = callback;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		callback.onItemClick(position, v);
		NBSActionInstrumentation.onClickEventExit();
	}

	public interface ItemClickCallback {
		void onItemClick(int position, View v);
	}
}
