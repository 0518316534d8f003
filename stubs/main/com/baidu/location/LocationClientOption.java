/*
 * Stand-in for the location SDK's options (com.baidu.location), which is not part of this
 * project: only the scan span, in milliseconds.
 */
package com.baidu.location;

public class LocationClientOption {
	private int scanSpan;

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	int getScanSpan() {
		return scanSpan;
	}
}
