/*
 * Generic one-method callback that receives a result of type T.
 */
package com.ixneren.common;

public interface ResultCallback<T> {
	void onResult(T result);
}
