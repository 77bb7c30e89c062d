/*
 * Robolectric tests of FacebookManager that drive the Facebook session by hand. The test takes the
 * session that Login leaves in Session.active, sets its state, invokes its callback, and completes
 * the user request through Request.meCallback. It checks login success and failure, how activity
 * results are handed on, logout, the key hash, and posting with and without publish permission.
 */
package com.lannotro.dlsa;

import static org.junit.Assert.*;

import android.content.pm.Signature;
import android.util.Base64;

import com.facebook.*;
import com.facebook.model.GraphUser;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest
{
	private ActivityController<MainActivity> c;

	@After
	public void end()
	{
		c.pause().stop().destroy();
	}

	@Test
	public void login() throws Exception
	{
		c = Launcher.launch();
		FacebookManager.Login(false);
		Session s = Session.active;
		s.state = SessionState.OPENED;
		// Firing the callback with OPENED makes the manager request the user. Completing that
		// request with a user stores the id and name, marks the manager logged in, tells the
		// engine and shows a success toast.
		s.callback.call(s, SessionState.OPENED, null);
		Request.meCallback.onCompleted(new GraphUser()
		{
			public String getId()
			{
				return "42";
			}

			public String getName()
			{
				return "Ann";
			}
		}, null);
		assertTrue(Launcher.engine().contains("areConnectedToFacebook"));
		assertEquals("42", FacebookManager.GetFacebookID());
		assertEquals("Ann", FacebookManager.GetFacebookName());
		assertTrue(FacebookManager.LoggedIn());
		assertEquals("Success - Logged into Facebook", ShadowToast.getTextOfLatestToast());
		// Request code 64206 with result -1 (RESULT_OK) passes through MainActivity to the session
		// unchanged.
		c.get().onActivityResult(64206, -1, null);
		assertEquals("64206 -1", s.requestCode + " " + s.resultCode);
		FacebookManager.Logout();
		assertEquals(SessionState.CLOSED, s.state);
		assertFalse(FacebookManager.LoggedIn());
		Session.active = null;
		// With no active session, Logout must return without throwing.
		FacebookManager.Logout();

		FacebookManager.Login(false);
		s = Session.active;
		s.state = SessionState.OPENED;
		s.callback.call(s, SessionState.OPENED, null);
		// A failed user request does not tell the engine again, so the count stays at one for the
		// whole test, and it clears the logged-in-or-logging-in state.
		Request.meCallback.onCompleted(null, new Response(new FacebookRequestError("offline")));
		assertEquals(1, Collections.frequency(Launcher.engine(), "areConnectedToFacebook"));
		assertEquals("Failed to log into Facebook", ShadowToast.getTextOfLatestToast());
		assertFalse(FacebookManager.LoggedOrLoggingIn());

		FacebookManager.Login(false);
		// A CLOSED_LOGIN_FAILED state puts the exception's text into the failure toast.
		Session.active.callback.call(Session.active, SessionState.CLOSED_LOGIN_FAILED, new Exception("no"));
		assertEquals("Failed to log into Facebook: java.lang.Exception: no", ShadowToast.getTextOfLatestToast());
		assertFalse(FacebookManager.LoggedOrLoggingIn());
		// The expected value is the Base64 text, with default flags, of a SHA-1 digest of the
		// signature built from this hex string.
		byte[] sha = MessageDigest.getInstance("SHA-1").digest(new Signature("0123456789abcdef").toByteArray());
		assertEquals(Base64.encodeToString(sha, Base64.DEFAULT), FacebookManager.GetKeyHash());
	}

	@Test
	public void post()
	{
		c = Launcher.launch();
		Session s = Session.active = new Session();
		s.state = SessionState.OPENED;
		RequestAsyncTask.executed = null;
		FacebookManager.Post("Hi", "Name", "Desc");
		// Without publish_actions, the post asks for that permission and sends no request.
		assertEquals(Arrays.asList("publish_actions"), s.publishRequest.permissions);
		assertNull(RequestAsyncTask.executed);

		s.permissions.add("publish_actions");
		// The null arguments still produce Hi, Name and Desc, so the text of the first, refused
		// post is kept for the retry.
		FacebookManager.Post(null, null, null);
		Request r = RequestAsyncTask.executed;
		assertEquals("me/feed", r.graphPath);
		assertEquals(HttpMethod.POST, r.method);
		assertEquals("Hi Name Desc", r.parameters.getString("message") + " " + r.parameters.getString("name") + " " + r.parameters.getString("description"));
		// A successful response toasts the message, and an error response toasts the error's text.
		r.callback.onCompleted(new Response(null));
		assertEquals("Hi", ShadowToast.getTextOfLatestToast());
		r.callback.onCompleted(new Response(new FacebookRequestError("Denied")));
		assertEquals("Denied", ShadowToast.getTextOfLatestToast());
	}
}
