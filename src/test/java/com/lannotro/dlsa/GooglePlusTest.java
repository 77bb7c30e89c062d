/*
 * Tests GooglePlusManager with the plus and games clients that the launch created. Login shows a
 * progress dialog until the plus client connects, and that connection then connects the games
 * client. It also checks the friend count from loaded people, logout and sharing.
 */
package com.lannotro.dlsa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.plus.PlusClient;
import com.google.android.gms.plus.model.people.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GooglePlusTest
{
	private ActivityController<MainActivity> c;

	@After
	public void end()
	{
		c.pause().stop().destroy();
	}

	@Test
	public void plus()
	{
		c = Launcher.launch();
		PlusClient p = PlusClient.last;
		GamesClient g = GamesClient.last;
		GooglePlusManager.Login();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof ProgressDialog && d.isShowing());
		assertEquals(1, p.connectRequests);
		p.callbacks.onConnected(null);
		assertFalse(d.isShowing());
		assertEquals(1, g.connectRequests);
		PersonBuffer b = new PersonBuffer(new Person("1", "A", null), new Person("2", "B", "u2"));
		// A successful load counts two people and closes the buffer. A failed load, code 7, keeps
		// the old count.
		p.peopleListener.onPeopleLoaded(new ConnectionResult(ConnectionResult.SUCCESS, null), b, null);
		assertEquals(2, GooglePlusManager.GetNumberOfFriends());
		assertTrue(b.closed);
		p.peopleListener.onPeopleLoaded(new ConnectionResult(7, null), new PersonBuffer(), null);
		assertEquals(2, GooglePlusManager.GetNumberOfFriends());

		GooglePlusManager.Logout();
		// Logging out while disconnected leaves the default account alone.
		assertFalse(p.defaultAccountCleared);
		p.connected = true;
		// When plus is already connected, Login makes no new plus request but still connects the
		// games client again.
		GooglePlusManager.Login();
		assertEquals(1, p.connectRequests);
		assertEquals(2, g.connectRequests);
		GooglePlusManager.Logout();
		assertTrue(p.defaultAccountCleared && !p.connected);

		// Post shares plain text through an ACTION_SEND intent started for a result.
		GooglePlusManager.Post("Play!");
		ShadowActivity.IntentForResult r = shadowOf(c.get()).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_SEND, r.intent.getAction());
		assertEquals("text/plain", r.intent.getType());
		assertEquals("Play!", r.intent.getStringExtra(Intent.EXTRA_TEXT));
	}
}
