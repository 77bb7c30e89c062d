/*
 * Renderer that forwards frames and surface sizes to JNI. onSurfaceCreated reports a 0 by 0
 * screen. onSurfaceChanged waits 750 ms, then reports the larger dimension first. onDrawFrame
 * calls JNI.step once per frame.
 */
package com.lannotro.dlsa;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLRender implements android.opengl.GLSurfaceView.Renderer, GLSurfaceView.Renderer
{
	@Override
	public void onDrawFrame(GL10 gl)
	{
		JNI.step();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		// short delay before reporting the new screen size
		try {
			// Blocks the GL thread for 750 ms, so no frame is drawn during the wait.
			Thread.sleep(750);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// The size is always passed landscape-first: a 720x1280 surface reports SetScreen(1280,
		// 720).
		if (height > width)
			JNI.SetScreen(height, width);
		else
			JNI.SetScreen(width, height);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		JNI.SetScreen(0, 0);
		gl.glClear(0);
	}

	public void onSurfaceDestroyed(GL10 gl, EGLConfig config)
	{
	}

	@Override
	public void onSurfaceLost()
	{
	}

}
