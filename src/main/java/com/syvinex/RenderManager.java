/*
 * Draws every sprite in SpriteManager's entity list each frame with one shared SpriteBatch,
 * tinting, tiling, scaling and rotating each one from its own fields, and can overlay hit boxes
 * with the debug texture. setUp must create the batch and setCamera supply the camera before draw
 * runs, and SetupManager does both in that order. The background colour and global lighting are
 * static settings read on every draw.
 */
package com.syvinex;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.ScreenUtils;

public class RenderManager {

    private static SpriteBatch spriteBatch;

    private static BitmapFont font = new BitmapFont();


    public static Stage stage = new Stage();
    public static Skin skin = new Skin();
    public static TextureAtlas textureAtlas = new TextureAtlas();
    public static SerializableTexture debugTexture;
    public static TextureRegion textureRegion = new TextureRegion();

    public static OrthographicCamera camera;


    public static boolean drawCollisionChecks = false;

    public static void setCamera(OrthographicCamera cam)
    {
        camera = cam;
    }

    public static OrthographicCamera getCamera()
    {
        return camera;
    }

    public static void setUp()
    {
        spriteBatch = new SpriteBatch();

        spriteBatch.enableBlending();

    }

    static float backgroundR = 0;
    static float backgroundG = 0;
    static float backgroundB = 1;
    static float backgroundA = 1;

    public static void setBackgroundColor(float r, float g, float b, float a)
    {

        backgroundR = r;
        backgroundG = g;
        backgroundB = b;
        backgroundA = a;

    }

    static float globalLighting = 1;

    public static void setGlobalLighting(float intensity)
    {
        globalLighting = intensity;
    }

    public static boolean drawHitBoxes = false;

    public static void draw()
    {
        spriteBatch.begin();
        spriteBatch.setProjectionMatrix(camera.combined);

        ScreenUtils.clear(backgroundR, backgroundG, backgroundB, backgroundA);

        //Render Sprites
        for(RectSprite sprite : SpriteManager.entityList)
        {
            // Each colour channel is scaled by global lighting and the sprite's brightness: red 1,
            // lighting 0.5 and brightness 0.8 give 0.4. Alpha is left unscaled.
            spriteBatch.setColor(sprite.red * globalLighting * sprite.brightness, sprite.green * globalLighting * sprite.brightness, sprite.blue * globalLighting * sprite.brightness, sprite.alpha);

            // One TextureRegion is reused for all sprites, so its texture and region origin are
            // reset for each one.
            textureRegion.setTexture(sprite.texture);

            textureRegion.setRegionX(0);
            textureRegion.setRegionY(0);

            //Set size to allow texture tiling and stretching
            if(sprite.renderWithTiling)
            {
                // Repeat wrap makes a region larger than the texture repeat it. A 32 px texture on
                // a sprite 128 wide with tilingWidth 64 gives a 64 px region, so the texture shows
                // twice across the sprite.
                sprite.texture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
                textureRegion.setRegionWidth((int)(sprite.texture.getWidth() * (sprite.getWidth() / sprite.tilingWidth)));
                textureRegion.setRegionHeight((int)(sprite.texture.getHeight() * (sprite.getHeight() / sprite.tilingHeight)));
            }
            else
            {
                textureRegion.setRegionWidth(sprite.texture.getWidth());
                textureRegion.setRegionHeight(sprite.texture.getHeight());
            }


            // Setting the origin at half the size makes scale and rotation act around the sprite's
            // centre. The mirror factor multiplies the scale, so a negative component flips that
            // axis.
            spriteBatch.draw(textureRegion, sprite.getX() + sprite.imageOffset.x, sprite.getY() + sprite.imageOffset.y, sprite.getWidth() / 2, sprite.getHeight() / 2, sprite.getWidth(), sprite.getHeight(), sprite.scale.x * sprite.getMirror().x, sprite.scale.y * sprite.getMirror().y, sprite.rotation + sprite.displayRotationOffset);

            if(drawHitBoxes)
            {
                textureRegion.setTexture(debugTexture);

                if(sprite.renderWithTiling)
                {
                    textureRegion.setRegionWidth(sprite.texture.getWidth() * 2);
                    textureRegion.setRegionHeight(sprite.texture.getHeight() * 2);
                }
                else {
                    textureRegion.setRegionWidth(sprite.texture.getWidth());
                    textureRegion.setRegionHeight(sprite.texture.getHeight());
                }
                // The hit box is drawn at the sprite's position without the image offset, unscaled
                // and unrotated, and sized by getHitBoxSize.
                spriteBatch.draw(textureRegion, sprite.getX(), sprite.getY(), sprite.getWidth() / 2, sprite.getHeight() / 2, sprite.getHitBoxSize().x, sprite.getHitBoxSize().y, 1, 1, 0);
            }

        }

        spriteBatch.end();
    }

}
