/*
 * Shows the quit layout inside an AlertDialog titled with the t_quit string.
 */
package org.ixrilor.game.roll;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class QuitDialog extends AlertDialog
{
	private View mLayout;
	
	public QuitDialog( Context context )
	{
		super( context );
		// The view is inflated with no parent before setUp runs, because setUp hands it to
		// setView.
		mLayout = ( ( LayoutInflater )getContext( ).getSystemService( Context.LAYOUT_INFLATER_SERVICE ) ).inflate( R.layout.quit, null );
		setUp( );
	}
	
	private void setUp( )
	{	
		setView( mLayout );
		setTitle( getContext( ).getString( R.string.t_quit ) );
	}
}
