/*
 * Checks MainActivity's Flurry ad spaces. Launching fetches every space into adLayout. Asking
 * about a space that is not ready fetches it again, and availability also depends on whether
 * Flurry ads are initialised. Displaying spaces and then stopping the activity changes which
 * spaces stay displayed.
 */
package com.lannotro.dlsa;

import static com.flurry.android.FlurryAds.*;
import static com.lannotro.dlsa.MainActivity.*;
import static org.junit.Assert.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FlurryTest
{
	ActivityController<MainActivity> c;

	@After
	public void end()
	{
		c.destroy();
		// The static ready and displayed sets are cleared so that other tests start empty.
		ready.clear();
		displayed.clear();
	}

	@Test
	public void fetchDisplayRemove()
	{
		fetched.clear();
		c = Launcher.launch();
		for (String space : m_strFlurryAdSpaces)
			assertSame(c.get().findViewById(R.id.adLayout), fetched.get(space));
		fetched.clear();
		// A space that is not ready reports false and is fetched again.
		assertFalse(IsFlurryAdAvailable(0));
		assertTrue(fetched.containsKey(m_strFlurryAdSpaces[0]));
		ready.add(m_strFlurryAdSpaces[1]);
		ready.add(m_strFlurryAdSpaces[2]);
		AdSupport.ShutdownFlurryAds();
		// While ads are shut down, even a ready space reports unavailable.
		assertFalse(IsFlurryAdAvailable(1));
		AdSupport.InitialiseFlurryAds();
		assertTrue(IsFlurryAdAvailable(1) && IsFlurryAdAvailable(2));
		FlurryDisplayAd(1);
		FlurryDisplayAd(2);
		listener.onAdOpened(m_strFlurryAdSpaces[1]);
		c.pause().stop();
		// After the listener reports space 1 opened and the activity stops, only space 2 is still
		// in the displayed set.
		assertFalse(displayed.contains(m_strFlurryAdSpaces[1]));
		assertTrue(displayed.contains(m_strFlurryAdSpaces[2]));
	}
}
