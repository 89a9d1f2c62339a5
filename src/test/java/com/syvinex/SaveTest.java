/*
 * Writes objects to files with SaveManager and reads them back in a JUnit temporary folder for
 * each test. A RectSprite with a custom Component comes back as a new object that keeps its
 * position, size, args and component state; its component's parent points at the loaded sprite,
 * and it has no texture. Saving and loading reject a path that does not end in .bin, and
 * createSave makes missing folders only when its last flag is true.
 */
package com.syvinex;

import com.badlogic.gdx.math.Vector2;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

//Saving and loading objects in .bin files
class SaveTest {

    @TempDir
    Path dir;

    /**
     * Carries a value that differs from its default so the load shows saved state, not a fresh
     * component.
     */
    static class Health extends Component {
        int points = 3;
    }

    @BeforeEach
    void install() throws Exception {
        Doubles.install();
    }

    @Test
    void aSpriteRoundTripsThroughABinFileInNewFolders() throws Exception {
        // Neither saves nor slot exists yet; the true flag makes both.
        String folder = dir + "/saves/slot";
        SaveManager.createSave(folder, "one", "bin", true);
        assertTrue(new File(folder, "one.bin").isFile());

        RectSprite sprite = RectSprite.createReturn(null, new Vector2(20, 30), new Vector2(5, 6), RectSprite.newArg("enemy"));
        Health health = new Health();
        health.points = 7;
        sprite.addComponent(health);
        SaveManager.saveData(folder + "/one.bin", sprite);

        RectSprite loaded = (RectSprite) SaveManager.getData(folder + "/one.bin");
        assertNotSame(sprite, loaded);
        // The sprite was made with size 20,30 at 5,6, so x is 5 and height is 30.
        assertEquals(new Vector2(5, 30), new Vector2(loaded.getX(), loaded.getHeight()));
        assertEquals(List.of("enemy"), loaded.args);
        assertEquals(7, ((Health) loaded.getComponentByType(Health.class)).points);
        assertSame(loaded, loaded.componentArray.get(0).parent);
        assertNull(loaded.getTexture());
    }

    @Test
    void onlyBinFilesAreSavedOrRead() {
        // A .txt path is refused for writing and for reading, and no file is left behind.
        assertThrows(FileNotFoundException.class, () -> SaveManager.saveData(dir + "/one.txt", "data"));
        assertThrows(FileNotFoundException.class, () -> SaveManager.getData(dir + "/one.txt"));
        assertFalse(new File(dir.toFile(), "one.txt").exists());
    }

    @Test
    void missingFoldersAreMadeOnlyWhenAskedFor() throws Exception {
        // With false, and with the two-argument form, a missing folder is not made, and the call
        // does not throw.
        SaveManager.createSave(dir + "/missing", "one", "bin", false);
        SaveManager.createSave(dir + "/missing", "two");
        assertFalse(new File(dir.toFile(), "missing").exists());

        // The two-argument form writes a .txt file when the folder exists.
        SaveManager.createSave(dir.toString(), "notes");
        assertTrue(new File(dir.toFile(), "notes.txt").isFile());
    }
}
