/*
 * Redraws the topic fragment's list, but only when its adapter exists and the fragment is resumed.
 */
package com.elneria.app.forum;

class AdapterRefresher implements Runnable {
	final Zz_HuatiNomal huatiFragment;

	AdapterRefresher(Zz_HuatiNomal nomal) {
		huatiFragment = nomal;
	}

	public void run() {
		if (huatiFragment.adapter != null && huatiFragment.isResumed()) {
			huatiFragment.adapter.notifyDataSetChanged();
		}
	}
}
