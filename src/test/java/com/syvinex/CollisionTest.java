/*
 * Checks RectSprite's collision queries on three 10x10 sprites in a row at y 50, then moving,
 * turning and mirroring one sprite. Doubles.install empties the managers' static lists before each
 * test, so the sprites made in install are the only ones the queries can find. The adjacent
 * queries take an offset from the sprite's own position, while testCollisionAt and
 * getMultipleCollidersAt take an absolute position. A noCollision sprite is passed over by
 * testAdjacentCollisionAt, getAdjacentColliderAt and the ray cast, but
 * getMultipleAdjacentCollidersAt, getMultipleCollidersAt and testCollisionAt still return it.
 */
package com.syvinex;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

//Collision queries between sprites, and moving and pointing a sprite
class CollisionTest {

    /**
     * Made again before every test, so a test may move or resize them freely.
     */
    RectSprite self, wall, ghost;

    @BeforeEach
    void install() throws Exception {
        // Must come before the sprites are made, because it clears the lists that createReturn
        // registers them in.
        Doubles.install();
        // self 0..10 wide at y 50; wall 20..30; ghost 30..40, which other sprites pass through
        self = RectSprite.createReturn(null, new Vector2(10, 10), new Vector2(0, 50), RectSprite.newArg());
        wall = RectSprite.createReturn(null, new Vector2(10, 10), new Vector2(20, 50), RectSprite.newArg());
        // The noCollision arg is the only thing that sets ghost apart from wall.
        ghost = RectSprite.createReturn(null, new Vector2(10, 10), new Vector2(30, 50), RectSprite.newArg(RectSprite.noCollision));
    }

    @Test
    void collisionQueriesFindTheSpritesInAHitBox() {
        // The default hit box of a 10x10 sprite is 38.4 square, so at offset 0,0 it already
        // reaches wall at x 20.
        assertEquals(new Vector2(38.4f, 38.4f), self.getHitBoxSize());
        assertTrue(self.testAdjacentCollisionAt(0, 0));
        // A 10x10 box at x 0..10 ends before wall starts at 20.
        self.setHitBoxSize(10f, 10f);
        assertFalse(self.testAdjacentCollisionAt(0, 0));

        // An absolute box at 15..25 overlaps wall's 20..30 by 5.
        assertTrue(self.testCollisionAt(15, 50, wall, 10, 10));
        // Without a target sprite, the sprite that was hit is returned instead of a boolean.
        assertSame(wall, self.testCollisionAt(15, 50, 10, 10));
        assertTrue(self.testAdjacentCollisionAt(15, 0));
        assertSame(wall, self.getAdjacentColliderAt(15, 0));
        // A box at 25..35 overlaps wall's 20..30 and ghost's 30..40, and ghost is listed even with
        // noCollision, in the order the sprites were made.
        assertEquals(List.of(wall, ghost), self.getMultipleCollidersAt(25, 50));
        assertEquals(List.of(wall, ghost), self.getMultipleAdjacentCollidersAt(25, 0));
        assertSame(wall, self.getTrajectoryRayCast(new Vector2(1, 0), 5, 10));

        // With offset 5 and size 10, a test at offset 6 spans 11..21 and overlaps wall by 1;
        // shrinking the box to 2 makes it 11..13, clear of wall.
        self.setHitBoxOffset(5, 0);
        assertTrue(self.testAdjacentCollisionAt(6, 0));
        self.setHitBoxSize(new Vector2(2, 2));
        assertFalse(self.testAdjacentCollisionAt(6, 0));
    }

    @Test
    void touchingEdgesDoNotCollide() {
        // Boxes that only share an edge, on either side or above or below, do not count as a
        // collision.
        assertFalse(self.testCollisionAt(10, 50, wall, 10, 10));
        assertFalse(self.testCollisionAt(30, 50, wall, 10, 10));
        assertFalse(self.testCollisionAt(20, 40, wall, 10, 10));
        assertFalse(self.testCollisionAt(20, 60, wall, 10, 10));
        // Box 11..21 by 41..51 overlaps wall's 20..30 by 50..60 by 1 unit on each axis, the
        // smallest overlap these tests use.
        assertTrue(self.testCollisionAt(11, 41, wall, 10, 10));
    }

    @Test
    void maxLimitsTheCollidersAndZeroMeansNoLimit() {
        self.setHitBoxSize(10f, 10f);
        // A max of 1 keeps only the first collider, wall, out of the two found at 25.
        assertEquals(List.of(wall), self.getMultipleCollidersAt(25, 50, 1));
        assertEquals(List.of(wall), self.getMultipleAdjacentCollidersAt(25, 0, 1));
        // A max of 0 returns every collider, ghost included.
        assertEquals(List.of(wall, ghost), self.getMultipleAdjacentCollidersAt(25, 0, 0));
    }

