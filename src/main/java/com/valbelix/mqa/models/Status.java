/*
 * Holds a code and message pair that the server returns through Status callbacks. It also defines
 * the Value enum, which maps a stored integer state to an icon resource.
 */
package com.valbelix.mqa.models;

import com.valbelix.mqa.R;

public class Status {
	private String code;
	private String message;

	public Status(String code, String message) {
		this.code = code;
		this.message = message;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public enum Value {
		NOTHING(0,0),
		DELETED(-1,0),
		SUBMITTED(1, R.drawable.ic_action_file_cloud_done),
		ABORTED(2,0),
		WAITING(3, R.drawable.ic_action_file_cloud_upload),
		FAILED(4, R.drawable.report);

		int value;
		/**
		 * Zero for the states that show no icon.
		 */
		int drawableRes;
		Value(int value, int drawableRes){
			this.value = value;
			this.drawableRes = drawableRes;
		}

		public int getValue() {
			return value;
		}

		public int getDrawableRes() {
			return drawableRes;
		}

		/**
		 * Reverse lookup from the stored int: 3 gives WAITING, and any value outside -1 to 4 (for
		 * example 5) throws IllegalArgumentException.
		 */
		public static Value getStatusValue(int value){
			switch(value){
				case(0):
					return NOTHING;
				case(-1):
					return DELETED;
				case(1):
					return SUBMITTED;
				case(2):
					return ABORTED;
				case(3):
					return WAITING;
				case(4):
					return FAILED;
			}
			throw new IllegalArgumentException();
		}
	}
}
