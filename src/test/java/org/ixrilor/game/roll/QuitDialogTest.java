/*
 * Shows a QuitDialog on the Robolectric application context and, through Robolectric's
 * alert-dialog shadow, checks that it is showing, is titled "Quit the game?" and uses a
 * LinearLayout as its custom view.
 */
package org.ixrilor.game.roll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The quit dialog. */
@RunWith(RobolectricTestRunner.class)
public class QuitDialogTest {

	@Test
	public void showsTheQuitTitleAndLayout() {
		final QuitDialog dialog = new QuitDialog(RuntimeEnvironment.getApplication());
		dialog.show();
		// This holds only if QuitDialog is itself an AlertDialog that Robolectric recorded when it
		// was shown.
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(dialog.isShowing());
		assertEquals("Quit the game?", shadowOf(dialog).getTitle().toString());
		assertTrue(shadowOf(dialog).getView() instanceof LinearLayout);
	}
}
