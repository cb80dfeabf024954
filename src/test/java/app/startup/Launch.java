package app.startup;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the program under Robolectric (README, Start). Not a unit test: its name matches none of
 * Surefire's patterns, so it runs only when asked for with -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof EditorApplication);
		System.out.println("Started " + RuntimeEnvironment.getApplication().getPackageName());
	}
}
