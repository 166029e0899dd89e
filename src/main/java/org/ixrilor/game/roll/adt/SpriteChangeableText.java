/*
 * Pairs a sprite with a short text to its right on the scene's score layer, both alpha-blended,
 * and shows, hides, sets or fades them as one unit. Construction leaves both hidden, so enable
 * must be called before they appear.
 */
package org.ixrilor.game.roll.adt;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.ixrilor.game.roll.utils.Constant;

public class SpriteChangeableText
{
	private Sprite mSprite;
	private ChangeableText mText;

	public SpriteChangeableText( float pX, float pY, TextureRegion pTextureRegion, Font pFont, Scene pScene )
	{
		mSprite = new Sprite( pX, pY, pTextureRegion );
		mSprite.setBlendFunction( GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA );
		
		// The text sits 5 px past the sprite's right edge and 8 px above its top, so pX 10 with a
		// sprite width of 32 gives x 47. It was created with room for two characters.
		mText = new ChangeableText( mSprite.getWidth( ) + pX + 5, pY - 8, pFont, "01", 2 );
		mText.setBlendFunction( GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA );
		
		// Every digit passes through the text once, in pairs, and the text is then cleared before
		// it is first shown.
		mText.setText( "23" );
		mText.setText( "45" );
		mText.setText( "67" );
		mText.setText( "89" );
		mText.setText( "" );
		
		// The scene must already have its score layer; both entities go on it.
		pScene.getChild( Constant.LAYER_SCORE ).attachChild( mSprite );
		pScene.getChild( Constant.LAYER_SCORE ).attachChild( mText );
			
		disable( );
	}
	
	public void enable( )
	{
		mSprite.setVisible( true );
		mSprite.setIgnoreUpdate( false );
		
		mText.setVisible( true );
		mText.setIgnoreUpdate( false );
	}
	
	public void disable( )
	{
		mSprite.setVisible( false );
		mSprite.setIgnoreUpdate( true );
		
		mText.setVisible( false );
		mText.setIgnoreUpdate( true );
	}
	
	public void setText( String number )
	{
		mText.setText( number );
	}
	
	public void setAlpha( float pAlpha )
	{
		// Only the text fades; the sprite keeps its alpha.
		mText.setAlpha( pAlpha );
	}
}
