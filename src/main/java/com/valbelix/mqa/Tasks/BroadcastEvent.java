/*
 * Holds the intent action strings used to start, resume and stop a sync service.
 */
package com.valbelix.mqa.Tasks;

public final class BroadcastEvent {

	public static final String START_SYNC_SERVICE  = "com.valbelix.qa.START_SYNC_SERVICE";
	public static final String RESUME_SYNC_SERVICE = "com.valbelix.qa.RESUME_SYNC_SERVICE";
	public static final String STOP_SYNC_SERVICE   = "com.valbelix.qa.STOP_SYNC_SERVICE";

	private BroadcastEvent() {
	}
}
