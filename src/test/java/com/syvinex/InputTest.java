/*
 * Checks KeyBinder's name lookups against Doubles.HeldInput, whose held and justPressed sets stand
 * for keys down and keys pressed this frame. Names are bound by writing straight into
 * KeyBinder.keyBinds after Doubles.install has emptied it. getKeyPressed follows the just-pressed
 * set and getKeyDown the held set. Once a bound key has been seen just pressed it becomes the last
 * pressed key and stays so on later frames with no new press.
 */
package com.syvinex;

import com.badlogic.gdx.Input;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.Set;

import static org.junit.jupiter.api.Assertions.*;

//Keys and buttons asked for by the names bound in KeyBinder
class InputTest {

    Doubles.HeldInput input;

    @BeforeEach
    void install() throws Exception {
        Doubles.install();
        input = Doubles.input;
        KeyBinder.keyBinds.put("jump", Input.Keys.SPACE);
        KeyBinder.keyBinds.put("left", Input.Keys.LEFT);
        KeyBinder.keyBinds.put("right", Input.Keys.RIGHT);
        // A mouse button code goes in the same map as the keys.
        KeyBinder.keyBinds.put("fire", Input.Buttons.RIGHT);
    }

    /**
     * Replaces both sets at once, standing for the next frame.
     */
    void keys(Set<Integer> held, Set<Integer> justPressed) {
        input.held = held;
        input.justPressed = justPressed;
    }

    @Test
    void boundNamesAnswerForTheirKeysAndButtons() {
        keys(Set.of(Input.Keys.SPACE), Set.of(Input.Keys.SPACE));
        assertTrue(KeyBinder.getKeyPressed("jump"));
        assertTrue(KeyBinder.getKeyDown("jump"));
        // Jump became the last pressed key after SPACE was reported just pressed.
        assertEquals("jump", KeyBinder.getLastPressedKey());
        assertTrue(KeyBinder.isLastPressedKey("jump"));
        assertFalse(KeyBinder.getKeyDown("left"));

        keys(Set.of(Input.Keys.SPACE, Input.Keys.LEFT), Set.of());
        // SPACE is still held but no longer just pressed, so getKeyPressed is false.
        assertFalse(KeyBinder.getKeyPressed("jump"));
        assertTrue(KeyBinder.getKeyDown("left"));
        // The last pressed key is kept while nothing new is just pressed.
        assertEquals("jump", KeyBinder.getLastPressedKey());

        input.buttons = Set.of(Input.Buttons.RIGHT);
        assertTrue(KeyBinder.getButtonDown("fire"));
        // Held but not just clicked: down is true, pressed is false.
        assertFalse(KeyBinder.getButtonPressed("fire"));
        input.justClicked = Set.of(Input.Buttons.RIGHT);
        assertTrue(KeyBinder.getButtonPressed("fire"));
    }

    @Test
    void anUnboundNameAnswersFalse() {
        keys(Set.of(Input.Keys.SPACE, Input.Keys.LEFT), Set.of(Input.Keys.SPACE));
        // Held keys do not answer for a name with no binding.
        assertFalse(KeyBinder.getKeyDown("duck"));
        assertFalse(KeyBinder.getKeyPressed("duck"));
        // A just-pressed key is not recorded through an unbound name.
        assertNull(KeyBinder.getLastPressedKey());
    }

    @Test
    void theAxisAnswersTheKeyHeldOrTheLastPressedOfBoth() {
        assertNull(KeyBinder.getKeyDownOnAxis("right", "left"));
        // both held before either was seen pressed: neither is the last pressed
        keys(Set.of(Input.Keys.RIGHT, Input.Keys.LEFT), Set.of());
        // With both held and no last pressed key yet, the axis has no answer.
        assertNull(KeyBinder.getKeyDownOnAxis("right", "left"));

        keys(Set.of(Input.Keys.RIGHT), Set.of(Input.Keys.RIGHT));
        assertEquals("right", KeyBinder.getKeyDownOnAxis("right", "left"));

        // Left is just pressed while right is still held, so left wins.
        keys(Set.of(Input.Keys.RIGHT, Input.Keys.LEFT), Set.of(Input.Keys.LEFT));
        assertEquals("left", KeyBinder.getKeyDownOnAxis("right", "left"));

        keys(Set.of(Input.Keys.LEFT), Set.of());
        // Only left is held, so it answers whatever was last pressed.
        assertEquals("left", KeyBinder.getKeyDownOnAxis("right", "left"));

        // Right pressed again while left is held switches the answer back, and it stays right on
        // the next frame with both held.
        keys(Set.of(Input.Keys.RIGHT, Input.Keys.LEFT), Set.of(Input.Keys.RIGHT));
        assertEquals("right", KeyBinder.getKeyDownOnAxis("right", "left"));
        keys(Set.of(Input.Keys.RIGHT, Input.Keys.LEFT), Set.of());
        assertEquals("right", KeyBinder.getKeyDownOnAxis("right", "left"));
    }
}
