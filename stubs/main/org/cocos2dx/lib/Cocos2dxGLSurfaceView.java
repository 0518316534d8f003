/*
 * Stand-in for the cocos2d-x engine's GL view: a GLSurfaceView with no renderer. queueEvent runs
 * the task on the main looper, which stands for the GL thread here.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	private final Handler glThread = new Handler(Looper.getMainLooper());

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
	}

	@Override
	public void queueEvent(Runnable task) {
		glThread.post(task);
	}
}
