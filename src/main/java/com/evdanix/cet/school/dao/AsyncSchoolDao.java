/*
 * Variant of SchoolDao whose replaceProvinces hands the superclass save to BackgroundExecutor, so
 * the call returns before the data is written.
 */
package com.evdanix.cet.school.dao;

import android.content.Context;

import com.evdanix.cet.entity.schoolInfo.SchoolProvince;

import org.androidannotations.api.BackgroundExecutor;

import java.util.List;

public final class AsyncSchoolDao extends SchoolDao {

	private Context context;

	private AsyncSchoolDao(Context context) {
		this.context = context;
		init();
	}

	/**
	 * Only this factory reaches the private constructor.
	 */
	public static AsyncSchoolDao create(Context context) {
		return new AsyncSchoolDao(context);
	}

	/** Saves the provinces on a background thread. */
	@Override
	public void replaceProvinces(final List<SchoolProvince> provinces) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("12345678", 0L, "") {
			@Override
			public void execute() {
				try {
					AsyncSchoolDao.super.replaceProvinces(provinces);
				} catch (Throwable e) {
					// Errors from the save are passed to the default uncaught exception handler
					// instead of being dropped.
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	private void init() {

	}
}
