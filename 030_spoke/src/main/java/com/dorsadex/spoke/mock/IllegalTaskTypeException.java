package com.dorsadex.spoke.mock;

import static org.apiguardian.api.API.Status.INTERNAL;

import org.apiguardian.api.API;

/**
 * Thrown in case a step has wrong type, it's configuration is incompatible with requested API
 * or what have you.
 */
@API(status = INTERNAL, since = "2.0.4")
public class IllegalTaskTypeException extends IllegalArgumentException {
	/**
	 * Unchecked. Because it extends IllegalArgumentException, code catching that type also catches
	 * this one.
	 */
	public IllegalTaskTypeException(String message) {
		super(message);
	}
}
