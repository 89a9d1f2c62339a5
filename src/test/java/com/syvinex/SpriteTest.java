/*
 * Checks sprites and components against SpriteManager's static lists: creation, names, deletion
 * and reuse from the pool, layer ordering, component updates, the DebugMarker timer, scaled time
 * and the object pool. Every test starts from Doubles.install, so the entity, component and object
 * lists hold only what that test makes. Doubles.frame drives a frame as TimeManager.updateTime
 * followed by SpriteManager.updateAll, with a chosen raw frame time.
 */
package com.syvinex;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

//Sprites, their layers and names, components, time and the object pool
class SpriteTest {

    @BeforeEach
    void install() throws Exception {
        Doubles.install();
    }

    /**
     * Sets the layer after create, so the sprite's place in the list is whatever create and the
     * pool gave it.
     */
    static RectSprite sprite(int layer) {
        RectSprite sprite = SpriteManager.requestRectSprite();
        sprite.create(null, 10, 0, 0, RectSprite.newArg());
        sprite.layer = layer;
        return sprite;
    }

    /**
     * Reads the layers in list order, to show how far a sprite has moved.
     */
    static List<Integer> layers() {
        List<Integer> layers = new ArrayList<>();
        for (RectSprite sprite : SpriteManager.entityList) layers.add(sprite.layer);
        return layers;
    }

    /**
     * Counts calls so the test can tell how often the sprite drove each hook.
     */
    static class Counter extends Component {
        int initials, updates;

        @Override
        public void initial() {
            initials++;
        }

        @Override
        public void update() {
            updates++;
        }
    }

    static class Other extends Component {
    }

    @Test
    void spritesAreMadeNamedDeletedAndReused() {
        RectSprite made = RectSprite.createReturn(null, new Vector2(20, 30), new Vector2(5, 6), RectSprite.newArg("enemy"));
        // The mirror stays 0,0 until initial sets it to 1,1.
        assertEquals(new Vector2(0, 0), made.getMirror());
        made.initial();
        assertEquals(new Vector2(1, 1), made.getMirror());
        assertEquals(List.of(made), SpriteManager.entityList);
        assertEquals(20, made.getWidth());
        assertEquals(6, made.getY());
        assertTrue(made.args.contains("enemy"));

        SpriteManager.addSpriteToMap("enemy", made);
        assertSame(made, SpriteManager.getSpriteFromMap("enemy"));
        made.red = 0.5f;
        made.layer = 2;
        Counter counter = new Counter();
        made.addComponent(counter);
        counter.addToMap("counter");
        // One empty frame is enough to start an animation, so the reuse check below can see it
        // stopped.
        AnimationManager.addAnimationArray("walk", new SerializableTexture[1]);
        made.playAnimation("walk", 1f);

        // Deleting takes the sprite out of the entity list and out of the name map.
        made.delete();
        assertTrue(SpriteManager.entityList.isEmpty());
        assertNull(SpriteManager.getSpriteFromMap("enemy"));

        // The pool hands back the deleted sprite and puts it back in the entity list.
        RectSprite reused = SpriteManager.requestRectSprite();
        assertSame(made, reused);
        assertEquals(List.of(reused), SpriteManager.entityList);
        // Reuse resets red to 1 and layer to 5 and drops components and the animation.
        assertEquals(1, reused.red);
        assertEquals(5, reused.layer);
        assertNull(reused.getComponentByName("counter"));
        assertFalse(reused.isPlayingAnimation());
        // Create on the reused sprite sets new size and position.
        reused.create(null, 8, new Vector2(1, 2));
        assertEquals(8, reused.getHeight());
        assertEquals(1, reused.getX());

        // a new sprite under the old name keeps it when the reused sprite is deleted
        RectSprite next = RectSprite.createReturn(null, new Vector2(20, 30), new Vector2(5, 6), RectSprite.newArg());
        // Deleting reused does not remove a name that now points at another sprite.
        SpriteManager.addSpriteToMap("enemy", next);
        reused.delete();
        assertSame(next, SpriteManager.getSpriteFromMap("enemy"));
    }

    @Test
    void layersOrderTheSpriteList() {
        // Six layer-5 sprites fill the list before the layer-0 sprite is added.
        for (int i = 0; i < 6; i++) sprite(5);
        RectSprite back = SpriteManager.requestRectSprite();
        back.layer = 0;
        // Taken out so add can be seen placing it by layer.
        SpriteManager.entityList.remove(back);

        // add puts the layer-0 sprite in front of all the layer-5 sprites.
        SpriteManager.add(back);
        assertSame(back, SpriteManager.entityList.get(0));

        RectSprite middle = SpriteManager.entityList.get(6);
        // Moved out of order: last in the list with a lower layer than the five before it.
        middle.layer = 3;
        // fixLayers moves it from index 6 to index 3, not yet behind the layer-0 sprite.
        SpriteManager.fixLayers();
        assertSame(middle, SpriteManager.entityList.get(3));

        // Each updateAll moves it on by one place: to index 2, then to index 1, after the layer-0
        // sprite.
        SpriteManager.updateAll();
        assertEquals(List.of(0, 5, 3, 5, 5, 5, 5), layers());
        SpriteManager.updateAll();
        assertEquals(List.of(0, 3, 5, 5, 5, 5, 5), layers());
    }

