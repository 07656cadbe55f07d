/*
 * Refreshes the personal goods list after a short delay: the background step only sleeps 10
 * milliseconds, and onPostExecute, running on the main thread, calls notifyDataSetChanged on the
 * fragment's goodsAdapter.
 */
package com.dormelin.module.go.fragment;

import android.os.AsyncTask;

final class PersonalLoadTask extends AsyncTask<Object, Void, Void> {
	private PersonalFragment fragment;

	PersonalLoadTask(PersonalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected Void doInBackground(Object... params) {
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		fragment.goodsAdapter.notifyDataSetChanged();
	}
}