    @Test
    void noCollisionSpritesAreOnlySkippedByTheAdjacentQueries() {
        self.setHitBoxSize(10f, 10f);
        // At offset 32 the 10x10 box spans 32..42 and overlaps ghost only.
        assertFalse(self.testAdjacentCollisionAt(32, 0));
        // Naming ghost as the target does not make the adjacent test count it.
        assertFalse(self.testAdjacentCollisionAt(32, 0, ghost));
        assertNull(self.getAdjacentColliderAt(32, 0));
        assertNull(self.getTrajectoryRayCast(new Vector2(1, 0), 32, 2));
        // The adjacent list query still returns ghost, unlike the single adjacent queries above.
        assertEquals(List.of(ghost), self.getMultipleAdjacentCollidersAt(32, 0));
        assertSame(ghost, self.testCollisionAt(32, 50, 10, 10));

        // Wall's default box moved by -15 reaches self, and the explicit-target form finds it.
        assertTrue(wall.testAdjacentCollisionAt(-15, 0, self));
        // A sprite is not reported as colliding with itself.
        assertFalse(self.testAdjacentCollisionAt(0, 0, self));

        // sprites made without args: an arg added to one is not added to the other
        RectSprite rock = SpriteManager.requestRectSprite();
        // Made from the pool without newArg.
        rock.create(null, 10, new Vector2(60, 50));
        RectSprite mist = SpriteManager.requestRectSprite();
        mist.create(null, 10, new Vector2(80, 50));
        mist.addToArgs(RectSprite.noCollision);
        // Box 62..72 overlaps rock at 60..70, and rock has no noCollision arg even though mist was
        // given one.
        assertSame(rock, self.getAdjacentColliderAt(62, 0));
        assertNull(self.getAdjacentColliderAt(82, 0));
    }

    @Test
    void noColCheckLeavesTheHitBoxEmpty() {
        // The noColCheck arg leaves the hit box at 0 by 0 instead of the 38.4 default.
        RectSprite unchecked = RectSprite.createReturn(null, new Vector2(10, 10), new Vector2(0, 0), RectSprite.newArg("noColCheck"));
        assertEquals(new Vector2(0, 0), unchecked.getHitBoxSize());
    }

    @Test
    void spritesMoveTurnAndMirror() {
        // From 0,50 to 3,54, which is a 3-4-5 triangle away from the start.
        self.move(3, 4);
        assertEquals(5, self.getDistanceAwayFrom(0, 50), 1e-5);
        // From 3,54 to 9,62 is 6,8, of length 10, so the unit direction is 0.6,0.8.
        assertEquals(new Vector2(0.6f, 0.8f), self.getNewTrajectoryVec2(9, 62));
        Vector3 towards = self.getNewTrajectoryVec3(new Vector3(9, 62, 0));
        assertEquals(0.6f, towards.x, 1e-5);
        assertEquals(0.8f, towards.y, 1e-5);

        // Towards 3,64 the direction is straight up, so 5 units gives 3,59; then towards 13,59 it
        // is straight right, and 2 units gives 5,59.
        self.moveInDirection(new Vector2(3, 64), 5);
        self.moveInDirection(new Vector3(13, 59, 0), 2);
        assertEquals(new Vector2(5, 59), self.getPositionVec2());
        // A target equal to the position yields a zero step in both overloads.
        assertEquals(new Vector2(0, 0), self.getMoveInDirection(new Vector2(5, 59), 5));
        assertEquals(new Vector2(0, 0), self.getMoveInDirection(new Vector3(5, 59, 0), 5));
        // Puts self back at the origin so the compass vectors are read from 0,0.
        self.move(new Vector2(-5, -59));

        Vector3[] around = {self.north(), self.northEast(), self.east(), self.southEast(), self.south(), self.southWest(), self.west(), self.northWest()};
        // Diagonals are 1,1 style, not scaled to length 1.
        float[][] expected = {{0, 1}, {1, 1}, {1, 0}, {1, -1}, {0, -1}, {-1, -1}, {-1, 0}, {-1, 1}};
        for (int i = 0; i < around.length; i++) {
            assertEquals(new Vector3(expected[i][0], expected[i][1], 0), around[i]);
        }

        // A zero-size sprite at the origin, so the rotation checks are free of size.
        RectSprite point = RectSprite.createReturn(null, new Vector2(0, 0), new Vector2(0, 0), RectSprite.newArg());
        // Rotation 0 points along positive y.
        assertTrue(new Vector2(0, 1).epsilonEquals(point.getTrajectoryFromCustomRotation(0), 1e-5f));
        point.lookAt(new Vector2(-10, 0));
        assertTrue(new Vector2(-1, 0).epsilonEquals(point.getTrajectoryFromRotation(), 1e-5f));
        // A target straight above gives 360 rather than 0.
        assertEquals(360, point.getPointTowardsPosition(new Vector3(0, 10, 0)), 1e-3);

        // Mirrored axes read -1 and unmirrored axes 1.
        point.mirror(true, false);
        assertEquals(new Vector2(-1, 1), point.getMirror());
        point.mirrorY(true);
        point.mirrorX(false);
        assertEquals(new Vector2(1, -1), point.getMirror());
    }
}