    @Test
    void componentsAreDrivenByTheirSpriteAndPooled() {
        RectSprite sprite = sprite(5);
        // Taken from the component pool rather than made with new.
        Counter counter = (Counter) SpriteManager.requestComponent(Counter.class);
        sprite.addComponent(counter);
        sprite.addComponent(new Other());
        counter.addToMap("counter");
        // initial on the sprite runs the component's initial once; the two frames each run its
        // update once.
        sprite.initial();
        Doubles.frame(0.1f);
        Doubles.frame(0.1f);

        assertEquals(1, counter.initials);
        assertEquals(2, counter.updates);
        assertSame(sprite, counter.parent);
        assertSame(counter, sprite.getComponentByName("counter"));
        assertSame(counter, sprite.getComponentByType(Counter.class));
        // Lookup by type matches the exact class only, not a superclass.
        assertNull(sprite.getComponentByType(Component.class));

        // Deleting takes it out of componentList and puts it back in the pool.
        counter.delete();
        assertFalse(SpriteManager.componentList.contains(counter));
        // A request for another class does not take the pooled Counter.
        assertFalse(SpriteManager.requestComponent(Other.class) instanceof Counter);
        // The first Counter request gets the pooled one back, the second finds none left and gets
        // a new one.
        assertSame(counter, SpriteManager.requestComponent(Counter.class));
        assertNotSame(counter, SpriteManager.requestComponent(Counter.class));
    }

    @Test
    void debugMarkerDeletesItsSpriteAfterAQuarterSecondOfRealTime() {
        RectSprite sprite = sprite(5);
        sprite.addComponent(new DebugMarker());
        sprite.initial();
        // Pass speed 0 would halt scaled time, so the marker can only be counting raw frame time.
        TimeManager.setPassSpeed(0);

        Doubles.frame(0.1f);
        // After 0.2 s of raw time the sprite is still there; after 0.3 s it is gone.
        Doubles.frame(0.1f);
        assertTrue(SpriteManager.entityList.contains(sprite));
        Doubles.frame(0.1f);
        assertFalse(SpriteManager.entityList.contains(sprite));
    }

    @Test
    void timeIsScaledByThePassSpeedAndZeroedFromHalfASecond() {
        // At pass speed 1 the scaled delta equals the raw one.
        Doubles.frame(0.2f);
        assertEquals(0.2f, TimeManager.getDeltaTime());

        TimeManager.setPassSpeed(2);
        Doubles.frame(0.2f);
        // Speed 2 doubles 0.2 to 0.4, and the raw delta stays 0.2.
        assertEquals(0.4f, TimeManager.getDeltaTime());
        assertEquals(0.2f, TimeManager.getDeltaTimeRaw());

        Doubles.frame(0.25f);
        // 0.25 scaled by 2 is 0.5, which already gives a delta of 0, while the raw delta still
        // reads 0.25.
        assertEquals(0, TimeManager.getDeltaTime());
        assertEquals(0.25f, TimeManager.getDeltaTimeRaw());
    }

    @Test
    void objectPoolHandsBackWhatTheFrameRecycled() {
        // north takes a Vector3 from the pool, and it lands in objectList for this frame.
        Vector3 north = sprite(5).north();
        // The kept vector and the recycled one both leave objectList; only north is left there.
        Vector2 kept = (Vector2) SpriteManager.keep(SpriteManager.requestObject(Vector2.class));
        Vector2 recycled = (Vector2) SpriteManager.requestObject(Vector2.class);
        SpriteManager.recycle(recycled);
        assertEquals(List.of(north), SpriteManager.objectList);

        // The refresh empties objectList into deadObjectList, with the recycled vector ahead of
        // the frame's objects.
        SpriteManager.refreshObjectPooling();
        assertTrue(SpriteManager.objectList.isEmpty());
        assertEquals(List.of(recycled, north), SpriteManager.deadObjectList);

        // Requests take from deadObjectList by class: the recycled vector first, then a new
        // Vector2, because the kept one is never handed back.
        assertSame(recycled, SpriteManager.requestObject(Vector2.class));
        assertNotSame(kept, SpriteManager.requestObject(Vector2.class));
        // After this the dead list is empty, and the objects taken are live again.
        assertSame(north, SpriteManager.requestObject(Vector3.class));
        assertTrue(SpriteManager.deadObjectList.isEmpty());

        Object removed = SpriteManager.objectList.get(0);
        // removeObject moves a live object to deadObjectList at once, without waiting for a
        // refresh.
        SpriteManager.removeObject(removed);
        assertEquals(List.of(removed), SpriteManager.deadObjectList);
    }

    @Test
    void newArgStartsEmptyWhenItReusesAPooledList() {
        RectSprite sprite = sprite(5);
        // The collider list this query returns has one entry; the refresh that follows releases
        // the frame's objects.
        sprite.setHitBoxSize(10f, 10f);
        assertEquals(1, sprite.getMultipleCollidersAt(0, 0).size());
        SpriteManager.refreshObjectPooling();

        // newArg still returns only the arg it was given after the refresh.
        assertEquals(List.of("noCollision"), RectSprite.newArg("noCollision"));
    }
}
