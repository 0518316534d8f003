/*
 * Stand-in for the location SDK's listener (com.baidu.location), which is not part of this
 * project.
 */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
