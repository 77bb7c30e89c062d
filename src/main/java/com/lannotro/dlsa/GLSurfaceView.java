/*
 * Extends the platform GL view so that a renderer implementing the nested Renderer interface also
 * hears when the surface is destroyed. setRenderer records such a renderer, and surfaceDestroyed
 * calls it after the platform has handled the loss.
 */
package com.lannotro.dlsa;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

/**
 * The game's GL view; its renderer also hears when the surface is lost.
 */
public class GLSurfaceView extends android.opengl.GLSurfaceView
{
	public interface Renderer
	{
		void onSurfaceLost();
	}

	private Renderer mRenderer;

	public GLSurfaceView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public void setRenderer(android.opengl.GLSurfaceView.Renderer renderer)
	{
		super.setRenderer(renderer);
		// A renderer without the nested interface still renders but gets no loss callback, and
		// mRenderer keeps any value it had before.
		if (renderer instanceof Renderer)
			mRenderer = (Renderer)renderer;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		super.surfaceDestroyed(holder);
		if (mRenderer != null)
			mRenderer.onSurfaceLost();
	}
}
